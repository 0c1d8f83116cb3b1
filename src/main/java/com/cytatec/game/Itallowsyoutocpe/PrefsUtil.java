/*
 * Wraps one SharedPreferences file named APP_Config, which most methods reach through the activity
 * held by GameSDK; those calls need that activity to be set first. Typed readers return -1 or a
 * caller-given default for missing keys. put chooses the editor method from the runtime type of
 * the value and stores anything else as text. Writes made through put, clearAll and removeKey go
 * through EditorCompat, which uses apply when reflection finds it and commit otherwise; the direct
 * putters call apply themselves. Login history is a Gson JSON list of HistoryBean under the key
 * "history".
 */
package com.cytatec.game.Itallowsyoutocpe;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cytatec.game.GameSDK;
import com.cytatec.game.bean.HistoryBean;
import com.cytatec.game.util.DebugUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 存储本地数据
 */
public final class PrefsUtil {

    /**
     * Throws on every call, so the class can only be used through its static methods.
     */
    public PrefsUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    public static final String PREFS_NAME="APP_Config";


    /**
     * A missing key and a stored -1 give the same result.
     */
    private static int readInt(String key) {
        return GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, -1);
    }
    private static float readFloat(String key) {
        return GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getFloat(key, -1);
    }
    private static long readLong(String key) {
        return GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, -1 );
    }
    private static float readFloatValue(String key) {
        return GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getFloat(key, -1);
    }
    /**
     * Used by AccountManager for the window position; it returns -1 when nothing has been saved.
     */
    public static int getInt(String key) {
        return GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, -1);
    }

    /*
     * 读取登录历史
     */
    private static List<HistoryBean> loadHistory() {
        // Starts as an empty list, so a missing key or a parse failure returns an empty list and
        // not null.
        List<HistoryBean> historyBeen = new ArrayList<>();
        try {
            String s = getString("history", "");
            if (!TextUtils.isEmpty(s)) {
                // The anonymous TypeToken subclass captures the generic list type, so Gson builds
                // HistoryBean elements.
                historyBeen = new Gson().fromJson(s, new TypeToken<ArrayList<HistoryBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Any parse exception is logged and the empty list from above is returned.
            DebugUtils.print(e.getMessage());
        }
        return historyBeen;
    }

    /**
     * 清空所有数据
     */
    private static void clearAll(Context context) {
        // Takes a Context directly, unlike the GameSDK-based helpers, so it works on whatever
        // context the caller passes.
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();

        EditorCompat.apply(editor);
    }

    private static void removeKey(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }
    private static void putFloat(String keyName, float value) {
        // Calls apply directly instead of going through EditorCompat.
        GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putFloat(keyName, value).apply();
    }
    public static void putInt(String keyName, int value) {
        GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(keyName, value).apply();
    }

    private static void putLong(String keyName, long value) {
        GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(keyName, value).apply();
    }

    /**
     * 存放数据
     *
     * @param key   关键字
     * @param value 内容
     */
    public static void put(String key, Object value) {
        // value must not be null: null matches no instanceof check, and calling toString on it
        // would throw.
        SharedPreferences.Editor editor = GameSDK.getInstance().getmActivity()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        // The stored type follows the runtime type of value. For example, put(autoLoginKey,
        // Boolean.TRUE) writes a boolean, which must be read back with getBoolean;
        // SharedPreferences throws ClassCastException if the same key is read as a different type.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other object is stored as its toString text and reads back only as a String.
            editor.putString(key, value.toString());
        }

        EditorCompat.apply(editor);
    }

    public static void saveHistory(String account, String pwd) {

        // Loads, updates and rewrites the whole list, so each call costs one parse and one full
        // write.
        List<HistoryBean> beanList = loadHistory();
        boolean changed = false;
        for (HistoryBean historyBean : beanList) {
            // Matches on account only; account must be non-null. Every entry with that account
            // gets the new password in place and keeps its position.
            if (account.equals(historyBean.account)) {
                int i = beanList.indexOf(historyBean);
                historyBean.account = account;
                historyBean.password = pwd;
                beanList.set(i, historyBean);
                changed = true;
            }
        }
        // A new account is appended at the end. Example: with 8 entries, saving a ninth removes
        // index 0, the earliest-added entry, then appends, which leaves 8.
        if (!changed) {
            if (beanList.size() < 8) {
                beanList.add(new HistoryBean(account, pwd));
            } else {
                beanList.remove(0);
                beanList.add(new HistoryBean(account, pwd));
            }
        }
        // Goes through put, so the JSON is stored as a String and written with EditorCompat.
        put("history", new Gson().toJson(beanList));
    }

    private static void putStringSet(String keyName, Set<String> value) {
        GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putStringSet(keyName, value).apply();
    }

    private static String getString(String keyName){
        // Defaults to an empty string when the key is missing.
        return getString(keyName, "");
    }

    public static String getString(String keyName, String defaultValue){
        SharedPreferences sharedPreferences = GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(keyName, defaultValue);
    }

    private static void putBoolean(String keyName, boolean value) {
        GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(keyName, value).apply();
    }

    private static boolean getBoolean(String keyName){
        return getBoolean(keyName, false);
    }

    public static boolean getBoolean(String keyName, boolean defaultValue){
        SharedPreferences sharedPreferences = GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyName, defaultValue);
    }


    private static long getLong(String keyName){
        // Returns -1 when the key is missing.
        return GameSDK.getInstance().getmActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(keyName, -1);
    }


    private static Map<String, ?> getAll(Context context){
        // Reads the file through the given context instead of through GameSDK.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }
    /**
     * 获取保存的数据
     */
    private static Object getValue(String key, Object defaultObject) {
        // The type of defaultObject chooses the reader. For example, getValue("k", 5) calls
        // getInt. A null default, or one of any other type, returns null without reading.
        SharedPreferences sp = GameSDK.getInstance().getmActivity()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * 判断是否存在Share对应的Key值。
     *
     * @param context 上下文对象
     * @param key     关键字
     * @return true 表示存在
     */
    private static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Returns true for any key that is present, whatever type was stored.
        return sp.contains(key);
    }

    /**
     * 保存内容的加强类<br/>
     * 有apply方法时使用apply,否则使用commit
     */
    static final class EditorCompat {
        /**
         * Looked up once when the class initializes, so the reflection cost is paid a single time.
         */
        private static final Method applyMethod = findApplyMethod();

        private EditorCompat() {
        }

        private static Method findApplyMethod() {
            try {
                // Returns null when Editor has no apply method, and apply() then falls back to
                // commit.
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * Tries the asynchronous apply first. If invoking it throws any of the caught reflection
         * exceptions, it falls through to a synchronous commit.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }

            // Reached when apply is missing or its invocation failed. The boolean that commit
            // returns is ignored.
            editor.commit();
        }
    }


}
