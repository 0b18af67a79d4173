/*
 * Encodes a string's UTF-8 bytes as one Base64 line, so "ab" gives "YWI=".
 */
package com.melbezo.pos.utils.comm;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {
    /**
     * UTF-8 编码后做 Base64，不换行
     */
    public static String base64Encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
