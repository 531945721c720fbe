/*
 * Shows a personal page card listing the games a user recently played in a horizontal row.
 * loadData passes the user id to HttpUtil.getRecentlyPlayed with this view as the
 * RequestLoadingCallback. updateGames hands the returned list to RecentPlayAdapter and toggles
 * between the list and the empty view. error replaces the tips and label with a locked state for
 * one API error code, and tapping a game asks the top SlyActivity to jump to it.
 */
package com.valvavia.sly.android.view.personalpage

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.PlayedRecentlyBean
import com.valvavia.sly.android.databinding.ViewPersonalPageItemBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.SpacingDecoration

class ViewItemRecentPlay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RequestLoadingCallback {

    private val binding: ViewPersonalPageItemBinding =
        ViewPersonalPageItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A tap is ignored when ActivityUtils.getTopActivity() is not a SlyActivity. Otherwise it jumps with type 1 and the
     * tapped game's id.
     */
    private val mAdapter by lazy {
        RecentPlayAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val activity = ActivityUtils.getTopActivity() as? SlyActivity ?: return@setOnItemClickListener
                val jumpType = 1
                val bundle = Bundle().apply {
                    putInt("associated_type", Int.MAX_VALUE)
                    putLong("gameId", data[position].id)
                }
                activity.jumpTo(jumpType, bundle)
            }
        }
    }

    /**
     * Sets the title, the default empty tips and the label, then a horizontal list spaced by 12dp
     * converted to pixels. Assigning mAdapter here is what builds the lazy adapter.
     */
    init {
        with(binding) {
            tvTitle.text = "最近常玩"
            mTvTips.text = "这个人很懒，最近没有玩游戏~"
            mIvLabel.setImageResource(R.drawable.ic_empty_lh1)
            with(recyclerView) {
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
                val halfSpaceWidth = SizeUtils.dp2px(12f)
                addItemDecoration(SpacingDecoration(halfSpaceWidth))
                adapter = mAdapter
            }
        }
    }

    /**
     * Unlike the dynamic card, the user id is not stored, because no click handler in this view
     * reads it.
     */
    fun loadData(userId: String?) {
        HttpUtil.getRecentlyPlayed(this, userId)
    }

    /**
     * Reveals the list together with the more view, hiding the empty layout.
     */
    fun showList() {
        with(binding) {
            emptyLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            viewMore.visibility = View.VISIBLE
        }
    }

    /**
     * Hides both the list and the more view, so an empty card offers no further navigation.
     */
    fun showEmpty() {
        with(binding) {
            emptyLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            viewMore.visibility = View.GONE
        }
    }

    /**
     * The adapter receives the data before visibility is decided. A null response, null data or an
     * empty list all lead to showEmpty; for example, data with an empty list also hides viewMore.
     */
    fun updateGames(response: ResponseItem<List<PlayedRecentlyBean>>?) {
        mAdapter.setList(response?.data)
        val list = response?.data
        if (list.isNullOrEmpty()) {
            showEmpty()
        } else {
            showList()
        }
    }

    /**
     * Only an ApiException with code 140510 is handled, showing the lock label in the empty state;
     * any other error leaves the current view as it is.
     */
    override fun error(e: Throwable?, type: Int) {
        if (e is ApiException && e.errorCode == 140510) {
            binding.mTvTips.text = "记录未公开，无法查看哦~"
            binding.mIvLabel.setImageResource(R.drawable.ic_empty_lh_lock)
            showEmpty()
        }
    }
}
