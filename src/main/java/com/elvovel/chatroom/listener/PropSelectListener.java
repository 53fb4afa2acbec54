/*
 * Prop callbacks: one receives the selected PropHeadAndSitBean.ListBean, and the other receives a
 * string id.
 */
package com.elvovel.chatroom.listener;

import com.elvovel.chatroom.entity.PropHeadAndSitBean;

public interface PropSelectListener {

    void onPropSelected(PropHeadAndSitBean.ListBean selectedData);

    void onPropName(String id);
}
