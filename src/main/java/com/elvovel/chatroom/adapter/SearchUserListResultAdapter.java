/*
 * Binds user search results into search_user_item rows: the nickname with its first case-sensitive
 * keyword match coloured, an ID preferring the strut number, fan count, avatar, online marker and
 * a follow-status icon chosen by relation. Taps on that icon go to the adapter's item-child click
 * listener. The keyword is set through setKeyword and applies only to rows bound afterwards.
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
import com.elvovel.chatroom.entity.SearchUserListBean;
import com.elvovel.chatroom.util.ImageLoader;

/**
 * 用户搜索结果列表
 */

public class SearchUserListResultAdapter extends BaseQuickAdapter<SearchUserListBean.DataBean.ResultBean,BaseViewHolder> {
    /**
     * Empty by default; indexOf("") returns 0, so names then get a zero-length span and no visible
     * colour.
     */
    private String keyword = "";
    @Override
    protected void convert(BaseViewHolder helper, SearchUserListBean.DataBean.ResultBean data) {
        bindUser(helper, data);
    }
    public SearchUserListResultAdapter() {
        super(R.layout.search_user_item);
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    protected void bindUser(BaseViewHolder holder, SearchUserListBean.DataBean.ResultBean item) {
        int start = item.getNickname() .indexOf(keyword);
        if (start >= 0) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(item.getNickname());
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
            // Colours the characters from start to start plus the keyword length, e.g. nickname
            // "tomtom" with "tom" colours only indexes 0 to 3.
            spannableString.setSpan(span, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            TextView lblName = (TextView) holder.getView(R.id.title_tv);
            lblName.setText(spannableString);
        } else {
            holder.setText(R.id.title_tv, item.getNickname());
        }
        ImageView iv_behold = holder.getView(R.id.iv_good_number);
        // A strut number, when non-empty, replaces nuid in the ID text and shows the badge.
        if (item.getStrutNumber() != null && !item.getStrutNumber().equals("")){
            holder.setText(R.id.count_id,"ID:" + item.getStrutNumber());
            iv_behold.setVisibility(View.VISIBLE);
        }else{
            holder.setText(R.id.count_id, "ID:"+ item.getNuid());
            iv_behold.setVisibility(View.GONE);
        }
        holder.setText(R.id.fans_tv, "" + item.getFans() + "粉丝");
        ImageView iv = (ImageView) holder.getView(R.id.image_iv);
        ImageLoader.loadImage(mContext, iv, item.getHeadimage(), R.drawable.icon_avatar_default);
        // The online marker is VISIBLE only for isOnline 1, otherwise INVISIBLE.
        holder.setVisible(R.id.user_live_iv, item.getIsOnline() == 1);
        ImageView followIcon = (ImageView) holder.getView(R.id.follow_status_iv);
        followIcon.setVisibility(View.GONE);
        // Makes the follow icon report taps through BaseQuickAdapter's child-click callback with
        // this view id.
        holder.addOnClickListener(R.id.follow_status_iv);
        // Relation 1 maps to follows_icon, 2 to follow_mutual_icon, and 0 and every other value to
        // following_icon.
        if (1 == item.getRelation()) {
            followIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.follows_icon));
        } else if (item.getRelation() == 0) {
            followIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.following_icon));
        }else if(2==item.getRelation()){
            followIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.follow_mutual_icon));
        }else {
            followIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.following_icon));
        }
    }
}
