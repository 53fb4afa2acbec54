/*
 * The same envelope with an int code. A missing code leaves 0, which isSuccess treats as failure,
 * and getMessage returns msg.
 */
package com.elvovel.chatroom.http;

/**
 * Response envelope read through HttpTask, the same JSON as BaseEntity
 * ({"code":"200","msg":"...","data":...}); the code is read as a number so HttpTask can hand it
 * to onFail(message, code) (205 wrong room password, 206 agreement needed, ...). 200 is success.
 */
public class BaseModel<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
