/*
 * A singleton that groups ad agents by ad type and sends load, show and close requests to them on
 * the UI thread of the static adsActivity. init stores the application context. initAdUnits or
 * buildAdUnits then turn the remote keys into one AdUnitProp per ad type. loadAdUnits or
 * initAgents create an agent per unit, group the agents by type and sort each group. The show and
 * ready methods first call refreshCurrAgent, which chooses the current agent and starts loads for
 * idle agents, up to a retry count kept per type. When one load finishes, the agent's onLoadEnd
 * callback continues loading the next agent in the list. The listener registered for each type is
 * attached before every load or show.
 */
package ybad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdTimerManager;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.AdUnitPropS;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil.AdType;
import com.yb.adsdk.polyutils.EnumUtil.NetWork;
import com.yb.adsdk.polyutils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdManager {

    private String tag = "PolyManager";

    public boolean debugMode = false;

    /**
     * When true, onAdClosed starts loading the same ad type again.
     */
    private boolean autoLoad = true;

    public String appId;

    /**
     * Set only after initAgents builds every list without an exception. It keeps its previous
     * value if an exception is caught.
     */
    private boolean initialized = false;
    public String channel = "default";

    /**
     * Unit descriptions that loadAdUnits turns into agents. init empties this list and
     * buildAdUnits rebuilds it.
     */
    private List<AdUnitProp> adUnitList;

    /**
     * These are static so that agents and the static getters share them. adsActivity's UI thread
     * runs every posted load, show and close, and initAgents replaces it.
     */
    private static Activity adsActivity;
    private static Activity unityActivity;
    private static Context appContext;
    private static AdManager instance;

    private Activity activity;
    /**
     * Agents for each ad type, each list sorted by AdAgent's natural order in initAgents.
     * loadAgent, showAgent and closeAgent act only on index 0.
     */
    private EnumMap<AdType, List<AdAgent>> agentsByType = new EnumMap<>(AdType.class);

    // 回调集合
    private EnumMap<AdType, ChannelSDKListener> listenersByType = new EnumMap<>(AdType.class);

    // 视频广告重试次数
    private int[] retryCounts = new int[6];

    // 原生横幅的广告容器
    private FrameLayout bannerContainer;

    /**
     * Layout used by loadNativeAd. While it is null, loadNativeAd logs an error and does nothing.
     */
    private FrameLayout.LayoutParams nativeLayoutParams; // 信息流配置

    /**
     * The agent chosen by the most recent refreshCurrAgent call, for whichever type that was. The
     * show and ready methods read it right after refreshing, so refreshes for different types
     * overwrite one another.
     */
    private AdAgent currAdAgent;

    public static Activity getAdsActivity() {
        return adsActivity;
    }
    public static Activity getUnityActivity() {
        return unityActivity;
    }

    public static void setAdsActivity(Activity value) {
        adsActivity = value;
    }

    public static void setUnityActivity(Activity value) {
        unityActivity = value;
    }

    /**
     * Makes the first ready agent of the type currAdAgent and starts loading the other agents that
     * are not loading. Each load adds one to the type's retry count, and no load starts here once
     * that count reaches 2. Example: with three idle agents and a count of 0, the first two are
     * loaded (count 1, then 2), the third is skipped, and the first becomes current.
     */
    private void refreshCurrAgent(AdType adType) {
        List<AdAgent> list = agentsByType.get(adType);
        // An empty or missing list sets currAdAgent to null, so callers must check for null.
        if(list==null||list.size()==0){
            String err = adType +" mManagerList is empty";
            Log.e(tag, err);
            UMCrash.generateCustomLog(err, err);
            LogUtil.showToast(appContext,err);
            currAdAgent = null;
            return;
        }

        // 没有准备好的模型需要重新加载
        // 准备好的里面取第一个
        boolean isSetCurr = false;
        for (AdAgent ad : list) {
            logDebug("refreshCurrAgent next:" + ad.dump());
            if (ad.isReady()) {
                if (!isSetCurr) {
                    // 起始状态设置当前播放的
                    logDebug("settingComplete:" + ad.mAdUnitProp.dump());
                    isSetCurr = true;
                    setCurrAdAgent(ad);
                }
            } else {
                // 加载
                if(ad.isLoading()||(ad.isReady()&&ad.isCached())){
                    continue;
                }
                // 重试次数达到上限则不再加载
                if (retryCounts[adType.ordinal()] >= 2) {
                    continue;
                }
                logDebug("refreshCurrAgent adagent load:"+ad.mAdUnitProp.dump());
                ad.loadAd();
                increaseRetry(adType);
            }
        }
        // When no agent is ready, index 0 still becomes current, so currAdAgent is non-null
        // whenever the list has agents.
        if (!isSetCurr) {
            setCurrAdAgent(list.get(0));
        }
    }

    /**
     * Must run on the UI thread because it may show a toast and an ad; showRewardVideo posts it
     * there.
     */
    private void showRewardVideoNow() {
        logDebug("showRewardVideo");
        refreshCurrAgent(AdType.RewardVideo);
        if (currAdAgent == null) {
            String err = "Reward AdAgent is null";
            UMCrash.generateCustomLog(err, err);
            LogUtil.showToast(appContext,err);
            Log.e(tag,err);
            return;
        }

        if (this.currAdAgent.isReady()) {
            this.currAdAgent.showAd();
        } else {
            // When the ad is not ready, the reward path tells the user with a toast, while the
            // interstitial paths only log.
            Toast.makeText(appContext, "广告未加载完成", Toast.LENGTH_SHORT).show();
            logDebug("我还没有准备好");
        }
    }

    /**
     * Created on first use. The method is synchronized so that two threads cannot each create an
     * instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public void registerFirstBlood() {
        // Acts only while InitManager.isFirstBlood() returns true.
        if (InitManager.isFirstBlood()) {
            InitManager.lostFirstBlood();
            Log.d("MainActivity", "register!!");
        }
    }

    public void loadInterImage() {
        logDebug("loadInterImage");
        // Loading here means refreshing: refreshCurrAgent starts loads for idle agents, within the
        // retry limit.
        refreshCurrAgent(AdType.InterImage);
    }

    public boolean isInterImageReady() {
        // Ready checks also refresh, so asking whether an ad is ready can start loads and raise
        // the retry count.
        refreshCurrAgent(AdType.InterImage);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isInterImageReady currAdAgent is null");
            return false;
        }
        logDebug("isInterImageReady:" + currAdAgent.isReady());
        return currAdAgent.isReady();
    }

    public void loadInterVideo() {
        logDebug("loadInterVideo");
        refreshCurrAgent(AdType.InterVideo);
    }

    public void showInterVideo() {
        // Posted to adsActivity's UI thread, so adsActivity must be set before this call. The
        // refresh and the show then run together on that thread.
        adsActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logDebug("showInterVideo");
                refreshCurrAgent(AdType.InterVideo);
                if (currAdAgent == null) {
                    String err = "Inter AdAgent is null";
                    UMCrash.generateCustomLog(err, err);
                    Log.e(tag,err);
                    LogUtil.showToast(appContext,err);
                    return;
                }
                if (currAdAgent.isReady()) {
                    currAdAgent.showAd();
                } else {
                    logDebug("我还没有准备好");
                }
            }
        });

    }

    public boolean isInterVideoReady() {
        refreshCurrAgent(AdType.InterVideo);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isInterVideoReady currAdAgent is null");
            return false;
        }
        logDebug("isInterVideoReady:" + currAdAgent.isReady());
        return currAdAgent.isReady();
    }

    public void loadRewardVideo() {
        logDebug("loadRewardVideo");
        refreshCurrAgent(AdType.RewardVideo);
    }

    public void showRewardVideo() {
        // Needs adsActivity to be set, as showInterVideo does.
        adsActivity.runOnUiThread(() -> showRewardVideoNow());
    }

    public boolean isRewardVideoReady() {
        refreshCurrAgent(AdType.RewardVideo);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isRewardVideoReady currAdAgent is null");
            return false;
        }
        logDebug("isRewardVideoReady:" + currAdAgent.isReady());
        return currAdAgent.isReady();
    }

    public void startBanner() {
        // 核对横幅恢复刷新时间
        AdTimerManager.startAutoBanner();
        loadAdType(AdType.Banner);
    }

    public void closeBanner() {
        closeAdAsync(AdType.Banner);
    }

    public void loadSplash() {
        loadAdType(AdType.Splash);
    }

    public boolean isNativeReady() {
        refreshCurrAgent(AdType.Native);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isNativeAdIsReady currAdAgent is null");
            return false;
        }
        logDebug("isNativeAdIsReady:" + currAdAgent.isReady());
        return currAdAgent.isReady();
    }

    public FrameLayout.LayoutParams getNativeLayoutParams() {
        return nativeLayoutParams;
    }

    // 加载信息流广告
    public void loadNativeAd() {
        // Requires setNativeLayoutParams to be called first. loadNativeWithSize is the path that
        // supplies a size directly.
        if(nativeLayoutParams==null){
            Log.e("NativeAdagent","infoFlowConfig is null");
            return;
        }
        loadAdTypeAsync(AdType.Native,nativeLayoutParams);
    }

    public void showNativeAd() {
        showAdAsync(AdType.Native);
    }

    public void closeNativeAd() {
        closeAdAsync(AdType.Native);
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public boolean isInitialized() {
        return initialized;
    }


    private List<AdUnitProp> parseAdUnits(String json) {
        try {
            List<AdUnitProp> adUnitProps = new ArrayList<>();
            if (adUnitProps.size() == 0) {
                adUnitProps = this.adUnitList;
                MobclickAgent.reportError(AdManager.getContext(),"parseJson failed , is null !!!!!|" + json);
            }
            return adUnitProps;
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(AdManager.getContext(),"parseJson failed, error !!!!!|" + json);
        }
        return this.adUnitList;
    }

    private void showAgent(AdType adType){
        List<AdAgent> list = agentsByType.get(adType);
        // Attaches the type's listener before showing. This acts on the first agent after sorting,
        // not on currAdAgent.
        if (list != null && list.size() > 0) {
            logDebug("show "+adType);
            list.get(0).setChannelSDKListener(listenersByType.get(adType));
            list.get(0).showAd();
        } else {
            Log.e(this.tag, adType + " List is null");
        }
    }

    public void showAdAsync(AdType adType) {
        // adsActivity must be set before these posts; only loadAdTypeAsync checks for null.
        adsActivity.runOnUiThread(()->showAgent(adType));
    }

    public void closeAdAsync(AdType adType) {
        adsActivity.runOnUiThread(()->closeAgent(adType));
    }

    public void increaseRetry(AdType adType) {
        // retryCounts has six slots, one per AdType ordinal. refreshCurrAgent raises a slot for
        // each load it starts.
        retryCounts[adType.ordinal()]++;
    }

    private void logDebug(String msg){
        Log.d(tag,msg);
    }

    public void decreaseRetry(AdType adType) {
        // loadNextVideo lowers the slot when it finds nothing left to load, which frees one load
        // for the next refresh. No floor is applied, so the count can go below zero.
        retryCounts[adType.ordinal()]--;
    }

    public FrameLayout getBannerContainer() {
        return bannerContainer;
    }

    private void closeAgent(AdType adType) {
        List<AdAgent> list = agentsByType.get(adType);
        // Closes only index 0, the same agent that showAgent shows.
        if (list != null && list.size() > 0) {
            logDebug("close "+adType);
            list.get(0).closeAd();
        } else {
            Log.e(this.tag, adType + " List is null");
        }
    }

    // 广告关闭后，允许自动加载时重新加载同类型广告
    public void onAdClosed(AdType adType) {
        if (autoLoad) {
            // Starts the scan at position 0, so the first idle agent in sorted order is loaded.
            loadNextVideoOnUi(0, adType);
        }
    }

    public void setBannerContainer(FrameLayout bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    // 按照 adunits 初始化
    public void init(Context context, String appId, String channel) {
        // The application context is kept so that it outlives any activity. adUnitList is reset,
        // so units must be built after init and before loadAdUnits.
        appContext = context.getApplicationContext();
        this.appId = appId;
        this.channel = channel;
        adUnitList = new ArrayList<>();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void loadAdUnits(Activity activity) {
        // Builds agents from the units currently held. If none have been built, the map ends up
        // empty but initialized still becomes true.
        this.initAgents(activity, adUnitList);
    }

    /**
     * Scans the type's list from position next and starts loading the first agent that is neither
     * loading nor both ready and cached, then stops, so each call starts at most one load.
     * Example: with next=1 in a list of three, where agent 1 is loading and agent 2 is idle, agent
     * 2 is loaded. If no agent from next onward qualifies, the retry count drops by one.
     */
    private void loadNextVideo(int next, AdType adType) {
        logDebug("AdAgent.loadNextVideo:" + next + "|" + adType);
        List<AdAgent> list = agentsByType.get(adType);
        // An empty or missing list returns before the retry count is touched.
        if(list==null||list.size()==0){
            return;
        }
        for (int i = next; i < list.size(); i++) {
            AdAgent ad = list.get(i);
            logDebug("isLoading:"+ad.isLoading()+" isReady:"+ad.isReady()+" isCached:"+ad.isCached());
            if(ad.isLoading()||(ad.isReady()&&ad.isCached())){
                continue;
            }
            ad.loadAd();
            return;
        }
        // 没有可加载的广告，重试计数减一
        decreaseRetry(adType);
    }

    public void initAdUnits(String netWork) {
        // netWork is a network name for NetWork.valueOf, while RemoteConfig.NAK is used as a key;
        // an empty RemoteConfig.NAK stops the build.
        if (RemoteConfig.NAK.isEmpty()) {
            Log.e("PolyManager","RemoteConfig not init");
            return;
        }
        // The keys map to buildAdUnits' parameters in order: NAK, then the keys for interstitial
        // video, reward video, banner, splash, native and interstitial image.
        buildAdUnits(netWork, RemoteConfig.NAK, RemoteConfig.IVK, RemoteConfig.RVK, RemoteConfig.BK, RemoteConfig.SK, RemoteConfig.NK, RemoteConfig.IMK);
    }

    /**
     * Each empty key skips its ad type. NetWork.valueOf throws IllegalArgumentException if netWork
     * is not a constant name.
     */
    public void buildAdUnits(String netWork, String NAK, String IVK, String RVK, String BK, String SK, String NK, String IMK) {

        // A fresh list replaces the old one, so building again drops the units built earlier. Each
        // key must be non-null, because equals is called on it.
        adUnitList = new ArrayList<>();

        // 视频
        if (!IVK.equals("")) {
            // Every unit uses the same network and NAK; only the key and the ad type differ.
            adUnitList.add(new AdUnitProp(1, 0, NetWork.valueOf(netWork), NAK, IVK, AdType.InterVideo));
        }
        if (!RVK.equals("")) {
            adUnitList.add(new AdUnitProp(1, 0, NetWork.valueOf(netWork), NAK, RVK, AdType.RewardVideo));
        }

        // 横幅
        if (!BK.equals("")) {
            adUnitList.add(new AdUnitProp(1, 0, NetWork.valueOf(netWork), NAK, BK, AdType.Banner));
        }

        // 开屏
        if (!SK.equals("")) {
            adUnitList.add(new AdUnitProp(1, 0, NetWork.valueOf(netWork), NAK, SK, AdType.Splash));
        }

        // 信息流
        if (!NK.equals("")) {
            adUnitList.add(new AdUnitProp(1, 0, NetWork.valueOf(netWork), NAK, NK, AdType.Native));
        }

        // 插屏图片
        if (!IMK.equals("")) {
            adUnitList.add(new AdUnitProp(1, 0, NetWork.valueOf(netWork), NAK, IMK, AdType.InterImage));
        }
    }

    public void showInterImage() {

        adsActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logDebug("showInterImage");
                refreshCurrAgent(AdType.InterImage);
                if (currAdAgent == null) {
                    String err = "InterImage AdAgent is null";
                    UMCrash.generateCustomLog(err, err);
                    Log.e(tag,err);
                    LogUtil.showToast(appContext,err);
                    return;
                }
                if (currAdAgent.isReady()) {
                    currAdAgent.showAd();
                } else {
                    logDebug("我还没有准备好");
                }
            }
        });
    }

    public void loadAdType(AdType adType) {
        // A null layout makes loadAgent use the plain loadAd().
        loadAdTypeAsync(adType, null);
    }

    /**
     * Sets the type's listener before loading, so load callbacks reach it. A non-null frameConfig
     * selects the sized load that native ads use.
     */
    private void loadAgent(AdType adType, FrameLayout.LayoutParams frameConfig) {
        List<AdAgent> list = agentsByType.get(adType);
        if (list != null && list.size() > 0) {
            logDebug("load "+adType);
            list.get(0).setChannelSDKListener(listenersByType.get(adType));
            if (frameConfig != null) {
                list.get(0).loadAd(frameConfig);
            } else {
                list.get(0).loadAd();
            }
        } else {
            Log.e(this.tag, adType + " List is null");
        }
    }

    public void loadAdUnitsFromJson(Activity activity, String json) {
        this.initAgents(activity, this.parseAdUnits(json));
    }

    /**
     * Rebuilds agentsByType from scratch and makes activity the new adsActivity. Agents come from
     * createAgent, are initialised with adsActivity, grouped by type and then sorted. A unit whose
     * agent is null still leaves an empty list for its type.
     */
    public void initAgents(Activity activity, List<AdUnitProp> adUnitList) {
        try {
            adsActivity = activity;
            this.agentsByType = new EnumMap<>(AdType.class);

            for (int i = 0; i < adUnitList.size(); i++) {
                AdUnitProp prop = adUnitList.get(i);

                List<AdAgent> list = this.agentsByType.get(prop.adType);

                if (list == null) {
                    list = new ArrayList<>();
                    this.agentsByType.put(prop.adType, list);
                }

                AdAgent polyAd = this.createAgent(prop);
                if (polyAd != null) {
                    //启动polyAd
                    polyAd.init(adsActivity);
                    list.add(polyAd);
                }
            }

            Iterator<Map.Entry<AdType, List<AdAgent>>> entries = this.agentsByType.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<AdType, List<AdAgent>> entry = entries.next();
                List<AdAgent> list = entry.getValue();
                // This sort sets the order that the index-0 actions, refreshCurrAgent's
                // first-ready choice and loadNextVideo's scan all follow.
                Collections.sort(list);
            }

            this.initialized = true;

        } catch (Exception e) {
            // Any exception is reported and swallowed. The map is left partly built and
            // initialized is left unchanged.
            MobclickAgent.reportError(appContext, e);
        }
    }

    /**
     * Returns null when AdAgentFactory gives no agent for the unit. Otherwise it copies the unit,
     * its index and the static activities as they are at this moment into the agent.
     */
    private AdAgent createAgent(AdUnitProp prop) {
        //换成AdAgent
        AdAgent polyAd = AdAgentFactory.create(prop);
        if (polyAd == null) {
            Log.e(this.tag,"AdAgent is null");
            prop.dump(this.tag);
            return null;
        }
        polyAd.index = prop.index;
        polyAd.TAG = polyAd.getClass().getName() + prop.index;
        polyAd.mAdUnitProp = prop;
        polyAd.setAdsActivity(adsActivity);
        polyAd.setUnityActivity(unityActivity);
        polyAd.mContext = adsActivity;

        polyAd.ECPM = prop.ECPM;
        polyAd.calECPM = prop.ECPM;
        // calECPM equals ECPM unless ECPM is zero or negative, in which case calECPM is a random
        // value in [0, 1).
        if (polyAd.ECPM <= 0) {
            polyAd.calECPM = Math.random();
        }
        // After each load ends, successful or not, loading continues on the UI thread from
        // position prop.index in the type's list.
        polyAd.onLoadEnd = new ResultCallback<Boolean>() {

            @Override
            public void onResult(Boolean result) {
                loadNextVideoOnUi(prop.index, prop.adType);
            }
        };
        return polyAd;
    }

    public void loadSplashDelayed(AdType adType) {
        // Sleeps 5000 ms on a new thread so that the UI thread is not blocked. An interrupt only
        // prints the stack trace, and loading then proceeds at once for the given adType from
        // position 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                logDebug("delayStartLoadVideo");
                loadNextVideoOnUi(0, adType);
            }
        }).start();
    }

    /**
     * Every load scan is posted through this method, so loads are started on the UI thread.
     */
    private void loadNextVideoOnUi(int next, AdType adType){
        // UI线程
        adsActivity.runOnUiThread(()->{loadNextVideo(next, adType);});
    }

    private void setCurrAdAgent(AdAgent adAgent){
        logDebug("setCurrAdAgent:"+adAgent.mAdUnitProp.index+"|"+adAgent.mAdUnitProp.adType);
        this.currAdAgent = adAgent;
        // Attaches the listener registered for the agent's type, which is null if setListener was
        // never called for that type.
        this.currAdAgent.setChannelSDKListener(listenersByType.get(adAgent.mAdUnitProp.adType));
    }

    // ========================整合Agent相关==========================

    // 支持异步
    public void loadAdTypeAsync(AdType adType, FrameLayout.LayoutParams frameConfig) {
        if (adsActivity == null) {
            // Without adsActivity the request is dropped without any log.
            return;
        }
        adsActivity.runOnUiThread(()->loadAgent(adType,frameConfig));
    }

    // 加载首屏
    public void loadFirstSplash(AdUnitPropS adUnit, ChannelSDKListener channelSDKListener) {
        // The splash agent is built and used only here. It is not added to agentsByType, so later
        // splash calls do not reach it.
        AdAgent polyAd = this.createAgent(adUnit);
        if (polyAd == null) {
            Log.e("AdAgent", "loadFirstSplash error");
            return;
        }
        // channelSDKListener must be non-null, or the toString call here throws.
        Log.d("AdAgent", channelSDKListener.toString());
        polyAd.init(adsActivity);

        polyAd.setChannelSDKListener(channelSDKListener);
        polyAd.firstLoadAd();
    }

    // 信息流动态尺寸设置
    public void setNativeLayoutParams(FrameLayout.LayoutParams nativeLayoutParams) {
        this.nativeLayoutParams = nativeLayoutParams;
    }

    // 动态设置信息流尺寸，dp转换px
    public void loadNativeWithSize(int width, int height) {
        // WRAP_CONTENT is overwritten at once by the pixel sizes below.
        FrameLayout.LayoutParams infoFlowConfig = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoFlowConfig.gravity = Gravity.CENTER;
        // Example: at density 2.75, a width of 300 becomes 825 px and a height of 50 becomes 138
        // px (137.5 rounded).
        infoFlowConfig.width = dpToPx(width); // 转dp为像素px
        infoFlowConfig.height = dpToPx(height); // 转dp为像素px

        // The layout goes straight to the load without being stored, so loadNativeAd still uses
        // the value from setNativeLayoutParams.
        this.loadAdTypeAsync(AdType.Native, infoFlowConfig);
    }

    // 通用广告监听设置
    public void setListener(ChannelSDKListener channelSDKListener, AdType adType) {
        // Holds one listener per type, and a later call replaces it. The change takes effect at
        // the next load, show or refresh, since each of these reads the map.
        listenersByType.put(adType,channelSDKListener);
    }

    // ========================工具相关==========================
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int dpToPx(float dpValue) {
        // Uses the system display density rather than the activity's resources. Math.round rounds
        // halves up.
        return Math.round(dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

}
