/*
 * Obtained from AppSubcomponent.createCpfInjector, which takes a CPFModule; accepts a CPFActivity.
 */
package app.di

import com.priravik.priravik.feature.cpf.CPFActivity

interface CPFActivityInjector {

    fun inject(cpfActivity: CPFActivity)
}
