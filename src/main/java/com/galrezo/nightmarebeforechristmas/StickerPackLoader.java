/*
 * Parses assets/contents.json into StickerPack objects and reads whole asset files into memory.
 * The details screen and the validator load pack files through fetchAsset.
 */
package com.galrezo.nightmarebeforechristmas;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerPackLoader {
    static ArrayList<StickerPack> fetchStickerPacks(Context context) throws IOException, JSONException {
        // Expects {"sticker_packs":[{..., "stickers":[{"image_file":...}]}]}. A missing array or
        // image_file throws JSONException, while a missing identifier, name, publisher or
        // tray_image_file becomes an empty string through optString.
        JSONArray packs = new JSONObject(new String(fetchAsset(context, "contents.json"), "UTF-8")).getJSONArray("sticker_packs");
        ArrayList<StickerPack> stickerPackList = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            JSONArray files = pack.getJSONArray("stickers");
            ArrayList<String> stickers = new ArrayList<>();
            for (int j = 0; j < files.length(); j++) {
                stickers.add(files.getJSONObject(j).getString("image_file"));
            }
            stickerPackList.add(new StickerPack(pack.optString("identifier"), pack.optString("name"), pack.optString("publisher"), pack.optString("tray_image_file"), stickers));
        }
        return stickerPackList;
    }

    static byte[] fetchAsset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // With a non-empty buffer, read returns at least one byte or -1 at the end of the
            // stream, so the loop stops only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
