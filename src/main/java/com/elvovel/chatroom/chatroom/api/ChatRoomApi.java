/*
 * Declares the HTTP calls the chat room client makes for rooms, mic seats, moderation, gifts,
 * tarot emoticons, bonus pools, the mall, payments and voice samples. Retrofit generates the
 * implementation at runtime and turns each method into a request built from its annotations.
 * Nothing is sent until the returned Call is executed or enqueued. Most methods carry a trailing
 * signstr value and unwrap their reply through BaseModel. Four methods (getTreasureBoxIssues,
 * getVoiceList, getRoomBackgroundList, getVoiceTextSample) map the body straight onto an entity
 * type. The interface holds no state and does not enforce any order between calls.
 */
package com.elvovel.chatroom.chatroom.api;

import com.elvovel.chatroom.entity.AliPayBean;
import com.elvovel.chatroom.entity.FreeBlanceInfo;
import com.elvovel.chatroom.entity.GiftData;
import com.elvovel.chatroom.entity.GiftModel;
import com.elvovel.chatroom.entity.MatchVoiceListInfo;
import com.elvovel.chatroom.entity.MyBagGiftData;
import com.elvovel.chatroom.entity.PageDataClass;
import com.elvovel.chatroom.entity.PayChannelData;
import com.elvovel.chatroom.entity.RoomBackgroundListInfo;
import com.elvovel.chatroom.entity.ShopData;
import com.elvovel.chatroom.entity.ToleBean;
import com.elvovel.chatroom.entity.TreasureBoxListInfo;
import com.elvovel.chatroom.entity.TreasureBoxRoomInfo;
import com.elvovel.chatroom.entity.VoiceSmapleConext;
import com.elvovel.chatroom.entity.WalletEntity;
import com.elvovel.chatroom.entity.WechatData;
import com.elvovel.chatroom.entity.WechatSmallData;
import com.elvovel.chatroom.entity.chatroom.BagGiftData;
import com.elvovel.chatroom.entity.chatroom.BountsData;
import com.elvovel.chatroom.entity.chatroom.BuyHeadBean;
import com.elvovel.chatroom.entity.chatroom.ChatRoomData;
import com.elvovel.chatroom.entity.chatroom.Emoj;
import com.elvovel.chatroom.entity.chatroom.GiftEventBean;
import com.elvovel.chatroom.entity.chatroom.GiftHistoryData;
import com.elvovel.chatroom.entity.chatroom.GiftListData;
import com.elvovel.chatroom.entity.chatroom.PoolBean;
import com.elvovel.chatroom.entity.chatroom.PoolData;
import com.elvovel.chatroom.entity.chatroom.PoolResultData;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.entity.chatroom.UserData;
import com.elvovel.chatroom.http.BaseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Instances come from Retrofit, which also supplies the base URL; each Call it returns can be run
 * once, so a repeat needs clone(). Paths beginning with "/" resolve from the host root, dropping
 * any path in the base URL.
 */
public interface ChatRoomApi {
    /**
     * Wire names come from the annotations, not the Java names: password goes out as roomPwd.
     * Retrofit leaves out a field whose value is null, so a null password sends no roomPwd at all.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/join")
    Call<BaseModel<ChatRoomData>> joinRoom(@Field("roomId") String roomId, @Field("userId") String userId, @Field("roomPwd") String password, @Field("firstJoin") String firstJoin, @Field("signstr") String signstr);

    /**
     * Unlike joinRoom, only an id and signstr are sent; the room and user are not named separately
     * here.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/leave")
    Call<BaseModel<UserData>> leaveRoom(@Field("id") String id, @Field("signstr") String signstr);

    /**
     * A GET, so roomId and signstr travel in the query string rather than a form body.
     */
    @GET("/v1/chatroom/blacklist")
    Call<BaseModel<ArrayList<RoomUserBean>>> getRoomBlacklist( @Query("roomId") String roomId , @Query("signstr") String signstr);

    /**
     * Online users are fetched with a form POST, whereas the blacklist and mute lists use GET
     * queries.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/member/onlineuser")
    Call<BaseModel<ArrayList<RoomUserBean>>> getOnlineUsers(@Field("roomId") String roomId, @Field("signstr") String signstr);

    /**
     * Three identities go out: the room, the acting userId and the target guestId.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/member/unmute")
    Call<BaseModel<ChatRoomData>> unmuteUser(@Field("roomId") String roomId, @Field("userId") String userId, @Field("guestId") String guestId, @Field("signstr") String signstr);

    /**
     * The int type is written as decimal text, so 2 becomes type=2; uids is one string whose
     * format the caller decides.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/member/removecharm")
    Call<BaseModel<ChatRoomData>> removeCharm(@Field("roomId") String roomId, @Field("userId") String userId, @Field("type") int type, @Field("uids") String uids, @Field("signstr") String signstr);

    @GET("/v1/chatroom/mutelist")
    Call<BaseModel<ArrayList<RoomUserBean>>> getRoomMuteList(@Query("roomId") String roomId, @Query("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/chatroom/expel")
    Call<BaseModel<ChatRoomData>> expelUser(@Field("roomId") String roomId, @Field("userId") String userId, @Field("guestId") String guestId, @Field("signstr") String signstr);

    /**
     * The time argument is sent under the name timeModel, and type as its decimal text.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/member/mute")
    Call<BaseModel<ChatRoomData>> muteUser(@Field("roomId") String roomId, @Field("userId") String userId, @Field("guestId") String guestId, @Field("timeModel") String time, @Field("type") int type, @Field("signstr") String signstr);

    /**
     * Counterpart of defriend below; both take the same four fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/defriend/remove")
    Call<BaseModel<ChatRoomData>> removeDefriend(@Field("roomId") String roomId, @Field("userId") String userId, @Field("guestId") String guestId, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/chatroom/defriend")
    Call<BaseModel<ChatRoomData>> defriend(@Field("roomId") String roomId, @Field("userId") String userId, @Field("guestId") String guestId, @Field("signstr") String signstr);

    /**
     * Unlike forbidUserLogin, no roomId is sent; the target is passed as uid, not guestId.
     */
    @FormUrlEncoded
    @POST("/v1/user/forbid/login/remove")
    Call<BaseModel<ChatRoomData>> removeUserLoginForbid(@Field("userId") String userId, @Field("uid") String uid, @Field("timeModel") String time, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/user/forbid/login")
    Call<BaseModel<ChatRoomData>> forbidUserLogin(@Field("roomId") String roomId, @Field("userId") String userId, @Field("uid") String uid, @Field("timeModel") String time, @Field("signstr") String signstr);

    /**
     * Paired with cancelMicWait and getMicWaitList, which use the same roomId; the order of those
     * calls is left to the caller.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/mic/queue")
    Call<BaseModel<ChatRoomData>> joinMicQueue(@Field("roomId") String roomId, @Field("userId") String userId , @Field("signstr") String signstr);

    @GET("/v1/chatroom/mic/waitlist")
    Call<BaseModel<ArrayList<RoomUserBean>>> getMicWaitList(@Query("roomId") String roomId, @Query("signstr") String signstr);

    /**
     * The seat index goes out as position; an index of 3 produces position=3, and no range check
     * happens on the client.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/mic/openmic")
    Call<BaseModel<GiftModel>> openMic(@Field("roomId") String roomId, @Field("userId") String userId, @Field("position") int index, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/chatroom/mic/closemic")
    Call<BaseModel<GiftModel>> closeMic(@Field("roomId") String roomId, @Field("userId") String userId , @Field("position") int index, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/chatroom/mic/forbid")
    Call<BaseModel<GiftModel>> forbidMic(@Field("roomId") String roomId, @Field("userId") String userId , @Field("guestId") String guestId , @Field("timeModel") String time, @Field("signstr") String signstr);

    /**
     * A GET that returns GiftModel rather than a list type, like the other mic calls here.
     */
    @GET("/v1/chatroom/mic/forbid/list")
    Call<BaseModel<GiftModel>> getMicForbidList(@Query("roomId") String roomId, @Query("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/chatroom/mic/forbid/relieve")
    Call<BaseModel<GiftModel>> relieveMicForbid(@Field("roomId") String roomId, @Field("userId") String userId , @Field("guestId") String guestId , @Field("signstr") String signstr);

    /**
     * Places guestId on the seat given by index; downMic below takes the same people but no
     * position.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/mic/seat")
    Call<BaseModel<GiftModel>> seatMic(@Field("roomId") String roomId, @Field("userId") String userId , @Field("guestId") String guestId , @Field("position") int index, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/chatroom/mic/down")
    Call<BaseModel<GiftModel>> downMic(@Field("roomId") String roomId, @Field("userId") String userId , @Field("guestId") String guestId , @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/chatroom/mic/wait/cancel")
    Call<BaseModel<ChatRoomData>> cancelMicWait(@Field("roomId") String roomId, @Field("userId") String userId , @Field("signstr") String signstr);

    /**
     * Lock and unlock send identical fields; only the path tells the server which one is meant.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/mic/lock")
    Call<BaseModel<ChatRoomData>> lockMic(@Field("roomId") String roomId, @Field("userId") String userId, @Field("position") int index , @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/chatroom/mic/unlock")
    Call<BaseModel<ChatRoomData>> unlockMic(@Field("roomId") String roomId, @Field("userId") String userId, @Field("position") int index , @Field("signstr") String signstr);

    /**
     * Returns GiftListData, the same wrapper type getRoomGiftList uses.
     */
    @GET("/v1/chatroom/mic/emptymiclist")
    Call<BaseModel<GiftListData>> getEmptyMicList(@Query("roomId") String roomId, @Query("signstr") String signstr);

    @GET("/v1/chatroom/mic/list")
    Call<BaseModel<GiftModel>> getMicList(@Query("roomId") String roomId, @Query("signstr") String signstr);

    /**
     * The body passes through unchanged, so its content type and contents are whatever the caller
     * built; there is no separate signstr parameter.
     */
    @POST("/v1/user/extend/apply")
    Call<BaseModel<String>> applyUserExtend(@Body RequestBody requestBody);

    @GET("/v1/chatroom/gift/list")
    Call<BaseModel<GiftListData>> getRoomGiftList(@Query("roomId") String roomId, @Query("userId") String userId, @Query("signstr") String signstr);

    /**
     * Paging values are sent exactly as given; the client does not check that they are positive.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/reward/roomgiftrecord")
    Call<BaseModel<GiftHistoryData>> getRoomGiftRecord(@Field("roomId") String roomId, @Field("pagenum") int pagenum, @Field("pagesize") int pagesize, @Field("signstr") String signstr);

    /**
     * giftId is a long and is written as its decimal text; giftType goes out as type, and toUids
     * is a single string the caller formats.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/reward/reward")
    Call<BaseModel<GiftEventBean>> rewardGift(@Field("roomId") String roomId, @Field("giftId") long giftId, @Field("number") int number, @Field("toUids") String toUids, @Field("bizId") String bizId, @Field("userId") String userId, @Field("type") int giftType, @Field("signstr") String signstr);

    @GET("/v1/chatroom/admin/list")
    Call<BaseModel<ArrayList<RoomUserBean>>> getRoomAdminList(@Query("roomId") String roomId, @Query("userId") String userId , @Query("signstr") String signstr);

    /**
     * The admin's id is sent under the exact name adminUID.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/admin/create")
    Call<BaseModel<ChatRoomData>> createRoomAdmin(@Field("roomId") String roomId, @Field("userId") String userId , @Field("adminUID") String adminUid , @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/chatroom/admin/remove")
    Call<BaseModel<ChatRoomData>> removeRoomAdmin(@Field("roomId") String roomId, @Field("userId") String userId , @Field("adminUID") String adminUid , @Field("signstr") String signstr);

    @GET("/v1/chatroom/emoticon/emoticon")
    Call<BaseModel<ArrayList<Emoj>>> getEmoticons( @Query("roomId") String roomId , @Query("signstr") String signstr);

    /**
     * focus names the user being followed; unfollowUser sends the same fields to the remove path.
     */
    @FormUrlEncoded
    @POST("/v1/user/attention/user")
    Call<BaseModel<GiftModel>> followUser(@Field("userId") String userId, @Field("focus") String focus, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/user/attention/user/remove")
    Call<BaseModel<GiftModel>> unfollowUser(@Field("userId") String userId, @Field("focus") String focus, @Field("signstr") String signstr);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's own path
     * instead of the host root.
     */
    @GET("v1/chatroom/member/onlineBelowUser")
    Call<BaseModel<PageDataClass>> getOnlineBelowUsers(@Query("roomId") String roomId, @Query("pagenum") int pagenum, @Query("pagesize") int pagesize, @Query("signstr") String signstr);

    /**
     * The focus field is paired here with userId; unfocusRoom below mirrors it.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/attention/room")
    Call<BaseModel<GiftModel>> focusRoom(@Field("focus") String focus, @Field("userId") String userId, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/chatroom/attention/remove")
    Call<BaseModel<GiftModel>> unfocusRoom(@Field("focus") String focus, @Field("userId") String userId, @Field("signstr") String signstr);

    /**
     * Two ids go out: userId and uid, with the room given by roomId.
     */
    @GET("/v1/chatroom/member/getInfo")
    Call<BaseModel<RoomUserBean>> getRoomMemberInfo(@Query("roomId") String roomId, @Query("userId") String userId, @Query("uid") String uid, @Query("signstr") String signstr);

    /**
     * initTarot, obtainTarot, showTarot and discardTarot share roomId and userId; the last three
     * add an eid, and nothing here enforces the order they run in.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/emoticon/initTarot")
    Call<BaseModel<ChatRoomData>> initTarot(@Field("roomId") String roomId, @Field("userId") String userId, @Field("signstr") String signstr);

    /**
     * Unlike the other tarot calls, this one returns a list of ToleBean rather than ChatRoomData.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/emoticon/obtainTarot")
    Call<BaseModel<ArrayList<ToleBean>>> obtainTarot(@Field("roomId") String roomId, @Field("userId") String userId, @Field("eid") String eid, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/chatroom/emoticon/showTarot")
    Call<BaseModel<ChatRoomData>> showTarot(@Field("roomId") String roomId, @Field("userId") String userId, @Field("eid") String eid, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/chatroom/emoticon/discardTarot")
    Call<BaseModel<ChatRoomData>> discardTarot(@Field("roomId") String roomId, @Field("userId") String userId, @Field("eid") String eid, @Field("signstr") String signstr);

    /**
     * day is sent as a string, so any number must be formatted by the caller.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/closeChatRoom")
    Call<BaseModel<ChatRoomData>> closeChatRoom(@Field("roomId") String roomId, @Field("userId") String userId, @Field("day") String day, @Field("signstr") String signstr);

    /**
     * Like applyUserExtend, the room update travels as a caller-built body with no separate
     * signstr.
     */
    @POST("/v1/chatroom/update")
    Call<BaseModel<ChatRoomData>> updateRoom(@Body RequestBody requestBody);

    /**
     * Same path as getShopPropsByClassify; with a null classify the two produce identical
     * requests.
     */
    @GET("/v1/mall/props/list")
    Call<BaseModel<ShopData>> getShopProps(@Query("pagenum") int pagenum,@Query("pagesize") int pagesize, @Query("signstr") String signstr);

    /**
     * The reply is parsed straight into TreasureBoxListInfo, not through BaseModel.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/treasurebox/getTBoxIssue")
    Call<TreasureBoxListInfo> getTreasureBoxIssues(@Field("roomId") String roomId, @Field("userId") String userId,@Field("pagenum") int pagenum,@Field("pagesize") int pagesize,@Field("signstr") String signstr);

    /**
     * type is a String here, unlike the int type fields used by the mic and gift calls.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/treasurebox/getChatRoomCurrentBox")
    Call<BaseModel<TreasureBoxRoomInfo>> getCurrentTreasureBox(@Field("roomId") String roomId, @Field("type") String type,@Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/userprizeearnings/bonuslist")
    Call<BaseModel<ArrayList<BountsData>>> getBonusList(@Field("poolType") String poolType, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/bonuspoolchatroom/getpool")
    Call<BaseModel<PoolData>> getBonusPool(@Field("roomId") String roomId, @Field("userId") String userId, @Field("signstr") String signstr);

    /**
     * count goes out under the name number, as an int; purchasePoolProp sends the same set of
     * fields.
     */
    @FormUrlEncoded
    @POST("/v1/bonuspoolchatroom/getbonus")
    Call<BaseModel<BagGiftData>> getBonus(@Field("roomId") String roomId, @Field("poolId") String poolId, @Field("userId") String userId, @Field("bizId") String bizId, @Field("number") int count, @Field("signstr") String signstr);

    /**
     * Same fields as getBonusPool; only the path differs.
     */
    @FormUrlEncoded
    @POST("/v1/bonuspoolchatroom/getpoolnew")
    Call<BaseModel<PoolData>> getBonusPoolNew(@Field("roomId") String roomId, @Field("userId") String userId, @Field("signstr") String signstr);

    /**
     * No roomId is sent; state is an int sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("/v1/bonuspoolchatroom/getbonus/switch")
    Call<BaseModel<ChatRoomData>> switchBonusPool(@Field("userId") String userId, @Field("state") int state, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/bonuspoolchatroom/purchaseProp")
    Call<BaseModel<PoolBean>> purchasePoolProp(@Field("roomId") String roomId, @Field("poolId") String poolId, @Field("userId") String userId, @Field("bizId") String bizId, @Field("number") int count, @Field("signstr") String signstr);

    /**
     * number is a String here, unlike the int number sent by getBonus.
     */
    @FormUrlEncoded
    @POST("/v1/bonuspoolchatroom/getTurnTable")
    Call<BaseModel<PoolResultData>> getTurnTable(@Field("roomId") String roomId, @Field("userId") String userId, @Field("number") String number, @Field("signstr") String signstr);

    /**
     * Every entry in the map becomes a form field. Retrofit rejects a null map, key or value with
     * an IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/mic/micClockBegin")
    Call<BaseModel<Object>> beginMicClock(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/chatroom/mic/micClockEnd")
    Call<BaseModel<Object>> endMicClock(@FieldMap Map<String, String> params);

    /**
     * The map entries become query parameters under the same null rules as the field maps above.
     */
    @GET("/v1/chatroom/setMicClock")
    Call<BaseModel<Object>> setMicClock(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/chatroom/search")
    Call<BaseModel<ChatRoomData>> searchRoom(@Field("roomId") String roomId,@Field("signstr") String signstr);

    /**
     * Returns a list of GiftData.ListBean, the nested type of GiftData.
     */
    @FormUrlEncoded
    @POST("/v1/usergiftpacksack/list")
    Call<BaseModel<ArrayList<GiftData.ListBean>>> getGiftBag(@Field("userId") String userId, @Field("signstr") String signstr);
    @FormUrlEncoded
    @POST("/v1/voucher/center/aliPay")
    Call<BaseModel<Object>> aliPay(@Field("amount") String amount, @Field("userId") String userId, @Field("signstr") String signstr);

    /**
     * Sends only an int id in the query and has no signstr. The path starts at the host root with
     * no v1 segment.
     */
    @GET("/voucher/center/payList")
    Call<BaseModel<ArrayList<WalletEntity.ListBean>>> getPayList(@Query("id")int i);

    /**
     * Takes no parameters, so the request is always the same bare GET.
     */
    @GET("/voucher/center/channel")
    Call<BaseModel<ArrayList<PayChannelData>>> getPayChannelList();
    /**
     * Same fields as aliPay, but the reply is typed as AliPayBean instead of Object.
     */
    @FormUrlEncoded
    @POST("/v1/voucher/center/aliPayNew")
    Call<BaseModel<AliPayBean>> aliPayNew(@Field("amount") String amount, @Field("userId") String userId, @Field("signstr") String signstr);

    /**
     * Only amount and signstr are sent; no userId is included.
     */
    @FormUrlEncoded
    @POST("/v1/voucher/mochu/buildTrade")
    Call<BaseModel<WechatSmallData>> buildWechatTrade(@Field("amount") String amount ,@Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/voucher/center/wxPay")
    Call<BaseModel<WechatData>> wxPay(@Field("amount") String amount, @Field("userId") String userId, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/user/obtain/props/purchaseProp")
    Call<BaseModel<ShopData>> purchaseProp(@Field("propId") String propId, @Field("signstr") String signstr);

    /**
     * The field name backgroupId is sent spelled exactly as annotated.
     */
    @FormUrlEncoded
    @POST("/v1/chatroom/background/userBackgroup")
    Call<BaseModel<Object>> setUserBackground(@Field("roomId") String roomId, @Field("backgroupId") String backgroupId, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/badword/checkbadword")
    Call<BaseModel<Object>> checkBadWord(@Field("word") String word, @Field("type") String type, @Field("toUid") String toUid, @Field("signstr") String signstr);

    /**
     * The reply maps directly onto MatchVoiceListInfo without the BaseModel wrapper.
     */
    @FormUrlEncoded
    @POST("/v1/user/voice/getVoiceList")
    Call<MatchVoiceListInfo> getVoiceList(@Field("sex") String sex, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/user/voice/play/playing")
    Call<BaseModel<FreeBlanceInfo>> getPlayingVoice(@Field("voiceId") String voiceId, @Field("signstr") String signstr);

    /**
     * The trailing slash is kept as part of the request path; removeEnjoy uses a path without one.
     */
    @FormUrlEncoded
    @POST("/v1/user/enjoy/")
    Call<BaseModel<Object>> addEnjoy(@Field("focus") String focus, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/user/enjoy/remove")
    Call<BaseModel<Object>> removeEnjoy(@Field("focus") String focus, @Field("signstr") String signstr);

    @FormUrlEncoded
    @POST("/v1/usergiftpacksack/amountAndlist")
    Call<BaseModel<MyBagGiftData>> getBagGiftAmountAndList(@Field("userId") String userId,  @Field("signstr") String signstr);

    /**
     * The voice upload is a caller-built body, so its encoding is set where the RequestBody is
     * created.
     */
    @POST("/v1/user/voice/addVoice")
    Call<BaseModel<Object>> addVoice(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("/v1/user/accept/agreement")
    Call<BaseModel<Boolean>> acceptAgreement(@Field("userId")String userId, @Field("signstr") String signstr);

    /**
     * The reply maps directly onto RoomBackgroundListInfo without the BaseModel wrapper.
     */
    @GET("/v1/chatroom/background/list")
    Call<RoomBackgroundListInfo> getRoomBackgroundList(@Query("roomId") String roomId, @Query("signstr") String signstr);
    @FormUrlEncoded
    @POST("/v1/usergiftpacksack/decorationList")
    Call<BaseModel<ShopData>> getDecorationList(@Field("pagenum") int pagenum, @Field("pagesize") int pagesize, @Field("signstr") String signstr);
    /**
     * Posts to the same path as getDecorationList; a null classify drops that field, making the
     * two requests the same.
     */
    @FormUrlEncoded
    @POST("/v1/usergiftpacksack/decorationList")
    Call<BaseModel<ShopData>> getDecorationListByClassify(@Field("pagenum") int pagenum, @Field("pagesize") int pagesize, @Field("classify") String classify,@Field("signstr") String signstr);
    /**
     * Same path as getShopProps, sent as a GET with classify as an extra query parameter.
     */
    @GET("/v1/mall/props/list")
    Call<BaseModel<ShopData>> getShopPropsByClassify( @Query("pagenum")  int pagenum,  @Query("pagesize") int pagesize,  @Query("classify") String classify, @Query("signstr") String signstr);

    /**
     * type is an int written as decimal text alongside the item id.
     */
    @FormUrlEncoded
    @POST("/v1/usergiftpacksack/useProp")
    Call<BaseModel<ShopData>> useProp( @Field("id") String id, @Field("type") int type  , @Field("signstr") String signstr);

    @GET("/v1/bonuspoolchatroom/init/purchaseProp")
    Call<BaseModel<BuyHeadBean>> getBuyHeadInit(@Query("userId") String userId, @Query("signstr") String signstr);

    /**
     * The only parameter is signstr, and the reply is parsed straight into VoiceSmapleConext.
     */
    @GET("/v1/user/voice/getVoiceTextSample")
    Call<VoiceSmapleConext> getVoiceTextSample( @Query("signstr") String signstr);
}
