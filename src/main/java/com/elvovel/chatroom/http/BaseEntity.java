/*
 * A generic wrapper whose T is the data type. isSuccess compares the literal with the field, so a
 * null code counts as failure instead of throwing.
 */
package com.elvovel.chatroom.http;

/**
 * Response envelope read through BaseTask: {"code":"200","msg":"...","data":...}. The code is
 * kept as a string and "200" is the only success value.
 */
public class BaseEntity<T> {
    public String code;
    public String msg;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "200".equals(code);
    }
}
