/*
 * Builds RestResult objects through one private filler that sets code, success flag, data and
 * message on the object from RestResult.Instance().
 */
package com.melbezo.pos.core.helper;

public class RestResultGenerator {
    private static <T> RestResult<T> genResult(long code, boolean success, T data, String message) {
        RestResult<T> restResult = RestResult.Instance();
        restResult.setCode(code);
        restResult.setSuccess(success);
        restResult.setData(data);
        restResult.setMessage(message);
        return restResult;
    }

    public static <T> RestResult<T> genSuccessResult(T data) {
        // A success result always has code 200 and a null message.
        return genResult(200, true, data, null);
    }

    public static <T> RestResult<T> genSuccessResult() {
        return genSuccessResult(null);
    }

    public static <T> RestResult<T> genErrorResult(String message) {
        // The one-argument error form fixes the code at 405, while the two-argument form takes any
        // code; both leave data null.
        return genResult(405, false, null, message);
    }

    public static <T> RestResult<T> genErrorResult(long code, String message) {
        return genResult(code, false, null, message);
    }
}
