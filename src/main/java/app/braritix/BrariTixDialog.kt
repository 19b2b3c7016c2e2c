/*
 * A bottom-sheet dialog fragment where the user types or picks a meeting-point message for one
 * route point, optionally with a contact name and phone, and hands the result to a PickerListener
 * before dismissing itself. newInstance packs the options into arguments. onCreate reads them back
 * and wires the message field, the optional contact panel and the next button. setupDialog
 * attaches a BottomSheetBehavior and expands it after a delay. Presenter suggestions become chips
 * through updateSuggestedMeetPoints, which runs again on every text change. onCreate relies on
 * presenter and analytics having been injected by initComponent.
 */
package app.braritix

import android.animation.LayoutTransition
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.chip.Chip
import com.priravik.base.R
import com.priravik.priravik.feature.phones.PhoneEditText
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.ui.widgets.TextAccentButton
import analytics.events.AuthEvents
import app.birthday.BottomSheetFragment
import app.di.AccountInjector
import app.di2.BrariTixModule
import app.ui.binding.BrariTixBinding
import app.ui2.AppUtils
import app.ui2.HeightAnimations
import app.ui3.FontManager
import app.wear.ViewUtils
import javax.inject.Inject

/**
 * Implements BrariTixView so the presenter can hand suggestions back through
 * updateSuggestedMeetPoints. It is also its own global layout listener, registered on svRoot only
 * between onStart and onStop.
 */
class BrariTixDialog : BottomSheetFragment(), BrariTixView, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * When true and the panel is not extended, a chip tap finishes at once. When false, the tap
     * only fills the message field.
     */
    private var closeAfterSelect = false
    private var routePoint: RoutePointResponse? = null
    /**
     * Returned to the listener unchanged. A value of 0 picks the sender strings; any other value
     * picks the recipient strings.
     */
    private var pointIndex = 0
    /**
     * Registered in onAttach and unregistered in onDetach. Because it is lateinit, every use first
     * checks isInitialized.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var messageField: EditText

    interface PickerListener {
        fun brariTixSelected(
            pointIndex: Int,
            message: String,
            contactName: String? = null,
            contactPhone: String? = null
        )

        /**
         * The default body does nothing, so implementers may ignore it. onDestroy calls it while
         * the listener is still set, because onDetach clears it later.
         */
        fun onHostDestroyed() {}
    }

    /**
     * Built in initComponent from a BrariTixModule that holds this fragment.
     */
    lateinit var accountComponent: AccountInjector

    @Inject
    lateinit var presenter: BrariTixPresenter

    @Inject
    lateinit var analytics: AuthEvents

    private lateinit var binding: BrariTixBinding
    /**
     * Turns on the contact panel and sends IME Done through the save button instead of finishing
     * directly.
     */
    private var extendedPanel = false
    private var showTitleWithImage = false
    private lateinit var extendPanel: ViewGroup
    private lateinit var selfButton: TextView
    private lateinit var contactInfoTitle: TextView
    private lateinit var contactNameField: EditText
    private lateinit var contactPhoneField: PhoneEditText
    private lateinit var nextButton: TextAccentButton
    private var listener: PickerListener? = null
    private var behavior: BottomSheetBehavior<View>? = null
    /**
     * Sent to analytics together with the listener's class name once the sheet expands.
     */
    private var method: String = "other"
    private var hint: String = ""
    /**
     * When false, no suggestions are loaded at creation. Chips then appear only after the first
     * text change.
     */
    private var defaultMeetHints = true

    /**
     * A swipe that hides the sheet dismisses the fragment. Allowing state loss lets this run even
     * after state has been saved.
     */
    private val bottomSheetCallback: BottomSheetCallback = object : BottomSheetCallback() {
        override fun onStateChanged(bottomSheet:View, newState:Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN){
                this@BrariTixDialog.dismissAllowingStateLoss()
            }
        }

        override fun onSlide(bottomSheet:View, newState:Float) {}
    }

    /**
     * One shared Runnable, so onGlobalLayout can cancel the pending post by identity before
     * posting it again.
     */
    private val refreshRunnable = Runnable { scrollToBottom() }

    override fun initComponent() {
        super.initComponent()
        accountComponent = getComponent().createAccountInjector(BrariTixModule(this))

        accountComponent.inject(this)
    }

    fun setPickerListener(listener: PickerListener?) {
        this.listener = listener
    }

    override fun onAttach(context:Context) {
        super.onAttach(context)
        // Registration happens in onAttach because activity-result launchers must be registered
        // before the fragment is created.
        resultLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult -> onActivityResult(result) }
    }

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, so it is set here in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // Inflated with no parent here so that setupDialog can later install binding.root as the
        // dialog content. The views therefore exist before setupDialog runs.
        binding = BrariTixBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
        messageField = binding.message
        nextButton = binding.saveButton
        // Animates visibility changes inside contentLayout. setAnimateParentHierarchy(false) keeps
        // the animation from reaching ancestor layouts.
        val lt = LayoutTransition()
        lt.setAnimateParentHierarchy(false)
        binding.contentLayout.layoutTransition = lt
        // The arguments are read; saved state is used only when there are none. A bundle missing a key
        // yields false, 0 or null, so closeAfterSelect falls back to true only when there is no
        // bundle at all.
        var args:Bundle? = arguments
        if (args == null) {
            args = savedInstanceState
        }
        extendedPanel = args?.getBoolean(EXTRA_EXTENDED_PANEL) ?: false
        closeAfterSelect = args?.getBoolean(CLOSE_AFTER_SELECT_KEY) ?: true
        routePoint = args?.getParcelable(POINT_KEY)
        pointIndex = args?.getInt(INDEX_POINT_KEY) ?: 0
        showTitleWithImage = args?.getBoolean(SHOW_TITLE_WITH_IMAGE_KEY) ?: false
        hint = args?.getString(HINT_KEY) ?: requireContext().getString(R.string.meet_point_hint)
        // The explicit default true means a bundle without this key still yields true, unlike the
        // plain getBoolean calls above.
        defaultMeetHints = args?.getBoolean(DEFAULT_MEET_HINTS, true) ?: true
        method = args?.getString(METHOD) ?: "other"
        if (extendedPanel) {
            messageField.clearFocus()
        }
        if (showTitleWithImage) {
            ViewUtils.u(binding.title)
            if (AppUtils.isMascotEnabled()) {
                ViewUtils.u(binding.mascotImage)
            } else {
                ViewUtils.j(binding.mascotImage)
            }
        } else {
            ViewUtils.j(binding.title)
            ViewUtils.j(binding.mascotImage)
        }
        messageField.setText(routePoint?.m() ?: "")
        messageField.setHint(hint)
        // Puts the cursor after any prefilled text. Any exception is swallowed so the dialog still
        // opens.
        try {
            messageField.setSelection(messageField.getText()?.length ?: 0)
        } catch (ignored:Throwable) {
        }
        messageField.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view:TextView, action:Int, event:KeyEvent?):Boolean {
                // Both IME Done and a hardware Enter key-down submit, and returning true consumes
                // the event. Any other action returns false for default handling.
                if (action == EditorInfo.IME_ACTION_DONE || (event != null && event.action == KeyEvent.ACTION_DOWN && (event.keyCode == KeyEvent.KEYCODE_ENTER))) {
                    if (extendedPanel) {
                        // In extended mode, Done goes through the save button's section handler
                        // with BUTTON_SEND_POINT (0) rather than finishing without contact
                        // details.
                        binding.saveButton.clickSection(BUTTON_SEND_POINT)
                    } else {
                        finishWithMessage(messageField.text.toString())
                    }
                    return true
                }
                return false
            }
        })
        if (extendedPanel) {
            extendPanel = binding.extendedPanel
            ViewUtils.u(extendPanel)
            selfButton = binding.self
            selfButton.setText(if (pointIndex == 0) R.string.self_sender else R.string.self_recipient)
            ViewUtils.e(selfButton, presenter.isAuthorized())
            selfButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v:View) {
                    // Overwrites both contact fields with the presenter's passenger contact, using
                    // first as the name and second as the phone.
                    val contact = presenter.getPassengerContact()
                    contactNameField.setText(contact.first)
                    contactPhoneField.setText(contact.second)
                }
            })
            contactInfoTitle = binding.extendPanelTitle
            contactNameField = binding.contactName
            contactNameField.setText(args?.getString(EXTRA_CONTACT_NAME) ?: "")
            contactPhoneField = binding.contactPhone
            contactPhoneField.setPhoneFormatter(presenter.getPhonesPresenter())
            contactPhoneField.setText(args?.getString(EXTRA_CONTACT_PHONE) ?: "")
            binding.addContact.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v:View) {
                    try {
                        // If the launcher is not registered, the tap does nothing. Exceptions from
                        // launch, such as no app handling the pick intent, are swallowed.
                        if (this@BrariTixDialog::resultLauncher.isInitialized) {
                            val intent = Intent(Intent.ACTION_PICK)
                            // The phone content type limits the picker to phone-number rows. The
                            // result arrives in onActivityResult.
                            intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                            resultLauncher.launch(intent)
                        }
                    } catch (ignored:Throwable) {
                    }
                }
            })
            ViewUtils.u(nextButton)
            nextButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
                override fun onSectionClick(section:Int) {
                    // Checks the name first, then the phone. The first blank field gets an error
                    // and focus, and nothing is sent. The section number is ignored.
                    if (contactNameField.getText().isNullOrBlank()) {
                        contactNameField.setError(getString(R.string.field_empty))
                        contactNameField.requestFocus()
                    } else if (contactPhoneField.getText().isNullOrBlank()) {
                        contactPhoneField.setError(getString(R.string.field_empty))
                        contactPhoneField.requestFocus()
                    } else {
                        if (listener != null) {
                            // Sends the field's interPhone value rather than the text as
                            // displayed.
                            listener?.brariTixSelected(pointIndex,messageField.text.toString(),contactNameField.getText().toString(),contactPhoneField.interPhone)
                        }
                        this@BrariTixDialog.dismissAllowingStateLoss()
                    }
                }
            })
            if (pointIndex == 0) {
                contactInfoTitle.setText(R.string.sender_info)
            } else {
                contactInfoTitle.setText(R.string.recipient_info)
            }
            FontManager.i(contactNameField, contactPhoneField)
        } else if (!closeAfterSelect) {
            nextButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
                override fun onSectionClick(section:Int) {
                    finishWithMessage(messageField.getText().toString())
                }
            })
        }
        FontManager.i(messageField)
        // If the presenter already has suggestions, they are drawn without the height animation.
        // Otherwise, non-empty text is drawn alone as chip 0, and updateMeetPoints asks the
        // presenter to load points.
        if (defaultMeetHints) {
            val suggestions: MutableList<String>? =
                presenter.getAddressSuggestions(routePoint).takeIf { it.isNotEmpty() }
            if (suggestions != null) {
                updateSuggestedMeetPoints(suggestions, false)
            } else {
                if (messageField.text.isNotEmpty()) {
                    updateSuggestedMeetPoints(ArrayList())
                }
                presenter.updateMeetPoints(routePoint)
            }
        }
        messageField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                index: Int,
                index2: Int,
                index3: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                index: Int,
                index2: Int,
                index3: Int
            ) {
            }

            // On each edit, the text goes to analytics and the chips are redrawn from the
            // presenter's current suggestions. Filtering against the new text happens in
            // updateSuggestedMeetPoints.
            override fun afterTextChanged(editable: Editable?) {
                val text = editable?.toString() ?: ""
                analytics.trackAuthOpen(text)
                val suggestions = presenter.getAddressSuggestions(routePoint)
                updateSuggestedMeetPoints(suggestions)
            }
        })
        binding.contentLayout.visibility = View.VISIBLE
        // Tapping outside the content dismisses without calling the listener.
        binding.contentFrame.setOnClickListener { onCancelClicked(it) }
        // Returns false so the touch still reaches the views beneath; this only toggles whether
        // the sheet can be dragged.
        binding.ivTouchCatcher.setOnTouchListener { _, event ->
            onTouchOutside(event)
            false
        }
    }

    private fun onCancelClicked(v:View) {
        this@BrariTixDialog.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback so the behavior stops holding this fragment's callback once it is
        // destroyed.
        behavior?.removeBottomSheetCallback(bottomSheetCallback)
        listener?.onHostDestroyed()
    }

    override fun onDetach() {
        super.onDetach()
        // The listener is cleared on detach. Later finishWithMessage or chip clicks then reach no
        // one.
        listener = null
        if (this::resultLauncher.isInitialized) {
            resultLauncher.unregister()
        }
    }

    /**
     * Every layout pass pushes the scroll back, so a burst of layouts gives one scroll 500 ms
     * after the last pass.
     */
    override fun onGlobalLayout() {
        binding.svRoot.removeCallbacks(refreshRunnable)
        binding.svRoot.postDelayed(refreshRunnable, 500)
    }

    override fun onStart() {
        super.onStart()
        binding.svRoot.getViewTreeObserver().addOnGlobalLayoutListener(this)
    }

    override fun onStop() {
        // Unregistered before super.onStop so no new scrolls are scheduled while stopped. A post
        // already queued may still run.
        binding.svRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        super.onStop()
    }

    override fun setupDialog(dialog:Dialog, style:Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(binding.root)
        // The dialog places binding.root inside the sheet container, so its parent is the view
        // that carries the BottomSheetBehavior. BottomSheetBehavior.from throws if that view has
        // none.
        behavior = BottomSheetBehavior.from(binding.root.parent as View)
        behavior?.setFitToContents(true)
        // With collapse skipped and hiding allowed, a swipe down goes from expanded to hidden, and
        // bottomSheetCallback then dismisses.
        behavior?.setSkipCollapsed(true)
        behavior?.setHideable(true)
        behavior?.addBottomSheetCallback(bottomSheetCallback)
        // Expansion is delayed by 200 ms. onBehaviorReady checks that the fragment is still usable
        // before acting.
        binding.root.postDelayed({ onBehaviorReady() }, 200)
    }

    /**
     * Only RESULT_OK with data is used. The phone field is overwritten when the pair's first is
     * non-blank. The name is filled from second only if the user left it blank, so a typed name
     * stays.
     */
    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                val contact = AppUtils.readContact(requireContext(), intent)
                if (contact != null) {
                    if (!contact.first.isNullOrBlank()) {
                        contactPhoneField.setText(contact.first)
                    }
                    if (!contact.second.isNullOrBlank()
                        && contactNameField.getText().isNullOrBlank()
                    ) {
                        contactNameField.setText(contact.second)
                    }
                }
            }
        }
    }

    // The sheet may only be dragged while the touch is outside the chip row.
    private fun onTouchOutside( event:MotionEvent) {
        // In extended mode draggability is never changed here.
        if (!extendedPanel) {
            val rect = Rect()
            binding.chipScroll.getGlobalVisibleRect(rect)
            // Runs on every touch event. Dragging is turned off while the touch's raw point falls
            // inside the chip row's global visible rect and back on when a later event falls
            // outside it.
            behavior?.setDraggable(!rect.contains(event.rawX.toInt(), event.rawY.toInt()))
        }
    }

    private fun scrollToBottom() {
        try {
            // Scrolls svRoot toward its bottom coordinate over 500 ms. Exceptions are ignored.
            binding.svRoot.smoothScrollTo(0, binding.svRoot.bottom, 500)
        } catch (ignored:Throwable) {
        }
    }

    /**
     * The short form of the callback, which leaves contact name and phone at their null defaults.
     */
    private fun finishWithMessage(message:String) {
        listener?.brariTixSelected(pointIndex, message)
        this@BrariTixDialog.dismissAllowingStateLoss()
    }

    private fun onBehaviorReady() {
        // Guards against the delayed post running after the dialog is gone. Analytics receives an
        // empty label when there is no listener.
        if (isFragmentUsable()) {
            behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            analytics.trackAuthField(listener?.javaClass?.simpleName ?: "",method)
        }
    }

    /**
     * Example: points ["Gate 1", "", "gate a"] and message "Gate A". The filter drops the empty
     * entry and the case-insensitive match, leaving ["Gate 1"]. The group is sized to points.size
     * + 1 = 4 children, so chip 0 shows "Gate A", chip 1 shows "Gate 1", and chips 2 and 3 take
     * the hidden branch.
     */
    override fun updateSuggestedMeetPoints(points:MutableList<String>, changeChipGroup:Boolean) {
        val filtered = ArrayList<String>()
        val message = messageField.getText().toString()
        for (p in points) {
            if (p.isNotEmpty() && p.compareTo(message, true) != 0) {
                filtered.add(p)
            }
        }
        // The child count tracks points.size + 1, not filtered.size. The extra slot 0 holds the
        // typed text. Missing chips are inflated with fresh ids and extra ones are removed from
        // the end.
        if (binding.chipGroup.childCount < points.size + 1) {
            var i = 0
            val toAdd = (points.size + 1) - binding.chipGroup.childCount
            while (i < toAdd) {
                val brariTix: View =
                    LayoutInflater.from(binding.chipGroup.context).inflate(
                        R.layout.item_meet_point,
                        null
                    )
                brariTix.id = ViewCompat.generateViewId()
                binding.chipGroup.addView(brariTix)
                i++
            }
        } else if (binding.chipGroup.childCount > points.size + 1) {
            val toRemove = binding.chipGroup.childCount - (points.size + 1)
            var i = 0
            while (i < toRemove) {
                binding.chipGroup.removeViewAt(binding.chipGroup.childCount - 1)
                i++
            }
        }
        // With no text and no points, only the row's visibility is set and the chips are left
        // untouched.
        if (message.isEmpty() && points.isEmpty()) {
            ViewUtils.j(binding.chipScroll)
        } else {
            var i = 0
            while (i < binding.chipGroup.childCount) {
                // Children that are not Chips are skipped by the safe cast.
                val brariTix: Chip? = binding.chipGroup.getChildAt(i) as? Chip
                if (brariTix != null) {
                    // Chip 0 echoes the typed message with accent colours and its icon. With no
                    // text, it takes the hidden branch.
                    if (i == 0) {
                        if (message.isNotEmpty()) {
                            brariTix.setChipIconVisible(true)
                            brariTix.setChipBackgroundColor(
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        brariTix.context,
                                        R.color.Accent
                                    )
                                )
                            )
                            brariTix.setText(message)
                            brariTix.setTextColor(
                                ContextCompat.getColor(
                                    brariTix.context,
                                    R.color.BrariTixAccentTextColor
                                )
                            )
                            if (!ViewUtils.l(brariTix)) {
                                ViewUtils.u(brariTix)
                            }
                        } else {
                            ViewUtils.j(brariTix)
                        }
                    } else {
                        brariTix.setChipIconVisible(false)
                        // Chip i shows filtered[i - 1]. Chips beyond the filtered list take the
                        // hidden branch.
                        if (filtered.size > i - 1) {
                            brariTix.setText(filtered[i - 1])
                            if (!ViewUtils.l(brariTix)) {
                                ViewUtils.u(brariTix)
                            }
                        } else {
                            ViewUtils.j(brariTix)
                        }
                    }
                    // The current index is copied to a val so each click handler keeps its own
                    // position. Handlers are replaced on every redraw.
                    val finalI = i
                    brariTix.setOnClickListener { view:View ->
                        onChipClicked(
                            finalI,
                            brariTix,
                            view
                        )
                    }
                    FontManager.i(brariTix)
                }
                i++
            }
            // Measuring with 0, which is MeasureSpec.UNSPECIFIED with size 0, gives the row's
            // natural height as the animation target.
            binding.chipScroll.measure(0, 0)
            // If changeChipGroup is true, ViewUtils.l is false for the row and the measured height
            // is positive, the height animates from 0 over 250 ms and the method returns early.
            // Otherwise the row goes straight to ViewUtils.u.
            if (changeChipGroup) {
                if (!ViewUtils.l(binding.chipScroll)
                    && binding.chipScroll.measuredHeight > 0
                ) {
                    HeightAnimations.showHeightAnimationDefaults(
                        binding.chipScroll,
                        0,
                        binding.chipScroll.measuredHeight,
                        250
                    ) { ViewUtils.u(binding.chipScroll) }.start()
                    return
                }
            }
            ViewUtils.u(binding.chipScroll)
        }
    }

    private fun onChipClicked(i: Int, brariTix: Chip, view: View) {
        // Chip 0 and the suggestion chips report different analytics events, both labelled with
        // the listener's class name.
        if (i == 0) {
            analytics.trackAuthSubmit(listener?.javaClass?.simpleName ?: "")
        } else {
            analytics.trackAuthError(listener?.javaClass?.simpleName ?: "")
        }
        // Finishes only when the panel is not extended and closeAfterSelect is true. Otherwise the
        // chip text is copied into the field.
        if (!extendedPanel && closeAfterSelect) {
            finishWithMessage(brariTix.text.toString())
        } else {
            // setText fires the TextWatcher, so the chips are redrawn and the clicked suggestion,
            // now equal to the message, is filtered out of the others.
            messageField.setText(brariTix.text.toString())
            if (!closeAfterSelect) {
                ViewUtils.u(nextButton)
            }
        }
    }

    companion object {
        private const val INDEX_POINT_KEY = "index_point"
        private const val DEFAULT_MEET_HINTS = "default_meet_hints"
        private const val METHOD = "method"
        private const val CLOSE_AFTER_SELECT_KEY = "close_after_select_meet_point"
        private const val POINT_KEY = "point"
        private const val HINT_KEY = "hint"
        private const val EXTRA_CONTACT_PHONE = "extra_contact_phone"
        private const val EXTRA_CONTACT_NAME = "extra_contact_name"
        private const val EXTRA_EXTENDED_PANEL = "extra_extended_panel"
        /**
         * The section index passed to clickSection when Done is pressed in extended mode.
         */
        private const val BUTTON_SEND_POINT = 0
        private const val SHOW_TITLE_WITH_IMAGE_KEY = "show_title_with_image"

        /**
         * The listener is set on the instance, not stored in the arguments. A fragment recreated
         * by the system has no listener until setPickerListener is called again.
         */
        fun newInstance(
            listener: PickerListener?,
            pointIndex: Int,
            point: RoutePointResponse?,
            hint: String? = null,
            extendedPanel: Boolean = false,
            closeAfterSelect: Boolean = true,
            contactName: String? = null,
            contactPhone: String? = null,
            showTitleWithImage: Boolean = false,
            defaultMeetHints: Boolean = true,
            method: String = "other"
        ): BrariTixDialog {
            val fragment = BrariTixDialog()
            fragment.setPickerListener(listener)
            val args = Bundle()
            args.putBoolean(EXTRA_EXTENDED_PANEL, extendedPanel)
            args.putBoolean(CLOSE_AFTER_SELECT_KEY, closeAfterSelect)
            // Null contact strings are stored as null, and onCreate shows them as empty text.
            args.putString(EXTRA_CONTACT_NAME, contactName)
            args.putString(EXTRA_CONTACT_PHONE, contactPhone)
            args.putInt(INDEX_POINT_KEY, pointIndex)
            // A null point reads back as null in onCreate.
            args.putParcelable(POINT_KEY, point)
            // A null hint makes onCreate fall back to the meet_point_hint string.
            args.putString(HINT_KEY, hint)
            args.putBoolean(SHOW_TITLE_WITH_IMAGE_KEY, showTitleWithImage)
            args.putBoolean(DEFAULT_MEET_HINTS, defaultMeetHints)
            args.putString(METHOD, method)
            fragment.arguments = args
            return fragment
        }
    }
}
