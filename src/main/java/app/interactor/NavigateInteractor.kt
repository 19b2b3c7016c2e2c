/*
 * Declares storing a Bundle for each screen key and opening a screen by key.
 */
package app.interactor

import android.os.Bundle

interface NavigateInteractor {

    fun saveScreenBundle(screen: String, bundle: Bundle?)
    fun getScreenBundle(screen: String): Bundle?
    fun openScreen(screen: String, bundle: Bundle?)
    fun removeScreenBundle(screen: String)
}
