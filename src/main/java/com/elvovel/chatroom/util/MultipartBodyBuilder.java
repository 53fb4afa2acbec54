/*
 * Turns a string map and an optional file into a multipart form body for an OkHttp upload.
 */
package com.elvovel.chatroom.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds multipart/form-data request bodies for HTTP uploads.
 */
public class MultipartBodyBuilder {

    public static MultipartBody buildMultipartBody(HashMap<String, String> params, File file) {
        final MultipartBody.Builder builder = new MultipartBody.Builder();

        // A null file adds no part; otherwise the file goes first, under the field name pic with
        // its own file name.
        if (file != null){
            final RequestBody body = RequestBody.create(
                    MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("pic", file.getName(), body);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
