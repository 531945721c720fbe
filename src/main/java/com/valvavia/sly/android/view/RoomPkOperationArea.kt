/*
 * Hosts the PK operation tabs of a PK room: a radio group whose selection swaps one of four lazily
 * created fragments into the fg_container frame, using the bound host activity's fragment manager.
 * The parent layout drives updateUI, which compares each argument with the stored value and only
 * re-lays out what changed. In portrait the area sits full width under video_container. In
 * landscape it becomes a bottom-right panel, shown only while visible, expanded and gaming, with
 * slide animations. Views are looked up in onFinishInflate and listeners are wired in
 * onAttachedToWindow, so bindHostActivity must run before attach for the first tab to appear. The
 * task and mine fragments report red-dot counts back through accept.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.dialog.room.RoomPkSettingPopup
import com.valvavia.sly.android.fragment.room.pk.PKOperDTPortraitFragment
import com.valvavia.sly.android.fragment.room.pk.PKOperMineFragment
import com.valvavia.sly.android.fragment.room.pk.PKOperTaskFragment
import com.valvavia.sly.android.fragment.room.pk.RoomPkBaseFragment
import com.valvavia.sly.android.fragment.room.pk.RoomPkOperSettingFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.ViewUtils

/**
 * 房间PK时的相应操作(点兵相关)区域, 竖屏幕时是在video view下方, 横屏时是以一个独立的区域显示
 */
class RoomPkOperationArea @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), Consumer<Pair<Int, *>> {

    /**
     * Every fragment transaction and both click handlers go through this activity; while it is
     * null, switchOperFragment, onPkSettingClick and onRuleClick do nothing.
     */
    private var hostActivity: PkRoomActivity? = null

    /*点兵Fragment*/
    private var dispatchTroopsFragment: PKOperDTPortraitFragment? = null

    /*任务Fragment*/
    private var taskFragment: PKOperTaskFragment? = null

    /*我的Fragment*/
    private var mineFragment: PKOperMineFragment? = null

    /*设置Fragment*/
    private var settingFragment: RoomPkOperSettingFragment? = null

    /**
     * Nullable on purpose: the first updateUI call compares a Boolean with null, so visChanged,
     * operExpandedChanged and roomPkGamingChanged are all true on that call.
     */
    private var visible: Boolean? = null

    private var operExpanded: Boolean? = null
    private var isRoomPkGaming: Boolean? = null

    /**
     * Child view references stay null until onFinishInflate fills them, and each later use goes
     * through a safe call.
     */
    private var operTypeGroup: RadioGroup? = null
    private var dispatchTroopsButton: RadioButton? = null

    private var taskButton: RadioButton? = null

    private var mineButton: RadioButton? = null
    private var settingButton: RadioButton? = null

    private var pkSettingView: ImageView? = null
    private var questionView: ImageView? = null

    private var fragmentContainer: FrameLayout? = null

    /**
     * Filled lazily by getCachedView and emptied only by clearViewCache; a stored view is returned
     * even if it has since left the hierarchy.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Must be called before the view is attached, because attaching checks the first tab and that
     * selection needs the activity to run a transaction.
     */
    fun bindHostActivity(hostActivity: PkRoomActivity?) {
        Log.i(TAG, "bind hostActivity=$hostActivity")
        this.hostActivity = hostActivity
    }

    val TAG = "RoomPkOperationArea"


    /**
     * 当前是竖屏还是横屏模式, 初始默认显示竖屏模式
     */
    private var portrait = true

    /*当前PK时用户是否属于红队*/
    private var currentUserBelongToRed = true

    /*其他组件占用的右边框距离*/
    private var slideMargin = -1

    //region switchOperFragment/hideAllFragments

    /**
     * 显示或切换操作Fragment(根据不同的type)
     *
     * @param type 选中的radio button id
     */
    fun switchOperFragment(type: Int) {
        // The same tag is used for findFragmentByTag and for add, so each fragment class is added
        // to the manager at most once.
        var fragmentTag: String? = null
        var operFragment: RoomPkBaseFragment<*>? = null
        // Without a bound activity no transaction is started and the selection has no visible
        // effect.
        hostActivity?.supportFragmentManager?.beginTransaction()?.let { ft ->
            hideAllFragments(ft)
            when (type) {
                R.id.rb_dispactch_troops -> {
                    if (dispatchTroopsFragment == null) {
                        // Fragments are created on first selection and reused afterwards, so their
                        // state survives tab switches.
                        dispatchTroopsFragment = PKOperDTPortraitFragment.createInstance()
                    }
                    operFragment = dispatchTroopsFragment
                    fragmentTag = "PKOperDTPortraitFragment"
                }
                R.id.rb_task -> {
                    if (taskFragment == null) {
                        taskFragment = PKOperTaskFragment.newInstance().apply {
                            // The task fragment reports its red-dot count through accept with code
                            // 1.
                            setResultCallback(this@RoomPkOperationArea)
                        }
                    }
                    operFragment = taskFragment
                    fragmentTag = "PKOperTaskFragment"
                }
                R.id.rb_mine -> {
                    if (mineFragment == null) {
                        mineFragment = PKOperMineFragment.newInstance().apply {
                            // The mine fragment reports its red-dot count through accept with code
                            // 2.
                            resultCallback = this@RoomPkOperationArea
                        }
                    }
                    operFragment = mineFragment
                    fragmentTag = "PKOperMineFragment"
                }
                R.id.rb_setting -> {
                    if (settingFragment == null) {
                        settingFragment = RoomPkOperSettingFragment.newInstance()
                    }
                    operFragment = settingFragment
                    fragmentTag = "RoomPkOperSettingFragment"
                }
                else -> fragmentTag = "RoomPkBaseFragment"
            }
            operFragment?.apply {
                // Current orientation and team are pushed before show, so a newly created fragment
                // starts with the same state that updateUI gives the existing ones.
                setPortrait(this@RoomPkOperationArea.portrait)
                setCurrentUserBelongToRed(this@RoomPkOperationArea.currentUserBelongToRed)
                /*已添加过的Fragment不再重复添加*/
                if (hostActivity?.supportFragmentManager?.findFragmentByTag(fragmentTag) == null) {
                    ft.add(R.id.fg_container, operFragment!!, fragmentTag)
                }
                ft.show(operFragment!!)
            }
            // Allowing state loss keeps this from throwing when it runs after the activity has
            // saved its state; the change may then be lost on restore.
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * 隐藏所有在RoomPkOperationArea中的operFragment
     */
    fun hideAllFragments(fragTrans: FragmentTransaction) {
        // Fragments never selected are still null and are skipped.
        dispatchTroopsFragment?.apply {
            fragTrans.hide(this)
        }
        taskFragment?.apply {
            fragTrans.hide(this)
        }
        mineFragment?.apply {
            fragTrans.hide(this)
        }
        settingFragment?.apply {
            fragTrans.hide(this)
        }
    }
    //endregion

    //region update/switch red dot
    /**
     * 切换我的红点(或取消)
     */
    fun updateMineRedDot(redCount: Int?) {
        // The dot is the right-hand compound drawable; null or a count of 0 or less removes it,
        // e.g. 3 shows the dot and null clears it.
        mineButton?.apply {
            setCompoundDrawablesWithIntrinsicBounds(
                null, null, if ((redCount ?: 0) > 0)
                    resources.getDrawable(R.mipmap.pkroom_rg_red_dot) else null,
                null
            )
        }
    }

    /**
     * 切换任务的红点(或取消)
     */
    fun updateTaskRedDot(redCount: Int?) {
        // Same rule as the mine dot, applied to the task tab.
        taskButton?.apply {
            setCompoundDrawablesWithIntrinsicBounds(
                null, null, if ((redCount ?: 0) > 0)
                    resources.getDrawable(R.mipmap.pkroom_rg_red_dot) else null,
                null
            )
        }
    }
    //endregion


    //region   onFinishInflate/onAttachedToWindow/onDetachedFromWindow
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Listeners are set on every attach, replacing any set earlier.
        pkSettingView?.setOnClickListener { v -> onPkSettingClick(v) }
        questionView?.setOnClickListener { v -> onRuleClick(v) }
        // Checking the dispatch-troops button just after this fires the listener, which calls
        // switchOperFragment to show that tab's fragment.
        operTypeGroup?.setOnCheckedChangeListener { group, checkedId ->
            onOperTypeChanged(group, checkedId)
        }
        /*更新选中*/
        dispatchTroopsButton?.isChecked = true
    }

    /**
     * Caches the children once inflation is complete; calls made before this point find null
     * references and change nothing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        operTypeGroup = findViewById<RadioGroup>(R.id.rg_oper_type)
        dispatchTroopsButton = findViewById<RadioButton>(R.id.rb_dispactch_troops)
        taskButton = findViewById<RadioButton>(R.id.rb_task)
        mineButton = findViewById<RadioButton>(R.id.rb_mine)
        settingButton = findViewById<RadioButton>(R.id.rb_setting)
        pkSettingView = findViewById<ImageView>(R.id.pk_setting)
        questionView = findViewById<ImageView>(R.id.iv_pk_question)
        fragmentContainer = findViewById<FrameLayout>(R.id.fg_container)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    //endregion

    /**
     * 更新UI(横屏还是竖屏切换, 横屏模式下, 可以显示或隐藏)
     *
     * @param portrait 是否是竖屏
     * @param vis      是否显示
     * @param operExpanded 点兵区域是否展开
     * @param isRoomPkGaming PK是否正在进行中
     * @param currentUserBelongToRed 当前用户是否属于红队
     * @param slideMargin 其他组件占用的右边框距离
     */
    fun updateUI(
        portrait: Boolean,
        vis: Boolean,
        operExpanded: Boolean,
        isRoomPkGaming: Boolean,
        currentUserBelongToRed: Boolean,
        slideMargin: Int
    ) {
        Log.i(
            TAG,
            "updateUI portrait=$portrait, vis=$vis, operExpanded=$operExpanded, isRoomPkGaming=$isRoomPkGaming, slideMargin=$slideMargin"
        )
        // Each flag compares the new value with the stored one. On the first call portrait and
        // team start as true and slideMargin as -1, so a first call with portrait=true and
        // slideMargin=0 still counts as a slideMargin change and applies the portrait layout.
        val isPortraitChanged = this.portrait != portrait
        val isCurrentUserBelongToRedChanged =
            this.currentUserBelongToRed != currentUserBelongToRed
        val visChanged = vis != this.visible
        val operExpandedChanged = this.operExpanded != operExpanded
        val roomPkGamingChanged = this.isRoomPkGaming != isRoomPkGaming
        val slideMarginChanged = this.slideMargin != slideMargin
        Log.i(
            TAG,
            "updateUI portraitChanged=$isPortraitChanged, currentUserBelongToRedChanged=$isCurrentUserBelongToRedChanged, visChanged=$visChanged, operExpandedChanged=$operExpandedChanged, isRoomPkGamingChanged=$roomPkGamingChanged, slideMarginChanged=$slideMarginChanged"
        )
        this.portrait = portrait
        this.currentUserBelongToRed = currentUserBelongToRed
        this.visible = vis
        this.operExpanded = operExpanded
        this.isRoomPkGaming = isRoomPkGaming
        this.slideMargin = slideMargin

        /*横竖屏切换后需要调整的项*/
        if (isPortraitChanged) {
            /*设置和规则按钮只在竖屏显示*/
            findViewById<ImageView>(R.id.pk_setting)?.visibility =
                if (portrait) View.VISIBLE else View.GONE
            // The setting and rule icons show only in portrait; in landscape the setting tab
            // replaces the setting icon.
            findViewById<ImageView>(R.id.iv_pk_question)?.visibility =
                if (portrait) View.VISIBLE else View.GONE
            /*横竖屏切换后，调整radio group及各radio button的宽高、边距及背景*/
            operTypeGroup?.apply {
                // Portrait gives the radio group 7dp for the two margin values passed to
                // ViewUtils.setMargins; landscape gives 0.
                ViewUtils.setMargins(
                    this,
                    if (portrait) SizeUtils.dp2px(7f) else 0,
                    if (portrait) SizeUtils.dp2px(7f) else 0
                )
            }
            // Portrait tabs are narrow 24x74dp strips and landscape tabs are 30x30dp squares, each
            // with a background selector for its orientation.
            dispatchTroopsButton?.apply {
                if (portrait) {
                    ViewUtils.setSize(
                        this,
                        SizeUtils.dp2px(24f),
                        SizeUtils.dp2px(74f)
                    )
                } else {
                    ViewUtils.setSize(
                        this,
                        SizeUtils.dp2px(30f),
                        SizeUtils.dp2px(30f)
                    )
                }
                setBackgroundResource(
                    if (portrait) R.drawable.selector_pkroom_rg_dispactch_troops else R.drawable.selector_pkroom_rg_dispactch_troops_landscape
                )
            }
            taskButton?.apply {
                if (portrait) {
                    ViewUtils.setSize(
                        this,
                        SizeUtils.dp2px(24f),
                        SizeUtils.dp2px(74f)
                    )
                } else {
                    ViewUtils.setSize(
                        this,
                        SizeUtils.dp2px(30f),
                        SizeUtils.dp2px(30f)
                    )
                }
                // Task and mine tabs are spaced 8dp apart in portrait and 4dp in landscape, with
                // right and bottom padding of 12.5/11.5dp in portrait and 2/15dp in landscape.
                ViewUtils.setMargins(
                    this,
                    SizeUtils.dp2px(if (this@RoomPkOperationArea.portrait) 8f else 4f)
                )
                setPadding(
                    0, 0,
                    SizeUtils.dp2px(if (this@RoomPkOperationArea.portrait) 12.5f else 2f),
                    SizeUtils.dp2px(if (this@RoomPkOperationArea.portrait) 11.5f else 15f)
                )
                setBackgroundResource(
                    if (this@RoomPkOperationArea.portrait) R.drawable.selector_pkroom_rg_task else R.drawable.selector_pkroom_rg_task_landscape
                )
            }
            mineButton?.apply {
                if (portrait) {
                    ViewUtils.setSize(
                        this,
                        SizeUtils.dp2px(24f),
                        SizeUtils.dp2px(74f)
                    )
                } else {
                    ViewUtils.setSize(
                        this,
                        SizeUtils.dp2px(30f),
                        SizeUtils.dp2px(30f)
                    )
                }
                ViewUtils.setMargins(
                    this,
                    SizeUtils.dp2px(if (this@RoomPkOperationArea.portrait) 8f else 4f)
                )
                setPadding(
                    0, 0,
                    SizeUtils.dp2px(if (this@RoomPkOperationArea.portrait) 12.5f else 2f),
                    SizeUtils.dp2px(if (this@RoomPkOperationArea.portrait) 11.5f else 15f)
                )
                setBackgroundResource(
                    if (this@RoomPkOperationArea.portrait) R.drawable.selector_pkroom_rg_mine else R.drawable.selector_pkroom_rg_mine_landscape
                )
            }
            settingButton?.apply {
                // The setting tab exists only in landscape; portrait reaches settings through the
                // separate pk_setting icon.
                visibility = if (!this@RoomPkOperationArea.portrait) View.VISIBLE else View.GONE
                ViewUtils.setSize(
                    this,
                    SizeUtils.dp2px(30f),
                    SizeUtils.dp2px(30f)
                )
                ViewUtils.setMargins(
                    this,
                    SizeUtils.dp2px(if (this@RoomPkOperationArea.portrait) 8f else 4f)
                )
                setBackgroundResource(R.drawable.selector_pkroom_rg_setting_landscpe)
            }
        }
        // Captured before any change, so the landscape animation below runs only when visibility
        // actually flips.
        val curtVisible = visibility == View.VISIBLE
        if (isPortraitChanged || visChanged || operExpandedChanged || roomPkGamingChanged || slideMarginChanged) {
            // Layout params are rebuilt only when orientation or slideMargin changes; a change to
            // vis, expansion or gaming alone only updates landscape visibility.
            if (isPortraitChanged || slideMarginChanged) {
                if (portrait) {
                    // Portrait ignores vis, operExpanded and isRoomPkGaming and always shows the
                    // area.
                    visibility = View.VISIBLE
                    /*参考video ui的宽高, 100%自适应*/
                    val params = layoutParams as? LayoutParams
                    params?.apply {
                        // Anchored below video_container and to the parent's start, full width and
                        // 152dp tall; the end and top constraints used in landscape are cleared.
                        this.topToBottom = R.id.video_container
                        this.bottomToBottom = LayoutParams.UNSET
                        this.startToStart = LayoutParams.PARENT_ID
                        this.marginEnd = 0
                        this.endToEnd = LayoutParams.UNSET
                        this.topToTop = LayoutParams.UNSET
                        this.width = LayoutParams.MATCH_PARENT
                        this.height = SizeUtils.dp2px(152f)
                        this.constrainedHeight = false
                    }
                    // Assigning the params back makes the view take the edited constraints.
                    layoutParams = params
                    setBackgroundResource(R.drawable.shape_pk_oper_dt_blue_portrait)
                    fragmentContainer?.apply {
                        background = null
                        setPadding(0,0, 0, SizeUtils.dp2px(6f))
                        ViewUtils.setMargins(
                            this,
                            null,
                            SizeUtils.dp2px(6f)
                        )
                    }
                } else {
                    // Landscape shows the panel only when vis, operExpanded and isRoomPkGaming are
                    // all true; any false hides it.
                    visibility =
                        if (vis && operExpanded && isRoomPkGaming) View.VISIBLE else View.GONE
                    val params = layoutParams as? LayoutParams
                    params?.apply {
                        this.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        this.startToStart = ConstraintLayout.LayoutParams.UNSET
                        // Keeps 3dp plus the space taken by other components on the right, e.g.
                        // slideMargin 40 gives dp2px(3) + 40 px.
                        this.marginEnd = SizeUtils.dp2px(3f) + slideMargin
                        this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        // 132x290dp, pinned to the parent's top, bottom and end; constrainedHeight
                        // lets those constraints shrink the 290dp on short screens.
                        this.width = SizeUtils.dp2px(132f)
                        this.height = SizeUtils.dp2px(290f)
                        this.constrainedHeight = true
                    }
                    layoutParams = params
                    // In landscape the outer background is dropped and the fragment frame carries
                    // its own background with no padding.
                    background = null
                    fragmentContainer?.apply {
                        setPadding(0,0, 0, 0)
                        setBackgroundResource(R.drawable.shape_pk_mine)
                        ViewUtils.setMargins(
                            this,
                            null,
                            SizeUtils.dp2px(2f)
                        )
                    }
                }
            } else {
                // Portrait needs nothing here, since it stays visible whatever these flags say.
                if (!portrait) {
                    visibility =
                        if (vis && operExpanded && isRoomPkGaming) View.VISIBLE else View.GONE
                }
            }
        }
        /*only has animation for landscape*/
        if (!portrait && curtVisible != (visibility == View.VISIBLE)) {
            // Example: hidden before and visible now plays the right-bottom in animation; the
            // reverse plays the out animation. Portrait never animates.
            if (visibility == View.VISIBLE) {
                (AnimationUtils.loadAnimation(context, R.anim.pk_oper_right_bottom_in) as AnimationSet).apply {
                    startAnimation(this)
                }
            } else {
                (AnimationUtils.loadAnimation(context, R.anim.pk_oper_right_bottom_out) as AnimationSet).apply {
                    startAnimation(this)
                }
            }
        }
        /*更新触发, 所有operFragment都刷新*/
        if (isPortraitChanged || isCurrentUserBelongToRedChanged) {
            // Only fragments already created are refreshed; those created later get the current
            // state in switchOperFragment.
            dispatchTroopsFragment?.refreshUI(portrait, currentUserBelongToRed)
            taskFragment?.refreshUI(portrait, currentUserBelongToRed)
            mineFragment?.refreshUI(portrait, currentUserBelongToRed)
            settingFragment?.refreshUI(portrait, currentUserBelongToRed)
        }
        /*竖屏时如果选中设置，则将当前选中的radio button调整到点兵*/
        if (portrait && operTypeGroup?.checkedRadioButtonId == R.id.rb_setting) {
            // The setting tab is gone in portrait, so a selected setting tab moves to dispatch
            // troops; check fires the listener, which switches the fragment.
            operTypeGroup?.check(R.id.rb_dispactch_troops)
        }

    }


    /**
     * 竖屏时弹出PK设置
     */
    private fun onPkSettingClick(v: View?) {
        // Clicks that come before bindHostActivity are ignored.
        if (hostActivity == null) {
            return
        }
        /*竖屏的话, 单独作对直播屏的操作*/
        if (portrait) {
            // Only portrait opens the popup; in landscape, settings are reached through the
            // setting tab.
            RoomPkSettingPopup(hostActivity!!).showPopup()
        }
    }

    /**
     * PK玩法规则页
     */
    private fun onRuleClick(v: View?) {
        hostActivity?.apply {
            // Opens the PK rule page in a web view, built from the common H5 base with the rules
            // key, titled with pk_game_rule.
            WebViewActivity.start(
                this,
                HttpUtil.buildCommonH5Url("/rules?key=rules_pk_game"),
                resources.getString(R.string.pk_game_rule)
            )
        }
    }

    /**
     * 切换选中的操作
     */
    private fun onOperTypeChanged(group: RadioGroup?, checkedId: Int) {
        // The checked radio button id is also the fragment type that switchOperFragment expects.
        switchOperFragment(checkedId)
    }


    /**
     * bundle为空时刷新点兵Fragment的用户点数
     */
    fun refreshDispatchFragment(bundle: Bundle? = null) {
        // A non-null bundle is ignored; only a null bundle makes the dispatch fragment reload user
        // points, and only once it exists.
        if (bundle == null) {
            dispatchTroopsFragment?.apply {
                this.bindUserPoints()
            }
        }
    }

    /**
     * Code 1 updates the task dot and code 2 the mine dot; other codes are ignored. A second value
     * that is not an Int becomes null, which clears the dot.
     */
    override fun accept(cb: Pair<Int, *>) {
        when (cb.first) {
            1 ->
                /*任务红点*/
                updateTaskRedDot(cb.second as? Int)
            2 ->
                /*我的红点*/
                updateMineRedDot(cb.second as? Int)
        }
    }

    /**
     * After this, each id is looked up again with findViewById on its next request.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(resId: Int): View? {
        // Only views that were found are cached, so a missing id is searched again on every call
        // rather than remembered as null.
        return viewCache[resId] ?: this.findViewById<View>(resId)?.apply {
            viewCache[resId] = this
        }
    }
}
