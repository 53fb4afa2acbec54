// Stand-in for the custom NIM UIKit (its source is not part of the given code): customization of the chat room input panel: its extra actions.
package com.netease.nim.uikit.api.model.chatroom;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatRoomSessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions = new ArrayList<>();
}
