package com.carto.graphics;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a bitmap for a marker; keeps the Android bitmap it was made from. */
public class Bitmap {
    private final android.graphics.Bitmap androidBitmap;

    public Bitmap(android.graphics.Bitmap androidBitmap) { this.androidBitmap = androidBitmap; }
    public android.graphics.Bitmap getAndroidBitmap() { return androidBitmap; }
}
