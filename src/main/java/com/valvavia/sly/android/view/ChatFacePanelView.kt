/*
 * Shows a chat emoji panel: a horizontal strip of pack tabs above a ViewPager that holds one
 * ChatFaceItemView page per pack. When the view is attached to a window it asks GameStartRequester
 * for the packs. facePackInit fills both the pager and the tab strip from the same list, so a
 * tab's index always equals its page's index. Tapping a tab moves the pager. Each page change
 * stores the index in selectedPage and rebinds every tab, so only the matching tab is highlighted.
 * Events from the pages and from the delete icon go out through mFacePaneViewContact.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ChatFacePackBean
import com.valvavia.sly.android.databinding.ViewChatFacePanelBinding
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback

/**
 * Implements RequestLoadingCallback so that it can pass itself to getEmojiPacks.
 */
class ChatFacePanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RequestLoadingCallback {
    // Index of the face pack page currently shown in the pager
    private var selectedPage = 0
    /**
     * Receives the delete click, page events and the pack visibility report; while it is null
     * every call through it is skipped and isAdShowing counts as false.
     */
    var mFacePaneViewContact: AdCallback? = null
    /**
     * The initializer does not run the setter, so only later assignments restyle the background,
     * the delete tint and the tab highlight shape.
     */
    var mDarkTheme = Theme.darkOrdinal == Theme.DARK.ordinal
        set(value) {
            field = value
            binding.bg.setBackgroundResource(if (value) R.color.colorTheme else R.color.color_room_input)
            binding.ivDelete.imageTintList =
                resources.getColorStateList(if (mDarkTheme) R.color.white_80 else R.color.color_999999)
            setBackgroundResource(if (mDarkTheme) R.color.transparent else R.color.color_room_input)
            mFaceItemAdapter.notifyDataSetChanged()
        }

    /**
     * Inflates into this layout as parent; it must stay declared above the init block, because
     * initializers and init run top to bottom and setupViews reads binding.
     */
    private val binding = ViewChatFacePanelBinding.inflate(LayoutInflater.from(context), this)

    private val mFaceItemAdapter: BaseQuickAdapter<ChatFacePackBean, BaseViewHolder> by lazy {
        initAdapter()
    }

    init {
        orientation = VERTICAL
        setupViews()
    }

    fun initAdapter(): BaseQuickAdapter<ChatFacePackBean, BaseViewHolder> {
        return object : BaseQuickAdapter<ChatFacePackBean, BaseViewHolder>(R.layout.tab_face_item) {
            override fun convert(holder: BaseViewHolder, item: ChatFacePackBean) {
                Glide.with(context).load(item.img).into(holder.getView<ImageView>(R.id.iv_image))
                // Example: after page 2 is selected, only the holder at adapter position 2 gets
                // the shape, and every other holder's background is reset to 0 so a recycled row
                // keeps no old highlight.
                if (selectedPage == holder.adapterPosition) {
                    holder.itemView.setBackgroundResource(if (mDarkTheme) R.drawable.shape_face_pack_dark else R.drawable.shape_face_pack)
                } else {
                    holder.itemView.setBackgroundResource(0)
                }
            }
        }
    }

    private fun setupViews() {
        binding.recyclerView.apply {
            // With no item animator, the full rebind after each page change redraws the tabs
            // without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(SpacingDecoration(SizeUtils.dp2px(12f)))
            // Tab position equals page index, and changing currentItem reaches onPageSelected
            // below, which moves the highlight.
            mFaceItemAdapter.setOnItemClickListener { adapter, view, position ->
                binding.viewPager.currentItem = position
            }
            adapter = mFaceItemAdapter
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Stores the page index before the rebind so that convert compares against the new
                // value.
                selectedPage = position
                mFaceItemAdapter.notifyDataSetChanged()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        binding.ivDelete.setOnClickListener {
            mFacePaneViewContact?.onAdClosed()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so reattaching the view requests the pack list again.
        GameStartRequester.getEmojiPacks(this)
    }

    /**
     * Caches each created page by position; destroyItem drops that entry, so the cache holds only
     * pages that are currently in the container.
     */
    class FaceItemPagerAdapter(
        var data: List<ChatFacePackBean>,
        var facePaneViewContact: AdCallback?
    ) : PagerAdapter() {
        private val itemViewSparseArray = SparseArray<ChatFaceItemView>()
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Each page object is the view itself, so identity comparison is enough.
            return view === `object`
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
            itemViewSparseArray.remove(position)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Reuses a cached view for this position; a new view is created only when none is
            // cached.
            var view = itemViewSparseArray.get(position)
            if (view == null) {
                val context = container.context
                view = ChatFaceItemView(context)
                view.mCode = data[position].code
                view.mFaceItemViewContact = object : WebEventListener {
                    // True only when the contact exists and isAdBlocked returns true; a null
                    // contact gives false.
                    override fun isActive(): Boolean = facePaneViewContact?.isAdBlocked() == true
                    override fun onWebEvent(faceName: String, faceUrl: String) {
                        facePaneViewContact?.onAdEvent(faceName, faceUrl)
                    }
                }
                itemViewSparseArray.put(position, view)
            }
            container.addView(view)
            return view
        }

    }

    /**
     * A null response or null data reports false to onAdVisibilityChanged and changes nothing
     * else.
     */
    fun facePackInit(response: ResponseItem<List<ChatFacePackBean>>?) {
        val data = response?.data
        mFacePaneViewContact?.onAdVisibilityChanged(!data.isNullOrEmpty())
        data?.apply {
            // An empty list has already reported false above and keeps the previous adapters.
            if (isEmpty()) return
            val pagerAdapter = FaceItemPagerAdapter(this, mFacePaneViewContact)
            // Keeps one page on each side of the current page alive.
            binding.viewPager.offscreenPageLimit = 1
            binding.viewPager.adapter = pagerAdapter
            // A new adapter starts on page 0, so the first tab is highlighted to match it.
            selectedPage = 0
            mFaceItemAdapter.setList(this)
            // The delete icon shows only when isAdShowing returns true.
            binding.ivDelete.visibility = if (mFacePaneViewContact?.isAdShowing() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

}
