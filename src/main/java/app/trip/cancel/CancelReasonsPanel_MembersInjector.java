package app.trip.cancel;

import analytics.events.OrderItemEvents;
import app.account.PictureCache;

/**
 * Members injector of CancelReasonsPanel in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class CancelReasonsPanel_MembersInjector {
  private CancelReasonsPanel_MembersInjector() {
  }

  public static void injectCancelReasonsPanelPresenter(CancelReasonsPanel instance, CancelReasonsPresenter cancelReasonsPanelPresenter) {
    instance.setCancelReasonsPanelPresenter(cancelReasonsPanelPresenter);
  }

  public static void injectPictureCache(CancelReasonsPanel instance, PictureCache pictureCache) {
    instance.setPictureCache(pictureCache);
  }

  public static void injectAnalytics(CancelReasonsPanel instance, OrderItemEvents analytics) {
    instance.setAnalytics(analytics);
  }
}
