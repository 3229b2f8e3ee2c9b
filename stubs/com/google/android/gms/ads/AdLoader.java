// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
    private AdListener adListener;

    private AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This stub loads or fails from the id's form alone, posted on the main looper, unlike the
     * SDK, which requests an ad remotely.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.answer(this.adUnitId, () -> this.onNativeAdLoadedListener.onNativeAdLoaded(new NativeAd() {
        }), this.adListener::onAdFailedToLoad);
    }

    public static class Builder {
        private final AdLoader adLoader;

        public Builder(Context context, String adUnitId) {
            this.adLoader = new AdLoader(adUnitId);
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            this.adLoader.onNativeAdLoadedListener = onNativeAdLoadedListener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adLoader.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return this.adLoader;
        }
    }
}
