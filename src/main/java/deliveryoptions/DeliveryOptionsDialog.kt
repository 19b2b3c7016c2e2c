/*
 * Lets the user edit a courier comment and delivery options in a bottom sheet that a presenter
 * drives. initComponent builds the details injector and injects the presenter, which must happen
 * before onCreate uses it. onCreate inflates the binding, forwards option changes and Save taps to
 * the presenter, then hands it the arguments; the presenter fills the sheet through
 * showDeliveryOptions and closes it through finishWith. setupDialog places the already inflated
 * binding in the dialog and opens it fully expanded.
 */
package deliveryoptions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import app.birthday.BottomSheetFragment
import app.di.DetailsInjector
import app.di2.DeliveryOptionsFactory
import app.ui.binding.DeliveryOptionsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.base.R
import com.priravik.priravik.feature.options.OptionsListView
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Order
import com.priravik.priravik.ui.widgets.TextAccentButton
import javax.inject.Inject

/**
 * The delivery point's sheet: a comment for the courier and the order's delivery options. Save
 * hands both to the callback; closing it otherwise changes nothing.
 */
class DeliveryOptionsDialog : BottomSheetFragment(), DeliveryOptionsView {

    fun interface DeliveryOptionsCallback {
        fun onDeliveryOptionsFinished(comment: String?, options: List<Option>?)
    }

    @Inject
    lateinit var deliveryOptionsPresenter: DeliveryOptionsPresenter

    /**
     * Kept as a field so that code holding the sheet can reach the same injector it was injected
     * from.
     */
    lateinit var detailsComponent: DetailsInjector

    private lateinit var binding: DeliveryOptionsBinding
    /**
     * Set only by newInstance; cleared after the first report.
     */
    private var callback: DeliveryOptionsCallback? = null

    override fun initComponent() {
        super.initComponent()
        detailsComponent = component.createDetailsInjector(DeliveryOptionsFactory(this))
        detailsComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // Inflated here rather than in onCreateView because setupDialog, not the fragment, puts
        // the root in the dialog.
        binding = DeliveryOptionsBinding.inflate(LayoutInflater.from(context), null, false)
        binding.deliveryOptions.setOptionChangedListener(object : OptionsListView.OptionChangedListener {
            override fun onOptionChanged(_option: Option) {
                deliveryOptionsPresenter.onOptionChanged(_option)
            }
        })
        binding.saveButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(position: Int) {
                // The click position is ignored; the comment is read as typed at the moment of the
                // tap.
                deliveryOptionsPresenter.onSave(binding.commentInput.text?.toString())
            }
        })
        // Comes last so the presenter can fill views that already exist and listeners that are
        // already set.
        deliveryOptionsPresenter.onViewReady(arguments)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(binding.root)
        // The root's parent is the sheet container the dialog created; skipCollapsed makes a
        // downward drag hide the sheet rather than stop at its peek height.
        BottomSheetBehavior.from(binding.root.parent as View).apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /** The options' visibility rules are resolved against an empty draft, as the sheet has no order. */
    override fun showDeliveryOptions(comment: String?, hint: String?, options: List<Option>?) {
        binding.commentInput.setText(comment)
        binding.commentInput.hint = hint
        binding.deliveryOptions.updateOptions(options, Order())
    }

    override fun finishWith(comment: String?, options: List<Option>?) {
        callback?.onDeliveryOptionsFinished(comment, options)
        // Cleared so a second finishWith reports nothing.
        callback = null
        // Allows closing even after the host's state has been saved.
        dismissAllowingStateLoss()
    }

    companion object {
        internal const val EXTRA_COMMENT = "extraComment"
        internal const val EXTRA_HINT = "extraHint"
        internal const val EXTRA_OPTIONS = "extraOptions"

        /** The callback is kept on the instance only, so a recreated sheet reports to no one. */
        fun newInstance(comment: String?, hint: String?, options: List<Option>?, callback: DeliveryOptionsCallback?): DeliveryOptionsDialog {
            return DeliveryOptionsDialog().apply {
                this.callback = callback
                arguments = Bundle().apply {
                    putString(EXTRA_COMMENT, comment)
                    putString(EXTRA_HINT, hint)
                    // Null options leave the key out; the list is copied because the bundle takes
                    // only an ArrayList.
                    options?.let { putParcelableArrayList(EXTRA_OPTIONS, ArrayList(it)) }
                }
            }
        }
    }
}
