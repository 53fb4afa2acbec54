/*
 * Copies an object's own declared fields into maps keyed by field name, through reflection. One
 * method keeps every field and turns nulls into empty strings; the other keeps only fields whose
 * string form is non-empty. Inherited fields are never included, because getDeclaredFields covers
 * only the object's own class.
 */
package com.elvovel.chatroom.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ObjectFieldUtils {


    /**
     * Object 转 有序 Map 集合
     */
    public static Map<String, Object> toOrderedMap(Object obj) throws IllegalAccessException {

        // LinkedHashMap keeps the order in which getDeclaredFields returns the fields.
        Map<String, Object> map = new LinkedHashMap<String, Object>();

        Class<?> cls = obj.getClass();
        System.out.println(cls);

        Field[] fields = cls.getDeclaredFields();

        for (Field f : fields) {
            f.setAccessible(true);
            String key = f.getName();
            Object value = f.get(obj);
            // Null becomes the empty string, so every declared field gets an entry.
            value = value == null ? "" : value;
            map.put(key, value);
        }

        return map;
    }


    /**
     * 反射 解析出 Map 集合
     * 过滤掉空属性
     */
    public static HashMap<String, String> toNonEmptyStringMap(Object obj) {
        HashMap<String, String> map = new HashMap<>();
        Class<?> cls = obj.getClass();
        Field[] fields = cls.getDeclaredFields();
        try {
            for (Field f : fields) {
                f.setAccessible(true);
                if (f.get(obj) != null && !"".equals(f.get(obj).toString())) {
                    map.put(f.getName(), f.get(obj).toString());
                }
            }
        } catch (IllegalAccessException ex) {
            // On an access failure the exception is logged and the map built so far is returned.
            LogUtil2.c("------------------", ex.getMessage());
        }
        return map;

    }
}
