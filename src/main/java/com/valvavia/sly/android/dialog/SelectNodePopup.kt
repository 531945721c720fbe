/*
 * A centred dialog for picking a game server node. onCreate starts a background ping of each
 * available node, wires confirm and cancel, and fills a list. In it, tapping an available row
 * toggles a single selection through each NodeBean's bCheck flag. Confirm reads those flags,
 * stores the chosen id in the in-memory cache under game_start_select_node_id, and only then
 * forwards the click and dismisses. Ping results write pingDelay into the same NodeBean objects
 * and redraw the list on the UI thread.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SelectNodeAdapter
import com.valvavia.sly.android.bean.NodeBean
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.PingExecutor
import com.lxj.xpopup.XPopup
import java.util.concurrent.Executors

class SelectNodePopup(context: Context, private val nodelist: List<NodeBean>) :
    BaseCenterPopupView(context, false), View.OnClickListener {

    private var clickListener: ClickListener? = null

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.btn_confirm) {
            // The row logic keeps at most one node checked, so this loop finds that one; selectID
            // stays 0 only when none is checked.
            var bCheck = false
            var selectID: Long = 0
            nodelist.forEach {
                if (it.bCheck) {
                    bCheck = true
                    selectID = it.id
                }
            }
            // With nothing selected, the dialog stays open and the click listener is not called.
            if (!bCheck) {
                GameToast.showUnusualToast("请选择游戏区服")
                return
            }
            // Stored before the listener runs, so the listener can read the chosen id from the
            // cache.
            CacheMemoryStaticUtils.put("game_start_select_node_id", selectID)

        }
        // Cancel reaches here directly, so it forwards and dismisses without any selection check.
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()

        // start ping
        startPingTest()

        findViewById<Button>(R.id.btn_confirm).setOnClickListener(this)
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = SelectNodeAdapter(R.layout.item_select_node, nodelist)
        adapter.addChildClickViewIds(R.id.ll_select_node_main)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ll_select_node_main -> {
                    // Rows whose status is not 1 ignore taps.
                    if (adapter.data[position].status == 1) { // 仅可用节点可选
                        // Tapping an unchecked row clears every flag and checks it, so checked A
                        // then tapped B leaves only B checked; tapping the checked row clears it,
                        // leaving none.
                        if (!adapter.data[position].bCheck) {
                            adapter.data.forEach {
                                it.bCheck = false
                            }
                            adapter.data[position].bCheck = true
                        } else {
                            adapter.data[position].bCheck = false
                        }
                        // The whole list is redrawn because the previously checked row may be
                        // anywhere.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
        recyclerView.adapter = adapter

    }

    fun showPopup() {
        XPopup.Builder(context)
            .isDestroyOnDismiss(false)
            .hasShadowBg(false)
            .asCustom(this).show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_node
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.clickListener = onClickListener
    }

    fun startPingTest() {
        // With an empty list no thread is created.
        if (nodelist.size <= 0) return

        // A single worker runs the pings one node after another in list order; shutdown lets this
        // task finish but takes no new ones.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            for (node in nodelist) {
                // only ping if node is available and pingIp is not empty
                if (node.status == 1 && !TextUtils.isEmpty(node.pingIp)) {
                    // Only positive delays are stored, so a node whose ping reports zero or less
                    // keeps its old pingDelay.
                    PingExecutor({ delay ->
                        if (delay > 0) {
                            node.pingDelay = delay.toLong()
                            (context as Activity).runOnUiThread {
                                val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
                                recyclerView?.adapter?.notifyDataSetChanged()
                            }
                        }
                    }, 1).ping(node.pingIp, false)
                }
            }
        }
        executor.shutdown()
    }

}
