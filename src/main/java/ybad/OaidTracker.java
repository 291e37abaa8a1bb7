/*
 * Reports the device OAID once through TrackingSender, using the app id, channel and key held by
 * ErrorReporter. onInit registers an AppLog observer for the OAID and starts a thread that reports
 * an empty OAID after 15 seconds. The initialized flag, read and written only under this object's
 * lock, lets whichever path calls reportOaid first send the report while the other returns.
 */
package ybad;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.yb.adsdk.polysdk.AdUnitProp;

public class OaidTracker extends AdProvider {
    private boolean initialized;

    public OaidTracker(Context context) {
        this.context = context;
    }

    private synchronized boolean isInitialized() {
        return initialized;
    }

    private void startTimeoutFallback() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, the thread prints the trace and checks the flag
                    // at once.
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!isInitialized()) {
                    Log.d("MainActivity", "faster!!");
                    reportOaid("");
                }
            }
        }).start();
    }

    private void registerOaidObserver() {
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(@NonNull Oaid oaid) {
                // oaid.id 是获取到的 OAID 值
                Log.d("MainActivity", "oaid!!!:" + oaid.id);
                // reportOaid checks the flag again under its lock, so only one path reports.
                if (!isInitialized()) {
                    reportOaid(oaid.id);
                }
            }
        });
    }

    @Override
    public void onInit() {
        registerOaidObserver();
        startTimeoutFallback();
    }

    /**
     * Checking and setting the flag under one lock makes them a single step, and the report call
     * also runs while holding that lock.
     */
    private synchronized void reportOaid(String oaid) {
        if (initialized) {
            return;
        }
        initialized = true;
        TrackingSender.report(context, oaid, ErrorReporter.appId, ErrorReporter.channel, ErrorReporter.appKey);
    }

    /**
     * The tracking hooks are empty in this provider.
     */
    @Override
    public void trackCustomEvent(String eventId, String label) { }

    @Override
    public void trackAd(AdUnitProp dynAd, String trackType, String param) { }

    @Override
    public void trackGame(String id, String label) { }
}
