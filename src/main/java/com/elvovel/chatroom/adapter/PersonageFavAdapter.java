/*
 * Binds favourite folders to rows. bindFav writes defaults into null or empty bean fields, then
 * sets the title and a subtitle. The compact flag chooses the short subtitle or the long one with
 * the formatted play count. The folder name picks the fallback icon for the rounded cover image.
 */
package com.elvovel.chatroom.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.NewFavListInfo;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.GlideUtil;

import java.util.List;

public class PersonageFavAdapter extends CZBaseQucikAdapter<NewFavListInfo.ListBean, BaseViewHolder> {

    public PersonageFavAdapter(int layoutResId, List<NewFavListInfo.ListBean> data) {
        super(layoutResId, data);
    }

    private int iconRes;
    /**
     * Changed through setCompact, it affects only rows bound afterwards, so visible rows change
     * only after the caller refreshes the list.
     */
    boolean compact = false;

    @Override
    protected void convert(BaseViewHolder helper, NewFavListInfo.ListBean listBean) {
        bindFav(helper,listBean);
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    protected void bindFav(BaseViewHolder holder, NewFavListInfo.ListBean listBean) {
        // The defaults are written back into the bean itself, so later reads here and elsewhere
        // see "" or "0" instead of null.
        if (listBean.getFolder_name()==null){
            listBean.setFolder_name("");
        }
        holder.setText(R.id.tv_title, listBean.getFolder_name());
        if (TextUtils.isEmpty(listBean.getMusicCou())) {
            listBean.setMusicCou("0");
        }
        if (TextUtils.isEmpty(listBean.getPlay())) {
            listBean.setPlay("0");
        }
        if (compact) {
            // For example, musicCou "5" shows "5条" in compact mode. The long form appends the
            // click count after ChatRoomHelper.formatWanCount.
            holder.setText(R.id.tv_msg, listBean.getMusicCou() + "条");
        } else {
            holder.setText(R.id.tv_msg, listBean.getMusicCou() + "条，播放" + ChatRoomHelper.formatWanCount("" + listBean.getClick()) + "次");
        }

        try {
            // Only the exact literal folder name gets mylike_fav; every other name gets empty_fav.
            // The choice is passed to GlideUtil.loadRounded along with 7.
            if (listBean.getFolder_name().equals("我喜欢的语音")){
                iconRes=  R.mipmap.mylike_fav;
            }else {
                iconRes=  R.mipmap.empty_fav;
            }
            GlideUtil.loadRounded(mContext, listBean.getPic(), 7, (ImageView) holder.getView(R.id.iv_music_pic), iconRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
