/*
 * Joins a chat room whose id comes from the launching intent, then shows its messages through a
 * fragment declared in the layout. Room status and kick-out observers are registered before the
 * enter request is sent and removed in onDestroy. After a successful entry the room info is kept,
 * the UI kit is told, and the fragment session starts; a failure only shows a toast. The header
 * arrow, an unconsumed back press and a kick-out all end in leaveAndFinish, which tells the UI kit
 * and closes the screen.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.chatroom.k8.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseActivity;
import com.elvovel.chatroom.fragment.ChatRoomHotMessageFragment;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.ClickUtil;

import java.util.Map;

public class HotChatRoomActivity extends BaseActivity {
	private static final String TAG = "HotChatRoomActivity";

	public static void start(Context context, String roomId) {
		Intent intent = new Intent();
		intent.setClass(context, HotChatRoomActivity.class);
		// The extra key roo_id must match the one parseIntent reads; SINGLE_TOP reuses the
		// instance if it is already on top of the task.
		intent.putExtra("roo_id", roomId);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}



	// 数据
	ImageView backButton;
	private int retryCount = 0;
	private boolean entered = false; // 已经成功进入聊天室
	/**
	 * Handle of the pending enter request, assigned in enterRoom and cleared by clearEnterRequest.
	 */
	private AbortableFuture<EnterChatRoomResultData> enterFuture;

	// model
	private String roomId;
	private ChatRoomInfo roomInfo;
	private String ownerId;

	private String userId;

	private String roomName;

	private ChatRoomHotMessageFragment messageFragment;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hot_chat_room_message);
		initView();



	}


	public void initView() {
		ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();

		// parseIntent returns true for any intent, even one without roo_id, in which case roomId
		// stays null.
		if (!parseIntent()) {
			finish();
			return;
		}

		backButton = (ImageView) findViewById(R.id.header_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitRoom();
			}
		});

		observeRoomEvents(true);
		enterRoom();


	}

	private boolean parseIntent(){
		Intent intent = getIntent();
		roomId = intent.getStringExtra("roo_id");


		return true;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same two observer field instances that initView registered.
		observeRoomEvents(false);
	}


	@Override
	public void onBackPressed() {
		// The fragment may consume back; otherwise the room is exited.
		if (messageFragment == null || !messageFragment.handleBackPressed()) {
			// messageFragment stays null until entry succeeds, so before that a back press always
			// exits the room.
			super.onBackPressed();
			exitRoom();
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (messageFragment != null) {
			// Forwarded only once bindMessageFragment has set the field, which happens after a
			// successful entry.
			messageFragment.onActivityResult(requestCode, resultCode, data);
		}
	}




	// 进入聊天室
	private void enterRoom() {

		// The UI kit is told about the logged-in account and the avatar-click listener is set
		// before the enter request goes out.
		NimUIKit.loginSuccess(MyApplication.getUserId());

		setupSessionListener();



		// 进入
		entered = false;
		// entered stays false until onSuccess, both while the request is pending and after any
		// failure.
		EnterChatRoomData data = new EnterChatRoomData(roomId);
		enterFuture = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
		enterFuture.setCallback(new RequestCallback<EnterChatRoomResultData>() {
			@Override
			public void onSuccess(EnterChatRoomResultData result) {
				// getRoomInfo returns null until this line has run.
				roomInfo = result.getRoomInfo();
				NimUIKit.enterChatRoomSuccess(result, false);

				bindMessageFragment();
				entered = true; // 标记已经进入聊天室
			}

			@Override
			public void onFailed(int code) {
				// Two failure codes get their own toast; any other code falls back to a generic
				// one, as does an exception.
				if (code == 13003) {
					ToastHelper.showToast(HotChatRoomActivity.this, "你已被拉入黑名单，不能再进入");
				} else if (code == 404) {
					ToastHelper.showToast(HotChatRoomActivity.this, "聊天室不存在");
				} else {
					ToastHelper.showToastLong(HotChatRoomActivity.this, "加入聊天室失败");
				}
			}

			@Override
			public void onException(Throwable exception) {
				ToastHelper.showToastLong(HotChatRoomActivity.this, "加入聊天室失败.");
			}
		});


	}

	// 聊天室在线状态变化
	Observer<ChatRoomStatusChangeData> statusObserver = new Observer<ChatRoomStatusChangeData>() {
		@Override
		public void onEvent(ChatRoomStatusChangeData status) {
			onStatusChanged(status);
		}
		public void onStatusChanged(ChatRoomStatusChangeData status){
			// Status changes that belong to any other room are filtered out here.
			if (!status.roomId.equals(roomId)) {
				return;
			}
		}
	};


	/**
	 * Kick-out events go to onKickedOut, which shows the reason and leaves.
	 */
	Observer<ChatRoomKickOutEvent> kickOutObserver = roomKickOutEvent -> onKickedOut(roomKickOutEvent);

	private void observeRoomEvents(boolean register){
		NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(statusObserver, register);
		NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
	}

	// 消息点击事件响应处理
	private static void setupSessionListener() {
		// Being static, the anonymous listener holds no reference to this activity; it opens
		// screens through the context it is handed.
		NimUIKit.setSessionListener(new SessionEventListener() {
			@Override
			public void onAvatarClicked(Context context, final IMMessage message) {

				// Repeated fast taps are dropped by ClickUtil before any lookup.
				if(ClickUtil.isFastClick()) {
					return;
				}
				Map<String, Object> remoteExtension = message.getRemoteExtension();
				// A userId in the message's remote extension takes precedence; the sender account
				// is used when it is missing, empty or the text "null".
				String otherUserId = "";
				if (remoteExtension != null && remoteExtension.containsKey("userId")) {
					otherUserId = remoteExtension.get("userId").toString();
				}
				LogUtil2.d("otherUserId is value : "+otherUserId);
				if (otherUserId == null || otherUserId.equals("") || otherUserId.equals("null")) {
					otherUserId = message.getFromAccount();
				}

				context.startActivity(new Intent(context, PersonActivity.class)
						.putExtra("OTHER_USER_ID", otherUserId)
						.putExtra("IS_FROM_CHAT_ROOM", false));
				if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In
						&& ((RobotAttachment) message.getAttachment()).isRobotSend()) {
					return;
				}

			}

			@Override
			public void onAckMsgClicked(Context context, IMMessage message) {

			}

			@Override
			public void onAvatarLongClicked(Context context, IMMessage message) {

			}
		});
	}


	private void exitRoom(){
		// The header arrow and the back key leave the room on the service first, then do the local
		// cleanup.
		NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
		leaveAndFinish();
	}

	public void leaveAndFinish(){
		// A kick-out skips exitChatRoom and comes straight here, so only the UI kit is notified.
		NimUIKit.exitedChatRoom(roomId);
		finish();
	}

	private void onKickedOut(ChatRoomKickOutEvent roomKickOutEvent){
		ToastHelper.showToast(HotChatRoomActivity.this, "被踢出聊天室，原因:" + roomKickOutEvent.getReason());
		leaveAndFinish();
	}

	private void bindMessageFragment() {
		// The fragment comes from the layout, so it is looked up rather than created; startSession
		// runs only after entry succeeds and only if the lookup found it.
		messageFragment = (ChatRoomHotMessageFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment);
		if (messageFragment != null) {
			// try to init fragment
			messageFragment.startSession(roomId);
		}
	}

	private void clearEnterRequest() {
		enterFuture = null;
		DialogMaker.dismissProgressDialog();
	}

	public ChatRoomInfo getRoomInfo() {
		return roomInfo;
	}


}
