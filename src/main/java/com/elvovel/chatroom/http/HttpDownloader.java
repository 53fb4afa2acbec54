/*
 * Downloads files over HttpURLConnection on a new background thread per request, into the buffer,
 * ringtone or music directory. Before downloading, the buffer and music variants look for an
 * existing local copy, which only counts when there is also enough cache space. Results reach
 * callers in different ways: a returned path or URL, a listener call through a Handler, or a
 * ringtone being set. Handlers are made with the no-argument constructor, so the listener methods
 * must be called from a thread that has a Looper, and listeners then run on that thread.
 */
package com.elvovel.chatroom.http;

import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvovel.chatroom.AppConstants;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.listener.RingSettingListener;
import com.elvovel.chatroom.util.AesUtil;
import com.elvovel.chatroom.util.FileUtil;
import com.elvovel.chatroom.util.RingtoneSetter;
import com.elvovel.chatroom.util.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 使用Http协议从网络上下载文件
 */
public class HttpDownloader {
    /**
     * These are the message.what codes that the downloadMusic worker uses to report back to its
     * Handler.
     */
    private static final int MUSIC_DOWNLOAD_SUCCESS = 1;
    private static final int MUSIC_DOWNLOAD_FAIL = 0;

    /**
     * 下载完成回调
     */
    public interface OnResponseListener {
        public void OnCompletionDownLoad();
    }

    /**
     * 下载music回调
     */
    public interface OnDownloadMusicListener {
        public void onComplete();
        public void fail();
    }

    /**
     * 下载文件
     *
     * @param urlStr 文件路径
     * @return 错误信息为空字符串
     */
    public static String downloadFile(final String urlStr, final boolean setDefaultRingToneFlag) {
        // The result is "" for an empty or slash-free URL, the local path when a copy is cached,
        // and otherwise the URL itself, while the download goes on in the background.
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }

        final String path = AppConstants.bufferFilesDir;
        final String fileName;
        if (urlStr.lastIndexOf("/") < 0) {
            return "";
        }


        fileName = urlStr.substring(urlStr.lastIndexOf("/"));

        final FileUtil fileutils = new FileUtil();
        if (fileutils.hasEnoughCacheSpace() && fileutils.isFileExists(path + fileName)) {
            return path + fileName;
        }

        // Errors are only printed, and the caller, which already has the URL, is never told
        // whether the file arrived.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlStr);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    InputStream inputStream = conn.getInputStream();
                    fileutils.writeStreamToFile(path, fileName, inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        return urlStr;
    }

    /**
     * Shows any message from RingtoneSetter as a toast.
     */
    static RingSettingListener mRingInterface = new RingSettingListener() {

        @Override
        public void onRingSetting(String string) {
            ToastUtils.showStatusMessage(MyApplication.appContext, string);
        }
    };

    /**
     * Always downloads, with no cache check, to a fixed file name per ringtone type in the ring
     * directory, then sets that file as the ringtone of that type.
     */
    public static void downloadFileSetRing(final String urlStr, final int type) {


        if (TextUtils.isEmpty(urlStr)) {
            return ;
        }

        final String path = AppConstants.ringFilesDir;

        final FileUtil fileUtils = new FileUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File soundFile = null;
                try {
                    URL url = new URL(urlStr);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    InputStream inputStream = conn.getInputStream();
                    String tempFileName = "青橙电台铃声.mp3";
                    // An unknown type keeps the ringtone file name, and that type is still passed
                    // on to RingtoneSetter.
                    switch (type) {
                        case RingtoneManager.TYPE_RINGTONE:
                            tempFileName = "青橙电台铃声.mp3";
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            tempFileName = "青橙电台通知.mp3";
                            break;
                        case RingtoneManager.TYPE_ALARM:
                            tempFileName = "青橙电台闹铃.mp3";
                            break;
                    }
                    File tempFile = fileUtils.saveStreamToFile(path, tempFileName, inputStream);
                    soundFile = tempFile;
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The ringtone is set only when the save returned an existing file, so a
                    // failed download changes nothing.
                    if (soundFile != null && soundFile.exists()) {
                        RingtoneSetter.getInstance().setRingtone(soundFile, type, mRingInterface);
                    }
                }
            }
        }).start();
    }

    
    /**
     * This method has no slash check, so a URL without "/" makes substring(-1) throw on the
     * caller's thread.
     */
    public static String downloadFile(final String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }

        final String path = AppConstants.bufferFilesDir;
        final String fileName;

        fileName = urlStr.substring(urlStr.lastIndexOf("/"));

        final FileUtil fileutils = new FileUtil();
        if (fileutils.hasEnoughCacheSpace() && fileutils.isFileExists(path + fileName)) {
            return path + fileName;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlStr);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    InputStream inputStream = conn.getInputStream();
                    fileutils.writeStreamToFile(path, fileName, inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        return urlStr;
    }


    /**
     * 判断文件是否已存在（传入的地址本身或本地缓存路径）
     */
    public static boolean isFileExists(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return false;
        }
        final String path = AppConstants.bufferFilesDir;
        final String fileName;
        // A slash-free string is used whole as the file name, with no separator added before it.
        fileName = urlStr.lastIndexOf("/") != -1 ? urlStr.substring(urlStr.lastIndexOf("/")) : urlStr;
        FileUtil fileutils = new FileUtil();
        // The argument is first tried as a local path, so a cached local path passed back from
        // downloadFile also counts as present.
        if (fileutils.isFileExists(urlStr)) {
            return true;
        }
        if (fileutils.hasEnoughCacheSpace() && fileutils.isFileExists(path + fileName)) {
            return true;
        }
        return false;
    }

    /**
     * 下载远程文件
     *
     * @param urlStr 文件路径
     */
    public static void downloadFile(final String urlStr, final OnResponseListener listener) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        final String path = AppConstants.bufferFilesDir;
        // The URL must contain "/", because otherwise substring(-1) throws before any download
        // starts.
        final String fileName = urlStr.substring(urlStr.lastIndexOf("/"));
        final FileUtil fileutils = new FileUtil();
        if (fileutils.hasEnoughCacheSpace() && fileutils.isFileExists(path + fileName)) {
            // On a cache hit, the listener is called synchronously on the caller's thread before
            // this method returns.
            listener.OnCompletionDownLoad();
        } else {
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    listener.OnCompletionDownLoad();
                }
            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(urlStr);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        InputStream inputStream = conn.getInputStream();
                        fileutils.writeStreamToFile(path, fileName, inputStream);
                        inputStream.close();
                        // The saved file is passed to AesUtil.encryptFile before completion is
                        // signalled, but a cached copy is not passed again.
                        AesUtil.encryptFile(path + fileName);
                        Message message = Message.obtain();
                        handler.sendMessage(message);
                    } catch (IllegalArgumentException e) {
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    /**
     * 下载远程音乐文件
     *
     * @param urlStr 文件路径
     */
    public static void downloadMusic(final String urlStr, final String fileName, final OnDownloadMusicListener listener) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }

        // The caller's fileName is appended directly to the music directory, so it must bring its
        // own leading separator if the directory path lacks one.
        final String path = AppConstants.musicDir;
        final FileUtil fileUtils = new FileUtil();
        if (fileUtils.hasEnoughCacheSpace() && fileUtils.isFileExists(path + fileName)) {
            listener.onComplete();
        } else {
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MUSIC_DOWNLOAD_SUCCESS:
                            listener.onComplete();
                            break;
                        case MUSIC_DOWNLOAD_FAIL:
                            listener.fail();
                            break;
                        default:
                            break;
                    }
                }
            };

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(urlStr);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        InputStream inputStream = conn.getInputStream();
                        fileUtils.writeStreamToFile(path, fileName, inputStream);
                        inputStream.close();
                        Message message = Message.obtain();
                        message.what = MUSIC_DOWNLOAD_SUCCESS;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        // A failure posts the FAIL code, so unlike downloadFile with a listener,
                        // fail() is still delivered on the Handler's thread.
                        Message message = Message.obtain();
                        message.what = MUSIC_DOWNLOAD_FAIL;
                        handler.sendMessage(message);
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
