/*
 * Shows a personal page card with a horizontal row of a user's post images, fetched through
 * GameStartRequester after loadData stores the user id. updatePosts flattens each post's images
 * into (image, post id) pairs for RecyclerAdapter and sets the title count from post_total. It
 * then picks one of three visibility states: the list, a plain empty view, or an empty view with
 * an action. Tapping an image opens that post's detail, and the footer image opens publishing. The
 * image and footer click handlers and updatePosts cast the context's activity to
 * PersonalPageActivity.
 */
package com.valvavia.sly.android.view.personalpage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.PersonalPostListActivity
import com.valvavia.sly.android.bean.community.group.PostImageListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewPersonalPageItem2Binding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.splay.android.activity.PublishDynamicActivity
import com.valvavia.splay.android.activity.TrendDetailActivity

class ViewItemRecentDynamic @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RequestLoadingCallback {

    private val binding: ViewPersonalPageItem2Binding =
        ViewPersonalPageItem2Binding.inflate(LayoutInflater.from(context), this)

    /**
     * Built on first access, which happens in init when it is assigned to the recycler view. Each
     * item is an (image, post id) pair, so tapping any image of a post opens TrendDetailActivity
     * for that same post id.
     */
    private val mAdapter by lazy {
        RecyclerAdapter(R.layout.item_page_recent_dynamic).apply {
            setOnItemClickListener { _, _, position ->
                val activity = ActivityUtils.getActivityByContext(this@ViewItemRecentDynamic.context) as PersonalPageActivity
                val correlatedId = data[position].second
                TrendDetailActivity.start(
                    activity,
                    correlatedId
                )
            }
        }
    }

    /**
     * Add-image button that appears after the images as an adapter footer; updatePosts decides
     * whether it is attached, and its click, set in init, opens PublishDynamicActivity.
     */
    private val mFooterView: ImageView by lazy {
        ImageView(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Kept from loadData so the more icon and action text open PersonalPostListActivity for the
     * same user; it stays null until loadData runs and is passed on as is.
     */
    var userId: String? = null

    init {
        with(binding) {
            mTvTitle.text = "最近动态(0)"
            mTvTips.text = "这个人很懒，最近没有发布动态~"
            tvAction.text = "去看看"
            mIvLabel.setImageResource(R.drawable.ic_empty_lh0)
            with(recyclerView) {
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
                // 12dp converted to pixels for the current screen density, used as the
                // SpacingDecoration argument.
                val halfSpaceWidth = SizeUtils.dp2px(12f)
                addItemDecoration(SpacingDecoration(halfSpaceWidth))
                mFooterView.setImageResource(R.drawable.ic_page_photo_add)
                adapter = mAdapter
                mFooterView.setOnClickListener {
                    val activity = ActivityUtils.getActivityByContext(context) as PersonalPageActivity
                    PublishDynamicActivity.start(activity)
                }
            }
            mIvMore.setOnClickListener {
                PersonalPostListActivity.start(context, userId)
            }
            tvAction.setOnClickListener {
                PersonalPostListActivity.start(context, userId)
            }
        }
    }

    /**
     * Stores userId before starting the request so the click handlers set in init use the same
     * user.
     */
    fun loadData(userId: String?) {
        this.userId = userId
        GameStartRequester.getUserPostImages(this, userId, 1, 1)
    }

    /**
     * Leaves tvAction untouched, unlike the two empty states, which each set it explicitly.
     */
    fun showList() {
        with(binding) {
            emptyLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            mIvMore.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the action text and more icon, so the empty view offers no way to the full post list.
     */
    fun showEmpty() {
        with(binding) {
            emptyLayout.visibility = View.VISIBLE
            tvAction.visibility = View.GONE
            recyclerView.visibility = View.GONE
            mIvMore.visibility = View.GONE
        }
    }

    /**
     * Empty view that still offers the action text and more icon, both of which open the post
     * list.
     */
    fun showEmptyWithAction() {
        with(binding) {
            mIvMore.visibility = View.VISIBLE
            emptyLayout.visibility = View.VISIBLE
            tvAction.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }

    /**
     * Example: a post with id 7 holding images a and b, and a post with id 9 whose images are
     * null, give the pairs (a,7) and (b,7); post 9 adds nothing. The adapter list is replaced only
     * when data.data is non-null, so a null list keeps the previous items. A null response or a
     * missing post_total counts as 0.
     */
    fun updatePosts(response: ResponseItem<PostImageListBean>?) {

        val activity = ActivityUtils.getActivityByContext(context) as PersonalPageActivity
        val postList = response?.data?.data
        val postCount = response?.data?.post_total ?: 0
        val imgList = ArrayList<Pair<String, Long>>()
        if (postList != null) {
            postList.forEach {
                it.images?.forEach { img ->
                    imgList.add(Pair(img, it.id))
                }
            }
            mAdapter.setList(imgList)
        }
        binding.mTvTitle.text = "最近动态(${postCount})"
        // With zero posts and hasReadyFragment() true, the row shows only the add footer and hides
        // the more icon. Otherwise the plain empty view appears with the default label.
        if (postCount == 0) {
            if (activity.hasReadyFragment()) {
                showList()
                binding.mIvMore.visibility = View.GONE
                mAdapter.setFooterView(mFooterView)
            } else {
                binding.mIvLabel.setImageResource(R.drawable.ic_empty_lh0)
                showEmpty()
            }
        } else {
            // Posts exist but none carries images: the tips text depends on hasReadyFragment(),
            // and the action text leads to the full post list.
            if (imgList.isEmpty()) {
                binding.mTvTips.text =
                    if (activity.hasReadyFragment()) "还未发布过图片动态哦~看看我的其他动态" else "还未发布过图片动态哦~看看Ta的其他动态"
                showEmptyWithAction()
            } else {
                showList()
                if (activity.hasReadyFragment()) {
                    // Five or more images already fill the capped row, so the footer is dropped;
                    // with 3 images it stays after them.
                    if (imgList.size >= 5) {
                        mAdapter.removeFooterView(mFooterView)
                    } else {
                        mAdapter.setFooterView(mFooterView)
                    }
                } else {
                    // When hasReadyFragment() is false, the add footer is never shown alongside
                    // images.
                    mAdapter.removeFooterView(mFooterView)
                }
            }
        }
    }

    /**
     * Only an ApiException with code 20130 changes the view, switching to the lock label and the
     * plain empty state; any other error leaves the view unchanged.
     */
    override fun error(e: Throwable?, type: Int) {
        if (e is ApiException && e.errorCode == 20130) {
            binding.mTvTips.text = "记录未公开，无法查看哦~"
            binding.mIvLabel.setImageResource(R.drawable.ic_empty_lh_lock)
            showEmpty()
        }
    }

    inner class RecyclerAdapter(layoutResId: Int) :
        BaseQuickAdapter<Pair<String, Long>, BaseViewHolder>(layoutResId) {
        // At most five images are shown
        override fun getDefItemCount(): Int {
            // With 8 pairs this returns 5, so only the first five pairs are bound.
            return if (data.size > 5) {
                5
            } else {
                super.getDefItemCount()
            }
        }

        override fun convert(holder: BaseViewHolder, item: Pair<String, Long>) {
            // Only the image string is bound here; the post id in second is read by the click
            // listener.
            GlideImageLoader.instance.displayPlaceholder(
                context,
                item.first,
                holder.getView<ImageView>(R.id.iv_item_image)
            )
        }

    }
}
