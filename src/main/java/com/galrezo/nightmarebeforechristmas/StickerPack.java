/*
 * Holds one pack's identifier, display fields and sticker file names, and parcels them so
 * activities can pass a pack, or a list of packs, through intent extras.
 */
package com.galrezo.nightmarebeforechristmas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One pack of assets/contents.json. Its files lie in assets/IDENTIFIER/.
 */
public class StickerPack implements Parcelable {
    final String identifier;
    final String name;
    final String publisher;
    final String trayImageFile;
    final ArrayList<String> stickers;

    StickerPack(String identifier, String name, String publisher, String trayImageFile, ArrayList<String> stickers) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.stickers = stickers;
    }

    /**
     * Paths are relative to the pack's folder: identifier "2" and "01.webp" give "2/01.webp".
     */
    String assetPath(String file) {
        return this.identifier + "/" + file;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            // The fields are read in the exact order writeToParcel writes them; changing one
            // method without the other swaps fields.
            return new StickerPack(in.readString(), in.readString(), in.readString(), in.readString(), in.createStringArrayList());
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        dest.writeString(this.name);
        dest.writeString(this.publisher);
        dest.writeString(this.trayImageFile);
        dest.writeStringList(this.stickers);
    }
}
