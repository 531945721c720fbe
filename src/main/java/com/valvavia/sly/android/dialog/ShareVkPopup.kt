/*
 * A bottom sheet with a close icon and three option views, sx_tv, st_tv and qz_tv. A tap on any of
 * them is passed to the listener and then dismisses the sheet. existSociety decides whether st_tv
 * is shown. showPopup turns off dragging and both back-press and outside-touch dismissal, and runs
 * the popup in view mode.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import callback.ClickListener
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.lxj.xpopup.XPopup

/**
 * 分享虚拟按键弹窗
 */
class ShareVkPopup(
    context: Context,
    private val existSociety: Boolean,
) : BottomPopupView(context), View.OnClickListener {
    private val viewCache = mutableMapOf<Int, View>()

    private var onMyClickListener: ClickListener? = null

    fun setOnMyClickListener(onClickListener: ClickListener) {
        onMyClickListener = onClickListener
    }

    /**
     * The listener gets the tapped view and can branch on its id.
     */
    override fun onClick(v: View?) {
        onMyClickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.img_close).setOnClickListener(this)
        findViewById<View>(R.id.sx_tv).setOnClickListener(this)
        // st_tv gets its listener even when it is hidden below; GONE keeps it from being tapped.
        findViewById<View>(R.id.st_tv).setOnClickListener(this)
        findViewById<View>(R.id.qz_tv).setOnClickListener(this)
        // GONE rather than INVISIBLE, so the hidden option takes no space in the layout.
        if (existSociety) {
            findViewById<View>(R.id.st_tv).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.st_tv).visibility = View.GONE
        }
    }

    /**
     * With dragging, back-press and outside touches all disabled, only the four wired views close
     * the sheet.
     */
    fun showPopup() {
        XPopup.Builder(context)
            .enableDrag(false)
            .isViewMode(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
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

    override fun getImplLayoutId(): Int {
        return R.layout.popup_share_vk
    }
}
