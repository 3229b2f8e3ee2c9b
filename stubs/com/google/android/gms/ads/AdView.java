// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(view -> {
            if (getChildCount() > 0) {
                this.adListener.onAdClicked();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The size is ignored in this stub, unlike the SDK's AdView, which sizes the banner from it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.answer(this.adUnitId, () -> {
            TextView ad = new TextView(getContext());
            ad.setText("Test ad");
            addView(ad);
            this.adListener.onAdLoaded();
        }, error -> this.adListener.onAdFailedToLoad(error));
    }

    public void destroy() {
        removeAllViews();
    }
}
