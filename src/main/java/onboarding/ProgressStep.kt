/*
 * Fixed progress increments, held as singletons with values 10, 20 and 30.
 */
package onboarding

sealed class ProgressStep(val value: Int) {
    object SmallStep : ProgressStep(10)
    object MediumStep : ProgressStep(20)
    object LargeStep : ProgressStep(30)
}
