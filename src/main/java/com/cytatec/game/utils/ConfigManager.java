/*
 * Holds the startup configuration as a static JsonObject. parseInitData replaces it with parsed
 * text, and getString reads one entry back as text.
 */
package com.cytatec.game.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 初始化返回的配置（解密后的 JSON 对象）
 */
public final class ConfigManager {
    private static JsonObject config = new JsonObject();

    private ConfigManager() {
    }

    public static void parseInitData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JsonElement element = JsonParser.parseString(data);
        // A JSON array or primitive leaves the previous config in place; malformed text makes Gson
        // throw.
        if (element.isJsonObject()) {
            config = element.getAsJsonObject();
        }
    }

    /**
     * @return 配置项的文字，没有该项时为 null
     */
    public static String getString(String key) {
        JsonElement value = config.get(key);
        // A primitive comes back as its text, so for {"a":5} the key "a" gives "5".
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
