/*
 * Creates one snowflake ImageView inside the parent at a random place, size, rotation and depth,
 * and moves it a step each time advance is called. A random scale in [0.5, 1.0) stands for depth:
 * larger values make the flake fainter and slower. Position wraps around the given bounds so the
 * flake keeps falling.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.priravik.base.R
import java.util.Random

class Snowflake(context: Context, private val boundWidth: Float, private val boundHeight: Float, parent: ViewGroup) {

    private val imageView: ImageView
    private var scale = 0.7f
    /**
     * A random value in [-0.3, 0.3); advance turns it into up to 1.5 degrees of spin per call, in
     * either direction.
     */
    private val spinSpeed = (Random().nextFloat() * 0.6f - 0.3f)
    private val fallSpeed = 6
    private val driftSpeed = 4

    private val snowflakeDrawables: IntArray = intArrayOf(R.drawable.ic_snowflake_white_18dp, R.drawable.ic_snowflake_variant_white_18dp)

    init {
        // Replaces the initial 0.7 with a random value in [0.5, 1.0).
        scale = Random().nextFloat() * 0.5f + 0.5f

        imageView = ImageView(context)
        val drawable = snowflakeDrawables[Random().nextInt(snowflakeDrawables.size)]
        imageView.setImageResource(drawable)
        parent.addView(imageView)
        // Width and height are drawn separately, each up to 1% of boundHeight divided by scale;
        // e.g. boundHeight 2000 and scale 0.5 allow up to 40 px.
        imageView.layoutParams.height = (Random().nextFloat() * boundHeight * 0.01 / scale).toInt()
        imageView.layoutParams.width = (Random().nextFloat() * boundHeight * 0.01 / scale).toInt()
        // Alpha is 1 - 0.7 × scale, so from 0.65 down to about 0.3.
        imageView.alpha = (1f - scale * .7).toFloat()
        imageView.translationX = Random().nextFloat() * boundWidth
        imageView.translationY = Random().nextFloat() * boundHeight
        imageView.rotation = Random().nextFloat() * 360
    }

    /**
     * Each call moves the flake by speed × (1 - 0.7 × scale); at scale 0.5 that is 3.9 px down and
     * 2.6 px right. Passing a bound subtracts it, so the flake re-enters from the opposite edge.
     */
    fun advance() {
        imageView.translationY = (imageView.translationY + fallSpeed * (1 - scale * .7)).toFloat()
        imageView.translationX = (imageView.translationX + driftSpeed * (1 - scale * .7)).toFloat()
        if (imageView.translationY > boundHeight)
            imageView.translationY -= boundHeight
        if (imageView.translationX > boundWidth)
            imageView.translationX -= boundWidth
        imageView.rotation += spinSpeed * 5
    }
}
