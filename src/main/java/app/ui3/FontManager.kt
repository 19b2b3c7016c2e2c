/*
 * Holds three app-wide typefaces (regular, bold and medium), chosen by locale, and applies them to
 * TextViews, Paints, menus and whole view trees. loadFonts must run first: until then all three
 * are null, setTypefaceOn and applyMenuTypeface do nothing, and the Paint setters assign null.
 * applyTypefaceRecursively walks a hierarchy and tags each visited view so it is styled only once.
 * For each TextView it picks bold or regular from the view's current typeface. The trailing
 * aliases forward to the same methods.
 */
package app.ui3

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.base.R
import com.priravik.lib.Lib
import com.priravik.priravik.utils.typeface.XCustomTypefaceSpan
import app.ui2.LanguageHandler

object FontManager {
    /**
     * The getter is renamed on the JVM so it doesn't clash with the explicit getRegularTypeface()
     * below.
     */
    @get:JvmName("regularTypefaceValue")
    var regularTypeface: Typeface? = null
        /**
         * Only loadFonts writes this value.
         */
        private set
    private var boldTypeface: Typeface? = null
    private var mediumTypeface: Typeface? = null

    @JvmStatic
    fun loadFonts(context: Context?) {
        // Any failure, such as a missing asset, is swallowed. Fields assigned before the failure
        // keep their new values. For example, if the bold file fails, regular is already updated
        // while bold and medium keep their previous values, which are null on the first call.
        runCatching {
            // The locale is read only here, so a language change needs another loadFonts call to
            // switch font files.
            if (LanguageHandler.isPersianLocale) {
                regularTypeface = Typeface.createFromAsset(context?.assets, "fonts/IranSans.ttf")
                boldTypeface = Typeface.createFromAsset(context?.assets, "fonts/IranSans_Bold.ttf")
                mediumTypeface = Typeface.createFromAsset(context?.assets, "fonts/IranSans_Medium.ttf")
            }else{
                regularTypeface = Typeface.createFromAsset(context?.assets, "fonts/Roboto-Regular-Compact.ttf")
                boldTypeface = Typeface.createFromAsset(context?.assets, "fonts/Roboto-Bold-Compact.ttf")
                mediumTypeface = Typeface.createFromAsset(context?.assets, "fonts/Roboto-Medium.ttf")
            }
        }
    }

    fun applyBoldTo(paint: Paint?) {
        // Before loadFonts, this hands the Paint a null typeface.
        paint?.typeface = boldTypeface
    }

    fun applyBoldTo(vararg views: TextView?) = setTypefaceOn(boldTypeface, *views)

    fun applyMediumTo(vararg views: TextView?) = setTypefaceOn(mediumTypeface, *views)

    fun applyRegularTo(paint: Paint?) {
        paint?.typeface = regularTypeface
    }

    fun applyToMenu(menu: Menu?) = applyMenuTypeface("sans-serif", regularTypeface, menu)

    fun applyToNavigation(view: BottomNavigationView?) = applyMenuTypeface("sans-serif", regularTypeface, view?.menu)

    fun applyRegularTo(vararg views: TextView?) = setTypefaceOn(regularTypeface, *views)

    fun setTypefaceOn(typeface: Typeface?, vararg views: TextView?) {
        // Nothing changes when the typeface is null or Lib.isNullOrEmpty reports the array empty;
        // null entries are skipped by the safe call.
        if (typeface != null && !Lib.isNullOrEmpty(views)) {
            for (textView in views) {
                textView?.typeface = typeface
            }
        }
    }

    /**
     * Only the menu's own items are visited; items inside submenus are not.
     */
    fun applyMenuTypeface(fontFamily: String?, font: Typeface?, navigationTabStrip: Menu?) {
        runCatching {
            if (navigationTabStrip != null && font != null) {
                val size = navigationTabStrip.size()
                // A single span object is reused for every item title.
                val customTypefaceSpan: XCustomTypefaceSpan = XCustomTypefaceSpan(fontFamily, font)
                for (i in 0 until size) {
                    val item: MenuItem? = navigationTabStrip.getItem(i)
                    val title: CharSequence? = item?.title
                    // Items with a null or empty title are left as they are.
                    if (item != null && title != null && title.isNotEmpty()) {
                        val mNewTitle = SpannableString(title)
                        // The span covers the whole title, and INCLUSIVE_INCLUSIVE extends it to
                        // text inserted at either edge.
                        mNewTitle.setSpan(customTypefaceSpan, 0, mNewTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        item.title = mNewTitle
                    }
                }
            }
        }
    }

    fun applyTypefaceRecursively(vararg views: View?) {
        runCatching {
            // The tag marks a view as done, so repeated calls skip it.
            val tagKey = R.attr.typefaced_tag
            for (view: View? in views) {
                if (view != null && view.getTag(tagKey) == null) {
                    // The tag is set before styling, so a view that throws is still treated as
                    // done.
                    view.setTag(tagKey, Any())
                    try {
                        if (view is ViewGroup) {
                            val count = view.childCount
                            // Children are sorted into three groups, and each group is then styled
                            // in one batch call.
                            val text = ArrayList<TextView>(0)
                            val boldText = ArrayList<TextView>(0)
                            val viewGroups = ArrayList<View>(0)
                            for (i in 0 until count) {
                                val v = view.getChildAt(i)
                                when (v) {
                                    is TextView -> {
                                        // Buttons and EditTexts are TextViews too. A child with no
                                        // typeface counts as not bold and gets regular.
                                        if (v.typeface?.isBold == true) boldText += v else text += v
                                    }
                                    // getChildAt can return null; such children are skipped.
                                    null -> continue
                                    else -> viewGroups += v
                                }
                            }
                            if (text.size > 0) applyRegularTo(*text.toTypedArray())
                            if (boldText.size > 0) applyBoldTo(*boldText.toTypedArray())
                            // Every non-TextView child recurses, including leaves, which just get
                            // tagged. Direct TextView children are styled above without receiving
                            // the tag themselves.
                            if (viewGroups.size > 0) applyTypefaceRecursively(*viewGroups.toTypedArray())

                        }else if (view is TextView) {
                            // A TextView passed in directly gets bold when its current typeface is
                            // bold and regular otherwise.
                            if (view.typeface?.isBold == true) applyBoldTo(view)
                            else applyRegularTo(view)
                        }
                    } catch (e: Throwable) {
                        // A view that fails to style is skipped
                    }
                }
            }
        }
    }


    // The calls above under the names other callers use.
    fun getRegularTypeface(): Typeface? = regularTypeface

    /**
     * Each alias spreads its vararg, so the callee receives the same entries.
     */
    fun applyFont(vararg views: TextView?) = applyRegularTo(*views)

    fun applyRegular(vararg views: TextView?) = applyRegularTo(*views)

    fun applyRegularFont(vararg views: TextView?) = applyRegularTo(*views)

    fun setRegularTypeface(vararg views: TextView?) = applyRegularTo(*views)

    fun i(vararg views: TextView?) = applyRegularTo(*views)

    fun applyBoldFont(vararg views: TextView?) = applyBoldTo(*views)

    fun setBoldTypeface(vararg views: TextView?) = applyBoldTo(*views)

    fun applyMedium(vararg views: TextView?) = applyMediumTo(*views)

    fun applyMediumFont(vararg views: TextView?) = applyMediumTo(*views)

    fun setMediumFont(vararg views: TextView?) = applyMediumTo(*views)

    /**
     * This gives the bar's menu the regular typeface with a sans-serif family.
     */
    fun setNavigationFont(view: BottomNavigationView?) = applyToNavigation(view)
}
