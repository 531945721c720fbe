/*
 * A constraint layout that shows one outfit item: a background colour with up to two animated
 * background images, either a type description or a game-name and type row, and a value badge
 * chosen by the item's attr. Flags are first read from XML attributes in init, the child views are
 * found in onFinishInflate, and bindOutfit then re-reads the flags from its option bundle, fills
 * each enabled part and ends with OutfitAdapter.bind. The background image URLs are kept in the
 * animation views' tags so onAttachedToWindow can load them again. A null bean clears the images,
 * the text and the tags.
 */
package com.valvavia.sly.android.view.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.outfit.OutfitAdapter
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull
import com.valvavia.sly.android.util.JsonStringUtil.parseJsonField

/**
 * 穿着图标
 */
class OutfitIcon @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val TAG = "OutfitIcon"

    /**
     * The setter changes visibility only when the value changes; while typeDesView is still null,
     * the stored value is applied later in onFinishInflate.
     */
    var mEnableOutfitTypeDes: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                typeDesView?.visibility = if (value) VISIBLE else GONE
            }
        }
    var mEnableOutfitValue: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                outfitValueView?.visibility = if (value) VISIBLE else GONE
            }
        }
    //是否使用深色价值图标
    private var darkTheme = true

    private var bgImageView: ImageView? = null
    private var bgAnimView1: AnimViewWrapper? = null
    private var bgAnimView2: AnimViewWrapper? = null
    private var typeDesView: TextView? = null
    private var gameTypeDesLayout: LinearLayout? = null
    private var outfitValueView: ImageView? = null

    /**
     * This runs before inflation, so the setters fire while every child view is null and only the
     * flag fields are stored.
     */
    init {
        readAttributes()
    }

    fun readAttributes() {

        try {

            // With null attrs, both flags keep their defaults through the elvis; any exception is
            // swallowed, leaving each flag as it already was.
            mEnableOutfitTypeDes = attrs?.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res-auto",
                "enableTypeDes", false
            ) ?: false
            mEnableOutfitValue = attrs?.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res-auto",
                "enableValue", true
            ) ?: true
        } catch (e: Exception) {
        }
    }

    /**
     * Each lookup may return null if the layout lacks that id, which is why every later use is
     * null-safe.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        bgImageView = findViewById(R.id.outfit_bg)
        bgAnimView1 = findViewById(R.id.outfit_bg1)
        bgAnimView2 = findViewById(R.id.outfit_bg2)
        typeDesView = findViewById<TextView?>(R.id.outfit_type_des)?.also {

            it.visibility = if (mEnableOutfitTypeDes) VISIBLE else GONE
        }
        gameTypeDesLayout = findViewById(R.id.game_type_des)

        outfitValueView = findViewById<ImageView?>(R.id.outfit_value)?.also {

            it.visibility = if (mEnableOutfitValue) VISIBLE else GONE
        }
    }

    /**
     * Unlike the other flags, this setter applies visibility even when the value is unchanged, and
     * it shows or hides the plain background and both animation views together.
     */
    var mEnableBackground: Boolean = false
        set(value) {
            field = value

            bgImageView?.visibility = if (value) VISIBLE else GONE
            bgAnimView1?.visibility = if (value) VISIBLE else GONE
            bgAnimView2?.visibility = if (value) VISIBLE else GONE
        }

    /**
     * The game row shows only for PAINT_FRAME, PAINT or TIME_CARD_PROPS items while
     * mEnableOutfitTypeDes is set. Its game name and its type title are each hidden when blank,
     * and option is not read.
     */
    fun bindTypeDes(bean: OutfitBean?, option: Bundle?) {

        bean ?: return

        gameTypeDesLayout?.also {

            it.visibility = if ((bean.type == Type.PAINT_FRAME.ordinal || bean.type == Type.PAINT.ordinal || bean.type== Type.TIME_CARD_PROPS.ordinal) && mEnableOutfitTypeDes) VISIBLE else GONE

            it.findViewById<TextView>(R.id.game_name)?.also { tv ->

                tv.visibility = if (bean.gameName.isBlankOrNull().not()) VISIBLE else GONE
                tv.text = bean.gameName
            }

            it.findViewById<TextView>(R.id.type_des)?.also { tv ->

                tv.visibility = if (Type.Companion.findByOrdinal(bean.type)?.title.isBlankOrNull().not()) VISIBLE else GONE

                tv.text = Type.Companion.findByOrdinal(bean.type)?.title
            }
        }

        typeDesView?.also {

            // typeDesView takes the opposite visibility so only one description shows; if the row
            // is missing, the comparison is false and typeDesView is shown.
            it.visibility = if (gameTypeDesLayout?.visibility == VISIBLE) GONE else VISIBLE
        }
    }

    /**
     * 绑定数据
     * @param bean 数据
     * bundle enableBackground：是否显示背景
     * bundle enableStatus：显示哪个动画（值为1，显示第一个；值为2，显示第二个；值为3显示两个）
     * bundle enableValue：是否显示价值
     * bundle enableTypeDes：是否显示类型描述
     * @see GlideImageLoader.displayAnim
     */
    fun bindOutfit(bean: OutfitBean?, option: Bundle? = null) {

        // Releasing the views and clearing their tags keeps onAttachedToWindow from reloading an
        // old URL.
        if (bean == null) {
            bgImageView?.also {

                it.setImageDrawable(null)
            }
            bgAnimView1?.release()
            bgAnimView1?.tag = null
            bgAnimView2?.release()
            bgAnimView2?.tag = null
            typeDesView?.also {

                it.text = ""
            }
            outfitValueView?.also {

                it.setImageDrawable(null)
            }
            gameTypeDesLayout?.also {

                it.visibility = GONE
            }
            return
        }

        // Bundle.getBoolean gives false for a missing key, so a bundle without "enableTypeDes"
        // turns the description off, just like a null bundle.
        mEnableOutfitTypeDes = option?.getBoolean("enableTypeDes") ?: false
        if (mEnableOutfitTypeDes) {

            typeDesView?.also {

                // The four party-game prop types share one fixed label; every other type uses its
                // enum title, or null when the ordinal has no match.
                it.text = if (bean.type == Type.EXPERIENCE_PROPS.ordinal || bean.type == Type.REWARD_PROPS.ordinal  ||
                    bean.type == Type.FREE_INPUT_PROPS.ordinal || bean.type == Type.LEVEL_PROPS.ordinal) {
                    "派对游戏道具"
                } else {

                    Type.Companion.findByOrdinal(bean.type)?.title
                }
            }

            bindTypeDes(bean, option)
        }

        // A missing "enableValue" key also reads as false, so only a null bundle yields the true
        // default.
        mEnableOutfitValue = option?.getBoolean("enableValue") ?: true
        if (mEnableOutfitValue) {

            outfitValueView?.also {

                // attr 2, 3 and 4 map to value badges 1, 2 and 3, each in a dark or light variant
                // chosen by darkTheme; any other attr passes 0.
                val rid = when (bean.attr) {
                    2 -> if (darkTheme) R.drawable.ic_outfit_value_1_dark else R.drawable.ic_outfit_value_1
                    3 -> if (darkTheme) R.drawable.ic_outfit_value_2_dark else R.drawable.ic_outfit_value_2
                    4 -> if (darkTheme) R.drawable.ic_outfit_value_3_dark else R.drawable.ic_outfit_value_3
                    else -> 0
                }
                it.setImageResource(rid)
            }
        }

        mEnableBackground = option?.getBoolean("enableBackground") ?: false
        if (mEnableBackground) {

            // bg_color is read from the background JSON; a parse error or an unknown colour string
            // falls back to transparent.
            val bgColor = try {
                Color.parseColor(
                    bean.background.parseJsonField(
                        "bg_color"
                    )
                )
            } catch (e: Exception) {
                Color.TRANSPARENT
            }
            bgImageView?.setBackgroundColor(bgColor)
            //根据标志位来判断显示哪个背景图
            val enableStatus = option?.getInt("enableStatus", 1) ?: 1
            if (enableStatus and 1 == 1) {
                val bgUrl1 = try {
                    bean.background.parseJsonField(
                        "bg_img1"
                    )
                } catch (e: Exception) {
                    null
                }
                // A blank or failed URL hides this view instead of loading it.
                if (bgUrl1.isBlankOrNull()){
                    bgAnimView1?.visibility = GONE
                } else {
                    bgAnimView1?.visibility = VISIBLE
                    // The tag keeps the URL so that onAttachedToWindow can reload this image.
                    bgAnimView1?.tag = bgUrl1
                    GlideImageLoader.instance.displayAnim(
                        bgAnimView1,
                        context,
                        bgUrl1,
                        0
                    )
                }
            } else {
                bgAnimView1?.visibility = GONE
            }
            if (enableStatus and 2 == 2) {
                val bgUrl2 = try {
                    bean.background.parseJsonField(
                        "bg_img2"
                    )
                } catch (e: Exception) {
                    null
                }
                if (bgUrl2.isBlankOrNull()){
                    bgAnimView2?.visibility = GONE
                } else {
                    bgAnimView2?.visibility = VISIBLE
                    bgAnimView2?.tag = bgUrl2
                    GlideImageLoader.instance.displayAnim(
                        bgAnimView2,
                        context,
                        bgUrl2,
                        0
                    )
                }
            } else {
                bgAnimView2?.visibility = GONE
            }
        }

        // The adapter gets the same bean and bundle after the widget's own parts are set.
        OutfitAdapter.bind(this, bean, bundle = option)
    }

    /**
     * Each animation view whose tag holds a String is loaded again from that URL; a null tag, or a
     * tag that is not a String, leaves the view as it is.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bgAnimView1?.also { view ->
            view.tag?.also {
                val str = it as? String
                if (str != null) {
                    GlideImageLoader.instance.displayAnim(view, view.context,
                        str,
                        0
                    )
                }

            }
        }

        bgAnimView2?.also { view ->
            view.tag?.also {
                val str = it as? String
                if (str != null) {
                    GlideImageLoader.instance.displayAnim(view, view.context,
                        str,
                        0
                    )
                }

            }
        }
    }
}
