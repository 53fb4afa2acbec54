/*
 * Issues the chat room's server requests from one process-wide RoomManager and reports outcomes
 * through EventBus events, toasts or a started RoomActivity, never through return values. Most
 * methods put their arguments as strings into a TreeMap, take the value SignUtil.getSign computes
 * over that map, build a Retrofit Call through RServices with the same values plus that signature,
 * and pass the Call to an HttpTask with an anonymous listener. The join methods share state on the
 * singleton: a loading dialog, and the room id, password and Context of the latest attempt, which
 * onAgree reads to repeat the join. Callers that need data subscribe to the event type the
 * matching method posts.
 */
package com.elvovel.chatroom.chatroom.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.adapter.RoomMicAdapter;
import com.elvovel.chatroom.chatroom.event.GiftMarker;
import com.elvovel.chatroom.chatroom.event.TreasureBoxListHolder;
import com.elvovel.chatroom.chatroom.event.CountHolder;
import com.elvovel.chatroom.chatroom.event.UserListHolder;
import com.elvovel.chatroom.chatroom.event.UserListLabelHolder;
import com.elvovel.chatroom.chatroom.event.GiftHistoryHolder;
import com.elvovel.chatroom.chatroom.event.IntState;
import com.elvovel.chatroom.chatroom.event.FlagState;
import com.elvovel.chatroom.chatroom.event.BackgroundHolder;
import com.elvovel.chatroom.chatroom.event.ToggleState;
import com.elvovel.chatroom.chatroom.event.SwitchState;
import com.elvovel.chatroom.entity.ClosePartyEvent;
import com.elvovel.chatroom.entity.FinishRoomEvent;
import com.elvovel.chatroom.entity.GiftData;
import com.elvovel.chatroom.entity.GiftModel;
import com.elvovel.chatroom.entity.MyBagGiftData;
import com.elvovel.chatroom.entity.PageDataClass;
import com.elvovel.chatroom.entity.RoomBackgroundListInfo;
import com.elvovel.chatroom.entity.TreasureBoxListInfo;
import com.elvovel.chatroom.entity.chatroom.ChatRoomData;
import com.elvovel.chatroom.entity.chatroom.GiftHistoryData;
import com.elvovel.chatroom.entity.chatroom.GiftListData;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.entity.chatroom.UserData;
import com.elvovel.chatroom.entity.event.GiftBagListEvent;
import com.elvovel.chatroom.entity.event.GiftListEvent;
import com.elvovel.chatroom.entity.event.ShowPasswrodDialogEvent;
import com.elvovel.chatroom.helper.check.RoomEntryChecker;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.BaseModel;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.widget.dialog.AcceptAgreementDialog;
import com.elvovel.chatroom.widget.dialog.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnAgreeListener so that an AcceptAgreementDialog opened after a failed join can call
 * back into this same instance. Apart from instance, the fields are plain and are overwritten by
 * each join attempt, so they describe only the most recent one.
 */
public class RoomManager implements AcceptAgreementDialog.OnAgreeListener {
    /**
     * volatile lets the unsynchronized first check in getInstance see the reference only after the
     * constructor has finished, which double-checked locking depends on.
     */
    private volatile static RoomManager instance;
    /**
     * Replaced at the start of every join that sends a request and dismissed from that request's
     * callbacks; it stays null until the first such join, hence the null checks before dismiss.
     */
    private LoadingDialogHelper loadingDialog;
    /**
     * Assigned only when a password join fails with code 206; the dialog it holds reports
     * acceptance to onAgree.
     */
    private AcceptAgreementDialog agreementDialog;
    /**
     * Room id of the latest join attempt, written on success and on failure; onAgree is the only
     * reader.
     */
    private String roomId;
    /**
     * Password of the latest join attempt; the plain joinRoom stores an empty string here.
     */
    private String roomPwd;
    /**
     * Context of the latest join attempt, kept until the next attempt overwrites it; onAgree
     * passes it back into joinRoomWithPasswordPrompt, which casts it to Activity on one path.
     */
    private Context context;

    /**
     * Private so that getInstance is the only way to obtain the manager and every caller shares
     * one set of join fields.
     */
    private RoomManager() {

    }

    /**
     * Creates the manager lazily on the first call; every later call returns the same object.
     */
    public static RoomManager getInstance() {
        // Fast path without locking once the instance exists.
        if (instance == null) {
            synchronized (RoomManager.class) {
                // Checked again under the lock because two threads can both pass the first check;
                // without it each would construct its own manager.
                if (instance == null) {
                    instance = new RoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加入房间
     */
    public void joinRoom(final Context context, final String roomid) {
        // When the entry check refuses, the method returns before any dialog, request or toast, so
        // the caller gets no feedback from here.
        if (!RoomEntryChecker.canEnter()) return;
        // A roomid equal to the value from getSysVersion() skips the request and reopens
        // RoomActivity without a ROOM_DATA extra; roomid must not be null because equals is called
        // on it.
        if (roomid.equals(MyApplication.getInstance().getSysVersion())) {
            // The caller's class is recorded on the application before the start, as enterRoom
            // also does; context must be an Activity, since the transition call below casts it and
            // a plain Context would throw ClassCastException.
            MyApplication.getInstance().activityClass = context.getClass();
            context.startActivity(new Intent(context, RoomActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.bottom_top, R.anim.top_bottom);
            return;
        }
        // The loading dialog is shown before the request is built, so the success and failure
        // callbacks are the only places it is taken down.
        loadingDialog = LoadingDialogHelper.getInstance(context);
        loadingDialog.showLoading(context);
        // Reads the stored first_join flag as text. On a fresh install the key is absent, the
        // default true is read and "true" is sent; after a successful entry enterRoom stores
        // false, so later joins send "false". A failed join leaves the flag as it was.
        final String firstJoin = String.valueOf(SpUtils.getInstance().getBoolean("first_join", true));
        // A TreeMap keeps keys in ascending String order, so the signature always covers
        // firstJoin, roomId, roomPwd, userId in that order whatever the put order; roomId sorts
        // before roomPwd because 'I' precedes 'P'.
        Map<String, String> arrayMap = new TreeMap<>();
        arrayMap.put("roomId", roomid);
        arrayMap.put("userId", MyApplication.getUserUnid());
        // The plain join has no password, so an empty string is signed and sent, matching the
        // empty password passed to the request.
        arrayMap.put("roomPwd", "");
        arrayMap.put("firstJoin", firstJoin);
        // The request receives the same four values positionally plus the signature computed over
        // the map, so any value changed here must also be changed in the map.
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).joinRoom(roomid, MyApplication.getUserUnid(), "", firstJoin, SignUtil.getInstance().getSign(context, arrayMap));
        // handleErroResponse hands onFail only a message, so this join cannot tell a wrong
        // password or the agreement case apart from other errors; those are handled only by the
        // password variants.
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData roomBean) {
                handleRoomResult(roomBean);
            }

            @Override
            public void onFail(String msg) {
                // The attempt is recorded even on failure so the singleton fields always describe
                // the last room tried; the dialog is then dismissed and the server message shown.
                restoreRoomContext(roomid, context, "");
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                ToastUtils.showStatusMessage(context, msg);
            }

            // Order on success: dismiss the dialog, record the room, then start the room screen;
            // recording first means onAgree and later reads see this room even if the start fails.
            private void handleRoomResult(ChatRoomData roomBean) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                saveRoomContext(roomid, context, "");
                // getSysVersion() is read again at callback time, not at request time, and
                // firstJoin false is what enterRoom stores for all later joins.
                enterRoom(roomBean, roomid, context, "", MyApplication.getInstance().getSysVersion(), false);
            }
        });

    }

    /**
     * 加入有密码房间
     */
    public void joinRoomWithPassword(final Context context, final String roomid, final String roomPwd) {
        // Same flow as joinRoom except that the password is signed and sent, and failures are
        // routed by the server's result code.
        if (!RoomEntryChecker.canEnter()) return;
        if (roomid.equals(MyApplication.getInstance().getSysVersion())) {
            MyApplication.getInstance().activityClass = context.getClass();
            context.startActivity(new Intent(context, RoomActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.bottom_top, R.anim.top_bottom);
            return;
        }
        // Shares the single loadingDialog field with the other joins, so a second join started
        // before the first answers replaces the dialog the first one will dismiss.
        loadingDialog = LoadingDialogHelper.getInstance(context);
        loadingDialog.showLoading(context);
        final String firstJoin = String.valueOf(SpUtils.getInstance().getBoolean("first_join", true));
        Map<String, String> arrayMap = new TreeMap<>();
        arrayMap.put("roomId", roomid);
        arrayMap.put("userId", MyApplication.getUserUnid());
        // Unlike the plain join, the caller's password goes into both the signed map and the
        // request, so a null roomPwd would be passed on as null.
        arrayMap.put("roomPwd", roomPwd);
        arrayMap.put("firstJoin", firstJoin);
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).joinRoom(roomid, MyApplication.getUserUnid(), roomPwd, firstJoin, SignUtil.getInstance().getSign(context, arrayMap));
        // handleCodeResponse gives onFail the numeric code as well as the message, which the
        // switch below needs.
        new HttpTask<>(context, obj).handleCodeResponse(new HttpTask.ResponseCodeListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData roomBean) {
                handleRoomResult(roomBean);
            }

            @Override
            public void onFail(String msg, int code) {
                // The room, password and context are stored before branching, so the agreement
                // dialog opened for code 206 can repeat exactly this attempt through onAgree.
                restoreRoomContext(roomid, context, roomPwd);
                switch (code) {
                    // Code 206 opens a new agreement dialog with this singleton as its listener;
                    // accepting it calls onAgree, which joins again through
                    // joinRoomWithPasswordPrompt.
                    case 206:
                        agreementDialog = new AcceptAgreementDialog(context);
                        agreementDialog.setOnAgreeListener(RoomManager.this);
                        agreementDialog.show();
                        break;
                    case 205:// 密码错误
                        // Posts the password prompt request with the room id only;
                        // joinRoomWithPasswordPrompt posts the same event with its prompt text as
                        // well.
                        EventBus.getDefault().post(new ShowPasswrodDialogEvent(roomid));
                        break;
                    // Any other code, for example a server error, only shows the message; nothing
                    // is posted and no dialog opens.
                    default:
                        ToastUtils.showStatusMessage(context, msg);
                        break;
                }
                // Dismissed after the switch for every failure code, including 206, so the loading
                // dialog does not sit under the agreement dialog.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            // Identical to the success path of joinRoom, except that the real password is stored
            // and passed on, where it becomes the channel id.
            private void handleRoomResult(ChatRoomData roomBean) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                saveRoomContext(roomid, context, roomPwd);
                enterRoom(roomBean, roomid, context, roomPwd, MyApplication.getInstance().getSysVersion(), false);
            }
        });

    }


    /**
     * Same request and code handling as joinRoomWithPassword; the only difference is that prompt
     * is forwarded in the event posted for code 205, and onAgree passes "AcceptAgreementDialog" as
     * that prompt.
     */
    public void joinRoomWithPasswordPrompt(final Context context, final String roomid, final String roomPwd, final String prompt) {
        // Same entry gate as the other joins; onAgree goes through it too, so a refused check
        // silently drops the repeated join.
        if (!RoomEntryChecker.canEnter()) return;
        if (roomid.equals(MyApplication.getInstance().getSysVersion())) {
            MyApplication.getInstance().activityClass = context.getClass();
            context.startActivity(new Intent(context, RoomActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.bottom_top, R.anim.top_bottom);
            return;
        }
        loadingDialog = LoadingDialogHelper.getInstance(context);
        loadingDialog.showLoading(context);
        // Read at call time, so a repeat from onAgree after a successful entry elsewhere would
        // send "false".
        final String firstJoin = String.valueOf(SpUtils.getInstance().getBoolean("first_join", true));
        Map<String, String> arrayMap = new TreeMap<>();
        arrayMap.put("roomId", roomid);
        arrayMap.put("userId", MyApplication.getUserUnid());
        arrayMap.put("roomPwd", roomPwd);
        arrayMap.put("firstJoin", firstJoin);
        // Signed and sent with the same values as joinRoomWithPassword; prompt is never sent to
        // the server.
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).joinRoom(roomid, MyApplication.getUserUnid(), roomPwd, firstJoin, SignUtil.getInstance().getSign(context, arrayMap));
        new HttpTask<>(context, obj).handleCodeResponse(new HttpTask.ResponseCodeListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData roomBean) {
                handleRoomResult(roomBean);
            }

            @Override
            public void onFail(String msg, int code) {
                // Recording the attempt before the switch keeps onAgree pointed at this room, so
                // accepting the agreement again repeats the same room and password.
                restoreRoomContext(roomid, context, roomPwd);
                switch (code) {
                    case 206:
                        agreementDialog = new AcceptAgreementDialog(context);
                        agreementDialog.setOnAgreeListener(RoomManager.this);
                        agreementDialog.show();
                        break;
                    case 205:// 密码错误
                        // The caller's prompt travels with the room id, letting the subscriber
                        // that asks for a password show where the request came from.
                        EventBus.getDefault().post(new ShowPasswrodDialogEvent(roomid, prompt));
                        break;
                    default:
                        ToastUtils.showStatusMessage(context, msg);
                        break;
                }
                // Runs after every failure branch, as in joinRoomWithPassword.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            private void handleRoomResult(ChatRoomData roomBean) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                // Success stores the room and password for any later onAgree, then enters the room
                // with firstJoin false.
                saveRoomContext(roomid, context, roomPwd);
                enterRoom(roomBean, roomid, context, roomPwd, MyApplication.getInstance().getSysVersion(), false);
            }
        });

    }

    /**
     * 加入房间: the form the list screens call (room, password, the caller's tag), which is
     * joinRoomWithPasswordPrompt.
     */
    public void joinRoom(final Context context, final String roomid, final String roomPwd, final String prompt) {
        // Pure delegation; an empty roomPwd still uses the code-routed failure handling, unlike
        // the two-argument joinRoom.
        joinRoomWithPasswordPrompt(context, roomid, roomPwd, prompt);
    }

    /**
     * Stores the attempt after a successful join; the three values are read back only by onAgree.
     */
    private void saveRoomContext(String roomId, Context context, String roomPwd) {
        this.roomId = roomId;
        this.roomPwd = roomPwd;
        this.context = context;
    }

    /**
     * Performs the same three assignments as saveRoomContext and is called on failure, so both
     * outcomes leave the fields describing the latest attempt.
     */
    private void restoreRoomContext(String roomId, Context context, String roomPwd) {
        this.roomId = roomId;
        this.roomPwd = roomPwd;
        this.context = context;
    }

    /**
     * Runs after a successful join: sets the channel id, may post FinishRoomEvent, stores
     * firstJoin, then starts RoomActivity with the room data and posts ClosePartyEvent.
     */
    private void enterRoom(ChatRoomData roomBean, String roomid, Context context, String roomPwd, String sysVersion, boolean firstJoin) {
        // The password becomes the channel id only when non-empty; an empty password leaves
        // whatever channel id was set before untouched.
        if (!TextUtils.isEmpty(roomPwd)) {
            MyApplication.getInstance().setChannelId(roomPwd);// 如果PASSWORD不为空，则使用PASSWORD作为通道号
        }
        // FinishRoomEvent is posted only when sysVersion is neither "0" nor this room id; for
        // example sysVersion "0" posts nothing, while a different non-zero value posts the event
        // before the new room starts.
        if (!"0".equals(sysVersion) && !roomid.equals(sysVersion)) {
            EventBus.getDefault().post(new FinishRoomEvent());
        }
        // All three callers pass false, so after any successful entry later joins send firstJoin
        // "false".
        SpUtils.getInstance().putBoolean("first_join", firstJoin);
        // Records which screen started the room, matching the shortcut branch in the join methods.
        MyApplication.getInstance().activityClass = context.getClass();
        Intent intent = new Intent(context, RoomActivity.class);
        // The room data travels as the ROOM_DATA extra; the shortcut branch in the joins starts
        // RoomActivity without it.
        intent.putExtra("ROOM_DATA", roomBean);
        context.startActivity(intent);
        // ClosePartyEvent is posted only after startActivity has been called for the new room.
        EventBus.getDefault().post(new ClosePartyEvent());
    }

    /**
     * 踢出房间
     *
     * @param roomId  房间ID
     * @param userId  发起人ID
     * @param guestId 被踢人ID
     */
    public void kickFromRoom(final Context context, String roomId, String userId, String guestId) {
        // Sorted by the TreeMap as guestId, roomId, userId for signing; the request receives the
        // same three values.
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId);
        requestMap.put("guestId", guestId);
        // Sends the expelUser request; the ChatRoomData result is not used beyond triggering the
        // toast.
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).expelUser(roomId, userId, guestId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData roomBean) {
                handleRoomResult(roomBean);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData roomBean) {
                // On success a fixed text is shown rather than any server message; nothing is
                // posted, so other screens learn of the removal only by other means.
                ToastUtils.showMessage(context, "踢出房间");
            }
        });
    }

    /**
     * Sends getRoomBlacklist for the room and posts the list as a UserListHolder; a null list
     * posts nothing.
     */
    public void getRoomUserList(final Context context, String roomId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        // Only the room id is signed and sent.
        Call<BaseModel<ArrayList<RoomUserBean>>> obj = RServices.getRequest(context).getRoomBlacklist(roomId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ArrayList<RoomUserBean>>() {
            @Override
            public void onSuccess(ArrayList<RoomUserBean> roomBeans) {
                handleUserList(roomBeans);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleUserList(ArrayList<RoomUserBean> roomBeans) {
                // A null body is dropped here, whereas getMicUsers posts an empty list and
                // getRoomMemberList posts whatever arrives.
                if (roomBeans != null) {
                    EventBus.getDefault().post(new UserListHolder(roomBeans));
                }
            }
        });
    }

    /**
     * 根据用户ID 获取用户信息
     */
    public void getUserInfo(final Context context, String userId) {
        // The user id is signed under the key "id" and passed to the leaveRoom request as its
        // first argument.
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("id", userId);
        Call<BaseModel<UserData>> obj = RServices.getRequest(context).leaveRoom(userId, SignUtil.getInstance().getSign(context, requestMap));
        // On success nothing is posted or shown; only a failure is visible, as a toast.
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                handleUserData(userData);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleUserData(UserData userData) {

            }
        });
    }

    /**
     * Sends getRoomMuteList for the room; a non-null list is posted as a UserListHolder, the same
     * event type four other methods here post.
     */
    public void getRoomOnlineUsers(final Context context, String roomId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        Call<BaseModel<ArrayList<RoomUserBean>>> obj = RServices.getRequest(context).getRoomMuteList(roomId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ArrayList<RoomUserBean>>() {
            @Override
            public void onSuccess(ArrayList<RoomUserBean> roomBeans) {
                handleUserList(roomBeans);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleUserList(ArrayList<RoomUserBean> roomBeans) {
                if (roomBeans != null) {
                    EventBus.getDefault().post(new UserListHolder(roomBeans));
                }
            }
        });
    }

    /**
     * Sends getRoomAdminList with the room and user id and always posts a UserListHolder on
     * success.
     */
    public void getMicUsers(final Context context, String roomId, String userId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId);
        Call<BaseModel<ArrayList<RoomUserBean>>> obj = RServices.getRequest(context).getRoomAdminList(roomId, userId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ArrayList<RoomUserBean>>() {
            @Override
            public void onSuccess(ArrayList<RoomUserBean> roomBeans) {
                handleUserList(roomBeans);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleUserList(ArrayList<RoomUserBean> roomBeans) {
                if (roomBeans != null) {
                    EventBus.getDefault().post(new UserListHolder(roomBeans));
                } else {
                    // A null body becomes an empty list, so subscribers get an event on every
                    // success and can clear their view instead of keeping stale entries.
                    EventBus.getDefault().post(new UserListHolder(new ArrayList<RoomUserBean>()));
                }
            }
        });
    }

    /**
     * Sends getRoomGiftList for the room and user and posts GiftListEvent with the result; a null
     * result posts nothing, and failure only shows a toast.
     */
    public void getGiftList(final Context context, String roomId, String userId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId);
        Call<BaseModel<GiftListData>> obj = RServices.getRequest(context).getRoomGiftList(roomId, userId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<GiftListData>() {
            @Override
            public void onSuccess(GiftListData giftListData) {
                handleGiftList(giftListData);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleGiftList(GiftListData giftListData) {
                if (giftListData != null)
                    EventBus.getDefault().post(new GiftListEvent(giftListData));
            }
        });
    }

    /**
     * Sends getEmptyMicList for the room; success shows a fixed confirmation whatever the response
     * holds, and no event is posted.
     */
    public void clearMicQueue(final Context context, String roomId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        Call<BaseModel<GiftListData>> obj = RServices.getRequest(context).getEmptyMicList(roomId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<GiftListData>() {
            @Override
            public void onSuccess(GiftListData giftListData) {
                handleGiftList(giftListData);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleGiftList(GiftListData giftListData) {
                ToastUtils.showCenterToast(context, "清空麦序成功");
            }
        });
    }

    /**
     * Sends getBagGiftAmountAndList for the user and posts GiftBagListEvent on both outcomes.
     */
    public void getMyGiftBag(final Context context, String userId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("userId", userId);
        Call<BaseModel<MyBagGiftData>> obj = RServices.getRequest(context).getBagGiftAmountAndList(userId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<MyBagGiftData>() {
            @Override
            public void onSuccess(MyBagGiftData myBagGiftDatas) {
                handleMyBagGifts(myBagGiftDatas);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
                // Failure posts the event with null data after the toast, so subscribers hear back
                // either way; since a successful but empty body can also be null, null alone does
                // not prove failure.
                EventBus.getDefault().post(new GiftBagListEvent(null));
            }

            private void handleMyBagGifts(MyBagGiftData myBagGiftDatas) {
                EventBus.getDefault().post(new GiftBagListEvent(myBagGiftDatas));
            }
        });
    }

    /**
     * Sends switchBonusPool with the user id and the state; state is signed as its decimal text,
     * for example 1 as "1".
     */
    public void changeUserState(final Context context, String userId, int state) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("userId", userId);
        requestMap.put("state", state + "");
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).switchBonusPool(userId, state, SignUtil.getInstance().getSign(context, requestMap));
        // Success posts and shows nothing; only a failure reaches the user, as a toast.
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<List<GiftData.ListBean>>() {
            @Override
            public void onSuccess(List<GiftData.ListBean> giftDatas) {
                handleGiftListBeans(giftDatas);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleGiftListBeans(List<GiftData.ListBean> giftDatas) {

            }
        });
    }

    /**
     * Sends getRoomGiftRecord and posts GiftHistoryHolder with a non-null result; page and size
     * are signed as "pagenum" and "pagesize" text, for example page 2 and size 20 as "2" and "20",
     * and sent as ints.
     */
    public void getGiftHistory(final Context context, String roomId, int page, int size) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("pagenum", page + "");
        requestMap.put("pagesize", size + "");
        Call<BaseModel<GiftHistoryData>> obj = RServices.getRequest(context).getRoomGiftRecord(roomId, page, size, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<GiftHistoryData>() {
            @Override
            public void onSuccess(GiftHistoryData giftHistoryData) {
                handleGiftHistory(giftHistoryData);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleGiftHistory(GiftHistoryData giftHistoryData) {
                if (giftHistoryData != null) {
                    EventBus.getDefault().post(new GiftHistoryHolder(giftHistoryData));
                }
            }
        });
    }

    /**
     * Sends getMicForbidList for the room; success posts and shows nothing, so only a failure
     * toast is visible.
     */
    public void getRoomOwnerInfo(final Context context, String roomId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        Call<BaseModel<GiftModel>> obj = RServices.getRequest(context).getMicForbidList(roomId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<UserData>() {
            @Override
            public void onSuccess(UserData data) {
               handleUserData(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleUserData(UserData data) {

            }
        });
    }

    /**
     * uid is signed under "adminUID"; userId + "" turns a null id into the text "null" in the
     * signed map while the request receives the value itself.
     */
    public void setRoomAdmin(final Context context, String roomId, String userId, String uid) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId + "");
        requestMap.put("adminUID", uid + "");
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).createRoomAdmin(roomId, userId, uid, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {

            }
        });
    }

    /**
     * Sends removeRoomAdmin and on success posts IntState(0), the same value six methods here post
     * after a change to room roles or seats.
     */
    public void removeRoomAdmin(final Context context, String roomId, String userId, String uid) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId);
        requestMap.put("adminUID", uid);
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).removeRoomAdmin(roomId, userId, uid, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                EventBus.getDefault().post(new IntState(0));
            }
        });
    }

    /**
     * 离开麦位，成功后停止正在播放的音乐并关闭麦克风
     */
    public void leaveMicAndStopStream(final Context context, String roomId, String userId, String guestId, final RoomMicAdapter micAdapter) {
        // Signs roomId, userId and guestId and sends downMic; the local media cleanup below runs
        // only after the server accepts.
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId + "");
        requestMap.put("guestId", guestId + "");
        // The guest id doubles as the test for whether this device's own user left the seat.
        Call<BaseModel<GiftModel>> obj = RServices.getRequest(context).downMic(roomId, userId, guestId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                // Only leaving one's own seat stops this device's music and mic: an admin who
                // takes a guest off the mic keeps both.
                if (!guestId.equals(MyApplication.getUserId())) {
                    return;
                }
                // Runs only while a media player exists; with no player the mic is not touched
                // here, so it keeps its current state.
                if (MyApplication.getInstance().mediaPlayer != null) {
                    MyApplication.getInstance().mediaPlayer.stop();
                    // The mic is disabled right after playback stops, inside the same block, so
                    // both end together.
                    MyApplication.zegoAudioRoom.enableMic(false);
                    // Clearing the player, its position and the playing flag resets local playback
                    // so the next song starts from the beginning; playPosition 0 means the start.
                    MyApplication.getInstance().mediaPlayer = null;
                    MyApplication.getInstance().playPosition = 0;
                    MyApplication.getInstance().isPlaying = false;
                }
            }
        });
    }

    /**
     * Sends seatMic with the seat position; on success the caller's type is posted back unchanged
     * as IntState(type), so subscribers can tell this seat change from the IntState(0) posts
     * elsewhere.
     */
    public void takeMicPosition(final Context context, String roomId, String userId, String guestId, int position, final int type) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId);
        requestMap.put("guestId", guestId);
        // The position is signed as text and sent as an int; for seat 3 the map holds "3".
        requestMap.put("position", String.valueOf(position));
        Call<BaseModel<GiftModel>> obj = RServices.getRequest(context).seatMic(roomId, userId, guestId, position, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                EventBus.getDefault().post(new IntState(type));
            }
        });
    }

    /**
     * Sends searchRoom for the room id; success posts and shows nothing, so callers see only a
     * failure toast.
     */
    public void getRoomInfo(final Context context, String roomId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).searchRoom(roomId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {

            }
        });
    }

    /**
     * Sends unmuteUser with room, acting user and guest; success posts and shows nothing.
     */
    public void kickGuestFromMic(final Context context, String roomId, String userId, String guestId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId + "");
        requestMap.put("guestId", guestId + "");
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).unmuteUser(roomId, userId, guestId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {

            }
        });
    }

    /**
     * Sends forbidMic with the time model the caller passes through as text; success posts
     * nothing, unlike muteUserWithType, which shows a result message.
     */
    public void muteUser(final Context context, String roomId, String userId, String guestId, String timeModel) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId + "");
        requestMap.put("guestId", guestId + "");
        requestMap.put("timeModel", timeModel + "");
        Call<BaseModel<GiftModel>> obj = RServices.getRequest(context).forbidMic(roomId, userId, guestId, timeModel, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {

            }
        });
    }

    /**
     * Sends lockMic for the seat position; success posts and shows nothing, so the seat view
     * changes only through other updates.
     */
    public void lockMicPosition(final Context context, String roomId, String userId, int position) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId + "");
        requestMap.put("position", position + "");
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).lockMic(roomId, userId, position, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {

            }
        });
    }

    /**
     * Counterpart of lockMicPosition, signing the same three keys and sending unlockMic; success
     * is likewise silent.
     */
    public void unlockMicPosition(final Context context, String roomId, String userId, int position) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId + "");
        requestMap.put("position", position + "");
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).unlockMic(roomId, userId, position, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {

            }
        });
    }

    /**
     * Sends getMicList for the room; success posts and shows nothing.
     */
    public void getRoomSettings(final Context context, String roomId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        Call<BaseModel<GiftModel>> obj = RServices.getRequest(context).getMicList(roomId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {

            }
        });
    }

    /**
     * Sends joinMicQueue; on success the application's isLooping flag is set, ToggleState(true) is
     * posted and a fixed confirmation is shown.
     */
    public void queueForMic(final Context context, String roomId, String userId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId + "");
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).joinMicQueue(roomId, userId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                // The flag is set before the event is posted, so any subscriber that reads
                // isLooping while handling ToggleState(true) already sees true.
                MyApplication.getInstance().isLooping = true;
                EventBus.getDefault().post(new ToggleState(true));
                ToastUtils.showMessage(context, "排麦成功");
            }
        });
    }

    /**
     * 从麦序列表移除自己
     */
    public void cancelMicQueue(final Context context, String roomId, String userId) {
        // Sends cancelMicWait for the user; success posts ToggleState(false), the counterpart of
        // the event queueForMic posts.
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId);
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).cancelMicWait(roomId, userId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                EventBus.getDefault().post(new ToggleState(false));
            }
        });
    }

    /**
     * Sends getMicWaitList for the room and posts a non-null list as UserListHolder; a null list
     * posts nothing.
     */
    public void getMicApplyList(final Context context, String roomId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        Call<BaseModel<ArrayList<RoomUserBean>>> obj = RServices.getRequest(context).getMicWaitList(roomId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ArrayList<RoomUserBean>>() {
            @Override
            public void onSuccess(ArrayList<RoomUserBean> roomBeans) {
                handleUserList(roomBeans);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleUserList(ArrayList<RoomUserBean> roomBeans) {
                if (roomBeans != null) {
                    EventBus.getDefault().post(new UserListHolder(roomBeans));
                }
            }
        });
    }

    /**
     * focus is signed and sent first. followRoom posts FlagState(true) on success, and
     * unfollowRoom posts FlagState(false).
     */
    public void followRoom(final Context context, String focus, String userId) {
        // Sends focusRoom; failure only shows a toast, so the follow state a subscriber holds
        // changes only on success.
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("focus", focus);
        requestMap.put("userId", userId);
        Call<BaseModel<GiftModel>> obj = RServices.getRequest(context).focusRoom(focus, userId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                EventBus.getDefault().post(new FlagState(true));
            }
        });
    }

    /**
     * Signs and sends the same two keys as followRoom through unfocusRoom; userId + "" signs a
     * null id as "null".
     */
    public void unfollowRoom(final Context context, String focus, String userId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("focus", focus);
        requestMap.put("userId", userId + "");
        Call<BaseModel<GiftModel>> obj = RServices.getRequest(context).unfocusRoom(focus, userId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                EventBus.getDefault().post(new FlagState(false));
            }
        });
    }

    /**
     * 拉入黑名单
     */
    public void addToBlacklist(final Context context, String userId, String focus) {
        // Signs userId and focus and sends the followUser request; success posts
        // SwitchState(true), the only place in this class that posts that event.
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("userId", userId + "");
        requestMap.put("focus", focus);
        Call<BaseModel<GiftModel>> obj = RServices.getRequest(context).followUser(userId, focus, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                EventBus.getDefault().post(new SwitchState(true));
            }
        });
    }

    /**
     * 清空该麦位
     */
    public void clearMicSeat(final Context context, String roomId, String userId, String guestId) {
        // Sends removeDefriend with room, acting user and guest; success posts IntState(0) like
        // the other seat changes.
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId + "");
        requestMap.put("guestId", guestId + "");
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).removeDefriend(roomId, userId, guestId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                EventBus.getDefault().post(new IntState(0));
            }
        });
    }

    /**
     * Sends getOnlineUsers for the room and posts UserListHolder on every success, passing a null
     * list straight through, so subscribers here must accept null.
     */
    public void getRoomMemberList(final Context context, String roomId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        Call<BaseModel<ArrayList<RoomUserBean>>> obj = RServices.getRequest(context).getOnlineUsers(roomId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ArrayList<RoomUserBean>>() {
            @Override
            public void onSuccess(ArrayList<RoomUserBean> roomBeans) {
                handleUserList(roomBeans);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleUserList(ArrayList<RoomUserBean> roomBeans) {
                EventBus.getDefault().post(new UserListHolder(roomBeans));
            }
        });
    }

    /**
     * Sends closeMic for the seat position; success posts IntState(0), the same value
     * openMicPosition posts, so subscribers cannot tell the two apart by the event.
     */
    public void closeMicPosition(final Context context, String roomId, String userId, int position) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId + "");
        requestMap.put("position", position + "");
        Call<BaseModel<GiftModel>> obj = RServices.getRequest(context).closeMic(roomId, userId, position, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                EventBus.getDefault().post(new IntState(0));
            }
        });
    }

    /**
     * Mirror of closeMicPosition through openMic, with the same signed keys and the same
     * IntState(0) on success.
     */
    public void openMicPosition(final Context context, String roomId, String userId, int position) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId + "");
        requestMap.put("position", position + "");
        Call<BaseModel<GiftModel>> obj = RServices.getRequest(context).openMic(roomId, userId, position, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                EventBus.getDefault().post(new IntState(0));
            }
        });
    }

    /**
     * Sends muteUser with room, acting user, guest, time model and type; type is signed as text
     * and sent as an int, and also picks the success message.
     */
    public void muteUserWithType(final Context context, String roomId, String userId, String guestId, String timeModel, final int type) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId + "");
        requestMap.put("guestId", guestId + "");
        requestMap.put("timeModel", timeModel + "");
        requestMap.put("type", type + "");
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).muteUser(roomId, userId, guestId, timeModel, type, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                // Type 0 shows the platform-wide mute message; any other value, for example 1,
                // shows the plain mute-succeeded message.
                if (type == 0) {
                    ToastUtils.showMessage(context, "全平台禁言");
                } else {
                    ToastUtils.showMessage(context, "禁言成功");
                }
            }
        });
    }

    /**
     * Signs uid under its own key and sends forbidUserLogin; success shows a fixed confirmation
     * and posts nothing.
     */
    public void banUserLogin(final Context context, String roomId, String userId, String uid, String timeModel) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId);
        requestMap.put("uid", uid);
        requestMap.put("timeModel", timeModel + "");
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).forbidUserLogin(roomId, userId, uid, timeModel, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                ToastUtils.showMessage(context, "禁止登陆成功");
            }
        });
    }

    /**
     * day is signed as text and sent as given; success shows a fixed text and posts nothing, so
     * open screens are not told the room closed.
     */
    public void closeChatRoom(final Context context, String roomId, String userId, String day) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        requestMap.put("userId", userId + "");
        requestMap.put("day", day + "");
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).closeChatRoom(roomId, userId, day, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                ToastUtils.showMessage(context, "关闭聊天室");
            }
        });
    }

    /**
     * 下麦位
     */

    public void releaseMicSeat(final Context context, String roomId, String userId, String guestId) {
        // Sends relieveMicForbid for the guest; success posts IntState(0).
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId + "");
        requestMap.put("userId", userId + "");
        requestMap.put("guestId", guestId);
        Call<BaseModel<GiftModel>> obj = RServices.getRequest(context).relieveMicForbid(roomId, userId, guestId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                EventBus.getDefault().post(new IntState(0));
            }
        });
    }

    /**
     * Sends defriend with room, acting user and guest; success posts IntState(0) like the other
     * seat and role changes.
     */
    public void removeGuestFromMic(final Context context, String roomId, String userId, String guestId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId + "");
        requestMap.put("userId", userId + "");
        requestMap.put("guestId", guestId);
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).defriend(roomId, userId, guestId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                EventBus.getDefault().post(new IntState(0));
            }
        });
    }

    /**
     * 清空魅力值
     */
    public void clearCharmValue(final Context context, String roomId, String userId, int type, String uids) {
        // Sends removeCharm with a type and the uids text as given; type is signed as its decimal
        // text, and success shows a fixed confirmation.
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId + "");
        requestMap.put("userId", userId + "");
        requestMap.put("type", type + "");
        requestMap.put("uids", uids);
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).removeCharm(roomId, userId, type, uids, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                ToastUtils.showMessage(context, "清空魅力值成功");
            }
        });
    }


    /**
     * 放弃塔罗牌
     */
    public void giveUpTole(final Context context, String roomId, String userId, String id) {
        // Sends discardTarot for the given id; success posts a GiftMarker and shows nothing.
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId + "");
        requestMap.put("userId", userId + "");
        // The id is signed under "eid". giveUpTole and showTole sign the same keys
        // but call different requests.
        requestMap.put("eid", id);
        // The request takes id as its third argument while the signature covers it under "eid".
        Call<BaseModel<ChatRoomData>> obj = RServices.getRequest(context).discardTarot(roomId, userId, id, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                // A hand given up ends the round as a shown one does (showTole below).
                EventBus.getDefault().post(new GiftMarker());
            }
        });
    }


    /**
     * Sends showTarot with the same signed keys as giveUpTole and posts the same GiftMarker, so
     * subscribers treat both outcomes alike.
     */
    public void showTole(final Context context, String roomId, String userId, String id) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId + "");
        requestMap.put("userId", userId + "");
        requestMap.put("eid", id);
        Call<BaseModel<ChatRoomData>> obj =
                RServices.getRequest(context).showTarot(roomId, userId, id, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<ChatRoomData>() {
            @Override
            public void onSuccess(ChatRoomData data) {
                handleRoomResult(data);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handleRoomResult(ChatRoomData data) {
                EventBus.getDefault().post(new GiftMarker());
            }
        });
    }

    /**
     * Signs room and user and sends initTarot; the listener expects a list, and success posts and
     * shows nothing.
     */
    public void updateRoomAccess(final Context context, String roomId, String userId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId + "");
        requestMap.put("userId", userId + "");
        Call<BaseModel<ChatRoomData>> obj =
                RServices.getRequest(context).initTarot(roomId, userId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<List<ChatRoomData>>() {
            @Override
            public void onSuccess(List<ChatRoomData> data) {
                handleRoomList(data);
            }

            private void handleRoomList(List<ChatRoomData> data) {

            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }
        });
    }

    /**
     * 获取宝箱列表
     */
    public void getTreasureBoxList(final Context context, String roomId, int pagenum, int pagesize) {
        // The user id comes from MyApplication, not from a parameter; keys sort for signing as
        // pagenum, pagesize, roomId, userId.
        final Map<String, String> map = new TreeMap<>();
        map.put("roomId", roomId);
        map.put("userId", MyApplication.getUserId() + "");
        map.put("pagenum", pagenum + "");
        map.put("pagesize", pagesize + "");
        // The paging values are signed as text and sent as ints; pagenum 1 with pagesize 10 signs
        // "1" and "10".
        Call<TreasureBoxListInfo> observable = RServices.getRequest(context).getTreasureBoxIssues(roomId, MyApplication.getUserId(), pagenum, pagesize, SignUtil.getInstance().getSign(context, map));

        // This response has no BaseModel wrapper, so handleNoBaseResponse is used. Failures are
        // silent: no toast and no event.
        new HttpTask<>(context, observable).handleNoBaseResponse(new HttpTask.ResponseListener<TreasureBoxListInfo>() {
            @Override
            public void onSuccess(TreasureBoxListInfo boxListInfo) {
                handleTreasureBoxList(boxListInfo);
            }

            @Override
            public void onFail() {
            }

            private void handleTreasureBoxList(TreasureBoxListInfo boxListInfo) {
                // A null body posts nothing, so subscribers see an event only when a list arrived.
                if (boxListInfo != null) {
                    EventBus.getDefault().post(new TreasureBoxListHolder(boxListInfo));
                }
            }
        });
    }


    /**
     * Sends getOnlineBelowUsers with paging values and posts a UserListLabelHolder built from the
     * page's result and total; a null page posts nothing.
     */
    public void getRoomPagedList(final Context context, String roomid, int pagenum, int pagesize) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomid);
        requestMap.put("pagenum", pagenum + "");
        requestMap.put("pagesize", pagesize + "");
        Call<BaseModel<PageDataClass>> obj = RServices.getRequest(context).getOnlineBelowUsers(roomid, pagenum, pagesize, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<PageDataClass>() {
            @Override
            public void onSuccess(PageDataClass pdc) {
                handlePageData(pdc);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }

            private void handlePageData(PageDataClass pageDataClass) {
                if (pageDataClass != null) {
                    // The holder receives result and total as read from the page object, letting
                    // subscribers show the total count beside the current page.
                    UserListLabelHolder labelHolder = new UserListLabelHolder(pageDataClass.result, pageDataClass.total);
                    EventBus.getDefault().post(labelHolder);
                }
            }
        });
    }


    /**
     * Sends getRoomBackgroundList; like the treasure box list, the response has no BaseModel
     * wrapper and failures are silent.
     */
    public void getRoomBackgrounds(final Context context, String roomId) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("roomId", roomId);
        Call<RoomBackgroundListInfo> observable = RServices.getRequest(context).getRoomBackgroundList(roomId, SignUtil.getInstance().getSign(context, requestMap));
        new HttpTask<>(context, observable).handleNoBaseResponse(new HttpTask.ResponseListener<RoomBackgroundListInfo>() {
            @Override
            public void onSuccess(RoomBackgroundListInfo roomBackgroundListInfo) {
                handleBackgroundList(roomBackgroundListInfo);
            }

            @Override
            public void onFail() {
            }

            private void handleBackgroundList(RoomBackgroundListInfo roomBackgroundList) {
                // A null list posts nothing; otherwise BackgroundHolder carries the whole
                // response.
                if (roomBackgroundList != null) {
                    EventBus.getDefault().post(new BackgroundHolder(roomBackgroundList));
                }
            }
        });
    }

    /**
     * 管理房间状态
     */
    public void updateRoomState(final Context context, String roomId, int state) {
        // Starts from the map HttpParams.getRequestNetArrayMap supplies, so any common values it
        // holds are signed and sent too, and the whole map is the request.
        Map<String, String> requestMap = HttpParams.getRequestNetArrayMap(context);
        requestMap.put("roomId", roomId);
        requestMap.put("state", state + "");
        // The signature is computed before signstr is added, so it covers every other key but not
        // itself; adding signstr first would change the signed data.
        requestMap.put("signstr", SignUtil.getInstance().getSign(context, requestMap));
        Call<BaseModel<Object>> obj = RServices.getRequest(context).beginMicClock(requestMap);
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                // CountHolder(1) marks this request's success; updateRoomOptions posts 2 and
                // getRoomAdminList posts 3, so subscribers tell the three apart by the number.
                EventBus.getDefault().post(new CountHolder(1));
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }
        });
    }

    /**
     * Same pattern as updateRoomState with uid in place of state, sent through endMicClock;
     * success posts CountHolder(2).
     */
    public void updateRoomOptions(final Context context, String roomId, String uid) {
        Map<String, String> requestMap = HttpParams.getRequestNetArrayMap(context);
        requestMap.put("roomId", roomId);
        requestMap.put("uid", uid);
        // As above, the signature is taken over the map before signstr joins it.
        requestMap.put("signstr", SignUtil.getInstance().getSign(context, requestMap));
        Call<BaseModel<Object>> obj = RServices.getRequest(context).endMicClock(requestMap);
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                EventBus.getDefault().post(new CountHolder(2));
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }
        });
    }

    /**
     * Same pattern again, sent through setMicClock with roomId and uid; success posts
     * CountHolder(3).
     */
    public void getRoomAdminList(final Context context, String roomId, String uid) {
        Map<String, String> requestMap = HttpParams.getRequestNetArrayMap(context);
        requestMap.put("roomId", roomId);
        requestMap.put("uid", uid);
        // Signed before signstr is added, like the two methods above.
        requestMap.put("signstr", SignUtil.getInstance().getSign(context, requestMap));
        Call<BaseModel<Object>> obj = RServices.getRequest(context).setMicClock(requestMap);
        new HttpTask<>(context, obj).handleErroResponse(new HttpTask.ResponseErrorListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                EventBus.getDefault().post(new CountHolder(3));
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showStatusMessage(context, msg);
            }
        });
    }

    /**
     * Called by an agreement dialog opened for code 206; it repeats the join from the stored
     * fields, so if another join started before the user agreed, the repeat targets that newer
     * room. The agree argument is not read.
     */
    @Override
    public void onAgree(String agree) {
        // 同意协议后重新加入上次尝试进入的房间
        joinRoomWithPasswordPrompt(context, roomId, roomPwd, "AcceptAgreementDialog");
    }
}
