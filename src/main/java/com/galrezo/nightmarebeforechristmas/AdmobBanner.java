/*
 * Places an adaptive banner ad from Google Mobile Ads into a FrameLayout supplied by the caller.
 * framelayout builds the AdView, sizes it to the screen width in density-independent pixels
 * through getAdSize, starts the load, attaches the logging listener from admob_listener, and adds
 * the view to the layout. mloger is the shared error-level logger that the other ad classes in
 * this package also call.
 */
package com.galrezo.nightmarebeforechristmas;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobBanner {
    private final Activity activity;
    AdRequest adRequest;
    /**
     * Replaced on every framelayout call; the listener reaches it through the outer instance, so
     * it always refers to the most recently built view.
     */
    private AdView adView;

    public AdmobBanner(Activity activity) {
        this.activity = activity;
    }

    public static AdmobBanner newInstance(Activity activity) {
        return new AdmobBanner(activity);
    }

    public static void mloger(String s) {
        Log.e("ADS123_", "" + s);
    }

    /**
     * Each call creates and adds a new AdView, so calling it twice on the same layout leaves two
     * banners in it.
     */
    public void framelayout(FrameLayout frameLayout) {
        this.adView = new AdView(this.activity);
        this.adView.setAdUnitId(settings.AdmobBanner);
        this.adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize(this.activity);
        this.adView.setAdSize(adSize);
        this.adView.loadAd(this.adRequest);
        admob_listener();
        frameLayout.addView(this.adView);
    }

    private void admob_listener() {
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // The banner is torn down after its first click and is not rebuilt here.
                AdmobBanner.this.adView.destroy();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdmobBanner.mloger("Admob banner loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                AdmobBanner.mloger("Admob banner failed \n" + error.getResponseInfo());
            }
        });
    }

    private AdSize getAdSize(Activity act) {
        Display display = act.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp, truncating: a width of 1080 px at density 2.75 gives 392.7, cast
        // to 392 dp, which then picks an anchored adaptive size for the current orientation.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(act, adWidth);
    }
}
