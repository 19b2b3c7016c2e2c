/*
 * Shows a push-message alert as a dialog fragment whose body is one of three layouts: a web view
 * when HTML content is given and the device supports web views, a header layout with a color block
 * or picture when a custom header is given, or a default text layout otherwise. newInstance packs
 * every setting into the arguments bundle, onCreate reads them back (from saved state when
 * present), and onCreateDialog builds views and buttons from those fields. Header pictures come
 * from pictureCache; on a miss a coroutine in pictureScope fetches them, and the fragment stays
 * registered as a PictureListener between onStart and onStop. Button, cancel and dismiss events go
 * to listener tagged with listenerId, so one listener can tell several dialogs apart.
 */
package app.birthday

import android.content.DialogInterface
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import app.account.PictureDir
import app.map.ImageRenderer
import pictures.PictureListener
import app.ui2.AppUtils
import app.ui2.DialogCallbackAdapter
import app.ui2.DialogFactory
import app.ui2.dpToPx
import app.ui3.DialogStyler
import app.ui3.FontManager
import app.wear.ViewUtils
import app.wear.setHtmlTextWithLinks
import com.priravik.base.R
import com.priravik.priravik.struct.PushMsgParams
import com.priravik.priravik.ui.widgets.PriravikProgressBar
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlertDialogFragment : StyledDialogFragment(), PictureListener {

    /**
     * Caller-chosen id passed back in every DialogListener call; only onCreate sets it, from the
     * bundle, so it survives recreation.
     */
    var listenerId: Int = 0
        private set

    private var customHeader: PushMsgParams.CustomHeader? = null
    private var htmlContent: PushMsgParams.HtmlContent? = null
    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var neutralText: String? = null
    private var cancelable: Boolean = false

    /**
     * Root of the inflated layout; onCreateDialog then looks up the title, message and button
     * container inside it.
     */
    private var contentView: View? = null
    private var imageView: ImageView? = null
    private var progressBar: PriravikProgressBar? = null
    /**
     * SupervisorJob keeps one failed picture load from cancelling later launches in this scope;
     * onDestroy cancels the scope.
     */
    private val pictureScope = CoroutineScope(SupervisorJob())

    /**
     * Not stored in the bundle, so after the system recreates the fragment this is null until a
     * caller sets it again, and events are dropped meanwhile.
     */
    var listener: DialogListener? = null

    interface DialogListener {
        fun onButtonDismissed(listenerId: Int)
        fun onDismissed(listenerId: Int)
        fun onCancelled(listenerId: Int)
        fun onPositiveClicked(listenerId: Int)
        fun onNegativeClicked(listenerId: Int)
    }

    /**
     * Empty implementations, so callers override only the events they need.
     */
    open class DialogListenerAdapter : DialogListener {
        override fun onButtonDismissed(listenerId: Int) {}
        override fun onDismissed(listenerId: Int) {}
        override fun onCancelled(listenerId: Int) {}
        override fun onPositiveClicked(listenerId: Int) {}
        override fun onNegativeClicked(listenerId: Int) {}
    }

    class MeasuredHeightRunnable(
        private val view: View
    ) : Runnable {
        /**
         * Pins the layout height to the measured height once measure has produced a positive
         * value, e.g. a measured 240 px fixes layoutParams.height at 240; a height of 0 leaves the
         * params untouched.
         */
        override fun run() {
            val measuredHeight = view.measuredHeight
            if (measuredHeight > 0) {
                view.layoutParams.height = measuredHeight
                view.requestLayout()
            }
        }
    }

    /**
     * Built with CoroutineExceptionHandler.Key, so the coroutine machinery finds it as the
     * exception handler of any context it is added to.
     */
    private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {

        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            exception.printStackTrace()
        }
    }

    private fun scheduleHeightSync(view: ImageView?) {
        view?.let {
            // The runnable runs once just before the next draw, after the new bitmap has been
            // measured, and the listener then removes itself.
            OneShotPreDrawListener.add(it, MeasuredHeightRunnable(it))
        }
    }

    private fun inflateIconView() {
        // The icon layout is used only when the header has neither an image URL nor a background
        // color; a non-blank value in either selects the image layout.
        contentView = if (customHeader?.imageUrl.isNullOrBlank() && customHeader?.backgroundColor.isNullOrBlank()) {
            activity?.layoutInflater?.inflate(R.layout.dialog_iconview, null)
        } else {
            activity?.layoutInflater?.inflate(R.layout.dialog_imageview, null)
        }
        imageView = contentView?.findViewById(R.id.imageView)
        progressBar = contentView?.findViewById(R.id.progress)
        val textView = contentView?.findViewById<TextView>(R.id.textView)

        FontManager.applyRegularTo(textView)

        val colorStr = customHeader?.backgroundColor
        // null when there is no background color or no text view, then the picture is shown
        val colorApplied = if (colorStr != null) {
            // An unparseable color string falls back to the Accent color instead of throwing.
            var color = kotlin.runCatching { Color.parseColor(colorStr) }
                .getOrDefault(ContextCompat.getColor(requireContext(), R.color.Accent))

            imageView?.setImageDrawable(ColorDrawable(color))
            imageView?.setMaxHeight(requireContext().dpToPx(100))
            ViewUtils.show(textView)
            textView?.text = customHeader?.text
            // contrastingColorForInt returns a color string, which is parsed back to an int for
            // the text color.
            textView?.setTextColor(Color.parseColor(ImageRenderer.contrastingColorForInt(color)))
        } else {
            null
        }
        if (colorApplied == null) {
            // Only a cache lookup, preferring imageUrl over iconUrl; no download happens on this
            // path.
            val bitmap = pictureCache.getPicture(customHeader?.imageUrl ?: customHeader?.iconUrl)
            val pictureShown = if (bitmap != null) {
                progressBar?.hide(activity)
                imageView?.let {
                    it.setImageBitmap(bitmap)
                    scheduleHeightSync(it)
                }
            } else {
                null
            }
            // pictureShown is null when the bitmap is missing or imageView is null, and either
            // case hands off to onPictureLoaded to fetch the picture in the background.
            if (pictureShown == null) {
                onPictureLoaded()
            }
        }
    }

    private fun inflateWebView() {
        // The progress bar stays visible until inline content is loaded or the source page
        // finishes.
        contentView = activity?.layoutInflater?.inflate(R.layout.dialog_webview, null)
        progressBar = contentView?.findViewById(R.id.progress)
        progressBar?.show(activity)
        val webView = contentView?.findViewById<WebView>(R.id.webView)
        val content = htmlContent?.content
        if (content != null) {
            webView?.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)//baseUrl, data, mimeType, encoding, historyUrl)
            // Inline HTML wins: once it is loaded and a progress bar exists, source is not loaded.
            // When progressBar is null, execution continues and source, if present, is loaded as
            // well.
            if (progressBar != null) {
                progressBar?.hide(activity)
                return
            }
        }
        val source = htmlContent?.source
        if (source != null) {
            // The client hides the progress bar when a page finishes and keeps every link inside
            // this WebView by loading it itself and returning true.
            webView?.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    progressBar?.hide(activity)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    url?.let {
                        view?.loadUrl(url)
                    }
                    return true
                }
            }
            webView?.loadUrl(source)
        }
    }

    override fun onPictureLoaded() {
        // Runs on the IO dispatcher in pictureScope, which is cancelled when the fragment is
        // destroyed. Views are updated on the main thread.
        // Exceptions are printed instead of reaching the default handler.
        pictureScope.launch(Dispatchers.IO + LoggingExceptionHandler(CoroutineExceptionHandler.Key)) {
            customHeader?.let {
                it.imageUrl ?: it.iconUrl
            }?.let {
                // getOrDownloadPicture runs on the IO dispatcher, so any blocking fetch stays off
                // the main thread.
                val bitmap = pictureCache.getOrDownloadPicture(it, PictureDir.PRIMARY)
                withContext(Dispatchers.Main) {
                    // A null bitmap shows the progress bar, so a failed fetch leaves the dialog in
                    // its loading state.
                    if (null != bitmap) {
                        progressBar?.hide(activity)
                        imageView?.let {
                            it.setImageBitmap(bitmap)
                            scheduleHeightSync(it)
                        }
                    } else {
                        progressBar?.show(activity)
                    }
                }
            }
        }
    }

    /**
     * A cancel is followed by a dismiss, so the listener receives onCancelled and then
     * onDismissed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancelled(listenerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments, so values survive recreation; arguments!!
        // throws when the fragment was built without newInstance and has no saved state.
        val bundle = savedInstanceState ?: arguments!!

        customHeader = bundle.getParcelable<PushMsgParams.CustomHeader>(BUNDLE_KEY_CUSTOM_HEADER)
        htmlContent = bundle.getParcelable<PushMsgParams.HtmlContent>(BUNDLE_KEY_HTML_CONTENT)
        title = bundle.getCharSequence(BUNDLE_KEY_TITLE)
        message = bundle.getCharSequence(BUNDLE_KEY_MESSAGE)
        positiveText = bundle.getString(BUNDLE_KEY_POSITIVE)
        negativeText = bundle.getString(BUNDLE_KEY_NEGATIVE)
        neutralText = bundle.getString(BUNDLE_KEY_NEUTRAL)
        cancelable = bundle.getBoolean(BUNDLE_KEY_CANCELABLE)
        listenerId = bundle.getInt(BUNDLE_KEY_LISTENER_ID)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.PriravikDialogTheme)

        // The web layout needs HTML content plus both support checks; otherwise the HTML is
        // ignored and the header or default layout is used.
        if (htmlContent != null &&
            AppUtils.isWebViewSupported(activity) &&
            activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_WEBVIEW) == true
        ) {
            if (null != title) {
                builder.setTitle(title!!)
            }
            inflateWebView()
            builder.setView(contentView)
        } else {
            if (customHeader != null) {
                inflateIconView()
            } else {
                contentView = activity?.layoutInflater?.inflate(R.layout.dialog_default, null)
            }
            val titleView = contentView?.findViewById<TextView>(R.id.title)
            val tvMessage = contentView?.findViewById<TextView>(R.id.message)
            if (null != title) {
                ViewUtils.show(titleView)
                titleView?.text = title

                FontManager.applyBoldTo(titleView)
            }
            // message.toString() drops any spans the CharSequence carries; formatting comes only
            // from the HTML markup in the text.
            if (null != message) {
                ViewUtils.show(tvMessage)
                tvMessage?.setHtmlTextWithLinks(message.toString())

                FontManager.applyRegularTo(tvMessage)
            }
            builder.setView(contentView)
        }

        // Controls whether back press or an outside touch cancels the dialog; it must be set
        // before the dialog is shown.
        isCancelable = cancelable

        val dialog = builder.create()

        val buttonContainer = contentView?.findViewById<ViewGroup>(R.id.llDialogButtons)
        // setupButtons wires the given texts into the layout's button container. In the callback,
        // onShow reports onPositiveClicked, onCancel reports onNegativeClicked and onButtonClick
        // reports onButtonDismissed, and each then dismisses the dialog.
        if(!DialogFactory.setupButtons(dialog, buttonContainer, positiveText, negativeText, neutralText, object: DialogCallbackAdapter() {
                override fun onShow(dialog: DialogInterface?) {
                    listener?.onPositiveClicked(listenerId)
                    dialog?.dismiss()
                }
                override fun onCancel(dialog: DialogInterface?) {
                    listener?.onNegativeClicked(listenerId)
                    dialog?.dismiss()
                }
                override fun onButtonClick(dialog: DialogInterface?) {
                    listener?.onButtonDismissed(listenerId)
                    dialog?.dismiss()
                }
            })) {
            // When setupButtons returns false, a single OK button is added instead, which reports
            // onButtonDismissed before dismissing.
            dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.Ok)) { dialog, _ ->
                listener?.onButtonDismissed(listenerId)
                dialog?.dismiss()
            }
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed(listenerId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys as newInstance, so onCreate reads either bundle the same way.
        outState.putParcelable(BUNDLE_KEY_CUSTOM_HEADER, customHeader)
        outState.putParcelable(BUNDLE_KEY_HTML_CONTENT, htmlContent)
        outState.putCharSequence(BUNDLE_KEY_TITLE, title)
        outState.putCharSequence(BUNDLE_KEY_MESSAGE, message)
        outState.putString(BUNDLE_KEY_POSITIVE, positiveText)
        outState.putString(BUNDLE_KEY_NEGATIVE, negativeText)
        outState.putString(BUNDLE_KEY_NEUTRAL, neutralText)
        outState.putBoolean(BUNDLE_KEY_CANCELABLE, cancelable)
        outState.putInt(BUNDLE_KEY_LISTENER_ID, listenerId)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so cache notifications that arrive while the fragment is
        // stopped do not reach it.
        pictureCache.addListener(this)
        // The dialog exists here because onCreateDialog has already run when super.onStart
        // returns.
        DialogStyler.wrapDialogListAdapter(dialog)
        DialogStyler.styleDialogMessage(dialog)
    }

    override fun onStop() {
        super.onStop()
        pictureCache.removeListener(this)
    }

    override fun onDestroy() {
        // Pending picture coroutines are cancelled before the fragment is torn down, so none of
        // them reaches the views afterwards.
        pictureScope.cancel()
        super.onDestroy()
    }

    companion object {

        private const val BUNDLE_KEY_CUSTOM_HEADER = "customHeader"
        private const val BUNDLE_KEY_HTML_CONTENT = "html_content"
        private const val BUNDLE_KEY_TITLE = "title"
        private const val BUNDLE_KEY_MESSAGE = "message"
        private const val BUNDLE_KEY_POSITIVE = "positive"
        private const val BUNDLE_KEY_NEGATIVE = "negative"
        private const val BUNDLE_KEY_NEUTRAL = "neutral"
        private const val BUNDLE_KEY_CANCELABLE = "cancelable"
        private const val BUNDLE_KEY_LISTENER_ID = "listener_id"

        /**
         * Every argument except listener goes into the bundle; listener is assigned directly and
         * is lost if the system recreates the fragment.
         */
        fun newInstance(
            listener: DialogListener?,
            customHeader: PushMsgParams.CustomHeader?,
            htmlContent: PushMsgParams.HtmlContent?,
            title: CharSequence?,
            message: CharSequence?,
            positiveText: String?,
            negativeText: String?,
            neutralText: String?,
            cancelable: Boolean,
            listenerId: Int

        ): AlertDialogFragment {
            val args = Bundle()
            args.putParcelable(BUNDLE_KEY_CUSTOM_HEADER, customHeader)
            args.putParcelable(BUNDLE_KEY_HTML_CONTENT, htmlContent)
            args.putString(BUNDLE_KEY_POSITIVE, positiveText)
            args.putString(BUNDLE_KEY_NEGATIVE, negativeText)
            args.putString(BUNDLE_KEY_NEUTRAL, neutralText)
            args.putCharSequence(BUNDLE_KEY_TITLE, title)
            args.putCharSequence(BUNDLE_KEY_MESSAGE, message)
            args.putBoolean(BUNDLE_KEY_CANCELABLE, cancelable)
            args.putInt(BUNDLE_KEY_LISTENER_ID, listenerId)

            val dialog = AlertDialogFragment()
            dialog.listener = listener
            dialog.arguments = args
            return dialog
        }
    }
}
