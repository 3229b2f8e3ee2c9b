/*
 * Runs the app under Robolectric. The tests launch the manifest's launcher activity, follow the
 * entry, list and details screens with the two packs in assets, and call the ad classes, the
 * validator and the content provider directly. Ad loads answer on the main looper, so tests
 * advance it with idle before checking what appeared. Robolectric's shadows capture started
 * activities, toasts, dialogs and logs for the assertions.
 */
package com.galrezo.nightmarebeforechristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The README's start: the launcher entry of the manifest. */
    private static EntryActivity launch() throws Exception {
        // Taking the class from the launcher intent tests whichever activity the manifest marks as
        // launcher; asSubclass throws ClassCastException if it is not an EntryActivity. setup()
        // drives the activity through create, start and resume.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Class<? extends EntryActivity> entry = Class.forName(launcher.getComponent().getClassName()).asSubclass(EntryActivity.class);
        return Robolectric.buildActivity(entry, launcher).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component in the intent, so callers pass only extras.
        return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
    }

    private static StickerPackDetailsActivity details(boolean showUpButton) throws Exception {
        // Index 1 is the second pack in contents.json; the tests expect identifier "2", name
        // "Winter Shapes" and three stickers.
        StickerPack pack = StickerPackLoader.fetchStickerPacks(app()).get(1);
        return open(StickerPackDetailsActivity.class, new Intent().putExtra("sticker_pack", pack).putExtra("show_up_button", showUpButton));
    }

    private static void idle(long millis) {
        // The main looper is paused under Robolectric. This moves its clock forward and runs each
        // task due within that time; 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static long logged(String text) {
        // Counts log lines under the tag ADS123_ whose message contains the text. The count
        // accumulates within a test, so assertions compare running totals.
        return ShadowLog.getLogsForTag("ADS123_").stream().filter(log -> log.msg.contains(text)).count();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void startsFromTheLauncherAndShowsTheNativeAdThenTheButton() throws Exception {
        EntryActivity activity = launch();
        assertFalse(activity.getSupportActionBar().isShowing());
        // Right after launch the button is hidden. After 2300 ms of looper time the test expects
        // the native ad and the button to be visible and the progress view gone.
        assertEquals(View.GONE, shown(activity, R.id.mybtn));
        idle(2300);
        assertEquals(View.VISIBLE, shown(activity, R.id.native_1));
        assertEquals(View.VISIBLE, shown(activity, R.id.mybtn));
        assertEquals(View.GONE, shown(activity, R.id.entry_activity_progress));
    }

    @Test
    public void aNativeAdThatFailsStillShowsTheButton() throws Exception {
        String unit = settings.AdmobNative;
        // An id without the ca-app-pub-DIGITS/DIGITS form makes the load fail. The finally block
        // restores the static field so later tests see the valid id.
        settings.AdmobNative = "bad-unit";
        try {
            EntryActivity activity = launch();
            idle(2300);
            assertEquals(View.GONE, shown(activity, R.id.native_1));
            assertEquals(View.VISIBLE, shown(activity, R.id.mybtn));
        } finally {
            settings.AdmobNative = unit;
        }
    }

    @Test
    public void theButtonLoadsBothShippedPacksIntoTheList() throws Exception {
        // Runs AsyncTask background work on the calling thread, so only the looper must be idled
        // for the result to arrive.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EntryActivity activity = launch();
        idle(2300);
        activity.findViewById(R.id.mybtn).performClick();
        idle(0);
        assertEquals("Starting...", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getParcelableArrayListExtra("sticker_pack_list").size());
    }

    @Test
    public void onePackOpensItsDetailsAndAnErrorIsShown() throws Exception {
        EntryActivity activity = launch();
        // onPostExecute is called directly with (error, packs). An error string fills the error
        // view, and a single pack opens its details, without an up arrow, instead of the list.
        new EntryActivity.LoadListAsyncTask(activity).onPostExecute(new Pair<>("no packs", null));
        assertEquals(activity.getString(R.string.error_message, "no packs"), text(activity.findViewById(R.id.error_message)));
        // subList(1, 2) holds only the second pack, identifier "2".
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
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        idle(800);
        assertEquals(View.VISIBLE, shown(activity, R.id.native_1));
    }

    @Test
    public void theListShowsEachPackAndATapOpensItsDetails() throws Exception {
        Intent intent = new Intent().putParcelableArrayListExtra("sticker_pack_list", StickerPackLoader.fetchStickerPacks(app()));
        StickerPackListActivity activity = open(StickerPackListActivity.class, intent);
        // Lets work posted during setup run before the rows are read; child 1 is the second pack.
        idle(0);
        ViewGroup list = activity.findViewById(R.id.sticker_pack_list);
        assertEquals("Winter Shapes", text(list.getChildAt(1).findViewById(android.R.id.text1)));
        assertEquals("Galrezo", text(list.getChildAt(1).findViewById(android.R.id.text2)));
        list.getChildAt(1).performClick();
        // The tap logs one interstitial display before it starts the details intent.
        assertEquals(1, logged("Admob Interstitial FullScreen Content"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("show_up_button", false));
        assertEquals("2", next.<StickerPack>getParcelableExtra("sticker_pack").identifier);
    }

    @Test
    public void theDetailsShowThePackAndUpGoesBack() throws Exception {
        StickerPackDetailsActivity activity = details(true);
        assertEquals("Winter Shapes", text(activity.findViewById(R.id.pack_name)));
        assertNotNull(((ImageView) activity.findViewById(R.id.tray_image)).getDrawable());
        ViewGroup stickers = activity.findViewById(R.id.sticker_list);
        assertNotNull(((ImageView) stickers.getChildAt(2)).getDrawable());
        assertEquals(3, stickers.getChildCount());
        // The home menu id is the up arrow; the test expects it to be handled and to finish the
        // screen.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        // A second screen opened with show_up_button false must have the DISPLAY_HOME_AS_UP bit
        // clear.
        assertEquals(0, details(false).getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void theBannerLoadsAndItsFirstClickDestroysIt() throws Exception {
        StickerPackDetailsActivity activity = details(true);
        idle(0);
        // The container's first child is the banner. Once loaded it holds one ad view, and the
        // test expects the first click to empty it.
        ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals(1, banner.getChildCount());
        banner.performClick();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void anInterstitialIsShownOnceAndTheNextLoadsAfterIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobInterstitals.init_AdmobAds_sdk(activity);
        idle(0);
        // Two back-to-back calls log only one display. After the looper runs, a further call logs
        // a second, and by the end five loads are logged.
        AdmobInterstitals.show_AdmobAds(activity);
        AdmobInterstitals.show_AdmobAds(activity);
        assertEquals(1, logged("Admob Interstitial FullScreen Content"));
        idle(0);
        AdmobInterstitals.show_AdmobAds(activity);
        assertEquals(2, logged("Admob Interstitial FullScreen Content"));
        idle(0);
        activity.finish();
        AdmobInterstitals.show_AdmobAds(activity);
        idle(0);
        assertEquals(5, logged("Interstitial Loaded"));
    }

    private static void assertDialog(String message) {
        // The title comes from add_pack_failed and the message from showMessage's argument.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, text(dialog.findViewById(android.R.id.message)));
        assertEquals("Could not add the sticker pack", text(dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
    }

    @Test
    public void addingToWhatsAppSendsItsIntentAndShowsWhyItFailed() throws Exception {
        StickerPackDetailsActivity activity = details(true);
        activity.findViewById(R.id.add_to_whatsapp_button).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals("2", sent.getStringExtra("sticker_pack_id"));
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, sent.getStringExtra("sticker_pack_authority"));
        assertEquals("Winter Shapes", sent.getStringExtra("sticker_pack_name"));
        // Simulates WhatsApp cancelling with a validation_error extra.
        shadowOf(activity).receiveResult(sent, Activity.RESULT_CANCELED, new Intent().putExtra("validation_error", "too big"));
        idle(0);
        assertDialog("too big");
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, so the next click reaches the whatsapp_missing branch.
        shadowOf(app()).checkActivities(true);
        activity.findViewById(R.id.add_to_whatsapp_button).performClick();
        idle(0);
        assertDialog(activity.getString(R.string.whatsapp_missing));
    }

    private static void assertInvalid(String message, String name, String publisher, String... files) {
        // files[0] is the tray image and the rest are stickers. Identifier "1" makes every message
        // start with "sticker pack 1: " and resolves files under assets/1/.
        StickerPack pack = new StickerPack("1", name, publisher, files[0], new ArrayList<>(Arrays.asList(files).subList(1, files.length)));
        Exception e = assertThrows(IllegalStateException.class, () -> StickerPackValidator.verifyStickerPackValidity(app(), pack));
        assertEquals("sticker pack 1: " + message, e.getMessage());
    }

    @Test
    public void theValidatorNamesThePackAndTheFileOfTheFirstBrokenRule() throws Exception {
        // Both shipped packs must pass before the broken copies are tried.
        for (StickerPack pack : StickerPackLoader.fetchStickerPacks(app())) {
            StickerPackValidator.verifyStickerPackValidity(app(), pack);
        }
        assertInvalid("name is empty", "", "p", "tray.png", "01.webp", "02.webp", "03.webp");
        assertInvalid("publisher is longer than 128 characters", "n", "x".repeat(129), "tray.png", "01.webp", "02.webp", "03.webp");
        assertInvalid("has 2 stickers, it needs 3 to 30", "n", "p", "tray.png", "01.webp", "02.webp");
        // 04.webp cannot be opened, so fetchFile fails before any size rule runs.
        assertInvalid("cannot open 04.webp", "n", "p", "tray.png", "01.webp", "02.webp", "04.webp");
        // tray.png used as a sticker opens and stays within 100 KB but is not 512x512, so it
        // reaches the last rule.
        assertInvalid("tray.png is not 512x512 pixels", "n", "p", "tray.png", "01.webp", "02.webp", "tray.png");
    }

    private static Uri uri(String path) {
        // Builds a content URI on the app's own authority, which the resolver sends to
        // StickerContentProvider.
        return Uri.parse("content://" + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "/" + path);
    }

    @Test
    public void theProviderAnswersAsWhatsAppAsks() throws Exception {
        ContentResolver resolver = app().getContentResolver();
        // "metadata" gives both packs; "metadata/2" and "stickers/2" narrow to pack "2", and only
        // files that pack lists can be opened.
        assertEquals(2, resolver.query(uri("metadata"), null, null, null, null).getCount());
        Cursor pack = resolver.query(uri("metadata/2"), null, null, null, null);
        pack.moveToFirst();
        assertEquals(1, pack.getCount());
        assertEquals("Winter Shapes", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("tray.png", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));
        Cursor stickers = resolver.query(uri("stickers/2"), null, null, null, null);
        stickers.moveToLast();
        assertEquals(3, stickers.getCount());
        assertEquals("03.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri("stickers_asset/2/01.webp"), "r")) {
            assertEquals(StickerPackLoader.fetchAsset(app(), "2/01.webp").length, file.getLength());
        }
        assertThrows(FileNotFoundException.class, () -> resolver.openAssetFileDescriptor(uri("stickers_asset/2/04.webp"), "r"));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(uri("none"), null, null, null, null));
    }
}
