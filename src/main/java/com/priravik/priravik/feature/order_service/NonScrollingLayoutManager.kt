package com.priravik.priravik.feature.order_service

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * LinearLayoutManager that never scrolls vertically: the list shows all its rows in the scrolling form.
 */
class NonScrollingLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false;
    }
}
