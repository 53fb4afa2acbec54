/*
 * Requests Android runtime permissions for an Activity, with results reaching the Activity's
 * onRequestPermissionsResult either synthesized here or from the system. Every public entry point
 * funnels into requestPermissionsWithRationale, which checks each permission: if all are granted
 * it reports them granted at once; if a rationale is due and both string ids were supplied it
 * shows a two-button dialog; otherwise it asks the system. The dialog either reports every listed
 * permission as denied or forwards to the system request. String constants name the permissions,
 * and two source-only annotations let lint check argument values.
 */
package com.elvovel.chatroom.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.StringDef;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chatroom.k8.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 适配Android 6.0 动态权限申请
 */

public class PermissionUtils {

    /**
     * Permission-name strings; each constant here and below is listed in the PermissionRequestMode
     * string definition at the end.
     */
    public static final String PERMISSION_RECEIVE_MMS = "android.permission.RECEIVE_MMS";
    public static final String PERMISSION_READ_CELL_BROADCASTS = "android.permission.READ_CELL_BROADCASTS";
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";


    /**
     * 危险权限常量
     */
    public static final String PERMISSION_READ_CALENDAR        = "android.permission.READ_CALENDAR";
    public static final String PERMISSION_WRITE_CALENDAR       = "android.permission.WRITE_CALENDAR";

    public static final String PERMISSION_CAMERA               = "android.permission.CAMERA";

    public static final String PERMISSION_READ_CONTACTS        = "android.permission.READ_CONTACTS";
    public static final String PERMISSION_WRITE_CONTACTS       = "android.permission.WRITE_CONTACTS";
    public static final String PERMISSION_READ_PROFILE         = "android.permission.READ_PROFILE";
    public static final String PERMISSION_WRITE_PROFILE        = "android.permission.WRITE_PROFILE";

    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_ACCESS_COARSE_LOCATION
                                                               = "android.permission.ACCESS_COARSE_LOCATION";

    public static final String PERMISSION_RECORD_AUDIO         = "android.permission.RECORD_AUDIO";

    public static final String PERMISSION_READ_PHONE_STATE     = "android.permission.READ_PHONE_STATE";
    public static final String PERMISSION_CALL_PHONE           = "android.permission.CALL_PHONE";
    public static final String PERMISSION_READ_CALL_LOG        = "android.permission.READ_CALL_LOG";
    public static final String PERMISSION_WRITE_CALL_LOG       = "android.permission.WRITE_CALL_LOG";
    public static final String PERMISSION_ADD_VOICEMAIL        = "com.android.voicemail.permission.ADD_VOICEMAIL";
    public static final String PERMISSION_USE_SIP              = "android.permission.USE_SIP";
    public static final String PERMISSION_PROCESS_OUTGOING_CALLS
                                                               = "android.permission.PROCESS_OUTGOING_CALLS";

    public static final String PERMISSION_BODY_SENSORS         = "android.permission.BODY_SENSORS";
    public static final String PERMISSION_USE_FINGERPRINT      = "android.permission.USE_FINGERPRINT";

    public static final String PERMISSION_SEND_SMS             = "android.permission.SEND_SMS";
    public static final String PERMISSION_RECEIVE_SMS          = "android.permission.RECEIVE_SMS";
    public static final String PERMISSION_READ_SMS             = "android.permission.READ_SMS";
    public static final String PERMISSION_RECEIVE_WAP_PUSH     = "android.permission.RECEIVE_WAP_PUSH";


    /**
     * 启动针对某权限的申请
     *
     * @param activity 当前Activity
     * @param permission 被申请的权限
     * @param requestCode 请求码
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermission(Activity activity, @PermissionRequestMode String permission, int requestCode) {
        // Wraps the single permission in a one-element array; via requestPermissions this path
        // never shows the rationale dialog.
        requestPermissions(activity, new String[]{permission},requestCode);
    }

    /**
     * 启动申请权限
     * @param activity 当前Activity
     * @param permission 被申请的权限
     * @param requestCode 请求码
     * @param rationale 对权限进行解释的文本提示
     * @param reason 说明该权限的用途文本提示
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionWithRationale(Activity activity,
                                                      @PermissionRequestMode String permission, int requestCode,
                                                      @StringRes int rationale, @StringRes int reason) {
        // Single-permission form of the rationale path; the dialog can appear only if neither id
        // is -1.
        requestPermissionsWithRationale(activity, new String[]{permission},requestCode,rationale,reason);
    }

    /**
     * 启动针对多个权限的申请
     * @param activity 当前Activity
     * @param permissions 被申请的权限列表
     * @param requestCode 请求码
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity activity,
                                          @PermissionRequestMode String[] permissions, int requestCode) {
        // -1 for both string ids is the marker that keeps the rationale dialog from showing.
        requestPermissionsWithRationale(activity, permissions, requestCode, -1, -1);
    }

    /**
     * 请求权限Step 0 : 请求权限之前，先检查是否已经有权限或者权限是否已经被禁止了
     * @param activity 当前Activity
     * @param permissions 被申请的权限列表
     * @param requestCode 请求码
     * @param rationale 对权限进行解释的文本提示
     * @param reason 说明该权限的用途文本提示
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionsWithRationale(Activity activity,
                                                       @PermissionRequestMode String[] permissions, int requestCode,
                                                       @StringRes int rationale, @StringRes int reason) {

        // Only permissions not yet granted go in here; the list decides the branch and is what the
        // dialog receives.
        List<String> unauthorizedPermissions = new ArrayList<>();
        boolean needShowRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
//                判断是否需要展示解释权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    // The assigned expression is the same for every permission, so once one
                    // ungranted permission has a pending rationale the flag stays true. Example:
                    // {CAMERA, RECORD_AUDIO}, CAMERA granted and RECORD_AUDIO refused before, both
                    // ids supplied, gives unauthorized [RECORD_AUDIO] and a dialog for it alone.
                    needShowRationale = (rationale != -1) && (reason != -1);
                }
                unauthorizedPermissions.add(permission);
            }
        }

        // An empty permissions array also lands here, producing a zero-length granted result.
        if (unauthorizedPermissions.isEmpty()) {

//            权限都授权过了，直接执行granted方法
            grantAllPermissions(activity, permissions, requestCode);
        } else {
            if (needShowRationale) {
                showRationaleDialog(activity, unauthorizedPermissions.toArray(new String[unauthorizedPermissions.size()]), requestCode, rationale, reason);
            } else {
                // The system request receives the full original array, including permissions
                // already granted, so the result arrays stay index-aligned with the caller's
                // array.
                requestPermissionsFromSystem(activity, permissions, requestCode);
            }
        }
    }

    /**
     * 模拟手机全部允许权限的请求及回调 ，权限都授权过了，直接执行granted方法
     *
     * @param activity 当前Activity
     * @param permissions 被申请的权限列表
     * @param requestCode 请求码
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void grantAllPermissions(Activity activity,
                                            String[] permissions, int requestCode) {

        // One GRANTED entry per permission, index-aligned with the permissions array, matching the
        // shape of the system callback.
        int[] grantResults = new int[permissions.length];
        for (int index = 0, len = grantResults.length; index < len; ++index) {
            grantResults[index] = PackageManager.PERMISSION_GRANTED;
        }
        // Called directly, so the Activity sees this result before the request method returns,
        // unlike the system path, which answers later.
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 模拟手机权限请求全部拒绝的回调 ：权限不同意，直接回调notGranted方法
     *
     * @param activity 当前Activity
     * @param permissions 被申请的权限列表
     * @param requestCode 请求码
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void denyAllPermissions(Activity activity, String[] permissions, int requestCode) {
        // Mirror of the granted case: every entry is PERMISSION_DENIED, delivered synchronously
        // from the dialog click.
        int[] grantResults = new int[permissions.length];
        for (int index = 0, len = grantResults.length; index < len; ++index) {
            grantResults[index] = PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * PermissionUtils Step 2 : 自定义弹窗的样式
     *
     * @param activity 当前Activity
     * @param permissions 需要申请的权限
     * @param requestCode 请求码
     * @param rationale 对权限进行解释的文本提示
     * @param reason 说明该权限的用途文本提示
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void showRationaleDialog(final Activity activity, final String[] permissions,
                                            final int requestCode,
                                            @StringRes int rationale,
                                            @StringRes int reason) {
//   弹窗解释权限
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        // The layout must contain views with the ids message, tv_confirm and tv_cancel for the
        // lookups below to find them.
        dialog.setContentView(R.layout.dialog_alert);
        TextView tvMSG = (TextView) dialog.findViewById(R.id.message);
        // rationale is used as a string resource id for the message text.
        tvMSG.setText(rationale);

        Button tvSure = (Button) dialog.findViewById(R.id.tv_confirm);
        tvSure.setText(R.string.permission_explanation_back);
        Button tvCancel = (Button) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setText(R.string.permission_explanation_ask);
        // The tv_confirm button, labelled with permission_explanation_back, reports every
        // permission passed in as denied without asking the system.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                denyAllPermissions(activity, permissions, requestCode);
            }
        });
        // The tv_cancel button, labelled with permission_explanation_ask, goes on to the system
        // request for the same permissions.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestPermissionsFromSystem(activity, permissions, requestCode);
            }
        });
        // A finishing Activity gets no dialog, and any exception from show is swallowed; in either
        // case no result is delivered for this request code.
        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                //ignore
            }
        }

    }

    /**
     * PermissionUtils Step 3 执行手机原生系统的权限请求
     *
     * @param activity 当前Activity
     * @param permissions 需要申请的权限
     * @param requestCode 请求码
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissionsFromSystem(Activity activity, String[] permissions,int requestCode) {
        // The answer arrives later in the Activity's onRequestPermissionsResult under this request
        // code.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Source-retained int definition for lint, listing the three RATIONALE_* values declared just
     * below; nothing remains at runtime.
     */
    @IntDef({
            RATIONALE_NONE,
            RATIONALE_SHOW,
            RATIONALE_ALWAYS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionResultMode{}

    public static final int RATIONALE_NONE = 0;
    public static final int RATIONALE_SHOW = 1;
    public static final int RATIONALE_ALWAYS = 2;

    /**
     * Source-retained string definition that lets lint flag permission arguments outside this list
     * of every constant above.
     */
    @StringDef({
            PERMISSION_READ_CALENDAR, PERMISSION_WRITE_CALENDAR, PERMISSION_CAMERA,
            PERMISSION_READ_CONTACTS, PERMISSION_WRITE_CONTACTS,
            PERMISSION_READ_PROFILE, PERMISSION_WRITE_PROFILE,
            PERMISSION_ACCESS_FINE_LOCATION, PERMISSION_ACCESS_COARSE_LOCATION, PERMISSION_RECORD_AUDIO,
            PERMISSION_READ_PHONE_STATE, PERMISSION_CALL_PHONE,
            PERMISSION_READ_CALL_LOG, PERMISSION_WRITE_CALL_LOG, PERMISSION_ADD_VOICEMAIL,
            PERMISSION_USE_SIP, PERMISSION_PROCESS_OUTGOING_CALLS, PERMISSION_READ_EXTERNAL_STORAGE, PERMISSION_WRITE_EXTERNAL_STORAGE,
            PERMISSION_BODY_SENSORS, PERMISSION_USE_FINGERPRINT,
            PERMISSION_SEND_SMS, PERMISSION_RECEIVE_SMS, PERMISSION_READ_SMS, PERMISSION_RECEIVE_WAP_PUSH, PERMISSION_RECEIVE_MMS,PERMISSION_READ_CELL_BROADCASTS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionRequestMode{}
}
