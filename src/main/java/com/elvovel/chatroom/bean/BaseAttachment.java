/*
 * Base for custom chat message attachments: it keeps the message type and turns a subclass's
 * payload into the outgoing JSON string with that type added.
 */
package com.elvovel.chatroom.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息的基类
 */

public abstract class BaseAttachment implements MsgAttachment {

    /**
     * Holds the message type string passed to the constructor, not a JSON document; toJson uses it
     * as the type value.
     */
    protected String json;


    BaseAttachment(String type) {
        json = type;
    }

    /**
     * Null data is ignored, so parseJson never receives null from this path.
     */
    public void tryParse(org.json.JSONObject data) {
        if (data != null) {
            parseJson(data);
        }
    }


    /**
     * 封装通用消息格式并转换成String
     */
    @Override
    public String toJson(boolean isRequest) {
        // A null from buildJson still yields a JSON object holding just the type.
        return CustomAttachmentParser.wrapWithType(json, buildJson());
    }

    /**
     * 解析独有数据
     */
    protected abstract void parseJson(org.json.JSONObject data);

    /**
     * 生成不同的数据
     */
    protected abstract org.json.JSONObject buildJson();

}
