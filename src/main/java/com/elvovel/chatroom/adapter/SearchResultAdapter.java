/*
 * Binds user search results into search_user_item rows: the nickname with its first case-sensitive
 * keyword match coloured, an ID preferring the strut number, fan count, online marker, avatar and
 * a follow-status icon picked from the relation code. Taps on the follow icon are reported through
 * the adapter's child-click listener, so the hosting screen handles them. setKeyword stores the
 * term without refreshing the list.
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

public class SearchResultAdapter  extends BaseQuickAdapter<SearchInfoBean.DataBean.UlistBean,BaseViewHolder> {
    /**
     * Empty by default, which matches at index 0 and so applies a zero-length, invisible
     * highlight.
     */
    private String keyword = "";

    @Override
    protected void convert(BaseViewHolder helper, SearchInfoBean.DataBean.UlistBean data) {
        bindUser(helper, data);
    }

    public SearchResultAdapter() {
        super(R.layout.search_user_item);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected void bindUser(BaseViewHolder holder, SearchInfoBean.DataBean.UlistBean item) {
        int start = item.getNickname().indexOf(keyword);
        if (start >= 0) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(item.getNickname());
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
            spannableString.setSpan(span, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            TextView lblName = (TextView) holder.getView(R.id.title_tv);
            lblName.setText(spannableString);
        } else {
            holder.setText(R.id.title_tv, item.getNickname());
        }
        ImageView iv_behold = holder.getView(R.id.iv_good_number);
        // A non-empty strut number wins and shows the badge; otherwise nuid is shown without it.
        if(item.getStrutNumber()!=null && !item.getStrutNumber().equals("")){
            holder.setText(R.id.count_id, "ID:"+ item.getStrutNumber());
            iv_behold.setVisibility(View.VISIBLE);
        }else{
            holder.setText(R.id.count_id, "ID:"+ item.getNuid());
            iv_behold.setVisibility(View.GONE);
        }
        // Fan count followed by the suffix 粉丝, e.g. 12 gives "12粉丝".
        holder.setText(R.id.fans_tv, "" + item.getFans() + "粉丝");
        holder.setVisible(R.id.user_live_iv, item.getIsOnline() == 1);
        ImageView iv = (ImageView) holder.getView(R.id.image_iv);
      final   ImageView   followIcon = (ImageView) holder.getView(R.id.follow_status_iv);
        // Registers the icon for BaseQuickAdapter's item-child click callback, which receives this
        // view id.
        holder.addOnClickListener(R.id.follow_status_iv);
        ImageLoader.loadImage(mContext, iv, item.getHeadimage(), R.drawable.icon_avatar_default);
        followIcon.setVisibility(View.GONE);
        // Relation 1 uses follows_icon, 2 uses follow_mutual_icon, and 0 or any other value uses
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
