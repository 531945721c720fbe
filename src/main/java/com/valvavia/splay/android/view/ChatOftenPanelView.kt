/*
 * A panel of quick-reply phrases shown as a vertical list with single selection. showItems turns a
 * response's strings into ActionBean rows. Tapping a row marks it alone as selected, redraws the
 * list and passes the row to onItemSendListener. sendMessage hands this view to
 * GameStartRequester.quickReply as its RequestLoadingCallback. The dark or light choice is read
 * once and picks the row layout, the text colours and the panel background.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.databinding.ViewChatOftenPanelBinding
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.splay.android.bean.ActionBean

class ChatOftenPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RequestLoadingCallback {

    /**
     * 本地缓存
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    var onItemSendListener: ((item: ActionBean?) -> Unit)? = null

    /**
     * The theme is read on first access and kept for the life of this view, so a later theme
     * change does not reach an existing panel.
     */
    private val mDarkTheme: Boolean by lazy {
        Theme.DARK.ordinal == Theme.darkOrdinal
    }

    private val mAdapter by lazy {
        // The row layout is fixed when the adapter is created, and the adapter starts with no
        // data.
        object : StBaseAdapter<ActionBean, BaseViewHolder>(
            if (mDarkTheme)
                R.layout.item_view_ai_label_content_dark
            else
                R.layout.item_view_ai_label_content, null
        ) {

            /**
             * Selected rows use colorTextTheme in dark theme and colorAccent in light theme;
             * unselected rows use white or color_333333.
             */
            override fun convert(holder: BaseViewHolder, item: ActionBean) {
                holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.content)?.let {
                    it.text = (item.des)
                    it.setTextColor(
                        it.resources.getColor(
                            if (item.isSelected)
                                if (mDarkTheme)
                                    R.color.colorTextTheme
                                else
                                    R.color.colorAccent
                            else
                                if (mDarkTheme)
                                    com.valvavia.sly.android.R.color.white
                                else
                                    R.color.color_333333
                        )
                    )
                }
            }
        }.apply {
            // Selection is exclusive: every row is compared with the tapped item and only equal
            // ones stay selected. The whole list is redrawn so old highlights clear. The listener
            // gets null if the position has no item.
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItemOrNull(position) as? ActionBean
                data.forEach {
                    it.isSelected = it == item
                }
                adapter.notifyDataSetChanged()
                onItemSendListener?.invoke(item)
            }
        }
    }

    private val binding: ViewChatOftenPanelBinding =
        ViewChatOftenPanelBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This block runs after the binding initialiser above it, so initAdapter can reach
     * binding.recyclerView; moving the binding below this block would leave it uninitialised here.
     */
    init {
        setBackgroundColor(
            if (mDarkTheme)
                resources.getColor(R.color.colorTheme)
            else
                Color.parseColor("#F2F6F7")
        )

        initAdapter()
    }

    fun initAdapter() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // The first item gets 12 of extra top space and every item gets 10 at the
                    // bottom, both converted by SizeUtils.dp2px.
                    outRect.set(
                        0,
                        SizeUtils.dp2px(if (getChildAdapterPosition(view) == 0) 12.0f else 0.0f),
                        0,
                        SizeUtils.dp2px(10.0f)
                    )
                }
            })
            // Reading mAdapter here is what first builds the lazy adapter and its click listener.
            adapter = this@ChatOftenPanelView.mAdapter
        }

    }

    /**
     * A null response or null data leaves the current list as it is; otherwise the whole list is
     * replaced, with each string becoming an ActionBean that carries only its des.
     */
    fun showItems(item: ResponseItem<List<String>>?, position: Int) {
        item?.data?.let {
            mAdapter.setList(it.map { des ->
                ActionBean(des = des)
            })
        }
    }

    fun sendMessage(envId: Long, position: Int = 0) {
        // position defaults to 0 when the caller gives only envId.
        GameStartRequester.quickReply(this, envId, position)
    }

    /**
     *@func 清空视图缓存
     */
    fun clearViews() {
        viewCache.clear()
    }

    /**
     * @func 本地缓存获取view
     */
    fun findCachedView(@IdRes viewId: Int): View? {
        // Views stay cached until clearViews, and missing ids are searched again on each call.
        var view: View? = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

}
