// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Fails to show on a finishing activity, else is dismissed on the next looper turn. */
public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        AdRequest.answer(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (activity.isFinishing()) {
            this.callback.onAdFailedToShowFullScreenContent(new AdError("The activity is finishing"));
            return;
        }
        // Unlike the SDK, no ad appears, and dismissal follows without the user closing anything.
        this.callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(this.callback::onAdDismissedFullScreenContent);
    }
}
