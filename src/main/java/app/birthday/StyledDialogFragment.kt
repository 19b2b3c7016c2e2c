package app.birthday

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.account.PictureCache
import app.debug.DebugPreferencesProvider
import com.priravik.priravik.PriravikApplication
import com.priravik.tools.remoteconfig.RemoteConfigManager

/**
 * The base of the app's own dialogs (alert, input, wheel pickers): a DialogFragment injected from
 * the app component, on attach, with what those dialogs read.
 */
open class StyledDialogFragment : DialogFragment() {

    lateinit var pictureCache: PictureCache
    lateinit var remoteConfigManager: RemoteConfigManager
    lateinit var debugManager: DebugPreferencesProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        PriravikApplication.appComponent.injectStyledDialogFragment(this)
    }

    /**
     * Adds the dialog and commits allowing state loss, so a dialog asked for after the state was
     * saved is still added instead of throwing.
     */
    fun showDialog(fragmentManager: FragmentManager, tag: String?) {
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
