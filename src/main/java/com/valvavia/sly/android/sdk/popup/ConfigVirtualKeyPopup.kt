package com.valvavia.sly.android.sdk.popup

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.bean.KeyPressBean
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.bean.WheelVk

/**
 * Edits one virtual key while the layout is being edited: its size gear (1-5, a seek bar) and
 * whether it is being moved (intercepts touches). Changes go to the OnConfigVkListener as they
 * happen; the done button (ok_tv) hands over the key's settings and closes. The constructors
 * take what each key kind carries (plain/combination keys, toolbars and wheels, rule-less pad
 * keys, rockers).
 */
class ConfigVirtualKeyPopup private constructor(
    context: Context,
    val type: Int,
    val sizeGear: Int,
    val keyMode: Int,
    val keyPressBean: KeyPressBean?,
    val zhjList: List<VirtualKey>?,
    val vkList: List<*>?,
    val frequencyValue: Int,
    val combinationKeyMode: Int,
    val combinationKeyTimeInterval: Int
) : CenterPopupView(context) {

    interface OnConfigVkListener {
        fun onWheelSizeChoose(gear: Int) {}
        fun onInterceptTouch(interceptTouchEvent: Boolean) {}
        fun onWheelKeyChoose(keyPressBean: KeyPressBean?, vkList: MutableList<WheelVk>?) {}
    }

    private var onConfigVkListener: OnConfigVkListener? = null

    /** A plain or combination key (KeyPressViewNew). */
    constructor(
        context: Context, type: Int, sizeGear: Int, keyMode: Int, keyPressBean: KeyPressBean?,
        zhjList: List<VirtualKey>?, frequencyValue: Int, combinationKeyMode: Int, combinationKeyTimeInterval: Int
    ) : this(context, type, sizeGear, keyMode, keyPressBean, zhjList, null, frequencyValue, combinationKeyMode, combinationKeyTimeInterval)

    /** A toolbar (its keys) or a key wheel (its wheel keys). */
    constructor(context: Context, type: Int, sizeGear: Int, keyPressBean: KeyPressBean?, vkList: List<*>?) :
        this(context, type, sizeGear, 0, keyPressBean, null, vkList, 0, 0, 0)

    /** A mouse key or a rule-less pad key. */
    constructor(context: Context, type: Int, sizeGear: Int, keyMode: Int, frequencyValue: Int, keyPressBean: KeyPressBean?) :
        this(context, type, sizeGear, keyMode, keyPressBean, null, null, frequencyValue, 0, 0)

    /** A rocker or a direction key. */
    constructor(context: Context, type: Int, sizeGear: Int, keyPressBean: KeyPressBean?) :
        this(context, type, sizeGear, 0, keyPressBean, null, null, 0, 0, 0)

    fun setOnConfigVkListener(listener: OnConfigVkListener?) {
        onConfigVkListener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.sdk_popup_config_virtual_key

    override fun onCreate() {
        super.onCreate()
        val seekBar = findViewById<SeekBar>(R.id.size_gear_sb)
        seekBar.progress = (sizeGear - 1).coerceIn(0, seekBar.max)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) onConfigVkListener?.onWheelSizeChoose(progress + 1)
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}

            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })
        findViewById<CheckBox>(R.id.intercept_cb).setOnCheckedChangeListener { _, isChecked ->
            onConfigVkListener?.onInterceptTouch(isChecked)
        }
        findViewById<View>(R.id.ok_tv).setOnClickListener {
            if (vkList != null && vkList.all { it is WheelVk }) {
                onConfigVkListener?.onWheelKeyChoose(keyPressBean, vkList.filterIsInstance<WheelVk>().toMutableList())
            }
            dismiss()
        }
    }
}
