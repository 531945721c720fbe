/*
 * Shows a horizontal strip of hot H5 games on the home recommend page, plus a retry control that
 * opens an H5 page from a section image. initView hides the root, requests the "home_tab_h5" image
 * section at position 1 and wires the retry view to request position 2. openImageSection and error
 * then decide whether the retry view is clickable, and only a position-2 response opens
 * CommonActivity2. loadSectionData requests games for a section key, and updateData builds the
 * list from them and hides the whole view when there are none.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.databinding.H5HotViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.VbFrameLayout

/**
 * 首页推荐-H5热门
 */
class H5HotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<H5HotViewBinding>(context, attrs) {

    /**
     * Appended after "免排专区_" in the click tracking label; it stays empty unless the owner sets it.
     */
    var title: String? = ""

    override fun initView() {
        // INVISIBLE keeps the layout space while hiding content until updateData receives a
        // non-null game list.
        viewBinding?.root?.visibility = INVISIBLE
        bindLifecycle()
        loadTab(1)
        viewBinding?.let {
            it.retryView?.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    // The retry tap asks for position 2, the only position whose response
                    // openImageSection turns into navigation.
                    loadTab(2)
                }
            })
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): H5HotViewBinding {
        return H5HotViewBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * 更新tab
     */
    fun loadTab(position: Int) {
        HttpUtil.requestSectionImage(this, "home_tab_h5", position)
    }

    fun openImageSection(
        responseItem: ResponseItem<SectionImageBean>?,
        sectionKey: String,
        position: Int
    ) {
        // Any image response, whatever its position, makes the retry view clickable again, undoing
        // the lock that error sets for position 1.
        viewBinding?.retryView?.isClickable = true
        if (position == 2) {
            // Only the first image is used, so a null response, null images or an empty list opens
            // nothing.
            responseItem?.data?.images?.firstOrNull()?.let { image ->
                // 第二个才是需要的Tab
                val mAty = ActivityUtils.getTopActivity() ?: return
                // Nothing opens when there is no top activity; the Bundle passes the image's
                // target_value as url and its title as title.
                CommonActivity2.start(mAty, "H5Game", Bundle().apply {
                    putString("url", image.target_value)
                    putString("title", image.title)
                })
            }
        }
    }

    override fun error(error: Throwable?, position: Int) {
        if (position == 1) {
            // A failed position-1 request leaves the retry view unclickable until a later image
            // response arrives.
            viewBinding?.retryView?.isClickable = false
        }
    }

    /**
     * 获取Item H5热门数据
     */
    fun loadSectionData(sectionKey: String) {
        HttpUtil.requestSectionGames(this, sectionKey)
    }

    /**
     * 更新数据
     */
    fun updateData(responseItem: ResponseItem<SectionGameBean>?) {
        /*热门游戏*/
        responseItem?.data?.games?.let { datas ->
            viewBinding?.gameRecyclerView?.let { list ->
                list.layoutManager =
                    LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
                list.setHasFixedSize(true)
                list.isNestedScrollingEnabled = false
                // The adapter gets its own copy of the games, and the click handler reads
                // adapter.data[i], so it follows the adapter's current list rather than datas.
                val adapter = HotGameAdapter(datas.toMutableList())
                adapter.setOnItemClickListener { _, _, i ->
                    GameManager.getInstance()
                        .launchGame(adapter.data[i].id, 2, null)
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(), null,
                        "home", "免排专区_$title",
                        adapter.data[i].id.toString()
                    )
                }
                list.adapter = adapter
            }
            viewBinding?.root?.visibility = VISIBLE
            showLoading()
        }
        val size = responseItem?.data?.games?.size ?: 0
        // Null data and an empty list both give size 0 and hide the whole view; an empty non-null
        // list has still made the root visible inside it.
        visibility = if (size <= 0) GONE else VISIBLE
    }
}
