package com.carto.styles;

import com.carto.graphics.Bitmap;
import com.carto.graphics.Color;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: builds a marker style. */
public class MarkerStyleBuilder {
    private Color color = new Color(0xFFFFFFFF);
    private Bitmap bitmap;
    private float size = 20f;
    private float anchorX, anchorY;
    private boolean hideIfOverlapped;

    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public float getSize() { return size; }
    public void setSize(float size) { this.size = size; }
    /**
     * Unlike the Carto SDK, this stub stores the anchor but the built style ignores it.
     */
    public void setAnchorPoint(float x, float y) { anchorX = x; anchorY = y; }
    public void setHideIfOverlapped(boolean hide) { hideIfOverlapped = hide; }
    public MarkerStyle buildStyle() { return new MarkerStyle(color, bitmap, size, hideIfOverlapped); }
}
