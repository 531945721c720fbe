/*
 * Shows a horizontal preview of gift images received by a user on the personal page, with an empty
 * state and a "more" link. loadData stores the user id and starts the request with this view as
 * callback. bindData fills the adapter and chooses content or empty layout, and error can switch
 * to a locked empty state. Both the item click and the "more" link open the gift wall for the
 * stored id.
 */
package com.valvavia.sly.android.view.personalpage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GiftWallActivity
import com.valvavia.sly.android.bean.GiftWallBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewPersonalPageItemBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.SpacingDecoration
import kotlin.jvm.JvmOverloads

class ViewItemGiftWall @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), RequestLoadingCallback {
    var userId: String? = null
    private val binding: ViewPersonalPageItemBinding =
        ViewPersonalPageItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only an ApiException with code 20130 changes anything: it replaces the empty text and image
     * and shows the empty layout; other failures keep the current state.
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

    /**
     * Each row binds only the gift image, and a tap on any position opens the same gift wall for
     * userId, so the position is ignored.
     */
    private val mAdapter: BaseQuickAdapter<GiftWallBean.GiftWallItem, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<GiftWallBean.GiftWallItem, BaseViewHolder>(R.layout.item_page_gift_wall) {
            override fun convert(helper: BaseViewHolder, item: GiftWallBean.GiftWallItem) {
                GlideImageLoader.instance.displayPlaceholder(context, item.gift_image, helper.getView(R.id.iv_item_image))
            }
        }.apply {
            setOnItemClickListener { _, _, _ ->
                GiftWallActivity.start(context, userId)
            }
        }
    }

    /**
     * Declared after binding and mAdapter so initView finds both initialized.
     */
    init {
        initView()
    }

    fun initView() {
        binding.tvTitle.text = "礼物墙"
        binding.tvEmpty.text = "暂未收到礼物"
        binding.ivEmpty.setImageResource(R.drawable.ic_empty_lh2)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingDecoration(SizeUtils.dp2px(8f)))
            adapter = mAdapter
        }
        binding.viewMore.setOnClickListener {
            GiftWallActivity.start(context, userId)
        }
    }

    fun loadData(mid: String?) {
        userId = mid
        // Passes 1 and 10 with the user id and this view as callback.
        HttpUtil.loadGiftWall(this, userId, 1, 10)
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
     * setList runs first, so null or empty data clears old gifts before the empty layout is shown;
     * a non-empty list shows the strip and the "more" link.
     */
    fun bindData(data: ResponseItem<GiftWallBean>?) {
        mAdapter.setList(data?.data?.data)
        if (!data?.data?.data.isNullOrEmpty()) {
            showContent()
        } else {
            showEmpty()
        }
    }
}
