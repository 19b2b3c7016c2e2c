/*
 * Shows the about page, with a version line, an about text from remote strings and a list of links
 * from the startup response. onViewCreated sets up the action bar, link handling, a non-scrolling
 * links list and fonts, then calls display to fill in all the content. The about text comes from
 * the remote string cache when it is there. Otherwise a shimmer placeholder stays up while a
 * coroutine fetches the text, with the bundled string as default.
 */
package com.priravik.priravik.feature.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import app.birthday.BaseFragment
import app.config2.AppConfig
import app.map.SafeLinkMovementMethod
import app.remotestring.StringNameMapper
import app.ui.binding.AboutContentBinding
import app.wear.hide
import app.wear.show
import com.priravik.base.R
import com.priravik.tools.StringExtension
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui2.AppUtils
import app.ui2.LanguageHandler
import app.ui3.FontManager

class AboutContentFragment: BaseFragment() {

    private lateinit var binding: AboutContentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AboutContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.back_button)
            setHomeActionContentDescription(R.string.back)
            setTitle(R.string.AboutApplication)
        }

        if (AppUtils.hasBrowser(requireContext())) {
            // Links in the text are tappable only when a browser exists.
            binding.aboutText.movementMethod = SafeLinkMovementMethod.getInstance()
        }
        // The links list never scrolls by itself.
        binding.linksList.layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        FontManager.applyBoldTo(binding.aboutTitle)
        FontManager.applyRegularTo(binding.version, binding.aboutText)

        display()
    }

    override fun display() {
        super.display()

        val locale = LanguageHandler.instance.overrideLocale
        val config = AppConfig.getInstance()

        // With no override locale, language is null and equals returns false, so the date branch
        // runs.
        if (locale?.language.equals("fa", true)) {
            // Persian shows startAddress with maxRoutePoints as the second value.
            binding.version.text = getString(R.string.versionFmt1, config.startAddress, config.maxRoutePoints.toString())

        } else {
            // updateIntervalMillis is taken as epoch milliseconds and shown as a UTC date.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                timeInMillis = config.updateIntervalMillis
            }

            // Russian gets that locale's medium date style, and every other case, including no
            // override, uses day/month/year with US formatting.
            val dateFormat = if (locale != null && locale.language.equals("ru", true)) DateFormat.getDateInstance(DateFormat.MEDIUM, locale) else SimpleDateFormat("dd/MM/yyyy", Locale.US)
            binding.version.text = getString(R.string.versionFmt2, config.startAddress, dateFormat.format(calendar.timeInMillis))
        }

        setupAboutText()

        // Without a startup response, links is null and the adapter receives null.
        val startup = authPresenter.startupResponse
        val links = startup?.aboutApplicationLinks

        binding.linksList.adapter = AboutLinksAdapter(links)
    }

    private fun setupAboutText() {
        val hasCachedString = remoteStringManager.hasCachedString(StringNameMapper.nameOf(R.string.AboutText))

        if (hasCachedString) {
            // Animates the layout change as the placeholder gives way to the text.
            TransitionManager.beginDelayedTransition(binding.linksContainer)
            val text = remoteStringManager.getCachedString(StringNameMapper.nameOf(R.string.AboutText))
                ?: getString(R.string.AboutText)

            binding.aboutText.text = StringExtension.fromHtml(text)

            binding.shimmerLayout.hide()
            binding.aboutText.show()

        } else {
            // Show the placeholder while the text is being loaded
            launch(Dispatchers.Main) {
                binding.shimmerLayout.show()
                binding.aboutText.hide()

                val text = remoteStringManager.getString(
                    StringNameMapper.nameOf(R.string.AboutText),
                    getString(R.string.AboutText)
                )

                TransitionManager.beginDelayedTransition(binding.linksContainer)

                binding.aboutText.text = StringExtension.fromHtml(text)

                binding.shimmerLayout.hide()
                binding.aboutText.show()
            }
        }
    }

}
