// Stand-in for the custom NIM UIKit (its source is not part of the given code): UI kit settings.
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.media.record.RecordType;

public class UIKitOptions {
    /** format of recorded voice messages */
    public RecordType audioRecordType = RecordType.AAC;
    /** longest voice recording, in seconds */
    public int audioRecordMaxTime = 60;
    /** whether @ mentions are handled in input panels */
    public boolean aitEnable = true;
    /** whether robots can be @-mentioned in chat rooms */
    public boolean aitChatRoomRobot = true;
}
