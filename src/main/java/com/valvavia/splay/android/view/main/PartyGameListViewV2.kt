/*
 * Shows a home-page section of configured images in a two-column grid, where tapping an item opens
 * its target. initView sets up the grid and calls requestData, which sends two requests with this
 * view as their owner: section images under a fixed key, and recently played games.
 * bindSectionImages builds a fresh adapter on each call and hides the whole view when the list is
 * null or empty. bindRecentGames only keeps its list.
 */
package com.valvavia.splay.android.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.social.api.SocialApi
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.room.RecentPlayGameInfo
import com.valvavia.sly.android.databinding.MainViewPartyGameListBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.VbFrameLayout
import com.valvavia.splay.android.adapter.main.PartyGameListAdapter

/**
 * Home-page games section built from the configured sections: the section images and the
 * recently played games.
 */
class PartyGameListViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<MainViewPartyGameListBinding>(context, attrs) {

    /**
     * Holds the data of the last response given to bindRecentGames; null before one arrives or
     * when it has no data.
     */
    var recentGames: List<RecentPlayGameInfo>? = null

    override fun initView() {
        mTag = "PartyGameListViewV2"
        viewBinding?.rvGame?.apply {
            setHasFixedSize(true)
            setNestedScrollingEnabled(false)
            // Two columns; fixed size tells RecyclerView that adapter changes don't resize it.
            layoutManager = GridLayoutManager(context, 2)
        }
        // Requests start as soon as the view initialises, so the section fills itself once the
        // responses are bound.
        requestData()
    }

    /**
     * 加载游戏数据
     */
    fun requestData() {
        // The key selects which configured section supplies the images.
        HttpUtil.requestSectionImage(this, "SG_party_home_games")
        SocialApi.getRecentlyPlayed(this)
    }

    fun bindRecentGames(bean: ResponseItem<List<RecentPlayGameInfo>>) {
        recentGames = bean.data
    }

    fun bindSectionImages(result: ResponseItem<SectionImageBean>?) {
        val images = result?.data?.images
        viewBinding?.rvGame?.let { recyclerView ->
            val adapter = PartyGameListAdapter(R.layout.item_party_game_list_lh, images?.toMutableList())
            adapter.setOnItemClickListener { a, _, position ->
                val item = a.getItemOrNull(position) as? SectionImageBean.SectionBean ?: return@setOnItemClickListener
                // target_type is held as text and converted here; a null type jumps with 0, while
                // "3" jumps with 3.
                AppUtil.jumpToTarget(ActivityUtils.getTopActivity(), item.target_type?.toInt() ?: 0, item.title, item.target_value)
            }
            recyclerView.adapter = adapter
        }
        // No images hides the whole section.
        visibility = if (images.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): MainViewPartyGameListBinding {
        // Inflates through the layout's view binding class, which VbFrameLayout keeps as
        // viewBinding.
        return MainViewPartyGameListBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        // A null title clears the text.
        viewBinding?.tvTitle?.text = title
    }
}
