/*
 * Makes a CoordinatorLayout snackbar sit just above the view this behavior is attached to. It does
 * this by rewriting the snackbar's layout params whenever the coordinator checks a snackbar as a
 * possible dependency.
 */
package com.priravik.priravik.ui.behavior

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar

class BottomAnchorSnackBarBehavior : CoordinatorLayout.Behavior<View>{

	private var hasExtraOffset: kotlin.Boolean = false

	constructor() : super()
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	/**
	 * When this is set, later dependency checks lift the snackbar a further 8 dp.
	 */
	fun setHasExtraOffset(hasExtraOffset: Boolean) {
		this.hasExtraOffset = hasExtraOffset
	}

	override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
		// Anchors the snackbar to the top of the child and lifts it above the child's height
		if (dependency is Snackbar.SnackbarLayout) {
			val snackBarLayout = dependency as Snackbar.SnackbarLayout
			if (snackBarLayout.layoutParams is CoordinatorLayout.LayoutParams) {
				val params = snackBarLayout.layoutParams as CoordinatorLayout.LayoutParams
				params.setAnchorId(child.id)
				params.anchorGravity = (Gravity.TOP)
				params.gravity = (Gravity.TOP)
				val h = child.measuredHeight
				val lp = child.layoutParams
				val bottomMargin: Int? = if (lp is ViewGroup.MarginLayoutParams) lp.bottomMargin else 0
				// Example: a child measured at 56 px with a 16 px bottom margin gives the snackbar
				// a 72 px bottom margin.
				params.bottomMargin = (h + bottomMargin!!)
				if (hasExtraOffset) {
					// Unit 1 is dip, so at a density of 2 this adds 16 px, which makes the example
					// 88 px.
					params.bottomMargin = (params.bottomMargin + TypedValue.applyDimension(1, 8f, parent.context.resources.displayMetrics).toInt())
				}
				snackBarLayout.layoutParams = params
			}
		}
		// Once the side effects are done, the dependency decision itself is left to the base
		// class.
		return super.layoutDependsOn(parent, child, dependency)
	}
}
