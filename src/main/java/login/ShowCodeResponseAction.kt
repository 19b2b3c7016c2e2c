/*
 * Renders the presenter's current code response as a view callback. When the server asks for it, a
 * call suggestion is shown. Otherwise the message appears with a muted hint to check the phone
 * number, followed by the send channels.
 */
package login

import com.priravik.base.R
import com.priravik.tools.StringExtension
import app.ui2.AppUtils

class ShowCodeResponseAction(private val view: LoginCodeView, private val presenter: LoginCodePresenterImpl) :
    () -> Unit {

    override fun invoke() {
        view.hideLoading()
        if (presenter.codeResponse?.suggestToCallForOrdering == true) {
            view.updateInfo(StringExtension.fromHtml(presenter.codeResponse?.message.orEmpty()))
            view.setSendCodeTypes(null)
            view.toggleSuggestCallView(true)
            return
        }

        val message = presenter.codeResponse?.message?.let {
            // The ARGB int becomes eight hex digits, so 0xff000000 gives "ff000000" for the font
            // color; a null message yields empty info.
            val color = Integer.toHexString(
                AppUtils.getThemeColor(presenter.context, R.attr.DarkSecondaryTextColor, 0xff000000.toInt())
            )

            it + "<br/><br/><small><font color=\"#" + color + "\">" +
                view.asContext()?.getString(R.string.CheckPhoneNumber) + "</font></small>"
        }.orEmpty()

        view.updateInfo(StringExtension.fromHtml(message), true)
        view.toggleSuggestCallView(false)
        view.setSendCodeTypes(presenter.sendCodeTypes)
    }
}
