/*
 * Centered popup that shows the explain text in its description view and closes from its dismiss
 * button. Both are set up once in onCreate, so changing explain afterwards does not update the
 * text already shown.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.RequestLoadingCallback

@SuppressLint("ViewConstructor")
class GameSignExplainPopup(
    context: Context,
    var explain: String
) : CenterPopupView(context), RequestLoadingCallback {

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.btn_dismiss)?.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_desc)?.text = explain
    }


    override fun getImplLayoutId(): Int  = R.layout.popup_game_sign_explain

}
