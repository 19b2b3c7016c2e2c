/*
 * Full-screen overlay that swallows touches and shows a spinning loader with a logo, an optional
 * mascot image and a message, fading itself in and out. Construction injects dependencies, reads
 * XML attributes and only then builds the view tree, because sizes, colours and text come from
 * those attributes. show() can snapshot the activity content, tint and blur it as the background,
 * and recolour the status and navigation bars before a 200 ms alpha fade-in. hide() restores the
 * saved bar colours, fades out and resets the containers. Both share the showing flag, the two
 * animators, the saved bar colours and delayedShowTask; CircularLoaderDrawable draws the spinner
 * and BlurHelper blurs the snapshot.
 */
package com.priravik.priravik.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.os.Handler
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat

import com.priravik.base.R
import com.priravik.priravik.PriravikApplication

import app.account.PictureCache
import interactor.AuthInteractor
import app.ui2.AppUtils
import utils.dpToPx
import utils.parse
import utils.spToPx
import app.ui3.FontManager
import views.gone
import views.prepareForFadeIn
import views.resetAfterFadeOut
import views.visible

import javax.inject.Inject

import kotlin.math.roundToInt

class PriravikProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Spinner width and height in pixels; the 60dp default is replaced by the progressSize
     * attribute in readAttributes.
     */
    private var progressSize: Int = dpToPx(context, 60)
    private var progressMainColor = Color.WHITE

    private var loaderColor = Color.BLACK
    private var blurBackground = false
    private var changeStatusBar = false
    private var changeNavBar = false

    /**
     * When true, captureView trims the status bar height off the top and the navigation bar height
     * off the bottom of the copied window rectangle.
     */
    private var insetsAware = false

    private var logoIcon: Drawable? = null
    /**
     * Logo side is 60% of the spinner, e.g. a 60dp spinner gives a 36dp logo; readAttributes
     * recomputes it after progressSize may have changed.
     */
    private var logoIconSize = (progressSize * 0.6f).roundToInt()
    private var logoIconPadding = dpToPx(context, 7)
    private var iconBackgroundColor = 0

    private var messageTextSize = spToPx(context, 18)
    private var messageTextColor = Color.WHITE
    private var messageText = ""
    private var messageTextTopPadding = dpToPx(context, 8)
    private var messageHorizontalPadding = dpToPx(context, 16)

    /**
     * True from the start of show() until the fade-in ends or fails, and cleared by hide(); it
     * lets isShowing report true while the view is still waiting for a blur or the keyboard delay,
     * and lets the blur callback drop its result after a hide.
     */
    private var showing = false
    private var showAnimator: Animator? = null
    private var hideAnimator: Animator? = null
    /**
     * Bar colour that show() replaced, restored and cleared by hide(); null means there is nothing
     * to restore.
     */
    private var savedStatusBarColor: Int? = null
    private var savedNavBarColor: Int? = null
    /**
     * Pending keyboard-delay runnable, removed by hide() so a late run cannot start a show that
     * was cancelled.
     */
    private var delayedShowTask: Runnable? = null
    private var loaderContainer: FrameLayout? = null
    private var mascotContainer: FrameLayout? = null
    private var messageView: TextView? = null
    private var mascotView: MascotImageView? = null

    /**
     * Filled in by injectProgressBar in init.
     */
    @set:Inject
    lateinit var pictureCache: PictureCache

    @set:Inject
    lateinit var authInteractor: AuthInteractor

    init {
        // Injection runs first so the lateinit properties are set before anything else in the
        // constructor.
        PriravikApplication.appComponent.injectProgressBar(this)

        readAttributes(context, attrs, defStyle)

        // Clickable and focusable so touches and focus stop at the overlay and do not reach views
        // under it.
        this.isClickable = true
        this.isFocusable = true
        // 3 is View.LAYOUT_DIRECTION_LOCALE, so the layout direction follows the current locale.
        ViewCompat.setLayoutDirection(this, 3)
        // Uses loaderColor as read from attributes; hide() and the blur fallbacks reset the
        // background to this same colour.
        this.setBackgroundColor(loaderColor)

        buildLayout(context)
    }

    /**
     * Every attribute falls back to the same default as its field initialiser, so an absent
     * attribute leaves the field unchanged.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val attrsArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PriravikProgressBar, defStyle, 0)
        attrsArray.parse {
            progressSize = getDimension(R.styleable.PriravikProgressBar_progressSize, dpToPx(context, 60).toFloat()).roundToInt()
            loaderColor = getColor(R.styleable.PriravikProgressBar_loaderBackgroundColor, Color.BLACK)
            blurBackground = getBoolean(R.styleable.PriravikProgressBar_loaderBackgroundBlur, false)
            changeStatusBar = getBoolean(R.styleable.PriravikProgressBar_loaderChangeStatusBarColor, false)
            changeNavBar = getBoolean(R.styleable.PriravikProgressBar_loaderChangeNavigationBarColor, false)

            progressMainColor = getColor(R.styleable.PriravikProgressBar_progressMainColor, Color.WHITE)
            // With no logoIcon attribute the resource id is 0, ContextCompat.getDrawable throws
            // for it and the catch leaves logoIcon null, so the logo view stays empty.
            logoIcon = try {
                ContextCompat.getDrawable(context, getResourceId(R.styleable.PriravikProgressBar_logoIcon, 0))
            } catch (ex: Throwable) {
                null
            }
            logoIconSize = (progressSize * 0.6f).roundToInt()
            logoIconPadding = getDimension(R.styleable.PriravikProgressBar_logoIconPadding, dpToPx(context, 7).toFloat()).roundToInt()
            iconBackgroundColor = getColor(R.styleable.PriravikProgressBar_logoIconBackground, Color.TRANSPARENT)

            messageTextSize = getDimension(R.styleable.PriravikProgressBar_messageTextSize, spToPx(context, 18).toFloat()).roundToInt()
            messageTextColor = getColor(R.styleable.PriravikProgressBar_messageTextColor, Color.WHITE)
            // A missing messageText gives an empty string, which keeps the message view hidden.
            messageText = getString(R.styleable.PriravikProgressBar_messageText) ?: ""
            messageTextTopPadding = getDimension(R.styleable.PriravikProgressBar_messageTextTopPadding, dpToPx(context, 8).toFloat()).roundToInt()
            messageHorizontalPadding = getDimension(R.styleable.PriravikProgressBar_messageTextLeftRightPadding, dpToPx(context, 16).toFloat()).roundToInt()
        }
    }

    /**
     * Builds this → vertical LinearLayout → [FrameLayout stacking mascotContainer under
     * loaderContainer, then messageView]; loaderContainer centres the logo on top of the spinner,
     * while mascotContainer and messageView start GONE and are revealed later by
     * changeMessageAnimated and hideMessageIfEmpty.
     */
    private fun buildLayout(context: Context) {
        val progressView = ProgressBar(context)
        val logoView = AppCompatImageView(context)
        mascotView = MascotImageView(ContextThemeWrapper(context, R.style.DefaultLoaderStyle))
        messageView = TextView(context)

        this.gravity = Gravity.CENTER
        progressView.layoutParams = FrameLayout.LayoutParams(progressSize, progressSize).apply {
            this.gravity = Gravity.CENTER
        }
        progressView.isIndeterminate = true
        // The third argument becomes the ring's stroke width (4dp); the fading colour is the main
        // colour at alpha 26 of 255, about 10%.
        progressView.indeterminateDrawable = CircularLoaderDrawable(progressMainColor, ColorUtils.setAlphaComponent(progressMainColor, 26), dpToPx(context, 4))

        this.gravity = Gravity.CENTER
        // Each read of iconBackground builds a new oval, so the logo and the mascot do not share
        // one drawable.
        ViewCompat.setBackground(logoView, iconBackground)
        logoIcon?.let {
            logoView.setImageDrawable(it)
        }
        logoView.layoutParams = FrameLayout.LayoutParams(logoIconSize, logoIconSize).apply {
            this.gravity = Gravity.CENTER
        }
        logoView.setPadding(logoIconPadding, logoIconPadding, logoIconPadding, logoIconPadding)

        this.gravity = Gravity.CENTER
        ViewCompat.setBackground(mascotView!!, iconBackground)
        mascotView!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            this.gravity = Gravity.CENTER
        }

        loaderContainer = FrameLayout(context).apply {
            this@PriravikProgressBar.gravity = Gravity.CENTER
            this@apply.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                this.gravity = Gravity.CENTER
            }

            addView(progressView)
            addView(logoView)
        }

        mascotContainer = FrameLayout(context).apply {
            this@PriravikProgressBar.gravity = Gravity.CENTER
            this@apply.visibility = View.GONE
            this@apply.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                this.gravity = Gravity.CENTER
            }

            addView(mascotView)
        }

        messageView?.apply {
            this.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                this.gravity = Gravity.CENTER
            }
            this.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            this.maxLines = 5
            this.ellipsize = TextUtils.TruncateAt.END
            this.text = messageText
            this.textDirection = View.TEXT_DIRECTION_LOCALE
            setTextColor(messageTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize.toFloat())
            FontManager.applyRegularTo(this)
            this.setPadding(messageHorizontalPadding, messageTextTopPadding, messageHorizontalPadding, 0)
            this.visibility = View.GONE
        }

        addView(LinearLayout(context).apply linear@{
            this@linear.orientation = LinearLayout.VERTICAL

            // The 500 ms transition animates the LinearLayout's children when their visibility
            // changes, such as the message view appearing.
            this@linear.layoutTransition = LayoutTransition().apply {
                setDuration(500)
            }

            addView(FrameLayout(context).apply {
                this@linear.gravity = Gravity.CENTER
                this@apply.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    this.gravity = Gravity.CENTER
                }

                addView(mascotContainer)
                addView(loaderContainer)
            })
            addView(messageView)
        })
    }

    /**
     * Oval tinted with iconBackgroundColor, which is transparent unless the logoIconBackground
     * attribute is set.
     */
    private val iconBackground: Drawable
        get() = DrawableCompat.wrap(ShapeDrawable(OvalShape())).apply {
            DrawableCompat.setTintList(this, ColorStateList.valueOf(iconBackgroundColor))
        }

    /**
     * Starts the overlay; the optional activity supplies the window for bar colours and the
     * snapshot, and delayedMessage postpones revealing the message by 2000 ms.
     */
    @JvmOverloads
    fun show(activity: Activity? = null, message: String? = null, delayedMessage: Boolean = false) {
        // The message is replaced before the guard, so calling show() again while visible only
        // updates the text.
        setMessage(SpannableString(message ?: ""))
        if (isShowing()) {
            return
        }
        // уже показывается
        val showing = showAnimator
        // Skips a second start while a fade-in runs or a show is already pending on the blur or
        // keyboard path.
        if (showing?.isRunning == true || this.showing) return
        // cancel() also fires the hide listener's onAnimationEnd, so hide's end() runs and leaves
        // the view gone until this fade-in's onAnimationStart makes it visible again.
        hideAnimator?.cancel()
        hideAnimator = null
        this.showing = true

        val showLoaderTask = Runnable {
            // Bars are recoloured only when a flag is on and an activity was passed; the old
            // colour is saved only when it differs, so a second show cannot overwrite the saved
            // value with loaderColor.
            if ((changeStatusBar || changeNavBar) && activity != null) {
                val aw = activity.window
                if (aw != null) {
                    // меняем цвет статубара
                    if (changeStatusBar && aw.statusBarColor != loaderColor) {
                        savedStatusBarColor = aw.statusBarColor
                        activity.window.statusBarColor = loaderColor
                    }

                    // меняем цвет нижней навигации
                    if (changeNavBar && Build.VERSION.SDK_INT >= 27) {
                        if (aw.navigationBarColor != loaderColor) {
                            savedNavBarColor = aw.navigationBarColor
                            activity.window.navigationBarColor = loaderColor
                        }
                    }
                }
            }

            val endAction = Runnable {
                // Clearing the flag here means that after the fade-in isShowing depends on
                // visibility and the hide animator alone.
                showAnimator = null
                this@PriravikProgressBar.showing = false
            }

            try {
                ObjectAnimator.ofFloat(this@PriravikProgressBar, View.ALPHA, 0f, 1f).apply {
                    duration = 200
                    interpolator = LinearInterpolator()
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            endAction.run()
                        }

                        override fun onAnimationStart(animation: Animator) {
                            this@PriravikProgressBar.visible()
                        }
                    })
                    showAnimator = this
                    start()
                }
            } catch (ex: Throwable) {
                this@PriravikProgressBar.visible()
                endAction.run()
            }

            messageView?.animate()?.cancel()
            if (!delayedMessage) {
                hideMessageIfEmpty()
            } else {
                // The animate() call changes no property, so it works as a 2000 ms timer whose end
                // reveals the message if it is not blank.
                messageView?.animate()
                    ?.setDuration(2000)
                    ?.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            hideMessageIfEmpty()
                        }
                    })
                    ?.start()
            }
        }

        if (blurBackground) {
            // Snapshot, tint and blur run first and the fade-in starts only from the callback;
            // when hide() has cleared showing meanwhile, the result is dropped and nothing is
            // shown.
            val blurTask = Runnable {
                try {
                    captureBlurredBackground(activity) { blured ->
                        if (this@PriravikProgressBar.showing) {
                            if (blured != null) {
                                val drawable = BitmapDrawable(context.resources, blured)
                                this@PriravikProgressBar.background = drawable
                            } else {
                                // A failed capture or blur arrives as null and falls back to the
                                // plain loader colour.
                                this@PriravikProgressBar.setBackgroundColor(this@PriravikProgressBar.loaderColor)
                            }
                            showLoaderTask.run()
                        }
                    }
                } catch (ex: Throwable) {
                    setBackgroundColor(loaderColor)
                    showLoaderTask.run()
                }
            }
            // если открыта клавиатура, откладываю снимок экрана
            if (isKeyboardVisible(activity)) {
                // The overlay appears at once at alpha 0, so it already catches touches during the
                // 250 ms wait; if the keyboard is still open then, the blur is skipped and the
                // plain colour is used.
                this.alpha = 0f
                this.visible()
                delayedShowTask?.let { removeCallbacks(it) }
                delayedShowTask = Runnable {
                    if (isKeyboardVisible(activity)) {
                        this@PriravikProgressBar.setBackgroundColor(this@PriravikProgressBar.loaderColor)
                        showLoaderTask.run()
                    } else {
                        blurTask.run()
                    }
                }
                postDelayed(delayedShowTask, 250)
            } else {
                blurTask.run()
            }
        } else {
            showLoaderTask.run()
        }
    }

    /**
     * Only while showing and with the mascot enabled: fades the loader out, fades the mascot in,
     * sets the message (a null string keeps the current one), then calls afterBlock after delay
     * ms. Otherwise afterBlock runs at once. Both fades use the ObjectAnimator default duration of
     * 300 ms.
     */
    fun changeMessageAnimated(string: SpannableString?, delay: Long, afterBlock: () -> Unit) {
        if (isShowing()) {
            if (AppUtils.isMascotEnabled()) {
                mascotContainer?.prepareForFadeIn()
                ObjectAnimator.ofFloat(loaderContainer, View.ALPHA, 1f, 0f)
                    .apply {
                        interpolator = LinearInterpolator()
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                loaderContainer.gone()
                                ObjectAnimator.ofFloat(mascotContainer, View.ALPHA, 0f, 1f)
                                    .apply {
                                        interpolator = LinearInterpolator()
                                        addListener(object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                mascotContainer.visible()
                                                string?.let {
                                                    setMessage(it)
                                                    hideMessageIfEmpty()
                                                }
                                                postDelayed({
                                                    afterBlock()
                                                }, delay)
                                            }
                                        })
                                    }.start()
                            }
                        })
                    }.start()
            } else {
                afterBlock()
            }
        } else {
            afterBlock()
        }
    }

    fun hideMessageView() {
        messageView.gone()
    }

    /**
     * Delivers block exactly once through each path: the tinted, blurred snapshot of the activity
     * content, or null if there is no activity or any step throws.
     */
    private fun captureBlurredBackground(activity: Activity?, block: (blured: Bitmap?) -> Unit) {
        try {
            if (activity != null) {
                val view: View = activity.findViewById(android.R.id.content)
                captureView(view, activity) { bitmap ->
                    try {
                        if (bitmap != null) {
                            // The SRC_ATOP filter blends loaderColor over every captured pixel by
                            // the filter colour's alpha: a loaderColor with alpha 0x80 gives half
                            // loader colour and half screen, while an opaque loaderColor paints
                            // the snapshot solid.
                            val bmpWithBackground = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(bmpWithBackground)
                            val paint = Paint()
                            paint.flags =
                                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                            paint.colorFilter = PorterDuffColorFilter(loaderColor, PorterDuff.Mode.SRC_ATOP)
                            canvas.drawBitmap(bitmap, 0f, 0f, paint)

                            // From API 23 blurBitmap may blur in place and return the same bitmap;
                            // if it returns null, the !! below throws and the catch passes null to
                            // block.
                            val res = blurBitmap(bmpWithBackground)
                            bitmap.recycle()
                            val p = res!!.width * res!!.height
                            val out = IntArray(p)
                            res!!.getPixels(out, 0, res!!.width, 0, 0, res!!.width, res!!.height)
                            var pos = 0
                            // непрозрачные пиксели заменяю цветом фона
                            for (pixel in out) {
                                if (Color.alpha(pixel) < 255) {
                                    out[pos] = loaderColor
                                }
                                pos++
                            }
                            res!!.setPixels(out, 0, res!!.width, 0, 0, res!!.width, res!!.height)
                            block(res)
                        } else block(null)
                    } catch (ex: Throwable) {
                        block(null)
                    }
                }
            } else {
                block(null)
            }
        } catch (ex: Throwable) {
            block(null)
        }

    }

    /**
     * Treats the keyboard as open when the content view plus status bar differs from the display
     * height by more than the status and navigation bars together. Example: display 2000, status
     * 60, nav 120, content 1820 gives 1880, a difference of 120, not above 180, so false; content
     * 1000 gives a difference of 940, so true.
     */
    private fun isKeyboardVisible(activity: Activity?): Boolean {
        var isKeyboardVisible = false

        if (activity != null) {
            val mainView = activity.findViewById<View>(android.R.id.content)
            if (mainView != null) {
                val viewHeight = mainView.height
                val actualHeight = viewHeight + AppUtils.getStatusBarHeight(activity)
                val statusBarHeight = AppUtils.getStatusBarHeight(activity)
                val navBarHeight = AppUtils.getNavigationBarHeight(activity)
                val heightDiff = actualHeight - activity.resources.displayMetrics.heightPixels
                val absDiff = Math.abs(heightDiff)
                isKeyboardVisible = absDiff != 0 && absDiff > statusBarHeight + navBarHeight
            }
        }
        return isKeyboardVisible
    }

    /**
     * Only reveals the message view when its text is non-blank; blank text leaves the visibility
     * as it is.
     */
    fun hideMessageIfEmpty() {
        val msg = messageView?.text
        if (msg != null && !msg.isBlank()) {
            messageView.visible()
        }
    }

    /**
     * While not VISIBLE, counts as showing only during a fade-in or a pending show; whatever the
     * visibility, a running fade-out makes it report false.
     */
    fun isShowing(): Boolean {
        if (visibility != View.VISIBLE) {
            if (showAnimator?.isRunning != true && !showing) {
                return false
            }
        }
        return hideAnimator?.isRunning != true
    }

    /**
     * No-op when not showing or already fading out; otherwise it cancels pending work, restores
     * the bars, then fades out over 200 ms before resetting.
     */
    @JvmOverloads
    fun hide(activity: Activity? = null) {
        if (!isShowing() || hideAnimator?.isRunning == true) return
        removeCallbacks(delayedShowTask)
        // Clearing showing makes a blur callback still in flight discard its result.
        showing = false

        messageView?.animate()?.cancel()
        showAnimator?.cancel()
        showAnimator = null

        // Resets the overlay so the next show() starts from the spinner, with the mascot and
        // message hidden and the blurred background replaced by the plain colour.
        fun end() {
            this@PriravikProgressBar.gone()
            loaderContainer?.resetAfterFadeOut()
            loaderContainer.visible()
            mascotContainer.gone()
            hideMessageView()

            setBackgroundColor(loaderColor)
            hideAnimator = null
        }

        if (changeStatusBar || changeNavBar) {
            if (activity != null) {

                // Bar colours are restored only when an activity is passed; without one, the saved
                // values stay for a later hide.
                if (changeStatusBar) {
                    savedStatusBarColor?.let {
                        activity.window?.statusBarColor = it
                    }
                    savedStatusBarColor = null
                }

                if (changeNavBar && Build.VERSION.SDK_INT >= 27) {
                    savedNavBarColor?.let {
                        activity.window?.navigationBarColor = it
                    }
                    savedNavBarColor = null
                }
            }
        }

        try {
            ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).apply {
                duration = 200
                interpolator = LinearInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        end()
                    }
                })
                hideAnimator = this
                start()
            }
        } catch (ex: Throwable) {
            end()
        }
    }

    // region Methods
    fun setLoaderBackgroundBlur(blured: Boolean) {
        // Read only by show(), so it takes effect on the next show.
        this.blurBackground = blured
    }

    fun setChangeNavBarColor(changeNav: Boolean) {
        changeNavBar = changeNav
    }

    fun setChangeStatusBarColor(changeStatus: Boolean) {
        changeStatusBar = changeStatus
    }

    /**
     * Sets the status bar and navigation bar flags to the same value.
     */
    fun setChangeBarColors(changeBars: Boolean) {
        this.setChangeStatusBarColor(changeBars)
        this.setChangeNavBarColor(changeBars)
    }

    fun setLoaderBackgroundColor(color: Int) {
        // The new colour is applied at once and is also used for the bars, the blur fallbacks, the
        // tint and end().
        loaderColor = color
        this.setBackgroundColor(color)
    }
    // endregion

    // region Mascot view
    fun setMaximBitmap(bitmap: Bitmap?) {
        mascotView?.setImageBitmap(bitmap)
    }

    fun setMessage(text: SpannableString) {
        messageView?.text = text
    }
    // endregion

    // region Progress drawable
    @SuppressLint("NewApi", "ObsoleteSdkInt")
    class CircularLoaderDrawable(color: Int, colorTransparent: Int, progressSize: Int) : Drawable(), Animatable {
        /**
         * Spinner drawable started and stopped by ProgressBar through Animatable, since it is the
         * indeterminate drawable; the constructor's progressSize is used as the stroke width.
         */
        private var running = false
        /**
         * Sweep colours run from transparent to the faded colour at 40% of the circle and to the
         * full colour at 100%, giving a fading tail.
         */
        private val colors = intArrayOf(Color.TRANSPARENT, colorTransparent, color)
        private val positions = floatArrayOf(0f, 0.4f, 1f)
        private var angle = 0.0f
        private val paint = Paint()
        private val arcRect = RectF()
        private val animator: ValueAnimator

        init {
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = progressSize.toFloat()
            paint.strokeCap = Paint.Cap.ROUND

            // One full turn every 800 ms, repeated forever; each frame stores the angle and asks
            // for a redraw.
            animator = ValueAnimator.ofFloat(0.0f, 360.0f).apply {
                this.duration = 800
                this.interpolator = LinearInterpolator()
                this.repeatCount = ValueAnimator.INFINITE
                this.repeatMode = ValueAnimator.RESTART
                this.addUpdateListener {
                    angle = it.animatedValue as Float
                    invalidateSelf()
                }
            }
        }

        override fun start() {
            running = true
            animator.start()
        }

        override fun stop() {
            running = false
            animator.cancel()
        }

        override fun isRunning(): Boolean {
            return running
        }

        /**
         * A new shader is built on every frame so the gradient turns with the arc.
         */
        override fun draw(canvas: Canvas) {
            paint.shader = createSweepShader()

            // The arc starts at angle and spans 350°, leaving a 10° gap.
            canvas.drawArc(arcRect, angle, 350.0f, false, paint)
        }

        private fun createSweepShader(): Shader {
            return SweepGradient(arcRect.centerX(), arcRect.centerY(), colors, positions).apply {
                setLocalMatrix(createRotationMatrix(arcRect.centerX(), arcRect.centerY()))
            }

        }

        private fun createRotationMatrix(pivotX: Float, pivotY: Float): Matrix {
            return Matrix().apply {
                // Rotating the gradient to angle − 5° puts the arc's head (angle + 350°) at
                // 355/360 ≈ 0.99 of the sweep, almost the full colour, and its tail at 5/360 ≈
                // 0.01, almost transparent.
                preRotate(angle - 5.0f, pivotX, pivotY)
            }

        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        /**
         * Insets the arc by half the stroke plus 0.5px so the stroke stays inside the bounds, e.g.
         * a 12px stroke in 0..180 gives an arc rect of 6.5..173.5.
         */
        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            arcRect.left = bounds.left + paint.strokeWidth / 2f + 0.5f
            arcRect.right = bounds.right - paint.strokeWidth / 2f - 0.5f
            arcRect.top = bounds.top + paint.strokeWidth / 2f + 0.5f
            arcRect.bottom = bounds.bottom - paint.strokeWidth / 2f - 0.5f
        }
    }
    // endregion

    // region ============================= VIEW CAPTURE & BLURRING ===================================================
    private fun captureView(view: View, activity: Activity, callback: (bitmap: Bitmap?) -> Unit) {
        // The fallback sizes its bitmap from this view's measured size, so an unmeasured view is
        // measured first.
        if (measuredWidth == 0 && measuredHeight == 0) {
            measure(0, 0)
        }

        // запасной способ: рисую вью на канвасе
        val defaultMethod: () -> Bitmap? = {
            try {
                val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val bgDrawable = view.background
                if (bgDrawable != null) bgDrawable.draw(canvas)
                else canvas.drawColor(loaderColor)
                view.draw(canvas)
                bitmap
            } catch (ex: Throwable) {
                try {
                    view.isDrawingCacheEnabled = true
                    view.destroyDrawingCache()
                    view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_LOW
                    view.drawingCache
                } catch (ex: Throwable) {
                    null
                }
            }
        }

        var fired = false
        // From API 26, PixelCopy reads the window pixels under the content view into a bitmap of
        // the view's size; a failure code or a thrown request falls back to defaultMethod.
        if (Build.VERSION.SDK_INT >= 26) {
            val win = (activity.window)
            if (win != null) {
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val listener = PixelCopy.OnPixelCopyFinishedListener { copyResult: Int ->
                    when (copyResult) {
                        PixelCopy.SUCCESS -> {
                            callback(bitmap)
                        }
                        else -> {
                            callback(defaultMethod())
                        }
                    }
                }


                try {
                    val viewLocation = IntArray(2)
                    view.getLocationInWindow(viewLocation) // absolute position

                    val top = viewLocation[1] + (if (insetsAware) AppUtils.getStatusBarHeight(context) else 0)
                    val bottom = viewLocation[1] + view.height - (if (insetsAware) AppUtils.getNavigationBarHeight(context) else 0)
                    val rectangle = Rect(viewLocation[0], top, viewLocation[0] + view.width, bottom)
                    // The listener runs later on a Handler for the calling thread's looper, so the
                    // callback is asynchronous on this path.
                    PixelCopy.request(win, rectangle, bitmap, listener, Handler())
                } catch (ex: Throwable) {
                    callback(defaultMethod())
                }
                // fired marks that the PixelCopy path owns the callback, so the synchronous
                // fallback below does not call it a second time.
                fired = true
            }
        }

        if (!fired) {
            callback(defaultMethod())
        }
    }

    /**
     * Blurs with radius 5: from API 23 it tries RenderScript, then the stack blur if that fails,
     * and returns null if both throw; below 23 the stack blur's exceptions reach the caller.
     */
    private fun blurBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        if (Build.VERSION.SDK_INT >= 23) {
            // Render Script API
            var b: Bitmap? = null
            try {
                b = BlurHelper.blurRenderScript(context, bitmap, 5)
            } catch (ex: Throwable) {
            }
            if (b == null) {
                try {
                    b = BlurHelper.stackBlur(bitmap, 5)
                } catch (ex: Throwable) {
                }
            }
            return b
        } else {
            return BlurHelper.stackBlur(bitmap, 5)
        }
    }
// endregion

    private class BlurHelper {
        companion object {
            @SuppressLint("NewApi")
            fun blurRenderScript(context: Context, bitmap: Bitmap, radius: Int): Bitmap {
                var rs: RenderScript? = null
                var input: Allocation? = null
                var output: Allocation? = null
                var script: ScriptIntrinsicBlur? = null
                try {
                    /*
                    * Create an Intrinsic Blur Script using the Renderscript
                    */
                    rs = RenderScript.create(context)
                    rs.setMessageHandler(RenderScript.RSMessageHandler())
                    input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
                    output = Allocation.createTyped(rs, input.type)
                    script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                     /*
                             * Set the blur radius
                             */
                    script.setInput(input)
                    script.setRadius(radius.toFloat())
                    /*
                             * Start the ScriptIntrinisicBlur
                             */
                    script.forEach(output)

                    /*
                             * Copy the output to the blurred bitmap
                             */
                    output.copyTo(bitmap)
                    return bitmap
                } finally {
                    rs?.destroy()
                    input?.destroy()
                    output?.destroy()
                    script?.destroy()
                }
            }

            /**
             * Stack blur of a copy of [sentBitmap]; the alpha channel is preserved.
             */
            @SuppressLint("NewApi")
            fun stackBlur(sentBitmap: Bitmap, radius: Int): Bitmap {
                // Works on a mutable copy, so the input bitmap is left unchanged.
                val bitmap = sentBitmap.copy(sentBitmap.config, true)

                if (radius < 1) {
                    throw IllegalArgumentException("Needs a positive radius")
                }

                val w = bitmap.width
                val h = bitmap.height

                val pix = IntArray(w * h)
                bitmap.getPixels(pix, 0, w, 0, 0, w, h)

                val wm = w - 1
                val hm = h - 1
                val wh = w * h
                // A window of 2·radius+1 pixels, e.g. 11 for radius 5.
                val div = radius + radius + 1

                val r = IntArray(wh)
                val g = IntArray(wh)
                val b = IntArray(wh)

                val vmin = IntArray(Math.max(w, h))

                // Triangular weights radius+1−|i| sum to (radius+1)², e.g. 1+2+…+6+…+1 = 36 for
                // radius 5; dv maps each possible weighted sum, at most 255·36 = 9180, to its
                // average by table lookup.
                var divsum = (div + 1) shr 1
                divsum *= divsum
                val dv = IntArray(256 * divsum)
                for (i in 0 until 256 * divsum) {
                    dv[i] = i / divsum
                }

                // Circular buffer of the RGB values currently in the window; stackpointer marks
                // the centre pixel.
                val stack = Array(div) { IntArray(3) }

                var r1 = radius + 1

                var yw = 0
                var yi = 0
                // Horizontal pass over each row into r, g and b; insum holds the pixels right of
                // the centre and outsum the centre and the pixels to its left, so each step
                // updates the weighted sum in constant time.
                for (y in 0 until h) {
                    var rinsum = 0
                    var ginsum = 0
                    var binsum = 0
                    var routsum = 0
                    var goutsum = 0
                    var boutsum = 0
                    var rsum = 0
                    var gsum = 0
                    var bsum = 0
                    for (i in -radius..radius) {
                        // Indices before the row start or past its end are clamped to the first or
                        // last pixel, so edges repeat.
                        val p = pix[yi + Math.min(wm, Math.max(i, 0))]
                        val sir = stack[i + radius]
                        sir[0] = (p and 0xff0000) shr 16
                        sir[1] = (p and 0x00ff00) shr 8
                        sir[2] = p and 0x0000ff
                        val rbs = r1 - Math.abs(i)
                        rsum += sir[0] * rbs
                        gsum += sir[1] * rbs
                        bsum += sir[2] * rbs
                        if (i > 0) {
                            rinsum += sir[0]
                            ginsum += sir[1]
                            binsum += sir[2]
                        } else {
                            routsum += sir[0]
                            goutsum += sir[1]
                            boutsum += sir[2]
                        }
                    }
                    var stackpointer = radius

                    for (x in 0 until w) {

                        r[yi] = dv[rsum]
                        g[yi] = dv[gsum]
                        b[yi] = dv[bsum]

                        // Moving one pixel right lowers every left-side weight by one, which is
                        // exactly subtracting outsum.
                        rsum -= routsum
                        gsum -= goutsum
                        bsum -= boutsum

                        var stackstart = stackpointer - radius + div
                        var sir = stack[stackstart % div]

                        routsum -= sir[0]
                        goutsum -= sir[1]
                        boutsum -= sir[2]

                        if (y == 0) {
                            // vmin caches the clamped index of the pixel entering the window; it
                            // is filled on the first row and reused for every later row.
                            vmin[x] = Math.min(x + radius + 1, wm)
                        }
                        val p = pix[yw + vmin[x]]

                        sir[0] = (p and 0xff0000) shr 16
                        sir[1] = (p and 0x00ff00) shr 8
                        sir[2] = p and 0x0000ff

                        rinsum += sir[0]
                        ginsum += sir[1]
                        binsum += sir[2]

                        rsum += rinsum
                        gsum += ginsum
                        bsum += binsum

                        // The centre moves one slot on, and its pixel passes from the incoming sum
                        // to the outgoing sum.
                        stackpointer = (stackpointer + 1) % div
                        sir = stack[stackpointer % div]

                        routsum += sir[0]
                        goutsum += sir[1]
                        boutsum += sir[2]

                        rinsum -= sir[0]
                        ginsum -= sir[1]
                        binsum -= sir[2]
                        yi++
                    }
                    yw += w
                }
                // Vertical pass over each column of the horizontally blurred channels, writing the
                // final pixels back into pix.
                for (x in 0 until w) {
                    var rinsum = 0
                    var ginsum = 0
                    var binsum = 0
                    var routsum = 0
                    var goutsum = 0
                    var boutsum = 0
                    var rsum = 0
                    var gsum = 0
                    var bsum = 0
                    var yp = -radius * w
                    for (i in -radius..radius) {
                        var yi = Math.max(0, yp) + x

                        val sir = stack[i + radius]

                        sir[0] = r[yi]
                        sir[1] = g[yi]
                        sir[2] = b[yi]

                        val rbs = r1 - Math.abs(i)

                        rsum += r[yi] * rbs
                        gsum += g[yi] * rbs
                        bsum += b[yi] * rbs

                        if (i > 0) {
                            rinsum += sir[0]
                            ginsum += sir[1]
                            binsum += sir[2]
                        } else {
                            routsum += sir[0]
                            goutsum += sir[1]
                            boutsum += sir[2]
                        }

                        // Stops advancing the row offset at the last row, so images shorter than
                        // the window sample their bottom row again instead of reading past the
                        // end.
                        if (i < hm) {
                            yp += w
                        }
                    }
                    var yi = x
                    var stackpointer = radius
                    for (y in 0 until h) {
                        // Preserve alpha channel: ( 0xff000000 & pix[yi] )
                        pix[yi] = -0x1000000 and pix[yi] or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]

                        rsum -= routsum
                        gsum -= goutsum
                        bsum -= boutsum

                        var stackstart = stackpointer - radius + div
                        var sir = stack[stackstart % div]

                        routsum -= sir[0]
                        goutsum -= sir[1]
                        boutsum -= sir[2]

                        if (x == 0) {
                            // Here vmin stores the clamped entering row already multiplied by w,
                            // so adding x gives the array index.
                            vmin[y] = Math.min(y + r1, hm) * w
                        }
                        val p = x + vmin[y]

                        sir[0] = r[p]
                        sir[1] = g[p]
                        sir[2] = b[p]

                        rinsum += sir[0]
                        ginsum += sir[1]
                        binsum += sir[2]

                        rsum += rinsum
                        gsum += ginsum
                        bsum += binsum

                        stackpointer = (stackpointer + 1) % div
                        sir = stack[stackpointer]

                        routsum += sir[0]
                        goutsum += sir[1]
                        boutsum += sir[2]

                        rinsum -= sir[0]
                        ginsum -= sir[1]
                        binsum -= sir[2]

                        yi += w
                    }
                }

                bitmap.setPixels(pix, 0, w, 0, 0, w, h)
                return bitmap
            }
        }
    }
}
