package app.premium

import android.net.Uri
import app.interactor.AuthRepository
import com.priravik.priravik.api.ApiService
import extensions.wrap
import feature.core.Presenter
import kotlinx.coroutines.CancellationException

class PremiumPresenterImpl(
    private val api: ApiService,
    private val authInteractor: AuthRepository,
    view: PremiumView
) : Presenter<PremiumView>(view.wrap(), view), PremiumPresenter {

    override val isLoggedIn: Boolean
        get() = authInteractor.isLoggedIn

    override fun onPromoUriReceived(view: PremiumView, uri: Uri?) {
        uri?.getQueryParameter("code")?.takeIf { it.isNotBlank() }?.let { view.applyPromoCode(it) }
        loadPromos()
    }

    /**
     * The programs on offer when the server has any, else the user's own code; a failed request
     * leaves the screen.
     */
    private fun loadPromos() {
        launchWithView(scope) { view ->
            view.showLoading()
            try {
                val programs = api.getSharePromoList()
                if (programs.isNotEmpty()) view.showPromoList(programs) else view.showPromoInfo(api.getSharePromo())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                view.showPromoError()
            } finally {
                view.hideLoading()
            }
        }
    }

    /**
     * A failed request gives the view a null result, which it shows as a connection error.
     */
    override fun activatePromoCode(code: String) {
        launchWithView(scope) { view ->
            val result = try {
                authInteractor.activatePromoCode(code)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            view.showActivationResult(result)
        }
    }
}
