/*
 * Shows a centered confirmation popup that displays the image at the given path and offers cancel
 * and ok buttons. Both buttons share one click handler, which passes the tapped view to the
 * registered listener and then closes the popup. Views are found through a small id-keyed cache
 * instead of repeated lookups.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader

open class ChangeAvatarConfirmPopup(context: Context, private val path: String?) : CenterPopupView(context),
    View.OnClickListener {

    private var clickListener: ClickListener? = null

    /**
     * Cancel and ok both land here, so the listener must tell them apart by the view's id; it runs
     * before dismiss, and the popup closes even when no listener is set.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // The path may be null and is passed on unchanged to the loader.
        GlideImageLoader.instance
            .displayPlaceholder(
                context,
                path,
                getCachedView(R.id.riv_avatar) as RoundedImageView
            )

        (getCachedView(R.id.btn_cancel) as Button).setOnClickListener(this)
        (getCachedView(R.id.btn_ok) as Button).setOnClickListener(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_change_avatar_confirm
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    fun setOnMyClickListener(onClickListener: ClickListener){
        this.clickListener = onClickListener
    }

    //region viewbinding like

        private val viewCache = mutableMapOf<Int, View>()

        fun clearViewCache() {
            viewCache.clear()
        }

        /**
         * A found view is stored under its id; when findViewById returns null, the non-local
         * return gives null without storing an entry, so a later call searches again.
         */
        fun getCachedView(resId: Int): View? =
            viewCache.getOrPut(resId) { findViewById<View?>(resId) ?: return null }
    //endregion
}
