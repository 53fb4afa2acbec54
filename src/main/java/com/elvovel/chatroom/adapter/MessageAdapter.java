/*
 * Binds message list entries through three layouts registered by item type: 0 is a plain message,
 * 1 a voice pack and 2 a favourites folder. bindMessage first fills the parts shared by all types:
 * nickname, time, unread marker and background, the comment or reply prefix, badges and the
 * avatar. It then switches on the holder's view type to fill the type-specific views. Clicks on
 * the reply button, the avatar and the voice-pack or folder block are registered as child clicks
 * for the caller to handle.
 */
package com.elvovel.chatroom.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseMultiItemAdapter;
import com.elvovel.chatroom.entity.MessageList;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.RoundedCornersTransformation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 消息适配器
 */
public class MessageAdapter extends CZBaseMultiItemAdapter<MessageList.ListBean> {
    public MessageAdapter(List<MessageList.ListBean> data) {
        super(data);
        // The numbers passed here are the view types that the switch in bindMessage matches.
        addItemType(0, R.layout.item_message);
        addItemType(1, R.layout.item_message_yyb);
        addItemType(2, R.layout.item_message_fav);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageList.ListBean item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(BaseViewHolder helper, MessageList.ListBean bean) {
        // isdu "0" marks an unread message and shows the new dot; fid "0" picks the comment
        // prefix, otherwise the reply prefix, and the content is parsed as HTML, so markup inside
        // it is interpreted.
        helper.setText(R.id.tv_nickname, bean.nickname)
                .setText(R.id.tv_time, bean.adate)
                .setGone(R.id.iv_is_new, bean.isdu.equals("0"))
                .addOnClickListener(R.id.tv_reply)
                .addOnClickListener(R.id.iv_pic)
                .setText(R.id.tv_content, Html.fromHtml((bean.fid.equals("0") ? "评论你:" : "回复你:") + "<font color ='#333333'>" + bean.content + "</font>"));
        // Unread rows get a light gray background and read rows white, which also resets recycled
        // rows.
        helper.itemView.setBackgroundColor(bean.isdu.equals("0") ? 0xfff7f7f7 : 0xffffffff);

        //勋章
        if (!TextUtils.isEmpty(bean.medal)) {
            // Only medal "1" shows the tag; an empty medal hides it.
            if ("1".equals(bean.medal)) {
                helper.setGone(R.id.iv_tag, true);
                helper.setImageResource(R.id.iv_tag, R.mipmap.ic_tag_xsxz);
            } else {
                helper.setGone(R.id.iv_tag, false);
            }
        } else {
            helper.setGone(R.id.iv_tag, false);
        }
        //游轮管理员 勋章
        if (!TextUtils.isEmpty(bean.is_inspector) && bean.is_inspector.equals("yes")) {
            helper.setGone(R.id.iv_tag, true);
            helper.setImageResource(R.id.iv_tag, R.mipmap.ic_tag_gl);
        }
        // Only addv "1" shows the badge on the avatar; empty or any other value hides it.
        if (!TextUtils.isEmpty(bean.addv)) {
            if (bean.addv.equals("1")) {
                helper.setGone(R.id.iv_pic_tag, true);
            } else {
                helper.setGone(R.id.iv_pic_tag, false);
            }
        } else {
            helper.setGone(R.id.iv_pic_tag, false);
        }
        // Any exception from the avatar load is swallowed, so the rest of the row is still bound.
        try {
            GlideApp.with(mContext)
                    .load(bean.imgphoto)
                    .placeholder(R.drawable.icon_avatar_default)
                    .dontAnimate()
                    .into((CircleImageView) helper.getView(R.id.iv_pic));
        } catch (Exception ignored) {
        }
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_info, bean.info);
                break;
            case 1:
                // With a null yybinfo, the title, the image and the click registration for the
                // block are all skipped.
                if (bean.yybinfo != null) {
                    // A deleted voice pack shows a fixed "deleted" title and the default circle
                    // image instead of loading its image.
                    if ("yes".equals(bean.isdel)) {
                        helper.setText(R.id.tv_yyb_title, "该语音包已经被删除了~");
                        helper.setImageResource(R.id.iv_yyb_img, R.mipmap.iv_yyb_circle_bg);
                    } else {
                        GlideApp.with(mContext)
                                .load(bean.yybinfo.newimg)
                                .placeholder(R.mipmap.iv_yyb_circle_bg)
                                .into((CircleImageView) helper.getView(R.id.iv_yyb_img));
                        helper.setText(R.id.tv_yyb_title, bean.yybinfo.title);
                    }
                    helper.addOnClickListener(R.id.ll_yyb);
                }
                break;
            case 2:
                if (bean.scjinfo != null) {
                    if ("yes".equals(bean.isdel)) {
                        // A deleted folder shows a fixed title, the default picture and a play
                        // count formatted from a null string.
                        helper.setText(R.id.tv_fav_title, "该收藏夹已经被删除了~")
                                .setText(R.id.tv_play_num, ChatRoomHelper.formatWanCount((String) null))
                                .setImageResource(R.id.iv_fav_pic, R.mipmap.empty_fav);
                    } else {
                        helper.setText(R.id.tv_fav_title, bean.scjinfo.folder_name)
                                .setText(R.id.tv_play_num, ChatRoomHelper.formatWanCount(bean.scjinfo.click));
                        // The picture is center-cropped, then given rounded corners with radius 3,
                        // with the empty-folder image as placeholder.
                        GlideApp.with(mContext)
                                .asBitmap()
                                .load(bean.scjinfo.pic)
                                .dontAnimate()
                                .centerCrop()
                                .transform(new RoundedCornersTransformation(mContext, 3))
                                .placeholder(R.mipmap.empty_fav)
                                .into((ImageView) helper.getView(R.id.iv_fav_pic));
                    }
                    helper.addOnClickListener(R.id.ll_fav);
                }
                break;
        }
    }
}
