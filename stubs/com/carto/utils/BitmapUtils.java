package com.carto.utils;

import com.carto.graphics.Bitmap;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: makes a map bitmap of an Android bitmap. */
public class BitmapUtils {
    public static Bitmap createBitmapFromAndroidBitmap(android.graphics.Bitmap bitmap) { return new Bitmap(bitmap); }
}
