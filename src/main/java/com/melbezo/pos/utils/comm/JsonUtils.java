/*
 * Turns any object into JSON through one shared Gson with default settings.
 */
package com.melbezo.pos.utils.comm;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
