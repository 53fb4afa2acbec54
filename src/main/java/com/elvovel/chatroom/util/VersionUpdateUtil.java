/*
 * Shows an update dialog whose positive button opens the download URL in the browser. A forced
 * update has no cancel path, and its button also finishes the activity.
 */
package com.elvovel.chatroom.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Offers a new app version: the update button opens the download url in the browser. A forced
 * update (isForced == 1) cannot be dismissed.
 */
public class VersionUpdateUtil {

    public static void showVersionUpdate(final Activity activity, String title, String content, String versionName, final String url, int isForced) {
        // A dialog cannot attach to an activity that is gone or finishing, so nothing is shown in
        // that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final boolean forced = isForced == 1;
        // With versionName "2.1" and content "Bug fixes" the message is "2.1\nBug fixes"; an empty
        // version name leaves just the content.
        String message = TextUtils.isEmpty(versionName) ? content : versionName + "\n" + content;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(!forced)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(url)) {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception e) {
                                ToastUtils.showCenterToast(activity, "无法打开下载地址");
                            }
                        }
                        // Runs even when the URL is empty or the browser could not be opened, so
                        // the forced path always closes the activity.
                        if (forced) {
                            activity.finish();
                        }
                    }
                });
        if (!forced) {
            // Only optional updates get this button; its null listener just closes the dialog.
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
