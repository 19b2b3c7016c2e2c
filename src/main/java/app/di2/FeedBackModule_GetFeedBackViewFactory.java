package app.di2;

import feature.feedback.FeedbackView;

/**
 * Factory of getFeedBackView of FeedBackModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class FeedBackModule_GetFeedBackViewFactory implements zb.c_2<FeedbackView> {
  private final FeedBackModule module;

  public FeedBackModule_GetFeedBackViewFactory(FeedBackModule module) {
    this.module = module;
  }

  @Override
  public FeedbackView get() {
    return getFeedBackView(module);
  }

  public static FeedBackModule_GetFeedBackViewFactory create(FeedBackModule module) {
    return new FeedBackModule_GetFeedBackViewFactory(module);
  }

  public static FeedbackView getFeedBackView(FeedBackModule instance) {
    return zb.e_2.d(instance.getFeedBackView());
  }
}
