/*
 * Hosts one of several screens, chosen by a type string passed in the intent, by placing a
 * matching fragment under a shared title bar. Callers use start, which stores the type and an
 * optional argument bundle as extras; onCreate reads them before calling the base onCreate.
 * initView styles backgrounds and the status bar and may add a header view per type, while
 * refreshContent sets the title's colour and text and puts the type's fragment in the container.
 * onNewIntent reloads type and arguments and runs refreshContent again, and updateData shows or
 * hides a red dot in the header from a response total.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.search.SearchActivity
import com.valvavia.sly.android.databinding.ActivityCommon2Binding
import com.valvavia.sly.android.fragment.GameLibraryFragment
import com.valvavia.sly.android.fragment.community.HotPostFragment
import com.valvavia.sly.android.fragment.community.SocietyInteractShowFragment
import com.valvavia.sly.android.fragment.home.AlWallFragment
import com.valvavia.sly.android.fragment.home.YsGameFragment
import com.valvavia.sly.android.fragment.mine.IntimateFriendFragment
import com.valvavia.sly.android.fragment.mine.IntimateValueDetailFragment
import com.valvavia.sly.android.fragment.society.SocietyRecruitPostFragment
import com.valvavia.sly.android.fragment.society.SocietyTaskDetailFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.fragment.PersonalityLabelFragment
import com.valvavia.splay.android.fragment.shop.ShopSubFragment
import kotlin.math.max
import kotlin.math.roundToInt

class CommonActivity2 : VbBaseActivity<ActivityCommon2Binding>() {

    companion object {
        /**
         * Type values stored under KEY_PROPERTY; initView and refreshContent each branch on them,
         * and a value missing from either keeps that step's defaults.
         */
        const val TYPE_ALL_GAME = "allGame"
        const val TYPE_GOOD_GAME = "GoodGame"
        const val TYPE_SHOP_SUB = "ShopSub"
        const val TYPE_PERSONALITY_LABEL = "PersonalityLabel"
        const val TYPE_H5_GAME = "H5Game"
        const val TYPE_SOCIETY_RECRUIT_POST = "SocietyRecruitPost"
        const val TYPE_HOT_POST_LIST = "HotPostList"
        const val TYPE_SOCIETY_TASK_DETAIL = "SocietyTaskDetail"
        const val TYPE_SOCIETY_INTERACT = "SocietyInteract"
        const val TYPE_MINE_INTIMATE = "MineIntimate"
        const val TYPE_INTIMATE_VALUE = "IntimateValue"
        const val TYPE_RECENT_PLAY = "RecentPlay"
        const val LOG_TAG = "CommonActivity2"
        /**
         * Used as the intent extra key, the saved-state key and the tag of the hosted fragment.
         */
        const val KEY_PROPERTY = "property"
        const val KEY_ARGS = "args"

        /**
         * From an Activity the screen starts for a result with the "requestCode" int from args;
         * Bundle.getInt gives 0 when args lacks that key, and a null args also gives 0. Other
         * contexts get a plain startActivity.
         */
        fun start(context: Context, type: String, args: Bundle? = null) {
            val intent = Intent(context, CommonActivity2::class.java)
            intent.putExtra(KEY_PROPERTY, type)
            intent.putExtra(KEY_ARGS, args)
            if (context is Activity) {
                context.startActivityForResult(intent, args?.getInt("requestCode") ?: 0)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Null when neither the intent nor the saved state holds a type; both when blocks then take
     * their else branches.
     */
    private var type: String? = null

    private var extraArgs: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.i(
            "savedInstanceState=$savedInstanceState, ${savedInstanceState?.getString(KEY_PROPERTY)}",
            "intent=$intent, ${intent?.getStringExtra(KEY_PROPERTY)}"
        )

        // The intent's extra wins, and the saved-state value is read only when the intent has
        // none.
        type = intent?.getStringExtra(KEY_PROPERTY) ?: savedInstanceState?.getString(KEY_PROPERTY)
        extraArgs = intent?.getBundleExtra(KEY_ARGS) ?: savedInstanceState?.getBundle(KEY_ARGS)

        // Runs after both fields are set, so anything the base onCreate triggers already sees the
        // chosen type and arguments.
        super.onCreate(savedInstanceState)
    }

    override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup): ActivityCommon2Binding {
        // Inflates straight into parent, since attachToParent is true.
        return ActivityCommon2Binding.inflate(inflater, parent, true)
    }

    /**
     * Each branch sets the top image and the image under the title; setImageResource(0) clears an
     * image. An unmatched type returns early and keeps the layout's defaults.
     */
    override fun initView() {
        when (type) {
            TYPE_SHOP_SUB -> {
                viewBinding?.let {
                    it.flBackground.setBackgroundResource(R.color.colorTheme)
                    // 顶部背景图
                    it.ivTopBg.setImageResource(R.drawable.bg_shop)
                    // 标题下面的背景图
                    it.ivTitleBg.setImageResource(0)
                }
                // Transparent bars with light status text, and with fitsSystemWindows false the
                // layout draws under the status bar.
                setImmersionBar(
                    android.R.color.transparent,
                    android.R.color.transparent,
                    fitsSystemWindows = false,
                    statusBarDarkFont = false
                )
            }
            TYPE_HOT_POST_LIST, TYPE_SOCIETY_TASK_DETAIL -> {
                viewBinding?.let {
                    it.ivTopBg.setImageResource(R.drawable.ic_hot_post_detail_bg1)
                    it.ivTitleBg.setImageResource(R.drawable.ic_hot_post_detail_bg2)
                }
                setImmersionBar(
                    android.R.color.transparent,
                    android.R.color.transparent,
                    statusBarDarkFont = false
                )
            }
            TYPE_MINE_INTIMATE -> {
                viewBinding?.let {
                    it.flBackground.setBackgroundColor(Color.WHITE)
                    // 顶部背景图
                    it.ivTopBg.setImageResource(R.drawable.bg_mine_intimate)
                    // 标题下面的背景图
                    it.ivTitleBg.setImageResource(0)
                }
                setImmersionBar(
                    android.R.color.transparent, android.R.color.transparent, statusBarDarkFont = false
                )
                // Inflates the intimate header into flHeader, wires its explain button and fires
                // the apply-count request.
                viewBinding?.flHeader?.run {
                    val headerView = LayoutInflater.from(this@CommonActivity2)
                        .inflate(R.layout.mine_intimate_header, this, true)
                    headerView.findViewById<View>(R.id.explain)?.setOnClickListener { showIntimateExplain(headerView) }
                    HttpUtil.requestIntimateApplyCount(this@CommonActivity2)
                }
            }
            TYPE_SOCIETY_INTERACT -> {
                viewBinding?.let {
                    it.ivTopBg.setImageResource(R.drawable.bg_society_interact_show)
                    // 标题下面的背景图
                    it.ivTitleBg.setImageResource(0)
                }
                setImmersionBar(
                    android.R.color.transparent, android.R.color.transparent, statusBarDarkFont = false
                )
            }
            TYPE_INTIMATE_VALUE -> {
                viewBinding?.let {
                    it.ivTopBg.setImageResource(R.drawable.bg_intimate_value)
                    // 标题下面的背景图
                    it.ivTitleBg.setImageResource(0)
                }
                setImmersionBar(
                    android.R.color.transparent, android.R.color.transparent, statusBarDarkFont = false
                )
            }
            TYPE_SOCIETY_RECRUIT_POST -> {
                viewBinding?.let {
                    // 顶部背景图
                    it.ivTopBg.setImageResource(R.drawable.bg_society_recruit_post)
                    // 标题下面的背景图
                    it.ivTitleBg.setImageResource(0)
                }
                setImmersionBar(
                    android.R.color.transparent, android.R.color.transparent, statusBarDarkFont = false
                )
                viewBinding?.flHeader?.run {
                    // The whole inflated header root is the click target, and its listener posts
                    // an event instead of acting here.
                    LayoutInflater.from(this@CommonActivity2)
                        .inflate(R.layout.society_recruit_post_header, this, true)
                        .setOnClickListener(SocietyRecruitPostClickListener())
                }
            }
            TYPE_H5_GAME -> {
                viewBinding?.let {
                    it.ivTopBg.setImageResource(0)
                    it.ivTitleBg.setImageResource(0)
                    // Drops flContent's top margin so content starts right under the title bar;
                    // the cast yields null if the params are not margin params.
                    it.flContent.apply {
                        val params = layoutParams as? ViewGroup.MarginLayoutParams
                        params?.topMargin = 0
                        layoutParams = params
                    }
                    it.titleBar.elevation = 4f
                }
                setImmersionBar(
                    R.color.transparent, statusBarDarkFont = false
                )
            }
            TYPE_PERSONALITY_LABEL -> {
                viewBinding?.let {
                    // 顶部背景图
                    it.ivTopBg.run {
                        // Keeps a 1080:2094 ratio with the smaller side at least minEdge; e.g.
                        // minEdge 1080, maxEdge 2400: 2400/2094*1080 rounds to 1238, max gives
                        // 1238, newSize is 1238/1080*2094 = 2400.3, so setSize receives 2400 then
                        // 1238.
                        val targetWidth = max(ViewUtils.minEdge, (ViewUtils.maxEdge / 2094f * 1080).roundToInt())
                        val newSize = targetWidth / 1080f * 2094
                        ViewUtils.setSize(this, newSize.roundToInt(), targetWidth)
                        setImageResource(R.drawable.bg_personality_label)
                    }
                    // 标题下面的背景图
                    it.ivTitleBg.setImageDrawable(ColorDrawable(Color.parseColor("#161529")))
                }
                setImmersionBar(
                    android.R.color.transparent, android.R.color.transparent, statusBarDarkFont = false
                )
                // Only the save button inside this header gets a listener, not the header root.
                viewBinding?.flHeader?.run {
                    LayoutInflater.from(this@CommonActivity2)
                        .inflate(R.layout.personality_label_header, this, true)
                        .findViewById<View>(R.id.personality_label_save)
                        ?.setOnClickListener(PersonalityLabelSaveClickListener())
                }
                viewBinding?.let {
                    with(ViewUtils) {
                        // Pushes content down 61dp, converted to pixels.
                        setMargins(it.flContent, top = SizeUtils.dp2px(61f))
                    }
                }
            }
            TYPE_ALL_GAME, TYPE_GOOD_GAME -> {
                viewBinding?.let {
                    // 顶部背景图
                    it.ivTopBg.setImageResource(R.drawable.ic_hot_post_detail_bg1)
                    // 标题下面的背景图
                    it.ivTitleBg.setImageResource(0)
                }
                setImmersionBar(
                    android.R.color.transparent, android.R.color.transparent, statusBarDarkFont = false
                )
            }
            else -> {
                // TYPE_RECENT_PLAY also lands here, so its screen keeps the layout defaults and
                // skips the search header, though refreshContent still attaches its fragment.
                return
            }
        }

        // Only the all-games screen gets a search header; tapping it opens search and reports the
        // click.
        if (type == TYPE_ALL_GAME) {
            viewBinding?.flHeader?.run {
                LayoutInflater.from(this@CommonActivity2)
                    .inflate(R.layout.search_func_header, this, true)
                    .setOnClickListener {
                        SearchActivity.start(this@CommonActivity2)
                        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "主页层", "搜索", "")
                    }
            }
        }
    }

    override fun applyEvent() {
        viewBinding?.ivBack?.setOnClickListener { onBackPressed() }
    }

    override fun initData() {
        refreshContent()
    }

    /**
     * Opens CommonActivity with the "IntimateExplan" type and a title argument, then reports the
     * click on the explain view.
     */
    private fun showIntimateExplain(headerView: View) {
        CommonActivity.start(this, "IntimateExplan", Bundle().apply {
            putString("title", "亲密好友说明")
        })
        EventReporter.trackClick(
            view = headerView.findViewById<View>(R.id.explain),
            category = "亲密关系",
            label = "个人中心-亲密好友",
            value = "说明"
        )
    }

    /**
     * For requestType 0 only, the red dot shows when the response's "total" is above 0 and a
     * bnv_menu view in the header is visible. Example: total 3 with bnv_menu visible gives
     * VISIBLE; total 3 without bnv_menu, or data that is not a JsonObject (total taken as 0),
     * gives GONE.
     */
    override fun <T> updateData(datum: ResponseItem<T>?, requestType: Int) {
        super.updateData(datum, requestType)
        if (requestType == 0) {
            viewBinding?.run {
                flHeader?.let {
                    val bottomNavIsShowing = it.findViewById<View>(R.id.bnv_menu)?.visibility == View.VISIBLE
                    it.findViewById<View>(R.id.action_0_new)?.run {
                        val isShowRedPoint = ((datum?.data as? JsonObject)?.get("total")?.asInt ?: 0) > 0
                        setVisibility(
                            if (isShowRedPoint && bottomNavIsShowing) View.VISIBLE else View.GONE
                        )
                    }
                }
            }
        }
    }

    /**
     * Shop and personality-label screens get a white tint for back icon and title, all others
     * title_bar_color.
     */
    private fun refreshContent() {
        var colorStateList = when (type) {
            TYPE_SHOP_SUB, TYPE_PERSONALITY_LABEL -> AppCompatResources.getColorStateList(this, R.color.white)
            else -> AppCompatResources.getColorStateList(this, R.color.title_bar_color)
        }
        viewBinding?.ivBack?.imageTintList = colorStateList
        viewBinding?.tvTitle?.run {
            setTextColor(colorStateList)
            // Only the personality-label and hot-post titles are fixed; the rest come from
            // extraArgs, with the given default when the key is absent, and a null title when
            // extraArgs is null.
            text = when (type) {
                TYPE_PERSONALITY_LABEL -> resources.getString(R.string.personality_label)
                TYPE_HOT_POST_LIST -> "热帖榜"
                TYPE_SOCIETY_INTERACT -> extraArgs?.getString("societyInteractName", "社团互动榜列表")
                else -> extraArgs?.getString("title", "")
            }
        }

        // Every known type except TYPE_RECENT_PLAY hands extraArgs to its fragment factory; an
        // unknown type is logged and leaves the container as it is.
        val property = when (type) {
            TYPE_GOOD_GAME -> AlWallFragment.newInstance(extraArgs)
            TYPE_ALL_GAME -> GameLibraryFragment.newInstance(extraArgs)
            TYPE_SHOP_SUB -> ShopSubFragment.newInstance(extraArgs)
            TYPE_SOCIETY_TASK_DETAIL -> SocietyTaskDetailFragment.newInstance(extraArgs)
            TYPE_MINE_INTIMATE -> IntimateFriendFragment.newInstance(extraArgs)
            TYPE_SOCIETY_INTERACT -> SocietyInteractShowFragment.newInstance(extraArgs)
            TYPE_INTIMATE_VALUE -> IntimateValueDetailFragment.newInstance(extraArgs)
            TYPE_HOT_POST_LIST -> HotPostFragment.newInstance(extraArgs)
            TYPE_SOCIETY_RECRUIT_POST -> SocietyRecruitPostFragment.newInstance(extraArgs)
            TYPE_H5_GAME -> YsGameFragment.newFragment(extraArgs)
            TYPE_PERSONALITY_LABEL -> PersonalityLabelFragment.newInstance(extraArgs)
            TYPE_RECENT_PLAY -> com.valvavia.sly.android.fragment.RecentPlayListFragment.newInstance()
            else -> {
                LogUtils.e(getTAG(), "processExtraData $type")
                null
            }
        }

        if (property != null) {
            val transaction = supportFragmentManager.beginTransaction()
            // replace removes whatever fragment the container already holds, so a new intent swaps
            // the screen's fragment rather than stacking another.
            transaction.replace(R.id.fragment_container, property, KEY_PROPERTY)
            // Lets the commit run even after state was saved, for instance when onNewIntent
            // arrives then; such a commit is not kept in the saved state.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * setIntent makes later intent reads return this one. Only refreshContent runs again, so
     * backgrounds, status bar and header set by initView for the earlier type stay; there is no
     * saved-state fallback here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        LogUtils.i("onNewIntent", "intent= ${intent.getStringExtra(KEY_PROPERTY)}")
        type = intent.getStringExtra(KEY_PROPERTY)
        extraArgs = intent.getBundleExtra(KEY_ARGS)

        refreshContent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the type is written; on recreation onCreate still prefers the intent's extra over
        // this value.
        outState.putString(KEY_PROPERTY, type)
    }
}
