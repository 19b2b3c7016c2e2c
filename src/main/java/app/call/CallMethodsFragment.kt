/*
 * Shows a bottom sheet that asks a presenter for contact methods, shows them or an error, passes
 * the user's choice to a host callback and then closes. onCreate inflates the layout, reads the
 * ride id, place and two flags from the arguments or saved state, and attaches to the presenter.
 * The presenter then drives showProgress, showContacts and showContactsError. setupDialog captures
 * the sheet's BottomSheetBehavior, and each close path sets it to hidden, which the sheet callback
 * turns into a dismiss. newInstance and onSaveInstanceState write the same four bundle keys that
 * onCreate reads.
 */
package app.call

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.HeightAnimations
import app.birthday.BottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.base.R
import com.priravik.priravik.struct.status.CallContactResponse
import com.priravik.priravik.struct.status.CallMethodResponse
import app.di.PaymentInjector
import javax.inject.Inject
import app.di2.CallMethodsModule
import app.ui3.FontManager
import utils.hide
import utils.isTrue
import utils.show

class CallMethodsFragment : BottomSheetFragment(), CallMethodsView {

    /**
     * handleError returns whether the host took over the error; if it did, the sheet closes
     * instead of showing the text.
     */
    interface CallMethodsFragmentListener {

        fun onContactMethodSelected(contact: CallContactResponse, hasChat: Boolean)

        fun onChatClick()

        fun onFeedbackClick()

        fun handleError(massage: String?): Boolean

    }

    /**
     * Built in initComponent from the parent component, and its inject call is what fills
     * callMethodsPresenter.
     */
    lateinit var callMethodsFragmentComponent: PaymentInjector

    @Inject
    lateinit var callMethodsPresenter: CallMethodsPresenter

    /**
     * Only newInstance sets this, and it is not saved in the bundle, so a recreated fragment has
     * null here and every ?. call on it does nothing.
     */
    var callback: CallMethodsFragmentListener? = null

    private lateinit var contentView: View
    private lateinit var flContent: ViewGroup
    private var rideId: Long = -1L
    private var place: String? = null
    private lateinit var methodsContent: ViewGroup
    private lateinit var errorView: TextView
    private lateinit var loader: View
    private var forFeedback: Boolean = false
    /**
     * This is handed to each adapter as hasFeedbackItem, so it alone controls the feedback row.
     */
    private var addTicket: Boolean = false

    /**
     * This stays null until setupDialog runs, and every state change goes through ?., so hiding
     * does nothing before that.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun showContactsError(error: String?) {
        // The sheet closes when the host handled the error or when there is no text to show.
        // Otherwise the error text replaces the method list.
        if (isTrue(callback?.handleError(error)) || error.isNullOrEmpty()){
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            // The view swap runs inside a height animation. onEnd sets the height back to
            // WRAP_CONTENT so the container fits its content afterwards.
            HeightAnimations.animateLayoutChangeDefaults(flContent, 150L, {
                errorView.text = error
                show(errorView)
                hide(methodsContent)
            }, onEnd = {
                flContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                flContent.requestLayout()
            }).start()
        }

    }

    /**
     * Each contact group becomes its own titled section with its own RecyclerView, stacked inside
     * methodsContent.
     */
    override fun showContacts(response: List<CallContactResponse>?, animate: Boolean, hasChatItem: Boolean) {
        show(methodsContent)
        hide(errorView)
        val appendMethods: (CallContactResponse?, Boolean) -> Unit = { response, hasChatItem ->
            val contentView = View.inflate(context, R.layout.item_call_methods, null)

            val title = contentView.findViewById<TextView>(R.id.methods_title)
            // With a chat item the default title is always used
            title.text = if (!hasChatItem && response?.title.isNullOrEmpty().not()) response?.title else getString(R.string.contact_methods_title)
            FontManager.applyRegularTo(title)

            val recyclerView = contentView.findViewById<RecyclerView>(R.id.methods)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = CallMethodsAdapter(response?.methods ?: ArrayList(), object : CallMethodsAdapter.CallMethodsListener {
                // The picked method is wrapped in a new contact that keeps the group's type and
                // title but lists only that method. A chat-only section has a null group, so taps
                // there are ignored, though it has no method rows anyway.
                override fun onMethodSelected(method: CallMethodResponse) {
                    if (null != response) {
                        val contact = CallContactResponse(response.type, response.title, listOf(method))
                        callback?.onContactMethodSelected(contact, hasChatItem)
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }

                override fun onChatClick() {

                    callback?.onChatClick()
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                }

                override fun onFeedbackClick() {
                    callback?.onFeedbackClick()
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }, hasChatItem, addTicket)
            recyclerView.adapter = adapter

            if (animate) {
                HeightAnimations.animateLayoutChangeDefaults(flContent, 450L, {
                    methodsContent.addView(contentView)
                }, onEnd = {
                    flContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    flContent.requestLayout()
                }).start()
            } else {
                methodsContent.addView(contentView)
            }
        }

        // A non-empty list replaces any earlier sections. An empty or null list still gives one
        // chat section when chat is enabled; otherwise it becomes a generic error, which may close
        // the sheet if the host handles it.
        if (!response.isNullOrEmpty()) {
            methodsContent.removeAllViews()
            for (contact in response!!) {
                appendMethods(contact, hasChatItem)
            }
        } else if (hasChatItem) {
            methodsContent.removeAllViews()
            appendMethods(null, hasChatItem)
        } else {
            showContactsError(getString(R.string.ProgramErrorMsg))
        }
    }

    /**
     * hideProgress only hides the loader, so the content or the error must be shown again by
     * showContacts or showContactsError.
     */
    override fun showProgress() {
        show(loader)
        hide(methodsContent)
        hide(errorView)
    }

    override fun hideProgress() {
        hide(loader)
    }

    override fun initComponent() {
        super.initComponent()
        callMethodsFragmentComponent = component.createPaymentInjector(CallMethodsModule(this))
        callMethodsFragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // The content is inflated here because setupDialog later sets it as the dialog's view and
        // needs it to exist.
        contentView = View.inflate(context, R.layout.fragment_call_methods, null)

        flContent = contentView.findViewById(R.id.flContent)
        methodsContent = contentView.findViewById(R.id.methods_content)
        errorView = contentView.findViewById(R.id.tvError)
        loader = contentView.findViewById(R.id.pbLoader)

        // After recreation the saved state is used instead of the arguments; both use the same
        // keys.
        val bundle = if (savedInstanceState == null) arguments else savedInstanceState

        // Bundle.getLong returns 0 when the key is missing, so -1 is used only when there is no
        // bundle at all.
        rideId = bundle?.getLong("ride_id") ?: -1L
        place = bundle?.getString("call_methods_fragment_place")
        forFeedback = bundle?.getBoolean("call_methods_fragment_for_feedback") ?: false
        addTicket = bundle?.getBoolean("call_methods_fragment_add_ticket") ?: false

        callMethodsPresenter.attachView(this, rideId!!, place, forFeedback)

        contentView.setOnClickListener { dismissAllowingStateLoss() }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("ride_id", rideId!!)
        outState.putString("call_methods_fragment_place", place)
        outState.putBoolean("call_methods_fragment_for_feedback", forFeedback)
        outState.putBoolean("call_methods_fragment_add_ticket", addTicket)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(contentView)

        // The content view's parent is the sheet container, and its CoordinatorLayout params hold
        // the behavior. The cast throws if that parent is not in a CoordinatorLayout.
        val params = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as BottomSheetBehavior<*>?

        bottomSheetBehavior = behavior

        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)

    }

    /**
     * Every close path in this class sets STATE_HIDDEN. When that state arrives, this callback
     * unregisters itself and then dismisses the fragment.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior?.removeBottomSheetCallback(this)
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {

        /**
         * A null id is stored as -1. The callback is kept only on this instance and is not put in
         * the arguments.
         */
        fun newInstance(id: Long?, place: String?, callback: CallMethodsFragmentListener?, forFeedback: Boolean = false, addTicket: Boolean = false): CallMethodsFragment {
            val fragment = CallMethodsFragment()
            fragment.callback = callback
            val args = Bundle()
            args.putLong("ride_id", id ?: -1L)
            args.putString("call_methods_fragment_place", place)
            args.putBoolean("call_methods_fragment_for_feedback", forFeedback)
            args.putBoolean("call_methods_fragment_add_ticket", addTicket)
            fragment.arguments = args
            return fragment
        }
    }
}
