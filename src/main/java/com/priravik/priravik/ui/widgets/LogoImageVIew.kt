/*
 * Shows a logo chosen at construction, which is normally the styled logo attribute. Builds
 * recognised by AppUtils.isMaximBuild may swap in a seasonal drawable picked by a logo type
 * string.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.tools.remoteconfig.RemoteConfigManager
import app.interactor.AuthRepository
import java.util.Locale
import javax.inject.Inject
import app.ui2.AppUtils
import utils.parse

class LogoImageVIew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var authInteractor: AuthRepository

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    init {
        // Injection has to come first, because choosing the logo reads authInteractor and
        // remoteConfigManager.
        PriravikApplication.appComponent.injectLogoImageView(this)

        applyLogoStyle(context, attrs, defStyleAttr);
    }


    private fun applyLogoStyle(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.LogoImageVIew, defStyleAttr, 0).also { a ->
            a.parse {
                // Any exception here, such as one from an unset or missing resource, is swallowed
                // and leaves the view without an image.
                runCatching {
                    // Seasonal logos apply only to the builds AppUtils.isMaximBuild names; a non-blank
                    // profile logoType wins over the cached "maximLogoType" value.
                    if (AppUtils.isMaximBuild()) {
                        val type = authInteractor.profile?.interfaceConfig?.logoType.takeUnless { it.isNullOrBlank() }
                                ?: remoteConfigManager.getCachedString("maximLogoType")
                        // Lowercasing with Locale.ROOT makes the match ignore case, so "NewYear"
                        // selects the new-year drawable, while null or any other value falls back
                        // to the styled logo attribute.
                        when(type?.lowercase(Locale.ROOT)) {
                            "newyear" -> setImageResource(R.drawable.logotype_new_year)
                            "8march" -> setImageResource(R.drawable.logotype_8march)
                            "23feb" -> setImageResource(R.drawable.logotype_23feb)
                            else ->
                                setImageDrawable(ContextCompat.getDrawable(context, a.getResourceId(R.styleable.LogoImageVIew_logo, 0)))
                        }
                    } else
                        setImageDrawable(ContextCompat.getDrawable(context, a.getResourceId(R.styleable.LogoImageVIew_logo, 0)))
                }
            }
        }
    }
}
