/*
 * Shows a centered dialog whose message and change-button label come from the caller. It offers
 * change_fl, exit_fl, cs_tv and an optional close icon, and each of them reports to one
 * ClickListener and then dismisses the dialog. showPopup builds it with XPopup's status and
 * navigation bar options turned off. It also ignores outside taps and the back key, so the user
 * can leave only through one of those controls.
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
import com.lxj.xpopup.XPopup

class ModifyWhitePopup(
    context: Context,
    private val message:String,
    private val changeText:String,
    private val isShowCloseIcon:Boolean = false
) :  CenterPopupView(context),View.OnClickListener{
    // 点击回调
    private var myClickListener:ClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_modify_white
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.game_popup_width)
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.message_tv).text = message
        findViewById<TextView>(R.id.change_tv).text = changeText
        val closeIconIv = findViewById<ImageView>(R.id.close_iv)
        // When isShowCloseIcon is false (the default), the close icon is GONE. That leaves
        // change_fl, exit_fl and cs_tv as the only controls that can close the dialog.
        if(isShowCloseIcon){
            closeIconIv.visibility = View.VISIBLE
        }else{
            closeIconIv.visibility = View.GONE
        }
        findViewById<FrameLayout>(R.id.change_fl).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.exit_fl).setOnClickListener(this)
        findViewById<TextView>(R.id.cs_tv).setOnClickListener(this)
        closeIconIv.setOnClickListener(this)
    }

    /**
     * All four controls share this handler, so the listener gets the tapped view and must branch
     * on its id. dismiss runs after the callback whether or not a listener was set.
     */
    override fun onClick(view: View?) {
        myClickListener?.onClick(view)
        dismiss()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        myClickListener = onClickListener
    }

    private val viewCache:MutableMap<Int,View> = mutableMapOf()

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


    fun showPopup() {
        XPopup.Builder(context)
            .hasStatusBar(false)
            .hasNavigationBar(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(this)
            .show()
    }
}
