// Stand-in for RxPermissions 0.10 (not served by any registry): headless fragment that receives a permission request's result.
package com.tbruyelle.rxpermissions2;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import io.reactivex.subjects.PublishSubject;

/**
 * Added without a view to the host activity. A request made through it comes back to its
 * onRequestPermissionsResult (the activity passes it on), and the answer goes to the subject.
 */
public class RxPermissionsFragment extends Fragment {
    static final int REQUEST_CODE = 42;

    /**
     * Unlike the library's fragment, this stub never calls setRetainInstance(true), so a recreated
     * fragment starts with no pending request.
     */
    private PublishSubject<Boolean> pending;

    void request(String[] permissions, PublishSubject<Boolean> result) {
        pending = result;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        PublishSubject<Boolean> subject = pending;
        pending = null;
        subject.onNext(granted);
        subject.onComplete();
    }
}
