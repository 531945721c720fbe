/*
 * Shows a game's name beside a Lottie indicator, on a rounded background, switching between an
 * animation and a static image by a living flag. The children are looked up in onFinishInflate, so
 * before that updateGameInfo only sets the click listener.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.SizeUtils
import com.noober.background.drawable.DrawableCreator
import com.valvavia.sly.android.R
import callback.DebouncedClickListener

class UserGameAttrView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var livingAnimation: LottieAnimationView? = null
    var gameName: TextView? = null


    /**
     * Built once per view on first read, in onFinishInflate: a solid fill with 4dp corners
     * converted to pixels.
     */
    private val mBackground by lazy {
        DrawableCreator.Builder()
            .setSolidColor(Color.parseColor("#1AA4FF7E"))
            .setCornersRadius(SizeUtils.dp2px(4f).toFloat())
            .build()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        background = mBackground
        livingAnimation = findViewById(R.id.game_living)
        gameName = findViewById(R.id.game_name)
    }

    fun updateGameInfo(living: Boolean, name: String?, onClickListener: DebouncedClickListener? = null) {
        livingAnimation?.let {
            if (living) {
                it.setAnimation(R.raw.lottie_party_room_living_green)
            } else {
                // Stops any running animation before the static image replaces it.
                it.cancelAnimation()
                it.setImageResource(R.drawable.ic_game_pad_lianhu)
            }
            it.repeatCount = LottieDrawable.INFINITE
            it.playAnimation()
        }
        // A null name leaves the label empty.
        gameName?.text = name
        // A null listener keeps any click listener set earlier instead of clearing it.
        onClickListener?.let { setOnClickListener(it) }
    }


}
