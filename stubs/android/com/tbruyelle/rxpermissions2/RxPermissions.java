// Stand-in for RxPermissions 0.10 (not served by any registry): runtime permission requests as an Observable.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final Activity activity;
    private final Fragment fragment;

    public RxPermissions(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * Emits true once when every permission is granted, false otherwise. Permissions already held
     * are answered at once; the others are requested from the user when the Observable is
     * subscribed to, and the answer is emitted when the request returns.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                Activity host = activity != null ? activity : fragment.getActivity();
                if (host == null) {
                    return Observable.just(false);
                }
                if (allGranted(host, permissions)) {
                    return Observable.just(true);
                }
                // With a host that is not a FragmentActivity, this stub emits false at once while
                // the request is still open; the library's 0.10 constructors accept only a
                // FragmentActivity or a Fragment, so it has no such path.
                if (!(host instanceof FragmentActivity)) {
                    // No fragment can be attached to receive the answer: ask, and report the
                    // current state; the caller asks again after the user has answered.
                    ActivityCompat.requestPermissions(host, permissions, RxPermissionsFragment.REQUEST_CODE);
                    return Observable.just(false);
                }
                PublishSubject<Boolean> result = PublishSubject.create();
                requestFragment((FragmentActivity) host).request(permissions, result);
                return result;
            }
        });
    }

    private static boolean allGranted(Activity host, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * This stub always attaches to the activity's fragment manager, even when built from a
     * Fragment, whereas the library then uses that fragment's child fragment manager.
     */
    private static RxPermissionsFragment requestFragment(FragmentActivity host) {
        FragmentManager fm = host.getSupportFragmentManager();
        RxPermissionsFragment f = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new RxPermissionsFragment();
            fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        }
        return f;
    }
}
