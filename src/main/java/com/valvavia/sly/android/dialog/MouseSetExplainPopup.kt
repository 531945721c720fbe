/*
 * Shows a centered dialog, capped in both width and height, that plays an image loaded from
 * webpResId through AnimUtil. It closes when ok_tv is tapped. showPopup opens it with outside taps
 * and the back key disabled, so ok_tv is the only way for the user to close it.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.AnimUtil
import com.lxj.xpopup.XPopup

class MouseSetExplainPopup(
    context: Context,
    private val webpResId: Int
):  CenterPopupView(context) {

    private val viewCache:MutableMap<Int,View> = mutableMapOf()

    /**
     * Returns the cached view for idRes if there is one. Otherwise it calls findViewById and
     * stores the result only when it is not null, so a missing id is looked up again on the next
     * call. clearViewCache empties the cache.
     */
    fun <T> vId(idRes: Int): T? where T: View {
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

    override fun getImplLayoutId(): Int {
        return R.layout.popup_mouse_set_explain
    }

    /**
     * Caps the dialog height at popup_my_key_list_height, so a tall image cannot make the popup
     * grow past that size.
     */
    override fun getMaxHeight(): Int {
        return resources.getDimensionPixelSize(R.dimen.popup_my_key_list_height)
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.game_popup_width)
    }

    override fun onCreate() {
        super.onCreate()
        //加载图片资源
        val explainIv = findViewById<SimpleDraweeView>(R.id.explain_img)
        AnimUtil.playFromResId(explainIv, webpResId)

        findViewById<TextView>(R.id.ok_tv).setOnClickListener {
            dismiss()
        }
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
