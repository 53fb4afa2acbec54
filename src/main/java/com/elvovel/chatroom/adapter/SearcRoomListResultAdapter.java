/*
 * Binds room search results into search_item rows: the first case-sensitive occurrence of the
 * keyword in the room name is coloured with main_color, followed by heat, an ID that prefers the
 * strut number, owner nickname, lock icon and cover. setKeyword only stores the term and triggers
 * no refresh, so it must be set before the rows are bound or rebound.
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
import com.elvovel.chatroom.entity.SearchRoomListBean;
import com.elvovel.chatroom.util.ImageLoader;

/**
 * 房间结果adapter
 */

public class SearcRoomListResultAdapter extends BaseQuickAdapter<SearchRoomListBean.DataBean.ResultBean,BaseViewHolder> {
    /**
     * Starts empty; indexOf("") is 0, so with no keyword every name takes the highlight branch
     * with a zero-length span and nothing is coloured.
     */
    private String keyword = "";
    @Override
    protected void convert(BaseViewHolder helper, SearchRoomListBean.DataBean.ResultBean data) {
        bindRoom(helper,data);
    }
    public SearcRoomListResultAdapter() {
        super(R.layout.search_item);
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    protected void bindRoom(BaseViewHolder holder, SearchRoomListBean.DataBean.ResultBean item) {
        int start = item.getRoomName().indexOf(keyword);
        if (start >= 0) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(item.getRoomName());
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
            // The span covers start up to start plus the keyword length, e.g. name "abcab" with
            // keyword "ab" colours only the first "ab".
            spannableString.setSpan(span, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            TextView lblName = (TextView) holder.getView(R.id.title_tv);
            lblName.setText(spannableString);
        } else {
            holder.setText(R.id.title_tv, item.getRoomName());
        }
        holder.setText(R.id.line_people_tv, "" + item.getHeatTop());

        ImageView iv_behold = holder.getView(R.id.iv_good_number);
        // A non-empty strut number is shown with the iv_good_number badge; otherwise the plain
        // room number is shown and the badge hidden.
        if (item.getStrutNumber()!=null && !item.getStrutNumber().equals("")){
            holder.setText(R.id.count_id,"ID:" + item.getStrutNumber());
            iv_behold.setVisibility(View.VISIBLE);
        }else{
            holder.setText(R.id.count_id, "ID:"+ item.getRoomNo());
            iv_behold.setVisibility(View.GONE);
        }

        holder.setText(R.id.search_nick_info, "昵称:" + item.getOwnerNickname());
        // setVisible toggles VISIBLE and INVISIBLE, so the lock icon keeps its space when hidden.
        holder.setVisible(R.id.islocak_iv, item.getIsLock() == 1);
        ImageView iv = (ImageView) holder.getView(R.id.image_iv);
        ImageLoader.loadImage(mContext, iv, item.getCover(), R.drawable.icon_avatar_default);
    }

}
