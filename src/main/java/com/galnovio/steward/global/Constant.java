package com.galnovio.steward.global;

import com.google.gson.Gson;

/**
 * Objects shared across the app.
 */
public class Constant {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
