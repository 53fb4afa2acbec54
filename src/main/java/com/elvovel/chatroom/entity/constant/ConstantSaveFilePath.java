/*
 * Defines the file-provider authority and storage paths. APP_SAVE_PATH is resolved once, when the
 * class initialises; the other paths are relative segments that start with "/" so they can be
 * appended to a root.
 */
package com.elvovel.chatroom.entity.constant;

import android.os.Environment;

public class ConstantSaveFilePath {
    public static String FILEPROVIDER = "com.elvovel.chatroom.fileprovider";
    public static String APP_SAVE_PATH = Environment.getExternalStorageDirectory() + "/moshen/file"; //文件路径
    public static String APP_SAVE_FILE_PATH = "/moshen/file"; //文件路径
    public static String APP_SAVE_IMG_PATH = "/DCIM/moshen"; //图片路径
    public static String APP_SAVE_WIFI_PATH = "/moshen/wifi_file"; //wifi文件路径
    public static String APP_SAVE_DOWNLOAD_PATH = "/moshen/download"; //下载路径

}
