/*
 * Carries one API reply, with a numeric code, a success flag, a payload of type T and a message,
 * all set through plain setters without checks.
 */
package com.melbezo.pos.core.helper;

/**
 * 接口返回的统一结构：code 为 2000 表示成功，其它为错误，message 为提示信息。
 */
public class RestResult<T> {
    private long code;
    private boolean success;
    private T data;
    private String message;

    /**
     * Returns a new empty result on each call: code 0, success false, and data and message null
     * until set.
     */
    public static <T> RestResult<T> Instance() {
        return new RestResult<>();
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
