// Stand-in for the app's permission helper com.tool.permission (no published library under this name): asks for runtime permissions.
package com.tool.permission;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public class PermissionRequester {
    private final RxPermissions permissions;

    public PermissionRequester(Activity activity) {
        permissions = new RxPermissions(activity);
    }

    /** Emits true when every permission is granted (asking the user for the missing ones). */
    public Observable<Boolean> request(String... names) {
        return permissions.request(names);
    }
}
