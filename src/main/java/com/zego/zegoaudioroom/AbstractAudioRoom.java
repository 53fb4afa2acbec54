package com.zego.zegoaudioroom;

import android.content.Context;

import com.zego.zegoaudioroom.callback.ZegoBigRoomMessageDelegate;
import com.zego.zegoaudioroom.callback.ZegoConversationMessageDelegate;
import com.zego.zegoaudioroom.callback.ZegoCreateConversationDelegate;
import com.zego.zegoaudioroom.callback.ZegoCustomCommandDelegate;
import com.zego.zegoaudioroom.callback.ZegoGetConversationInfoDelegate;
import com.zego.zegoaudioroom.callback.ZegoRoomMessageDelegate;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoUser;

/**
 * Static settings forward straight to ZegoLiveRoom and are shared process-wide. Room, stream and
 * message operations are per-instance and left to subclasses.
 */
abstract class AbstractAudioRoom {
    /**
     * Holds Integer.MIN_VALUE until setBusinessType is first called. Being static, one value is
     * shared by every instance.
     */
    protected static int businessType = Integer.MIN_VALUE;
    /**
     * Null until setUser is called. It is stored even when the SDK rejects the user.
     */
    protected static String currentUserId;




    // -------------------------------- general utilities ------------------------------------------
    /**
     * 获取SDK版本号
     *
     * @return 当前SDK版本号
     */
    public static String version() {
        return ZegoLiveRoom.version();
    }

    /**
     * 获取SDK版本号（２）
     *
     * @return 当前SDK版本号
     */
    public static String version2() {
        return ZegoLiveRoom.version2();
    }

    /**
     * 设置是否使用测试环境
     *
     * @param testEnv true：测试环境 false：正式环境
     */
    public static void setUseTestEnv(boolean testEnv) {
        // These static setters keep no copy here. Only setUser and setBusinessType also record
        // their value in this class.
        ZegoLiveRoom.setTestEnv(testEnv);
    }

    /**
     * 设置是否输出 debug 信息
     */
    public static void setVerbose(boolean verbose) {
        ZegoLiveRoom.setVerbose(verbose);
    }

    /**
     * 上传日志
     */
    public static void uploadLog() {
        ZegoLiveRoom.uploadLog();
    }

    /**
     * 获取支持的最大拉流路数
     *
     * @return 最大拉流路数
     */
    public static int getMaxPlayChannelCount() {
        return ZegoLiveRoom.getMaxPlayChannelCount();
    }

    /**
     * 设置是否启用音频预处理
     *
     * @param enable             是否启用音频预处理
     *
     * 已废弃，请使用 enableAudioPrep2
     */
    @Deprecated
    public static void enableAudioPrep(boolean enable) {
        // Takes no parameter set; enableAudioPrep2 passes a ZegoExtPrepSet along with the switch.
        ZegoLiveRoom.enableAudioPrep(enable);
    }

    /**
     * 设置是否启用音频预处理
     *
     * @param enable             是否启用音频预处理
     * @param prepSet            预处理参数
     */
    public static void enableAudioPrep2(boolean enable, ZegoExtPrepSet prepSet) {
        ZegoLiveRoom.enableAudioPrep2(enable, prepSet);
    }

    /**
     * 设置用户id和用户名.
     *
     * @param userID             用户 id
     * @param userName           用户名称
     * @return                   设置是否成功
     */
    public static boolean setUser(String userID, String userName) {
        // Recorded before the SDK call and kept even if ZegoLiveRoom.setUser returns false.
        // Callers must check the return value to know whether it took effect.
        currentUserId = userID;
        return ZegoLiveRoom.setUser(userID, userName);
    }

    /**
     * 设置业务类型
     */
    public static void setBusinessType(int businessType) {
        // Cached in the shared static field first, then passed to the SDK. A later call overwrites
        // both.
        AbstractAudioRoom.businessType = businessType;
        ZegoLiveRoom.setBusinessType(businessType);
    }

    /**
     * 设置音频设备模式
     * @param mode 设置模式
     */
    public static void setAudioDeviceMode(int mode) {
        ZegoLiveRoom.setAudioDeviceMode(mode);
    }
    /**
     * Package-private, like every abstract member here, so only subclasses in this package can
     * supply it.
     */
    abstract void setUserStateUpdate(boolean enable);

    // --------------------------------- Init and login ------------------------------------------
    /**
     * 初始化 SDK
     *
     * @param appId    分配给开发者的应用ID
     * @param appSign  签名数据
     * @param context  Context
     * @return         初始化是否成功
     */
    abstract boolean initWithAppId(long appId, byte[] appSign, Context context);

    /**
     * Package-private, so the ZegoLiveRoom instance can only be reached from this package.
     */
    abstract ZegoLiveRoom getLiveRoomInstance();
    abstract void setAudioRoomDelegate(ZegoAudioRoomDelegate roomDelegate);
    /**
     * 反初始化
     */
    abstract void unInit();

    /**
     * 登录房间
     *
     * @param roomId   要登录的房间id
     * @return         登录房间是否成功
     */
    abstract boolean loginRoom(String roomId, ZegoLoginAudioRoomCallback callback);

    // 设置直播事件回调
    abstract void setAudioLiveEventDelegate(ZegoAudioLiveEventDelegate liveEventDelegate);

    /**
     * 退出房间
     */
    abstract boolean logoutRoom();
    // --------------------------------- Live stream ----------------------------------------------
    /**
     * 开始推流
     *
     * @return                   开始推流是否成功
     */
    abstract boolean startPublish();


    // -------------------- Audio publish --------------------
    /**
     *   设置推流的回调
     *
     * @param publisherDelegate  事件回调。
     */
    abstract void setAudioPublisherDelegate(ZegoAudioLivePublisherDelegate publisherDelegate);

    /**
     * 设置音频前处理回调
     *
     * @param audioPrepDelegate2             音频预处理回调
     */
    abstract void setAudioPrepDelegate2(ZegoAudioPrepDelegate2 audioPrepDelegate2);
    /**
     * 设置是否手动推流
     *
     * @param enable      是/否
     */
    abstract void setManualPublish(boolean enable);
    /**
     * 设置推流码率.
     *
     * @param bitrate            码率
     * @return                   设置结果
     */
    abstract boolean setAudioBitrate(int bitrate);
    /**
     * 设置 audio chanel
     * @param audioChannelCount 通道数量
     */
    abstract void setAudioChannelCount(int audioChannelCount);

    /**
     * 停止推流
     *
     * @return                   停止推流是否成功
     */
    abstract boolean stopPublish();

    /**
     * 设置延迟模式
     *
     * @param mode               延迟模式
     */
    abstract void setLatencyMode(int mode);

    /**
     * 获取采集的声音大小
     *
     * @return 声音大小
     */
    abstract float getCaptureSoundLevel();

    /**
     * 获取指定流的声音大小
     * @param streamId 流的ID
     * @return 这个流对应的声音大小
     */
    abstract float getSoundLevelOfStream(String streamId);
    /**
     * 设置采集的声音大小
     * @param volume 设置声音大小
     */
    abstract void setCaptureVolume(int volume);
    /**
     * 设置是否开启麦克风
     *
     * @param enable             是否开启麦克风
     */
    abstract boolean enableMic(boolean enable);
    /**
     * 屏蔽或开启 MIC 设备推流
     *
     * @param enable 是否屏蔽或开启 MIC 设备推流
     * @return 屏蔽或开启 MIC 设备推流 是否成功
     */
    abstract boolean enableMicDevice(boolean enable);

    /**
     * 重新推流
     *
     * @return  重新推流是否成功
     */
    abstract boolean restartPublishStream();

    /**
     *   暂停模块
     */
    abstract void pauseModule(int module);

    /**
     *  恢复模块
     */
    abstract void resumeModule(int module);

    /**
     * 暂停音频模块
     */
    abstract void pauseAudioModule();

    /**
     * 恢复音频模块
     */
    abstract void resumeAudioModule();

    // -------------------- Audio play --------------------
    /**
     * 设置拉流的回调
     *
     * @param playerCallback  事件回调。
     */
    abstract void setAudioPlayerDelegate(ZegoAudioLivePlayerDelegate playerCallback);
    /**
     * This overload targets one stream and returns a result. The single-argument setPlayVolume
     * below returns nothing.
     */
    abstract boolean setPlayVolume(int volume, String streamId);

    /**
     * 重新拉流
     *
     * @param streamID           要重新拉的流ID
     * @return                   重新拉流是否成功
     */
    abstract boolean restartPlayStream(String streamID);
    /**
     * 设置拉流音量
     *
     * @param volume 音量
     */
    abstract void setPlayVolume(int volume);

    // -------------------- Audio AV Engine --------------------
    abstract void setAudioAVEngineDelegate(ZegoAudioAVEngineDelegate delegate);

    // -------------------- Audio Record ------------------
    abstract void setAudioRecordDelegate(ZegoAudioLiveRecordDelegate delegate);

    /**
     * The deviceName passed to this delegate is compared against the constants in
     * ZegoAudioDeviceEventDelegate.
     */
    abstract void setAudioDeviceEventDelegate(ZegoAudioDeviceEventDelegate delegate);
    // -------------------- Audio PrepareDelegate ------------------
    /**
     * 设置音频前处理回调
     *
     * @param audioPrepareDelegate             音频预处理回调
     */
    @Deprecated
    abstract void setAudioPrepareDelegate(ZegoAudioPrepareDelegate audioPrepareDelegate);
    /**
     * 设置 loopback 音量
     *
     * @param volume             音量
     */
    abstract void setLoopbackVolume(int volume);
    /**
     * 启动/关闭耳返
     *
     * @param enable             是否开启耳返
     * @return                   开启耳返是否操作成功
     */
    abstract boolean enableLoopback(boolean enable);

    // --------------------------------- Communication --------------------------------------------
    /**
     * 给房间内该用户发送自定义命令
     *
     * @param memberList         用户列表
     * @param content             自定义命令
     * @param customCommandCallback             自定义命令回调
     * @return                   发送自定义是否成功
     */
    abstract boolean sendCustomCommand(ZegoUser[] memberList, String content, ZegoCustomCommandDelegate customCommandCallback);

    /**
     * 发送房间消息
     *
     * @param msgCategory        消息类别
     * @param msgType            消息类型
     * @param msgPriority        消息优先级
     * @param content            消息内容
     * @param roomMessageCallback   房间消息回调
     * @return                   发送房间消息是否成功
     */
    abstract boolean sendRoomMessage(int msgCategory, int msgType, int msgPriority, String content, ZegoRoomMessageDelegate roomMessageCallback);

    /**
     * 发送大房间消息
     *
     * @param msgCategory                        消息类别
     * @param msgType                            消息类型
     * @param content                            消息内容
     * @param bigRoomMessageCallback             大房间消息回调
     * @return                                   发送大房间消息是否成功
     */
    abstract boolean sendBigRoomMessage(int msgCategory, int msgType, final String content, ZegoBigRoomMessageDelegate bigRoomMessageCallback);

    /**
     * 创建会话
     *
     * @param conversationID                    会话id
     * @param memberList                        会话成员列表
     * @param createConversationCallback         创建会话回调
     * @return                                   创建会话是否成功
     */
    abstract boolean createConversation(String conversationID, ZegoUser[] memberList, ZegoCreateConversationDelegate createConversationCallback);

    /**
     * 发送房间消息
     *
     * @param category                 消息类别
     * @param type                    消息类型
     * @param content                     消息内容
     * @param roomMessageCallback        room消息回调
     * @return                   发送房间消息是否成功
     */
    abstract boolean sendRoomMessage(int category, int type, String content, ZegoRoomMessageDelegate roomMessageCallback);
    /**
     *
     * @param category                    会话消息类型
     * @param conversationID             会话id
     * @param content              会话消息内容
     * @param sendConversationMessageCallback              发送会话消息回调
     * @return 发送会话消息是否成功
     */
    abstract boolean sendConversationMessage(int category, String conversationID, String content, ZegoConversationMessageDelegate sendConversationMessageCallback);

    /**
     * 获取会话信息
     *
     * @param conversationID            会话id
     * @param getConversationInfoCallback         获取会话信息回调
     * @return                   获取会话信息是否成功
     */
    abstract boolean getConversationInfo(String conversationID, ZegoGetConversationInfoDelegate getConversationInfoCallback);

    /**
     * 启动/关闭系统采集音频数据
     *
     * @param config             音频录制配置
     * @return                   操作是否成功
     */
    abstract boolean enableSelectedAudioRecord(ZegoAudioRecordConfig config);

    /**
     * 启动/关闭系统采集音频数据
     *
     * @param enable             录制开关
     * @param type               开启录制类型
     * @return                   操作是否成功
     */
    @Deprecated
    abstract boolean enableSelectedAudioRecord(int enable, int type);

    /**
     * 启动/关闭混音
     * @param enable             是否开启混音
     * @return                   操作是否成功
     */
    abstract boolean enableAux(boolean enable);
    /**
     * Volume and mute for the aux input are set apart from enableAux; turning aux on does not
     * reset them.
     */
    abstract void setAuxVolume(int volume);
    /**
     * Returns whether the mute change succeeded, unlike setAuxVolume.
     */
    abstract boolean muteAux(boolean mute);
    /**
     * 设置是否开启扬声器
     */
    abstract boolean enableSpeaker(boolean enable);
    /**
     * 回音消除
     *
     * @param onOff              是否启动回音消除
     */
    abstract void enableAEC(boolean onOff);
    /**
     * 当插入耳机后是否启动回音消除
     *
     * @param enable             是否启动回音消除开关
     */
    abstract void enableAECWhenHeadsetDetected(boolean enable);
    /**
     * DTX, 非持续传输, 当麦静音(不说话)时可使用非持续传输节省流量
     */
    abstract void enableDTX(boolean onOff);
    /**
     * 噪音抑制
     */
    abstract boolean enableNoiseSuppress(boolean onOff);
    /**
     * 自动增益控制(Automatic Gain Control)
     *
     * @param onOff              是否启动自动增益控制
     */
    abstract void enableAGC(boolean onOff);
    /**
     * 设置是否使用内置扬声器
     * @param onOff 是否使用内置扬声器
     */
    abstract boolean setBuiltinSpeakerOn(boolean onOff);
}
