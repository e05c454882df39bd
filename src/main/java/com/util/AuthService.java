package com.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

/**
 * The verification server's address and what its authorization gives the app: the SDK key and
 * secret (encrypted, with the key that opens them) and whether the checks may run.
 */
public class AuthService {
    /** Server base URL; the system property srmmx.server overrides this machine's default. */
    public static String ip = System.getProperty("srmmx.server", "http://127.0.0.1:18686");
    public static String onlyAppId = "srmmx";
    public static String a1;
    public static String s1;
    public static String ss;
    /** 1 only once the server authorized the app. */
    public static int isAvailable = 0;

    /** Asks the server to authorize the app; only status "1" fills the keys and sets isAvailable. */
    public static void authorize(Context context) {
        HttpUtil.doPostAsyn(ip + "/person/auth", "appId=" + onlyAppId + "&onlyId=" + context.getPackageName()
                + "&operatingSystem=Android", new HttpUtil.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                Log.w("授权结果", result);
                if (!result.equals("null") && !result.equals("")) {
                    JSONObject object = JSONObject.parseObject(result);
                    if (object.getString("status").equals("1")) {
                        a1 = object.getString("a1");
                        s1 = object.getString("s1");
                        ss = object.getString("ss");
                        isAvailable = 1;
                    }
                }
            }
        });
    }
}
