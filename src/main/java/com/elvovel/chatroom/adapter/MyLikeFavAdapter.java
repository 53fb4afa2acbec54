/*
 * Binds favourites entries as cards with a title, a count line and a rounded cover. Entries of
 * type "scj" take their picture, name and count from folder fields; all others use voice-pack
 * fields. The default liked-voices title is rewritten with the owner's nickname, and an empty
 * count is shown as zero and saved back into the item.
 */
package com.elvovel.chatroom.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.NewFavListInfo;
import com.elvovel.chatroom.util.RoundedCornersTransformation;

import java.util.List;

public class MyLikeFavAdapter extends CZBaseQucikAdapter<NewFavListInfo.SclistBean, BaseViewHolder> {

    public MyLikeFavAdapter(int layoutResId, List<NewFavListInfo.SclistBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, NewFavListInfo.SclistBean item) {
        bindFavItem(helper, item);
    }

    protected void bindFavItem(BaseViewHolder holder, NewFavListInfo.SclistBean item) {
        String url, title, musicCount;
        // Only the exact type "scj" selects folder fields; any other value falls through to
        // voice-pack fields.
        if (item.getType().equals("scj")) {
            url = item.getPic();
            title = item.getFolder_name();
            musicCount = item.getMusicCou();
        } else {
            url = item.getNewimg();
            title = item.getTitle();
            musicCount = item.getCount();
        }
        // The default title is replaced with the nickname plus the same suffix; for example,
        // nickname "A" gives "A喜欢的语音".
        if ("我喜欢的语音".equals(title)) {
            holder.setText(R.id.tv_title, item.getNickname() + "喜欢的语音");
        } else {
            holder.setText(R.id.tv_title, title);
        }
        // An empty count is written back into the item as "0" through setMusicCou, even for
        // non-folder entries whose count came from getCount.
        if(TextUtils.isEmpty(musicCount)){
            item.setMusicCou("0");
            musicCount = "0";
        }
        // For example, a count of 12 renders as "12条，by  " followed by the nickname.
        holder.setText(R.id.tv_msg, musicCount + "条，by  " + item.getNickname());
        // Image-load exceptions are ignored, so the text fields stay bound.
        try {
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(url)
                    .dontAnimate()
                    .centerCrop()
                    .transform(new RoundedCornersTransformation(mContext, 10))
                    .placeholder(R.mipmap.empty_fav)
                    .into((ImageView) holder.getView(R.id.iv_music_pic));
        } catch (Exception ignored) {
        }
    }
}
