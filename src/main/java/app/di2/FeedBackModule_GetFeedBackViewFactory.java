package app.di2;

import feature.feedback.FeedbackView;

/**
 * Factory of getFeedBackView of FeedBackModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class FeedBackModule_GetFeedBackViewFactory implements dagger.internal.Factory<FeedbackView> {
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
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getFeedBackView());
  }
}
