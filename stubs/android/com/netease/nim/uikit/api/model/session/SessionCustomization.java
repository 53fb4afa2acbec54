// Stand-in for the custom NIM UIKit (its source is not part of the given code): per-session customization of the chat screen.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
    /** Results of activities started from the session's actions. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
