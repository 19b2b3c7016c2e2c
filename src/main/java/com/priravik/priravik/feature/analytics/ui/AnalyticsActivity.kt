package com.priravik.priravik.feature.analytics.ui

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import feature.core.CacheHolder

/**
 * The debug screen that the analytics notification opens: the events logged so far, as
 * DebugEventLogger renders them.
 */
class AnalyticsActivity : AppCompatActivity() {

    private lateinit var eventsText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventsText = TextView(this)
        setContentView(ScrollView(this).apply { addView(eventsText) })
    }

    override fun onResume() {
        super.onResume()
        eventsText.text = CacheHolder.cachedLabel
    }
}
