/*
 * get() forwards the stored BrariTixModule to the static provideInstance, so callers that hold a
 * module but no factory reach the same view.
 */
package app.di2;

import app.braritix.BrariTixView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the BrariTixView exposed by BrariTixModule.getBrariTixView.
 */
public final class SyncProviderFactory implements Factory<BrariTixView> {
    private final BrariTixModule module;

    public SyncProviderFactory(BrariTixModule module2) {
        this.module = module2;
    }

    public static SyncProviderFactory create(BrariTixModule module2) {
        return new SyncProviderFactory(module2);
    }

    public static BrariTixView provideInstance(BrariTixModule module2) {
        // Dagger's check throws NullPointerException if getBrariTixView returns null.
        return Preconditions.checkNotNullFromProvides(module2.getBrariTixView());
    }

    @Override
    public BrariTixView get() {
        return provideInstance(this.module);
    }
}
