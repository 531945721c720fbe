/*
 * Shows a left-side drawer where the user picks a game area and then one of its nodes, starting
 * from currentSelectedBooster when one is given. onCreate fills the header texts, builds the area
 * list, and builds the node list for the preselected area. An area tap rebuilds the node list
 * through showNodeList. A node tap stores that node in currentSelectedBooster, which
 * getSelectedBooster later returns. The close and boost buttons both forward their clicks to the
 * ClickListener set through setOnMyClickListener, so the listener must tell them apart by the
 * clicked view.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.DrawerPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.valvavia.sly.android.adapter.AccNodeAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.AccAreaAdapter
import com.valvavia.sly.android.bean.GameBoosterBean
import com.valvavia.sly.android.util.GameToast
import com.lxj.xpopup.XPopup

/**
 * 游戏页加速器选择 Popup
 */
class GameBoosterPopup(
    activity: Activity,
    private val gameBoosterList: ArrayList<GameBoosterBean>,
    private var currentSelectedBooster: GameBoosterBean? = null
) : DrawerPopupView(activity), View.OnClickListener {
    
    /**
     * Holds views by id for getCachedView; Kotlin's getOrPut treats a stored null as absent, so an
     * id that was not found is looked up again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Receives the clicks of both buttons; while this is null, clicks are dropped.
     */
    private var clickListener: ClickListener? = null
    
    override fun getImplLayoutId(): Int = R.layout.popup_game_booster
    
    override fun onCreate() {
        super.onCreate()
        
        // This runs before the lists are built, so the header reflects the booster passed to the
        // constructor.
        refreshInfoViews()
        
        // 初始化区服列表
        val selectedParentIndex = getSelectedAreaIndex()
        findViewById<RecyclerView>(R.id.area_rv).apply {
            layoutManager = LinearLayoutManager(context)
            // selectedParentIndex is handed to the adapter as its initially highlighted row.
            val zoneServerAdapter = AccAreaAdapter(R.layout.item_zone_server_view, gameBoosterList, selectedParentIndex)
            zoneServerAdapter.setOnItemClickListener { adapter, view, position ->
                onAreaItemClick(zoneServerAdapter, this@GameBoosterPopup, adapter, view, position)
            }
            adapter = zoneServerAdapter
        }
        
        // 初始化线路列表
        showNodeList(gameBoosterList[selectedParentIndex].nodeList)
        
        // 关闭按钮
        findViewById<TextView>(R.id.close_booster_tv).setOnClickListener(this)
        // 一键加速/切换线路按钮
        findViewById<TextView>(R.id.booster_btn).setOnClickListener(this)
    }
    
    /**
     * Returns the first area whose areaId equals that of currentSelectedBooster, or 0 when none
     * matches; with no current booster, a row matches only if its own areaId is null.
     */
    private fun getSelectedAreaIndex(): Int {
        gameBoosterList.forEachIndexed { index, zoneServer ->
            if (currentSelectedBooster?.areaId == zoneServer.areaId) return index
        }
        return 0
    }
    
    private fun onAreaItemClick(
        zoneServerAdapter: AccAreaAdapter,
        popup: GameBoosterPopup,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The highlight moves to the tapped area, but currentSelectedBooster does not change until
        // a node is tapped.
        zoneServerAdapter.setSelectedPosition(position)
        // Rebuilds the node list with a new adapter, so its preselection comes from
        // findSelectedNodeIndex against the current booster.
        popup.showNodeList(zoneServerAdapter.data[position].nodeList)
        zoneServerAdapter.notifyDataSetChanged()
    }
    
    /**
     * Each call replaces the node RecyclerView's layout manager and adapter. A null nodeList gives
     * the adapter a null data list.
     */
    fun showNodeList(nodeList: List<GameBoosterBean>?) {
        findViewById<RecyclerView>(R.id.node_rv).apply {
            layoutManager = LinearLayoutManager(context)
            val serverDetailAdapter = AccNodeAdapter(
                R.layout.item_server_detail_view,
                nodeList?.toMutableList(),
                findSelectedNodeIndex(nodeList)
            )
            serverDetailAdapter.setOnItemClickListener { adapter, view, position ->
                onNodeItemClick(serverDetailAdapter, this@GameBoosterPopup, adapter, view, position)
            }
            adapter = serverDetailAdapter
        }
    }
    
    private fun onNodeItemClick(
        serverDetailAdapter: AccNodeAdapter,
        popup: GameBoosterPopup,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        serverDetailAdapter.setSelectedPosition(position)
        // This is the only place where the selection changes after construction; the header texts
        // are not refreshed here.
        popup.currentSelectedBooster = serverDetailAdapter.data[position]
        serverDetailAdapter.notifyDataSetChanged()
    }
    
    /**
     * A node counts as selected only when both its areaId and its nodeId equal the current
     * booster's. For example, a match at index 2 returns 2; no match, or a null list, returns -1,
     * which getSelectedBooster treats as nothing chosen.
     */
    fun findSelectedNodeIndex(nodeList: List<GameBoosterBean>?): Int {
        nodeList?.forEachIndexed { index, serverDetail ->
            if (currentSelectedBooster?.areaId == serverDetail.areaId && currentSelectedBooster?.nodeId == serverDetail.nodeId) {
                return index
            }
        }
        return -1
    }
    
    fun getSelectedBooster(): GameBoosterBean? {
        // The cast assumes onCreate has already run, because only showNodeList installs an
        // AccNodeAdapter on node_rv.
        if ((findViewById<RecyclerView>(R.id.node_rv).adapter as AccNodeAdapter).getSelectedPosition() == -1) {
            GameToast.showUnusualToast("请选择游戏线路")
            return null
        }
        return currentSelectedBooster
    }
    
    /**
     * XPopup.Builder attaches this instance to the activity as a drawer sliding in from the left,
     * with no status-bar shadow.
     */
    fun showPopup() {
        XPopup.Builder(activity)
            .popupPosition(PopupPosition.Left)
            .hasStatusBarShadow(false)
            .hasNavigationBar(false)
            .asCustom(this)
            .show()
    }
    
    /**
     * Switches all five texts between two states: off, with the booster name and close button
     * hidden, or on, with the area and node names shown.
     */
    fun refreshInfoViews() {
        val tipTv = findViewById<TextView>(R.id.info_tv)
        val boosterTv = findViewById<TextView>(R.id.game_booster_tv)
        val closeBoosterTv = findViewById<TextView>(R.id.close_booster_tv)
        val navManagerBtn = findViewById<TextView>(R.id.booster_btn)
        val messageTv = findViewById<TextView>(R.id.message_tv)
        
        if (currentSelectedBooster == null) {
            tipTv.text = "游戏加速已关闭，可点击「一键加速」开启"
            navManagerBtn.text = "一键加速"
            messageTv.text = "选择游戏区服和线路，点击「一键加速」可开启加速器"
            boosterTv.visibility = View.GONE
            closeBoosterTv.visibility = View.GONE
        } else {
            tipTv.text = "当前节点："
            navManagerBtn.text = "切换线路"
            boosterTv.text = "${currentSelectedBooster?.areaName} | ${currentSelectedBooster?.nodeName}"
            messageTv.text = "选择游戏区服和线路，点击「切换线路」可切换加速器"
            boosterTv.visibility = View.VISIBLE
            closeBoosterTv.visibility = View.VISIBLE
        }
    }
    
    fun getCachedView(viewId: Int): View? =
        viewCache.getOrPut(viewId) { findViewById<View?>(viewId) }
    
    fun clearViewCache() {
        viewCache.clear()
    }
    
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
    }
    
    fun setOnMyClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }
}
