package login

import com.priravik.base.R
import com.priravik.tools.StringExtension
import app.ui2.AppUtils

/**
 * A no-argument function type, so it can be passed wherever a () -> Unit callback is expected.
 */
class ShowCodeResponseAction(private val view: LoginCodeView, private val presenter: LoginCodePresenterImpl) :
    () -> Unit {

    override fun invoke() {
        view.hideLoading()
        if (presenter.getCodeResponse()?.suggestToCallForOrdering == true) {
            view.updateInfo(StringExtension.fromHtml(presenter.getCodeResponse()?.message.orEmpty()))
            view.setSendCodeTypes(null)
            view.toggleSuggestCallView(true)
            return
        }

        // A null message gives empty info text with no phone-check hint.
        val message = presenter.getCodeResponse()?.message?.let {
            // An ARGB int gives eight hex digits with alpha, e.g. the black fallback becomes
            // "#ff000000".
            val color = Integer.toHexString(
                AppUtils.getThemeColor(presenter.getContext(), R.attr.DarkSecondaryTextColor, 0xff000000.toInt())
            )

            it + "<br/><br/><small><font color=\"#" + color + "\">" +
                view.getContext()?.getString(R.string.CheckPhoneNumber) + "</font></small>"
        }.orEmpty()

        view.updateInfo(StringExtension.fromHtml(message), true)
        view.toggleSuggestCallView(false)
        view.setSendCodeTypes(presenter.getSendCodeTypes())
    }
}
