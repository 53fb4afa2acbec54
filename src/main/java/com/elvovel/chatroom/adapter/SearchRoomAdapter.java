/*
 * Binds room search entries using a caller-supplied layout: name and room number pass through
 * ChatRoomHelper.highlightKeyword with the stored keyword. The row also shows a full or online
 * indicator, a head count, label, owner and rounded cover.
 */
package com.elvovel.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.SearchRoomBean;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.GlideUtil;

import java.util.List;

public class SearchRoomAdapter  extends CZBaseQucikAdapter<SearchRoomBean.ListBean, BaseViewHolder> {
    String keyword="";
    @Override
    protected void convert(BaseViewHolder helper, SearchRoomBean.ListBean data) {
        bindRoomItem(helper,data);
    }

    public SearchRoomAdapter(int layoutResId, List data) {
        super(layoutResId,data);
    }

    public void setKeyword(String keyword){
        this.keyword=keyword;
    }

    protected void bindRoomItem(BaseViewHolder holder, SearchRoomBean.ListBean item) {
        // setGone(id, true) means VISIBLE, so exactly one of ll_online and tv_full is shown,
        // tv_full only when the online count equals the maximum.
        holder.setText(R.id.item_search_room_name_tv, ChatRoomHelper.getInstance().highlightKeyword(item.getName(),keyword)).
                        setText(R.id.tv_room_id,"ID:"+ ChatRoomHelper.getInstance().highlightKeyword(""+item.getRoomNo(),keyword)).
                        setGone(R.id.item_home_room_list_lock_img, "yes".equals(item.getIsLock())).
                        setGone(R.id.ll_online,item.getMaxMemberCount() != item.getOnlineCount()).
                        setGone(R.id.tv_full,item.getMaxMemberCount() == item.getOnlineCount());

        // The displayed count adds initMemberCount to the real online count, e.g. 3 online and 10
        // initial gives "13人".
        holder.setText(R.id.item_search_room_online_tv, (item.getOnlineCount()+item.getInitMemberCount()) + "人");
        if (item.getLabel() != null) {
            holder.setText(R.id.item_home_room_list_mark_tv, item.getLabel().getName());
        }
        // This overrides the lock setting above: the icon is hidden only for exactly "no", so
        // "yes", null or any other value shows it.
        if("no".equals(item.getIsLock())){
            holder.setGone(R.id.item_home_room_list_lock_img,false);
        }else{
            holder.setGone(R.id.item_home_room_list_lock_img,true);
        }
        if(item.getOwner()!=null){
            holder.setText(R.id.tv_owner,"房主："+item.getOwner().getNickname());
            try {
                // The cover uses a corner radius of 5 with empty_fav as placeholder; it is loaded
                // only when an owner exists, and any exception is printed and ignored.
                GlideUtil.loadRounded(mContext, item.getCover(), 5,
                        (ImageView) holder.getView(R.id.item_search_room_head_img), R.mipmap.empty_fav);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
