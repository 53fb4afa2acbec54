/*
 * Holds the classify category and selectedProps choice shared with shop fragments; subclasses
 * override the zero layout id and the empty initData.
 */
package com.elvovel.chatroom.chatroom.shop.base;

import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.PropsListData;

public class BaseShopFragment extends BaseLoadingFragment {

    public String classify;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    public PropsListData selectedProps;
}
