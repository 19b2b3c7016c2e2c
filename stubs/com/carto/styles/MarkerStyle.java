package com.carto.styles;

import com.carto.graphics.Bitmap;
import com.carto.graphics.Color;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: the look of a marker. */
public class MarkerStyle extends Style {
    private final Bitmap bitmap;
    private final float size;
    private final boolean hideIfOverlapped;

    MarkerStyle(Color color, Bitmap bitmap, float size, boolean hideIfOverlapped) {
        super(color);
        this.bitmap = bitmap;
        this.size = size;
        this.hideIfOverlapped = hideIfOverlapped;
    }
    public Bitmap getBitmap() { return bitmap; }
    public float getSize() { return size; }
    public boolean isHideIfOverlapped() { return hideIfOverlapped; }
}
