// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): the attachment of a custom or notification message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
