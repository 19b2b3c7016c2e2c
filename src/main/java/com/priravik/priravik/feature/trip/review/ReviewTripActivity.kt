/*
 * Screen for reviewing one ride: onCreate reads the ride id and like flag from the launching
 * intent or saved state, then fills the list from presenter items chosen by that flag. The adapter
 * reports selected keys and comment through the listener callbacks, which overwrite the activity's
 * fields. The Done button sends those fields through the presenter, which answers via showResult
 * or onError. attachToHost injects reviewTripPresenter, and this must happen before onCreate
 * builds the adapter, or the lateinit access throws.
 */
package com.priravik.priravik.feature.trip.review

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.ui.widgets.TextAccentButton

import java.util.Locale
import javax.inject.Inject

import app.ui.binding.ActivityReviewRideBinding
import feature.core.BaseActivity2
import app.di.ReviewTripActivityInjector
import app.wear.IntentUtils
import app.di2.ReviewTripModule
import review.ReviewAdapter
import review.ReviewPresenter
import review.ReviewTripView
import app.ui2.SnackbarController
import app.ui2.SnackbarFactory

class ReviewTripActivity : BaseActivity2(), ReviewTripView, ReviewAdapter.ReviewListener {
    /**
     * -1 marks a missing intent extra and closes the screen; 0 makes submitReview do nothing.
     */
    private var rideId2: Long = 0
    private var rideLike: Boolean = false
    /**
     * Starts empty on a fresh launch, comes from saved state after recreation, and is replaced by
     * each onSelectionChanged call.
     */
    private var keys: HashSet<String>? = null
    private var comment: String? = null
    private var reviewTripInjector: ReviewTripActivityInjector? = null
    private lateinit var binding: ActivityReviewRideBinding

    @Inject
    protected lateinit var reviewTripPresenter: ReviewPresenter

    override fun onError(e: Exception?) {
        super<BaseActivity2>.onError(e)
        hideProgressBar()

        showMessage(getString(R.string.ProgramErrorMsg))
    }

    override fun createSnackbar(message: String?, duration: Int): Snackbar {
        // Anchors the snackbar to the save button and falls back to the base class snackbar when
        // the factory returns null.
        val snackbar = SnackbarFactory.show(binding.saveButton, message, duration)
        return snackbar ?: super<BaseActivity2>.createSnackbar(message, duration)
    }

    override fun onSelectionChanged(keys: HashSet<String>) {
        this.keys = keys
    }

    override fun onCommentChanged(comment: String) {
        this.comment = comment
    }


    override fun attachToHost() {
        super.attachToHost()
        reviewTripInjector = hostConnection?.createReviewTripInjector(ReviewTripModule(this))
        reviewTripInjector?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReviewRideBinding.inflate(layoutInflater)
        val root = binding.root

        // Stops setup early when the content view could not be set, so no field below is touched.
        if (!setContentViewSafely(root)) return

        if (savedInstanceState == null) {
            val intent = intent
            rideId2 = intent.getLongExtra(EXTRA_RIDE_ID, -1L)
            rideLike = intent.getBooleanExtra(EXTRA_RIDE_LIKE, false)
            keys = HashSet<String>()
        } else {
            rideId2 = savedInstanceState.getLong(EXTRA_RIDE_ID)
            rideLike = savedInstanceState.getBoolean(EXTRA_RIDE_LIKE)
            // Restores the selection and comment so the adapter below shows them again after
            // recreation.
            keys = savedInstanceState.getSerializable("KEYS") as HashSet<String>?
            comment = savedInstanceState.getString("comment")
        }

        if (rideId2 == -1L) {
            finish()
            return
        }

        toolbar = binding.appBar.toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.back_button)
            actionBar.setHomeActionContentDescription(R.string.back)
            actionBar.setTitle(R.string.review_ride_title)
        }

        progressBar = binding.loader.progressBar
        binding.reviewList.setLayoutManager(LinearLayoutManager(this))
        // Receives the current keys set and comment, so restored choices appear in the list; the
        // last argument decides whether a comment is required.
        binding.reviewList.adapter = ReviewAdapter(
            this,
            reviewTripPresenter.getReviewItems(rideLike),
            keys,
            this.comment,
            reviewTripPresenter.isCommentRequired()
        )
        // Section 0 of the button shows the Done label, upper-cased with the device locale.
        binding.saveButton.setSectionText(
            0,
            getString(R.string.Done).uppercase(Locale.getDefault())
        )

        binding.saveButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(sectionIndex: Int) {
                // Reads the fields at click time, so the values from the latest selection and
                // comment callbacks are sent.
                submitReview(rideLike, keys!!, comment)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(EXTRA_RIDE_ID, rideId2)
        outState.putBoolean(EXTRA_RIDE_LIKE, rideLike)
        outState.putSerializable("KEYS", keys)
        outState.putString("comment", comment)
    }

    /**
     * On success the screen closes; on failure it stays open and shows msg in a long snackbar, so
     * the user can press Done again.
     */
    override fun showResult(success: Boolean, msg: String?) {
        hideProgressBar()

        if (success) {
            finish()
        } else {
            val snackbar = createSnackbar(msg, Snackbar.LENGTH_LONG)
            snackbar.show()
        }
    }

    private fun submitReview(like: Boolean, keys: Set<String>, comment: String?) {
        if (rideId2 == 0L) return

        // The loader stays visible until showResult or onError hides it.
        showLoader(getString(R.string.saving_review))
        reviewTripPresenter.sendReview(rideId2, like, keys, comment)
    }

    companion object {
        private const val EXTRA_RIDE_ID = "ride_id"
        private const val EXTRA_RIDE_LIKE = "ride_like"

        /**
         * The like flag later chooses which review items the presenter offers.
         */
        fun start(activity: Activity, rideId: Long?, like: Boolean) {
            activity.startActivity(
                IntentUtils.createIntent(
                    activity,
                    ReviewTripActivity::class.java,
                    EXTRA_RIDE_ID to rideId,
                    EXTRA_RIDE_LIKE to like
                )
            )
        }
    }
}
