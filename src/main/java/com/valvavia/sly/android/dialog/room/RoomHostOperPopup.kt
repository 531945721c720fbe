/*
 * Shows a centred option sheet with two fixed rows, an optional third row and a cancel button. The
 * constructor stores the three labels, and onCreate writes them into the layout. Every click,
 * including cancel, passes the clicked view to the listener that was set and then dismisses the
 * popup.
 */
package com.valvavia.sly.android.dialog.room

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import callback.ClickListener

class RoomHostOperPopup : CenterPopupView, View.OnClickListener {

    private var oper1Text = ""
    private var oper2Text = ""
    private var oper3Text = ""
    /**
     * This stays null until setOnMyClickListener is called; a click with no listener only
     * dismisses.
     */
    private var operListener: ClickListener? = null

    constructor(context: Context,oper1Text:String,oper2Text:String,oper3Text:String) : super(context) {
        this.oper1Text = oper1Text;
        this.oper2Text = oper2Text;
        this.oper3Text = oper3Text;
    }

    override fun getImplLayoutId(): Int = R.layout.popup_room_host_oper

    override fun onCreate() {
        super.onCreate()

        val cancelTv = findViewById<TextView>(R.id.cancel_tv)
        val oper1Tv = findViewById<TextView>(R.id.tv_oper1)
        val oper2Tv = findViewById<TextView>(R.id.tv_oper2)
        val oper3Tv = findViewById<TextView>(R.id.tv_oper3)
        val ll_oper1Tv = findViewById<LinearLayout>(R.id.ll_oper1)
        val ll_oper2Tv = findViewById<LinearLayout>(R.id.ll_oper2)
        val ll_oper3Tv = findViewById<LinearLayout>(R.id.ll_oper3)

        oper1Tv.text = oper1Text
        oper2Tv.text = oper2Text
        // The third row's text and visibility change only when oper3Text is non-empty; otherwise
        // the row keeps its layout state. The visibility it takes is the popup's own.
        if(!TextUtils.isEmpty(oper3Text)){
            oper3Tv.text = oper3Text
            ll_oper3Tv.visibility = visibility
        }
        cancelTv.setOnClickListener(this)
        ll_oper1Tv.setOnClickListener(this)
        ll_oper2Tv.setOnClickListener(this)
        ll_oper3Tv.setOnClickListener(this)
    }

    fun setOnMyClickListener(onClickListener: ClickListener){
        this@RoomHostOperPopup.operListener = onClickListener
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.host_oper_popup_width)
    }

    /**
     * Cancel comes through here as well, so the listener has to check the view's id to tell the
     * options apart.
     */
    override fun onClick(view: View?) {
        operListener?.onClick(view)
        dismiss();
    }
}
