/*
 * Shows the user's anonymous pen-name header and a paged list of their paper planes, and lets them
 * edit the pen name, throw a new plane, and star or hug planes. initData calls reload, which
 * either fetches the anonymity profile first or loads page 1 and binds the header straight from
 * the cache held by AppUtil. The public methods that take a ResponseItem (updateMyAnonymityInfo,
 * onAnonymityInfoUpdated, bindSpaceList) turn server results into view state. The `page` field and
 * the lazily built adapter link loading and load-more across calls. List clicks set
 * `selectedSpace`, which toggleStar and toggleHuge later change in place, so a click must come
 * before a toggle.
 */
package com.valvavia.splay.android.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityMyAnonymitySpaceBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.adapter.paperplane.AnonymitySpaceAdapter
import com.valvavia.splay.android.bean.paperplane.AnonymityInfoBean
import com.valvavia.splay.android.bean.paperplane.SpaceListBean
import com.valvavia.splay.android.event.PaperAirplaneEvent
import com.valvavia.splay.android.popup.im.AnonymityInfoEditPopup
import app.social.api.SocialApi
import callback.DebouncedClickListener
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class MyAnonymitySpaceActivity : VbBaseActivity<ActivityMyAnonymitySpaceBinding>() {

    companion object Launcher {

        fun launch(context: Context) {
            context.startActivity(Intent(context, MyAnonymitySpaceActivity::class.java))
        }
    }


    /**
     * Holds the plane most recently tapped in the list, either the row or one of its child views.
     * It stays null until the first tap, and while it is null both toggle methods do nothing.
     */
    private var selectedSpace: SpaceListBean.Data? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityMyAnonymitySpaceBinding {
        return ActivityMyAnonymitySpaceBinding.inflate(inflater, container, true)
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.transparent, statusBarDarkFont = false, fitsSystemWindows = false)
    }

    override fun applyEvent() {
        viewBinding?.llBack?.setOnClickListener {
            onBackPressed()
        }
        viewBinding?.airplaneFloat?.root?.setOnClickListener {
            openAirplaneEdit()
        }
        viewBinding?.llEdit?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                openSpaceSettings()
            }
        })
    }

    override fun initData() {
        // Used as the prefix for the debug log written in updateMyAnonymityInfo.
        mTag = "MyAnonymitySpaceActivity"

        reload()
    }

    fun openSpaceSettings() {
        SocialApi.getAnonymityConfig(this)
    }

    /**
     * The 1-based page of the space list to request next. reload resets it to 1, the load-more
     * listener raises it, and a page that comes back with no data lowers it again. bindSpaceList
     * checks for 1 to decide between replacing the list and appending to it.
     */
    var page: Int = 1
    /**
     * When nothing is cached, the list is not requested in this branch. Only the profile is asked
     * for, with 0 as the second argument. updateMyAnonymityInfo with type 0 and non-null data is
     * the method that then loads the list and binds the header.
     */
    fun reload() {
        page = 1
        val anonymityInfo = AppUtil.getAnonymityInfo()
        if (anonymityInfo == null) {
            SocialApi.getAnonymityInfo(this, 0)
        } else {
            loadSpaceList()
            bindAnonymityInfo()
        }
    }

    fun loadSpaceList() {
        SocialApi.getSpaceList(this, page = page)
    }

    /**
     * Checks input in order. If the input is empty after trimming, a toast asks for a pen name. If
     * StringUtil.filterText leaves the text unchanged, the untrimmed text is sent with the popup's
     * avatar. Anything the filter would change is rejected as containing invalid characters. For
     * example, "   " hits the first toast.
     */
    fun showInfoEditPopup(text: String?) {
        val contentView: AnonymityInfoEditPopup =
            AnonymityInfoEditPopup(this , text)
        contentView.mClickFastListener = object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                when (v?.id) {
                    R.id.btn_ok -> {
                        val realText = contentView.getInputContent()
                        if (TextUtils.isEmpty(realText?.trim())) {
                            showToast("请输入笔名")
                        } else if (TextUtils.equals(
                                realText, StringUtil.filterText(
                                    realText
                                )
                            )
                        ) {
                            SocialApi.updateAnonymity(
                                this@MyAnonymitySpaceActivity, contentView.avatar,
                                realText, 0
                            )
                        } else {
                            showToast("笔名包含无效字符")
                        }
                    }
                }
            }
        }
        // The popup is destroyed on dismiss, so each call builds a fresh AnonymityInfoEditPopup.
        // The keyboard is not opened and the view is not shifted for it.
        XPopup.Builder(this).dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .autoOpenSoftInput(false)
            .moveUpToKeyboard(false)
            .isDestroyOnDismiss(true)
            .asCustom(contentView)
            .show()
    }

    // Strips line breaks and spaces before showing the edit popup
    fun editAnonymityInfo(text: String?) {
        // A null text shows no popup. Tabs and other whitespace are kept, so "a b\n" becomes "ab"
        // but "a\tb" stays as it is.
        if (text != null) {
            showInfoEditPopup(text.replace("\r", "").replace("\n", "").replace(" ", ""))
        }
    }


    private fun openAirplaneEdit() {
        PaperAirplaneEditActivity.start(this)
        // The click is reported against whatever activity is on top, not against `this`.
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(), null, "纸飞机", "扔飞机点击", null
        )
    }

    /**
     * Built on first access. An empty view with its own throw-plane button replaces the list when
     * it has no rows. The 84dp footer is added only if the lifecycle has reached at least CREATED
     * at that moment; otherwise the adapter has no footer.
     */
    val adapter: AnonymitySpaceAdapter by lazy {
        AnonymitySpaceAdapter().also { adapter ->
            adapter.setHasStableIds(true)
            val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_anonymity_space, null)
            emptyView.findViewById<DrawableText>(R.id.airplane_float_empty)
                .setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        openAirplaneEdit()
                    }
                })
            adapter.setEmptyView(emptyView)
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                val space = Space(this)
                space.minimumHeight = SizeUtils.dp2px(84F) // 底部为空间留白
                adapter.setFooterView(space)
            }
            // A row tap records the plane and opens its detail page. A missing id is sent as 0L.
            adapter.setOnItemClickListener { _, _, position ->
                (adapter.getItemOrNull(position) as? SpaceListBean.Data)?.let {
                    selectedSpace = it
                    PaperPlaneDetailActivity.start(this@MyAnonymitySpaceActivity, selectedSpace?.id ?: 0L)
                }
            }

            // Comment, star and hug counts, plus the content area, get separate handling below.
            // Each goes through the debounced child-click listener.
            adapter.addChildClickViewIds(
                R.id.dt_comment_num, R.id.dt_star_num, R.id.dt_huge_num, com.valvavia.sly.android.R.id.content
            )
            adapter.setOnItemChildClickListener(object : StBaseAdapter.DebouncedItemChildClickListener() {
                override fun onDebouncedItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    (adapter.getItemOrNull(position) as? SpaceListBean.Data)?.let {
                        selectedSpace = it
                        // Star and hug only send the request here. The local flag and count change
                        // later in toggleStar and toggleHuge, which depend on the selectedSpace
                        // set just above.
                        when (view.id) {
                            R.id.dt_star_num -> {
                                // 点赞
                                SocialApi.starPlane(this@MyAnonymitySpaceActivity, "${selectedSpace?.id ?: 0L}")
                            }

                            R.id.dt_comment_num -> {
                                PaperPlaneDetailActivity.start(
                                    this@MyAnonymitySpaceActivity,
                                    selectedSpace?.id ?: 0L,
                                    autoSoftInput = true
                                )
                            }

                            R.id.dt_huge_num -> {
                                // 抱一抱
                                SocialApi.hugPlane(this@MyAnonymitySpaceActivity, "${selectedSpace?.id ?: 0L}")

                            }

                            else -> {
                                PaperPlaneDetailActivity.start(this@MyAnonymitySpaceActivity, selectedSpace?.id ?: 0L)
                            }
                        }
                    }
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Only PaperAirplaneEvent types 1 and 2 restart from page 1. Every other event is ignored.
        when (messageEvent) {
            is PaperAirplaneEvent -> {
                if (messageEvent.type == 1
                    || messageEvent.type == 2
                ) {
                    reload()
                }
            }
        }
    }

    /**
     * For type 0, nothing happens unless the response has data; then the cached info is logged,
     * the current page is loaded and the header is rebound. Any other type only rebinds the
     * header, so the refresh that onAnonymityInfoUpdated asks for with 1 does not reload the list.
     */
    fun updateMyAnonymityInfo(item: ResponseItem<AnonymityInfoBean>?, type: Int = 0) {
        if (type == 0) {
            if (item?.data != null) {
                LogUtils.d(mTag + " -> updateMyAnonymityInfo:" + SharedPreferenceUtil.anonymityInfo)
                loadSpaceList()
                bindAnonymityInfo()
            }
        } else {
            bindAnonymityInfo()
        }

    }

    /**
     * Reads the cached profile rather than any response. With no cache, the avatar and name keep
     * their current contents.
     */
    fun bindAnonymityInfo() {
        val info = AppUtil.getAnonymityInfo()
        if (info != null) {
            GlideImageLoader.instance.displayPlaceholder(this, info.anonAvatar, viewBinding?.avatar, R.drawable.place_holder_avatar)
            viewBinding?.tvName?.text = info.anonNickname
        }
    }

    /**
     * After a successful update, the profile is fetched again with type 1. On failure, a toast
     * appears only when the message is not blank.
     */
    fun onAnonymityInfoUpdated(item: ResponseItem<JsonObject>?) {
        if (item != null && item.isSuccess) {
            SocialApi.getAnonymityInfo(this, 1)
        } else {
            if (!item?.message.isBlankOrNull()) {
                GameToast.showUnusualToast(item?.message)
            }
        }
    }

    /**
     * Page 1 replaces everything. It sets the total label, installs a new LayoutManager and
     * load-more listener, and attaches the adapter. Later pages are appended and settle the
     * load-more state.
     */
    fun bindSpaceList(item: ResponseItem<SpaceListBean>?) {
        if (page == 1) {
            viewBinding?.tvPlaneCount?.let {
                it.text = (item?.data?.total ?: 0).toString()
            }
            // Year labels: items whose created_at is longer than four characters get the first
            // four as local_year. Items from the current year never show a label. An older item
            // shows one if it is first or if its year differs from the previous item's.
            item?.data?.data?.forEachIndexed { index, dataBean: SpaceListBean.Data ->
                if ((dataBean.created_at?.length ?: 0) > 4) {
                    dataBean.local_year = dataBean.created_at?.subSequence(0, 4).toString()
                    if (dataBean.created_at?.subSequence(0, 4) == TimeUtils.date2String(Date()).subSequence(
                            0,
                            4
                        )
                    ) {
                        dataBean.local_show_year = false
                    } else {
                        if (index <= 0) {
                            dataBean.local_show_year = true
                        } else {
                            dataBean.local_show_year =
                                dataBean.local_year != item.data?.data!![index - 1].local_year
                        }
                    }
                }
            }

            viewBinding?.recyclerView?.let {
                val manager = LinearLayoutManager(it.context)
                it.layoutManager = manager
                adapter.setList(item?.data?.data)
                // The listener captures this page-1 response, so the last-page check always
                // compares the loaded row count with the first page's total. For example, with a
                // total of 25 and 25 rows loaded, loading ends instead of asking for page 2.
                adapter.loadMoreModule.setOnLoadMoreListener {
                    val isLast: Boolean = item?.data?.let { data ->
                        adapter.data.size == data.total
                    } ?: false
                    if (isLast) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    } else {
                        page++
                        loadSpaceList()
                    }
                }
                it.adapter = adapter
            }
        } else {
            // The first item of an appended page is compared with the last row already in the
            // adapter, so a year label is not repeated across the page boundary. Unlike page 1,
            // there is no current-year exception here.
            item?.data?.data?.forEachIndexed { index, dataBean: SpaceListBean.Data ->
                if ((dataBean.created_at?.length ?: 0) > 4) {
                    dataBean.local_year = dataBean.created_at?.subSequence(0, 4).toString()
                    if (index <= 0) {
                        dataBean.local_show_year =
                            dataBean.local_year != adapter.data.last().local_year
                    } else {
                        dataBean.local_show_year =
                            dataBean.local_year != item.data?.data!![index - 1].local_year
                    }
                }
            }
            // Null data moves `page` back so the next load-more asks for the same page again. An
            // empty page ends loading, and anything else marks this load as complete.
            val pageData = item?.data?.data
            if (pageData != null) {
                adapter.addData(pageData)
                if (pageData.isEmpty()) {
                    adapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
            } else {
                page--
                adapter.loadMoreModule.loadMoreFail()
            }
        }

        // Runs for every page using that response's total. INVISIBLE hides the throw button but
        // keeps its layout space.
        val total = item?.data?.total ?: 0
        if (total <= 0) {
            viewBinding?.airplaneFloat?.let {
                it.root.visibility = View.INVISIBLE
            }
        } else {
            viewBinding?.airplaneFloat?.let {
                it.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Changes only local state: the hug flag flips and hug_num moves by one in the same direction.
     * For example, huged false with hug_num 3 becomes true with 4, then the adapter refreshes that
     * item's counts.
     */
    fun toggleHuge() {
        if (selectedSpace != null) {
            val huged = !selectedSpace!!.huged
            val count = selectedSpace!!.hug_num + if (huged) {
                1
            } else {
                -1
            }
            selectedSpace?.huged = huged
            selectedSpace?.apply {
                hug_num = count
            }
            adapter.updateItemCounts(selectedSpace)
        }
    }

    /**
     * Mirrors toggleHuge for stars. For example, stared true with star_num 5 becomes false with 4,
     * and no request is sent from here.
     */
    fun toggleStar() {
        if (selectedSpace != null) {
            val stared = !selectedSpace!!.stared
            val count = selectedSpace!!.star_num + if (stared) {
                1
            } else {
                -1
            }
            selectedSpace?.stared = stared
            selectedSpace?.apply {
                star_num = count
            }
            adapter.updateItemCounts(selectedSpace)
        }
    }
}
