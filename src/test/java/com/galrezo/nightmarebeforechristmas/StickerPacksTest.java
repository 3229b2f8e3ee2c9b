package com.galrezo.nightmarebeforechristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickerPacksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void assertInvalid(String message, String name, String publisher, String tray, String... stickers) {
        StickerPack pack = new StickerPack("1", name, publisher, tray, new ArrayList<>(Arrays.asList(stickers)));
        Exception e = assertThrows(IllegalStateException.class, () -> StickerPackValidator.verifyStickerPackValidity(this.context, pack));
        assertEquals("sticker pack 1: " + message, e.getMessage());
    }

    @Test
    public void theValidatorNamesThePackAndTheFileOfTheFirstBrokenRule() throws Exception {
        for (StickerPack pack : StickerPackLoader.fetchStickerPacks(this.context)) {
            StickerPackValidator.verifyStickerPackValidity(this.context, pack);
        }
        String[] three = {"01.webp", "02.webp", "03.webp"};
        String longName = "x".repeat(129);
        assertInvalid("name is empty", "", "p", "tray.png", three);
        assertInvalid("name is longer than 128 characters", longName, "p", "tray.png", three);
        assertInvalid("publisher is empty", "n", "", "tray.png", three);
        assertInvalid("publisher is longer than 128 characters", "n", longName, "tray.png", three);
        assertInvalid("cannot open none.png", "n", "p", "none.png", three);
        assertInvalid("has 2 stickers, it needs 3 to 30", "n", "p", "tray.png", "01.webp", "02.webp");
        assertInvalid("cannot open 04.webp", "n", "p", "tray.png", "01.webp", "02.webp", "04.webp");
        assertInvalid("tray.png is not 512x512 pixels", "n", "p", "tray.png", "01.webp", "02.webp", "tray.png");
    }
}
