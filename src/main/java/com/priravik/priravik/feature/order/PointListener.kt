/*
 * Turns route point edit sheet events into coroutines launched on the fragment. Each callback
 * returns at once, so add, move, open and remove handlers run after it.
 */
package com.priravik.priravik.feature.order

import kotlinx.coroutines.launch
import app.routeedit.RoutePointsEditSheet

class PointListener(private val fragment: OrderPanelFragment) :
    RoutePointsEditSheet.Listener {

    /**
     * The add button appends a point through address search.
     */
    override fun onButtonClick() {
        fragment.launch {
            AddNewPointCoroutine(fragment)
        }
    }

    override fun onItemMoved(fromIndex: Int, toIndex: Int) {
        fragment.launch {
            ChangePointPositionCoroutine(fragment, fromIndex, toIndex)
        }
    }

    override fun onItemClicked(index: Int) {
        fragment.launch {
            ClickOnPointCoroutine(fragment, index)
        }
    }

    override fun onItemRemoved(index: Int) {
        fragment.launch {
            RemovePointCoroutine(fragment, index)
        }
    }
}
