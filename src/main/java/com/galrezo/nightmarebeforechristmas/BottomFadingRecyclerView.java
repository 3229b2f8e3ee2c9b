package com.galrezo.nightmarebeforechristmas;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that leaves the bottom fading edge to the default behaviour but suppresses the top
 * one; its three constructors only forward to RecyclerView.
 */
public class BottomFadingRecyclerView extends RecyclerView {
    public BottomFadingRecyclerView(Context context) {
        super(context);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // No fading edge at the top, so only the bottom edge fades.
    @Override
    protected float getTopFadingEdgeStrength() {
        return 0.0f;
    }
}
