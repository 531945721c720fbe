/*
 * Shows a deprecated profile screen: a header with the current user's avatar, name, ID, growth
 * level and balances, then two four-column grids of shortcut items built from fixed icon and label
 * pairs. Taps are routed by matching the tapped item's name against the same string resources, so
 * a label doubles as the routing key. onResume and pull-to-refresh call requestData, which starts
 * the card-total and new-dress requests only when a login token exists. updateShopNewBadge and
 * updateBagRedDot take response items, write badge text into the adapters' beans and redraw that
 * one cell. The fragment is registered with EventBus from onViewReady until onDestroyView, and
 * bindPhoneFloat is shown or hidden as the fragment itself is shown or hidden.
 */
package com.valvavia.splay.android.fragment.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MinePersonSettingActivity
import com.valvavia.sly.android.activity.MineSettingListActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.PersonalPostListActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.outfit.DressNewBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentMineBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshRealNameAuthEvent
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.outfit.Type
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.BindPhoneFloat
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.activity.MyQRCodeActivity
import com.valvavia.splay.android.adapter.home.HomeActionAdapter
import com.valvavia.splay.android.bean.home.MainTopBean
import base.BaseView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * Kept only for existing callers; the annotation points to PersonalPageFragment, which takes its
 * place.
 */
@Deprecated("using PersonalPageFragment")
class MineFragment : VbBaseFragment<FragmentMineBinding>() {
    // 绑定手机号 FloatLayout
    var bindPhoneFloat: BindPhoneFloat? = null

    /**
     * Called by the view-binding base class to build the layout; attachToRoot is forwarded
     * unchanged.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater, container, attachToRoot)
    }

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    /** 功能项 */
    val mFunctionItems: ArrayList<Pair<Int, String>> by lazy {
        // Each pair is (drawable id, label); the label becomes the item name that
        // mFunctionItemClickListener matches on. Because it calls getString, the first read must
        // happen while the fragment is attached; initData reads it when binding the grid.
        arrayListOf(
            Pair(R.drawable.ic_mine_function_trends, getString(R.string.mine_function_trends)),
            Pair(R.drawable.ic_mine_function_level, getString(R.string.mine_function_level)),
            Pair(R.drawable.ic_mine_function_bag, getString(R.string.mine_function_bag)),
            Pair(R.drawable.ic_mine_function_task, getString(R.string.mine_function_task)),
            Pair(R.drawable.ic_mine_function_shop, getString(R.string.mine_function_shop)),
            Pair(R.drawable.ic_mine_function_recharge, getString(R.string.mine_function_recharge))
        )
    }

    val mFunctionItemClickListener: StBaseAdapter.DebouncedItemClickListener by lazy {
        object : StBaseAdapter.DebouncedItemClickListener() {
            override fun onDebouncedItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The bean is null when the position has no item or the item is not a MainTopBean;
                // the when then falls through to the else branch and only logs.
                val bean = adapter.getItemOrNull(position) as? MainTopBean
                // No branch runs unless the host is a SlyActivity, including the branches that do
                // not use slyActivity.
                val slyActivity = activity as? SlyActivity ?: return
                when (bean?.name) {
                    getString(R.string.mine_function_trends) -> {
                        // The uid is passed as text; a missing user reaches here as the text of a
                        // null uid.
                        PersonalPostListActivity.start(
                            requireActivity(),
                            AppUtil.getCurrentUser()?.uid.toString()
                        )
                    }

                    getString(R.string.mine_function_record) -> {
                        GameToast.showUnusualToast("点击战绩")
                    }

                    getString(R.string.mine_function_level) -> {
                        // The integer is a page code handed to SlyActivity.jumpTo; its meaning
                        // lives in that method.
                        slyActivity.jumpTo(10006)
                    }

                    getString(R.string.mine_function_bag) -> {
                        slyActivity.jumpTo(2)
                    }

                    getString(R.string.mine_function_task) -> {
                        slyActivity.jumpTo(10005)
                    }

                    getString(R.string.mine_function_shop) -> {
                        slyActivity.jumpTo(7)
                    }

                    getString(R.string.mine_function_recharge) -> {
                        // Without a stored token the host is asked to start one-tap login instead
                        // of opening the page.
                        if (TextUtils.isEmpty(
                                SharedPreferenceUtil.token
                            )
                        ) {
                            (activity as? BaseActivity)?.oneLoginRequestToken()
                        } else {
                            (activity as? SlyActivity)?.jumpTo(
                                9,
                                Bundle().apply {
                                    // showType "1" is the same extra that the balance header click
                                    // sends for this page code.
                                    putString("showType", "1")
                                })
                        }
                    }

                    getString(R.string.mine_function_treasury) -> {
                        if (TextUtils.isEmpty(SharedPreferenceUtil.token)
                        ) {
                            (slyActivity as? BaseActivity)?.oneLoginRequestToken()
                        } else {
                            // The gold-coin page opens in the in-app WebView using a URL built
                            // from the common H5 base.
                            WebViewActivity.start(
                                slyActivity,
                                HttpUtil.buildCommonH5Url("/goldCoin")
                            )
                        }
                    }

                    else -> Log.e(logTag, "mFunctionItemClickListener unknown ${bean?.name}")
                }
            }
        }
    }

    /** 其他项 */
    val mOtherItems: ArrayList<Pair<Int, String>> by lazy {
        arrayListOf(
            Pair(R.drawable.ic_mine_other_help, getString(R.string.mine_other_help)),
            Pair(R.drawable.ic_mine_other_about, getString(R.string.mine_other_about)),
            Pair(R.drawable.ic_mine_other_setting, getString(R.string.mine_other_setting))
        )
    }

    val mOtherItemClickListener: StBaseAdapter.DebouncedItemClickListener by lazy {
        object : StBaseAdapter.DebouncedItemClickListener() {
            override fun onDebouncedItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val bean = adapter.getItemOrNull(position) as? MainTopBean
                val slyActivity = activity as? SlyActivity ?: return
                when (bean?.name) {
                    getString(R.string.mine_other_invite) -> {
                        GameToast.showUnusualToast("点击邀请好友")
                    }

                    getString(R.string.mine_other_help) -> {
                        // The help URL carries partnerId only when a token exists, so signed-out
                        // users get the plain help-center path.
                        WebViewActivity.start(
                            slyActivity,
                            HttpUtil.buildCommonH5Url(
                                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                    "/helpCenter/new"
                                } else {
                                    "/helpCenter/new?partnerId=${AppUtil.getCurrentUser()?.uid}"
                                }
                            )
                        )
                    }

                    getString(R.string.mine_other_about) -> {
                        (activity as? SlyActivity)?.jumpTo(10)
                    }

                    getString(R.string.mine_other_setting) -> {
                        if (TextUtils.isEmpty(
                                SharedPreferenceUtil.token
                            )
                        ) {
                            (slyActivity as? BaseActivity)?.oneLoginRequestToken()
                        } else {
                            // When no account-public data is cached, a request is started, but the
                            // settings list opens right away without waiting for its result.
                            if (AppUtil.getCachedAccountPublic() == null) {
                                HttpUtil.requestAccountPublic(this@MineFragment)
                            }
                            MineSettingListActivity.start(slyActivity)
                        }
                    }

                    else -> Log.e(logTag, "mOtherItemClickListener unknown ${bean?.name}")
                }
            }
        }
    }

    /** to show bind phone float */
    fun showBindPhoneFloat() {
        // Only acts for third-party logins, marked by a non-empty thirdLoginToken.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.thirdLoginToken)) {
            LogUtils.d("${BindPhoneFloat.TAG} -> processBindPhoneFloat")
            if (!AppUtil.hasCellphone()) {
                // Needs an attached activity because the float is built on it; when detached,
                // nothing changes.
                val currentActivity = activity
                if (currentActivity != null) {
                    // Removes any older float first, so at most one float layout is left on
                    // screen.
                    bindPhoneFloat?.let {
                        it.removeFloatLayout()
                        bindPhoneFloat = null
                    }
                    bindPhoneFloat = BindPhoneFloat(currentActivity)
                    // A hidden fragment still creates the float but leaves it unshown;
                    // onHiddenChanged shows it later.
                    if (!isHidden) setBindPhoneFloatVisible(true)
                }
            } else {
                // Once a phone number is bound, clearing the third-party token makes later calls
                // take the else branch and skip the float.
                SharedPreferenceUtil.thirdLoginToken = ""
                bindPhoneFloat?.removeFloatLayout()
            }
        } else {
            LogUtils.d(BindPhoneFloat.TAG + " -> thirdLoginToken is null")
        }
    }

    /** 重新请求数据并刷新用户信息 */
    fun refreshData() {
        // Reloads badges from the server and redraws the header from the cached user.
        requestData()
        refreshUserInfo()
    }

    fun onUserInfoChanged() {
        refreshUserInfo()
    }

    /** 没有第三方登录 token 时移除绑定手机号悬浮窗 */
    fun checkBindPhoneFloat() {
        // Removes the float once the third-party token has been cleared, such as after
        // showBindPhoneFloat saw a bound phone.
        if (TextUtils.isEmpty(SharedPreferenceUtil.thirdLoginToken)) {
            bindPhoneFloat?.removeFloatLayout()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "MineFragment"
        // Registration must come before any RefreshRealNameAuthEvent is posted; onDestroyView
        // undoes it.
        EventBus.getDefault().register(this)
        binding?.apply {
            functionsList.run {
                setHasFixedSize(true)
                // With four columns, the six function items fill one full row and a second row of
                // two; the three other items fit in one row.
                layoutManager = GridLayoutManager(context, 4)
            }
            othersList.run {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(context, 4)
            }
        }
    }

    override fun initData() {
        binding?.functionsList?.let {
            // name and itemDes both get the label, while url holds the drawable resource id
            // written as decimal text.
            val items: ArrayList<MainTopBean> = ArrayList()
            mFunctionItems.forEach { data ->
                items.add(MainTopBean().apply {
                    name = data.second
                    url = data.first.toString()
                    itemDes = data.second
                })
            }
            // The item click listener is set before the adapter is attached, so the first taps are
            // already routed.
            val adapter = HomeActionAdapter(R.layout.item_view_mine_function, items)
            adapter.setOnItemClickListener(mFunctionItemClickListener)
            it.adapter = adapter
        }

        binding?.othersList?.let {
            val items: ArrayList<MainTopBean> = ArrayList()
            mOtherItems.forEach { data ->
                items.add(MainTopBean().apply {
                    name = data.second
                    url = data.first.toString()
                    itemDes = data.second
                })
            }
            val adapter = HomeActionAdapter(R.layout.item_view_mine_other, items)
            adapter.setOnItemClickListener(mOtherItemClickListener)
            it.adapter = adapter
        }

        // Runs after both adapters exist, so the updateBindPhoneRedDot call at its end can find
        // the setting item.
        refreshUserInfo()
    }

    override fun end(refreshRequestId: Int) {
        // Stops the pull-to-refresh spinner once the base class reports that the request round is
        // over.
        super.end(refreshRequestId)
        binding?.smartRefresh?.finishRefresh()
    }

    fun updateShopNewBadge(baseResp: ResponseItem<List<DressNewBean>>?) {
        val adapter = binding?.functionsList?.adapter as? HomeActionAdapter
        // Starts false, so a null response or an empty list clears the shop badge text.
        var newest = false
        val data = baseResp?.data
        if (baseResp != null && data != null) {
            data.forEach {
                val serverTime = it.newestTime
                val itemType = it.type
                val user = AppUtil.getCurrentUser()
                // The stored time is kept per user and per item type, for example key
                // "outfit_newestTime_42_3" for uid 42 and type 3; 0 means nothing was stored.
                val localTimeMaybeInit = SPUtils.getInstance().getLong(
                    "outfit_newestTime_${user?.uid}_${itemType}", 0L
                )
                Log.i(logTag, "updateOutfitNewAll $serverTime, $localTimeMaybeInit. $itemType:${serverTime > localTimeMaybeInit}")
                // Example: stored 1000 and server 1500 for type 1 marks the shop as new; stored 0
                // does not, so a first visit shows no badge. The mic-effect and card types and
                // negative types are excluded.
                if (localTimeMaybeInit != 0L && serverTime > localTimeMaybeInit
                    && itemType != Type.MIKE_UP_EFFECT.ordinal && itemType != Type.CARD.ordinal
                    && itemType >= 0
                ) {
                    newest = true
                }
            }
        }

        // Finds the shop cell by label, which is -1 when no item carries that label.
        val shopIndex = adapter?.data?.indexOfFirst {
            TextUtils.equals(it.name, getString(R.string.mine_function_shop))
        }
        Log.i(logTag, "updateOutfitNewAll $newest. shopIndex=$shopIndex")
        if (shopIndex != null && adapter != null) {
            // Sets the badge text "上新啦" when any type is newer, otherwise clears it, then redraws
            // only that cell.
            adapter.data.getOrNull(shopIndex)?.des = if (newest) "上新啦" else null
            adapter.notifyItemChanged(shopIndex)
        }
    }

    fun updateBagRedDot(baseResp: ResponseItem<JsonObject>?) {
        val data = baseResp?.data
        if (baseResp != null && data != null) {
            // Sums the counts of every key except "3"; each other value must be numeric for asInt.
            // Example: {"1":2,"3":5,"4":1} gives 3.
            var count = 0
            for (item in data.entrySet()) {
                if (item.key == "3") continue // 不计数
                else count += item.value.asInt
            }
            val adapter = binding?.functionsList?.adapter as? HomeActionAdapter
            // Locates the bag cell by its label, the same way updateShopNewBadge finds the shop
            // cell.
            val bagIndex = adapter?.data?.indexOfFirst {
                TextUtils.equals(it.name, getString(R.string.mine_function_bag))
            }
            if (bagIndex != null && adapter != null) {
                adapter.data.getOrNull(bagIndex)?.run {
                    // A positive count is shown through AppUtil.formatUnreadCount; zero clears the
                    // badge. A null response leaves the old badge as it was.
                    des = if (count > 0) AppUtil.formatUnreadCount(count) else null
                }
                adapter.notifyItemChanged(bagIndex)
            }
        }
    }

    fun updateBindPhoneRedDot() {
        // With no signed-in user the setting cell's marker is left as it was.
        if (AppUtil.getCurrentUser() == null) return
        val adapter = binding?.othersList?.adapter as? HomeActionAdapter
        // True unless the user has both a cellphone and real-name status, so missing either one
        // keeps the marker on.
        val unBindPhone = !(AppUtil.hasCellphone() && SharedPreferenceUtil.isRealNameAuthStatus())
        // Despite its name, shopIndex here holds the position of the setting item in the other
        // grid.
        val shopIndex = adapter?.data?.indexOfFirst {
            TextUtils.equals(
                it.name,
                getString(R.string.mine_other_setting)
            )
        }
        Log.i(logTag, "showRedDotUnBindPhone $unBindPhone. shopIndex=$shopIndex")
        if (shopIndex != null && adapter != null) {
            // Unlike the shop and bag badges, des receives a Boolean here instead of text.
            adapter.data.getOrNull(shopIndex)?.des = unBindPhone
            adapter.notifyItemChanged(shopIndex)
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshUserInfo() {
        // A null user yields the signed-out look: the default avatar, "未登录", a hidden ID row and
        // "0" points.
        val user = AppUtil.getCurrentUser()
        binding?.let {
            val avatar = it.avatar
            (avatar.getChildView(256) as ImageView?)?.let { thAvatar ->
                GlideImageLoader.instance
                    .displayPlaceholder(
                        requireActivity(), user?.avatar, thAvatar,
                        R.drawable.place_holder_avatar
                    )
            }
            // Frame and status are passed as they are, possibly null, for the avatar view to
            // handle.
            avatar.setAvatarFrame(user?.avatar_frame, user?.status)
            it.icon.text =
                if (user?.display_name.isBlankOrNull()) "未登录" else user?.display_name
            // The ID row shows only for a uid above 0; a null user counts as 0 and hides it.
            it.uidContainer.visibility = if (user?.uid ?: 0L > 0L) View.VISIBLE else View.GONE
            it.uid.text = "用户ID:${user?.uid}"
            // -1 marks a missing level and hides the icon; otherwise the level picks the image
            // level of the icon.
            val growthLevel = user?.simpleGrowthLevel ?: -1
            it.userGrowthLevel.growthLevel.let { iv ->
                if (growthLevel >= 0) {
                    iv.visibility = View.VISIBLE
                    iv.setImageLevel(growthLevel)
                } else {
                    iv.visibility = View.GONE
                }
            }
            it.yunbeiLeft.text = user?.balance
            // Falls back to "0" when the user has no point value.
            it.zsLeft.text = user?.point?.toString() ?: "0"
            it.yunbeiLeftDes.text = "小鱼干"
            // Places the 16dp balance icon on the label, using the label's own resources to load
            // the drawable.
            DrawableText.DrawableTextBuilder(16).run {
                setShowDrawable(true)
                setDrawable(
                    ResourcesCompat.getDrawable(
                        it.yunbeiLeftDes.resources, R.drawable.ic_asset_xyg, null
                    )
                )
                val size = SizeUtils.dp2px(16f)
                setDrawableSize(size, size)
                it.yunbeiLeftDes.applyDrawable(this)
            }
        }
        // Runs on every header refresh, so the setting marker tracks the phone-binding and
        // real-name state.
        updateBindPhoneRedDot()
    }

    override fun onResume() {
        super.onResume()
        // Reloads badges on each resume; user info is fetched only when a token exists and the
        // host implements BaseView.
        requestData()
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as? BaseView)?.let { act ->
                HttpUtil.getUserInfo(act, 0)
            }
        }
    }

    override fun requestData(refreshRequestId: Int) {
        // Pull-to-refresh passes 1, which skips the base class request; both badge requests run
        // for every id.
        if (refreshRequestId != 1) super.requestData(refreshRequestId)
        requestMineInfo()
        requestAssets()
    }

    fun requestMineInfo() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            // Skipped without a token; the fragment is passed as the response receiver along with
            // the numeric request id.
            HttpUtil.getCardTotal(this, 8193)
        }
    }

    fun requestAssets() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            // Also skipped without a token; fetches the newest-dress data that feeds the shop
            // badge.
            HttpUtil.loadAllNewDress(this)
        }
    }

    /**
     * MAIN thread mode lets the handler touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Only real-name changes matter here; every other MessageEvent is ignored.
        if (messageEvent is RefreshRealNameAuthEvent) {
            updateBindPhoneRedDot()
        }
    }

    /** 设置是否显示 绑定手机号悬浮窗 */
    fun setBindPhoneFloatVisible(visible: Boolean) {
        // Has no effect until showBindPhoneFloat has created a float.
        bindPhoneFloat?.setShowing(visible)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Keeps the float visible only while this fragment is the shown one, so it does not cover
        // other tabs.
        if (!hidden) {
            setBindPhoneFloatVisible(true)
        } else {
            setBindPhoneFloatVisible(false)
        }
        super.onHiddenChanged(hidden)
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // A pull-down reloads badges with id 1 and, when signed in, user info; the base class then
        // calls end to stop the spinner.
        binding?.smartRefresh?.setOnRefreshListener {
            requestData(1)
            if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                (activity as? BaseView)?.let { act ->
                    HttpUtil.getUserInfo(act, 0)
                }
            }
        }
        // 设置
        binding?.editButton?.setOnClickListener {
            // Opens the personal settings screen whenever the activity is attached, with no token
            // check.
            activity?.let { MinePersonSettingActivity.launch(it) }
        }
        // 二维码
        binding?.qrCode?.setOnClickListener {
            // Opens the QR-code screen whenever the activity is attached.
            activity?.let { MyQRCodeActivity.start(it) }
        }
        // 头像等
        binding?.avatar?.setOnClickListener {
            activity?.let {
                // Without a token the avatar starts login; with one it opens the personal page.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    (activity as? BaseActivity)?.oneLoginRequestToken()
                } else {
                    PersonalPageActivity.start(it)
                }
            }
        }
        // 复制用户ID
        binding?.uidContainer?.setOnClickListener {
            activity?.let {
                val user = AppUtil.getCurrentUser()
                if (user != null) {
                    // Copies the uid as plain text and confirms with a toast; nothing happens when
                    // no user is cached.
                    AppUtil.copyToClipboard(it, user.uid.toString())
                    GameToast.showSuccessToast("复制成功")
                }
            }
        }
        // 余额
        binding?.ybContainer?.setOnClickListener {
            // Same login gate as the recharge shortcut, opening the same page code with showType
            // "1".
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                (activity as? BaseActivity)?.oneLoginRequestToken()
            } else {
                (activity as? SlyActivity)?.jumpTo(
                    9,
                    Bundle().apply { putString("showType", "1") })
            }
        }
        binding?.zsContainer?.setOnClickListener {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                (activity as BaseActivity).oneLoginRequestToken()
            } else {
                (activity as? SlyActivity)?.jumpTo(
                    9,
                    Bundle().apply {
                        // Adds rechargeType "1" on top of showType, unlike the balance container,
                        // which sends showType alone.
                        putString("rechargeType", "1")
                        putString("showType", "1")
                    })
            }
        }
        // 空间
        binding?.userPage?.setOnClickListener {
            activity?.let {
                // Opens the personal page without checking the token, unlike the avatar click.
                PersonalPageActivity.start(it)
            }
        }
        // 成长等级
        binding?.userGrowthLevel?.root?.setOnClickListener {
            (activity as? SlyActivity)?.jumpTo(10006)
        }
        // 名称
        binding?.icon?.setOnClickListener {
            // Tapping the name reuses the avatar's click handler, login gate included.
            binding?.avatar?.callOnClick()
        }
    }

    /** eventBus die */
    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in onViewReady, so events stop once the view is gone.
        EventBus.getDefault().unregister(this)
    }
}
