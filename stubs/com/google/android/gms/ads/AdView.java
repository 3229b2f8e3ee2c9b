// Stand-in for the Google Mobile Ads SDK, which no registry here serves: not its code.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A loaded banner shows a line of text; a click on it reaches the listener; destroy takes it away.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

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

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.answer(this.adUnitId, () -> {
            if (!this.destroyed) {
                TextView ad = new TextView(getContext());
                ad.setText("Test ad");
                addView(ad);
                this.adListener.onAdLoaded();
            }
        }, error -> this.adListener.onAdFailedToLoad(error));
    }

    public void destroy() {
        this.destroyed = true;
        removeAllViews();
    }
}
