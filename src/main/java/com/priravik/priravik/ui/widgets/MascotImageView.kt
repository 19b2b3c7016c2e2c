/*
 * Shows a mascot picture, picking its source once at construction: the profile's mascot URL, else
 * a remote-config cached string, and if neither gives a non-blank URL or the cache returns no
 * bitmap, the drawable named by the view's image style attribute. Dependencies are injected in
 * init before attributes are read, since the source lookup uses all three injected fields. Callers
 * can later replace the picture with setMascotBitmap.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.account.PictureCache
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.tools.remoteconfig.RemoteConfigManager
import app.interactor.AuthRepository
import javax.inject.Inject
import app.ui2.AppUtils
import utils.useTypedArray

class MascotImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    @Inject lateinit var authInteractor: AuthRepository
    @Inject lateinit var pictureCache: PictureCache
    @Inject lateinit var remoteConfigManager: RemoteConfigManager

    init {
        // Must run before applyStyleAttributes, or reading the lateinit fields there would throw
        // UninitializedPropertyAccessException.
        PriravikApplication.appComponent.injectMascotImageView(this)
        applyStyleAttributes(context, attrs, defStyleAttr)
    }

    private fun applyStyleAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val attrsArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PriravikProgressBar, defStyleAttr, 0)
        useTypedArray(attrsArray) {
            try {
                if (AppUtils.isMascotEnabled()) {
                    var mascotUrl = authInteractor.profile?.imageResources?.createOrderMascotUrl

                    // A blank profile URL counts as missing, so remote config is tried next.
                    if (mascotUrl == null || mascotUrl.isBlank()) {
                        mascotUrl = remoteConfigManager.getCachedString("createOrderMascotUrl")
                    }

                    // Turns a blank value into null so the single null check below covers both
                    // cases.
                    if (mascotUrl == null || mascotUrl.isBlank()) {
                        mascotUrl = null
                    }

                    if (mascotUrl != null) {
                        // The cache returns either a bitmap, which is shown directly, or null,
                        // which falls back to the styled drawable.
                        pictureCache.getOrDownloadPicture(mascotUrl)?.apply {
                            setImageBitmap(this)
                        } ?: run {
                            // image not found
                            setImageDrawable(ContextCompat.getDrawable(context, getResourceId(R.styleable.PriravikProgressBar_image, 0)))
                        }
                    } else {
                        // url not found
                        setImageDrawable(ContextCompat.getDrawable(context, getResourceId(R.styleable.PriravikProgressBar_image, 0)))
                    }
                } else {
                    setImageDrawable(ContextCompat.getDrawable(context, getResourceId(R.styleable.PriravikProgressBar_image, 0)))
                }
            } catch (e: Throwable) {  }
        }
    }

    fun setMascotBitmap(bitmap: Bitmap?) {
        try {
            setImageBitmap(bitmap)
        } catch (e: Throwable) {
        }
    }
}
