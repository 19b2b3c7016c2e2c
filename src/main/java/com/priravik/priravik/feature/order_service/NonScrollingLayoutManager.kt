package com.priravik.priravik.feature.order_service

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * LinearLayoutManager whose m override always returns false.
 */
class NonScrollingLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun m(): Boolean {
        return false;
    }
}
