/*
 * Holds a Context and a MainActivityV2 and builds the main screen's presenter from them plus
 * eighteen collaborators passed in. There is no getter for the view, and createMainPresenter takes
 * no view parameter. The stored context is always the first constructor argument and the stored
 * activity the last. The result is a MainPresenter returned as OrderScreen.
 */
package app.di2

import android.content.Context
import app.debug.DebugPreferencesProvider
import app.interactor.AuthRepository
import app.interactor.CalculateTrigger
import app.interactor.ChangeCityInteractor
import app.interactor.CityRepository
import app.interactor.MenuInteractor
import app.interactor.NavigateInteractor
import app.interactor.OrderInteractor
import app.interactor.PaymentRepository
import app.interactor.PushMessageInteractor
import app.interactor.PushMessageRepository
import app.interactor.RouteSession
import app.interactor.ScreenRouter
import app.interactor.TariffInteractor
import app.interactor.TripsInteractor
import app.main.MainPresenter
import app.main.OrderScreen
import app.order.design.FlagSource
import com.priravik.priravik.api.RequestCallback
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.tools.remoteconfig.RemoteConfigManager

class MainModule(private val context: Context, private val mainView: MainActivityV2) {

    /**
     * Parameters are forwarded in exactly the order they are declared, so a new MainPresenter
     * dependency has to be inserted at the matching position in both this list and the constructor
     * call.
     */
    fun createMainPresenter(
        authInteractor: AuthRepository,
        suggestAddressInteractor: RouteSession,
        orderInteractor: OrderInteractor,
        cityInteractor: CityRepository,
        tripsInteractor: TripsInteractor,
        navigateInteractor: NavigateInteractor,
        paymentsInteractor: PaymentRepository,
        tariffsInteractor: TariffInteractor,
        appsUpdatesInteractor: ScreenRouter,
        pushMessagesInteractor: PushMessageInteractor,
        menuInteractor: MenuInteractor,
        notificationsInteractor: PushMessageRepository,
        changeCityInteractor: ChangeCityInteractor,
        logoutInteractor: CalculateTrigger,
        newOrderController: FlagSource,
        remoteConfigManager: RemoteConfigManager,
        debugManagerWrapper: DebugPreferencesProvider,
        actionHandlerManager: RequestCallback
    ): OrderScreen {
        // The context comes first, the eighteen parameters follow in declaration order, and
        // mainView is appended last; a new instance is built on every call.
        return MainPresenter(
            context,
            authInteractor,
            suggestAddressInteractor,
            orderInteractor,
            cityInteractor,
            tripsInteractor,
            navigateInteractor,
            paymentsInteractor,
            tariffsInteractor,
            appsUpdatesInteractor,
            pushMessagesInteractor,
            menuInteractor,
            notificationsInteractor,
            changeCityInteractor,
            logoutInteractor,
            newOrderController,
            remoteConfigManager,
            debugManagerWrapper,
            actionHandlerManager,
            mainView
        )
    }
}
