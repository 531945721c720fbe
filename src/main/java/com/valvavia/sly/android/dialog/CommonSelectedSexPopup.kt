/*
 * Bottom sheet offering boy, girl and cancel in a light or dark layout; each tap goes to an
 * optional ClickListener and then closes the popup.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import callback.ClickListener
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R

open class CommonSelectedSexPopup(
    context: Context,
    val darkTheme: Boolean = Theme.DARK.ordinal == Theme.darkOrdinal,
) : BottomPopupView(context), View.OnClickListener {
    private var clickListener: ClickListener? = null

    override fun onClick(v: View?) {
        // Cancel takes this path too, so the listener must tell the three rows apart by view;
        // dismissal happens even with no listener set.
        clickListener?.onClick(v)
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return if (darkTheme) R.layout.dialog_common_selecte_sex_dark else R.layout.dialog_common_selecte_sex
    }

    override fun onCreate() {
        super.onCreate()
        (findCachedViewById(R.id.sex_selected_boy) as RelativeLayout).setOnClickListener(this)
        (findCachedViewById(R.id.sex_selected_girl) as RelativeLayout).setOnClickListener(this)
        (findCachedViewById(R.id.sex_selected_cancel) as RelativeLayout).setOnClickListener(this)
    }

    fun setOnMyClickListener(clickListener: ClickListener) {
        // Replaces any earlier listener.
        this.clickListener = clickListener
    }

    private val viewCache = mutableMapOf<Int, View?>()
    open fun findCachedViewById(id: Int): View? {
        return viewCache[id]
            ?: let {
                findViewById<View>(id)?.also {
                    viewCache[id] = it
                }
            }
    }

    open fun clearViews() {
        viewCache.clear()
    }
}
