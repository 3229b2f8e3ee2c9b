/*
 * Checks a pack against fixed limits in a set order: identifier, name, publisher, that the tray
 * file opens, sticker count, then each sticker's byte size and pixel size. check throws
 * IllegalStateException with the first failing message, so later rules are never reached.
 * fetchFile turns an unreadable file into the same exception type.
 */
package com.galrezo.nightmarebeforechristmas;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;

/**
 * WhatsApp's published limits for a sticker pack. The first rule a pack breaks throws.
 */
public class StickerPackValidator {
    static void verifyStickerPackValidity(Context context, StickerPack stickerPack) {
        String pack = "sticker pack " + stickerPack.identifier;
        check(!TextUtils.isEmpty(stickerPack.identifier), "sticker pack identifier is empty");
        // isEmpty also accepts null, so a null name fails here before length() runs on the next
        // line.
        check(!TextUtils.isEmpty(stickerPack.name), pack + ": name is empty");
        check(stickerPack.name.length() <= 128, pack + ": name is longer than 128 characters");
        check(!TextUtils.isEmpty(stickerPack.publisher), pack + ": publisher is empty");
        check(stickerPack.publisher.length() <= 128, pack + ": publisher is longer than 128 characters");
        fetchFile(context, stickerPack, stickerPack.trayImageFile);
        int count = stickerPack.stickers.size();
        check(count >= 3 && count <= 30, pack + ": has " + count + " stickers, it needs 3 to 30");
        for (String sticker : stickerPack.stickers) {
            byte[] bytes = fetchFile(context, stickerPack, sticker);
            // 100 * 1024 is 102400 bytes; a file of exactly that size passes.
            check(bytes.length <= 100 * 1024, pack + ": " + sticker + " is larger than 100 KB");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is decoded to fill outWidth and outHeight. Bytes that cannot be
            // decoded set both to -1, which fails the 512x512 check.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            check(options.outWidth == 512 && options.outHeight == 512, pack + ": " + sticker + " is not 512x512 pixels");
        }
    }

    private static byte[] fetchFile(Context context, StickerPack stickerPack, String file) {
        try {
            return StickerPackLoader.fetchAsset(context, stickerPack.assetPath(file));
        } catch (IOException e) {
            throw new IllegalStateException("sticker pack " + stickerPack.identifier + ": cannot open " + file, e);
        }
    }

    private static void check(boolean valid, String message) {
        if (!valid) {
            throw new IllegalStateException(message);
        }
    }
}
