package app.di2

/**
 * The module of the onboarding screen's injector: it provides nothing of its own, the screen gets only what the
 * component already binds.
 */
class OnboardingScreenModule
