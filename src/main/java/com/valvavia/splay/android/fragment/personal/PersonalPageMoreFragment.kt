/*
 * Builds a personal page's side panel: a list of function shortcuts under a banner header, plus a
 * footer showing a user ID. initData turns the functionItems pairs into MainTopBean rows, attaches
 * the banner header and one shared click listener, then asks for the recommend and family section
 * images, fills the footer and sets the settings red dot. The public update methods change rows in
 * the existing adapter by finding them by label text and adding the header count when notifying.
 * EventBus registration runs from onViewReady to onDestroyView, so account events can refresh the
 * red dot while the view exists.
 */
package com.valvavia.splay.android.fragment.personal

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.social.api.SocialApi
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MineSettingListActivity
import com.valvavia.sly.android.activity.PersonalPostListActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.outfit.OutfitSectionImageAdapter
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.databinding.FragmentPersonalPageMoreBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshRealNameAuthEvent
import com.valvavia.sly.android.event.outfit.OutfitUpdateEvent
import com.valvavia.sly.android.flutter.FlutterFamilyActivity
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.activity.MyQRCodeActivity
import com.valvavia.splay.android.adapter.home.HomeActionAdapter
import com.valvavia.splay.android.bean.home.MainTopBean
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class PersonalPageMoreFragment : PersonalBaseFragment<FragmentPersonalPageMoreBinding>() {

    companion object {

        /**
         * Arguments are attached only when a non-null bundle is given, so a call with no args
         * leaves the fragment's arguments unset.
         */
        fun newInstance(args: Bundle? = null): PersonalPageMoreFragment {
            val fragment = PersonalPageMoreFragment()
            if (args != null) {
                fragment.arguments = args
            }
            return fragment
        }
        /**
         * Section keys sent to SocialApi.getSectionImage: one for the banner images and one for
         * the family entrance.
         */
        const val RECOMMEND_TYPE = "SG_personal_more_recommend"
        const val FAMILY_ENTRANCE_TYPE = "family_entrance"
    }

    /**
     * Set in initData when the banner header is inflated. updateBanner searches it for the Banner
     * view, so updateBanner does nothing until initData has run.
     */
    private var headerView: View? = null

    /**
     * Lazy because getString needs the fragment attached to a context; the list is first read in
     * initData. Each pair is (drawable id, label). A drawable id of 0 marks a divider row, and its
     * empty label matches no click branch.
     */
    private val functionItems by lazy {
        arrayListOf<Pair<Int, String>>(
            Pair(R.drawable.ic_mine_function_bag, getString(R.string.mine_function_bag)),
            Pair(R.drawable.ic_mine_function_recharge, getString(R.string.mine_function_recharge)),
            Pair(R.drawable.ic_mine_function_level, getString(R.string.mine_function_level)),
            Pair(0, ""),
            Pair(R.drawable.ic_mine_function_qrcode, getString(R.string.mine_function_qrCode)),
            Pair(R.drawable.ic_mine_other_help, getString(R.string.mine_other_help)),
            Pair(R.drawable.ic_mine_other_about, getString(R.string.mine_other_about)),
            Pair(R.drawable.ic_mine_other_setting, getString(R.string.system_setting)))
    }

    /**
     * One listener instance, created on first use, is reused for every adapter this fragment
     * builds.
     */
    private val itemClickListener by lazy {
        FunctionItemClickListener(this)
    }

    /**
     * The view argument is not used. The copy and its tracking event always happen together.
     */
    private fun onCopyUidClick(view: View) {
        copyUserId()
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "我的",
            "侧边栏-Uid复制"
        )
    }

    /**
     * data is cast to SectionBean, so the banner adapter must supply that type. A login-required
     * item with no stored token starts the login flow, and only a real jump is tracked.
     */
    private fun onBannerClick(data: Any?, position: Int) {
        val bean = data as SectionImageBean.SectionBean
        if (bean.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
        } else {
            // A missing target_type becomes 0 before being passed to AppUtil.jumpToTarget.
            AppUtil.jumpToTarget(
                activity,
                bean.target_type?.toInt() ?: 0,
                bean.title,
                bean.target_value
            )
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(),
                null,
                "我的",
                "侧边栏-banner广告"
            )
        }
    }

    /**
     * Routes a row click by comparing the row's name with localized label strings. Renaming a
     * string resource therefore changes the label and the match together, but a row built with
     * different text falls through to the log branch.
     */
    class FunctionItemClickListener(private val fragment: PersonalPageMoreFragment) : StBaseAdapter.DebouncedItemClickListener() {

        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItemOrNull(position)
            val bean = item as? MainTopBean
            // If the host activity is not a SlyActivity, the method returns before any branch
            // runs, including ones that would only need a context.
            val activity = (fragment.activity as? SlyActivity) ?: return
            // A click on the divider row (name "") or on a non-MainTopBean item gives no match and
            // reaches the else branch.
            when (bean?.name) {
                fragment.getString(R.string.mine_function_trends) -> {
                    PersonalPostListActivity.start(fragment.requireActivity(), AppUtil.getCurrentUser()?.uid.toString())
                }
                fragment.getString(R.string.mine_function_record) -> {
                    GameToast.showUnusualToast("点击战绩")
                }
                fragment.getString(R.string.mine_function_level) -> {
                    activity.jumpTo(10006)
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(),
                        null,
                        "我的",
                        "侧边栏-等级"
                    )
                }
                fragment.getString(R.string.mine_function_family) -> {
                    FlutterFamilyActivity.start(fragment.requireContext(), "/family_home")
                }
                fragment.getString(R.string.mine_function_bag) -> {
                    activity.jumpTo(2)
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(),
                        null,
                        "我的",
                        "侧边栏-背包"
                    )
                }
                fragment.getString(R.string.mine_function_task) -> {
                    activity.jumpTo(10005)
                }
                fragment.getString(R.string.mine_function_shop) -> {
                    activity.jumpTo(7)
                }
                // The click is tracked whether the user is sent to log in or goes on to the
                // recharge screen with showType "1".
                fragment.getString(R.string.mine_function_recharge) -> {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                        (fragment.activity as? BaseActivity)?.oneLoginRequestToken()
                    } else {
                        (fragment.activity as? SlyActivity)?.jumpTo(9, Bundle().apply {
                            putString("showType", "1")
                        })
                    }
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(),
                        null,
                        "我的",
                        "侧边栏-充值"
                    )
                }
                fragment.getString(R.string.mine_function_treasury) -> {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                        (activity as? BaseActivity)?.oneLoginRequestToken()
                    } else {
                        WebViewActivity.start(activity, HttpUtil.buildCommonH5Url("/goldCoin"))
                    }
                }
                fragment.getString(R.string.mine_function_qrCode) -> {
                    fragment.activity?.let {
                        MyQRCodeActivity.start(it)
                    }
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(),
                        null,
                        "我的",
                        "侧边栏-二维码"
                    )
                }
                // The partnerId query is added only when a token is stored. Logged-out users open
                // the bare help path.
                fragment.getString(R.string.mine_other_help) -> {
                    val partnerId = if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                        "/helpCenter/new"
                    } else {
                        "/helpCenter/new?partnerId=${AppUtil.getCurrentUser()?.uid.toString()}"
                    }
                    WebViewActivity.start(activity, HttpUtil.buildCommonH5Url(partnerId))
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(),
                        null,
                        "我的",
                        "侧边栏-帮助与反馈"
                    )
                }
                fragment.getString(R.string.mine_other_about) -> {
                    (fragment.activity as? SlyActivity)?.jumpTo(10)
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(),
                        null,
                        "我的",
                        "侧边栏-关于"
                    )
                }
                // When no account-public data is cached, the request is fired and the settings
                // screen opens at once without waiting for the response.
                fragment.getString(R.string.system_setting) -> {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                        (activity as? BaseActivity)?.oneLoginRequestToken()
                    } else {
                        if (AppUtil.getCachedAccountPublic() == null) {
                            HttpUtil.requestAccountPublic(fragment)
                        }
                        MineSettingListActivity.start(activity)
                    }
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(),
                        null,
                        "我的",
                        "侧边栏-系统设置"
                    )
                }
                else -> {
                    // Reached by the divider row or by any label without a branch; it only logs
                    // the name.
                    Log.e(fragment.logTag, "mFunctionItemClickListener unknown ${bean?.name}")
                }
            }
        }
    }

    /**
     * The copy click listener is set on every call. For the user's own page, targetUserId is shown
     * when set, otherwise the current user's uid; another user's page always shows targetUserId.
     */
    fun bindFooterViews() {
        binding?.footer?.ivUserIdCopy?.apply {
            setOnClickListener { onCopyUidClick(it) }
        }
        binding?.footer?.tvUserId?.apply {
            text = if (isSelf) {
                "我的ID: ${targetUserId ?: AppUtil.getCurrentUser()?.uid}"
            } else {
                "TA的ID: ${targetUserId}"
            }
        }
    }

    /**
     * Inflates the layout binding that the rest of the fragment reads through binding.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentPersonalPageMoreBinding =
        FragmentPersonalPageMoreBinding.inflate(inflater, container, attachToRoot)

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with EventBus.getDefault().register(this) in onViewReady, so each view lifetime makes one v call and
        // one A call.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly. Other MessageEvent
     * subtypes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when(event) {
            is RefreshRealNameAuthEvent -> {
                updateSettingRedDot()
            }
            is OutfitUpdateEvent -> {
                // An outfit update refreshes the red dot only when its args carry refreshUserInfo
                // = true. Missing args count as false.
                if (event.args?.getBoolean("refreshUserInfo") == true) {
                    updateSettingRedDot()
                }
            }
        }
    }

    /**
     * Does nothing without a stored token, so logged-out users trigger no request.
     */
    fun requestUserInfoIfLoggedIn() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.getCardTotal(this, 8193)
        }
    }

    /**
     * The row list is built from functionItems in order. The divider at index 3 gets the TITLE
     * view type and the line layout, and every other row gets DEFAULT.
     */
    override fun initData() {
        binding?.recyclerView?.apply {
            val adapter = HomeActionAdapter(
                SparseIntArray().apply {
                    put(StBaseAdapter.Type.TITLE.ordinal, R.layout.item_view_personal_page_more_line)
                    put(StBaseAdapter.Type.DEFAULT.ordinal, R.layout.item_view_personal_page_more)
                },
                ArrayList<MainTopBean>().apply {
                    functionItems.forEach {
                        add(MainTopBean().apply {
                            name = it.second
                            // The drawable id is stored as text in url, and the label goes into
                            // both name and itemDes.
                            url = it.first.toString()
                            itemDes = it.second
                            t = if (it.first == 0) StBaseAdapter.Type.TITLE.ordinal else StBaseAdapter.Type.DEFAULT.ordinal
                        })
                    }
                }
            )
            // The banner header is added only if the adapter has no header yet, and headerView
            // keeps a reference so updateBanner can find the Banner later.
            if (!adapter.hasHeaderLayout()) {
                headerView = LayoutInflater.from(this@PersonalPageMoreFragment.context).inflate(R.layout.banner_view, null)
                adapter.setHeaderView(headerView!!)
                ViewUtils.setSize(
                    headerView!!,
                    SizeUtils.dp2px(44f),
                    SizeUtils.dp2px(220f)
                )
                ViewUtils.setMargins(
                    headerView!!,SizeUtils.dp2px(20f),
                    SizeUtils.dp2px(40f),
                    SizeUtils.dp2px(20f));
            }
            // The adapter is attached only after the header and listener are set.
            adapter.setOnItemClickListener(itemClickListener)
            this.adapter = adapter
        }

        // These run after the adapter is attached, so the footer and red-dot updates have rows to
        // change.
        loadRecommendPage()
        loadFamilyPage()
        bindFooterViews()
        updateSettingRedDot()
    }

    /**
     * Sets the log tag and the vertical layout manager, then registers for EventBus events that
     * onDestroyView unregisters.
     */
    override fun onViewReady() {
        super.onViewReady()
        logTag = "PersonalPageMore"
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
        EventBus.getDefault().register(this)
    }

    /**
     * Returns early when there is no current user. The settings row's des holds a Boolean flag
     * that is true when no phone is bound or real-name auth is not complete; for example, a user
     * with a phone but no auth gets true.
     */
    fun updateSettingRedDot() {
        if (AppUtil.getCurrentUser() == null) {
            return
        }
        val adapter = binding?.recyclerView?.adapter as? HomeActionAdapter
        val showRedDotUnBindPhone = !AppUtil.hasCellphone() || !SharedPreferenceUtil.isRealNameAuthStatus()
        val shopIndex = adapter?.data?.indexOfFirst { TextUtils.equals(it.name, getString(R.string.system_setting)) }
        Log.i(logTag, "showRedDotUnBindPhone $showRedDotUnBindPhone. shopIndex=${shopIndex}")
        if (shopIndex != null) {
            adapter!!.data.getOrNull(shopIndex)?.des = showRedDotUnBindPhone
            // Adapter positions include the header, so with one banner header the data row at
            // index 7 is notified at position 8.
            adapter.notifyItemChanged(shopIndex + adapter.headerLayoutCount)
        }
    }

    /**
     * The count argument is not read. An empty or missing image list leaves the banner as it was.
     */
    fun updateBanner(resp: ResponseItem<SectionImageBean>?, count: Int) {
        val bannerView = headerView?.findViewById<Banner<SectionImageBean.SectionBean, OutfitSectionImageAdapter>>(R.id.banner)
        if (bannerView != null) {
            val list = resp?.data?.images
            if (!list.isNullOrEmpty()) {
                Log.i(logTag, "update banner")
                // The banner follows this fragment's lifecycle through the observer, and clicks on
                // it go to onBannerClick.
                bannerView.setAdapter(OutfitSectionImageAdapter(list))
                    .addBannerLifecycleObserver(this)
                    .setIndicator(CircleIndicator(bannerView.context))
                    .setPageTransformer(AlphaPageTransformer())
                    .setOnBannerListener { data, position ->
                        onBannerClick(data, position)
                    }
                bannerView.start()
            }
        }
    }

    /**
     * Adds up every value in the response object except the one under key "3". For example,
     * {"1":2,"3":5,"4":1} gives 3, which is formatted and stored as the bag row's des.
     */
    fun updateBagCount(resp: ResponseItem<JsonObject>?) {
        if (resp?.data != null) {
            var count = 0
            resp.data!!.entrySet().forEach {
                if (it.key == "3") {
                    // key "3" is left out of the total
                } else {
                    // asInt expects each value to be a JSON number.
                    count += it.value.asInt
                }
            }
            val adapter = binding?.recyclerView?.adapter as? HomeActionAdapter
            val indexBagCount = adapter?.data?.indexOfFirst { TextUtils.equals(it.name, getString(R.string.mine_function_bag)) }
            if (indexBagCount != null) {
                // A total above zero is shown through AppUtil.formatUnreadCount, and a zero total
                // goes through the else branch. The row is then notified at its index plus the
                // header count.
                adapter!!.data.getOrNull(indexBagCount)?.des = "${if (count > 0) AppUtil.formatUnreadCount(count) else null}"
                adapter.notifyItemChanged(indexBagCount + adapter.headerLayoutCount)
            }
        }
    }

    /**
     * Adds the family row only when the response has images. The row is built the same way as the
     * initData rows, so its name matches the family click branch.
     */
    fun addFamilyEntrance(resp: ResponseItem<SectionImageBean>?) {
        val list = resp?.data?.images
        if (!list.isNullOrEmpty()) {
            val adapter = binding?.recyclerView?.adapter as? HomeActionAdapter
            val additionalData = Pair<Int, String>(R.drawable.ic_mine_function_family, getString(R.string.mine_function_family)).run {
                MainTopBean().apply {
                    name = second
                    url = first.toString()
                    itemDes = second
                    t = if (first == 0) StBaseAdapter.Type.TITLE.ordinal else StBaseAdapter.Type.DEFAULT.ordinal
                }
            }
            // Index 3 puts the family row after the level row and before the divider. Each call
            // with images inserts another row.
            adapter?.addData(3, additionalData)
        }
    }

    /**
     * Passes this fragment, the family key, 1, 10 and the delay to SocialApi.getSectionImage.
     */
    fun loadFamilyPage(delayMillis: Int = 0) {
        SocialApi.getSectionImage(this, FAMILY_ENTRANCE_TYPE, 1, 10, delayMillis)
    }

    /**
     * Same request as loadFamilyPage, using the banner's recommend key.
     */
    fun loadRecommendPage(delayMillis: Int = 0) {
        SocialApi.getSectionImage(this, RECOMMEND_TYPE, 1, 10, delayMillis)
    }
}
