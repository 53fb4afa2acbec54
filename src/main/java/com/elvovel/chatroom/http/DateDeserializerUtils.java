/*
 * Turns a JSON number into a Date by reading it as milliseconds since the epoch, so 1000 becomes
 * one second past the epoch.
 */
package com.elvovel.chatroom.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Date数据解析
 */
public class DateDeserializerUtils implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // A JSON object or array here throws from getAsJsonPrimitive, and a non-numeric string
        // fails in getAsLong.
        final JsonPrimitive primitive = json.getAsJsonPrimitive();
        Date retDate = new Date(primitive.getAsLong());

        return retDate;
    }
}
