/*
 * Keeps cloned delivery options from the sheet's arguments and shows them with the comment and
 * hint. Each change is applied to those copies by option id, and on save the copies go back with
 * the comment. onViewReady must come first: until it runs, changes are dropped and save hands back
 * null options.
 */
package deliveryoptions

import android.os.Bundle
import app.wear.wrap
import com.priravik.priravik.struct.Option
import feature.core.Presenter

/**
 * Edits copies of the options it was given, so the order keeps its own until the sheet is saved.
 */
class DeliveryOptionsPresenterImpl(
    view: DeliveryOptionsView
) : Presenter<DeliveryOptionsView>(view.wrap(), view), DeliveryOptionsPresenter {

    private var options: List<Option>? = null

    override fun onViewReady(arguments: Bundle?) {
        @Suppress("DEPRECATION")
        options = arguments?.getParcelableArrayList<Option>(DeliveryOptionsDialog.EXTRA_OPTIONS)?.map { it.clone() }
        launchWithView(this) { view ->
            view.showDeliveryOptions(
                arguments?.getString(DeliveryOptionsDialog.EXTRA_COMMENT),
                arguments?.getString(DeliveryOptionsDialog.EXTRA_HINT),
                options
            )
        }
    }

    override fun onOptionChanged(option: Option) {
        // Only the value is copied, onto the first kept option with the same id; an id that
        // matches none changes nothing.
        options?.firstOrNull { it.optionId == option.optionId }?.value = option.value
    }

    override fun onSave(comment: String?) {
        launchWithView(this) { view -> view.finishWith(comment, options) }
    }
}
