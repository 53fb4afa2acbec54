package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * Serializable, so every field here, including the UI flags, is carried along when the object is
 * serialized.
 */
public class MusicEntity implements Serializable {

    public String id;//音乐唯一id
    public String nid;
    public String typeid;//音乐分类，类别id
    public String type;//音乐分类，类别名称
    public String adate;//音乐上传时间
    public String title;//音乐名称
    public String url;//音乐地址
    /**
     * The "no"/"yes" flags default to "no" when absent.
     */
    public String isneedfx = "no";//是否需要购买 no / yes
    public String isneedsf = "no";//是否需要付费 no / yes
    public String scriptid;
    public String is_new;
    public String isdel;
    public String typeimg;//音乐分类缩略图地址，没有时为空
    public String state;//音乐当前状态，no正常状态，yes加载中
    public String test;//描述，暂无作用

    /**
     * isCheck, selector and isAd are local UI state, not server fields.
     */
    public boolean isCheck;
    public boolean selector = false;
    public boolean isAd = false;
}
