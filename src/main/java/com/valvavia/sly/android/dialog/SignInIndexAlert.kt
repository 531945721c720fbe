/*
 * A centered sign-in alert as wide as the app window. onCreate puts the title into its text view
 * and routes the action button and close view to this popup, looking each view up through
 * findCachedView so it is cached. Either tap goes to the listener and then dismisses the alert.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.valvavia.sly.android.R

/**
 * 首页签到
 */
class SignInIndexAlert(context: Context, val title: String?) :
    CenterPopupView(context), View.OnClickListener {
    /**
     * Filled during onCreate, since all three lookups there go through findCachedView.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private var onMyClickListener: ClickListener? = null

    fun setOnMyClickListener(onClickListener: ClickListener) {
        onMyClickListener = onClickListener
    }

    /**
     * The button and the close view both come here; the listener tells them apart by the view id.
     */
    override fun onClick(v: View?) {
        onMyClickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        (findCachedView(R.id.sign_alert_title) as TextView).text = title
        (findCachedView(R.id.sign_alert_btn) as TextView).setOnClickListener(this)
        (findCachedView(R.id.sign_alert_close) as TextView).setOnClickListener(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_index_signin_alert
    }

    override fun getMaxWidth(): Int {
        // Using the app width as the cap lets the alert span the whole window width.
        return XPopupUtils.getAppWidth(context)
    }

    /** 快速findViewById，带有缓存 */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /** 清楚View缓存 */
    fun clearViewCache() {
        viewCache.clear()
    }
}
