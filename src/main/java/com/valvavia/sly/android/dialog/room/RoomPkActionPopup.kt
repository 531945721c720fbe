/*
 * Builds a centred PK prompt dialog whose look and text come from the constructor's type and args
 * Bundle. onCreate reads the Bundle keys once and sets the background, icon, highlighted message,
 * checkbox, description and two image buttons. Type 1 shows the icon block, checkbox and close
 * button, and type 0 shows the plain content text instead. The popup itself is the click listener
 * for the left, right and close buttons. Size follows the screen's shorter edge, showWithCallback
 * displays the dialog, and isChecked reports the checkbox state afterwards.
 */
package com.valvavia.sly.android.dialog.room

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import kotlin.math.roundToInt
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class RoomPkActionPopup(
    val hostActivity: SlyActivity,
    val type: Int = 0,  // 0: 默认 1: 风格2
    val args: Bundle? = null
) : BaseCenterPopupView(hostActivity) {

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        findViewById<ViewGroup>(R.id.container)?.apply {
            setBackgroundResource(
                if (type == 1) R.drawable.bg_popup_room_pk_2 else R.drawable.bg_popup_room_pk_1
            )
        }
        // 标题
        findViewById<TextView>(com.valvavia.sly.android.R.id.title)?.apply {
            // With no Bundle or no "title" key the title is set to null, so it shows empty.
            text = args?.getString("title")
        }

        // 图标
        findViewById<FrameLayout>(R.id.fl_icon)?.apply {
            visibility = if (type == 1) View.VISIBLE else View.GONE
        }
        findViewById<ImageView>(R.id.icon)?.apply {
            visibility =  if (type == 1) View.VISIBLE else View.GONE

            // The image is loaded even for type 0, where the view is hidden.
            GlideImageLoader.instance.displayPlaceholder(
                getContext(),
                args?.getString("iconUrl"),
                this
            )
        }
        findViewById<TextView>(R.id.icon_message)?.apply {
            visibility =  if (type == 1) View.VISIBLE else View.GONE

            val hColor = "#B81E00"
            val hContent = args?.getString("highLightContent")
            val content = args?.getString("content")


            // This view shares the "content" key with the plain content view below; with no
            // content it keeps whatever text the layout gave it.
            if (content != null) {
                if (hContent.isBlankOrNull()) {
                    // create() writes the built text into this TextView, so no separate text
                    // assignment is needed.
                    SpanUtils.with(this)
                        .append(content)
                        .create()
                } else {
                    val spanUtils = SpanUtils.with(this)
                    // A limit of 0 keeps every piece, so each gap between pieces marks one match.
                    // For content "win 3 of 3" and highlight "3", the pieces are "win ", " of "
                    // and "", which are rebuilt as "win ", red "3", " of ", red "3".
                    val part = content.split(hContent!!, ignoreCase = false, limit = 0)
                    part.forEachIndexed { index, s ->
                        spanUtils.append(s)
                            .run {
                                // Every piece but the last is followed by the highlight, which
                                // puts each removed match back in order.
                                if (index < part.size - 1) {
                                    this.append(hContent).setForegroundColor(Color.parseColor(hColor))
                                } else this
                            }
                    }
                    spanUtils.create()
                }
            }
        }

        findViewById<CheckBox>(R.id.check_box)?.apply {
            // getBoolean defaults to true, so a missing key still allows the checkbox, which is
            // then shown only for type 1; a null Bundle always hides it.
            if (args?.getBoolean("showCheckBox", true) == true) {
                visibility =  if (type == 1) View.VISIBLE else View.GONE
            } else {
                visibility = View.GONE
            }
        }

        // 内容
        findViewById<TextView>(R.id.content)?.apply {
            // Only type 0 shows the content as plain text; type 1 shows it in the highlighted
            // message above.
            visibility =  if (type == 0) View.VISIBLE else View.GONE
            text = args?.getString("content")
        }
        findViewById<TextView>(R.id.contentDes)?.apply {
            val str = args?.getString("contentDes")
            visibility = if (str.isBlankOrNull()) View.GONE else View.VISIBLE
            text = str
        }

        // 底部按钮1
        findViewById<ImageView>(R.id.button_left)?.apply {
            setOnClickListener(this@RoomPkActionPopup)
            // 1 取消匹配 2 保持连接
            when(args?.getInt("buttonLeft")) {
                1 -> { // 取消匹配
                    setImageResource(R.drawable.ic_room_pk_cancel)
                }
                2 -> { // 保持连接
                    setImageResource(R.drawable.ic_room_pk_consider)
                }
                else -> { // 开始
                    setImageResource(R.drawable.ic_room_pk_play)
                }
            }
        }

        // 底部按钮2
        findViewById<ImageView>(R.id.button_right)?.apply {
            setOnClickListener(this@RoomPkActionPopup)

            // As on the left, any other value, including a missing key or Bundle, gives the close
            // image.
            when(args?.getInt("buttonRight")) {
                1 -> { // 确定
                    setImageResource(R.drawable.ic_room_pk_ok)
                }
                2 -> { // 取消连接
                    setImageResource(R.drawable.ic_room_pk_lost)
                }
                3 -> { // 匹配
                    setImageResource(R.drawable.ic_room_pk_join)
                }
                else -> { // 取消
                    setImageResource(R.drawable.ic_room_pk_close)
                }
            }
        }

        // 关闭按钮
        findViewById<ImageView>(R.id.close)?.apply {
            visibility =  if (type == 1) View.VISIBLE else View.GONE
            setOnClickListener(this@RoomPkActionPopup)
        }
    }

    /**
     * Scales a 320-wide design on a 360-wide base to the shorter screen edge: a minEdge of 1080
     * gives 960.
     */
    override fun getPopupWidth(): Int  =
        (ViewUtils.minEdge / 360f * 320f).roundToInt()

    /**
     * Height keeps a fixed aspect per type; at width 960, type 1 gives 810 and type 0 gives 753.
     */
    override fun getPopupHeight(): Int =
         if (type == 1) (getPopupWidth() * 0.84375f).roundToInt() else (getPopupWidth() * 0.784375f).roundToInt()

    // 弹窗宽度
    override fun getMaxWidth(): Int =
        getPopupWidth()


    override fun getImplLayoutId(): Int  = R.layout.popup_room_pk_action


    /**
     * Shows the popup through XPopup so that outside touches do not dismiss it, and returns this
     * so isChecked can be read later.
     */
    fun showWithCallback(
        popupCallback: XPopupCallback? = null
    ): RoomPkActionPopup {
        XPopup.Builder(hostActivity)
            .dismissOnTouchOutside(false)
            .setPopupCallback(popupCallback)
            .asCustom(this)
            .show()
        return this
    }

    fun isChecked(): Boolean {
        // Returns false when the checkbox is not inflated yet, absent, or unchecked.
        return findViewById<CheckBox>(R.id.check_box)?.isChecked == true
    }
}
