/*
 * Builds a centered choice dialog whose labels, hint visibility and background depend on the
 * nullable type passed in, and forwards every tap on its close image and three action texts to one
 * caller-set listener before closing. The caller constructs it, optionally calls
 * setOnMyClickListener, then calls showPopup; the popup library inflates the layout from
 * getImplLayoutId and then runs onCreate. The check box writes its state straight to
 * SharedPreferenceUtil keyed by gameId, separately from any button press.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import callback.ClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.lxj.xpopup.XPopup

class SelfProvidAccountPopup(
    context: Context,
    private val type: Int?,
    private val gameId: Long
) : CenterPopupView(context),
    View.OnClickListener {
    /**
     * Null until setOnMyClickListener is called; while null, taps still close the dialog but
     * nothing is notified.
     */
    private var clickListener: ClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_self_provid_account
    }

    /**
     * Returns the dimension resource, converted to pixels, as the popup's maximum width.
     */
    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.game_popup_width)
    }

    override fun onCreate() {
        super.onCreate()
        val getAccountInfo = findViewById<TextView>(R.id.get_account_info)
        val getAccountTv = findViewById<TextView>(R.id.get_account_tv)
        val getAccountInfoMessage = findViewById<TextView>(R.id.get_account_info_message)
        val getAccountInfoMessageTwo = findViewById<TextView>(R.id.get_account_info_message_two)
        val bindAccountInfo = findViewById<TextView>(R.id.bind_account_info)
        val bindAccountTv = findViewById<TextView>(R.id.bind_account_tv)
        val bindAccountMessage = findViewById<TextView>(R.id.bind_account_info_message)
        // A null type, like any value other than -1 and -2, takes the else branch.
        when (type){
            -1 ->{
                getAccountInfo.setText("暂无账号")
                getAccountTv.setText("获取")
                getAccountInfoMessage.visibility = View.VISIBLE
                getAccountInfoMessageTwo.visibility = View.GONE
                bindAccountInfo.setText("已有账号")
                bindAccountTv.setText("绑定")
                bindAccountMessage.visibility = View.VISIBLE
                val selfLl = findViewById<LinearLayout>(R.id.self_ll)
                selfLl.setBackgroundResource(R.drawable.wxts_img_bg_big)
            }
            -2 ->{
                getAccountInfo.setText("已有账号")
                getAccountTv.setText("绑定")
                getAccountInfoMessage.visibility = View.GONE
                getAccountInfoMessageTwo.visibility = View.VISIBLE
                val bindLl = findViewById<LinearLayout>(R.id.bind_ll)
                bindLl.visibility = View.GONE
                val selfLl = findViewById<LinearLayout>(R.id.self_ll)
                selfLl.setBackgroundResource(R.drawable.wxts_img_bg)
            }
            else -> {
                getAccountInfo.setText("已有账号")
                getAccountTv.setText("绑定")
                getAccountInfoMessage.visibility = View.GONE
                getAccountInfoMessageTwo.visibility = View.VISIBLE
                bindAccountInfo.setText("免账号版本")
                bindAccountTv.setText("体验")
                bindAccountMessage.visibility = View.GONE
                val selfLl = findViewById<LinearLayout>(R.id.self_ll)
                selfLl.setBackgroundResource(R.drawable.wxts_img_bg_big)
            }
        }
        // All four views share this class as their listener, so onClick cannot tell them apart;
        // the caller's listener receives the tapped View and has to compare its id.
        findViewById<ImageView>(R.id.closeImg).setOnClickListener(this)
        getAccountTv.setOnClickListener(this)
        bindAccountTv.setOnClickListener(this)
        findViewById<TextView>(R.id.direct_go_tv).setOnClickListener(this)

        findViewById<CheckBox>(R.id.check_box).setOnCheckedChangeListener { buttonView,
                                                                            isChecked ->
            // 按游戏保存勾选状态
            SharedPreferenceUtil.setIgnoreSelfAccountStartGame(gameId, isChecked)
        }
    }

    /**
     * The listener runs first, while the popup is still showing, and dismissal follows even when
     * no listener is set.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    /**
     * Back press and outside touches are both turned off, so the user closes the dialog through
     * one of the four clickable views.
     */
    fun showPopup() {
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(this)
            .show()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }
}
