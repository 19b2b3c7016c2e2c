/*
 * Supplies a ProfileView by calling ProfileModule.providesProfileActivity whenever get runs. The
 * module is the only input, and a null from it raises NullPointerException rather than being
 * returned.
 */
package app.di2;

import app.profile.ProfileView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileViewProviderFactory implements Factory<ProfileView> {
  private final ProfileModule module;

  public ProfileViewProviderFactory(ProfileModule module) {
    this.module = module;
  }

  public static ProfileViewProviderFactory create(ProfileModule module) {
    return new ProfileViewProviderFactory(module);
  }

  public static ProfileView provide(ProfileModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesProfileActivity());
  }

  @Override
  public ProfileView get() {
    return provide(module);
  }
}
