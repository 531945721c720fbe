/*
 * Bottom sheet with avatar-source rows and a horizontal row of recommended avatar images that
 * pages forward in steps of pageSize. onCreate wires the rows and starts the recommendation
 * request with the popup as callback. updateRecommendAvatars stores the list and shows its first
 * page. Tapping an image sends its string to HttpUtil.updateAvatar, and onAvatarUpdated refreshes
 * and closes the popup on success.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.widget.DrawableText
import kotlin.math.ceil
import org.greenrobot.eventbus.EventBus

class CommonSelectedAvatarPopup(
    context: Context,
    val isPhoto: Boolean = true,
    val canDelete: Boolean = true,
    val canSet: Boolean = false,
) : BaseBottomPopupView(context), RequestLoadingCallback {

    /**
     * One-based index of the page shown; the "more" handler advances it and wraps it back to 1.
     */
    private var currentPage = 1
    /**
     * Both the first page and every later page are sliced by this size.
     */
    private var pageSize = 10

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common_selecte_avatar
    }

    override fun onCreate() {
        super.onCreate()

        requestRecommendAvatars()
        (findCachedViewById(R.id.more) as DrawableText).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Page count rounds up, e.g. 25 avatars gives 3 pages; "more" moves 1→2→3, then 4
                // exceeds 3 and wraps to 1. An empty list gives 0 pages, so it resets to 1 and
                // shows an empty slice.
                val page = ceil(recommendAvatars.size * 1.0 / pageSize).toInt()
                currentPage++
                // Wrap around to the first page after the last one
                if (page < currentPage) {
                    currentPage = 1
                }
                ((findCachedViewById(R.id.recommend_avatar) as RecyclerView?)?.adapter as? BaseQuickAdapter<String, BaseViewHolder>)?.let {
                    // The slice end is capped at the list size, so page 3 of 25 covers indices 20
                    // to 25 and holds 5 avatars.
                    it.setNewInstance(recommendAvatars.subList(
                        (currentPage - 1) * pageSize,
                        (currentPage * pageSize).coerceAtMost(recommendAvatars.size)
                    )
                        .toMutableList())
                    (findCachedViewById(R.id.recommend_avatar) as RecyclerView?)?.smoothScrollToPosition(0)

                }
            }
        })

        (findCachedViewById(R.id.recommend_avatar) as RecyclerView).setHasFixedSize(true)
        (findCachedViewById(R.id.recommend_avatar) as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                (findCachedViewById(R.id.recommend_avatar) as RecyclerView).context,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        (findCachedViewById(R.id.set_default) as RelativeLayout).isVisible = canSet
        (findCachedViewById(R.id.set_default) as RelativeLayout).setOnClickListener(this)
        (findCachedViewById(R.id.photo_delete) as RelativeLayout).isVisible = canDelete
        (findCachedViewById(R.id.photo_selected) as RelativeLayout).setOnClickListener(this)
        (findCachedViewById(R.id.camera_selected) as RelativeLayout).setOnClickListener(this)
        (findCachedViewById(R.id.photo_delete) as RelativeLayout).setOnClickListener(this)
        (findCachedViewById(R.id.photo_cancel) as LinearLayout).setOnClickListener(this)
        if (!isPhoto) {
            (findCachedViewById(R.id.ll_photo) as LinearLayout).visibility = View.GONE
        }
    }

    /**
     * Empty until updateRecommendAvatars receives data.
     */
    private var recommendAvatars = listOf<String>()
    fun requestRecommendAvatars() {
        HttpUtil.getRecommendAvatars(this)
    }


    fun updateRecommendAvatars(item: ResponseItem<List<String>>?) {
        // A null response or null data keeps the previous list, yet a new adapter is still built
        // from it.
        item?.data?.let {
            recommendAvatars = it
        }
        (findCachedViewById(R.id.recommend_avatar) as RecyclerView?)?.run {
            // First page only, capped at the list size, e.g. 7 avatars gives subList(0, 7).
            val data = recommendAvatars.subList(0, pageSize.coerceAtMost(recommendAvatars.size)).toMutableList()
            val adapter =
                object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_view_avatar, data) {
                    override fun convert(holder: BaseViewHolder, item: String) {
                        val layoutParams = (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams)
                        // Both margins are set on every bind because recycled holders would keep
                        // margins from an earlier position: the first item gets 19dp at its start,
                        // the last 19dp at its end, the rest 0 and 12dp.
                        if (holder.adapterPosition == 0) {
                            layoutParams.marginStart = SizeUtils.dp2px(19f)
                        } else {
                            layoutParams.marginStart = 0
                        }
                        if (holder.adapterPosition == itemCount - 1) {
                            layoutParams.marginEnd = SizeUtils.dp2px(19f)
                        } else {
                            layoutParams.marginEnd = SizeUtils.dp2px(12f)
                        }
                        holder.itemView.layoutParams = layoutParams
                        GlideImageLoader.instance.displayPlaceholder(
                            context,
                            item,
                            holder.getViewOrNull<ImageView>(R.id.item_recommend_avatar)
                        )
                    }
                }

            adapter.setOnItemClickListener(object :
                StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // Reads from the adapter's current data, so after paging this is the avatar
                    // shown at that position.
                    HttpUtil.updateAvatar(
                        this@CommonSelectedAvatarPopup,
                        adapter.data[position] as String
                    )
                }
            })
            this.adapter = adapter
        }
    }

    fun onAvatarUpdated(item: ResponseItem<JsonObject>?) {
        // A null or failed response leaves the popup open with no event, toast or dismiss.
        if (item?.isSuccess == true) {
            EventBus.getDefault().post(OutfitUpdateEvent(Type.AVATAR_FRAME, Bundle().apply {
                putBoolean("refreshAvatar", true)
            }))
            GameToast.showSuccessToast("已更新头像")
            dismiss()
        }
    }

    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * A view is cached only when found, so a missing id is looked up again on every call.
     */
    override fun findCachedViewById(id: Int): View? {
        return viewCache[id]
            ?: let {
                findViewById<View>(id)?.also {
                    viewCache[id] = it
                }
            }
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
