/*
 * Binds the room section of a combined search result into search_item rows, in the same way as the
 * room-list result adapter. The first case-sensitive keyword match in the room name is coloured
 * with main_color, and the row shows an ID preferring the strut number, heat, owner nickname, lock
 * icon and cover. The keyword is only stored by setKeyword; rows pick it up when next bound.
 */
package com.elvovel.chatroom.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.entity.SearchInfoBean;
import com.elvovel.chatroom.util.ImageLoader;

public class SearchResultLiveAdapter extends BaseQuickAdapter<SearchInfoBean.DataBean.RoomlistBean,BaseViewHolder> {
    /**
     * An empty keyword gives indexOf 0, so the highlight branch runs with a zero-length span.
     */
    private String keyword = "";

    @Override
    protected void convert(BaseViewHolder helper, SearchInfoBean.DataBean.RoomlistBean data) {
        bindRoom(helper, data);
    }

    public SearchResultLiveAdapter() {
        super(R.layout.search_item);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected void bindRoom(BaseViewHolder holder, SearchInfoBean.DataBean.RoomlistBean item) {
        int start = item.getRoomName().indexOf(keyword);
        if (start >= 0) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(item.getRoomName());
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
            spannableString.setSpan(span, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            TextView lblName = (TextView) holder.getView(R.id.title_tv);
            lblName.setText(spannableString);
        } else {
            holder.setText(R.id.title_tv, item.getRoomName());
        }
        ImageView iv_behold = holder.getView(R.id.iv_good_number);
        // Rows with a non-empty strut number show it plus the badge; the rest fall back to roomNo.
        if (item.getStrutNumber()!=null && !item.getStrutNumber().equals("")){
            holder.setText(R.id.count_id,"ID:" + item.getStrutNumber());
            iv_behold.setVisibility(View.VISIBLE);
        }else{
            holder.setText(R.id.count_id, "ID:"+ item.getRoomNo());
            iv_behold.setVisibility(View.GONE);
        }
        holder.setText(R.id.line_people_tv, "" + item.getHeatTop());
        holder.setText(R.id.search_nick_info, "昵称:" + item.getOwnerNickname());
        // isLock 1 shows the lock; anything else makes it INVISIBLE, keeping its space.
        holder.setVisible(R.id.islocak_iv, item.getIsLock() == 1);
        ImageView iv = (ImageView) holder.getView(R.id.image_iv);
        ImageLoader.loadImage(mContext, iv, item.getCover(), R.drawable.icon_avatar_default);

    }

}
