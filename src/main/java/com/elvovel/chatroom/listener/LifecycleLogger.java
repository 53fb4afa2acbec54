/*
 * Once registered as activity lifecycle callbacks, logs five lifecycle events under the tag
 * life_call_back. Each message is only the event name and does not say which activity it came
 * from. Save-state and destroy events are not logged.
 */
package com.elvovel.chatroom.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.elvovel.chatroom.util.LogUtil2;

public class LifecycleLogger implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        LogUtil2.log("life_call_back", "onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil2.log("life_call_back", "onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil2.log("life_call_back", "onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil2.log("life_call_back", "onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil2.log("life_call_back", "onActivityStopped");
    }

    /**
     * Left empty, so saving instance state produces no log entry.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * Also empty, so destruction is not logged.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
