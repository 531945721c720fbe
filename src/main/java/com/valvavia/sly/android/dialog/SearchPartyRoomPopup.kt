/*
 * A centred popup that asks for a party room ID. The input field gets focus when the popup is
 * built. OK does nothing but show a toast while the field is empty. Otherwise it forwards the
 * click to the inherited mClickFastListener and dismisses. The soft keyboard is hidden twice on
 * the way out, once for the host window before dismissal and once for this view after.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ViewUtils
import com.lxj.xpopup.interfaces.XPopupCallback
import kotlin.math.roundToInt

class SearchPartyRoomPopup(val hostActivity: Activity) : BaseCenterPopupView(hostActivity) {

    /**
     * The listener runs before dismiss, so it can still read getInput while the field exists.
     * Input made only of spaces is not empty and passes this check.
     */
    private fun handleOkClick(it: View) {
        if (TextUtils.isEmpty(getInput())) {
            GameToast.showUnusualToast("请输入房间ID")
            return
        }
        mClickFastListener?.onClick(it)
        dismiss()
    }

    /**
     * Returns this so a caller can keep the popup reference in one expression.
     */
    fun showWithCallback(popupCallback: XPopupCallback? =null):SearchPartyRoomPopup {
        XPopup.Builder(hostActivity)
            .setPopupCallback(popupCallback)
            .asCustom(this)
            .show()
        return this
    }
    override fun onCreate() {
        super.onCreate()
        // Cancel goes to the onClick of the base class, while OK goes through handleOkClick.
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(this)
        findViewById<EditText>(R.id.et_search_content).requestFocus()
        findViewById<TextView>(R.id.ok_tv).setOnClickListener {
            handleOkClick(it)
        }
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        KeyboardUtils.hideSoftInput(hostWindow)
    }

    public override fun onDismiss() {
        KeyboardUtils.hideSoftInput(this)
        super.onDismiss()
    }

    /**
     * Gives null when the field is not found. handleOkClick treats that the same as an empty
     * string.
     */
    fun getInput(): String? {
     return   findViewById<EditText>(R.id.et_search_content)?.text?.toString()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_search_party_room
    }
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun findCachedViewById(viewId: Int): View? {
       return  viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }



    /**
     * Set equal to the computed width so the popup cannot grow past it.
     */
    override fun getMaxWidth(): Int {
        return popupWidth
    }

    /**
     * Scales the shorter screen edge by 320/360. For example, a minEdge of 1080 gives 1080 / 360 ×
     * 320 = 960 pixels.
     */
    override fun getPopupWidth(): Int {
        return (ViewUtils.minEdge / 360f * 320f).roundToInt()
    }
}
