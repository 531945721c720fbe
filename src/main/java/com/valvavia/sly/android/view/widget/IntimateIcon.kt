package com.valvavia.sly.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.IntimateFriendBean

/**
 * Icon of one intimate relation (ship) of a user; the "des" label shows the ship's name.
 */
class IntimateIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun setUp(ship: IntimateFriendBean) {
        findViewById<TextView?>(R.id.des)?.text = ship.shipName ?: ship.ship
    }
}
