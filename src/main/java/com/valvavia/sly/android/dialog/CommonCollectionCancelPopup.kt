/*
 * A bottom popup with two tappable rows; either tap is handed to the listener from
 * setOnMyClickListener, and then the popup closes.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import callback.ClickListener
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R

open class CommonCollectionCancelPopup(context: Context) : BottomPopupView(context), View.OnClickListener {

    private var onMyClickListener: ClickListener? = null

    /**
     * The listener gets the tapped view, so it tells the two rows apart by id; the popup is
     * dismissed whether or not a listener is set.
     */
    override fun onClick(v: View?) {
        onMyClickListener?.onClick(v)
        dismiss()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_collection_cancel
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RelativeLayout>(R.id.collection_cancel).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.iv_cancel).setOnClickListener(this)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        onMyClickListener = onClickListener
    }
}
