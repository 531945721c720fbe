/*
 * Shows a centered XPopup dialog with modify_fl, restart_fl, cs_tv and close_iv controls. Each tap
 * is forwarded to the one registered ClickListener and then closes the dialog. onCreate wires all
 * four views to the same onClick, so the listener must tell them apart by view id.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R

class ModifyPopup(context: Context,val needRestart: Boolean = true) :  CenterPopupView(context),View.OnClickListener{
    // 点击回调
    private var myClickListener:ClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_modify
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.game_popup_width)
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<FrameLayout>(R.id.modify_fl).setOnClickListener(this)
        val restartFl = findViewById<FrameLayout>(R.id.restart_fl)
        // When needRestart is false, the restart button is set to GONE rather than INVISIBLE, so
        // it takes up no space in the layout and cannot receive taps.
        if(needRestart){
            restartFl.visibility = View.VISIBLE
        }else{
            restartFl.visibility = View.GONE
        }
        restartFl.setOnClickListener(this)
        findViewById<TextView>(R.id.cs_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.close_iv).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        myClickListener?.onClick(view)
        dismiss()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        myClickListener = onClickListener
    }

    private val viewCache:MutableMap<Int,View> = mutableMapOf()

    /**
     * Looks up a view once with findViewById and reuses the cached instance after that. A lookup
     * that returns null is not stored, so a missing id is searched again on every call.
     */
    fun <T : View> vId(idRes: Int): T? {
        // 从缓存中尝试获取视图
        val cachedView = viewCache[idRes]
        if(cachedView != null){
            return cachedView as T
        }else{
            // 缓存未命中，从布局中查找视图并缓存
            val foundView = findViewById<T>(idRes)
            if(foundView != null){
                viewCache[idRes] = foundView
            }
            return foundView
        }
    }

    // 清空缓存
    fun clearViewCache() {
        viewCache.clear()
    }
}
