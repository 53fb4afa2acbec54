/*
 * Sizes each picture cell of a publishing grid as a square so that four fit across the screen.
 * convert casts every item to PublishingDynamicBean, and sizePicItem only rewrites the pic_iv
 * layout params, binding no image or text.
 */
package com.elvovel.chatroom.adapter;

import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.listener.OnCountListener;
import com.elvovel.chatroom.entity.PublishingDynamicBean;
import com.elvovel.chatroom.util.DimenUtil;

import java.util.List;

public class PublishingDynamicAdapter extends CZBaseQucikAdapter {
  OnCountListener helper;
  public static final int TYPE_ADD = 0;
  public static final int TYPE_PIC = 1;

  public PublishingDynamicAdapter( int layoutResId,   List data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    sizePicItem(helper, (PublishingDynamicBean) item);
  }

  protected void sizePicItem(BaseViewHolder helper, PublishingDynamicBean info) {

    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
        helper.getView(R.id.pic_iv).getLayoutParams();
    // Integer arithmetic: on a 1080 px screen where 43 dp is 129 px, (1080 - 129) / 4 = 237 px
    // with the remainder dropped. The params must be FrameLayout ones or the cast fails.
    layoutParams.width = (MyApplication.getScreenWidth(mContext) - DimenUtil.dpToPx(mContext, 43.0F)) / 4;
    layoutParams.height = layoutParams.width;
    helper.getView(R.id.pic_iv).setLayoutParams(layoutParams);


  }



}
