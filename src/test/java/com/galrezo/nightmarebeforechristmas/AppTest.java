package com.galrezo.nightmarebeforechristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Starts the app from the launcher entry of its manifest, as the README says, and runs each job.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static EntryActivity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Class<? extends EntryActivity> entry = Class.forName(launcher.getComponent().getClassName()).asSubclass(EntryActivity.class);
        return Robolectric.buildActivity(entry, launcher).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static long logged(String text) {
        return ShadowLog.getLogsForTag("ADS123_").stream().filter(log -> log.msg.contains(text)).count();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static Intent details(boolean showUpButton) throws Exception {
        StickerPack pack = StickerPackLoader.fetchStickerPacks(RuntimeEnvironment.getApplication()).get(1);
        return new Intent().putExtra("sticker_pack", pack).putExtra("show_up_button", showUpButton);
    }

    @Test
    public void startsFromTheLauncherAndShowsTheNativeAdThenTheButton() throws Exception {
        EntryActivity activity = launch();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.entry_activity_progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mybtn).getVisibility());
        idle(2300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mybtn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.entry_activity_progress).getVisibility());
    }

    @Test
    public void aNativeAdThatFailsStillShowsTheButton() throws Exception {
        String unit = settings.AdmobNative;
        settings.AdmobNative = "bad-unit";
        try {
            EntryActivity activity = launch();
            idle(2300);
            assertEquals(View.GONE, activity.findViewById(R.id.native_1).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.mybtn).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.entry_activity_progress).getVisibility());
            assertEquals(1, logged("bad-unit"));
        } finally {
            settings.AdmobNative = unit;
        }
    }

    @Test
    public void theButtonLoadsBothShippedPacksIntoTheList() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EntryActivity activity = launch();
        idle(2300);
        activity.findViewById(R.id.mybtn).performClick();
        idle(0);
        assertEquals("Starting...", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackListActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<StickerPack> packs = next.getParcelableArrayListExtra("sticker_pack_list");
        assertEquals("Spooky Shapes", packs.get(0).name);
        assertEquals("Winter Shapes", packs.get(1).name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onePackOpensItsDetailsAndAnErrorIsShown() throws Exception {
        EntryActivity activity = launch();
        new EntryActivity.LoadListAsyncTask(activity).onPostExecute(new Pair<>("could not find any packs", null));
        TextView error = activity.findViewById(R.id.error_message);
        assertEquals(activity.getString(R.string.error_message, "could not find any packs"), error.getText().toString());
        ArrayList<StickerPack> one = new ArrayList<>(StickerPackLoader.fetchStickerPacks(activity).subList(1, 2));
        new EntryActivity.LoadListAsyncTask(activity).onPostExecute(new Pair<>(null, one));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("show_up_button", true));
        assertEquals("2", next.<StickerPack>getParcelableExtra("sticker_pack").identifier);
    }

    @Test
    public void theSplashScreenLoadsItsNativeAd() {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        assertTrue(((ProgressBar) activity.findViewById(R.id.prog)).isIndeterminate());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.GONE, activity.findViewById(R.id.native_1).getVisibility());
        idle(800);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_1).getVisibility());
    }

    @Test
    public void theListShowsEachPackAndATapOpensItsDetails() throws Exception {
        Intent intent = new Intent().putParcelableArrayListExtra("sticker_pack_list", StickerPackLoader.fetchStickerPacks(RuntimeEnvironment.getApplication()));
        StickerPackListActivity activity = open(StickerPackListActivity.class, intent);
        idle(0);
        ViewGroup list = activity.findViewById(R.id.sticker_pack_list);
        assertTrue(list instanceof BottomFadingRecyclerView);
        View second = list.getChildAt(1);
        assertEquals("Winter Shapes", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Galrezo", ((TextView) second.findViewById(android.R.id.text2)).getText().toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        assertEquals(1, logged("Admob Interstitial Loaded"));
        second.performClick();
        assertEquals(1, logged("Admob Interstitial FullScreen Content"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("show_up_button", false));
        assertEquals("2", next.<StickerPack>getParcelableExtra("sticker_pack").identifier);
    }

    @Test
    public void theDetailsShowThePackAndUpGoesBack() throws Exception {
        StickerPackDetailsActivity activity = open(StickerPackDetailsActivity.class, details(true));
        assertEquals("Winter Shapes", ((TextView) activity.findViewById(R.id.pack_name)).getText().toString());
        assertEquals("Galrezo", ((TextView) activity.findViewById(R.id.author)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.tray_image)).getDrawable());
        ViewGroup stickers = activity.findViewById(R.id.sticker_list);
        assertEquals(3, stickers.getChildCount());
        assertNotNull(((ImageView) stickers.getChildAt(2)).getDrawable());
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());

        activity = open(StickerPackDetailsActivity.class, details(false));
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void theBannerLoadsAndItsFirstClickDestroysIt() throws Exception {
        StickerPackDetailsActivity activity = open(StickerPackDetailsActivity.class, details(true));
        idle(0);
        ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals(1, logged("Admob banner loaded"));
        assertEquals(1, banner.getChildCount());
        banner.performClick();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void anInterstitialIsShownOnceAndTheNextLoadsAfterIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobInterstitals.init_AdmobAds_sdk(activity);
        idle(0);
        AdmobInterstitals.show_AdmobAds(activity);
        AdmobInterstitals.show_AdmobAds(activity);
        assertEquals(1, logged("Admob Interstitial FullScreen Content"));
        assertEquals(1, logged("Admob Interstitial loading..."));
        idle(0);
        assertEquals(1, logged("Admob Interstitial closed"));
        AdmobInterstitals.show_AdmobAds(activity);
        assertEquals(2, logged("Admob Interstitial FullScreen Content"));
    }
}
