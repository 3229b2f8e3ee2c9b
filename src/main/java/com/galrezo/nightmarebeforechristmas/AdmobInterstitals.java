package com.galrezo.nightmarebeforechristmas;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps at most one loaded interstitial in the static field fullAd and shows it on request.
 * load_AdmobAds builds a request and listener_AdmobAds starts the asynchronous load; on success
 * the ad is stored and callback_AdmobAds attaches its full-screen callbacks. show_AdmobAds shows a
 * stored ad, or, when none is ready, starts a load and returns without showing anything. Dismissal
 * or a failure to show triggers the next load, so the cycle runs loaded, shown with the field
 * cleared, then reloaded.
 */
public class AdmobInterstitals {
    static AdRequest adRequest;
    /**
     * Null until a load succeeds, and null again once the ad has shown, failed to show or failed
     * to load; show_AdmobAds uses it to choose between showing and loading.
     */
    private static InterstitialAd fullAd;

    public static void init_AdmobAds_sdk(Activity activity) {
        load_AdmobAds(activity);
    }

    static void load_AdmobAds(Activity activity) {
        adRequest = new AdRequest.Builder().build();
        listener_AdmobAds(activity, adRequest);
    }

    public static void show_AdmobAds(Activity activity) {
        if (fullAd != null) {
            fullAd.show(activity);
            return;
        }
        // No ad appears on this call; the load started here fills fullAd for a later call.
        load_AdmobAds(activity);
        AdmobBanner.mloger("Admob Interstitial loading...");
    }

    static void listener_AdmobAds(final Activity activity, AdRequest ad) {
        // The activity is captured so that the full-screen callbacks can reuse it as context for
        // reloads.
        InterstitialAd.load(activity, settings.AdmobInterstitial, ad, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                AdmobInterstitals.fullAd = interstitialAd;
                AdmobInterstitals.callback_AdmobAds(activity);
                AdmobBanner.mloger("Admob Interstitial Loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AdmobInterstitals.fullAd = null;
                AdmobBanner.mloger("Admob Interstitial Failed \n" + error.getResponseInfo());
            }
        });
    }

    /**
     * Requires fullAd to be non-null; it is only called from onAdLoaded right after fullAd is set.
     */
    static void callback_AdmobAds(final Activity activity) {
        fullAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AdmobInterstitals.load_AdmobAds(activity);
                AdmobBanner.mloger("Admob Interstitial closed");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdmobInterstitals.fullAd = null;
                AdmobInterstitals.load_AdmobAds(activity);
                AdmobBanner.mloger("Admob Interstitial failed to show\n" + adError.getMessage());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Clearing on show means a second show_AdmobAds before dismissal starts a new load
                // rather than showing this ad again.
                AdmobInterstitals.fullAd = null;
                AdmobBanner.mloger("Admob Interstitial FullScreen Content");
            }
        });
    }
}
