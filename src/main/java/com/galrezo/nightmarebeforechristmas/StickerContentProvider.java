/*
 * Serves the shipped sticker packs to other apps through a read-only content provider. The static
 * matcher turns each URI into a code from 1 to 4. query answers codes 1 to 3 with in-memory
 * cursors, and openAssetFile answers code 4 with a descriptor for one asset file. Both read the
 * pack list through fetchStickerPacks, which fills a shared field on first use. insert, delete and
 * update always throw.
 */
package com.galrezo.nightmarebeforechristmas;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Where WhatsApp reads the shipped packs from. It only reads.
 */
public class StickerContentProvider extends ContentProvider {
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] METADATA = {"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"};
    private ArrayList<StickerPack> stickerPacks;

    static {
        // Codes are 1 for all packs' metadata, 2 for one pack's metadata, 3 for one pack's sticker
        // list and 4 for one file of one pack. Each * matches a single segment, so
        // "stickers_asset/2/01.webp" gives 4.
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "metadata", 1);
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "metadata/*", 2);
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "stickers/*", 3);
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "stickers_asset/*/*", 4);
    }

    @Override
    public boolean onCreate() {
        // Nothing is loaded here; parsing waits for the first query or file request.
        return true;
    }

    // The shipped packs never change, so contents.json is read once.
    private synchronized ArrayList<StickerPack> fetchStickerPacks() {
        // Provider calls can arrive on several threads, hence synchronized. A load that throws
        // leaves the field null, so the next call tries again, and each failure reaches the caller
        // as IllegalStateException.
        if (this.stickerPacks == null) {
            try {
                this.stickerPacks = StickerPackLoader.fetchStickerPacks(getContext());
            } catch (Exception e) {
                throw new IllegalStateException("could not fetch sticker packs", e);
            }
        }
        return this.stickerPacks;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        // NO_MATCH is -1, so unknown URIs fail here, and so does code 4, which only openAssetFile
        // serves.
        if (match < 1 || match > 3) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        MatrixCursor cursor = new MatrixCursor(match == 3 ? new String[]{"sticker_file_name", "sticker_emoji"} : METADATA);
        for (StickerPack pack : fetchStickerPacks()) {
            // Code 1 takes every pack. For codes 2 and 3 the last segment must equal the
            // identifier, so an unknown id gives an empty cursor, not an error.
            if (match == 1 || pack.identifier.equals(uri.getLastPathSegment())) {
                if (match < 3) {
                    // Values follow METADATA order: the six link and contact fields are empty,
                    // image_data_version is "1", and both flags are 0.
                    cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile, "", "", "", "", "", "", "1", 0, 0});
                } else {
                    for (String sticker : pack.stickers) {
                        cursor.addRow(new Object[]{sticker, ""});
                    }
                }
            }
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String file = uri.getLastPathSegment();
        if (MATCHER.match(uri) == 4) {
            for (StickerPack pack : fetchStickerPacks()) {
                // Segment 1 is the pack id. Only a listed sticker or that pack's tray file is
                // served, so "stickers_asset/2/04.webp" falls through to the final throw.
                if (pack.identifier.equals(uri.getPathSegments().get(1)) && (pack.stickers.contains(file) || pack.trayImageFile.equals(file))) {
                    try {
                        return getContext().getAssets().openFd(pack.assetPath(file));
                    } catch (IOException e) {
                        // The IOException becomes FileNotFoundException, the one checked exception
                        // this method declares.
                        throw new FileNotFoundException(e.getMessage());
                    }
                }
            }
        }
        throw new FileNotFoundException("Unknown URI: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
