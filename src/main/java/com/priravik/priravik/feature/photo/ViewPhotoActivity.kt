/*
 * A full-screen photo viewer that opens with a shared-element transition and closes when the photo
 * is dragged far enough. Launcher.start packs the URL and title into the intent, and onCreate
 * reads them back, sets up the toolbar and makes the photo the only draggable child. It then asks
 * pictureCache for the bitmap, and if none is ready yet, onPictureLoaded retries while the
 * activity is registered as a listener between onStart and onStop. ViewPhotoDragListener fades the
 * background as the photo moves and hides the toolbar. On release it either finishes or restores
 * the layout.
 */
package com.priravik.priravik.feature.photo

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.transition.TransitionManager
import app.account.PictureDir
import app.ui.binding.ActivityViewPhotoBinding
import app.ui2.AppUtils
import com.priravik.base.R
import feature.core.BaseActivity
import pictures.PictureListener
import kotlin.math.abs
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

class ViewPhotoActivity : BaseActivity(), PictureListener {

    companion object Launcher {
        /**
         * When a source view is given, it gets the same transition name the photo receives in
         * setupSharedElementTransition so the two are paired. With no view, options stay null and
         * a plain start happens. A null activity starts nothing.
         */
        fun start(activity: Activity?, url: String, title: String?, view: View?) {
            val intent = Intent(activity, ViewPhotoActivity::class.java).apply {
                putExtra("extra_photo_source_url", url)
                putExtra("extra_title", title)
            }

            val options = view?.let {
                ViewCompat.setTransitionName(it, "view_photo_view_transition")
                ActivityOptions.makeSceneTransitionAnimation(
                    activity,
                    Pair.create(view, "view_photo_view_transition")
                )
            }
            activity?.startActivity(intent, options?.toBundle())
        }
    }

    private lateinit var binding: ActivityViewPhotoBinding
    /**
     * Null when the extra is missing; it is passed to the cache as is.
     */
    private var photoSourceUrl: String? = null

    private inner class ViewPhotoDragListener : DraggableCoordinatorLayout.ViewDragListener {

        /**
         * Recorded at capture, so both the dismiss test and the fade measure distance from where
         * this drag began.
         */
        private var initialTop: Int = 0
        private var shouldDismiss = false

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            // Example: with height 1000, initialTop 0 and top 300, 1000 / 4 = 250 < 300, so
            // shouldDismiss is true. Integer division means a height of 1002 also gives 250.
            // Moving back within range resets it to false.
            val dragDistance = changedView.height

            // Dismiss once the view is dragged further than a quarter of its height
            shouldDismiss = dragDistance / 4 < abs(initialTop - top)

            val color = (binding.draggableLayout.background as? ColorDrawable)?.color
                ?: Color.BLACK

            // Background fades out as the view is dragged away
            val alpha = ((1f - (abs(initialTop - top)).toFloat() / dragDistance) * 255).coerceAtLeast(0f)
            // Continuing the example: (1 - 300 / 1000) * 255 = 178.5, and adding 0.5 before
            // truncating gives 179. Beyond one full height the alpha stays at 0. RGB comes from
            // the current background, or black.
            binding.draggableLayout.setBackgroundColor(Color.argb(
                (alpha + 0.5f).toInt(),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            ))
        }

        /**
         * Called on capture: it resets the dismiss state. Any running toolbar animation is
         * cancelled first so the restore animation cannot fight the hide, which slides the toolbar
         * up by its own height while fading it.
         */
        override fun onViewDragStateChanged(view: View, state: Int) {
            initialTop = view.top
            shouldDismiss = false

            binding.toolbar.run {
                animate().cancel()
                animate()
                    .translationY(height.toFloat() * -1)
                    .alpha(0F)
                    .setDuration(200)
                    .setInterpolator(FastOutLinearInInterpolator())
                    .setStartDelay(150)
                    .start()
            }
        }

        /**
         * The shouldDismiss value comes from the last position change, so the release speed plays
         * no part in the decision.
         */
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            if (shouldDismiss) {
                close()
            } else {
                // requestLayout lets the layout pass put the photo back at its laid-out place, and
                // the transition begun here animates that move. The background gets full alpha
                // again.
                TransitionManager.beginDelayedTransition(binding.draggableLayout)
                val color = (binding.draggableLayout.background as? ColorDrawable)?.color
                    ?: Color.BLACK
                binding.draggableLayout.setBackgroundColor(
                    Color.argb(255, Color.red(color), Color.green(color), Color.blue(color))
                )
                binding.draggableLayout.requestLayout()

                binding.toolbar.run {
                    animate().cancel()
                    animate()
                        .translationY(0F)
                        .alpha(1F)
                        .setDuration(200)
                        .setInterpolator(LinearOutSlowInInterpolator())
                        .setStartDelay(150)
                        .start()
                }
            }
        }
    }

    /**
     * The move transition is used for both exit and return, so finishAfterTransition in close
     * animates the photo back toward the source view.
     */
    private fun setupSharedElementTransition(view: View) {
        ViewCompat.setTransitionName(binding.photo, "view_photo_view_transition")
        val transition =
            TransitionInflater.from(this).inflateTransition(android.R.transition.move)
            .apply {
                duration = 350
                interpolator = FastOutSlowInInterpolator()
                addTarget(view)
            }

        window.sharedElementReturnTransition = transition
        window.sharedElementExitTransition = transition
    }

    private fun loadImage() {
        // Posted so the call runs after the current work on the main thread. While the cache
        // returns null, the loading panel stays visible and the photo is unchanged.
        binding.photo.post {
            val bitmap = pictureCache.getOrDownloadPicture(photoSourceUrl, PictureDir.TEMP)
            if (bitmap != null) {
                binding.photo.setImageBitmap(bitmap)
                binding.loadingPanel.visibility = View.GONE
                binding.photo.visibility = View.VISIBLE
            }
        }
    }

    override fun onPictureLoaded() {
        loadImage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityViewPhotoBinding.inflate(layoutInflater)
        // If content cannot be set, the rest of setup is skipped.
        if (!setContentViewSafely(binding.root)) {
            return
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            val upArrow = ContextCompat.getDrawable(this, R.drawable.icon_clear_black_24dp)

            // Tints the up arrow white, using BlendModeColorFilter from Android Q and PorterDuff
            // before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                upArrow?.colorFilter = BlendModeColorFilter(
                    ContextCompat.getColor(this, R.color.WhiteColor),
                    BlendMode.SRC_IN
                )
            } else {
                upArrow?.setColorFilter(
                    ContextCompat.getColor(this, R.color.WhiteColor),
                    PorterDuff.Mode.SRC_IN
                )
            }
            it.setHomeAsUpIndicator(upArrow)
            it.setHomeActionContentDescription(R.string.back)

            // The title shows only when the extra exists; otherwise an empty title is set.
            val title = intent?.getStringExtra("extra_title")?.also { _ ->
                it.setDisplayShowTitleEnabled(true)
            } ?: ""

            it.title = title
        }
        binding.loadingPanel.run {
            visibility = View.VISIBLE
        }

        binding.draggableLayout.run {
            setViewDragListener(ViewPhotoDragListener())
            addAllowedView(binding.photo)
        }

        photoSourceUrl = intent?.getStringExtra("extra_photo_source_url")
        loadImage()

        setupSharedElementTransition(binding.photo)

        // Translucent status and navigation bars
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )

        // Push the toolbar below the status bar
        AppUtils.runWhenLaidOut(this, binding.root) {
            // The value passed to the block is added to the toolbar's top margin, and setting the
            // params back applies the change.
            val layoutParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams?
            layoutParams?.run {
                topMargin += it
            }
            binding.toolbar.layoutParams = layoutParams
        }
    }

    private fun close() {
        // Plays the shared-element return transition when one was set up; otherwise it finishes
        // normally.
        finishAfterTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the screen, and the result of super is still returned.
        when (item.itemId) {
            android.R.id.home -> {
                close()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with removal in onStop, so onPictureLoaded only runs while the
        // activity is started.
        pictureCache.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        pictureCache.removeListener(this)
    }
}
