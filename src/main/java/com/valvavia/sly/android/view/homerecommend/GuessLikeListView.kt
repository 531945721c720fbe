/*
 * Shows the home page's "guess you like" strip: a title, a refresh control and a horizontal list
 * of games. initView installs the listeners once and creates the single adapter that later data is
 * loaded into. Tapping the refresh control spins the icon and calls onRefresh, which leaves the
 * fetching to whoever set that callback. New games arrive through showGuessList, which swaps the
 * adapter's list and hides the strip when it is empty. Tapping a game opens it through
 * BaseActivity.jumpTo and records a click.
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
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.HomeGuessLikeAdapter
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.databinding.GuessLikeRecommendViewBinding
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.VbFrameLayout

/**
 * 首页-猜你喜欢区域
 */
class GuessLikeListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VbFrameLayout<GuessLikeRecommendViewBinding>(context, attrs) {
    /**
     * Created once in setupListeners and reused. It stays null if the binding was missing, and
     * then showGuessList only changes visibility.
     */
    private var guessLikeAdapter: HomeGuessLikeAdapter? = null
    /**
     * Set by the owner to reload the list. If it is unset, a refresh tap only animates the icon.
     */
    var onRefresh: (() -> Unit)? = null

    override fun initView() {
        setupListeners()
    }

    fun setupListeners() {
        viewBinding?.changeNextLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // 启动旋转动画
                startRotateAnimation()
                onRefresh?.invoke()
            }
        })
        viewBinding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            guessLikeAdapter = HomeGuessLikeAdapter(R.layout.item_view_recommend_guess_like).apply {
                setOnItemClickListener { _, _, position ->
                    ActivityUtils.getTopActivity().let {
                        // A null top activity, or one that is not a BaseActivity, fails this
                        // check, so the tap neither navigates nor reports.
                        if (it is BaseActivity) {
                            val game = data[position]
                            it.jumpTo(1, Bundle().apply {
                                putInt("associated_type",game.associated_type)
                                putLong("gameId", game.id)
                            })
                            // The report is labelled "猜你喜欢_" plus the title text and carries the
                            // tapped game's id.
                            EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "home", "猜你喜欢_" + viewBinding?.titleText?.text, game.id.toString())
                        }
                    }
                }
            }
            adapter = guessLikeAdapter
        }
    }

    /**
     * 启动刷新图标的旋转动画
     */
    fun startRotateAnimation() {
        viewBinding?.refreshIcon?.apply {
            // rotation(360f) sets an absolute target, not a relative turn. From 0 the icon spins a
            // full circle in 800 ms. If it were left at 360, the next call would have no distance
            // to animate.
            animate().rotation(360f)
                .setDuration(800)
                .withEndAction {
                    // 重置旋转角度，以便下次点击能正常执行动画
                    rotation = 0f
                }
                .start()
        }
    }

    fun showGuessList(guessList: List<SectionGameBean.Game>) {
        guessLikeAdapter?.setList(guessList)
        // An empty list hides the whole strip, and any non-empty list, even one game, shows it
        // again.
        visibility = if (guessList.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup, attachToParent: Boolean): GuessLikeRecommendViewBinding {
        return GuessLikeRecommendViewBinding.inflate(inflater, container, attachToParent)
    }

    fun setTitle(title: String?) {
        viewBinding?.titleText?.text = title
    }
}
