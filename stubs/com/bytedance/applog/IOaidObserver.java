/*
 * Stand-in for ByteDance AppLog, which no registry here serves: only what this project calls.
 */
package com.bytedance.applog;

import androidx.annotation.NonNull;

public interface IOaidObserver {
    void onOaidLoaded(@NonNull Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
