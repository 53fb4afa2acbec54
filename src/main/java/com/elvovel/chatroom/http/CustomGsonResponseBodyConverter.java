/*
 * Converts each response body by first reading it into a string and looking at its top-level
 * "code" field; a code of "103" or "105" logs out every account through ChatRoomHelper before the
 * same JSON is still parsed by the Gson adapter and returned. Any failure, including JSON with no
 * "code" field, is rethrown as a RuntimeException, and the body is always closed.
 */
package com.elvovel.chatroom.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.elvovel.chatroom.util.ChatRoomHelper;

import retrofit2.Converter;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 自定义反序列化，当解析Json数据中code为103/105,统一登出当前帐号
 */
final class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) {
            try {
                // string() consumes the body, so the text is kept and reused for both the code
                // check and the adapter.
                String json=value.string();
                JSONObject obj = new JSONObject(json);
                String code=obj.getString("code");
                if("103".equals(code)||"105".equals(code)){
                    ChatRoomHelper.getInstance().logoutAll();

                }
                return adapter.fromJson(json);
            }catch (Exception e){
               throw new RuntimeException(e.getMessage());
            } finally {
                value.close();
            }
        }
    }
