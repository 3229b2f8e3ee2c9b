/*
 * Lists the packs from the "sticker_pack_list" extra, one two-line row of name and publisher per
 * pack, and opens the tapped pack's details with an up arrow. Each tap first asks for an
 * interstitial ad. The interstitial SDK is initialised at the end of onCreate, before any row can
 * be tapped.
 */
package com.galrezo.nightmarebeforechristmas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class StickerPackListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_list);
        // The extra is required; a null list makes getItemCount throw NullPointerException once
        // the list lays out.
        ArrayList<StickerPack> stickerPackList = getIntent().getParcelableArrayListExtra("sticker_pack_list");
        RecyclerView packList = findViewById(R.id.sticker_pack_list);
        packList.setLayoutManager(new LinearLayoutManager(this));
        packList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and
                // each bind looks up the text views by their android.R ids.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                StickerPack stickerPack = stickerPackList.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(stickerPack.name);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(stickerPack.publisher);
                // The listener is set again on every bind, so a recycled row opens the pack now
                // bound to it rather than an earlier one.
                holder.itemView.setOnClickListener(view -> {
                    AdmobInterstitals.show_AdmobAds(StickerPackListActivity.this);
                    Intent intent = new Intent(StickerPackListActivity.this, StickerPackDetailsActivity.class);
                    intent.putExtra("show_up_button", true);
                    intent.putExtra("sticker_pack", stickerPack);
                    startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return stickerPackList.size();
            }
        });
        AdmobBanner.newInstance(this).framelayout(findViewById(R.id.ad_view_container));
        AdmobInterstitals.init_AdmobAds_sdk(this);
    }
}
