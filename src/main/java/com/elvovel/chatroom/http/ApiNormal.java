/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, where each method maps to one
 * server path and Retrofit builds the request from the annotations and arguments. Most methods
 * POST a url-encoded form built from a string map. A few send a caller-built RequestBody, and the
 * GET methods put their map into the query string. Replies are parsed into BaseEntity, BaseModel
 * or a bare entity type by the converter the Retrofit instance carries. Nothing is sent until the
 * returned Call is executed or enqueued.
 */
package com.elvovel.chatroom.http;

import com.elvovel.chatroom.entity.AchievementEntity;
import com.elvovel.chatroom.entity.AddSongPkgListBean;
import com.elvovel.chatroom.entity.AttenListInfo;
import com.elvovel.chatroom.entity.BuyPropBean;
import com.elvovel.chatroom.entity.CanEnterRoomBean;
import com.elvovel.chatroom.entity.ChatMemberData;
import com.elvovel.chatroom.entity.ChatRoomSwitchBean;
import com.elvovel.chatroom.entity.CircleListEntity;
import com.elvovel.chatroom.entity.CommentData;
import com.elvovel.chatroom.entity.CreateRoomBean;
import com.elvovel.chatroom.entity.EmojiListEntity;
import com.elvovel.chatroom.entity.EmojiPackageEntity;
import com.elvovel.chatroom.entity.EreyDay;
import com.elvovel.chatroom.entity.FavMusicList;
import com.elvovel.chatroom.entity.FloatInfo;
import com.elvovel.chatroom.entity.FloatMusicListInfo;
import com.elvovel.chatroom.entity.GoFollowInfn;
import com.elvovel.chatroom.entity.HomeChannelListBean;
import com.elvovel.chatroom.entity.HomeRecommendEntity;
import com.elvovel.chatroom.entity.HotChatBean;
import com.elvovel.chatroom.entity.HotDanmuListInfo;
import com.elvovel.chatroom.entity.ImReleationInfo;
import com.elvovel.chatroom.entity.LevelEntity;
import com.elvovel.chatroom.entity.LikeList;
import com.elvovel.chatroom.entity.ListAdInfo;
import com.elvovel.chatroom.entity.LoginResponse;
import com.elvovel.chatroom.entity.MagicBoxAndInviteCodeBean;
import com.elvovel.chatroom.entity.MessageList;
import com.elvovel.chatroom.entity.MyBaseEntity;
import com.elvovel.chatroom.entity.MyGiftData;
import com.elvovel.chatroom.entity.MyVoicePackageEntity;
import com.elvovel.chatroom.entity.NewFavListInfo;
import com.elvovel.chatroom.entity.OrderEntity;
import com.elvovel.chatroom.entity.OtherUserInfo;
import com.elvovel.chatroom.entity.PartyInfoBean;
import com.elvovel.chatroom.entity.PayChannel;
import com.elvovel.chatroom.entity.PersoIllBean;
import com.elvovel.chatroom.entity.PersonGiftBean;
import com.elvovel.chatroom.entity.PersonTsBean;
import com.elvovel.chatroom.entity.PicsUserInfoBean;
import com.elvovel.chatroom.entity.PraiseEntity;
import com.elvovel.chatroom.entity.PropHeadAndSitBean;
import com.elvovel.chatroom.entity.PropMineBean;
import com.elvovel.chatroom.entity.PropRecordBean;
import com.elvovel.chatroom.entity.RankingType;
import com.elvovel.chatroom.entity.ReportInfo;
import com.elvovel.chatroom.entity.RewardListInfo;
import com.elvovel.chatroom.entity.RewardRecordInfo;
import com.elvovel.chatroom.entity.RoomListData;
import com.elvovel.chatroom.entity.RoomMarksBean;
import com.elvovel.chatroom.entity.RoomRankData;
import com.elvovel.chatroom.entity.SearchInfoBean;
import com.elvovel.chatroom.entity.SearchRoomBean;
import com.elvovel.chatroom.entity.SearchRoomListBean;
import com.elvovel.chatroom.entity.SearchUserListBean;
import com.elvovel.chatroom.entity.SeekTypeEntity;
import com.elvovel.chatroom.entity.ShareData;
import com.elvovel.chatroom.entity.SongListDetailBean;
import com.elvovel.chatroom.entity.StrategyInfo;
import com.elvovel.chatroom.entity.SystemMessageEntity;
import com.elvovel.chatroom.entity.ThirdStates;
import com.elvovel.chatroom.entity.TreasureBoxResultInfo;
import com.elvovel.chatroom.entity.UpdateVerInfo;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.UserInfoEntity;
import com.elvovel.chatroom.entity.UserUploadEntity;
import com.elvovel.chatroom.entity.WalletEntity;
import com.elvovel.chatroom.entity.WalletToken;
import com.elvovel.chatroom.entity.chatroom.RoomData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Retrofit.create turns this interface into a proxy, and that proxy holds no per-call state. A
 * returned Call runs once; clone() it to retry. Paths without a leading slash resolve under the
 * base URL's path, while paths starting with "/v1/" resolve from the host root and drop the base
 * path. For example, with a base path of /api/, "user/level" is sent to /api/user/level, but
 * "/v1/user/login" is sent to /v1/user/login.
 */
public interface ApiNormal {
    @POST(value = "user/setting_password")
    @FormUrlEncoded
    Call<BaseEntity<String>> setPassWord(@FieldMap Map<String, String> params);

    /**
     * The interface fixes no keys for the map, so which fields are present and spelled correctly
     * depends entirely on the caller.
     */
    @POST(value = "user/all_like_list")
    @FormUrlEncoded
    Call<BaseEntity<LikeList>> getAllLike(@FieldMap Map<String, String> params);

    @POST(value = "dynamic/set_additional_praise")
    @FormUrlEncoded
    Call<BaseEntity<String>> Addpraise(@FieldMap Map<String, String> params);

    @POST(value = "favorite/del")
    @FormUrlEncoded
    Call<BaseEntity<String>> DelFav(@FieldMap Map<String, String> params);

    @POST(value = " pay/order_callback")
    @FormUrlEncoded
    Call<BaseEntity<UserInfoEntity>> getPayBackInfo(@FieldMap Map<String, String> params);

    @POST(value = "user/payemoticon_type")
    @FormUrlEncoded
    Call<BaseEntity<String>> buyFace(@FieldMap Map<String, String> params);

    /**
     * Parses the payload as UserInfoEntity, the same type that reward, exchangeDiamon and sendGift
     * use. Code that handles an updated user record can therefore treat all of their replies
     * alike.
     */
    @POST(value = "user/unread_message")
    @FormUrlEncoded
    Call<BaseEntity<UserInfoEntity>> getMsgDots(@FieldMap Map<String, String> params);

    /**
     * Declared with the raw BaseEntity type, so no payload type is given. Callers can rely only on
     * the wrapper's own fields, as with every other raw BaseEntity or BaseModel method here.
     */
    @POST(value = "favorite/favorite_qxsc")
    @FormUrlEncoded
    Call<BaseEntity> cancelCollect(@FieldMap Map<String, String> params);

    /**
     * This is the counterpart of postCollectVoice under the script/ prefix; favorite/favorite_qxsc
     * and favorite/favorite_sc form the matching pair for cancelCollect and postCollect.
     */
    @POST(value = "script/yuyinbao_qxsc")
    @FormUrlEncoded
    Call<BaseEntity> cancelCollectVoice(@FieldMap Map<String, String> params);

    @POST(value = "user/emoticon_type")
    @FormUrlEncoded
    Call<BaseEntity<EmojiPackageEntity>> getFaceType(@FieldMap Map<String, String> params);

    @POST(value = "user/emoticon_type_send")
    @FormUrlEncoded
    Call<BaseEntity<EmojiListEntity>> getFaceList(@FieldMap Map<String, String> params);

    @POST(value = "subscribe/ranking_type")
    @FormUrlEncoded
    Call<BaseEntity<RankingType>> getRankingType(@FieldMap Map<String, String> params);

    /**
     * This is the only method whose payload is declared as List<String>. The converter needs a
     * list in the payload to fill it.
     */
    @POST(value = "favorite/add")
    @FormUrlEncoded
    Call<BaseEntity<List<String>>> AddFavorite(@FieldMap Map<String, String> params);

    @POST(value = "index/public_comment_add")
    @FormUrlEncoded
    Call<BaseEntity<CommentData>> postComment(@FieldMap Map<String, String> params);

    /**
     * addInit and checkInit are separate paths with different reply types. initFavorite reads a
     * String payload, while CheckinitFavorite declares raw BaseEntity.
     */
    @POST(value = "favorite/addInit")
    @FormUrlEncoded
    Call<BaseEntity<String>> initFavorite(@FieldMap Map<String, String> params);

    @POST(value = "favorite/checkInit")
    @FormUrlEncoded
    Call<BaseEntity> CheckinitFavorite(@FieldMap Map<String, String> params);

    @POST(value = "favorite/user_favorite_list_new")
    @FormUrlEncoded
    Call<BaseEntity<NewFavListInfo>> getNewFavList(@FieldMap Map<String, String> params);

    @POST(value = "favorite/favorite_sc")
    @FormUrlEncoded
    Call<BaseEntity> postCollect(@FieldMap Map<String, String> params);

    @POST(value = "favorite/musicDel")
    @FormUrlEncoded
    Call<BaseEntity<CircleListEntity>> DelMusic(@FieldMap Map<String, String> params);

    /**
     * Reads FavMusicList. AddMusicToFavorite only gets a String back, so a caller that wants the
     * updated list has to call this method again.
     */
    @POST(value = "favorite/musicList")
    @FormUrlEncoded
    Call<BaseEntity<FavMusicList>> getMusicList(@FieldMap Map<String, String> params);

    @POST(value = "favorite/addMusic")
    @FormUrlEncoded
    Call<BaseEntity<String>> AddMusicToFavorite(@FieldMap Map<String, String> params);

    @POST(value = "script/yuyinbao_sc")
    @FormUrlEncoded
    Call<BaseEntity> postCollectVoice(@FieldMap Map<String, String> params);

    /**
     * The reward result comes back as UserInfoEntity. The record and list queries that follow
     * parse RewardRecordInfo and RewardListInfo instead.
     */
    @POST(value = "script/reward_voice_packet")
    @FormUrlEncoded
    Call<BaseEntity<UserInfoEntity>> reward(@FieldMap Map<String, String> params);

    @POST(value = "script/reward_the_record")
    @FormUrlEncoded
    Call<BaseEntity<RewardRecordInfo>> getRewardRecordList(@FieldMap Map<String, String> params);

    @POST(value = "script/reward_the_list")
    @FormUrlEncoded
    Call<BaseEntity<RewardListInfo>> getRewardList(@FieldMap Map<String, String> params);

    @POST(value = "script/userscript_list")
    @FormUrlEncoded
    Call<BaseEntity<MyVoicePackageEntity>> getVoicePackage(@FieldMap Map<String, String> params);

    @POST(value = "config/magicbox")
    @FormUrlEncoded
    Call<BaseEntity<MagicBoxAndInviteCodeBean>> getMagicBoxAndInviteCode(@FieldMap Map<String, String> params);

    @POST(value = "help/strategy")
    @FormUrlEncoded
    Call<BaseEntity<StrategyInfo>> getStrategy(@FieldMap Map<String, String> params);

    @POST(value = "search/search_type")
    @FormUrlEncoded
    Call<BaseEntity<SeekTypeEntity>> getSeekType(@FieldMap Map<String, String> params);

    @POST(value = "index/notification_message")
    @FormUrlEncoded
    Call<BaseEntity<MessageList>> getMessageList(@FieldMap Map<String, String> params);

    @POST(value = "index/receive_praise")
    @FormUrlEncoded
    Call<BaseEntity<PraiseEntity>> getPraiseList(@FieldMap Map<String, String> params);

    @POST(value = "index/xiaoxi_all_read_pinglun")
    @FormUrlEncoded
    Call<BaseEntity> readAllMsg(@FieldMap Map<String, String> params);

    /**
     * Both song-list queries parse SongListDetailBean, so one handler can consume either reply;
     * they differ only in path.
     */
    @POST(value = "chat/song/music_list")
    @FormUrlEncoded
    Call<BaseEntity<SongListDetailBean>> getSongListDetail(@FieldMap Map<String, String> params);

    @POST(value = "chat/song/list")
    @FormUrlEncoded
    Call<BaseEntity<SongListDetailBean>> getMySongList(@FieldMap Map<String, String> params);

    /**
     * Parses RoomRankData, the same type returned by every charm and consume ranking GET further
     * down.
     */
    @POST(value = "chat/room/contribution_rank")
    @FormUrlEncoded
    Call<BaseEntity<RoomRankData>> getGongxianRank(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/search")
    @FormUrlEncoded
    Call<BaseEntity<SearchRoomBean>> searchRoom(@FieldMap Map<String, String> params);

    /**
     * Returns RoomData, which is also the reply type of exchangeMicro, pullToMicro, kickOutMicro,
     * getMyRoom and getInRoom.
     */
    @POST(value = "chat/room/info")
    @FormUrlEncoded
    Call<BaseEntity<RoomData>> getRoomInfo(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/members")
    @FormUrlEncoded
    Call<BaseEntity<ChatMemberData>> getChatMembers(@FieldMap Map<String, String> params);

    /**
     * This method is not form-encoded. The caller-built RequestBody is sent unchanged, and its own
     * media type becomes the Content-Type header. Choosing multipart or another format, and naming
     * its parts, is left to the caller.
     */
    @POST(value = "chat/room")
    Call<BaseEntity<CreateRoomBean>> createOrEditRoom(
            @Body
                    RequestBody body
    );

    @POST(value = "chat/room/labels")
    @FormUrlEncoded
    Call<BaseEntity<RoomMarksBean>> getRoomMarks(@FieldMap Map<String, String> params);

    /**
     * The three microphone moves share one map-in, RoomData-out shape and differ only in the last
     * path segment: exchange, up or down.
     */
    @POST(value = "chat/room/microphone/exchange")
    @FormUrlEncoded
    Call<BaseEntity<RoomData>> exchangeMicro(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/microphone/up")
    @FormUrlEncoded
    Call<BaseEntity<RoomData>> pullToMicro(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/microphone/down")
    @FormUrlEncoded
    Call<BaseEntity<RoomData>> kickOutMicro(@FieldMap Map<String, String> params);

    /**
     * changeMicAction and onMicSuccess declare raw BaseEntity, so only the wrapper's status is
     * available from their replies.
     */
    @POST(value = "chat/room/micstatus/change")
    @FormUrlEncoded
    Call<BaseEntity> changeMicAction(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/list")
    @FormUrlEncoded
    Call<BaseEntity<RoomListData>> getRoomList(@FieldMap Map<String, String> params);

    @POST(value = "chat/myroom")
    @FormUrlEncoded
    Call<BaseEntity<RoomData>> getMyRoom(@FieldMap Map<String, String> params);

    /**
     * The order is created through pay/orderpay and parsed as OrderEntity. The separate
     * getPayBackInfo call reads a UserInfoEntity payload.
     */
    @POST(value = "pay/orderpay")
    @FormUrlEncoded
    Call<BaseEntity<OrderEntity>> getOrder(@FieldMap Map<String, String> params);

    @POST(value = "pay/my_wallet")
    @FormUrlEncoded
    Call<BaseEntity<WalletEntity>> getWalletData(@FieldMap Map<String, String> params);

    @POST(value = "pay/exchange_jinbi")
    @FormUrlEncoded
    Call<BaseEntity<UserInfoEntity>> exchangeDiamon(@FieldMap Map<String, String> params);

    @POST(value = "user/all_gifts")
    @FormUrlEncoded
    Call<BaseEntity<MyGiftData>> getMyGifts(@FieldMap Map<String, String> params);

    @POST(value = "user/share_huidiao")
    @FormUrlEncoded
    Call<BaseEntity<String>> postShareCount(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/mute")
    @FormUrlEncoded
    Call<BaseEntity> closePublicScreen(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/set_unset_admin")
    @FormUrlEncoded
    Call<BaseEntity<LoginResponse>> setAdmin(@FieldMap Map<String, String> params);

    /**
     * Lock and unlock read different payload types: MyBaseEntity here and String from unlockRoom.
     */
    @POST(value = "chat/room/lock")
    @FormUrlEncoded
    Call<BaseEntity<MyBaseEntity>> getRoomLock(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/unlock")
    @FormUrlEncoded
    Call<BaseEntity<String>> unlockRoom(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/update_topic")
    @FormUrlEncoded
    Call<BaseEntity<String>> updateTopic(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/reward")
    @FormUrlEncoded
    Call<BaseEntity<UserInfoEntity>> sendGift(@FieldMap Map<String, String> params);

    /**
     * inRoom returns the room as RoomData, outRoom returns only the raw wrapper, and isInRoom
     * returns CanEnterRoomBean. These three share the chat/ prefix, not chat/room/.
     */
    @POST(value = "chat/inRoom")
    @FormUrlEncoded
    Call<BaseEntity<RoomData>> getInRoom(@FieldMap Map<String, String> params);

    @POST(value = "chat/outRoom")
    @FormUrlEncoded
    Call<BaseEntity> getOutRoom(@FieldMap Map<String, String> params);

    @POST(value = "chat/isInRoom")
    @FormUrlEncoded
    Call<BaseEntity<CanEnterRoomBean>> getCanEnterRoom(@FieldMap Map<String, String> params);

    @POST(value = "chat/kickedOutRoom")
    @FormUrlEncoded
    Call<BaseEntity> kickUserOut(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/audio_stream_update")
    @FormUrlEncoded
    Call<BaseEntity> onMicSuccess(@FieldMap Map<String, String> params);

    @POST(value = "login/userreg")
    @FormUrlEncoded
    Call<BaseEntity<UserInfo>> postReg(@FieldMap Map<String, String> params);

    /**
     * The QQ and WeChat logins, loginThird, postLogin and bindPhone all parse LoginResponse.
     * postReg parses UserInfo instead.
     */
    @POST(value = "login/qqlogin")
    @FormUrlEncoded
    Call<BaseEntity<LoginResponse>> postQQLogin(@FieldMap Map<String, String> params);

    @POST(value = "login/weixinlogin")
    @FormUrlEncoded
    Call<BaseEntity<LoginResponse>> postWXLogin(@FieldMap Map<String, String> params);

    @POST(value = "login/scanning_login")
    @FormUrlEncoded
    Call<BaseEntity> scanOrcoed(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/close")
    @FormUrlEncoded
    Call<BaseEntity> superManagerCloseRoom(@FieldMap Map<String, String> params);

    /**
     * The props calls list, buy, cancel, use and query bills. Cancel and use return
     * PropHeadAndSitBean, the same type as the list call, while buying returns BuyPropBean.
     */
    @POST(value = "chat/props/list")
    @FormUrlEncoded
    Call<BaseEntity<PropHeadAndSitBean>> getPropHeadOrSitList(@FieldMap Map<String, String> params);

    @POST(value = "chat/props/purchasing_list")
    @FormUrlEncoded
    Call<BaseEntity<PropMineBean>> getMyPropHeadOrSitList(@FieldMap Map<String, String> params);

    @POST(value = "chat/props/buy")
    @FormUrlEncoded
    Call<BaseEntity<BuyPropBean>> getBuyPropHeadOrSit(@FieldMap Map<String, String> params);

    @POST(value = "chat/props/cancel")
    @FormUrlEncoded
    Call<BaseEntity<PropHeadAndSitBean>> getCancelPropHeadOrSit(@FieldMap Map<String, String> params);

    @POST(value = "chat/props/using")
    @FormUrlEncoded
    Call<BaseEntity<PropHeadAndSitBean>> getUsePropHeadOrSit(@FieldMap Map<String, String> params);

    @POST(value = "chat/props/bill")
    @FormUrlEncoded
    Call<BaseEntity<PropRecordBean>> getPropRecord(@FieldMap Map<String, String> params);

    /**
     * The add, delete and delete_all song calls declare raw BaseEntity, so only the wrapper says
     * whether they succeeded. Re-read the list with getMySongList afterwards.
     */
    @POST(value = "chat/song/packages_list")
    @FormUrlEncoded
    Call<BaseEntity<AddSongPkgListBean>> getAddSongPkgList(@FieldMap Map<String, String> params);

    @POST(value = "chat/song/add_to_mylist")
    @FormUrlEncoded
    Call<BaseEntity> uploadSongToMyList(@FieldMap Map<String, String> params);

    @POST(value = "chat/song/delete_from_mylist")
    @FormUrlEncoded
    Call<BaseEntity> deleteMySong(@FieldMap Map<String, String> params);

    @POST(value = "chat/song/delete_all")
    @FormUrlEncoded
    Call<BaseEntity> clearMySongList(@FieldMap Map<String, String> params);

    @POST(value = "index/suspension_window_list")
    @FormUrlEncoded
    Call<BaseEntity<FloatInfo>> getFloatList(@FieldMap Map<String, String> params);

    @POST(value = "index/suspension_window_info")
    @FormUrlEncoded
    Call<BaseEntity<FloatMusicListInfo>> getFloatMusicList(@FieldMap Map<String, String> params);

    /**
     * The body is sent as built by the caller, the same way as createOrEditRoom, with no form
     * encoding applied here.
     */
    @POST(value = "voice/user_feedback")
    Call<BaseEntity> postFeedback(
            @Body
                    RequestBody body
    );

    @POST(value = "voice/advlist")
    @FormUrlEncoded
    Call<BaseEntity<ListAdInfo>> getBannerList(@FieldMap Map<String, String> params);

    @POST(value = "config/system_switch")
    @FormUrlEncoded
    Call<BaseEntity<ChatRoomSwitchBean>> getChatRoomSwitch(@FieldMap Map<String, String> params);

    @POST(value = "user/gift_wall")
    @FormUrlEncoded
    Call<BaseEntity<PersonGiftBean>> getGiftWall(@FieldMap Map<String, String> params);

    @POST(value = "user/user_popups")
    @FormUrlEncoded
    Call<BaseEntity<OtherUserInfo>> getOtherUserInfo(@FieldMap Map<String, String> params);

    /**
     * This is the first path with a leading slash. It and every "/v1/" path after it resolve from
     * the host root rather than under the base URL's path.
     */
    @POST(value = "/v1/user/login")
    @FormUrlEncoded
    Call<BaseEntity<LoginResponse>> postLogin(@FieldMap Map<String, String> params);

    /**
     * These two overloads share one path, and Java picks between them by argument type. A Map
     * sends form fields and reads a String payload, while a RequestBody is sent as-is and reads
     * UserInfoEntity.
     */
    @POST(value = "user/perfect_information")
    @FormUrlEncoded
    Call<BaseEntity<String>> updateUserInfo(@FieldMap Map<String, String> params);

    @POST(value = "user/perfect_information")
    Call<BaseEntity<UserInfoEntity>> updateUserInfo(
            @Body
                    RequestBody body
    );

    @POST(value = "voice/share")
    @FormUrlEncoded
    Call<BaseEntity<ShareData>> getShareData(@FieldMap Map<String, String> params);

    @POST(value = "/v1/feedback/create")
    @FormUrlEncoded
    Call<BaseEntity<String>> suggestHelp(@FieldMap Map<String, String> params);

    /**
     * This method and postForgetSmssend, deleteAccountSms and the bind validateCode GETs each hit
     * their own validateCode path. All of them declare raw BaseEntity.
     */
    @POST(value = "/v1/user/login/validateCode")
    @FormUrlEncoded
    Call<BaseEntity> postSmssend(@FieldMap Map<String, String> params);

    @POST(value = "chat/room/craps")
    @FormUrlEncoded
    Call<BaseEntity> playRandom(@FieldMap Map<String, String> params);

    @POST(value = "user/level")
    @FormUrlEncoded
    Call<BaseEntity<LevelEntity>> getUserLevel(@FieldMap Map<String, String> params);

    /**
     * achievement and ereytask both parse EreyDay. The GET getachievement uses another path and
     * parses AchievementEntity.
     */
    @POST(value = "user/achievement")
    @FormUrlEncoded
    Call<BaseEntity<EreyDay>> achievement(@FieldMap Map<String, String> params);

    @POST(value = "user/today_renwu")
    @FormUrlEncoded
    Call<BaseEntity<EreyDay>> ereytask(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/loginThird")
    @FormUrlEncoded
    Call<BaseEntity<LoginResponse>> loginThird(@FieldMap Map<String, String> params);

    /**
     * Binding is a form POST, while unbindWeChat is a GET whose map goes into the query string.
     * Both read a UserInfo payload.
     */
    @POST(value = "/v1/user/thirdpartybind/bind")
    @FormUrlEncoded
    Call<BaseEntity<UserInfo>> bindWeChat(@FieldMap Map<String, String> params);

    /**
     * These search calls parse the whole reply straight into the bean, with no BaseEntity wrapper.
     * Any status fields must therefore exist on the bean types themselves.
     */
    @POST(value = "/v1/search/user")
    @FormUrlEncoded
    Call<SearchUserListBean> getUserListSearch(@FieldMap Map<String, String> params);

    @POST(value = "/v1/search/")
    @FormUrlEncoded
    Call<SearchInfoBean> getUserSearch(@FieldMap Map<String, String> params);

    @POST(value = "/v1/search/chatroom")
    @FormUrlEncoded
    Call<SearchRoomListBean> getRoomListSearch(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/update/sign")
    @FormUrlEncoded
    Call<BaseEntity<String>> updateUserSign(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/update/sex")
    @FormUrlEncoded
    Call<BaseEntity<String>> updateUserSex(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/update/nickname")
    @FormUrlEncoded
    Call<BaseEntity<String>> updateEditNickName(@FieldMap Map<String, String> params);

    /**
     * The avatar upload also returns a bare UserUploadEntity, and onPostUserPics below returns a
     * bare PicsUserInfoBean.
     */
    @POST(value = "/v1/user/update/headimage")
    Call<UserUploadEntity> updateUserInfoAvator(
            @Body
                    RequestBody body
    );

    /**
     * Real-name step 2 (ManualRealNameIdPicsActivity): name, ID number and the two ID photos
     * (file1 front, file2 back); the account goes under review.
     */
    @POST(value = "/v1/user/realname/manual")
    Call<BaseEntity<String>> manualRealName(
            @Body
                    RequestBody body
    );

    @POST(value = "/v1/user/update/personPicture")
    Call<PicsUserInfoBean> onPostUserPics(
            @Body
                    RequestBody body
    );


    @POST(value = "/v1/user/update/interest")
    @FormUrlEncoded
    Call<BaseEntity> getInterest(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/update/birthday")
    @FormUrlEncoded
    Call<BaseEntity<String>> updateSexBirth(@FieldMap Map<String, String> params);


    /**
     * The own-profile query is a form POST, while the homepage query for a user is a GET. Both
     * parse UserInfo.
     */
    @POST(value = "/v1/user/info/mine")
    @FormUrlEncoded
    Call<BaseEntity<UserInfo>> getUserInfoMine(@FieldMap Map<String, String> params);

    /**
     * For a GET, each map entry becomes a url-encoded query parameter, and an empty map adds no
     * query string. Null keys or values fail the call just as they do for form fields.
     */
    @GET(value = "/v1/user/homepage")
    Call<BaseEntity<UserInfo>> getUserInfo(@QueryMap Map<String, String> params);

    @GET(value = "/v1/user/thirdpartybind/unbind")
    Call<BaseEntity<UserInfo>> unbindWeChat(@QueryMap Map<String, String> params);

    @GET(value = "/v1/message/list")
    Call<BaseEntity<SystemMessageEntity>> getSystemMessage(@QueryMap Map<String, String> params);

    @GET(value = "/v1/category/tipcategory")
    Call<ReportInfo> getReportTypeList(@QueryMap Map<String, String> params);

    /**
     * The fans and followed-user lists share AttenListInfo. addAtten and cancelAtten change the
     * relation but return only the raw wrapper.
     */
    @GET(value = "/v1/user/attention/fans/list")
    Call<BaseEntity<AttenListInfo>> getFansList(@QueryMap Map<String, String> params);

    @GET(value = "/v1/user/attention/user/list")
    Call<BaseEntity<AttenListInfo>> getAttenList(@QueryMap Map<String, String> params);

    @POST(value = "/v1/user/attention/user")
    @FormUrlEncoded
    Call<BaseEntity> addAtten(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/attention/user/remove")
    @FormUrlEncoded
    Call<BaseEntity> cancelAtten(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/personPicture/delete")
    @FormUrlEncoded
    Call<BaseEntity<String>> deleteUserPics(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/forgetpassword")
    @FormUrlEncoded
    Call<BaseEntity<String>> setUserForgetPasswrod(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/setpassword")
    @FormUrlEncoded
    Call<BaseEntity<String>> setUserInfoPasswrod(@FieldMap Map<String, String> params);


    @POST(value = "/v1/user/updatepassword")
    @FormUrlEncoded
    Call<BaseEntity<String>> editPassWord(@FieldMap Map<String, String> params);

    /**
     * setEditUserinfo sends a caller-built body. setEditUserinfos POSTs to the same path with its
     * map in the URL query string and an empty request body.
     */
    @POST(value = "/v1/user/updateUser")
    Call<BaseEntity> setEditUserinfo(
            @Body
                    RequestBody body
    );

    @POST(value = "/v1/user/updateUser")
    Call<BaseEntity> setEditUserinfos(@QueryMap Map<String, String> params);

    /**
     * This is a GET even though it sets a value, so the setting travels in the query string, as
     * with unbindWeChat and thirdSkip.
     */
    @GET(value = "/v1/user/setChatNotification")
    Call<BaseEntity> setChatNotification(@QueryMap Map<String, String> params);

    /**
     * The push and list calls both parse unwrapped types, HotChatBean and HotDanmuListInfo, rather
     * than BaseEntity.
     */
    @POST(value = "/v1/chatsquare/push")
    @FormUrlEncoded
    Call<HotChatBean> onPushHotChat(@FieldMap Map<String, String> params);

    @GET(value = "/v1/home/chatSquare")
    Call<HotDanmuListInfo> getHostDanmuList(@QueryMap Map<String, String> params);

    /**
     * The column list and the recommend index are separate GETs under /v1/home/ with their own
     * payload types.
     */
    @GET(value = "/v1/home/index/column")
    Call<BaseEntity<HomeChannelListBean>> getHomeChannelList(@QueryMap Map<String, String> params);

    @GET(value = "/v1/home/index")
    Call<BaseEntity<HomeRecommendEntity>> getHomeRecommend(@QueryMap Map<String, String> params);

    @POST(value = " /v1/user/attention/checkRelation")
    @FormUrlEncoded
    Call<ImReleationInfo> getCheckRelation(@FieldMap Map<String, String> params);


    /**
     * The report is sent as a caller-built RequestBody. getReportTypeList supplies the categories
     * and parses an unwrapped ReportInfo.
     */
    @POST(value = "/v1/tipoffs/create")
    Call<BaseEntity> reportRoom(
            @Body
                    RequestBody body
    );

    /**
     * The deleteUser form call pairs with deleteAccountSms, which requests the code through its
     * own validateCode path.
     */
    @POST(value = "/v1/user/deleteUser")
    @FormUrlEncoded
    Call<BaseEntity<String>> deleteUser(@FieldMap Map<String, String> params);

    /**
     * Parses BaseModel rather than BaseEntity, the same as the secondary password, checkChannel,
     * getServiceWay and bindPhoneNumber calls.
     */
    @GET(value = "/v1/voucher/center/channelList")
    Call<BaseModel<PayChannel>> getPayChannel(@QueryMap Map<String, String> params);

    @GET(value = "/v1/user/app/third/skip")
    Call<BaseEntity<ThirdStates>> thirdSkip(@QueryMap Map<String, String> params);

    /**
     * The six charm ranking GETs differ only in their last path segment (day, yesterday,
     * lastmonth, lastweek, month, week). Each one passes its map through as query parameters.
     */
    @GET(value = "/v1/rank/charm/day")
    Call<BaseEntity<RoomRankData>> getCharmDayRank(@QueryMap Map<String, String> params);

    @GET(value = "/v1/rank/charm/yesterday")
    Call<BaseEntity<RoomRankData>> getCharmLastDayRank(@QueryMap Map<String, String> params);

    @GET(value = "/v1/rank/charm/lastmonth")
    Call<BaseEntity<RoomRankData>> getCharmLastMonthRank(@QueryMap Map<String, String> params);

    @GET(value = "/v1/rank/charm/lastweek")
    Call<BaseEntity<RoomRankData>> getCharmLastWeekRank(@QueryMap Map<String, String> params);

    @GET(value = "/v1/rank/charm/month")
    Call<BaseEntity<RoomRankData>> getCharmMonthRank(@QueryMap Map<String, String> params);

    @GET(value = "/v1/rank/charm/week")
    Call<BaseEntity<RoomRankData>> getCharmWeekRank(@QueryMap Map<String, String> params);

    /**
     * showUserGift declares a raw wrapper, while showUserGiftNew parses PersonGiftBean, the same
     * type as getGiftWall.
     */
    @POST(value = "/v1/chatroom/reward/showUserGift")
    @FormUrlEncoded
    Call<BaseEntity> getGiftList(@FieldMap Map<String, String> params);

    @POST(value = "/v1/chatroom/reward/showUserGiftNew")
    @FormUrlEncoded
    Call<BaseEntity<PersonGiftBean>> getUserGiftList(@FieldMap Map<String, String> params);

    /**
     * The six consume ranking GETs mirror the charm group. Their segments are lastday, lastMonth
     * and Month, sent with exactly that case.
     */
    @GET(value = "/v1/rank/consume/day")
    Call<BaseEntity<RoomRankData>> getConsumeDayRank(@QueryMap Map<String, String> params);

    @GET(value = "/v1/rank/consume/lastday")
    Call<BaseEntity<RoomRankData>> getConsumeLastDayRank(@QueryMap Map<String, String> params);

    @GET(value = "/v1/rank/consume/lastMonth")
    Call<BaseEntity<RoomRankData>> getConsumeLastMonthRank(@QueryMap Map<String, String> params);

    @GET(value = "/v1/rank/consume/lastweek")
    Call<BaseEntity<RoomRankData>> getConsumeLastWeekRank(@QueryMap Map<String, String> params);

    @GET(value = "/v1/rank/consume/Month")
    Call<BaseEntity<RoomRankData>> getConsumeMonthRank(@QueryMap Map<String, String> params);

    @GET(value = "/v1/rank/consume/week")
    Call<BaseEntity<RoomRankData>> getConsumeWeekRank(@QueryMap Map<String, String> params);

    /**
     * Listing and applying headwear use separate paths with unwrapped reply types: PersoIllBean
     * here and PersonTsBean from setPersonIllList.
     */
    @POST(value = "/v1/userheadwear/getuserheadwear")
    @FormUrlEncoded
    Call<PersoIllBean> getPersonIllList(@FieldMap Map<String, String> params);

    @POST(value = "/v1/chatroom/member/follow")
    @FormUrlEncoded
    Call<GoFollowInfn> goToroom(@FieldMap Map<String, String> params);

    @GET(value = "/v1/chatroom/attention/list")
    Call<BaseEntity<PartyInfoBean>> getPartyList(@QueryMap Map<String, String> params);

    @GET("user/get_achievement")
    Call<BaseEntity<AchievementEntity>> getachievement(@QueryMap Map<String, String> params);

    /**
     * bindPhone and bindPhoneNumber POST the same form to the same path. They differ only in how
     * the reply is parsed: BaseEntity<LoginResponse> here and BaseModel there.
     */
    @POST(value = "/v1/user/bindPhoneNumber")
    @FormUrlEncoded
    Call<BaseEntity<LoginResponse>> bindPhone(@FieldMap Map<String, String> params);

    @GET(value = "/v1/feedback/init")
    Call<BaseModel<String>> getServiceWay(@QueryMap Map<String, String> params);

    /**
     * Joining reads only the raw wrapper. getTreasureBoxList below parses a bare
     * TreasureBoxResultInfo.
     */
    @POST(value = "/v1/chatroom/treasurebox/join")
    @FormUrlEncoded
    Call<BaseEntity> scrambleSeat(@FieldMap Map<String, String> params);

    @POST(value = "/v1/chatroom/treasurebox/getTBoxAllot")
    @FormUrlEncoded
    Call<TreasureBoxResultInfo> getTreasureBoxList(@FieldMap Map<String, String> params);

    @POST(value = "/v1/chatroom/delete/voice")
    @FormUrlEncoded
    Call<BaseEntity> delteRoomVoice(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/secondaryPwd/setPassword")
    @FormUrlEncoded
    Call<BaseModel> setSecondPassword(@FieldMap Map<String, String> params);

    /**
     * checkPassword is the only secondary-password call with a typed payload, a WalletToken. The
     * set and update calls return raw BaseModel.
     */
    @POST(value = "/v1/user/secondaryPwd/checkPassword")
    @FormUrlEncoded
    Call<BaseModel<WalletToken>> toCheckConfirmPassword(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/secondaryPwd/updatePassword")
    @FormUrlEncoded
    Call<BaseModel> updateSecondPassword(@FieldMap Map<String, String> params);


    /**
     * This method takes no parameters, so Retrofit sends a plain GET with no query string.
     */
    @GET(value = "/v1/withdraw/checkChannel")
    Call<BaseModel> checkChannel();

    @GET(value = "/v1/user/secondaryPwd/checkPwdSetting")
    Call<BaseModel> checkSecondPassword(@QueryMap Map<String, String> params);

    /**
     * getBindPhoneMsgCode and bindPhoneMsgSend are the same GET on the same path with the same
     * reply type, so they build identical requests.
     */
    @GET(value = "/v1/user/bind/validateCode")
    Call<BaseEntity> getBindPhoneMsgCode(@QueryMap Map<String, String> params);


    @POST(value = "/v1/user/bindPhoneNumber")
    @FormUrlEncoded
    Call<BaseModel> bindPhoneNumber(@FieldMap Map<String, String> params);

    @GET(value = "/v1/user/bind/validateCode")
    Call<BaseEntity> bindPhoneMsgSend(@QueryMap Map<String, String> params);

    @POST(value = "/v1/user/forget/validateCode")
    @FormUrlEncoded
    Call<BaseEntity> postForgetSmssend(@FieldMap Map<String, String> params);
    @POST(value = "/v1/userheadwear/headwear/use")
    @FormUrlEncoded
    Call<PersonTsBean> setPersonIllList(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/delete/validateCode")
    @FormUrlEncoded
    Call<BaseEntity> deleteAccountSms(@FieldMap Map<String, String> params);

    /**
     * The payment call reads a String payload. getPayChannel lists the channels through
     * BaseModel<PayChannel>.
     */
    @POST(value = "/v1/voucher/center/paid")
    @FormUrlEncoded
    Call<BaseEntity<String>> onUserPay(@FieldMap Map<String, String> params);

    /**
     * Parses a bare UpdateVerInfo, with no BaseEntity wrapper, so any status must be read from the
     * bean itself.
     */
    @POST(value = "/v1/index/appversion/getupdateinfo")
    @FormUrlEncoded
    Call<UpdateVerInfo> getUpdateInfo(@FieldMap Map<String, String> params);

    @POST(value = "/v1/user/app/skip")
    @FormUrlEncoded
    Call<BaseEntity<String>> onChecktPasswordUserInfo(@FieldMap Map<String, String> params);

    /**
     * Like every method here, logout does nothing until its Call is executed or enqueued.
     */
    @POST(value = "/v1/user/loginout")
    @FormUrlEncoded
    Call<BaseEntity<String>> onLoginOut(@FieldMap Map<String, String> params);
}
