package com.elvovel.chatroom.entity;

/**
 * Push message payload; type selects the action to take.
 */
public class JpushBean {
      public String unid;
      public int type;    //0 文本 1 图片 2 语音 3 视频 4 版本更新 5 我的相册更新 6 房间结束关闭 7 语音房进入直播间
      public String id;  //房间ID,, 音乐主页的id
      public String url;
    public DynamicEntity dyinfo; //详情


}
