/*
 * Shows one H5 game as a full-width card on the home recommend page, with a cover, info text,
 * logo, name, a row of tags, a play button and a detail area. loadSectionData requests games for a
 * section key with type = 1, and updateData renders only the first returned game, resizing the
 * cover before loading its image. The play button launches the game and records a click labelled
 * with title, while the detail area asks the top BaseActivity to jump to target 1 with the game
 * id. The view is GONE whenever the response carries no games.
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
import com.blankj.utilcode.util.ScreenUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.TagAdapter
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.H5RecommendViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.VbFrameLayout

class H5RecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<H5RecommendViewBinding>(context, attrs) {

    /**
     * Used as the suffix of the play-button tracking label "一行一卡片（H5游戏）_$title".
     */
    var title: String? = ""

    override fun initView() {
        // Nothing is requested here, so the card only fills in after loadSectionData is called and
        // updateData runs.
        bindLifecycle()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): H5RecommendViewBinding {
        return H5RecommendViewBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * 获取Item H5游戏数据
     */
    fun loadSectionData(sectionKey: String) {
        HttpUtil.requestSectionGames(this, sectionKey, type = 1)
    }

    /**
     * 调整封面图的宽高比为 336:188
     */
    fun adjustCoverHeight() {
        val layoutParams = viewBinding?.coverImage?.layoutParams
        // Takes the smaller of ScreenUtils.getAppScreenWidth() and ScreenUtils.getAppScreenHeight(), minus margin_12 on both sides. For example,
        // min(1080, 2340) - 2*36 = 1008.
        val itemMaxWidth =
            ScreenUtils.getAppScreenWidth()
                .coerceAtMost(ScreenUtils.getAppScreenHeight()) - (context.resources.getDimensionPixelSize(R.dimen.margin_12) * 2)
        // Integer math keeps the 336:188 ratio: with the width of 1008 from the example above,
        // 1008 * 188 / 336 = 564 pixels; multiplying before dividing loses less than one pixel to
        // rounding.
        layoutParams?.height = itemMaxWidth * 188 / 336
        // Assigning the params object back is what makes the view lay out again with the changed
        // height.
        viewBinding?.coverImage?.layoutParams = layoutParams
    }

    fun updateData(responseItem: ResponseItem<SectionGameBean>?) {
        val datas = responseItem?.data?.games
        datas?.let {
            // An empty list skips all binding, but the size check at the end still hides the view.
            if (it.isNotEmpty()) {
                showLoading()
                //重新设置封面高度
                adjustCoverHeight()
                // Only the first game is shown, and any further games in the response are ignored.
                val game = it[0]
                /* 封面 */
                GlideImageLoader.instance
                    .displayPlaceholder(
                        context,
                        game.image,
                        viewBinding?.coverImage,
                        options = Bundle().apply {
                            putBoolean("asDrawable", true)
                        }
                    )
                viewBinding?.infoText?.text = game.info

                /* 游戏信息 */
                GlideImageLoader.instance
                    .displayPlaceholder(context, game.logo, viewBinding?.logoImage)
                viewBinding?.nameText?.text = game.name

                viewBinding?.tagRecyclerView?.let { tagView ->
                    tagView.setHasFixedSize(true)
                    tagView.layoutManager =
                        LinearLayoutManager(
                            tagView.context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    // Tags arrive as one comma-separated string, so "a,b" becomes two tag items; a
                    // null tags value passes a null list to TagAdapter.
                    tagView.adapter = TagAdapter(
                        R.layout.tag_item_view,
                        game.tags?.split(",")?.toMutableList(),
                        R.drawable.shape_black_4_4,
                        tagView.resources.getColor(R.color.color_666666)
                    )
                }

                // The listener captures this game, so each updateData call replaces it with one
                // bound to the newest first game.
                viewBinding?.playButton?.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        GameManager.getInstance().launchGame(game.id, 2, null)
                        EventReporter.trackClick(
                            ActivityUtils.getTopActivity(), null,
                            "home", "一行一卡片（H5游戏）_$title",
                            game.id.toString()
                        )
                    }
                })
                // Calls jumpTo with target 1, associated_type 2 and the game id; nothing happens
                // when the top activity is not a BaseActivity.
                viewBinding?.detailLayout?.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        (ActivityUtils.getTopActivity() as? BaseActivity)?.jumpTo(
                            1,
                            Bundle().apply {
                                putInt("associated_type", 2)
                                putLong("gameId", game.id)
                            }
                        )
                    }
                })
            }
        }

        val size = responseItem?.data?.games?.size ?: 0
        // Null data or no games gives size 0 and GONE, so an empty section takes no space on the
        // page.
        visibility = if (size <= 0) GONE else VISIBLE
    }
}
