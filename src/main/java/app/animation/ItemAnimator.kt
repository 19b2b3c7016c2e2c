/*
 * Interface for animating RecyclerView items as they are added or removed; each action has a
 * variant that takes an optional animation listener.
 */
package app.animation

import android.animation.Animator
import androidx.recyclerview.widget.RecyclerView

interface ItemAnimator {

    fun animateAdd(holder: RecyclerView.ViewHolder)

    fun animateAddWithListener(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener?)

    fun animateRemove(holder: RecyclerView.ViewHolder)

    fun animateRemoveWithListener(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener?)
}
