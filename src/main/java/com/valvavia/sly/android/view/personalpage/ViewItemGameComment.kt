/*
 * Shows a horizontal preview strip of a user's game reviews on the personal page, with an empty
 * state and a "more" link. loadData records the user id and starts a request with this view as its
 * RequestLoadingCallback. bindData then fills the adapter and picks content or empty layout, while
 * error can switch to a locked empty state. The id stored by loadData is read later by the "more"
 * click, so it must be set before that link is used.
 */
package com.valvavia.sly.android.view.personalpage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.activity.PersonalGameCommentActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewPersonalPageItemBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.SpacingDecoration
import kotlin.jvm.JvmOverloads
import per.wsj.library.AndRatingBar

class ViewItemGameComment @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), RequestLoadingCallback {
    /**
     * Null until loadData runs; the "more" click reads it at tap time, so it always opens the list
     * for the id loaded last.
     */
    var userId: String? = null
    private val binding: ViewPersonalPageItemBinding =
        ViewPersonalPageItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only an ApiException with code 20130 is handled, by swapping the empty-state text and image
     * and showing the empty layout. Any other throwable, any type value or a null t leaves the
     * view unchanged.
     */
    override fun error(t: Throwable?, type: Int) {
        if (t is ApiException) {
            if (t.errorCode == 20130) {
                binding.tvEmpty.text = "记录未公开，无法查看哦~"
                binding.ivEmpty.setImageResource(R.drawable.ic_empty_lh_lock)
                showEmpty()
            }
        }
    }

    private val mAdapter: BaseQuickAdapter<GameCommentListBean.CommentBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<GameCommentListBean.CommentBean, BaseViewHolder>(R.layout.item_page_game_score) {
            override fun convert(helper: BaseViewHolder, item: GameCommentListBean.CommentBean) {
                GlideImageLoader.instance.displayPlaceholder(context, item.game?.logo, helper.getView(R.id.iv_item_image))
                // The rating bar is looked up with !!, so item_page_game_score must contain
                // rating_item_score; score is converted to Float because AndRatingBar takes a
                // float rating.
                helper.setText(R.id.tv_item_title, item.game?.name).setText(R.id.tv_item_text, AppUtil.formatPlayTime(item.play_time))
                    .getView<AndRatingBar>(R.id.rating_item_score)!!.rating = item.score.toFloat()
            }
        }.also {
            it.setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as GameCommentListBean.CommentBean
                // The detail screen opens only when the game is present and its status is exactly
                // 1; a null game or any other status, e.g. 0, shows the toast instead.
                if (item.game != null && item.game!!.status == 1) {
                    CommentDetailActivity.start(ActivityUtils.getActivityByContext(context) as PersonalPageActivity, item.id, 0)
                } else {
                    GameToast.showUnusualToast(context.getString(R.string.collection_game_down))
                }
            }
        }
    }

    /**
     * This block sits after binding and the mAdapter delegate so both exist when initView runs;
     * moved above binding, initView would touch binding before it is assigned.
     */
    init {
        initView()
    }

    fun initView() {
        binding.tvTitle.text = "游戏测评"
        binding.tvEmpty.text = "这个人很懒，最近没有发布评测~"
        binding.ivEmpty.setImageResource(R.drawable.ic_empty_lh0)
        binding.recyclerView.run {
            // Horizontal scrolling, not reversed; 8dp is converted to pixels for the gap between
            // items.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingDecoration(SizeUtils.dp2px(8f)))
            adapter = mAdapter
        }
        binding.viewMore.setOnClickListener { PersonalGameCommentActivity.start(context, userId) }
    }

    fun loadData(mid: String?) {
        userId = mid
        // Passes 1 and 5 along with the user id; this view is handed over as the callback that
        // receives the error.
        HttpUtil.getUserGameComments(this, userId, 1, 5)
    }

    fun showContent() {
        binding.layoutEmpty.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.viewMore.visibility = View.VISIBLE
    }

    fun showEmpty() {
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.viewMore.visibility = View.GONE
    }

    /**
     * The list is replaced before the visibility check, so a null response, null inner data or an
     * empty list clears the adapter and shows the empty layout, while, e.g., three reviews show
     * the strip and the "more" link.
     */
    fun bindData(data: ResponseItem<GameCommentListBean>?) {
        mAdapter.setList(data?.data?.data)
        if (!data?.data?.data.isNullOrEmpty()) {
            showContent()
        } else {
            showEmpty()
        }
    }
}
