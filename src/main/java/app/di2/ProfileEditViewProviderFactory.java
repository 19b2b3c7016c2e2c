/*
 * Supplies the ProfileEditView binding by calling ProfileModule2.getView on each get, rejecting a
 * null with NullPointerException. ProfileDataStoreProviderFactory consumes this type as its last
 * input.
 */
package app.di2;

import app.profile.ProfileEditView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileEditViewProviderFactory implements Factory<ProfileEditView> {
  private final ProfileModule2 module;

  public ProfileEditViewProviderFactory(ProfileModule2 module) {
    this.module = module;
  }

  public static ProfileEditViewProviderFactory create(ProfileModule2 module) {
    return new ProfileEditViewProviderFactory(module);
  }

  public static ProfileEditView provide(ProfileModule2 module) {
    return Preconditions.checkNotNullFromProvides(module.getView());
  }

  @Override
  public ProfileEditView get() {
    return provide(module);
  }
}
