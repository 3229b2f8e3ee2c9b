/*
 * Shows a full-screen splash layout with an indeterminate progress bar, then waits 800 ms before
 * asking AdMob for one native ad using the unit id in settings.AdmobNative. A loaded ad is put
 * into the native_1 template with default styling and made visible. Both success and failure are
 * logged through AdmobBanner.mloger.
 */
package com.galrezo.nightmarebeforechristmas;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.nativetemplates.NativeTemplateStyle;
import com.google.nativetemplates.TemplateView;

public class splash extends Activity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash__activity);

        // full screen
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ProgressBar prog=findViewById(R.id.prog);
        prog.setIndeterminate(true);
        // The handler is bound to the main looper, so the ad request starts on the UI thread 800
        // ms after the layout is set.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
        {
            load__native_1(settings.AdmobNative);
        }, 800);



    }

    private void load__native_1(String id) {
        AdLoader adLoader = new AdLoader.Builder(this, id)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        TemplateView template = findViewById(R.id.native_1);
                        // An empty style builder means the template keeps its layout-defined look.
                        template.setStyles(styles);

                        template.setNativeAd(nativeAd);

                        // The view is shown only after the ad is bound, so it never appears empty.
                        template.setVisibility(View.VISIBLE);
                        AdmobBanner.mloger("native 1 is loaded");
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // On failure, the template keeps the visibility it has in the layout.
                        AdmobBanner.mloger("native 1 is failed " + adError.getResponseInfo());
                    }
                }).build();

        // A default request with no extra targeting starts the load, and the two listeners above
        // receive the result.
        adLoader.loadAd(new AdRequest.Builder().build());
    }



}
