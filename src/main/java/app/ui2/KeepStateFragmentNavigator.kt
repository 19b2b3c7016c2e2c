/*
 * A navigator registered under the name keep_state_fragment that hands every navigation to a
 * KeepStateNavigator. Before doing so, it drops the existing fragment of any destination marked
 * with addClearId, so that destination starts fresh.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import com.priravik.tools.ui.navigation.KeepStateNavigator

/**
 * Destinations registered with [addClearId] have their existing fragment removed before navigating to them.
 */
@Navigator.Name("keep_state_fragment")
class KeepStateFragmentNavigator(
	context: Context,
	private val fragmentManager: FragmentManager,
	containerId: Int
) : FragmentNavigator(context, fragmentManager, containerId) {

	private val navigator = KeepStateNavigator(context, fragmentManager, containerId)
	private val clearOnNavigateIds: MutableList<String> = mutableListOf()

	/**
	 * Ids are kept as text and may repeat; returns this so calls can chain.
	 */
	fun addClearId(id: Int): KeepStateFragmentNavigator {
		clearOnNavigateIds.add(id.toString())
		return this
	}

	override fun navigate(
		destination: FragmentNavigator.Destination,
		args: Bundle?,
		navOptions: NavOptions?,
		navigatorExtras: Navigator.Extras?
	): NavDestination? {
		val clsToReplace = destination.id

		if (clearOnNavigateIds.contains(clsToReplace.toString())) {
			// The fragment is found by the destination id written as text. commitNow removes it
			// synchronously, so the removal is done before the delegate navigates.
			val fragment = fragmentManager.findFragmentByTag(clsToReplace.toString())

			if (fragment != null) {
				fragmentManager.beginTransaction().run {
					remove(fragment)
					commitNow()
				}
			}
		}

		return navigator.navigate(destination, args, navOptions, navigatorExtras)
	}

}
