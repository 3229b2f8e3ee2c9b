package com.galrezo.nightmarebeforechristmas;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.nativetemplates.NativeTemplateStyle;
import com.google.nativetemplates.TemplateView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Launch screen that waits on a native ad, then loads and validates the sticker packs and opens
 * the next screen. After creation it initializes the Mobile Ads SDK with a delay and then requests
 * a native ad; either outcome of that request reveals the start button and hides the progress
 * view. Tapping the button runs LoadListAsyncTask, which fetches packs with StickerPackLoader and
 * checks each with StickerPackValidator in the background, then back on the main thread shows an
 * error or forwards the list. More than one pack opens the list screen; exactly one opens its
 * details screen directly.
 */
public class EntryActivity extends BaseActivity {
    Button button;
    private LoadListAsyncTask loadListAsyncTask;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        // Passing 0 for both resources disables the enter animation for this screen.
        overridePendingTransition(0, 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        this.progressBar = findViewById(R.id.entry_activity_progress);
        this.button = findViewById(R.id.mybtn);
        // SDK initialization waits 800 ms, and requestNativeAdLater adds another 1500 ms, so the
        // ad request goes out about 2.3 s after onCreate.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MobileAds.initialize(getApplicationContext(), initializationStatus -> AdmobBanner.mloger("Admob sdk initialized"));
            requestNativeAdLater();
        }, 800L);
        this.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(EntryActivity.this, "Starting...", Toast.LENGTH_LONG).show();
                // A repeated tap cancels the running task before starting another; a new task
                // object is created because an AsyncTask instance can only be executed once.
                if (EntryActivity.this.loadListAsyncTask != null) {
                    EntryActivity.this.loadListAsyncTask.cancel(true);
                }
                EntryActivity.this.loadListAsyncTask = new LoadListAsyncTask(EntryActivity.this);
                EntryActivity.this.loadListAsyncTask.execute();
            }
        });
    }

    private void requestNativeAdLater() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            load__native_1(settings.AdmobNative);
        }, 1500L);
    }

    /**
     * Expects a non-empty list, which doInBackground ensures by reporting an error when zero packs
     * are found.
     */
    private void showStickerPack(ArrayList<StickerPack> stickerPackList) {
        this.progressBar.setVisibility(View.GONE);
        if (stickerPackList.size() > 1) {
            Intent intent = new Intent(this, StickerPackListActivity.class);
            intent.putParcelableArrayListExtra("sticker_pack_list", stickerPackList);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from the next screen does
            // not return here.
            finish();
            overridePendingTransition(R.anim.face_in, R.anim.face_out);
            return;
        }
        Intent intent2 = new Intent(this, StickerPackDetailsActivity.class);
        intent2.putExtra("show_up_button", false);
        intent2.putExtra("sticker_pack", stickerPackList.get(0));
        startActivity(intent2);
        finish();
        overridePendingTransition(R.anim.face_in, R.anim.face_out);
    }

    private void showErrorMessage(String error) {
        this.progressBar.setVisibility(View.GONE);
        Log.e("EntryActivity", "error fetching sticker packs, " + error);
        TextView errorMessageTV = findViewById(R.id.error_message);
        // The error text is substituted into the error_message string resource as its format
        // argument.
        errorMessageTV.setText(getString(R.string.error_message, error));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.loadListAsyncTask != null && !this.loadListAsyncTask.isCancelled()) {
            // Cancelling with true interrupts the background thread if it is running and keeps
            // onPostExecute from being called.
            this.loadListAsyncTask.cancel(true);
        }
    }

    private void load__native_1(String id) {
        AdLoader.Builder builder = new AdLoader.Builder(this, id);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = EntryActivity.this.findViewById(R.id.native_1);
                template.setStyles(styles);
                template.setNativeAd(ad);
                template.setVisibility(View.VISIBLE);
                // The start button stays hidden until the native ad request ends, whether it
                // succeeds here or fails below.
                EntryActivity.this.button.setVisibility(View.VISIBLE);
                EntryActivity.this.progressBar.setVisibility(View.GONE);
                AdmobBanner.mloger("native 1 is loaded");
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                AdmobBanner.mloger("native 1 is failed " + error.getResponseInfo());
                // On failure the button is still revealed, so the user can go on without an ad.
                EntryActivity.this.button.setVisibility(View.VISIBLE);
                EntryActivity.this.progressBar.setVisibility(View.GONE);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Static nested class holding only a weak reference, so a running task does not keep a
     * destroyed activity alive.
     */
    static class LoadListAsyncTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {
        private final WeakReference<EntryActivity> contextWeakReference;

        LoadListAsyncTask(EntryActivity context) {
            this.contextWeakReference = new WeakReference<>(context);
        }

        @Override
        protected Pair<String, ArrayList<StickerPack>> doInBackground(Void... voids) {
            try {
                Context context = this.contextWeakReference.get();
                if (context == null) {
                    return new Pair<>("could not fetch sticker packs", null);
                }
                ArrayList<StickerPack> stickerPackList = StickerPackLoader.fetchStickerPacks(context);
                if (stickerPackList.size() == 0) {
                    return new Pair<>("could not find any packs", null);
                }
                for (StickerPack stickerPack : stickerPackList) {
                    // An exception from validating any one pack aborts the whole load, and its
                    // message becomes the error shown.
                    StickerPackValidator.verifyStickerPackValidity(context, stickerPack);
                }
                return new Pair<>(null, stickerPackList);
            } catch (Exception e) {
                Log.e("EntryActivity", "error fetching sticker packs", e);
                return new Pair<>(e.getMessage(), null);
            }
        }

        @Override
        protected void onPostExecute(Pair<String, ArrayList<StickerPack>> stringListPair) {
            EntryActivity entryActivity = this.contextWeakReference.get();
            // If the activity has already been collected, the result is dropped without any UI
            // update.
            if (entryActivity != null) {
                if (stringListPair.first != null) {
                    entryActivity.showErrorMessage(stringListPair.first);
                } else {
                    entryActivity.showStickerPack(stringListPair.second);
                }
            }
        }
    }
}
