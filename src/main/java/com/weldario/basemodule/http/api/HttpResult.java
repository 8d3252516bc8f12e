package com.weldario.basemodule.http.api;

/** The server's envelope: code (SUCCESS when it went well), message and data. */
public class HttpResult<T> {
    public static final int SUCCESS = 200;
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
