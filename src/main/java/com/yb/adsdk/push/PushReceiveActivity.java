/*
 * Shows the text of a clicked push notification. onMessage reads the intent's "body" extra and
 * logs it. When the body is non-empty it is shown as a toast and a debug line, posted through
 * runOnUiThread so both run on the main thread whichever thread calls onMessage.
 */
package com.yb.adsdk.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;
import com.yb.adsdk.polyutils.LogUtil;

public class PushReceiveActivity extends UmengNotifyClickActivity {

    private static String logTag=PushReceiveActivity.class.getName();
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        final String body = intent.getStringExtra("body");
        // String.valueOf turns a missing body into the text "null", so the log call always gets a
        // non-null message.
        Log.i(logTag, String.valueOf(body));
        if (!TextUtils.isEmpty(body)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.exShowToast(PushReceiveActivity.this, body);
                    LogUtil.d("pushReceive:" + body);
                }
            });
        }
    }

}
