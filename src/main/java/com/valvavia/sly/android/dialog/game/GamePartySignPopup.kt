/*
 * Shows a centered sign-in popup in two modes chosen by `type`. Mode 0 is the sign prompt and any
 * other value is the signed result, and each mode has its own layout, size ratios and title
 * margin. Callers set `mActivitySignListBean` and `mActivitySignSuccess`, then call
 * `showWithCallback`. `onCreate` reads both fields when the view is built, so they must be set
 * before showing. It walks the sign list once over seven day cells, marking signed days,
 * highlighting one current day and counting signed entries. It then splits the reward text around
 * the "小鱼干" marker.
 */
package com.valvavia.sly.android.dialog.game

import com.valvavia.sly.android.util.StringUtil
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ActivitySignListBean
import com.valvavia.sly.android.bean.SignSuccess
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.lxj.xpopup.interfaces.XPopupCallback
import kotlin.math.roundToInt
import com.valvavia.sly.android.util.JsonStringUtil.firstNonBlankLine

@SuppressLint("ViewConstructor")
class GamePartySignPopup(val hostActivity: Activity,
    val type: Int
) : BaseCenterPopupView(hostActivity) {
    private var signCountText: TextView? = null
    private var signValueText: TextView? = null
    private var signValueCountText: TextView? = null
    private var dayLayouts: List<ConstraintLayout>? = null

    fun showWithCallback(callback: XPopupCallback? = null) : GamePartySignPopup {
        XPopup.Builder(hostActivity)
            .dismissOnBackPressed(type != 0)
            .dismissOnTouchOutside(type != 0)
            .setPopupCallback(callback)
            .asCustom(this@GamePartySignPopup)
            .show()

        return this
    }

    var mActivitySignListBean : ActivitySignListBean? = null
    var mActivitySignSuccess : SignSuccess? = null

    override fun onCreate() {
        super.onCreate()

        findViewById<View>(android.R.id.text1)?.let {
            // The top margin scales with the overridden popup height. For example, with a
            // `minEdge` of 1080 in mode 0, the width is 900, the height is 1176 and the margin is
            // 258.
            ViewUtils.setMargins(it, null, (popupHeight * (if(type == 0) 0.21938775f else 0.30405405f)).roundToInt(), null, null)
        }

        signCountText = findViewById(R.id.game_party_sign_count)
        signValueText = findViewById(R.id.game_party_sign_value)
        signValueCountText = findViewById(R.id.game_party_sign_value_count)
        dayLayouts = listOf(findViewById(R.id.game_party_sign_day_1),
            findViewById(R.id.game_party_sign_day_2),
            findViewById(R.id.game_party_sign_day_3),
            findViewById(R.id.game_party_sign_day_4),
            findViewById(R.id.game_party_sign_day_5),
            findViewById(R.id.game_party_sign_day_6),
            findViewById(R.id.game_party_sign_day_7),
        )

        // Counts entries with `isSign == 1`, including entries past the seventh, which have no
        // cell.
        var initedCount : Int = 0

        mActivitySignListBean?.signsList?.let {
            // 0-尚未遇到未签到的一天，1-当前为首个未签到的一天，2-已选中过一天
            var nextState = 0
            it.forEachIndexed { index, signs ->
                val itemView = dayLayouts?.getOrNull(index)
                val isToday = TextUtils.equals(signs?.signDate, mActivitySignListBean?.today)
                val isSigned = signs?.isSign == 1
                if(nextState == 0 && !isSigned) {
                    nextState = 1
                }
                // Trace for [signed, unsigned, unsigned] with no date matching `today`: index 1
                // moves the state to 1 and is highlighted, then the state becomes 2, so index 2
                // shows "第3天".
                val isNext = nextState == 1

                itemView?.findViewById<TextView>(R.id.game_party_sign_day_title)?.run {
                    text = if(isToday || isNext) "今天" else "第${signs?.signDay}天"
                }

                itemView?.run {
                    findViewById<ImageView>(R.id.game_party_sign_award_icon)?.let { imgIndex ->
                        GlideImageLoader.instance.displayPlaceholder(imgIndex.context, signs?.awardImg, imgIndex)
                    }
                }

                if(itemView?.id == R.id.game_party_sign_day_7) {
                } else {
                    itemView?.findViewById<TextView>(R.id.game_party_sign_award_value)?.run {
                        // A null `awardText` shows "+0"; the seventh cell is left as laid out.
                        text = "+${signs?.awardText ?: 0}"
                    }
                }

                itemView?.findViewById<ImageView>(R.id.game_party_sign_activated)?.run {
                    isVisible = isSigned
                }
                // The activated and selected states let the cell's drawables show signed and
                // current styling.
                itemView?.isActivated = isSigned

                if(isToday || isNext) {
                    itemView?.isSelected = true
                }

                if(isSigned) {
                    initedCount ++
                }

                if(isToday) {
                    signs?.awardText
                }
                if (isToday || isNext) {
                    nextState = 2
                }
            }
        }

        // Mode 1 takes the day from the sign result; every other mode shows the signed count
        // gathered above.
        signCountText?.text = when(type) {
            1 -> {
                mActivitySignSuccess?.signDay.toString()
            } else -> {
                initedCount.toString()
            }
        }

        // `substringAfter` returns the whole reward when the marker is absent. A null reward shows
        // "0", and a reward of "x小鱼干5" shows "5".
        signValueText?.text = (mActivitySignSuccess?.reward?.substringAfter("小鱼干") ?: 0).toString()

        // Keeps the part before the marker, reduced with `firstNonBlankLine`. Without the marker
        // this is the whole reward, and a blank result hides the view.
        var signValueCountStr = mActivitySignSuccess?.reward?.substringBefore("小鱼干")?.let {
            it.firstNonBlankLine()
        }

        if(StringUtil.isEmpty(signValueCountStr)) {
            signValueCountText?.isGone = true
        } else {
            signValueCountText?.run {
                text = signValueCountStr
                visibility = View.VISIBLE
            }
        }

        findViewById<TextView>(R.id.game_party_sign_value_des)?.run {
            text = "小鱼干"
        }

        // Both the sign button and the close button route to the popup's own click handler.
        findViewById<View>(R.id.game_party_sign)?.setOnClickListener(this@GamePartySignPopup)
        findViewById<View>(android.R.id.closeButton)?.setOnClickListener(this@GamePartySignPopup)
    }

    /**
     * The same `type` also selects the size ratios in `getPopupHeight` and `getPopupWidth`.
     */
    override fun getImplLayoutId(): Int {
        return when(type) {
            0 ->  R.layout.popup_game_party_sign
            else -> R.layout.popup_game_party_signed
        }
    }

    override fun getMaxWidth(): Int {
        return popupWidth
    }

    override fun getPopupHeight(): Int {
        return (popupWidth * (if(type == 0) 1.3066666f else 1.092251f)).roundToInt()
    }

    override fun getPopupWidth(): Int {
        // The width is a fraction of the screen's shorter edge, and the height is derived from
        // that width.
        return (ViewUtils.minEdge * (if(type == 0) 300f/ 360f else 271f / 360f)).roundToInt()
    }
}
