/*
 * Static store of user state that is persisted in the "user_config" SharedPreferences file,
 * alongside layout values for the privacy buttons. init must run first: it sets mContext, loads
 * the saved flags and counters into static fields, and resets the stored date and daily
 * interstitial count when the saved date is not today. Each mutator changes the in-memory field
 * and then writes through SharedPreferences with apply(). The getters read the fields, not the
 * file.
 */
package com.yb.adsdk.polysdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.yb.adsdk.listener.InitListener;

import java.text.SimpleDateFormat;
import java.util.Date;

@Keep
public class InitManager {
    private static final String CONFIG = "user_config";

    private static final String KEY_DEEP_USER = "deep_user";
    private static final String KEY_FIRST_BLOOD = "first_blood";
    private static final String KEY_DATE = "date";
    private static final String KEY_TODAY_INTER_COUNT = "today_inter_count";
    /**
     * Lifetime counter, kept under its own key; the date check in init never resets it.
     */
    private static final String KEY_LIFE_INTER_COUNT = "novice_inter_count";


    public static Context mContext;

    public static InitListener initListener;

    /**
     * In-memory copies loaded by init; after that, only the methods below change them.
     */
    private static int TODAY_INTER_COUNT;
    private static int LIFE_INTER_COUNT;

    private static String DATE;
    public static String NET_WORK;

    //first splash sdk 's params
    public static boolean HAS_FIRST_SPLASH_AD;
    public static String FIRST_SPLASH_NET_WORK;
    public static String FIRST_SPLASH_APP_ID;
    public static String FIRST_SPLASH_AD_KEY;
    public static String FIRST_SPLASH_TOPON_AD_KEY;
    public static String FIRST_SPLASH_SOURCE_ID;
    /////splash-agreement
    public static boolean HAS_SPLASH_AD;         //是否有首页广告
    /**
     * These defaults feed PrivacyEnter as the DragView left, top and size values for the two
     * buttons.
     */
    public static int AGREEMENT_BTN_POS_TOP = 155;     //协议渠道展示的协议按钮距离顶部的位置
    public static int AGREEMENT_BTN_POS_LEFT = 30; //协议渠道展示的协议按钮距离左边的位置
    public static int AGREEMENT_BTN_PIXEL = 120;//协议渠道展示的协议按钮的大小
    public static int PRIVACY_BTN_POS_TOP = 30;     //协议渠道展示的隐私按钮距离顶部的位置
    public static int PRIVACY_BTN_POS_LEFT = 30; //协议渠道展示的隐私按钮距离左边的位置
    public static int PRIVACY_BTN_PIXEL = 120;//协议渠道展示的隐私按钮的大小
    public static boolean HAS_FILTER_PERMISSION;

    private static boolean IS_FIRST_BLOOD;
    private static boolean IS_DEEP_USER;

    private static void saveInterCount() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_TODAY_INTER_COUNT, TODAY_INTER_COUNT);
        editor.apply();
    }


    private static void saveLifeInterCount() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_LIFE_INTER_COUNT, LIFE_INTER_COUNT);
        editor.apply();
    }

    public static void resetInterCount() {
        TODAY_INTER_COUNT = 0;
        saveInterCount();
    }


    /**
     * The daily reset happens only in init, so a session that runs past midnight keeps adding to
     * the previous day's count until the next init.
     */
    public static void addInterCount() {
        TODAY_INTER_COUNT++;
        saveInterCount();
    }

    public static void addLifeInterCount() {
        LIFE_INTER_COUNT++;
        saveLifeInterCount();
    }

    public static int getTodayInterCount() {
        return TODAY_INTER_COUNT;
    }

    public static int getLifeInterCount() {
        return LIFE_INTER_COUNT;
    }

    public static void resetDate() {
        DATE = getDate();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_DATE, DATE);
        editor.apply();
    }

    public static void activeDeepUser() {
        IS_DEEP_USER = true;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_DEEP_USER, true);
        editor.apply();
    }


    /**
     * Only the stored flag is written; IS_FIRST_BLOOD keeps the value loaded at init, so
     * isFirstBlood() returns the old value until the next init.
     */
    public static void lostFirstBlood() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_BLOOD, false);
        editor.apply();
    }

    public static void init(Context context) {
        mContext = context;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        IS_DEEP_USER = sharedPreferences.getBoolean(KEY_DEEP_USER, false);
        // Defaults to true when the key has never been written.
        IS_FIRST_BLOOD = sharedPreferences.getBoolean(KEY_FIRST_BLOOD, true);
        DATE = sharedPreferences.getString(KEY_DATE, "");
        TODAY_INTER_COUNT = sharedPreferences.getInt(KEY_TODAY_INTER_COUNT, 0);
        LIFE_INTER_COUNT = sharedPreferences.getInt(KEY_LIFE_INTER_COUNT, 0);
        // Any saved date other than today's string resets the daily interstitial count to 0 and
        // stores today as the new date.
        if (!DATE.equals(getDate())) {
            resetDate();
            resetInterCount();
        }
    }

    public static boolean isFirstBlood() {
        return IS_FIRST_BLOOD;
    }

    public static boolean isDeepUser() {
        return IS_DEEP_USER;
    }


    public static String getDate() {
        // Formats in the device's default time zone, so the day boundary follows the local clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

}
