/*
 * Binds a mixed list of room mark section titles (view type 0) and selectable mark entries (view
 * type 1). The type comes from each RoomChooseMarkBean. An entry's isClicked flag picks either a
 * highlighted or a plain background and text colour.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseMultiItemAdapter;
import com.elvovel.chatroom.entity.RoomChooseMarkBean;
import com.elvovel.chatroom.util.LogUtil2;

import java.util.List;

public class RoomChooseMarkAdapter extends CZBaseMultiItemAdapter {
  private List<RoomChooseMarkBean> markList;

  public RoomChooseMarkAdapter(Context context, List<RoomChooseMarkBean> markList) {
    super(markList);
    this.markList = markList;
    addItemType(0, R.layout.item_room_mark_title);
    addItemType(1, R.layout.item_room_mark_content);
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    bindMarkItem(helper, (RoomChooseMarkBean) item);
  }

  protected void bindMarkItem(BaseViewHolder helper, RoomChooseMarkBean markInfo) {
    LogUtil2.info("RoomChooseMarkBean", "helper.getItemViewType() = " + helper.getItemViewType());
    switch (helper.getItemViewType()) {
      case 0:
        // Title rows show only titleName; contentStr and isClicked are not read for them.
        helper.setText(R.id.item_choose_mark_title_tv, markInfo.titleName);
        break;

      case 1:
        helper.setText(R.id.item_choose_mark_child_name_tv, markInfo.contentStr);
        // Each branch sets both the background and the text colour, so a recycled view never keeps
        // the other state's styling.
        if (markInfo.isClicked) {
          helper.setBackgroundRes(R.id.item_choose_mark_child_name_tv, R.drawable.corner_room_manage_light_red_bg);
          helper.setTextColor(R.id.item_choose_mark_child_name_tv, mContext.getResources().getColor(R.color.c_ee424f));
        } else {
          helper.setBackgroundRes(R.id.item_choose_mark_child_name_tv, R.drawable.corner_room_mark_child_bg);
          helper.setTextColor(R.id.item_choose_mark_child_name_tv, mContext.getResources().getColor(R.color.c_cccccc));
        }
        break;

    }
  }
}
