/*
 * Renders small bitmaps: round color badges with centered labels, plain text tiles, and plate
 * images with text pieces painted over them; it also loads a cached custom splash picture.
 * createColorBadge and createTextBitmap pick their text color with contrastingColorForHex. Plate
 * rendering flows from decoratePlate to applyPlateDecoration, which supplies the system font
 * scale, and on to drawPlatePieces, which copies, scales and pads the source before drawing each
 * piece.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import app.account.PictureCache
import app.account.PictureDir
import app.ui2.AppUtils
import app.ui2.LanguageHandler
import app.ui3.FontManager
import app.wear.CommonUtils
import com.priravik.base.R
import com.priravik.priravik.struct.status.Plate

object ImageRenderer {
    @JvmStatic
    fun contrastingColorForInt(@ColorInt color: Int): String {
        // Masks off alpha and formats six uppercase hex digits: 0xFF102030 becomes "#102030",
        // which compares below the threshold and yields "#FFFFFF".
        val hex = String.format("#%06X", 0xFFFFFF and color)

        return contrastingColorForHex(hex)
    }

    // this method checks color contrasting, black color returned for bright colors, white one for dark
    @JvmStatic
    fun contrastingColorForHex(hex: String): String {
        val darkColorHex = "#000000"
        val brightColorHex = "#FFFFFF"
        val fallbackDarkColorHex = "#ffffff"

        // runCatching is inline, so the return inside it leaves the whole function. getOrElse
        // therefore runs only when parsing throws, as with non-hex text or eight-digit strings
        // like "FF000000" that overflow Int. Those inputs get the lowercase white fallback.
        val result = runCatching {
            //  8388607  is an approximate number, it's differs for rgb components and could be calculated, but this way is easier.
            val bright = (8388607).compareTo(hex.replace("#", "").toInt(16)) < 0

            return if (bright) darkColorHex else brightColorHex
        }

        return result.getOrElse {
            return fallbackDarkColorHex
        }
    }

    @JvmStatic
    fun decoratePlate(context: Context, bitmap: Bitmap?, plate: Plate): Bitmap? {
        // Uses a fixed 12 dp of padding above and below the plate.
        return ImageRenderer.applyPlateDecoration(context,
            bitmap, 12, plate)
    }

    @JvmStatic
    fun createColorBadge(context: Context, color: String, text: String, addIcon: Boolean): Bitmap? {
        val canvas = Canvas()
        var bitmap: Bitmap?
        var badge: GradientDrawable? = null
        try {
            // The bitmap size comes from the drawable's intrinsic size. An OutOfMemoryError during
            // allocation leaves bitmap null, which skips all drawing and is returned.
            badge = ContextCompat.getDrawable(context, R.drawable.color_circle) as GradientDrawable?
            bitmap = Bitmap.createBitmap(badge!!.intrinsicWidth, badge.intrinsicHeight, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            bitmap = null
        }

        if (badge != null && bitmap != null) {
            canvas.setBitmap(bitmap)
            badge.setColor(Color.parseColor(color))
            badge.setBounds(0, 0, badge.intrinsicWidth, badge.intrinsicHeight)
            badge.draw(canvas)

            if (addIcon) {
                try {
                    val icon = (ContextCompat.getDrawable(context, R.drawable.icon) as BitmapDrawable?)!!.bitmap
                    val bagdeWidth: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
                    val badgeIco: Bitmap = Bitmap.createScaledBitmap(icon, bagdeWidth, bagdeWidth, true)
                    val draw = BitmapDrawable(context.resources, badgeIco)

                    // The icon is scaled to a 16 dp square and pinned to the badge's bottom-right
                    // corner. Any failure to load or scale it is printed, and the badge is kept
                    // without it.
                    draw.setBounds(
                        badge.intrinsicWidth - draw.intrinsicWidth,
                        badge.intrinsicHeight - draw.intrinsicHeight,
                        badge.intrinsicWidth,
                        badge.intrinsicHeight
                    )
                    draw.draw(canvas)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            val paint = Paint()
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor(contrastingColorForHex(color))
            paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, context.resources.displayMetrics)
            paint.isAntiAlias = true
            paint.isDither = true

            FontManager.applyRegularTo(paint)

            val r = Rect()
            // The clip bounds cover the whole bitmap, so the text box is centered in it: a 100 px
            // wide badge with 40 px of text gives a left of 30.
            canvas.getClipBounds(r)
            val ca = RectF(r)
            ca.right = paint.measureText(text, 0, text.length)
            ca.bottom = paint.descent() - paint.ascent()
            ca.left += (r.width() - ca.right) / 2.0f
            ca.top += (r.height() - ca.bottom) / 2.0f
            // ascent is negative, so subtracting it moves the baseline down until the top of the
            // text lands at ca.top.
            canvas.drawText(text, ca.left, ca.top - paint.ascent(), paint)
        }
        return bitmap
    }

    fun loadCustomSplashPicture(context: Context, pictureCache: PictureCache): Bitmap? {
        // An absent or blank preference returns null without touching the cache.
        return context.getSharedPreferences("priravik", Context.MODE_PRIVATE)
            .getString("custom_splash", "")
            .takeIf { !it.isNullOrBlank() }
            ?.let { pictureCache.getOrDownloadPicture(it, PictureDir.PRIMARY) }
    }

    fun createTextBitmap(context: Context?, color: String?, text: String?, tSize: Int?, width: Int?, height: Int?): Bitmap? {
        // Any missing argument returns null. Drawing failures inside runCatching, such as a zero
        // width, also return null instead of throwing.
        if(context == null || color.isNullOrEmpty() || text.isNullOrEmpty() || tSize == null || width == null || height == null) return null

        val bitmap = runCatching {
            val x = width / 2.0f
            val y = height / 2.0f

            val ratio = Bitmap.Config.ARGB_8888
            val bitmap = Bitmap.createBitmap(width, height, ratio)
            val canvas = Canvas(bitmap)

            val paint = Paint()

            // An unparseable color paints a white background.
            val backColor = runCatching { Color.parseColor(color) }.getOrNull() ?: Color.WHITE
            paint.color = backColor
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true
            paint.isDither = true
            canvas.drawPaint(paint)

            val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

            val textColor = runCatching { Color.parseColor(contrastingColorForHex(color)) }.getOrNull() ?: Color.BLACK

            textPaint.color = textColor
            textPaint.textSize = tSize.toFloat()
            textPaint.isAntiAlias = true
            textPaint.isDither = true
            textPaint.textAlign = Paint.Align.CENTER

            // Align.CENTER centers the text horizontally on x, while y is the baseline, so the
            // text sits just above the vertical middle.
            canvas.drawText(text, x, y, textPaint)
            return@runCatching bitmap
        }.getOrNull()

        return bitmap
    }

    fun applyPlateDecoration(context: Context, bitmap: Bitmap?, @Dimension(unit = Dimension.DP) plateOffsetDp: Int, status: Plate): Bitmap? {
        // The system font-size setting becomes the scale for the bitmap and for every piece, so a
        // font scale of 1.3 makes the whole plate 30% larger.
        val fontScale = context.resources.configuration.fontScale
        return drawPlatePieces(context, bitmap, plateOffsetDp, status, fontScale)
    }

    fun drawPlatePieces(context: Context, source: Bitmap?, @Dimension(unit = Dimension.DP) plateOffsetDp: Int, status: Plate, scale: Float): Bitmap? {
        if (source == null) return null
        var bitmap = source.copy(Bitmap.Config.ARGB_8888, true)

        if (scale != 1.0f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        }

        // The offset is dp converted to px and then scaled: 12 dp at density 2 and scale 1.5 gives
        // 36 px. The result is then 72 px taller than the scaled image, which is drawn 36 px down.
        val plateOffset = scale * TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, plateOffsetDp.toFloat(),
            context.resources.displayMetrics
        )

        val result = Bitmap.createBitmap(
            bitmap!!.width,
            bitmap.height + plateOffset.toInt() * 2, Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(result)

        canvas.drawBitmap(bitmap, 0f, plateOffset, Paint(Paint.FILTER_BITMAP_FLAG))

        // A null piece list leaves only the padded image.
        val pieces = status.paintingPieces ?: ArrayList()

        for (piece in pieces) {
            var k = 1.0f

            val isArabic = LanguageHandler.isRolloutEnabled && AppUtils.containsArabic(CommonUtils.nullToEmpty(piece.symbols))

            // When the rollout flag is on, Arabic symbols are drawn at 80% size, and their
            // positions are stretched by 5%.
            if (isArabic) {
                k = 0.8f
            }

            val p = Paint()
            p.style = Paint.Style.FILL
            p.color = Color.parseColor(piece.color)
            // Piece font sizes and x/y values are in the plate's own units, multiplied by the font
            // scale and the global density scale.
            p.textSize = (CommonUtils.unboxInt(piece.fontSize) * scale * k * AppUtils.getGlobalDensityScale()).toFloat()
            p.isAntiAlias = true
            p.isDither = true

            FontManager.applyBoldTo(p)

            val r = Rect()
            canvas.getClipBounds(r)
            val ca = RectF(r)
            ca.right = p.measureText(CommonUtils.nullToEmpty(piece.symbols), 0, CommonUtils.nullToEmpty(piece.symbols).length)
            ca.bottom = p.descent() - p.ascent()
            ca.left = (CommonUtils.unboxInt(piece.x) * scale * (if (isArabic) 1.05f else 1.0f) * AppUtils.getGlobalDensityScale()).toFloat()
            ca.top = (CommonUtils.unboxInt(piece.y) * scale * (if (isArabic) 1.05f else 1.0f) * AppUtils.getGlobalDensityScale()).toFloat()

            // y marks the top of the text, so the baseline is lowered by the ascent and by the
            // top padding.
            canvas.drawText(
                CommonUtils.nullToEmpty(piece.symbols),
                ca.left,
                ca.top - p.ascent() + plateOffset, p
            )
        }

        return result
    }
}
