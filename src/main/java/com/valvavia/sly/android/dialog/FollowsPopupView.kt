/*
 * Bottom sheet of follow actions whose remark row and divider appear only when showRemark is
 * passed to the constructor. onCreate labels the special-follow entry from special and registers
 * this view on all four entries. Click handling for those entries comes from BaseBottomPopupView.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R

class FollowsPopupView : BaseBottomPopupView {

    /**
     * Read once in onCreate, so it must be set before onCreate runs. True labels the entry with
     * 移出, false with 加入.
     */
    var special: Boolean = true
    var showRemark = false

    constructor(context: Context, showRemark: Boolean = false) : super(context, true) {
        this.showRemark = showRemark
    }


    override fun onCreate() {
        super.onCreate()
        if (showRemark) {
            findViewById<TextView>(R.id.remark).visibility = View.VISIBLE
            findViewById<View>(R.id.remark_line).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.remark).visibility = View.GONE
            findViewById<View>(R.id.remark_line).visibility = View.GONE
        }

        findViewById<TextView>(R.id.special_follows).text =
            context.getString(R.string.st_special_follows, if (!special) "加入" else "移出")
        findViewById<TextView>(R.id.special_follows).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel_follows).setOnClickListener(this)
        findViewById<TextView>(R.id.remark).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel).setOnClickListener(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_follows
    }

}
