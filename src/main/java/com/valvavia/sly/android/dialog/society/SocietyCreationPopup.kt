/*
 * A centered popup that shows explanatory text read from the disk cache under the key
 * society_creation_explain, in a view that can scroll. Callers open it through showWithCallback,
 * which attaches an optional XPopupCallback and returns the same instance so calls can be chained.
 * isShow reports the popup as shown when either the base state says so or the showing flag is set,
 * and beforeDismiss clears that flag.
 */
package com.valvavia.sly.android.dialog.society

import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.BaseCenterPopupView
import com.lxj.xpopup.interfaces.XPopupCallback

class SocietyCreationPopup : BaseCenterPopupView {
    var showing = false
    val TAG = "SocietyCreationPopup"
    val hostActivity: Activity
    constructor(hostActivity: Activity): super(hostActivity){
        this.hostActivity = hostActivity
    }
    override fun isShow(): Boolean {
        return super.isShow() || showing
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        showing = false
    }

    fun showWithCallback(popupCallback: XPopupCallback? = null): SocietyCreationPopup {
        XPopup.Builder(hostActivity)
            .setPopupCallback(popupCallback)
            .asCustom(this).show()
        return this
    }

    override fun onCreate() {
        super.onCreate()
        val explainText =
            CacheDiskUtils.getInstance().getString("society_creation_explain", "")
        Log.i(TAG, "society_creation_explain= $explainText")
        findViewById<TextView>(R.id.content)?.apply {
            // This lets explanations too long for the popup scroll inside the TextView.
            movementMethod = ScrollingMovementMethod()
            text = explainText
        }

    }

    override fun onDismiss2() {

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_society_creation
    }
}
