/*
 * Each row shows the nickname, time, title and info of a praise entry, plus an avatar. Tapping the
 * avatar opens PersonActivity for that user, unless the entry belongs to the logged-in user. The
 * avatar falls back to the default icon on a load error.
 */
package com.elvovel.chatroom.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.PersonActivity;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.PraiseEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PraiseAdapter extends CZBaseQucikAdapter<PraiseEntity.ListBean, BaseViewHolder> {

    public PraiseAdapter(int layoutResId, List<PraiseEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseEntity.ListBean listBean) {
        bindPraise(helper,listBean);
    }

    protected void bindPraise(BaseViewHolder holder,final PraiseEntity.ListBean listBean){
        holder.setText(R.id.tv_name, listBean.nickname).setText(R.id.tv_time, listBean.adate).setText(R.id.tv_content, listBean.title).setText(R.id.tv_info, listBean.info);
        // listBean.unid must be non-null, because equals is called on it.
        if (!listBean.unid.equals(MyApplication.getUserUnid())){
            holder.getView(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonActivity.class);
                    // PersonActivity receives the target user through the "unid" extra.
                    intent.putExtra("unid", listBean.unid);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // The listener is cleared explicitly because rows are recycled. Otherwise the user's
            // own row could keep another row's tap that opens someone else's page.
            holder.getView(R.id.iv_pic).setOnClickListener(null);
        }
        GlideApp.with(mContext)
                .load(listBean.imgphoto)
                .error(R.drawable.icon_avatar_default)
                .dontAnimate()
                .into((CircleImageView) holder.getView(R.id.iv_pic));
    }
}
