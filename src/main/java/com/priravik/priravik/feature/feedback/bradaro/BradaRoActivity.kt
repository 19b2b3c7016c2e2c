/*
 * Screen for binding a ride: it sets up a toolbar with a back button and title, then turns
 * BradaRoFragment.Callbacks into an activity result. A chosen ride returns RESULT_OK with its id
 * under BOUND_RIDE_ID_EXTRA. A finished bind returns RESULT_OK with no extra, and the back button
 * closes the screen without setting any result.
 */
package com.priravik.priravik.feature.feedback.bradaro

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.priravik.base.R
import app.ui.binding.ActivityBindRideBinding
import feature.core.BaseActivity2

class BradaRoActivity : BaseActivity2(), BradaRoFragment.Callbacks {

    companion object {
        const val BOUND_RIDE_ID_EXTRA = "bound_ride_id_extra"
    }

    private lateinit var binding: ActivityBindRideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBindRideBinding.inflate(layoutInflater)
        val rootView = binding.root
        // If the content view can't be set, onCreate returns before any toolbar or action bar
        // setup.
        if (!setContentViewSafely(rootView)) return
        setToolbar(binding.toolbar.toolbar)
        setSupportActionBar(getToolbar())
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.back_button)
            it.setHomeActionContentDescription(R.string.back)
            it.setTitle(R.string.bind_ride)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // No setResult here, so the caller gets RESULT_CANCELED unless a result was already
            // set.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRideBound(rideId: Long) {
        val intent = Intent()
        // The caller should read this extra as a Long.
        intent.putExtra(BOUND_RIDE_ID_EXTRA, rideId)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onBindFinished() {
        // Same result code as onRideBound, so callers tell the two apart only by whether the id
        // extra is present.
        setResult(RESULT_OK)
        finish()
    }
}
