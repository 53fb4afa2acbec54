/*
 * Lays out image cards in two columns. The card width is computed once in the constructor from the
 * screen width. Each bind sizes the card and its use overlay, sets the title and the remaining
 * days, and loads the animated image if the item is in use or the static one if not. It also draws
 * the current user's head image on every card. A tap swaps the card to its animated image and
 * reports the row position to the ItemClickListener.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.entity.PersoIllBean;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;

public class PersonIIIlumAdapter extends BaseQuickAdapter<PersoIllBean.DataBean, BaseViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The card width is half of the screen width minus four spacings, e.g. screen 1080 px and
     * spacing 20 px give (1080 − 80) / 2 = 500 px.
     */
    int itemWidth;
    private ItemClickListener listener;

    public PersonIIIlumAdapter(Context context, ItemClickListener listener) {
        super(R.layout.item_person_illuma);
        this.listener = listener;
        int critSize = context.getResources().getDimensionPixelSize(R.dimen.dp_7_5);
        int screenWidth = DensityUtils.getScreenWidth(context);
        itemWidth = (int) ((screenWidth - critSize * 4) / 2f);

    }

    @Override
    protected void convert(BaseViewHolder helper, PersoIllBean.DataBean dataBean) {
        renderItem(helper, dataBean);

    }

    protected void renderItem(final BaseViewHolder holder, final PersoIllBean.DataBean item) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getView(R.id.pic_ill_rl).getLayoutParams();
        layoutParams.width = itemWidth;
        // The height is 1.164 times the width, so a 500 px card is 582 px tall.
        layoutParams.height = (int) (1.164f * itemWidth);
        layoutParams.leftMargin = DensityUtils.dp2px(mContext, 8.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(mContext, 8.0f);
        holder.getView(R.id.pic_ill_rl).setLayoutParams(layoutParams);
        // The same LayoutParams instance goes to both views, so the use overlay gets exactly the
        // card's size and 8dp side margins.
        holder.getView(R.id.use_iv).setLayoutParams(layoutParams);

        holder.setText(R.id.pic_title, item.getTitle());
        holder.setText(R.id.pic_time, "到期时间" + item.getExpirationTime() + "天");
        // setVisible uses INVISIBLE rather than GONE, so the overlay keeps its space when the item
        // is not in use.
        holder.setVisible(R.id.use_iv, item.getIsUse() == 1);
        Glide.with(mContext).load(item.getIsUse() == 1 ? item.getGifUrl() : item.getPath()).into(((ImageView) holder.getView(R.id.avator_ill)));
        // The head image always comes from the logged-in user's profile, not from the item.
        Glide.with(mContext).load(MyApplication.getUserInfo().headImage).into(((ImageView) holder.getView(R.id.iv_pic)));

        holder.getView(R.id.pic_ill_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a listener a tap does nothing. Otherwise the GIF is loaded first and
                // then the holder's position is passed to onItemClick.
                if (listener != null) {
                    Glide.with(mContext).load(item.getGifUrl()).into(((ImageView) holder.getView(R.id.avator_ill)));
                    listener.onItemClick(holder.getPosition());
                }
            }
        });
    }
}
