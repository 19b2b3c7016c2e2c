/*
 * Defines one sealed hierarchy for every order screen state: progress, text, counts, options,
 * amounts and outcome values. Text that may need resources is kept as a function of a nullable
 * Context, so it is built only when a caller invokes it.
 */
package app.model

import android.content.Context
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.Option

/**
 * Because it is sealed, a when expression over it is checked for exhaustiveness, so a new subtype
 * must be handled in each one.
 */
sealed class OrderState {

    /**
     * These plain classes have no data modifier, so two separate instances are never equal by ==;
     * match them with is.
     */
    class Loading : OrderState()

    class Idle : OrderState()

    class Message2(val message: CharSequence?) : OrderState()

    class CountrySelection(
        val code: String?,
        val country: Country?
    ) : OrderState()

    /**
     * A caller may pass null as the context, so the lambda has to produce its text or null without
     * one.
     */
    class Header(val text: ((Context?) -> CharSequence?)) : OrderState()

    class Subheader(val text: ((Context?) -> CharSequence?)) : OrderState()

    class Empty : OrderState()

    class Badge(val value: Int?) : OrderState()

    class Counter(val value: Int?) : OrderState()

    class Hint(val text: (Context?) -> CharSequence?) : OrderState()

    class Dismissed : OrderState()

    class Placeholder(val text: (Context?) -> CharSequence?) : OrderState()

    class Note(val message: CharSequence?) : OrderState()

    class OptionList(val options: List<Option>?) : OrderState()

    class Warning(val message: CharSequence?) : OrderState()

    class Label(val text: (Context?) -> CharSequence?) : OrderState()

    class Cancelled : OrderState()

    class Amount(
        val text: CharSequence?,
        val color: Int?
    ) : OrderState()

    class Tooltip(
        val text: (Context?) -> CharSequence?
    ) : OrderState()

    // The order panel's visibility and its check's error codes, as the order analytics read them.
    object Shown : OrderState()
    object Hidden : OrderState()
    object Reset : OrderState()
    /**
     * Wraps another state, such as one of the error objects below, so the result can carry its
     * cause; any state fits, including another Failure.
     */
    class Failure(val value: OrderState) : OrderState()
    /**
     * Each of these is a singleton, so == and is both match it.
     */
    object NoError : OrderState()
    object Error100 : OrderState()
    object Error101 : OrderState()
    object Error102 : OrderState()
    object Error103 : OrderState()
    object Error104 : OrderState()
    object Error105 : OrderState()
    object Error106 : OrderState()
    object Error107 : OrderState()
    object Error108 : OrderState()
    object Error109 : OrderState()
    object Error110 : OrderState()
    object Error111 : OrderState()
    object Error112 : OrderState()
    object Error113 : OrderState()
    object Error114 : OrderState()
    object Error115 : OrderState()
}

/** The placement states under the name the order check and the panel use. */
typealias OrderPlacementStatus = OrderState
