/*
 * Shows one pack from the "sticker_pack" extra: its name, publisher and tray image, plus one
 * square cell per sticker, each decoded from the pack's asset folder. The button sends WhatsApp's
 * enable-pack intent for a result. If no app handles it, or the result comes back cancelled with a
 * validation_error, a message dialog explains why.
 */
package com.galrezo.nightmarebeforechristmas;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

public class StickerPackDetailsActivity extends BaseActivity {
    private static final int ADD_PACK = 200;
    private StickerPack stickerPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);
        // The extra is required; a null pack makes the setText calls below throw
        // NullPointerException.
        this.stickerPack = getIntent().getParcelableExtra("sticker_pack");
        if (getSupportActionBar() != null) {
            // Without show_up_button there is no up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));
        }
        ((TextView) findViewById(R.id.pack_name)).setText(this.stickerPack.name);
        ((TextView) findViewById(R.id.author)).setText(this.stickerPack.publisher);
        showImage(findViewById(R.id.tray_image), this.stickerPack.trayImageFile);
        ViewGroup stickerList = findViewById(R.id.sticker_list);
        // Each cell is a quarter of the screen width, for example 270 by 270 pixels on a screen
        // 1080 pixels wide.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        for (String sticker : this.stickerPack.stickers) {
            ImageView image = new ImageView(this);
            stickerList.addView(image, size, size);
            showImage(image, sticker);
        }
        findViewById(R.id.add_to_whatsapp_button).setOnClickListener(view -> {
            Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", this.stickerPack.identifier);
            // The authority tells WhatsApp which provider to query for this pack's metadata and
            // files.
            intent.putExtra("sticker_pack_authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY);
            intent.putExtra("sticker_pack_name", this.stickerPack.name);
            try {
                startActivityForResult(intent, ADD_PACK);
            } catch (ActivityNotFoundException e) {
                showMessage(getString(R.string.whatsapp_missing));
            }
        });
        AdmobBanner.newInstance(this).framelayout(findViewById(R.id.ad_view_container));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result that carries a validation_error string shows a dialog; success
        // and a plain cancel show nothing.
        if (requestCode == ADD_PACK && resultCode == RESULT_CANCELED && data != null && data.getStringExtra("validation_error") != null) {
            showMessage(data.getStringExtra("validation_error"));
        }
    }

    private void showMessage(String message) {
        MessageDialogFragment.newInstance(R.string.add_pack_failed, message).show(getSupportFragmentManager(), "message");
    }

    private void showImage(ImageView view, String file) {
        try {
            // A file that cannot be read is logged and its view stays blank. decodeByteArray
            // returns null for bytes it cannot decode, which also leaves the view blank.
            byte[] bytes = StickerPackLoader.fetchAsset(this, this.stickerPack.assetPath(file));
            view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } catch (IOException e) {
            Log.e("StickerPackDetails", "cannot read " + file, e);
        }
    }
}
