/*
 * Loads GIF drawables into ImageViews from layout attributes, resource ids or content URIs. It
 * also sets loop counts and computes a density scale for resources. loadAttributes builds a
 * GifResourceAttributes, and that constructor already tries to install GIF drawables for
 * android:src and android:background through setGifResource. Only after that does loadAttributes
 * apply the loop count, so it reaches the freshly set drawables. A non-zero resource id in the
 * result means the resource type was raw, drawable or mipmap but GifDrawable could not be set from
 * it.
 */
package gifview

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.valvavia.sly.android.R
import java.io.IOException
import pl.droidsonroids.gif.GifDrawable

object GifViewHelper {

    val androidNamespace = "http://schemas.android.com/apk/res/android"
    /**
     * Resource type names that setGifResource and resolveResId will try to decode as GIF; any
     * other type is left alone.
     */
    val resourceTypes: List<String> = listOf("raw", "drawable", "mipmap")

    /**
     * Null or non-GIF drawables are ignored, so this can be called on any view drawable or
     * background.
     */
    fun setGifLoopCount(loopCount: Int, drawable: Drawable?) {
        if (drawable is GifDrawable) {
            drawable.setLoopCount(loopCount)
        }
    }

    /**
     * The result is display dpi divided by resource dpi. For example, a resource with
     * TypedValue.DENSITY_DEFAULT counts as 160, and on a 480 dpi display the scale is 3.0.
     * DENSITY_NONE maps to 0, which keeps the scale at 1.
     */
    fun getDensityScale(res: Resources, @DrawableRes @RawRes id: Int): Float {
        val value = TypedValue()
        res.getValue(id, value, true)

        val densityDpi = when (value.density) {
            TypedValue.DENSITY_DEFAULT -> DisplayMetrics.DENSITY_DEFAULT
            TypedValue.DENSITY_NONE -> 0
            else -> value.density
        }
        val displayDm = res.displayMetrics.densityDpi
        var densityScale = 1f
        if (densityDpi > 0 && displayDm > 0) {
            densityScale = displayDm / densityDpi.toFloat()
        }

        return densityScale
    }

    /**
     * Edit mode or absent attrs return the default attributes without touching the view.
     * Otherwise, building the attributes may replace the view's drawable or background before the
     * loop count is applied.
     */
    fun loadAttributes(
        view: ImageView, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ): GifResourceAttributes {
        return if (attrs != null && !view.isInEditMode) {
            val attributes = GifResourceAttributes(view, attrs, defStyleAttr, defStyleRes)

            // loop count
            val loopCount = attributes.loopCount
            // A negative loopCount, whose default is -1, means the attribute was not given, so
            // existing drawables keep their own loop setting.
            if (loopCount >= 0) {
                setGifLoopCount(loopCount, view.drawable)
                setGifLoopCount(loopCount, view.background)
            }

            attributes
        } else {
            GifResourceAttributes()
        }
    }

    /**
     * Returns false for a null URI or when GifDrawable throws IOException, leaving the current
     * drawable unchanged. Returns true only after the drawable is replaced.
     */
    fun loadGifFromUri(imageView: ImageView, uri: Uri?): Boolean {
        return if (uri != null) {
            try {
                // replace main drawable
                imageView.setImageDrawable(GifDrawable(imageView.context.contentResolver, uri))
                Log.i("GifViewSavedState", "setGifImageUri setImageDrawable ${imageView.drawable}")
                true
            } catch (ignored: IOException) {
                false
            }
        } else {
            false
        }
    }

    /**
     * Returns false when resources are null, the type is not in resourceTypes, GifDrawable throws
     * IOException or the id is not found. isSrc chooses between the image drawable and the
     * background.
     */
    fun setGifResource(view: ImageView, isSrc: Boolean, resId: Int): Boolean {
        return view.resources?.let { r ->
            try {
                val type = r.getResourceTypeName(resId)
                if (resourceTypes.contains(type)) {
                    val drawable = GifDrawable(r, resId)
                    if (isSrc) {
                        view.setImageDrawable(drawable)
                    } else {
                        view.background = drawable
                    }
                    true
                } else {
                    false
                }
            } catch (ignored: IOException) {
                false
            } catch (ignored: Resources.NotFoundException) {
                false
            }
        } ?: false
    }

    /**
     * Reads indexes 0 and 1 of R.styleable.GifView as autoPlay and loopCount. The defaults are
     * false and -1.
     */
    open class GifAttributes {
        var autoPlay: Boolean
        val loopCount: Int

        constructor(view: View, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
            val array = view.context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyleAttr, defStyleRes)

            autoPlay = array.getBoolean(0, false)
            loopCount = array.getInt(1, -1)

            // The TypedArray is recycled once both values are read, so it must not be touched
            // afterwards.
            array.recycle()
        }

        /**
         * Defaults used by loadAttributes when attrs is null or the view is in edit mode.
         */
        constructor() {
            autoPlay = false
            loopCount = -1
        }
    }

    class GifResourceAttributes : GifAttributes {
        val srcResId: Int
        val backgroundResId: Int

        constructor(view: ImageView, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(view, attrs, defStyleAttr, defStyleRes) {
            srcResId = resolveResId(view, attrs, true)
            backgroundResId = resolveResId(view, attrs, false)
        }

        constructor() : super() {
            srcResId = 0
            backgroundResId = 0
        }

        /**
         * Reads the raw android:src or android:background attribute, giving 0 if absent. It
         * returns resId only when the type is GIF-eligible but setGifResource failed. A successful
         * load or a non-eligible type both yield 0.
         */
        fun resolveResId(view: ImageView, attrs: AttributeSet, isSrc: Boolean): Int {
            val resId = attrs.getAttributeResourceValue(androidNamespace, if (isSrc) "src" else "background", 0)
            return if (resId > 0) {
                val type = view.resources.getResourceTypeName(resId)
                if (resourceTypes.contains(type) && !setGifResource(view, isSrc, resId)) {
                    resId
                } else {
                    0
                }
            } else {
                0
            }
        }
    }
}
