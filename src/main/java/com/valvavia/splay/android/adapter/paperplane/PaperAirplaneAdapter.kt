/*
 * Binds paper-airplane posts into list rows. Each row shows text parsed by PaperPlaneUtil, the
 * images as either one ImageView or a nested grid RecyclerView, the reply, star and hug counts, a
 * relative date, and the anonymous author's avatar and name looked up in a local database by
 * userAnonId. Set currentUserAnonId before rows bind, because convert compares it with each item's
 * author. updateStarAndHug, removeById and replaceItem first change the backing data list and then
 * refresh or notify rows, adding headerLayoutCount to turn a data index into an adapter position.
 */
package com.valvavia.splay.android.adapter.paperplane

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.bean.paperplane.PaperAirplaneBean
import com.valvavia.splay.android.db.AnonymityInfoDbHelper
import com.valvavia.splay.android.util.PaperPlaneUtil
import com.valvavia.splay.android.view.DashUnderlineTextView

import com.valvavia.sly.android.R

class PaperAirplaneAdapter(layoutResId: Int, data: MutableList<PaperAirplaneBean>?) :
    StBaseAdapter<PaperAirplaneBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Until set, this stays 0L, so the chat icon is hidden only on items whose userAnonId is 0L. A
     * null userAnonId never equals it, so such rows keep the icon.
     */
    var currentUserAnonId: Long = 0L

    /**
     * 多张图片点击监听
     */
    private fun onImageItemClick(
        list: List<String>?,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // The viewer opens on the topmost activity instead of the adapter's context. With no top
        // activity, or a null list, the click does nothing.
        val act = com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        val mList = list ?: return
        // The tapped cell's position indexes straight into list, because the grid was filled with
        // that same filtered list.
        AppUtil.showImageViewer(act as FragmentActivity, view as ImageView, position, mList)
    }

    /**
     * 单图片点击监听
     */
    private fun onSingleImageClick(list: List<String>?, imageView: ImageView, view: View) {
        // Only one image is shown here, so the viewer always starts at index 0.
        val act = com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        val mList = list ?: return
        AppUtil
            .showImageViewer(act as FragmentActivity, imageView, 0, mList)
    }

    override fun convert(holder: BaseViewHolder, item: PaperAirplaneBean) {

        val content: DashUnderlineTextView? = holder.getViewOrNull(R.id.content)
        PaperPlaneUtil.parseContent(content, item.content)

        val pictures = item.images
        // A null or empty image list hides the whole image container, so neither image view is
        // touched for that row.
        if (pictures.isNullOrEmpty()) {
            holder.getViewOrNull<View>(com.valvavia.sly.android.R.id.fl_trend_images)?.visibility = View.GONE
        } else {
            holder.getViewOrNull<View>(com.valvavia.sly.android.R.id.fl_trend_images)?.visibility = View.VISIBLE
            // Nulls are dropped for display and the viewer, but the size checks below use the
            // unfiltered pictures. For example, [a, null] has size 2 and takes the grid path,
            // where it shows one cell.
            val list = pictures.filterNotNull()
            if (pictures.size == 1) {
                // 单张图
                val oneImage = holder.getViewOrNull<ImageView>(com.valvavia.sly.android.R.id.one_image)
                oneImage?.run {
                    visibility = View.VISIBLE
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            context,
                            pictures.firstOrNull(),
                            this,
                            com.valvavia.sly.android.R.drawable.ic_place_holder_trend
                        )
                    // This single image uses the filtered list as well, so a list whose only entry
                    // is null opens the viewer with an empty list.
                    setOnClickListener { onSingleImageClick(list, oneImage, it) }
                }
                // Rows are recycled, so a grid shown by an earlier binding must be hidden again
                // here.
                holder.getViewOrNull<RecyclerView>(com.valvavia.sly.android.R.id.many_image)?.visibility = View.GONE
            } else {
                // 多张图
                holder.getViewOrNull<ImageView>(com.valvavia.sly.android.R.id.one_image)?.visibility = View.GONE
                val mRecyclerView = holder.getViewOrNull<RecyclerView>(com.valvavia.sly.android.R.id.many_image)
                mRecyclerView?.run {
                    visibility = View.VISIBLE
                    setHasFixedSize(true)
                    // Four images use 2 columns and form a 2×2 block. Any other count uses 3
                    // columns, so 5 images lay out as rows of 3 and 2.
                    layoutManager = GridLayoutManager(
                        mRecyclerView.context,
                        if (pictures.size == 4) 2 else 3
                    )
                    // A new inner adapter and layout manager are created each time the row binds,
                    // replacing whatever the recycled row held.
                    val adapter = object :
                        BaseQuickAdapter<String, BaseViewHolder>(
                            com.valvavia.sly.android.R.layout.item_view_paper_airplane_image
                        ) {
                        override fun convert(holder: BaseViewHolder, item: String) {
                            GlideImageLoader.instance.displayPlaceholder(
                                context,
                                item,
                                holder.getViewOrNull(com.valvavia.sly.android.R.id.item_img),
                                com.valvavia.sly.android.R.drawable.ic_place_holder_trend
                            )
                        }
                    }
                    adapter.run {
                        // 设置数据
                        setList(list)
                        // The inner adapter adds no headers, so position is the index into list.
                        setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                            onImageItemClick(
                                list,
                                adapter,
                                view,
                                position
                            )
                        }
                    }
                    setAdapter(adapter)
                }
            }
        }

        holder.getViewOrNull<ImageView>(com.valvavia.sly.android.R.id.anonChat)?.let {
            // Hiding the chat icon on the user's own posts depends on currentUserAnonId having
            // been set.
            it.visibility = if (item.userAnonId == currentUserAnonId) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.comment)?.text = item.replyNum.toString()
        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.star)?.let {
            // stared and huged may be null, and the == true comparison treats null as not
            // activated.
            it.isActivated = item.stared == true
            it.text = item.starNum.toString()
        }
        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.hug)?.let {
            it.isActivated = item.huged == true
            it.text = item.hugNum.toString()
        }
        val timeAgo: String = AppUtil.formatDate(item.createdAt)
        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.content_date)?.text = timeAgo
        // The author is looked up by the string form of userAnonId. A missing record leaves bean
        // null, so the avatar gets a null source and the name text is set to null.
        val bean = AnonymityInfoDbHelper.findByIdCode(item.userAnonId?.toString())
        holder.getViewOrNull<ImageView>(com.valvavia.sly.android.R.id.anonAvatar)?.let {
            GlideImageLoader.instance.displayPlaceholder(it.context, bean?.anonAvatar, it)
        }
        holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.anonName)?.text = bean?.anonNickname
    }

    /**
     * 更新点赞、贴贴
     */
    fun updateStarAndHug(bean: PaperAirplaneBean?) {
        // The loop does not stop at the first match, so every item with the same id is updated. A
        // null bean has a null id and matches only items whose id is also null.
        data.forEachIndexed { index: Int, criticismVO: PaperAirplaneBean ->
            if (bean?.id == criticismVO.id) {
                // The header count is added because the row position includes header views. Only a
                // row that is currently bound gets its views updated. The data list item is always
                // updated, so a row bound later shows the same state.
                bean?.let {
                    criticismVO.stared = it.stared
                    criticismVO.starNum = it.starNum
                    criticismVO.huged = it.huged
                    criticismVO.hugNum = it.hugNum
                }
                val holder = recyclerView.findViewHolderForAdapterPosition(index + headerLayoutCount)
                if (null != holder && holder is BaseViewHolder) {
                    holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.star)?.let {
                        it.isActivated = bean?.stared == true
                        it.text = bean?.starNum.toString()
                    }
                    holder.getViewOrNull<TextView>(com.valvavia.sly.android.R.id.hug)?.let {
                        it.isActivated = bean?.huged == true
                        it.text = bean?.hugNum.toString()
                    }
                }
            }
        }
    }

    /**
     * 删除
     */
    fun removeById(id: Long?) {
        id ?: return
        // find the index first so the list is not modified while iterating
        val index = data.indexOfFirst { id == it.id }
        if (index >= 0) {
            // Only the first item with this id is removed. The notify uses the header-offset
            // position so the change targets the correct row.
            data.removeAt(index)
            notifyItemRemoved(index + headerLayoutCount)
        }
    }

    /**
     * 替换item
     */
    fun replaceItem(bean: PaperAirplaneBean?) {
        bean ?: return
        // Without this check, a null id would match and overwrite every item whose id is also
        // null.
        bean.id ?: return
        data.forEachIndexed { index, paperAirplaneBean ->
            if (bean.id == paperAirplaneBean.id) {
                // The whole object is swapped in, so fields the new bean lacks are lost. Every
                // index with a matching id is replaced and notified, with bean passed as the
                // change payload.
                data[index] = bean
                notifyItemChanged(index + headerLayoutCount, bean)
            }
        }
    }
}
