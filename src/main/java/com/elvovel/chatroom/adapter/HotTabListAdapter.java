/*
 * Binds hot-recommendation entries of a tag stream. Each card shows the room name, the heat count
 * in a bundled font, an optional gradient tag and a cover bitmap. The constructor keeps the
 * context for image loading and creates the font once; convert hands each row to bindMachineItem,
 * which fills the card through the holder's views.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.entity.HomeRecommendEntity;
import com.elvovel.chatroom.widget.viewholder.MachineViewHolder;

/**
 * 推荐 - 标签流 - 热门推荐
 */

public class HotTabListAdapter  extends BaseQuickAdapter<HomeRecommendEntity.ColumnsBean.ContentsBean, MachineViewHolder> {

    /**
     * Kept for Glide requests in bindMachineItem.
     */
    private Context context;
    Typeface typeface;
    AssetManager assetManager; //资源管理器
    public HotTabListAdapter(Context context){
        super(R.layout.recommend_hot_item);
        this.context = context;
        //获取自定义字体
        assetManager = context.getAssets();
        // Font created once here rather than on every bind.
        typeface = Typeface.createFromAsset(assetManager,"fonts/DIN-Condensed-Bold-2.ttf");
    }

    @Override
    protected void convert(MachineViewHolder machineViewHolder, HomeRecommendEntity.ColumnsBean.ContentsBean contentsBean) {
        bindMachineItem(machineViewHolder, contentsBean);
    }


    /**
     * 推荐 - 标签流 - 热门推荐 适配器绑定
     */
    protected void bindMachineItem(final MachineViewHolder holder, HomeRecommendEntity.ColumnsBean.ContentsBean item) {
        ImageView imageView = (ImageView) holder.getView(R.id.image_iv);
        TextView anchorName = (TextView)holder.getView(R.id.anchor_name);
        TextView linePeopleTv = (TextView)holder.getView(R.id.line_people_tv);
        anchorName.setText(item.getRoomName());
        linePeopleTv.setText(String.valueOf(item.getHeatTop()));
        SuperTextView superTextView = (SuperTextView) holder.getView(R.id.tag_tv);
        // The font is set on each bind because holders are reused across rows.
        holder.setTypeface(R.id.line_people_tv,typeface);
        if (item.getLable() != null){
            // Made visible first because a recycled holder may still carry GONE from an earlier
            // row.
            holder.getView(R.id.tag_tv).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getLable().getLable())){
                superTextView.setText(item.getLable().getLable());
            } else {
                superTextView.setVisibility(View.GONE);
            }
            // Without both gradient colors the tag is hidden even if it has text; a null label
            // or empty label text hides the tag as well.
            if (!TextUtils.isEmpty(item.getLable().getBeginColor()) && !TextUtils.isEmpty(item.getLable().getEndColor())){
                superTextView.setShaderStartColor(Color.parseColor(item.getLable().getBeginColor()));
                superTextView.setShaderEndColor(Color.parseColor(item.getLable().getEndColor()));
            }else {
                superTextView.setVisibility(View.GONE);
                holder.getView(R.id.tag_tv).setVisibility(View.GONE);
            }
        } else {
            superTextView.setVisibility(View.GONE);
        }

        // Loads the cover as a bitmap without using the memory cache, so each bind reads from the
        // disk cache or the network; if loading fails, the default avatar is shown.
        GlideApp.with(context).asBitmap().load(item.getCover())
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.drawable.icon_avatar_default)
                .into(imageView);
    }
}
