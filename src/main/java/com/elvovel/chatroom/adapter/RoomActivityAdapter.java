/*
 * Shows each room activity as a single icon, casting every item to RoomData.ActivityBean and
 * loading its iconUrl into the row's image view.
 */
package com.elvovel.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.chatroom.RoomData;

import java.util.List;

public class RoomActivityAdapter extends CZBaseQucikAdapter {

  public RoomActivityAdapter(List data) {
    super(R.layout.item_room_activity, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    bindActivityItem(helper, (RoomData.ActivityBean) item);
  }

  protected void bindActivityItem(BaseViewHolder helper, RoomData.ActivityBean bean) {
    // Only the image is bound; no text or click handling is set here.
    GlideApp.with(mContext).load(bean.iconUrl).into((ImageView) helper.getView(R.id.iv));
  }
}
