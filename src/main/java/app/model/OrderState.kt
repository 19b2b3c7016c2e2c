package app.model

import android.content.Context
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.Option

/**
 * These are plain classes, not data classes, so two instances never compare equal, even with equal
 * fields; match states with is.
 */
sealed class OrderPlacementStatus {

    class Loading : OrderPlacementStatus()

    class Idle : OrderPlacementStatus()

    class Message2(val message: CharSequence?) : OrderPlacementStatus()

    class CountrySelection(
        val code: String?,
        val country: Country?
    ) : OrderPlacementStatus()

    /**
     * Text-bearing states hold a lambda so the text is resolved only when a Context is supplied,
     * which may be null.
     */
    class Header(val text: ((Context?) -> CharSequence?)) : OrderPlacementStatus()

    class Subheader(val text: ((Context?) -> CharSequence?)) : OrderPlacementStatus()

    class Empty : OrderPlacementStatus()

    class Badge(val value: Int?) : OrderPlacementStatus()

    class Counter(val value: Int?) : OrderPlacementStatus()

    class Hint(val text: (Context?) -> CharSequence?) : OrderPlacementStatus()

    class Dismissed : OrderPlacementStatus()

    class Placeholder(val text: (Context?) -> CharSequence?) : OrderPlacementStatus()

    class Note(val message: CharSequence?) : OrderPlacementStatus()

    class OptionList(val options: List<Option>?) : OrderPlacementStatus()

    class Warning(val message: CharSequence?) : OrderPlacementStatus()

    class Label(val text: (Context?) -> CharSequence?) : OrderPlacementStatus()

    class Cancelled : OrderPlacementStatus()

    class Amount(
        val text: CharSequence?,
        val color: Int?
    ) : OrderPlacementStatus()

    class Tooltip(
        val text: (Context?) -> CharSequence?
    ) : OrderPlacementStatus()
}

/**
 * How placing an order ends for the order panel: the panel is shown, hidden or reset, or the order
 * failed; a failure carries the server's error, NoError or one of the codes 100 to 115.
 */
sealed class OrderState {
    object Shown : OrderState()
    object Hidden : OrderState()
    object Reset : OrderState()
    class Failure(val value: OrderState) : OrderState()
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
