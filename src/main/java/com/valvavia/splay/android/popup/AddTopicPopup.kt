/*
 * A bottom sheet for picking up to three topics: a left list of topic categories, a right paged
 * list of topics for the chosen category, and a horizontal strip of the topics picked so far. The
 * selectedTopicList passed in is edited in place by picks and deletes, so the caller sees each
 * change at once, and onSave only signals that the user confirmed. onCreate wires the views and
 * requests categories. onCategoriesLoaded adds a followed-topics entry at index 0 and loads the
 * selected category, and onTopicsLoaded either rebuilds the topic list or appends the next page.
 */
package com.valvavia.splay.android.popup

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.social.api.SocialApi
import callback.DebouncedClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.databinding.PopupAddTopicBinding
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.adapter.find.SelectedTopicAdapter
import com.valvavia.splay.android.adapter.find.TopicListAdapter
import com.valvavia.splay.android.bean.find.TopicCateBean
import com.valvavia.splay.android.bean.find.TopicListBean
import com.lxj.xpopup.XPopup

class AddTopicPopup(
    context: Context,
    val selectedTopicList: ArrayList<TopicListBean.Data>,
    private val onSave: () -> Unit,
) : BottomPopupView(context), RequestLoadingCallback {

    private var binding: PopupAddTopicBinding? = null
    private val selectedAdapter: SelectedTopicAdapter by lazy {
        SelectedTopicAdapter()
    }
    /**
     * Category adapter that highlights the row at tabIndex: that row's container is marked
     * selected and its text is bold at 15sp, while other rows are plain at 14sp.
     */
    private val leftAdapter: BaseQuickAdapter<TopicCateBean.Data, BaseViewHolder>  by lazy {
        object : BaseQuickAdapter<TopicCateBean.Data, BaseViewHolder>(R.layout.item_left_ts_view) {
            override fun convert(holder: BaseViewHolder, item: TopicCateBean.Data) {
                holder.getViewOrNull<FrameLayout>(R.id.item_ll)?.isSelected =
                    holder.adapterPosition == tabIndex

                holder.getViewOrNull<DrawableText>(R.id.item_tv)?.let {
                    if (holder.adapterPosition == tabIndex) {
                        it.paint.isFakeBoldText = true
                        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    } else {
                        it.paint.isFakeBoldText = false
                        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    }
                    it.text = item.name
                }
            }
        }
    }
    private val rightAdapter: TopicListAdapter by lazy {
        TopicListAdapter(false)
    }
    /**
     * Page of the topic list to request next; a value of 1 makes onTopicsLoaded rebuild the list
     * instead of appending.
     */
    private var page = 1
    /**
     * Index into leftAdapter.data; it starts at 1 because index 0 is the followed-topics entry
     * added in onCategoriesLoaded, so the first server category is shown first.
     */
    private var tabIndex = 1

    override fun getImplLayoutId(): Int {
        return R.layout.popup_add_topic
    }

    /**
     * Caps the sheet at 89% of the value XPopupUtils.getAppHeight returns for this context.
     */
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getAppHeight(context) * .89).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupAddTopicBinding.bind(popupImplView)

        binding?.image?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismiss()
            }
        })

        // onSave runs before dismiss, so the caller can read selectedTopicList while the popup is
        // still attached.
        binding?.saveText?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onSave.invoke()
                dismiss()
            }
        })

        refreshSelectedView()
        binding?.selectedTopicRv?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            selectedAdapter.apply {
                setList(selectedTopicList)
                addChildClickViewIds(R.id.delete_img)
                // The topic is removed from the shared list first, while data[position] still
                // points at it, then from the adapter; the topic list is then rebound so its rows
                // reflect the removal.
                setOnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.delete_img) {
                        selectedTopicList.remove(data[position])
                        remove(data[position])
                        refreshSelectedView()
                        rightAdapter.notifyDataSetChanged()
                    }
                }
                adapter = this
            }
        }

        binding?.leftRv?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // Clicking the category already shown does nothing; any other category resets paging
            // to 1 so the right list is rebuilt for it.
            leftAdapter.setOnItemClickListener { adapter, view, position ->
                if (tabIndex != position) {
                    tabIndex = position
                    leftAdapter.notifyDataSetChanged()
                    page = 1
                    loadTopics()
                }
            }
            adapter = leftAdapter
        }

        SocialApi.getTopicCateList(this)
    }

    fun showPopup() {
        // Drag, outside taps and the back key are all disabled, so the close image and the save
        // text are the only ways to dismiss the sheet.
        XPopup.Builder(context).enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(this).show()
    }

    private fun loadTopics() {
        // The bounds check skips the request when the server sent no categories: the list then
        // holds only the followed entry, and 1 > 1 is false.
        if (leftAdapter.data.size > tabIndex) {
            val topicData = leftAdapter.data[tabIndex]
            // id -1 marks the followed-topics category
            if (topicData.id == -1) {
                SocialApi.getTopicFollowList(this@AddTopicPopup,
                    page = page
                )
            } else {
                SocialApi.getTopicList(this@AddTopicPopup,
                    cateId = topicData.id ?: 0,
                    page = page
                )
            }
        }
    }

    /**
     * Replaces the whole selection with a new set and refreshes the header, the strip and the
     * topic rows to match.
     */
    fun setSelectedTopics(selectedTopicData: ArrayList<TopicListBean.Data>) {
        selectedTopicList.clear()
        selectedTopicList.addAll(selectedTopicData)
        refreshSelectedView()
        selectedAdapter.setList(selectedTopicList)
        rightAdapter.notifyDataSetChanged()
    }

    private fun refreshSelectedView() {
        // The header shows the count against the cap of 3 enforced in onTopicsLoaded, e.g. two
        // picks give 2/3.
        binding?.addTopicNum?.text = "已添加的话题（${selectedTopicList.size}/3）"
        if (selectedTopicList.isEmpty()) {
            binding?.selectedTopicRv?.visibility = View.GONE
            binding?.selectedTopicEmpty?.visibility = View.VISIBLE
        } else {
            binding?.selectedTopicRv?.visibility = View.VISIBLE
            binding?.selectedTopicEmpty?.visibility = View.GONE
        }
    }

    fun onCategoriesLoaded(result: ResponseItem<TopicCateBean>? ) {
        val tags = (result?.data?.data ?: emptyList()).toMutableList()

        // Inserted at index 0 after the server categories arrive, so every server category's index
        // is shifted up by one.
        tags.add(0, TopicCateBean.Data(-1, "关注"))
        leftAdapter.setList(tags)

        loadTopics()
    }

    fun onTopicsLoaded(result: ResponseItem<TopicListBean>?) {
        // Page 1 means a fresh category, so the adapter and its listeners are set up again; later
        // pages only append and end the loading spinner.
        if (page == 1) {
            binding?.rightRv?.apply {
                layoutManager = LinearLayoutManager(context)
                rightAdapter.apply {
                    this@AddTopicPopup.let {
                        topicPopup = it
                    }
                    setList(result?.data?.data)
                    loadMoreModule.setOnLoadMoreListener {
                        // Compares the loaded count with the total from the page-1 response; e.g.
                        // with a total of 45 and 20 rows loaded, page becomes 2 and the next page
                        // is fetched.
                        val isAllLoaded = data.size == result?.data?.total
                        if (isAllLoaded) {
                            loadMoreModule.loadMoreEnd(true)
                        } else {
                            page++
                            loadTopics()
                        }
                    }
                    setOnItemClickListener { adapter, view, position ->
                        if (selectedTopicList.contains(data[position])) {
                            return@setOnItemClickListener
                        }
                        if (selectedTopicList.size >= 3) {
                            GameToast.showUnusualToast("最多添加3个话题哦")
                            return@setOnItemClickListener
                        }
                        selectedTopicList.add(data[position])
                        selectedAdapter.setList(selectedTopicList)
                        refreshSelectedView()
                        // Only the tapped row is rebound, so that row can reflect that it is now
                        // picked.
                        notifyItemChanged(position)
                    }
                    // Index 0 is the followed-topics entry, so an empty result there gets a prompt
                    // to follow topics instead of the generic no-data text.
                    setEmptyView((activity as BaseActivity).getEmptyView(R.drawable.ic_empty_find, if (tabIndex == 0) "快去关注感兴趣的话题吧~" else "暂无数据")!!)
                    adapter = this
                }
            }
        } else {
            result?.data?.data?.let { rightAdapter.addData(it) }
            rightAdapter.loadMoreModule.loadMoreComplete()
        }
    }
}
