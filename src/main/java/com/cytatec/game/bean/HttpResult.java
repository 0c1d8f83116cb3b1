/*
 * T is the type of result; code is an int here, unlike the string codes in several other beans.
 */
package com.cytatec.game.bean;

/**
 * 服务器返回：code 为 0 表示成功，数据在 result 中
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
