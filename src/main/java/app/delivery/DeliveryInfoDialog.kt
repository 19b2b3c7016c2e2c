/*
 * Bottom-sheet dialog that lets the user review delivery info text, a list of options, an
 * alternate phone and a comment, then hands them back through Listener.onConfirm. newInstance puts
 * the inputs into arguments, and onCreate reads each one from arguments, falling back to the
 * saved-state bundle, then builds the views and hides each section whose input is null.
 * setupDialog attaches the bottom-sheet behavior, whose callback dismisses the fragment once the
 * sheet reaches state 5. The confirm button drives the sheet to that state and reports the current
 * values. Option edits are written into the cloned Option objects by onOptionValueChanged.
 */
package app.delivery

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.birthday.BottomSheetFragment
import app.di.ReportInjector
import app.di2.RecreateOptionsModule
import app.order2.ExtraOptionsHelper
import app.ui.binding.FragmentBottomOptionsBinding
import app.ui2.AppUtils
import app.wear.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.base.R
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.Option
import javax.inject.Inject

class DeliveryInfoDialog : BottomSheetFragment(), ExtraOptionsHelper.OptionChangeListener, DeliveryView {
    /**
     * Set from arguments in onCreate; getDeliveryInfo replaces it with the input text while the
     * input is visible.
     */
    private var deliveryInfo: DeliveryInfo? = null
    /**
     * Holds clone() results of the passed options, sorted by compareOptions; edits land in these
     * objects and onConfirm receives this list.
     */
    private var options: ArrayList<Option> = arrayListOf()
    /**
     * Assigned by newInstance rather than stored in arguments; notified and cleared in onDetach.
     */
    var listener: Listener? = null

    lateinit var binding: FragmentBottomOptionsBinding

    /**
     * Created in initComponent and used only to inject recreateOptionsPresenter.
     */
    lateinit var recreateOptionsComponent: ReportInjector

    @Inject
    lateinit var recreateOptionsPresenter: PhoneFeatureHolder

    /**
     * Optional header view that refreshOptionsView places into headerContainer; call
     * refreshOptionsView again after changing it once binding exists.
     */
    var customView: View? = null

    /**
     * Captured in setupDialog; stays null until then, so the null-safe calls do nothing before it.
     */
    private var behavior: BottomSheetBehavior<*>? = null

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // On state 5 the callback removes itself and dismisses the fragment;
            // dismissAllowingStateLoss lets this run even after the state has been saved.
            if (newState == 5) {
                behavior?.removeBottomSheetCallback(this)
                dismissAllowingStateLoss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    override fun initComponent() {
        super.initComponent()
        // The component must be built before inject, which fills recreateOptionsPresenter.
        recreateOptionsComponent = component.createReportInjector(RecreateOptionsModule(this))
        recreateOptionsComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

        // Inflated here without a parent so the binding exists before setupDialog makes its root
        // the dialog content.
        binding = FragmentBottomOptionsBinding.inflate(LayoutInflater.from(context), null, false)

        refreshOptionsView()

        // Clicking moves the sheet to state 5, which dismisses it through bottomSheetCallback, and
        // reports the options, comment, phone and delivery info read at that moment.
        fun Button.setupBtn() {
            setOnClickListener {
                behavior?.setState(5)
                listener?.onConfirm(
                    options,
                    getComment(),
                    getOtherPhone(),
                    getDeliveryInfo()
                )
            }
        }

        val title = arguments?.getString("extraTitle")
            ?: savedInstanceState?.getString("extraTitle")
        binding.optionsTitle.apply {
            if (title != null) {
                text = title
            }

            // The title shows only when the final text is non-empty, which can include text the
            // layout already held when no title was passed.
            ViewUtils.setVisible(this, !text.isNullOrEmpty())
        }

        deliveryInfo = arguments?.getParcelable<DeliveryInfo>("extraDeliveryInfo")
            ?: savedInstanceState?.getParcelable("extraDeliveryInfo")
        // The delivery section is shown only when info.info is non-empty; a null DeliveryInfo, or
        // one with empty info, hides it.
        deliveryInfo?.let { info ->
            if (!info.info.isNullOrEmpty()) {
                ViewUtils.show(binding.deliveryOptions)
                binding.deliveryInfoInput.setText(info.info)
            } else {
                ViewUtils.hide(binding.deliveryOptions)
            }
        } ?: ViewUtils.hide(binding.deliveryOptions)

        options =
            arguments?.getParcelableArrayList<Option>("extraOptions") ?: savedInstanceState?.getParcelableArrayList(
                "extraOptions"
            ) ?: arrayListOf()
        // Edits go into these clone() results rather than the objects taken from arguments.
        options = options.map { it.clone() }.toCollection(ArrayList())
        // sortWith is stable, so options that compareOptions ranks equally keep their incoming
        // order.
        options.sortWith(::compareOptions)

        val extraOptionsHelper = ExtraOptionsHelper(
            requireActivity(),
            requireActivity().layoutInflater,
            this
        )

        // One row per option is added to optionsList, with the fixed flags passed to createView.
        options.forEach {
            binding.optionsList.addView(
                extraOptionsHelper.createView(
                    binding.optionsList,
                    it,
                    false,
                    true,
                    false
                )
            )
        }

        ExtraOptionsHelper.hideLastDivider(binding.optionsList)
        // With no options the whole list is hidden, not just left empty.
        if (options.isEmpty())
            ViewUtils.hide(binding.optionsList)

        val otherPhone = arguments?.getString("extraOtherPhone")
            ?: savedInstanceState?.getString("extraOtherPhone")
        // The phone panel and contact button appear only when a phone string was passed, even an
        // empty one; the formatter is applied only when the presenter returns one.
        otherPhone?.let {
            recreateOptionsPresenter.getPhoneFeature()?.let { binding.optionsFooter.otherPhone.setPhoneFormatter(it) }
            binding.optionsFooter.otherPhone.setText(it)
            binding.optionsFooter.addContact.setOnClickListener(::onPickContactClick)
            ViewUtils.show(binding.optionsFooter.addContact)
            ViewUtils.show(binding.optionsFooter.otherPanel)
        } ?: ViewUtils.hide(binding.optionsFooter.otherPanel)

        // The comment section is shown whenever a comment string exists, empty or not, and hidden
        // when it is null.
        fun arrangeComment() {
            val comment = arguments?.getString("extraComment")
                ?: savedInstanceState?.getString("extraComment")

            comment?.let {
                binding.optionsFooter.extraComment.setText(it)
                ViewUtils.show(binding.optionsFooter.commentLayout)
            } ?: ViewUtils.hide(binding.optionsFooter.commentLayout)
        }

        fun arrangeButton() {
            // Button text falls back to R.string.Ok when neither bundle has one.
            val text = (arguments?.getString("extraButtonText")
                ?: savedInstanceState?.getString("extraButtonText")
                ?: getString(R.string.Ok))
            binding.actionButton.setupBtn()
            binding.actionButton.text = text
        }

        arrangeComment()
        arrangeButton()
    }

    /**
     * Empty and null count as equal. For example, null after "" returns early, and so does "a"
     * after "a". Setting null over "a" still assigns it.
     */
    override fun onOptionValueChanged(option: Option, newValue: String?) {
        // Nothing to update when both values are empty or the new value equals the current one
        if ((newValue.isNullOrEmpty() && option.value.isNullOrEmpty()) ||
            (!newValue.isNullOrEmpty() && newValue == option.value)
        ) {
            return
        }
        option.value = newValue
    }

    private var contactPickerLauncher: ActivityResultLauncher<Intent>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // registerForActivityResult is called in onAttach because the fragment must register
        // before it starts.
        contactPickerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onContactPicked)
    }

    /**
     * Each detach unregisters the launcher and notifies onDismiss once; clearing listener stops
     * later calls from reaching it.
     */
    override fun onDetach() {
        super.onDetach()
        contactPickerLauncher?.unregister()
        listener?.onDismiss()
        listener = null
    }

    private fun onPickContactClick(view: View) {
        // runCatching swallows any failure of launch, such as no app being able to handle the pick
        // intent.
        runCatching {
            contactPickerLauncher?.launch(Intent(Intent.ACTION_PICK).also { it.type = "vnd.android.cursor.dir/phone_v2" })
        }
    }

    private fun onContactPicked(activityResult: ActivityResult) {
        // Only a RESULT_OK result with data replaces the phone text; cancelled picks leave it
        // unchanged.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            activityResult.data?.let { intent ->
                binding.optionsFooter.otherPhone.setText(AppUtils.readPhoneNumber(requireContext(), intent))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState.also { it.putAll(outState) })
    }

    /**
     * Returns null while the section is hidden, so the listener can tell a hidden comment from an
     * empty one.
     */
    private fun getComment(): String? = if (ViewUtils.isVisible(binding.optionsFooter.commentLayout)) {
        binding.optionsFooter.extraComment.text?.toString()
    } else {
        null
    }

    /**
     * Like getComment, this returns null while the phone panel is hidden.
     */
    private fun getOtherPhone(): String? = if (ViewUtils.isVisible(binding.optionsFooter.otherPanel)) {
        binding.optionsFooter.otherPhone.text?.toString()
    } else {
        null
    }

    // Keeps the previously known delivery info while its input is hidden
    private fun getDeliveryInfo(): DeliveryInfo? {
        // Both the section and the input must be visible before the field text replaces the stored
        // value, which then persists for later calls.
        if (ViewUtils.isVisible(binding.deliveryOptions) &&
            ViewUtils.isVisible(binding.deliveryInfoInput)
        ) {
            deliveryInfo = DeliveryInfo(binding.deliveryInfoInput.text?.toString())
        }
        return deliveryInfo
    }

    /**
     * The framework calls this after onCreate, so binding is already inflated.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(binding.root)
        // setContentView places binding.root inside a parent with CoordinatorLayout params, and
        // those params hold the bottom-sheet behavior.
        val layoutParams = (binding.root.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        behavior = layoutParams.behavior as BottomSheetBehavior<*>?
        behavior?.addBottomSheetCallback(bottomSheetCallback)
    }

    // Options of the delivery screen go first, then those of the order screen
    private fun compareOptions(option1: Option, option2: Option): Int {
        // Places that are equal, or that are neither known value, compare as 0. For example,
        // (order_screen, delivery_screen) hits the third branch and returns 1. (other,
        // order_screen) returns 1, so unknown places sort last.
        return when {
            option1.showingPlace == option2.showingPlace -> 0
            option1.showingPlace == "delivery_screen" -> -1
            option2.showingPlace == "delivery_screen" -> 1
            option1.showingPlace == "order_screen" -> -1
            option2.showingPlace == "order_screen" -> 1
            else -> 0
        }
    }

    /**
     * Callbacks from the dialog: onConfirm fires on the button press and onDismiss fires from
     * onDetach.
     */
    interface Listener {
        fun onConfirm(options: ArrayList<Option>?, comment: String?, otherPhone: String?, info: DeliveryInfo?)
        fun onDismiss()
    }

    fun refreshOptionsView() {
        // Clearing first keeps the container from holding the custom view twice when this is
        // called again.
        binding.headerContainer.removeAllViews()
        if (customView != null) {
            binding.headerContainer.addView(customView)
            ViewUtils.show(binding.headerContainer)
        } else {
            ViewUtils.hide(binding.headerContainer)
        }
    }

    companion object {
        /**
         * Only the listener bypasses arguments; every other input goes into the bundle under the
         * keys onCreate reads back.
         */
        fun newInstance(
            title: String?,
            deliveryInfo: DeliveryInfo?,
            options: ArrayList<Option>,
            comment: String?,
            otherPhone: String?,
            buttonText: String,
            listener: Listener?
        ): DeliveryInfoDialog {
            val fragment = DeliveryInfoDialog()
            fragment.listener = listener
            fragment.arguments = Bundle().apply {
                putString("extraTitle", title)
                putParcelable("extraDeliveryInfo", deliveryInfo)
                putParcelableArrayList("extraOptions", options)
                putString("extraComment", comment)
                putString("extraOtherPhone", otherPhone)
                putString("extraButtonText", buttonText)
            }
            return fragment
        }
    }
}
