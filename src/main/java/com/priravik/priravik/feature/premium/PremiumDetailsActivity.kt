/*
 * Shows one promo passed in under the "promo" key: its cached picture, a formatted description, a
 * title and a bottom button, plus an info menu item that opens the promo's URL. The companion
 * start() builds the intent and, when given a source view, a scene transition that pairs that view
 * with the picture under "image_view_transition". onCreate reads the promo from saved state or the
 * intent, then calls onDisplay, which fills every view. onDisplay runs again when the picture
 * cache reports a load (listener kept between onStart and onStop) and when the login screen
 * returns. The button shares the promo text for logged-in users or opens login otherwise.
 */
package com.priravik.priravik.feature.premium

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.transition.TransitionInflater
import android.util.Pair
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import analytics.events.PromoEvents
import animation.SlideUpInterpolator
import feature.core.BaseActivity2
import com.priravik.base.R
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.struct.SharePromoResponseEx
import com.priravik.priravik.ui.widgets.TextAccentButton
import app.ui.binding.PremiumDetailsBinding
import app.di.PremiumDetailsActivityInjector
import app.wear.ExternalLinks
import extensions.hide
import extensions.show
import app.ui3.FontManager
import app.di2.PremiumDetailsModule
import pictures.PictureListener
import app.ui2.AppUtils
import utils.resolveThemeAttribute

class PremiumDetailsActivity : BaseActivity2(), PictureListener {

    /**
     * Inflated in onCreate; every view access below assumes onCreate got past that point.
     */
    private lateinit var binding: PremiumDetailsBinding
    private var promoTracker: PremiumDetailsActivityInjector? = null

    private var promo: SharePromoResponseEx? = null
    /**
     * Never assigned in this class, yet a share click reads it, so it must be set before the share
     * button is tapped.
     */
    protected lateinit var promoCodeAnalytics: PromoEvents
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Подготовка к переходу между Activity в виде перехода "SharedElement".
     * @param element Элемент, участвующий в transition
     */
    private fun setupSharedElementTransition(element: View) {
        // The name must equal the one start() gives the source view, or the framework cannot pair
        // the two views for the shared-element animation.
        ViewCompat.setTransitionName(binding.premiumPicture, "image_view_transition")
        // The same 350 ms move transition serves both the exit and the return of the shared
        // element.
        TransitionInflater.from(this).inflateTransition(android.R.transition.move).apply {
            duration = 350L
            interpolator = SlideUpInterpolator()
            addTarget(element)
            window.sharedElementReturnTransition = this
            window.sharedElementExitTransition = this
        }

    }

    override fun onPictureLoaded() {
        // Cache callbacks can arrive while the activity is not active; the views are left alone
        // then.
        if (!isActive()) {
            return
        }
        // Posting to the picture view runs onDisplay on the UI thread once the current message
        // finishes.
        binding.premiumPicture.post {
            onDisplay()
        }
    }

    override fun attachToHost() {
        super.attachToHost()
        // If hostConnection is null, no injector is created and inject is skipped.
        promoTracker = hostConnection?.createPremiumDetailsInjector(PremiumDetailsModule())
        promoTracker?.inject(this)
    }

    override fun onDisplay() {
        super.onDisplay()

        val pictureCache = pictureCache

        val promoPicture = promo?.picture
        // Null until the cache holds the bitmap; the image is then left as is, and a later
        // onPictureLoaded pass sets it.
        var picture: Bitmap? = pictureCache.getPicture(promoPicture)
        if (picture != null) {
            binding.premiumPicture.setImageBitmap(picture)
        }

        // With no promo or no description, an empty string is formatted, so the view is cleared
        // rather than left stale.
        val description = promo?.description ?: ""
        binding.premiumDescription.setText(
            AppUtils.buildPremiumText(this, description, 20),
            TextView.BufferType.SPANNABLE
        )

        val sharePromo = promo?.sharePromo
        // Three outcomes: logged in with share data shows a share button, logged in without it
        // hides the button, and logged out turns it into a login button.
        if (authPresenter.isLoggedIn()) {
            // A local val lets the click listener use a non-null capture of the share data.
            val sharePromoTmp = sharePromo
            if (sharePromoTmp != null) {
                binding.premiumShareButton.show()
                binding.premiumShareButton.setSectionText(0, sharePromoTmp.shareButtonText)
                binding.premiumShareButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
                        override fun onSectionClick(section: Int) {
                            promoCodeAnalytics.trackPromoShare(promo)

                            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                            }
                            shareIntent.putExtra(Intent.EXTRA_TEXT, sharePromoTmp.shareText)
                            // A null chooser title leaves the system's default heading.
                            startActivity(Intent.createChooser(shareIntent, null))
                        }
                    })
            } else {
                binding.premiumShareButton.hide()
            }
        } else {
            binding.premiumShareButton.show()
            binding.premiumShareButton.setSectionText(
                0,
                getString(R.string.do_auth)
            )
            binding.premiumShareButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
                    override fun onSectionClick(section: Int) {
                        // The launcher callback reruns onDisplay whatever the result, so after a
                        // login the button switches to sharing.
                        resultLauncher?.launch(LoginActivity.createIntent(this@PremiumDetailsActivity))
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.setupFadeTransition(this)
        super.onCreate(savedInstanceState)
        binding = PremiumDetailsBinding.inflate(layoutInflater)
        // On failure nothing else is set up: no launcher, no promo, no toolbar.
        if (!setContentViewSafely(binding.root)) {
            return
        }

        // AndroidX requires registration before the activity reaches STARTED, which is why this
        // happens in onCreate.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onDisplay()
        }

        if (savedInstanceState != null) {
            // Saved state wins over the intent so the promo survives recreation; as? yields null
            // for any other type.
            promo = savedInstanceState.getParcelable<Parcelable>("promo") as? SharePromoResponseEx
        } else {
            promo = intent?.extras?.getParcelable("promo")
        }

        if (promo == null) {
            // finish() only schedules closing; the rest of onCreate still runs, so later reads of
            // promo use safe calls.
            finish()
        }

        setToolbar(binding.toolbar.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.back_button)
            setHomeActionContentDescription(R.string.back)
            elevation = 0.0f
            // Falls back to the generic premium title when the promo or its name is missing.
            val title = promo?.name ?: getString(R.string.premium_program)
            this.title = title
        }

        setupSharedElementTransition(binding.premiumPicture)

        FontManager.applyRegularTo(
            binding.premiumDescription,
        )

        onDisplay()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The info item exists only when the promo has a non-blank buttonUrl, which
        // onPrepareOptionsMenu and onOptionsItemSelected rely on.
        if (!promo?.buttonUrl.isNullOrBlank()) {
            menuInflater.inflate(R.menu.menu_premium_details, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        resultLauncher?.unregister()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back by onCreate on recreation under the same key.
        outState.putParcelable("promo", promo)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.info -> {
                // The empty fallback is not reached through the menu, since the item is inflated
                // only for a non-blank URL.
                val promoUrl = promo?.buttonUrl ?: ""
                ExternalLinks.openWebLink(this, promoUrl, false)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Returning false keeps the menu from being shown.
        if (menu == null) {
            return false
        }
        super.onPrepareOptionsMenu(menu)
        val infoItem = menu.findItem(R.id.info)
        if (infoItem != null) {
            // From Android Q the BlendMode filter is used; older versions fall back to the
            // deprecated PorterDuff call, both tinting the icon with the theme's menu item color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                infoItem.icon?.colorFilter = BlendModeColorFilter(
                    resolveThemeAttribute(R.attr.ActionBarMenuItemColor),
                    BlendMode.SRC_IN
                )
            } else {
                @Suppress("DEPRECATION")
                infoItem.icon?.setColorFilter(
                    resolveThemeAttribute(R.attr.ActionBarMenuItemColor),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
        // True lets the menu be displayed.
        return true
    }

    override fun onStart() {
        super.onStart()
        // Pairs with removeListener in onStop, so picture callbacks only arrive while the activity
        // is started.
        pictureCache.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        pictureCache.removeListener(this)
    }

    companion object {
        fun start(activity: Activity?, promo: SharePromoResponseEx, view: View?) {
            // An Intent cannot be built without a context
            activity ?: return

            val intent = Intent(activity, PremiumDetailsActivity::class.java).apply {
                // Same key that onCreate reads.
                putExtra("promo", promo)
            }

            // With no source view, options stay null and the activity opens without a scene
            // transition.
            val options = view?.let {
                ViewCompat
                    .setTransitionName(it, "image_view_transition")

                ActivityOptions.makeSceneTransitionAnimation(
                    activity,
                    Pair.create(it, "image_view_transition")
                )
            }

            activity.startActivity(intent, options?.toBundle())
        }
    }
}
