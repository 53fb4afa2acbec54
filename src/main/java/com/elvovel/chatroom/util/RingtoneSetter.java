/*
 * Registers an audio file with MediaStore as a ringtone, notification and alarm sound, makes it
 * the device default for the requested type, and reports success through RingSettingListener.
 * setRingtone first reads the three current defaults. It then replaces any existing MediaStore row
 * for the same path with a fresh one. Finally it re-points the requested default, plus any default
 * that referred to the replaced row.
 */
package com.elvovel.chatroom.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.listener.RingSettingListener;

import java.io.File;

public class RingtoneSetter {

    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built object.
     */
    private static volatile RingtoneSetter instance = null;

    private RingtoneSetter() {

    }


    public static RingtoneSetter getInstance() {
        if (instance == null) {
            synchronized (RingtoneSetter.class) {
                if (instance == null) {
                    instance = new RingtoneSetter();
                }
            }
        }
        return instance;
    }

    /**
     * 设置铃声
     *
     * @param mediaPath File
     * @param type      int 铃声类型：RingtoneManager.TYPE_ALARM,
     *                  RingtoneManager.TYPE_NOTIFICATION,
     *                  RingtoneManager.TYPE_RINGTONE
     */
    public void setRingtone(File mediaPath, int type, RingSettingListener ringSettingListener) {

        Context context = MyApplication.appContext;
        // Read before the delete below, so they still hold the ids of the old rows.
        Uri rUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        Uri rUri2 = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        Uri rUri3 = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
        String ringId = null;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, mediaPath.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, mediaPath.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(mediaPath.getAbsolutePath());

        Uri newUri = null;
        Cursor cursor = null;
        try {
            // Looks up an existing row for this file to learn its id before that row is deleted.
            cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{mediaPath.getPath()}, null);
            if (cursor.moveToFirst()) {
                ringId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            }
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{mediaPath.getAbsolutePath()});
            // Delete then insert gives the file a new row with the flags above; if any step
            // throws, newUri stays null and nothing else happens, including the listener call.
            newUri = context.getContentResolver().insert(uri, values);
        } catch (Exception except) {
            except.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        if (newUri != null) {
            // Start empty so a missing default never matches ringId; a null ringId, meaning there
            // was no earlier row, matches nothing.
            String rRingId = "", rRingId2 = "", rRingId3 = "";
            if (rUri != null)
                rRingId = rUri.getLastPathSegment();
            if (rUri2 != null)
                rRingId2 = rUri2.getLastPathSegment();
            if (rUri3 != null)
                rRingId3 = rUri3.getLastPathSegment();

            // A default moves to the new row if it is the requested type or if it pointed at the
            // deleted row; for example, setting a ringtone for a file already used as the alarm
            // moves the alarm too, so no default is left on a removed id.
            if (type == RingtoneManager.TYPE_RINGTONE || rRingId.equals(ringId))
                rUri = newUri;
            if (type == RingtoneManager.TYPE_NOTIFICATION || rRingId2.equals(ringId))
                rUri2 = newUri;
            if (type == RingtoneManager.TYPE_ALARM || rRingId3.equals(ringId))
                rUri3 = newUri;

            //这里才是设置铃声
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, rUri);
            // All three defaults are written back, unchanged ones included.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, rUri2);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, rUri3);

            // The requested type is set again before its message is sent; other type values get no
            // message.
            if (type == RingtoneManager.TYPE_ALARM) {
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, rUri3);
                ringSettingListener.onRingSetting("设置闹钟铃声成功！");
            } else {
                switch (type) {
                    case RingtoneManager.TYPE_NOTIFICATION:
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, rUri2);
                        ringSettingListener.onRingSetting("设置通知铃声成功！");
                        break;
                    case RingtoneManager.TYPE_RINGTONE:
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, rUri);
                        ringSettingListener.onRingSetting("设置来电铃声成功！");
                        break;

                }
            }

        }
    }

}
