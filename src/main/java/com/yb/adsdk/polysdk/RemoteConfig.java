/*
 * Holds ad-related settings as public static fields with built-in defaults, and overwrites them
 * from the Umeng remote config service. init() turns off automatic updating and registers a
 * callback. When a fetch completes, the callback requests activation; when activation completes,
 * it runs initConfig() and then notifies the listener given to setListener, which must be set by
 * then to be called. initConfig() pairs each field name with a type and filter flags, reads the
 * remote string for that name, screens it with checkValue, and writes it into the same-named field
 * by reflection. initConfig_old() reads a fixed set of keys by hand instead.
 */
package com.yb.adsdk.polysdk;

import android.util.Log;

import androidx.annotation.Keep;

import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.yb.adsdk.listener.RemoteConfigChangeListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ybad.RemoteConfigItem;
import ybad.ErrorReporter;

@Keep
public class RemoteConfig {
    public static int BANNER_REFRESH_TIME = 60000; //谷歌banner广告轮询时间（默认60秒）
    /**
     * Default 0; only a null or empty remote value is rejected, so a remote "0" is applied here.
     */
    public static int COOL_DOWN = 0;
    /**
     * Defaults to Integer.MAX_VALUE; a remote "0" or "" is filtered out and keeps the current value.
     */
    public static int INTER_AD_GAP = Integer.MAX_VALUE; //插屏广告轮询时间
    /**
     * Like INTER_AD_GAP, a remote "0" or "" leaves this value unchanged.
     */
    public static int COUNT_DOWN = Integer.MAX_VALUE;  //插屏广告倒计时

    public static int LAUNCH_FREE_INTER = 0; //新用户多少次启动后插屏免广告
    public static int INTERIMAGAE_COUNT_DOWN = Integer.MAX_VALUE; //谷歌插屏广告倒计时
    public static int DAILY_FREE_INTER = 0; //日常情况插屏免广告
    public static int NOVICE_FREE_INTER = 0; //新手阶段插屏免广告

    /**
     * Boolean fields change only on the exact remote strings "true" or "false".
     */
    public static boolean WJ_ENABLE = true;
    public static boolean NEED_PERMANENT_PRIVACY =false;
    public static int DESTORY_PERMANENT_PRIVACY_TIME = 0;
    /**
     * Not among the keys initConfig reads, so remote config does not change it.
     */
    public static boolean CRAZY_NETWORK_CHECKER = false;

    /**
     * String fields start empty and take any non-empty remote value of the same name;
     * initConfig_old does not read IMK.
     */
    public static String NAK="";
    public static String IVK="";
    public static String RVK="";
    public static String SK="";
    public static String BK="";
    public static String NK="";
    public static String IMK="";

    /**
     * Flags are separate bits, so they combine with |: FLAG_NON_EMPTY|FLAG_NON_ZERO is 17, and
     * checkValue tests each bit with &.
     */
    public static final int FLAG_NON_EMPTY=1;//包含非空判定
    public static final int FLAG_NON_ZERO=16;//包含非0判定

    /**
     * Filled by initConfig; each entry's name must match a declared field of this class exactly,
     * because it is looked up by reflection.
     */
    private static List<RemoteConfigItem> configList =new ArrayList<>();

    /**
     * Returns false for null, for "" when FLAG_NON_EMPTY is set, and for exactly "0" when
     * FLAG_NON_ZERO is set. Example: flags 17 with "0" gives false, while flags 1 with "0" gives
     * true. Strings such as " 0" or "00" pass the zero test.
     */
    private static boolean checkValue(String value,int flags){
        if(value==null){
            return false;
        }
        if((flags&FLAG_NON_EMPTY)!=0){//非空判定
            if(value.equals("")){
                return false;
            }
        }
        if((flags&FLAG_NON_ZERO)!=0){//非0判定
            if(value.equals("0")){
                return false;
            }
        }
        return true;
    }

    public static void init(){
        Log.i("RemoteConfig","init");
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder()
                // 自动更新模式，设置为开，则SDK会自动根据服务器端的配置更新本地配置
                .setAutoUpdateModeEnabled(false)
                .build());
        // Applying is two steps: a finished fetch only triggers activeFetchConfig(), and values
        // reach the fields only after onActiveComplete.
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onFetchComplete() {
                Log.i("RemoteConfig","onFetchComplete");
                UMRemoteConfig.getInstance().activeFetchConfig();
            }

            @Override
            public void onActiveComplete() {
                Log.i("RemoteConfig","onActiveComplete");
                // Fields are updated before the listener runs, so the listener sees the new
                // values; with no listener set, only the fields change.
                initConfig();
                if(listener!=null){
                    listener.onActiveComplete();
                }
            }
        });
    }

    public static void initConfig(){
        // Only INTER_AD_GAP and COUNT_DOWN also reject "0"; every other key accepts any non-empty
        // string.
        configList.add(new RemoteConfigItem("BANNER_REFRESH_TIME", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("COOL_DOWN", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("INTER_AD_GAP", "int", FLAG_NON_EMPTY|FLAG_NON_ZERO));
        configList.add(new RemoteConfigItem("COUNT_DOWN", "int", FLAG_NON_EMPTY|FLAG_NON_ZERO));
        configList.add(new RemoteConfigItem("LAUNCH_FREE_INTER", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("INTERIMAGAE_COUNT_DOWN", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("DAILY_FREE_INTER", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("NOVICE_FREE_INTER", "int", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("WJ_ENABLE", "bool", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("NEED_PERMANENT_PRIVACY","bool",FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("DESTORY_PERMANENT_PRIVACY_TIME", "int", FLAG_NON_EMPTY));

        configList.add(new RemoteConfigItem("NAK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("IVK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("RVK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("SK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("BK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("NK", "string", FLAG_NON_EMPTY));
        configList.add(new RemoteConfigItem("IMK", "string", FLAG_NON_EMPTY));
        // Each key has its own try: a bad number or missing field skips that key alone.
        for(RemoteConfigItem item :configList){
            try {
                // The field is looked up before the value is screened, so a name with no matching
                // field throws even when the remote value is null.
                String fromRemote= UMRemoteConfig.getInstance().getConfigValue(item.name);
                Field f=RemoteConfig.class.getDeclaredField(item.name);
                // A rejected value skips every write but still reaches the log line, so Remote and
                // Local can differ there.
                if(checkValue(fromRemote,item.flags)){
                    // For static fields reflection ignores the target argument, so passing
                    // RemoteConfig.class writes the static value.
                    if(item.type.equals("int")){
                        // A value such as "60s" or "1.5" throws NumberFormatException here and
                        // leaves this field unchanged.
                        f.setInt(RemoteConfig.class,Integer.parseInt(fromRemote));
                    }
                    // String values are stored exactly as received, without trimming.
                    if (item.type.equals("string")) {
                        f.set(RemoteConfig.class, fromRemote);
                    }
                    if (item.type.equals("bool")) {
                        // Any other text, such as "1" or "TRUE", fails both checks and leaves the
                        // field unchanged.
                        if(fromRemote.equals("true")){
                            f.set(RemoteConfig.class, true);
                        }
                        if(fromRemote.equals("false")){
                            f.set(RemoteConfig.class, false);
                        }
                    }
                }
                // Shows the remote text beside the field's value after any write, for example
                // "INTER_AD_GAP|Remote:0|Local:2147483647" when a zero was filtered out.
                LogUtil.d(item.name+"|Remote:"+fromRemote+"|Local:"+f.get(RemoteConfig.class));
            } catch (Exception e) {
                // After reporting, the loop continues with the next key.
                ErrorReporter.report("RemoteConfigError",e.getMessage());
                Log.e("RemoteConfig","RemoteConfigError:",e);
            }
        }
    }

    /**
     * Reads a fixed list of keys inside one try, so the first unparsable number ends the method
     * and later keys, such as the strings, are not read. The remote key HAPPY_TIMES feeds
     * LAUNCH_FREE_INTER here, whereas initConfig reads LAUNCH_FREE_INTER by its own name.
     */
    public static void initConfig_old(){
        try {

            String bannerTime = UMRemoteConfig.getInstance().getConfigValue("BANNER_REFRESH_TIME");
            if(bannerTime!=null&&(!bannerTime.equals(""))){
                BANNER_REFRESH_TIME = Integer.valueOf(bannerTime);
            }

            String cool_down = UMRemoteConfig.getInstance().getConfigValue("COOL_DOWN");
            if(cool_down!=null&&(!cool_down.equals(""))){
                COOL_DOWN = Integer.valueOf(cool_down);
            }

            String interGap = UMRemoteConfig.getInstance().getConfigValue("INTER_AD_GAP");
            // Same filter as FLAG_NON_EMPTY|FLAG_NON_ZERO: null, "" and "0" are skipped.
            if(interGap!=null&&(!interGap.equals(""))&&(!interGap.equals("0"))){
                INTER_AD_GAP = Integer.valueOf(interGap);
            }

            String countDown = UMRemoteConfig.getInstance().getConfigValue("COUNT_DOWN");
            if(countDown!=null&&(!countDown.equals(""))&& (!countDown.equals("0"))){
                COUNT_DOWN = Integer.valueOf(countDown);
            }

            String happyTimes = UMRemoteConfig.getInstance().getConfigValue("HAPPY_TIMES");
            if(happyTimes!=null&&(!happyTimes.equals(""))){
                LAUNCH_FREE_INTER = Integer.valueOf(happyTimes);
            }

            String nak = UMRemoteConfig.getInstance().getConfigValue("NAK");
            if(nak!=null&&(!nak.equals(""))){
                NAK = nak;
            }
            String ivk = UMRemoteConfig.getInstance().getConfigValue("IVK");
            if(ivk!=null&&(!ivk.equals(""))){
                IVK = ivk;
            }
            String rvk = UMRemoteConfig.getInstance().getConfigValue("RVK");
            if(rvk!=null&&(!rvk.equals(""))){
                RVK = rvk;
            }
            String sk = UMRemoteConfig.getInstance().getConfigValue("SK");
            if(sk!=null&&!(sk.equals(""))){
                SK = sk;
            }
            String bk = UMRemoteConfig.getInstance().getConfigValue("BK");
            if(bk!=null&&!(bk.equals(""))){
                BK = bk;
            }
            String nk = UMRemoteConfig.getInstance().getConfigValue("NK");
            if(nk!=null&&!(nk.equals(""))){
                NK = nk;
            }

            // Each logged value comes from SDKBridge.getConfigValue, not from the fields directly.
            LogUtil.d("BANNER_REFRESH_TIME" + ":" + SDKBridge.getConfigValue("BANNER_REFRESH_TIME"));
            LogUtil.d("COUNT_DOWN" + ":" + SDKBridge.getConfigValue("COUNT_DOWN"));
            LogUtil.d("COOL_DOWN" + ":" + SDKBridge.getConfigValue("COOL_DOWN"));
            LogUtil.d("INTER_AD_GAP" + ":" + SDKBridge.getConfigValue("INTER_AD_GAP"));
            LogUtil.d("HAPPY_TIMES" + ":" + SDKBridge.getConfigValue("HAPPY_TIMES"));
            LogUtil.d("NAK" + ":" + SDKBridge.getConfigValue("NAK"));
            LogUtil.d("IVK" + ":" + SDKBridge.getConfigValue("IVK"));
            LogUtil.d("RVK" + ":" + SDKBridge.getConfigValue("RVK"));
            LogUtil.d("SK" + ":" + SDKBridge.getConfigValue("SK"));
            LogUtil.d("BK" + ":" + SDKBridge.getConfigValue("BK"));
            LogUtil.d("NK" + ":" + SDKBridge.getConfigValue("NK"));

        }catch (Exception e){
            ErrorReporter.report("RemoteConfigError",e.getMessage());
            Log.e("RemoteConfig", e.toString());
            e.printStackTrace();
        }
    }
    /**
     * Only one listener is kept; a later setListener call replaces it, and null clears it.
     */
    private static RemoteConfigChangeListener listener;
    public static void setListener(RemoteConfigChangeListener listener) {
        RemoteConfig.listener = listener;
    }
}
