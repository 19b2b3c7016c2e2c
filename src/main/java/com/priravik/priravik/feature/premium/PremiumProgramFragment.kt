/*
 * Runs the premium-program screen, where a logged-in user enters and activates a promo code and
 * sees either their own shareable promo code or a list of promo items. A signed-out user is sent
 * to login instead. The injected PremiumPresenter drives the screen through the PremiumView
 * callbacks: showActivationResult, showPromoInfo, showPromoList and showPromoError. onViewCreated
 * calls initViews, then setViewListeners, then display, and only then passes the optional
 * "extraUri" argument to the presenter. The login launcher is registered in onAttach, and its
 * result re-runs display, so the form switches between the login prompt and code entry after the
 * user returns.
 */
package com.priravik.priravik.feature.premium

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.marginTop
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.events.PromoEvents
import app.birthday.BaseFragment
import app.ui.binding.PremiumProgramBinding
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.struct.ActivatePromoCodeResponse
import com.priravik.priravik.struct.SharePromoResponse
import com.priravik.priravik.struct.SharePromoResponseEx
import com.priravik.tools.AbsTextWatcher
import com.priravik.tools.ui.PaddingItemDecoration
import app.map.BottomSpacingDecoration
import app.di.PremiumProgramFragmentInjector
import app.wear.CommonUtils
import app.wear.ViewUtils
import app.ui3.FontManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.DebouncedClickListener
import pictures.PictureListener
import app.di2.PremiumProgramModule
import app.main.ReadyCheck
import app.premium.PremiumPresenter
import app.premium.PremiumPromoAdapter
import app.premium.PremiumView
import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.ui2.SnackbarFactory

class PremiumProgramFragment : BaseFragment(), PremiumView, PictureListener, ReadyCheck {

    /**
     * Assigned in onCreateView, so any view callback that runs before that throws.
     */
    private lateinit var binding: PremiumProgramBinding

    /**
     * Stays null until initViews, so presenter callbacks that arrive earlier update no list.
     */
    private var adapter: PremiumPromoAdapter? = null

    /**
     * Registered in onAttach and unregistered in onDetach; while it is null, openLoginScreen does
     * nothing.
     */
    private var loginLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Set only when the host context implements PremiumNavigationListener; otherwise back requests
     * from the toolbar and from isAvailable are silently dropped.
     */
    private var listener: PremiumNavigationListener? = null

    private var pictureSubscription: PremiumProgramFragmentInjector? = null

    @Inject lateinit var promoCodeAnalytics: PromoEvents

    @Inject lateinit var premiumPresenter: PremiumPresenter

    /**
     * The host activity implements this to leave the screen on toolbar back presses and on promo
     * errors.
     */
    interface PremiumNavigationListener {
        fun onBackRequested()
    }

    companion object {
        /**
         * Only "extraHideToolbar" is stored here, so reads of "extraUri" return null for fragments
         * created this way.
         */
        fun newInstance(hideToolbar: Boolean) : PremiumProgramFragment {
            val fragment = PremiumProgramFragment()
            with(Bundle()) {
                putBoolean("extraHideToolbar", hideToolbar)
                fragment.setArguments(this)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PremiumProgramBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun injectDependencies() {
        super.injectDependencies()

        // If component is null, nothing is injected and the @Inject fields stay unset.
        pictureSubscription = component?.createPremiumProgramInjector(PremiumProgramModule(requireContext(), this))
        pictureSubscription?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        promoCodeAnalytics.trackPromoCodeOpen()
        // initViews must run first: it creates the adapter and input filters that the listeners
        // and display rely on.
        initViews()
        setViewListeners()
        display()

        val extraUri = arguments?.getParcelable<Uri>("extraUri")
        premiumPresenter.onPromoUriReceived(this, extraUri)
    }

    override fun onStart() {
        super.onStart()
        // The fragment listens for loaded pictures only while started, and display runs again so
        // that a login change made while the screen was stopped is shown.
        pictureCache.addListener(this)
        display()
    }

    override fun onStop() {
        super.onStop()
        pictureCache.removeListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        loginLauncher?.unregister()
    }

    override fun showLoading() {
        binding.loader.loader.show(requireActivity())
    }

    override fun hideLoading() {
        binding.loader.loader.hide(requireActivity())
    }

    override fun showActivationResult(result: ActivatePromoCodeResponse?) {
        // This first undoes the locked state set by submitPromoCode, whatever the outcome.
        ViewUtils.visible(binding.codeActivate)
        ViewUtils.invisible(binding.activatingProgress)
        binding.code.isEnabled = true

        if (result != null) {
            if (result.success) {
                promoCodeAnalytics.trackPromoOk(requireActivity().javaClass.simpleName)
                binding.code.setText("")
            }
            // A returned promo item opens its details even when success is false; the message
            // dialog appears only when there is no item and the message is not blank.
            val resultPromoItem = result.promoItem
            if (resultPromoItem != null) {
                PremiumDetailsActivity.start(requireActivity(), resultPromoItem, null)
            } else {
                val message: String? = result.message
                if (!message.isNullOrBlank()) {
                    showConfirmDialog(this, message, true, getString(R.string.Ok), "", "", 1)
                }
            }
        } else {
            // A null result is treated as a connection failure.
            showSnackbar(getString(R.string.ConnectionErrorMsg), -1)
            promoCodeAnalytics.trackPromoError(requireActivity().javaClass.simpleName)
        }
    }

    override fun applyPromoCode(promoCode: String) {
        binding.code.setText(promoCode)
    }

    override fun showPromoInfo(promo: SharePromoResponse?) {
        ViewUtils.visible(binding.promoContent)
        ViewUtils.gone(binding.bonusesList)
        // The panel is shown only for a promo with a non-blank code; a null promo or a blank code
        // hides it and shows the connection error.
        if (promo != null && !promo.code.isNullOrBlank()) {
            binding.mypromoInfo.setText(
                AppUtils.buildPremiumText(requireContext(), CommonUtils.nullToEmpty(promo.prompt), 20),
                TextView.BufferType.SPANNABLE
            )
            // The spoken description is the displayed text with the placeholder token swapped for
            // the app name.
            binding.mypromoInfo.contentDescription = binding.mypromoInfo.text.toString().replace(
                "#maximpremrub#",
                getString(R.string.app_name)
            )
            binding.mypromoCode.text = promo.code
            // Each call installs a new listener that replaces the old one, so sharing always uses
            // the latest promo's shareText.
            binding.mypromoShare.setOnClickListener(object : DebouncedClickListener(1000) {
                override fun onDebouncedClick(v: View?) {
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, promo.shareText)
                    startActivity(Intent.createChooser(sharingIntent, null))
                }
            })

            ViewUtils.visible(binding.mypromoPanel)
        } else {
            ViewUtils.gone(binding.mypromoPanel)

            showSnackbar(getString(R.string.ConnectionErrorMsg), -1)
        }
    }

    override fun showPromoList(premiumList: List<SharePromoResponseEx>?) {
        ViewUtils.visible(binding.promoContent)
        ViewUtils.visible(binding.bonusesList)

        // A null list leaves whatever the adapter already holds.
        ViewUtils.gone(binding.mypromoContent)
        if (premiumList != null) {
            adapter?.setPremiumList(premiumList)
        }
    }

    override fun showPromoError() {
        // Called only for its side effect of asking the host to go back; the return value is
        // ignored.
        isAvailable()
    }

    override fun isAvailable(): Boolean {
        listener?.onBackRequested()
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PremiumNavigationListener) {
            listener = context
        }
        // Registration happens in onAttach because the Activity Result API requires it before the
        // fragment is created; the callback ignores the result code and only redraws.
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { display() }
    }

    override fun initViews() {
        super.initViews()

        if (authPresenter.isEdgeToEdge()) {
            // After layout, the top padding becomes the coordinator's top margin plus the height
            // passed back by runWhenLaidOut.
            AppUtils.runWhenLaidOut(requireContext(), binding.root) { height ->
                ViewUtils.setTopPadding(binding.coordinatorLayout, binding.coordinatorLayout.marginTop + height)
            }
        }

        val bundle = arguments
        if (bundle != null && bundle.getBoolean("extraHideToolbar", false)) {
            ViewUtils.gone(binding.toolBar)
        } else {
            ViewUtils.visible(binding.toolBar)
            binding.toolBar.setTitle(R.string.premium_program)
            binding.toolBar.setNavigationIcon(R.drawable.back_button)
            binding.toolBar.setNavigationContentDescription(R.string.back)
            binding.toolBar.setNavigationOnClickListener {
                listener?.onBackRequested()
            }
            // The loop also reaches index childCount, where getChildAt returns null, and null
            // fails the TextView check.
            var i = 0
            while (i <= binding.toolBar.childCount) {
                val view = binding.toolBar.getChildAt(i)
                if (view is TextView) {
                    FontManager.applyRegularTo(view)
                }
                i++
            }
        }

        binding.bonusesList.layoutManager = LinearLayoutManager(requireContext())
        binding.bonusesList.addItemDecoration(
            PaddingItemDecoration(
                0, ContextUtils.dpToPx(requireContext(), 8),
                ContextUtils.dpToPx(requireContext(), 8)
            )
        )
        binding.bonusesList.addItemDecoration(BottomSpacingDecoration(requireContext()))

        // This local val shadows the listener field for the rest of initViews; the toolbar lambda
        // above still refers to the field.
        val listener: PremiumPromoAdapter.OnPremiumClickListener = object : PremiumPromoAdapter.OnPremiumClickListener {
            override fun onPremiumClick(item: SharePromoResponseEx, transitionView: View) {
                PremiumDetailsActivity.start(requireActivity(), item, transitionView)
            }
        }
        adapter = PremiumPromoAdapter(listener)
        binding.bonusesList.adapter = adapter

        // AllCaps is appended to the existing filters rather than replacing them, so filters set
        // elsewhere, such as a length limit, are kept.
        binding.code.filters = binding.code.filters + InputFilter.AllCaps()

        FontManager.applyRegularTo(
            binding.tvAuthTitle,
            binding.code,
            binding.codeActivate,
        )
        FontManager.applyTypefaceRecursively(
            binding.mypromoInfo,
            binding.mypromoCode,
            binding.mypromoShare,
            binding.mypromoLabel
        )
    }

    override fun setViewListeners() {
        super.setViewListeners()
        binding.code.addTextChangedListener(object : AbsTextWatcher() {
            // Analytics fire when text is inserted into a blank field. For example, typing "A"
            // into an empty field tracks once, and typing "B" next does not. Clearing the field
            // and typing again tracks again, and so does applyPromoCode filling an empty field.
            private var prevText: String? = ""
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (prevText.isNullOrBlank() && count > 0) {
                    promoCodeAnalytics.trackPromoCodeScreen(requireActivity().javaClass.simpleName)
                }
                prevText = text?.toString()
            }
        })
        binding.code.setOnEditorActionListener { _: TextView?, actionId: Int, keyEvent: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // ACTION_DOWN or a missing key event submits, but both down and up are consumed,
                // so one key press sends the code once.
                if (keyEvent == null || keyEvent.action == KeyEvent.ACTION_DOWN) {
                    submitPromoCode()
                }
                return@setOnEditorActionListener true
            }
            false
        }
        // Enter or the other listed key code is consumed on both down and up, but only ACTION_DOWN
        // submits, so one press sends the code once.
        binding.code.setOnKeyListener { _: View?, keyCode: Int, keyEvent: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 0xA0) {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    submitPromoCode()
                }
                return@setOnKeyListener true
            }
            false
        }
        // The same button either submits the code or, for a signed-out user, starts login; display
        // changes its label to match.
        binding.codeActivate.setOnClickListener {
            if (premiumPresenter.isLoggedIn) {
                submitPromoCode()
            } else {
                promoCodeAnalytics.trackPromoLogin()
                openLoginScreen()
            }
        }
    }

    override fun display() {
        super.display()
        // Stops early when isActive is false, so lifecycle calls such as onStart cannot touch
        // views of an inactive fragment.
        if (!isActive()) {
            return
        }
        if (!premiumPresenter.isLoggedIn) {
            ViewUtils.gone(binding.tlCode)
            ViewUtils.visible(binding.tvAuthTitle)
            binding.tvAuthTitle.text = getString(R.string.promo_auth_text)
            binding.codeActivate.text = getString(R.string.do_auth)
            binding.codeActivate.contentDescription = getString(R.string.do_auth)
        } else {
            ViewUtils.visible(binding.tlCode)
            ViewUtils.gone(binding.tvAuthTitle)
            binding.codeActivate.text = getString(R.string.Activate)
            binding.codeActivate.contentDescription = getString(R.string.Activate)
        }
    }

    override fun onPictureLoaded() {
        // isActive is checked inside the coroutine because it may run after the fragment has
        // stopped being active.
        launch {
            if (isActive()) {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun createSnackbar(text: String, duration: Int): Snackbar {
        // Falls back to the base snackbar when SnackbarFactory returns null.
        return SnackbarFactory.show(binding.code, text, duration) ?: super<BaseFragment>.createSnackbar(text, duration)
    }

    private fun submitPromoCode() {
        val code = binding.code.text.toString()
        // Only an empty string is rejected; whitespace-only text is still sent to the presenter.
        if (code.isEmpty()) {
            showSnackbar(getString(R.string.InputCodeMsg), -1)
        } else {
            // Input stays locked and the progress indicator stays visible until
            // showActivationResult restores them.
            binding.code.isEnabled = false
            ViewUtils.invisible(binding.codeActivate)
            ViewUtils.visible(binding.activatingProgress)
            premiumPresenter.activatePromoCode(code)
        }
    }

    override fun openLoginScreen() {
        // The original "extraUri" argument goes to login, so the deep link data survives the round
        // trip.
        loginLauncher?.launch(
            LoginActivity.createIntent(
                context = requireActivity(),
                data = arguments?.getParcelable<Uri>("extraUri"),
            )
        )
    }
}
