/*
 * Builds a bottom popup for picking room modes and up to five games, keeping the choice in
 * CacheMemoryStaticUtils under "multi_choose_room_mode" and "multi_choose_game". onCreate wires
 * the views, attaches GBCfgChooseAdapter to selectedGames, then restores any cached choice into
 * the toggles and the list. Mode toggles are plain TextView selection states, games leave the list
 * through each item's close icon, and reset clears both. Only confirm writes the state back to the
 * cache and posts a RefreshUIEvent aimed at RelayRoomFragment before dismissing.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.GBMultiChooseGameAct
import com.valvavia.sly.android.adapter.room.GBCfgChooseAdapter
import com.valvavia.sly.android.bean.GameLibraryBean.DataBean
import com.valvavia.sly.android.event.RefreshUIEvent
import com.valvavia.sly.android.fragment.RelayRoomFragment
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import org.greenrobot.eventbus.EventBus

/**
 * 开黑大厅配置
 */
class GroupBlackConfigPopup(context: Context) : BottomPopupView(context), View.OnClickListener , RequestLoadingCallback {


    /**
     * Views found by id are memoized here; a lookup that returns null is not stored, so it is
     * retried on the next call.
     */
    private var viewCache = mutableMapOf<Int, View?>()

    // 缓存View的方法
    private fun getCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View?>(viewId)?.also {
            viewCache[viewId] = it
        }
    }




    /**
     * Only the close image is registered with this listener, so any click arriving here just
     * dismisses the popup.
     */
    override fun onClick(v: View?) {
        dismiss()
    }

    /**
     * Every id looked up in onCreate must exist in this layout, since each cached view is cast
     * without a null check.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_group_black_main_cfg
    }

    /**
     * The selected state is the only record of the choice until onConfirmClicked reads it to build
     * the mode string.
     */
    private fun toggleRelayMode(view: View) {
        val tv = getCachedView(R.id.relay_mode_tv) as TextView
        tv.isSelected = !tv.isSelected
    }

    private fun toggleHelpMode(view: View) {
        val tv = getCachedView(R.id.help_mode_tv) as TextView
        tv.isSelected = !tv.isSelected
    }

    /**
     * Clears toggles and list and drops the cached games at once, but the cached mode stays until
     * confirm rewrites or removes it.
     */
    private fun onResetClicked(view: View) {
        (getCachedView(R.id.relay_mode_tv) as TextView).isSelected=false
        (getCachedView(R.id.help_mode_tv) as TextView).isSelected=false
        selectedGames.clear()
        adapter?.notifyDataSetChanged()
        CacheMemoryStaticUtils.remove("multi_choose_game")
        (getCachedView(R.id.rl_insert_picture_empty) as RelativeLayout).visibility=View.VISIBLE
    }

    /**
     * The position comes from the adapter, so it indexes selectedGames directly; the placeholder
     * check then runs on the hosting activity's UI thread.
     */
    private fun removeGameItem(chooseAdapter: GBCfgChooseAdapter, recyclerView: RecyclerView, baseAdapter: BaseQuickAdapter<*, *>, childView: View, position: Int) {
        selectedGames.removeAt(position)
        chooseAdapter.notifyDataSetChanged()
        var activity = recyclerView.context as BaseActivity
        activity?.apply {
            runOnUiThread {
              updateEmptyView(recyclerView)
            }
        }
    }

    /**
     * With fewer than five games left the add placeholder is shown again, looked up through the
     * hosting activity rather than the popup's cache. Example: removing one of five games leaves
     * four, so it becomes visible.
     */
    private fun updateEmptyView(recyclerView: RecyclerView) {
        if (selectedGames.size < 5) {
            recyclerView.context.let {
                (it as BaseActivity).findViewById<RelativeLayout>(R.id.rl_insert_picture_empty).visibility =
                    View.VISIBLE
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate() {
        super.onCreate()
        (getCachedView(R.id.close_img) as ImageView).setOnClickListener(this)
        (getCachedView(R.id.relay_mode_tv) as TextView).setOnClickListener { toggleRelayMode(it) }
        (getCachedView(R.id.help_mode_tv) as TextView).setOnClickListener { toggleHelpMode(it) }
        (getCachedView(R.id.iv_game_empty) as RoundedImageView).setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                GBMultiChooseGameAct.start(context)
            }
        })
        (getCachedView(R.id.btn_reset) as Button).setOnClickListener { onResetClicked(it) }

        val recyclerView = getCachedView(R.id.recycler_view) as RecyclerView
        recyclerView.apply {
            visibility = View.VISIBLE
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            // Inside recyclerView.apply, adapter means RecyclerView.adapter; the popup's own field
            // is set on the qualified line below.
            adapter = GBCfgChooseAdapter(R.layout.item_gb_cfg_choose, selectedGames).apply {
                addChildClickViewIds(R.id.iv_his_close)
                setOnItemChildClickListener { baseAdapter, childView, position ->
                    removeGameItem(
                        this,
                        recyclerView,
                        baseAdapter,
                        childView,
                        position
                    )
                }
                // Kept on the popup so refreshGameList can swap the list; restoreSelection runs
                // after this, otherwise adapter would still be null and restored games would not
                // reach the view.
                this@GroupBlackConfigPopup.adapter=this
            }
        }
        (getCachedView(R.id.btn_ok) as Button).setOnClickListener {onConfirmClicked(it)  }
        restoreSelection()
    }

    private fun restoreSelection() {
        // Mode is restored by substring: "2" selects relay and "4" selects help, so "2,4" selects
        // both.
        val mode = CacheMemoryStaticUtils.get("multi_choose_room_mode") as String?
        val game = CacheMemoryStaticUtils.get("multi_choose_game") as ArrayList<*>?
        if (!TextUtils.isEmpty(mode)) {
            (getCachedView(R.id.relay_mode_tv) as TextView).isSelected=mode!!.contains("2")
            (getCachedView(R.id.help_mode_tv) as TextView).isSelected=mode.contains("4")
        }
        if (game != null) {
            // 刷新RecyclerView的逻辑
            refreshGameList()
        }
    }

    private fun onConfirmClicked(view: View) {
        // Relay appends "2" and help appends ",4", so both give "2,4", help alone gives ",4" and
        // neither gives an empty string.
        val mode = StringBuilder().apply {
            if ((getCachedView(R.id.relay_mode_tv) as TextView).isSelected) append(2)
            if ((getCachedView(R.id.help_mode_tv) as TextView).isSelected) append(",4")
        }.toString()

        // An empty mode removes the key rather than storing an empty string.
        if (TextUtils.isEmpty(mode)) {
            CacheMemoryStaticUtils.remove("multi_choose_room_mode")
        } else {
            CacheMemoryStaticUtils.put("multi_choose_room_mode", mode)
        }

        // Only one to five games are stored and an empty list removes the key; the list object
        // itself goes into the cache, and refreshGameList copies it when reading back.
        if (selectedGames.size in 1..5) {
            CacheMemoryStaticUtils.put("multi_choose_game", selectedGames)
        } else {
            CacheMemoryStaticUtils.remove("multi_choose_game")
        }
        // Posted before dismiss; the event names RelayRoomFragment as its target class.
        EventBus.getDefault().post(RefreshUIEvent(RelayRoomFragment::class.java, 0x1112))
        dismiss()
    }



    private var selectedGames = arrayListOf<DataBean>()
    private var adapter: GBCfgChooseAdapter? = null

    /**
     * Replaces the list with a copy of the cached ArrayList, so later removals and resets leave
     * the cache alone until confirm; the adapter is handed the new list because it still holds the old one.
     */
    fun refreshGameList() {
        selectedGames =
            ArrayList(CacheMemoryStaticUtils.get<Any>("multi_choose_game") as ArrayList<DataBean>)
        // No games shows the placeholder, one to four leave its visibility as it was, and five or
        // more hide it below.
        if (selectedGames.size==0){
            (getCachedView(R.id.rl_insert_picture_empty) as RelativeLayout).visibility=View.VISIBLE
        }
        adapter?.setNewInstance(selectedGames)
        adapter?.notifyDataSetChanged()

        if (selectedGames.size>=5){
            (getCachedView(R.id.rl_insert_picture_empty) as RelativeLayout).visibility=View.GONE
        }

    }

    /**
     * These callback methods only forward to RequestLoadingCallback's default implementations,
     * naming that interface explicitly through the qualified super.
     */
    override fun end(tokenize: Int) {
        super<RequestLoadingCallback>.end(tokenize)
    }

    override fun error(error: Throwable?, tokenize: Int) {
        super<RequestLoadingCallback>.error(error, tokenize)
    }

    override fun isLoadingEnable(tokenize: Int): Boolean {
        return super<RequestLoadingCallback>.isLoadingEnable(tokenize)
    }

    override fun requestData(tokenize: Int) {
        super<RequestLoadingCallback>.requestData(tokenize)
    }

    override fun start(tokenize: Int) {
        super<RequestLoadingCallback>.start(tokenize)
    }

    override fun <T> updateData(data: ResponseItem<T>?, tokenize: Int) {
        super<RequestLoadingCallback>.updateData(data, tokenize)
    }



}
