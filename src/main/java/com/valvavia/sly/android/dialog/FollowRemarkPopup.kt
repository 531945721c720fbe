/*
 * Centered dialog for editing the remark kept for one user. onCreate prefills the input from the
 * remark database entry for userId. A text watcher then keeps the clear icon in step with the text
 * and trims input whose display width exceeds 14. Confirm rejects text that StringUtil.filterText
 * would change; otherwise it hands the raw text to onSureClickListener, hides the keyboard and
 * dismisses, while cancel only hides the keyboard and dismisses. The layout is picked from
 * darkTheme.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.TextWidthUtil
import com.valvavia.sly.android.util.GameToast
import kotlinx.android.synthetic.main.popup_update_remark.*

@SuppressLint("ViewConstructor")
class FollowRemarkPopup(context: Context, var userId: Long = 0L, val darkTheme: Boolean = Theme.DARK.ordinal == Theme.darkOrdinal): CenterPopupView(context),RequestLoadingCallback {

    /**
     * 确定监听器
     */
    var onSureClickListener: ((remark: String) -> Unit)? = null
    // Invoked from onDismiss, so it runs after confirm and cancel alike; nothing in this popup
    // writes the remark back to the database.
    var onDismissListener: (() -> Unit)? = null


    override fun onCreate() {
        super.onCreate()
        //初始化备注信息
        val remark = RemarkDBManager.getInstance()?.findByUserId(userId)?.remark ?: ""
        et_input.setText(remark)
        et_input.setSelection(remark.length)
        iv_clean.visibility = if(remark.isNotEmpty()) View.VISIBLE else View.GONE
        et_input.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let{
                    iv_clean.visibility = if(s.isNotEmpty()) View.VISIBLE else View.GONE
                    //检查长度
                    try {
                        // Only the last character is dropped, not the one at the cursor. Because
                        // setText fires this watcher again, a paste that overshoots is trimmed one
                        // character per pass, with a toast each time, until the width is 14 or
                        // less.
                        if(TextWidthUtil.displayWidth(s.toString()) > 14){
                            val invalidChars = s.subSequence(0,s.length-1).toString()
                            et_input.setText(
                                invalidChars
                            )
                            // setText moves the cursor to the start, so it is put back at the end
                            // of the trimmed text.
                            et_input.setSelection(et_input.text?.length?:0)
                            GameToast.showUnusualToast("长度超过最大限制了哦～")
                        }
                    }catch (exception: Exception){}

                }
            }
        })
        btn_cancel.setOnClickListener {
            onCancelClick(it)
        }
        btn_sure.setOnClickListener {
            onSureClick(it)
        }
        iv_clean.setOnClickListener {
            onCleanClick(it)
        }
    }

    private fun onCancelClick(view: View){
        //隐藏键盘
        KeyboardUtils.hideSoftInput(et_input)
        dismiss()
    }

    private fun onSureClick(view: View){
        val remark = et_input.text.toString()
        // The remark is accepted only when filterText returns it unchanged; any difference shows a
        // toast and keeps the popup open without calling the listener.
        val removeInvalidChars = StringUtil.filterText(remark)
        val originRemark = remark
        if(!TextUtils.equals(originRemark, removeInvalidChars)){
            GameToast.showUnusualToast("备注包含无效字符")
            return
        }

        onSureClickListener?.invoke(et_input.text.toString())
        //隐藏键盘
        KeyboardUtils.hideSoftInput(et_input)

        dismiss()
    }

    private fun onCleanClick(view: View){
        // This goes through the text watcher, which hides the clear icon again.
        et_input.setText("")
    }

    override fun getImplLayoutId(): Int {

        return if(darkTheme) R.layout.popup_update_remark_dark else R.layout.popup_update_remark
    }

    override fun getPopupHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getPopupWidth(): Int {
        return SizeUtils.dp2px(320f)
    }

    override fun onDismiss() {
        onDismissListener?.invoke()
    }
}
