package app.ui2

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.priravik.base.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AppUtils {
	companion object {
		/**
		 * Returns whether a wearable device is connected, or null if the Wearable API call failed.
		 */
		suspend fun hasWearable(context: Context): Boolean? {
			return suspendCoroutine { continuation ->
				try {
					// Any exception thrown while getting the client or starting the request
					// resumes with null, so the caller never stays suspended. A failed task
					// resumes with false instead.
					Wearable.getNodeClient(context).connectedNodes.addOnCompleteListener(NodesCompleteCallback(continuation))
				} catch (e: Throwable) {
					continuation.resume(null)
				}
			}
		}

		/**
		 * Returns whether a reachable wearable advertises the companion app capability,
		 * or null if the Wearable API call failed.
		 */
		suspend fun hasWearableApp(context: Context): Boolean? {
			return suspendCoroutine { continuation ->
				try {
					Wearable.getCapabilityClient(context)
						.getCapability(context.getString(R.string.wear_capability_name), CapabilityClient.FILTER_REACHABLE)
						.addOnCompleteListener(CapabilityCompleteCallback(continuation))
				} catch (e: Throwable) {
					continuation.resume(null)
				}
			}
		}

		private class NodesCompleteCallback<TResult> constructor(private val continuation: Continuation<Boolean?>) : OnCompleteListener<TResult> {
			override fun onComplete(task: Task<TResult>) {
				if (task.isSuccessful) {
					// A missing or empty node list counts as no connected wearable.
					val nodes: List<Node>? = task.result as List<Node>?
					continuation.resume(nodes != null && nodes.isNotEmpty())
				} else {
					// don't know
					continuation.resume(false)
				}
			}
		}

		private class CapabilityCompleteCallback<TResult> constructor(private val continuation: Continuation<Boolean?>) : OnCompleteListener<TResult> {
			override fun onComplete(task: Task<TResult>) {
				if (task.isSuccessful) {
					val result = task.result as CapabilityInfo?
					continuation.resume(result != null && !result.nodes.isNullOrEmpty())
				} else {
					// don't know
					continuation.resume(false)
				}
			}
		}

		fun View.applyEdgeToEdge(onSystemBarsTop: (Int) -> Unit) {
			// The listener captures this, so its value persists across every insets dispatch for
			// as long as the listener is installed.
			var systemBarsTop = 0

			val callback: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat = { _, insets, _ ->
				val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

				// reported until a non-zero top inset has been received
				if (systemBarsTop == 0) {
					systemBarsTop = systemBars.top
					try {
						onSystemBarsTop(systemBarsTop)
					} catch (e: Throwable) {
						// failures of the callback are ignored
					}
				}

				insets
			}

			// Captured once, when the listener is installed.
			val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
			// This replaces any insets listener already set on this view. Insets are returned
			// unchanged, so children still receive them.
			ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
				callback(view, insets, initialPadding)
			}
		}

	}
}
