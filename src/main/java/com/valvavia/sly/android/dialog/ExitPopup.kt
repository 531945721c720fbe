/*
 * Centered popup that asks for the "SG_app_exit" section image and opens itself only when that
 * section has at least one image. The response tagged which 1 lands in updateData, which stores
 * the bean in d and binds it. An ApiException on that request takes the same path with no data.
 * beforeShow binds d again, because the first bind in updateData runs before showExitDialog has
 * created the layout.
 */
package com.valvavia.sly.android.dialog

import android.os.Bundle
import android.widget.Button
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.lxj.xpopup.interfaces.XPopupCallback

class ExitPopup(
    val hostActivity: SlyActivity,
    val args: Bundle? = null
) :
    BaseCenterPopupView(hostActivity),
    RequestLoadingCallback {

    /**
     * Latest section result. Every which-1 response overwrites it, even with null.
     */
    var d: SectionImageBean? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_exit
    }

    override fun beforeShow() {
        super.beforeShow()
        bindImage()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<Button>(R.id.onessTv)?.setOnClickListener(this)
        findViewById<Button>(R.id.btnConfirm)?.setOnClickListener(this)

        findViewById<AnimViewWrapper>(R.id.anim_view)?.setOnClickListener(this)
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun start(which: Int) {
        super<RequestLoadingCallback>.start(which)
    }

    override fun requestData(which: Int) {
        HttpUtil.getSectionImage(this, "SG_app_exit", 1)
    }

    override fun isLoadingEnable(which: Int) = super<RequestLoadingCallback>.isLoadingEnable(which)

    override fun <T> updateData(data: ResponseItem<T>?, which: Int) {
        var shouldShowPopup = false
        if (which == 1) {
            // as? yields null for a missing body or a bean of another type, so the popup then
            // stays hidden.
            d = data?.data as? SectionImageBean
            shouldShowPopup = bindImage()
        }
        if (shouldShowPopup) {
            showExitDialog()
        }
    }

    override fun error(t: Throwable?, which: Int) {
        super<RequestLoadingCallback>.error(t, which)
        // Only an ApiException on request 1 is turned into an empty result. Other errors reach
        // just the default handler.
        if (t is ApiException) {
            if (which == 1) {
                updateData<Any>(null, which)
            }
        }
    }

    override fun end(which: Int) {
        super<RequestLoadingCallback>.end(which)
    }

    /**
     * Returns true only for a non-empty images list in d. A null argument keeps the stored d.
     * Example: images [] returns false.
     */
    fun bindImage(data: SectionImageBean? = null): Boolean {
        if (data != null) {
            d = data
        }
        d?.let {
            findViewById<AnimViewWrapper>(R.id.anim_view)?.let { imageView ->
                GlideImageLoader.instance.displayAnim(
                    imageView,
                    imageView.context,
                    d?.images?.firstOrNull()?.image,
                    0
                )
            }
        }
        return !d?.images.isNullOrEmpty()
    }

    fun showExitDialog(callback: XPopupCallback? = null) {
        // needLightSB defaults to true. Outside-touch and back dismissal stay on unless args sets
        // disableTouchOutside or disableOnBackPressed to true. A null args keeps every default.
        XPopup.Builder(context).setPopupCallback(callback)
            .isLightStatusBar(args?.getBoolean("needLightSB", true) ?: true)
            .dismissOnTouchOutside(args?.getBoolean("disableTouchOutside") != true)
            .dismissOnBackPressed(args?.getBoolean("disableOnBackPressed") != true)
            .asCustom(this).show()
    }
}
