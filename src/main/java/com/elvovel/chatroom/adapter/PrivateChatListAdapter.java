package com.elvovel.chatroom.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

/**
 * Shows recent private chats with names and avatars taken from the message extension map.
 */
public class PrivateChatListAdapter extends CZBaseQucikAdapter<RecentContact, BaseViewHolder> {

    public PrivateChatListAdapter(int layoutResId, List<RecentContact> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact recentContact) {
        bindContact(helper,recentContact);
    }

    protected void bindContact(BaseViewHolder holder, RecentContact contact){
        Map<String, Object> extension = contact.getExtension();
        if (extension != null) {
            String fromAccount = contact.getFromAccount();
            // the last message was sent by the current user: show the receiver's info
            if(MyApplication.getUserId().equals(fromAccount)){
                // Non-string or missing values fall back to "", which makes the load show the
                // error avatar.
                String imgUrl = extension.get("recever_user_avatar") instanceof String ?
                        (String) extension.get("recever_user_avatar") : "";
                GlideApp.with(mContext)
                        .load(imgUrl)
                        .error(R.drawable.icon_avatar_default)
                        .dontAnimate().into((CircleImageView) holder.getView(R.id.private_chat_list_head_img));
                // This cast is unchecked, unlike the sender branch, so a non-string value throws
                // ClassCastException.
                String nickName = (String) extension.get("recever_user_nikeName");
                holder.setText(R.id.private_chat_list_name_tv, nickName);
            }else{
                String imgUrl = extension.get("sender_user_avatar") instanceof String ?
                        (String) extension.get("sender_user_avatar") : "";
                String nickName =  extension.get("sender_user_nikeName") instanceof String ?
                        (String) extension.get("sender_user_nikeName") : "";
                GlideApp.with(mContext).load(imgUrl).error(R.drawable.icon_avatar_default).dontAnimate().into((CircleImageView) holder.getView(R.id.private_chat_list_head_img));
                holder.setText(R.id.private_chat_list_name_tv, nickName+"");
            }

        } else {
            holder.setText(R.id.private_chat_list_name_tv, contact.getFromNick());
        }

        int unreadCount = contact.getUnreadCount();
        setUnreadCount(unreadCount,(TextView) holder.getView(R.id.private_chat_list_unread_tv));
        // The literal text "null" is also treated as no content, so the previous text stays.
        if (contact.getContent() != null && !contact.getContent().equals("") && !contact.getContent().equals("null") && mContext != null) {
            MoonUtil.identifyRecentVHFaceExpressionAndTags(mContext, holder.getView(R.id.private_chat_list_content_tv), contact.getContent(), -1, 0.45f);
        }
        long timeTag = contact.getTime();

        holder.setText(R.id.private_chat_list_data_tv,TimeUtil.getTimeShowString(timeTag, true));

    }
    private void setUnreadCount(int unreadCount,TextView tvUnreadCount){

        // Zero or negative hides the badge but keeps its space; counts of 100 and above show
        // "99+".
        if (unreadCount <= 0) {
            tvUnreadCount.setVisibility(View.INVISIBLE);
        } else if (unreadCount < 100){
            tvUnreadCount.setVisibility(View.VISIBLE);
            tvUnreadCount.setText(String.valueOf(unreadCount));
        }else {
            tvUnreadCount.setVisibility(View.VISIBLE);
            tvUnreadCount.setText("99+");
        }

    }
}
