package app.di

import app.braritix.BrariTixDialog

/**
 * Obtained from ServiceComponent.createAccountInjector, which takes a BrariTixModule.
 */
interface AccountInjector {

    fun inject(brariTixDialog: BrariTixDialog)
}
