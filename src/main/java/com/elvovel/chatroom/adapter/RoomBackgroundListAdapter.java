/*
 * Binds the room background picker grid. Each cell loads a background image, gets a fixed height
 * computed once from the screen width, and shows a check mark on the background currently in use.
 */
package com.elvovel.chatroom.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.RoomBackgroundListInfo;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;

import java.util.List;

public class RoomBackgroundListAdapter extends CZBaseQucikAdapter {
  int itemHeight;

  public RoomBackgroundListAdapter(List<RoomBackgroundListInfo.DataBean> data, Context context) {
    super(R.layout.item_room_background_list, data);
    // Screen width minus three dp_7_5 gaps, halved: a 1080 px screen with a 22 px gap gives (1080
    // - 66) / 2 = 507 px.
    itemHeight = (int) ((DensityUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_7_5) * 3) / 2f);
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    bindBackgroundItem(helper, (RoomBackgroundListInfo.DataBean) item);
  }

  protected void bindBackgroundItem(BaseViewHolder helper, RoomBackgroundListInfo.DataBean bean) {
    Glide.with(mContext).load(bean.getBackground()).into((ImageView) helper.getView(R.id.background_room_iv));
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
        helper.getView(R.id.cardView).getLayoutParams();
    layoutParams.height = itemHeight;
    helper.getView(R.id.cardView).setLayoutParams(layoutParams);
    // setVisible keeps the layout space, so the check mark is hidden but not removed when isUse is
    // not 1.
    helper.setVisible(R.id.background_room_choose_iv, 1 == bean.getIsUse());
  }
}
