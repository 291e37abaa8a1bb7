/*
 * When RemoteConfig.NEED_PERMANENT_PRIVACY is set, init adds two draggable image buttons to the
 * activity, placed and sized from InitManager. Tapping one opens the privacy policy page, and
 * tapping the other opens the user agreement page, each through an ACTION_VIEW intent. If a
 * removal time is configured, a one-second timer calls destoryPrivacyBtnCountDown on each tick,
 * and that method blanks both buttons once the time has passed.
 */
package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.yb.adsdk.R;

import ybad.DragView;

@Keep
public class PrivacyEnter {
    /**
     * Keep the built views; a second init overwrites these with new ones.
     */
    private static DragView mSonnyJackDragView;
    private static DragView mSonnyJackDragView2;
    private static int currTime = 0;

    public static void init(Activity mActivity) {
        if (RemoteConfig.NEED_PERMANENT_PRIVACY) {
            ImageView privacyBtn = new ImageView(mActivity);
            privacyBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
            privacyBtn.setImageResource(R.drawable.privacy_btn);
            privacyBtn.setOnClickListener(view -> ClickPrivacy(mActivity));
            DragView.Builder builder = new DragView.Builder();
            builder.setActivity(mActivity);
            builder.setLeft(InitManager.PRIVACY_BTN_POS_LEFT);
            builder.setTop(InitManager.PRIVACY_BTN_POS_TOP);
            // With snapping off, a dragged button stays exactly where it is dropped.
            builder.setSnapToEdge(false);
            builder.setSize(InitManager.PRIVACY_BTN_PIXEL);
            builder.setView(privacyBtn);
            mSonnyJackDragView = builder.build();

            ImageView agreementBtn = new ImageView(mActivity);
            agreementBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
            agreementBtn.setImageResource(R.drawable.agreement_btn);
            agreementBtn.setOnClickListener(view -> ClickAgreement(mActivity));
            DragView.Builder builder2 = new DragView.Builder();
            builder2.setActivity(mActivity);
            builder2.setLeft(InitManager.AGREEMENT_BTN_POS_LEFT);
            builder2.setTop(InitManager.AGREEMENT_BTN_POS_TOP);
            builder2.setSnapToEdge(false);
            builder2.setSize(InitManager.AGREEMENT_BTN_PIXEL);
            builder2.setView(agreementBtn);
            mSonnyJackDragView2 = builder2.build();

            // A value of 0 or less starts no timer, and the buttons stay for the life of the
            // activity.
            if (RemoteConfig.DESTORY_PERMANENT_PRIVACY_TIME > 0) {
                // A Long.MAX_VALUE duration never finishes in practice, so this timer stops only
                // through cancel() in onTick.
                CountDownTimer countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                    @Override
                    public void onTick(long l) {
                        destoryPrivacyBtnCountDown(privacyBtn, agreementBtn);
                        // Once the buttons are blank there is nothing left to count toward.
                        if (!privacyBtn.isClickable()) {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                countDownTimer.start();
            }
        }

    }

    public static void destoryPrivacyBtnCountDown(ImageView privacyBtn, ImageView agreementBtn) {
        currTime++;
        // DESTORY_PERMANENT_PRIVACY_TIME is in milliseconds. For example, 5000 clears the buttons
        // after the 6th tick. currTime is static and shared, so a second init continues the same
        // count. The timer in init stops once the buttons are cleared.
        if (currTime > RemoteConfig.DESTORY_PERMANENT_PRIVACY_TIME / 1000) {
            // The views stay attached but become empty and ignore taps; nothing is removed from
            // the layout.
            privacyBtn.setImageDrawable(null);
            privacyBtn.setClickable(false);
            agreementBtn.setImageDrawable(null);
            agreementBtn.setClickable(false);
        }
    }


    /**
     * startActivity throws ActivityNotFoundException if no installed app handles the link, and
     * that exception is not caught here.
     */
    public static void ClickPrivacy(Activity mActivity) {
        String Url = "https://docs-file.example/web/PrivacyPolicy/PrivacyPolicy.html";
        Uri uri = Uri.parse(Url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(it);
    }

    /**
     * Works the same way as ClickPrivacy, with the user agreement page.
     */
    public static void ClickAgreement(Activity mActivity) {
        String Url = "https://docs-cos.example/web/PrivacyPolicy/UserProtocal.html";
        Uri uri = Uri.parse(Url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(it);
    }

}
