/*
 * Process-wide singleton holding SDK settings and the current host activity. The constructor runs
 * once at class load: it reads cytatec_sdk.properties from the class path and builds a random
 * 16-character AES key. The getters then serve the server URL, public key, app id and secret from
 * those properties. getmActivity and getContext return null until setmActivity has been called.
 */
package com.cytatec.game;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Properties;

/**
 * SDK 全局信息。服务器地址、公钥和应用信息来自随 SDK 发布的 cytatec_sdk.properties，
 * 系统属性 cytatec.server 可改写服务器地址。
 */
public final class GameSDK {
    private static final String SETTINGS_FILE = "cytatec_sdk.properties";
    private static final String SERVER_PROPERTY = "cytatec.server";
    private static final GameSDK instance = new GameSDK();

    private final Properties settings = new Properties();
    private final String AES_KEY;
    private Activity mActivity;
    private Context context;
    private String R_File_Name = "";

    private GameSDK() {
        InputStream in = GameSDK.class.getClassLoader().getResourceAsStream(SETTINGS_FILE);
        try {
            settings.load(in);
            in.close();
        } catch (IOException e) {
            // The constructor runs from a static initializer, so this exception fails class
            // initialization and every later use of GameSDK fails as well.
            throw new IllegalStateException("cannot read " + SETTINGS_FILE, e);
        }
        // 每次运行生成的 16 位 AES-128 密钥，初始化时用服务器公钥加密后交给服务器
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        // 16 picks from 62 characters give a 16-byte key, the AES-128 length; nextInt(62) returns
        // 0 to 61, always a valid index.
        for (int i = 0; i < 16; i++) {
            key.append(chars.charAt(random.nextInt(chars.length())));
        }
        AES_KEY = key.toString();
    }

    public static GameSDK getInstance() {
        return instance;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity activity) {
        this.mActivity = activity;
        // activity must be non-null; its application context is stored so getContext can hand it
        // out separately from the activity.
        this.context = activity.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public String getR_File_Name() {
        return R_File_Name;
    }

    public void setR_File_Name(String rFileName) {
        this.R_File_Name = rFileName;
    }

    public String getAES_KEY() {
        return AES_KEY;
    }

    /**
     * 服务器 RSA 公钥（Base64 编码的 X.509）
     */
    public String getSERVER_KEY() {
        return settings.getProperty("publicKey");
    }

    /**
     * 服务器地址，以 "/" 结尾
     */
    public String getSERVER_URL() {
        // The system property is read on every call, so setting it at run time takes effect on the
        // next call.
        return System.getProperty(SERVER_PROPERTY, settings.getProperty("server"));
    }

    public String getAPP_ID() {
        return settings.getProperty("appId");
    }

    public String getAPP_SECRET() {
        return settings.getProperty("appSecret");
    }
}
