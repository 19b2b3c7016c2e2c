/*
 * Provides the feedback screen's view and presenter. The FeedBackActivity is handed out as a
 * FeedbackView, and the presenter is built from ticket, trip, call-contact and VoIP services.
 */
package app.di2

import com.priravik.priravik.feature.feedback.FeedBackActivity
import app.interactor.CallContactService
import app.interactor.TicketsRepository
import app.interactor.TripsInteractor
import app.voip.VoIpInteractor
import feature.feedback.FeedBackPresenter
import feature.feedback.FeedBackPresenterImpl
import feature.feedback.FeedbackView

class FeedBackModule(private val feedBackView: FeedBackActivity) {

    /**
     * Returns the activity itself typed as FeedbackView, so FeedBackActivity has to implement that
     * interface.
     */
    fun getFeedBackView() : FeedbackView{
        return feedBackView
    }

    fun createFeedBackPresenter(
            ticketsInteractor: TicketsRepository,
            tripContactsInteractor: CallContactService,
            tripsInteractor: TripsInteractor,
            voIpInteractor: VoIpInteractor,
            view: FeedbackView) : FeedBackPresenter{
        // Arguments reach the constructor in a different order than declared here, with
        // tripsInteractor placed before tripContactsInteractor.
        return FeedBackPresenterImpl(ticketsInteractor, tripsInteractor, tripContactsInteractor, voIpInteractor, view)
    }

}
