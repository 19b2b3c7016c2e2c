/*
 * Makes navigation graphs use KeepStateNavigator in place of the default fragment navigator,
 * passing it this fragment's context, child fragment manager and container id.
 */
package com.priravik.tools.ui.navigation

import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

class KeepStateNavHostFragment : NavHostFragment() {
    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> {
        return KeepStateNavigator(requireContext(), childFragmentManager, id)
    }
}
