/*
 * Binds voice-package rows. The first row also shows a header with the total package count. The
 * mode string decides whether the iv_bj button appears, and the status picks a badge. A share icon
 * appears for packages that need an ad unlock and have not been shared yet. Both buttons are
 * registered as child click targets for the owner's item-child listener.
 */
package com.elvovel.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.MyVoicePackageEntity;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.RoundedCornersTransformation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PersonageMusicAdapter extends CZBaseQucikAdapter<MyVoicePackageEntity.ListBean, BaseViewHolder> {

    /**
     * mode must be non-null, because bindMusic calls equals on it. An empty string shows iv_bj,
     * and any other value hides it.
     */
    private String mode;

    public PersonageMusicAdapter(int layoutResId, List<MyVoicePackageEntity.ListBean> data, String mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVoicePackageEntity.ListBean listBean) {
        bindMusic(helper,listBean);
    }

    protected void bindMusic(BaseViewHolder holder,MyVoicePackageEntity.ListBean listBean){
        // The header is shown only at layout position 0. Its count text is set on every row but is
        // visible only there.
        if (holder.getLayoutPosition()==0){
            holder.setGone(R.id.rl_ms,true);
        }else {
            holder.setGone(R.id.rl_ms,false);
        }
        // iv_record is hidden in both branches, and only iv_bj depends on mode.
        if (mode.equals("")) {
            holder.setGone(R.id.iv_bj,true);
            holder.setGone(R.id.iv_record,false);
        }else {
            holder.setGone(R.id.iv_bj,false);
            holder.setGone(R.id.iv_record,false);
        }
        // Status 2 or 3 gives ic_voiceshz, and 4 gives ic_status_4. Status 0 gives ic_ysh only
        // when mode is empty, so status 0 with a non-empty mode hides the badge, as does any other
        // status.
        if (listBean.status==2||listBean.status==3){
            holder.setImageResource(R.id.iv_flag,R.mipmap.ic_voiceshz);
            holder.setGone(R.id.iv_flag,true);
        }
        else if (listBean.status==0&&mode.equals("")) {
            holder.setImageResource(R.id.iv_flag,R.mipmap.ic_ysh);
            holder.setGone(R.id.iv_flag,true);
        } else if (listBean.status==4) {
            holder.setImageResource(R.id.iv_flag,R.mipmap.ic_status_4);
            holder.setGone(R.id.iv_flag,true);
        }
        else {
            holder.setGone(R.id.iv_flag,false);
        }


        // With 12 packages in the data this shows "创建语音包    12".
        holder.setText(R.id.tv_prod, "创建语音包    "+getData().size());
        holder.addOnClickListener(R.id.iv_bj);
        holder.addOnClickListener(R.id.iv_record);

        holder.setText(R.id.tv_title, listBean.name);
        holder.setText(R.id.tv_msg, listBean.sum + "条，播放" + ChatRoomHelper.formatWanCount("" + listBean.click) + "次");
        ImageView view = holder.getView(R.id.iv_share);
        if ("yes".equals(listBean.isNeedAdvUnlock)) {
            // The id is wrapped in "@" delimiters, so id 4 looks for "@4@" and does not match a
            // record holding only "@42@".
            if (!MyApplication.getShareRecord().contains("@"+listBean.id+"@")){
                view.setVisibility(View.VISIBLE);
            }else {
                view.setVisibility(View.GONE);
            }
        }else {
            view.setVisibility(View.GONE);
        }
        // The cover is centre-cropped, rounded with 10 and shows empty_fav while loading. Any
        // exception from the load is ignored.
        try {
            GlideApp.with(mContext)
                    .load(listBean.newimg)
                    .dontAnimate()
                    .centerCrop().transform(new RoundedCornersTransformation(mContext, 10))
                    .placeholder(R.mipmap.empty_fav)
                    .into((CircleImageView) holder.getView(R.id.iv_pic));
        } catch (Exception e) {
        }
    }
}
