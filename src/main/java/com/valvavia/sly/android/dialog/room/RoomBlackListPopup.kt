/*
 * A bottom sheet that shows one list of users in a single-column grid. It picks the black-list
 * adapter or the online-user adapter given to its constructor and sets a matching title. Tapping
 * the close icon dismisses the sheet.
 */
package com.valvavia.sly.android.dialog.room

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.room.BlackListAdapter
import com.valvavia.sly.android.adapter.room.UserListAdapter

/**
 * 在线人员/黑名单
 */
class RoomBlackListPopup(context: Context,
                           private val blackListAdapter: BlackListAdapter?,
                           private val userListAdapter: UserListAdapter?) :
    BottomPopupView(context), View.OnClickListener {

    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate() {
        super.onCreate()
        val ivClose  = findViewById<ImageView>(R.id.iv_close)
        val tvTitle  = findViewById<TextView>(R.id.tv_title)
        val rvList =   findViewById<RecyclerView>(R.id.recyclerView)
        val linearLayoutManager = GridLayoutManager(context, 1)
        rvList.layoutManager = linearLayoutManager
        // When both adapters are passed, the black list wins. When neither is passed, the list
        // gets no adapter and the title keeps whatever the layout gives it.
        if(blackListAdapter != null) {
            rvList.adapter = blackListAdapter
            tvTitle.text = "黑名单"
        }else if(userListAdapter != null) {
            rvList.adapter = userListAdapter
            tvTitle.text = "在线列表"
        }
        ivClose.setOnClickListener(this)
    }

    /**
     * Only non-null lookups are cached, so an id missing from the layout is searched again on
     * every call. The cast to T is unchecked, so a wrong type only surfaces where the result is
     * used.
     */
    fun <T: View> findCachedViewById(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view as T?
    }

    /**
     * Callers must clear the cache themselves; nothing in this class calls it.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_room_black_list
    }

    override fun onClick(v: View?) {
        dismiss()
    }
}
