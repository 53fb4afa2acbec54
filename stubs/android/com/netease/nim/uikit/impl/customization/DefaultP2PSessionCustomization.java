// Stand-in for the custom NIM UIKit (its source is not part of the given code): the default customization of a private chat.
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

public class DefaultP2PSessionCustomization extends SessionCustomization {
}
