package com.yb.adsdk.topon;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.a;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Renders only the ad's media view, centred inside a single reused LinearLayout.
 */
public class NativeAdRenderer  implements ATNativeAdRenderer {
    View adView;
    int viewType;
    Context context;
    public NativeAdRenderer(Context context) {
        this.context = context;
    }
    FrameLayout.LayoutParams layoutParams;
    /**
     * Render your layout
     *
     * @param adView The container of your layout, as returned by createView.
     * @param ad     The native ad object.
     */
    @Override
    public void renderAdView(View adView, a ad) {
        renderMediaView(adView,(CustomNativeAd)ad);
    }

    public void renderMediaView(View convertView, CustomNativeAd nativeAd) {
        // Assumes convertView is the LinearLayout from createView; any other view type throws
        // ClassCastException.
        LinearLayout mediaShowLayout = (LinearLayout) convertView;
        View mediaView = nativeAd.getAdMediaView(mediaShowLayout);
        // With no media view the container keeps its earlier contents.
        if (mediaView != null) {
            mediaShowLayout.removeAllViews();
            // A media view still held by an earlier parent is detached first; addView throws if a
            // child already has a parent.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            mediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER));
            mediaShowLayout.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER));
            mediaShowLayout.setGravity(Gravity.CENTER);
        }

    }

    /**
     * Create your ad view, and it is always be called before render ad view.
     *
     * @param parent   The context used to create the view.
     * @param viewType The view type.
     * @return The root view of your ad.
     */
    @Override
    public View createView(Context parent, int viewType) {
        // Built once; later calls return the same instance with the latest params.
        if(adView==null)
        {
            adView  =  new LinearLayout(parent);
            Log.d("NativeAdRenderer",""+adView+layoutParams);
        }
        adView.setLayoutParams(layoutParams);

        this.viewType = viewType;
        // Detached so the SDK can add the reused view to a new parent without an
        // IllegalStateException.
        if(adView.getParent()!=null)
        {
            ((ViewGroup)adView.getParent()).removeView(adView);
        }

        //viewType can be used when you have more than 1 ad native layouts.
        return adView;
    }

    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
}
