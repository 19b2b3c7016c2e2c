package com.priravik.priravik.feature.about

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.di.AboutActivityInjector
import app.di2.PasscodeModule
import app.passcode.AboutPresenter
import app.ui.binding.AboutBinding
import com.priravik.base.R
import com.priravik.priravik.feature.other.web.WebViewFragment
import com.priravik.priravik.struct.LinkItem
import feature.core.BaseActivity2
import javax.inject.Inject
import app.ui2.AppUtils

open class AboutActivity: BaseActivity2(), WebViewFragment.Callback {

    companion object {
        /**
         * Hides the action bar after a web page opens; showAboutPage shows it again.
         */
        private fun refreshActionBar(activity: AboutActivity) {
            val actionBar = activity.supportActionBar
            actionBar?.hide()
        }
    }

    enum class AboutPage {
        ABOUT,
        COPYRIGHT
    }

    private lateinit var viewBinding: AboutBinding

    @Inject protected lateinit var aboutPresenter: AboutPresenter
    private var aboutComponent: AboutActivityInjector? = null
    /**
     * Stays null until a page is shown, and while it is null onCreateOptionsMenu hides both page
     * items.
     */
    private var currentPage: AboutPage? = null

    override fun initViews() {
        super.initViews()

        viewBinding.run {
            setToolbar(root.findViewById(R.id.tool_bar))
            setSupportActionBar(toolbar)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.back_button)
            supportActionBar?.setHomeActionContentDescription(R.string.back)
        }
    }

    /**
     * Ignores both arguments and always goes back to the about page.
     */
    override fun closeWebView(integer: Int?, intent: Intent?) {
        showAboutPage()
    }

    override fun attachToHost() {
        super.attachToHost()

        // With no host connection the component stays null and nothing is injected.
        aboutComponent = hostConnection?.createAboutInjector(PasscodeModule())
        aboutComponent?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = AboutBinding.inflate(layoutInflater)
        val view = viewBinding.root
        // When the content view can't be set, setup stops here and no page is shown.
        if (!setContentViewSafely(view)) {
            return
        }

        initViews()
        showAboutPage()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_about, menu)

        val copyright = menu?.findItem(R.id.copyright)
        val about = menu?.findItem(R.id.about)

        when (currentPage) {
            AboutPage.ABOUT -> {
                copyright?.setVisible(true)
                about?.setVisible(false)
            }

            AboutPage.COPYRIGHT -> {
                copyright?.setVisible(false)
                about?.setVisible(true)
            }

            else -> {
                copyright?.setVisible(false)
                about?.setVisible(false)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            R.id.copyright -> {
                showCopyrightPage()
            }

            R.id.about -> {
                showAboutPage()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun closeApp() {
        // Finishes this activity and those below it in the task that share its affinity.
        ActivityCompat.finishAffinity(this)
    }

    override fun openLink(linkItem: LinkItem) {
    }


    private fun showAboutPage() {
        try {
            // Undoes any hide done by refreshActionBar after a web page was shown.
            supportActionBar?.show()
            supportFragmentManager.beginTransaction().run {
                replace(R.id.fragment_container, AboutContentFragment())
                commit()
            }

            currentPage = AboutPage.ABOUT
            // Rebuilds the menu so that onCreateOptionsMenu sees the new currentPage.
            invalidateOptionsMenu()

        } catch (error: Throwable) {
            error.printStackTrace()
            Toast.makeText(applicationContext, getString(R.string.ProgramErrorMsg), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun showCopyrightPage() {
        try {
            val url = aboutPresenter.getCopyrightUrl()
            // Only the prefix is checked, so both http and https count as web URLs.
            val isWebUrl = url.startsWith("http")
            var withActionBarRefresh = false

            val fragment =
                if (isWebUrl && AppUtils.hasBrowser(this) && packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
                    withActionBarRefresh = true

                    WebViewFragment.newInstance(Intent().apply {
                        putExtra("web_url", url)
                    })

                } else {
                    if (url.startsWith("file")) {
                        val fileName = url.substring(url.lastIndexOf('/') + 1, url.length)
                        AboutFileFragment.newInstance(fileName)
                    } else {
                        // Any other scheme, or an http URL with no browser or WebView, yields
                        // null, and the elvis below turns that into an exception and a toast.
                        null
                    }
                }

            // The page label lets replace refer to the fragment rather than to the transaction
            // receiver.
            fragment?.run page@{
                supportFragmentManager.beginTransaction().run {
                    replace(R.id.fragment_container, this@page)
                    commit()
                }

                currentPage = AboutPage.COPYRIGHT
                invalidateOptionsMenu()

                // The hide is posted on the container so that it runs on a later main-thread pass,
                // after the replace and the menu rebuild.
                if (withActionBarRefresh) {
                    viewBinding.fragmentContainer.post {
                        refreshActionBar(this@AboutActivity)
                    }
                }
            } ?: throw UnsupportedOperationException()

        } catch (error: Throwable) {
            error.printStackTrace()
            Toast.makeText(applicationContext, getString(R.string.ProgramErrorMsg), Toast.LENGTH_SHORT).show()
        }
    }

}
