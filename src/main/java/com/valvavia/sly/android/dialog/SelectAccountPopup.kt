/*
 * A centred XPopup dialog that lists stored accounts and reports the user's choice through
 * AccountSelectListener. onCreate copies data into a mutable list for the adapter. It wires row
 * taps to onAccountSelected and a footer item to onAddAccount. Each of these, like the close icon,
 * then dismisses the dialog. The listener is read at click time, so it can be set before or after
 * showPopup, and with none set the taps only dismiss.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DebouncedClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.AssistantAdapter
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.lxj.xpopup.XPopup

class SelectAccountPopup(context: Context, private val data: List<MyAccountDBInfo>?) : CenterPopupView(context) {

    private var listener: AccountSelectListener? = null

    interface AccountSelectListener {
        fun onAccountSelected(account: MyAccountDBInfo)
        fun onAddAccount()
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismiss()
            }
        })

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A null data list becomes an empty one, so the adapter shows just the footer; otherwise
        // toMutableList gives the adapter its own copy of the caller's list.
        val list =
            if (data == null) mutableListOf<MyAccountDBInfo>() else data!!.toMutableList()
        val adapter = AssistantAdapter(R.layout.item_gun_view, list, 1)
        // position indexes adapter.data, and the listener is told about the account before the
        // dialog closes.
        adapter.setOnItemClickListener { _, _, position ->
            listener?.onAccountSelected(adapter.data[position])
            dismiss()
        }
        // Inflated without a parent because the view is handed to the adapter as its footer rather
        // than attached here.
        val footView = LayoutInflater.from(context).inflate(R.layout.footer_view_v7, null)
        val tvItem = footView.findViewById<TextView>(R.id.item_tv)
        tvItem.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                listener?.onAddAccount()
                dismiss()
            }
        })
        adapter.setFooterView(footView) // 设置Footer布局
        recyclerView.adapter = adapter


    }

    /**
     * Outside taps and the back key do not close it, so the close icon, a row or the footer are
     * the user's ways out; isDestroyOnDismiss(false) keeps this instance after dismissal.
     */
    fun showPopup() {
        XPopup.Builder(context).dismissOnTouchOutside(false)
            .dismissOnBackPressed(false).isDestroyOnDismiss(false).hasShadowBg(false)
            .asCustom(this).show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_select_account
    }

    /**
     * Width and height are capped by dimension resources, so the list scrolls inside a fixed box.
     */
    override fun getMaxHeight(): Int {
        return resources.getDimensionPixelSize(R.dimen.select_account_popup_height)
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.select_account_popup_width)
    }

    fun setOnSelectAccountClickListener(onClickListener: AccountSelectListener) {
        this.listener = onClickListener
    }


}
