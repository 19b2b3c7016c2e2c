/*
 * Shows a tariff's HTML description in a WebView, styled with the current theme's colours.
 * onCreate inflates the layout, builds the HTML template from theme colours and reads the tariff
 * and carrier ids from saved state or the launching intent. It then sets up the views and passes
 * both ids to the injected presenter. The presenter answers through showTariffDescription, which
 * wraps the HTML in the template and loads it. The ids are saved under the same keys that start()
 * uses for the intent extras.
 */
package com.priravik.priravik.feature.tariffs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import app.tariffs.TariffDescriptionView
import app.tariffs.TariffSelectionListener
import feature.core.BaseActivity2
import app.ui2.SnackbarFactory
import app.di.TariffDescriptionActivityInjector
import app.di2.TariffDescriptionModule
import app.ui.binding.ActivityTariffDescriptionBinding

class TariffDescriptionActivity : BaseActivity2(), TariffDescriptionView {

    /**
     * Lateinit and filled only by the injector in attachToHost; onCreate calls it, so reading it
     * before injection throws.
     */
    lateinit var tariffDescriptionPresenter: TariffSelectionListener

    /**
     * Assigned in initViews; loadHtml dereferences it with !!, so HTML must not arrive before
     * initViews has run.
     */
    private var webView: WebView? = null
    private lateinit var binding: ActivityTariffDescriptionBinding
    /**
     * -1 marks an id that was absent from the intent extras.
     */
    private var tariffId = -1
    private var carrierId = -1

    private var backgroundColor = ""
    private var primaryTextColor = ""
    /**
     * Has two positional slots: %1$s takes the body's direction attribute and %2$s takes the
     * description HTML. It stays empty until resolveColors runs.
     */
    private var htmlTemplate: String = ""

    private var subscription: TariffDescriptionActivityInjector? = null

    /**
     * Anchors the snackbar on the WebView, and falls back to the base implementation when the
     * factory returns null.
     */
    override fun createSnackbar(message: String, duration: Int): Snackbar? {
        return  SnackbarFactory.show(webView, message, duration)
            ?: super<BaseActivity2>.createSnackbar(message, duration)
    }

    private fun loadHtml(html: String?) {
        // Null or blank HTML is ignored, so the WebView keeps whatever it already shows.
        if (html == null || html.isBlank()) return

        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // In a right-to-left layout the body tag receives dir="rtl"; otherwise the first slot is
        // filled with an empty string.
        val data = String.format(htmlTemplate, if (isRtl) "dir=\"rtl\"" else "", html)
        webView!!.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
    }

    override fun showTariffDescription(html: String?) {
        loadHtml(html)
    }

    override fun initViews() {
        super.initViews()
        setToolbar(binding.toolbar.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.back_button)
            setHomeActionContentDescription(R.string.back)
            setTitle(R.string.TariffDescription)
        }

        webView = binding.tariffDescription
    }

    override fun attachToHost() {
        super.attachToHost()

        subscription = hostConnection?.createTariffDescriptionInjector(TariffDescriptionModule(this))
        subscription?.inject(this)
    }

    private fun resolveColors() {
        with(TypedValue()) {
            theme.resolveAttribute(R.attr.BackgroundWindowColor, this, true)
            // Drops the two alpha hex digits of the ARGB value, e.g. 0xFFFAFAFA gives "fffafafa",
            // which becomes "fafafa" for the CSS colour.
            backgroundColor = Integer.toHexString(this.data).substring(2)

            theme.resolveAttribute(R.attr.DarkPrimaryTextColor, this, true)
            primaryTextColor = Integer.toHexString(this.data).substring(2)

            // The colours are fixed into the template here, so they reflect the theme at onCreate
            // time.
            htmlTemplate = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head>" +
                        "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                    "</head>" +
                        "<body %1\$s style=\"background-color:#$backgroundColor;padding: 12; color:#$primaryTextColor\">" +
                            "%2\$s" +
                    "</body></html>"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTariffDescriptionBinding.inflate(layoutInflater)
        // If the content view cannot be set, nothing else runs: no colours, no ids and no
        // presenter call.
        if (!setContentViewSafely(binding.root)) return
        resolveColors()

        // Saved state takes priority over the intent; a missing bundle key reads as 0, but a
        // missing intent extra reads as -1.
        tariffId = if (savedInstanceState != null) savedInstanceState.getInt(TARIFF_ID_TAG) else intent.getIntExtra(TARIFF_ID_TAG, -1)
        carrierId = if (savedInstanceState != null) savedInstanceState.getInt(CARRIER_ID_TAG) else intent.getIntExtra(CARRIER_ID_TAG, -1)

        initViews()
        // Starts loading the description, which arrives later through showTariffDescription.
        tariffDescriptionPresenter.onTariffSelected(tariffId, carrierId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The Up button simply closes this screen.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(TARIFF_ID_TAG, tariffId)
        outState.putInt(CARRIER_ID_TAG, carrierId)
    }

    companion object {

        private const val TARIFF_ID_TAG = "tariff"
        private const val CARRIER_ID_TAG = "carrier"

        /**
         * Writes the extras under the keys that onCreate reads back.
         */
        fun start(context: Context, tariffId: Int, carrierId: Int) : Unit {
            Intent(context, TariffDescriptionActivity::class.java)
                    .apply {
                        putExtra(TARIFF_ID_TAG, tariffId)
                        putExtra(CARRIER_ID_TAG, carrierId)
                    }
                    .also {
                        context.startActivity(it)
                    }
        }
    }
}
