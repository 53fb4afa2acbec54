// Stand-in for the custom NIM UIKit (its source is not part of the given code): robot accounts known to the UI.
package com.netease.nim.uikit.api.model.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

public interface RobotInfoProvider {
    NimRobotInfo getRobotByAccount(String account);
}
