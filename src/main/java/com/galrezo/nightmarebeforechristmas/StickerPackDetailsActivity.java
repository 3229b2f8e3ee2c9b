package com.galrezo.nightmarebeforechristmas;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

public class StickerPackDetailsActivity extends BaseActivity {
    private StickerPack stickerPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);
        this.stickerPack = getIntent().getParcelableExtra("sticker_pack");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));
        }
        ((TextView) findViewById(R.id.pack_name)).setText(this.stickerPack.name);
        ((TextView) findViewById(R.id.author)).setText(this.stickerPack.publisher);
        showImage(findViewById(R.id.tray_image), this.stickerPack.trayImageFile);
        ViewGroup stickerList = findViewById(R.id.sticker_list);
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        for (String sticker : this.stickerPack.stickers) {
            ImageView image = new ImageView(this);
            stickerList.addView(image, size, size);
            showImage(image, sticker);
        }
        AdmobBanner.admance(this).framelayout(findViewById(R.id.ad_view_container));
    }

    private void showImage(ImageView view, String file) {
        try {
            byte[] bytes = StickerPackLoader.fetchAsset(this, this.stickerPack.identifier + "/" + file);
            view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } catch (IOException e) {
            Log.e("StickerPackDetails", "cannot read " + file, e);
        }
    }
}
