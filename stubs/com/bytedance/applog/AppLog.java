/*
 * Stand-in for ByteDance AppLog (see IOaidObserver): there is no OAID service on this device, so
 * the observer is kept and never answered.
 */
package com.bytedance.applog;

public class AppLog {
    private static IOaidObserver oaidObserver;

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }
}
