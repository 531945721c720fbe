/*
 * Drives a full-screen in-game settings panel built on XPopup's FullScreenPopupView. The panel has
 * tabs for key control, archives, guides, rooms and picture. onCreate hooks every clickable view
 * to the single onClick dispatcher. It also restores selections from the per-game GameConfigInfo
 * and the shared GlobalGameConfig, and hides tabs according to supplier, identity and archiveType.
 * Tab headers call hideAllLayouts and then reveal one content area; the guide and room tabs swap
 * fragments inside the host activity's fragment manager. Most user actions are forwarded to the
 * RoomActionListener, and the host pushes data back through setters such as showArchiveList,
 * updateVirtualKeyboardData and setAvailableTime. When the panel is dismissed, the global config
 * is saved and the game config is handed back to the listener.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.JsonObject
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.ArchiveAdapter
import com.valvavia.sly.android.adapter.GameGuideItemAdapter
import com.valvavia.sly.android.adapter.RecommendShareVkAdapter
import com.valvavia.sly.android.bean.RecommendShareVk
import com.valvavia.sly.android.bean.society.RowX
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.common.HelperFactory
import com.valvavia.sly.android.fragment.GameGuideFragment
import com.valvavia.sly.android.fragment.OpenRoomFragment
import com.valvavia.sly.android.fragment.RoomSettingFragment
import com.valvavia.sly.android.sdk.SlySdk
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.GameFileBean
import com.valvavia.sly.android.sdk.bean.GlobalGameConfig
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.dialog.SortFinishListener
import callback.DebouncedClickListener
import callback.RoomActionListener
import com.valvavia.sly.android.view.webp.WebPDrawable
import java.util.ArrayList

/**
 * Constructor flags choose what the panel shows. A supplier of 4 hides the control, room and
 * archive tabs. An identity of 1 or 2 gets the owner layout; other identities lose time, repair,
 * archive, exit and standby and see the room id. An archiveType of 0 hides the archive tab.
 * Identity 3 with a type above 1 marks new keys as shared. The values of using and standbyTime
 * pick the member icons, gameDuration seeds the time and hook area, isPortraitGame picks the hook
 * layout orientation, and gameId feeds tracking, booster lookup and the fragments.
 */
@SuppressLint("SetTextI18n", "InflateParams")
open class FloatSetPopup(
    context: Context, private var gameConfigInfo: GameConfigInfo?,
    private val supportHandle: Boolean = false,
    private val archiveType: Int = 0,
    private val identity: Int = 1,
    private val type: Int = 1,
    private val supplier: Int = 0,
    private val using: String? = "",
    private val standbyTime: Int? = 0,
    private val gameDuration: JsonObject? = null,
    private val isPortraitGame: Boolean = false,
    private val gameId: Long
) : FullScreenPopupView(context), View.OnClickListener {
    /**
     * Shared archive rows supplied by the host. The archive spinner opens its picker only while
     * this is non-null.
     */
    private var shareArchiveList: List<RowX>? = null
    /**
     * shareNo of the archive shown in the header. updateShareHeader sets it, including to null for
     * the player's own archive, and it is passed to the picker.
     */
    private var currentShareNo: String? = null
    /**
     * Last time payload given to setAvailableTime. onClick reads the keys hook, hasHook,
     * hookDuration and onHookDuration from it when the hook button is pressed.
     */
    private var availableTime: JsonObject? = null
    /**
     * The player's own key layouts, set by the host. A size of 4 blocks adding another layout, and
     * a size above 2 shows the 全部 link.
     */
    private var vbList: List<VbBean>? = null
    /**
     * Up to four visible key slots, filled by updateVirtualKeyboardData. Index 0 is the official
     * keyboard-mouse entry, index 1 is the official gamepad entry, and indexes 2 and 3 are
     * personal layouts. The custom slot click handlers read indexes 2 and 3 directly.
     */
    private val showVbList: ArrayList<VbBean> by lazy { ArrayList() }
    /**
     * Created on the first visit to the guide tab and reused afterwards. switchTab hides it
     * together with the other two fragments.
     */
    private var guideFragment: GameGuideFragment? = null
    private var openRoomFragment: OpenRoomFragment? = null
    private var roomSettingFragment: RoomSettingFragment? = null
    /**
     * Loaded from SlySdk in onCreate. Picture-tab choices update it, and onDismiss saves it.
     */
    private var globalGameConfig: GlobalGameConfig? = null
    private var actionListener: RoomActionListener? = null

    /**
     * Must be set before the popup is created. Otherwise the listener calls made during onCreate
     * and the init helpers are silently skipped by the safe calls.
     */
    fun setOnConfigGameListener(onConfigGameListener: RoomActionListener) {
        actionListener = onConfigGameListener
    }

    override fun getImplLayoutId(): Int = R.layout.popup_set

    @SuppressLint("StringFormatInvalid")
    override fun onCreate() {
        super.onCreate()
        globalGameConfig = SlySdk.getGlobalGameConfig()
        setAvailableTime(gameDuration)
        findViewById<View>(R.id.gp_set_recharge).setOnClickListener(this)
        findViewById<ImageView>(R.id.gp_close).setOnClickListener(this)
        findViewById<TextView>(R.id.fp_repair_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.fp_share_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.fp_activity_img).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.gp_control_fl).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.gp_picture_fl).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.gp_load_file_fl).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.gp_guide_fl).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.gp_room_fl).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.gp_small_window_fl).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.gp_exit_fl).setOnClickListener(this)
        findViewById<TextView>(R.id.room_id_tv).setOnClickListener(this)
        // Marks the control header as selected without calling hideAllLayouts, so the content
        // areas start with whatever visibility the layout gives them.
        findViewById<FrameLayout>(R.id.gp_control_fl).isSelected = true
        bindHeaderClicks()
        initTabSelections()
        initHookSettings()
        // Supplier 4 keeps only the picture, guide and remaining headers. performClick routes
        // through onClick, so the picture tab opens through the same path a tap would use.
        if (supplier == 4) {
            findViewById<FrameLayout>(R.id.gp_room_fl).visibility = View.GONE
            findViewById<FrameLayout>(R.id.gp_load_file_fl).visibility = View.GONE
            findViewById<FrameLayout>(R.id.gp_control_fl).visibility = View.GONE
            findViewById<FrameLayout>(R.id.gp_picture_fl).performClick()
        } else {
            // Owners (identity 1 or 2) see the archive tab only when archiveType is non-zero, and
            // only in that case are the archive refresh and spinner clicks bound.
            if(identity == 1 || identity == 2){
                if(archiveType == 0){
                    findViewById<FrameLayout>(R.id.gp_load_file_fl).visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.gp_load_file_fl).visibility = View.VISIBLE
                    bindRefreshClicks()
                }
            } else {
                findViewById<View>(R.id.available_time_ll).visibility = View.GONE
                findViewById<TextView>(R.id.fp_repair_tv).visibility = View.GONE
                findViewById<FrameLayout>(R.id.gp_load_file_fl).visibility = View.GONE
                findViewById<FrameLayout>(R.id.gp_exit_fl).visibility = View.GONE
                findViewById<View>(R.id.standby_ll).visibility = View.GONE //隐藏待机
                // This is the same identity and type rule that marks new or edited keys as shared
                // in onClick. Here it hides the official keyboard-mouse slot and its frame.
                if (identity == 3 && type > 1) {
                    findViewById<TextView>(R.id.cl_default_key).visibility = View.GONE
                    findViewById<View>(R.id.cl_default_key_fl).visibility = View.GONE
                }
                findViewById<TextView?>(R.id.room_id_tv)?.apply {
                    this.visibility = View.VISIBLE
                    // The room id comes from the floating-ball manager's online room, or an empty
                    // suffix when there is none. Tapping the view copies the same value.
                    this.text = "房间ID：" + (GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.ddRid ?: "")
                }
            }
            // Runs after the identity branch, so it decides the final visibility of the
            // available-time row for every identity.
            if(identity == 3 || identity == 4){
                findViewById<View>(R.id.available_time_ll).visibility = View.GONE
            } else {
                findViewById<View>(R.id.available_time_ll).visibility = View.VISIBLE
            }
            // Touch devices, as flagged in the memory cache (false when unset), cannot use the
            // control tab. The panel opens the archive tab if the branch above left it visible, or
            // otherwise the picture tab.
            if (CacheMemoryStaticUtils.get("isSupportTouch", false)) { //触屏设备
                findViewById<FrameLayout>(R.id.gp_control_fl).visibility = View.GONE //隐藏按键控制
                if (findViewById<FrameLayout>(R.id.gp_load_file_fl).visibility == View.VISIBLE) {
                    findViewById<FrameLayout>(R.id.gp_load_file_fl).performClick()
                } else {
                    findViewById<FrameLayout>(R.id.gp_picture_fl).performClick()
                }

            }
        }
        // Uses the constructor values. The host can call both methods again later to refresh the
        // icons and the booster row.
        updateMemberIcons(using, standbyTime)
        updateBooster()
    }

    /**
     * Marks the standby option from gameConfigInfo.standbyTime. Only 1, 2 and 3 map to an option,
     * so null or other values leave none selected. It then builds the hook-duration stepper, which
     * moves in half-hour steps from 0.5 hours up to the limit allowed by hookDuration in minutes.
     */
    fun initHookSettings() {
            clearStandbySelection()
            when (gameConfigInfo?.standbyTime) {
                1 -> findViewById<TextView>(R.id.sl_time_01).isSelected = true
                2 -> findViewById<TextView>(R.id.sl_time_02).isSelected = true
                3 -> findViewById<TextView>(R.id.sl_time_03).isSelected = true
            }
            findViewById<TextView>(R.id.sl_time_01).setOnClickListener(this)
            findViewById<TextView>(R.id.sl_time_02).setOnClickListener(this)
            findViewById<TextView>(R.id.sl_time_03).setOnClickListener(this)
            findViewById<TextView>(R.id.standby_time).setOnClickListener(this)

            //挂机区域
            val setHookTime = findViewById<TextView>(R.id.set_hook_time)
            val minusImg = findViewById<ImageView>(R.id.minus_img)
            val plusImg = findViewById<ImageView>(R.id.plus_img)

            // 设置初始值为半小时（0.5小时）
            setHookTime.text = "0.5"
            // The stepper starts at its minimum, so minus begins disabled.
            minusImg.isEnabled = false

            // Captured once here. Later setAvailableTime calls change the label text but not the
            // limit used by this stepper's closures. Below 60 minutes only 0.5 is allowed, so plus
            // starts disabled; for example, 45 minutes gives 45 / 30 = 1 step, which is the 0.5
            // already shown.
            val hookDuration = (availableTime?.get("hookDuration")?.asInt ?: 0)
            if(hookDuration < 60){
                plusImg.isEnabled = false
            }
            // 减号按钮点击：每次减少0.5小时
            minusImg.setOnClickListener {
                plusImg.isEnabled = true
                // Parses the current label and writes it back with one decimal, so 1.5 becomes
                // "1.0". Hitting exactly "0.5" disables minus again.
                setHookTime.text = String.format("%.1f", setHookTime.text.toString().toFloat() - 0.5)
                if (TextUtils.equals(setHookTime.text, "0.5")) {
                    minusImg.isEnabled = false
                }
            }

            // 加号按钮点击：每次增加0.5小时，达到可挂机时长上限时禁用
            plusImg.setOnClickListener {
                minusImg.isEnabled = true
                setHookTime.text = String.format("%.1f", setHookTime.text.toString().toFloat() + 0.5)
                // Integer division drops partial half-hours. For example, 95 minutes gives 3, so
                // the maximum label is "1.5", and pressing plus from "1.0" disables plus. Both
                // sides are formatted the same way, so the string comparison matches.
                val maxCount = hookDuration / 30   // 每30分钟对应0.5小时
                if (TextUtils.equals(setHookTime.text, String.format("%.1f", maxCount * 0.5))) {
                    plusImg.isEnabled = false
                }
            }

        // Both views go to onClick. hook_model opens the explanation dialog, and open_hook_tv
        // starts or ends hook mode using the stepper value.
        findViewById<TextView>(R.id.hook_model).setOnClickListener(this)
        findViewById<TextView>(R.id.open_hook_tv).setOnClickListener(this)

        // 设置小贴士文字
        SpanUtils.with(findViewById<TextView>(R.id.tips_tv))
            .append("小贴士：开启挂机模式将消耗付费时长（如油豆） ")
            .append("立即充值")
            .setForegroundColor(Color.parseColor("#F57F36"))
            .setClickSpan(Color.parseColor("#F57F36"), false, View.OnClickListener {
                // Tapping the highlighted recharge words asks the listener to open the pay route
                // for hang-up time, the same channel the header recharge button uses with a
                // different key.
                actionListener?.onRoomTitleChange("/fastPay?key=shop_time_hangup_yoodo")
            })
            .create()


        // 1. 获取 LinearLayout 并修改布局参数
        val hookLayout = findViewById<LinearLayout>(R.id.hook_ll)
        // The hook area switches between a vertical portrait size and a horizontal landscape size
        // taken from dimension resources. The params are changed in place and then reassigned so
        // the view re-lays itself out.
        val layoutParams = hookLayout.getLayoutParams()

        if (isPortraitGame) {
            // 竖排布局
            hookLayout.orientation = LinearLayout.VERTICAL
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.hook_set_portrait_width)
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.hook_set_portrait_height)
        } else {
            // 横向布局
            hookLayout.orientation = LinearLayout.HORIZONTAL
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.hook_set_landscape_width)
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.hook_set_landscape_height)
        }

        // 2. 应用修改后的布局参数
        hookLayout.setLayoutParams(layoutParams)
    }

    override fun beforeShow() {
        // The listener hears onRoomHelp before every show. hideRecommend makes the same call once
        // during creation.
        super.beforeShow()
        actionListener?.onRoomHelp()
    }

    /** 标签一 **/
    fun bindHeaderClicks() {
        findViewById<TextView>(R.id.add_key_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.share_key_tv).setOnClickListener(this)
        initMouseSettings()
        initSensitivityAndTransparency()
        initKeySwitches()
        initRecommendHotIcons()
        hideRecommend()
    }

    fun initMouseSettings() {
        // Clearing comes first because it re-enables sensitivity and modes 1 and 3. The touch
        // branch then switches them off again and forces mode 2. Other devices get the mode
        // derived from the current key.
        clearMouseModelSelection()
        if (CacheMemoryStaticUtils.get("isSupportTouch", false)) {
            findViewById<LinearLayout>(R.id.cl_mouse_model_ll_02).isSelected = true
            setMouseSensitivityEnabled(false)
            setMouseModelTouchEnabled(false)
        } else {
            updateMouseModelSelection()
        }
        findViewById<TextView>(R.id.cl_mouse_set_tv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.cl_mouse_model_ll_01).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.cl_mouse_model_ll_02).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.cl_mouse_model_ll_03).setOnClickListener(this)
    }

    fun initSensitivityAndTransparency() {
        // Stored sensitivity is ten times the label, and the bar sits one below the label. For
        // example, 0.5 gives 5, so the bar is set to 4 and the label shows 5. The change listener
        // is attached afterwards, so restoring the value writes nothing back.
        gameConfigInfo?.let { cfg ->
            val value = cfg.mouseSensity
            val progress = (value * 10).toInt()

            // 灵敏度
            findViewById<SeekBar>(R.id.cl_ms_seekbar).progress = progress - 1
            findViewById<TextView>(R.id.cl_ms_tv).text = progress.toString()
        }

        findViewById<SeekBar>(R.id.cl_ms_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // On user or code changes, the label is bar position plus one and the stored
                // sensitivity is a tenth of that. Bar 0 shows 1 and stores 0.1.
                findViewById<TextView>(R.id.cl_ms_tv).text = (progress + 1).toString()
                // Written straight into gameConfigInfo without notifying the listener. The value
                // reaches the host through onGameConfigLoaded on dismiss.
                gameConfigInfo?.mouseSensity = (progress + 1) / 10f // 设置灵敏度
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // 透明度
        gameConfigInfo?.let { cfg ->
            val alpha = cfg.keyTransparency
            // Transparency is stored with the same number the bar and label show. As with
            // sensitivity, the listener is attached after restoring, so opening the panel does not
            // call onKeyTransparencyChange.
            findViewById<SeekBar>(R.id.cl_kt_seekbar).progress = alpha
            findViewById<TextView>(R.id.cl_kt_tv).text = alpha.toString()
        }

        findViewById<SeekBar>(R.id.cl_kt_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.cl_kt_tv).text = progress.toString()
                // 设置透明度
                gameConfigInfo?.keyTransparency = progress
                // Fires on every step while dragging, so the host can preview the transparency
                // live.
                actionListener?.onKeyTransparencyChange(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * Restores the key switches. Hiding keys disables the vibration, icon and explanation
     * switches, because they only matter while keys are shown.
     */
    fun initKeySwitches() {
        // 隐藏按键
        gameConfigInfo?.let { cfg ->
            findViewById<Switch>(R.id.cl_key_hide).isChecked = cfg.isKeyHide
            // Runs before the listener is attached, so the restored state only updates the UI and
            // does not notify the host.
            setKeyEnabled(!cfg.isKeyHide)
        }
        findViewById<Switch>(R.id.cl_key_hide).setOnCheckedChangeListener { _, isChecked ->
            gameConfigInfo?.isKeyHide = isChecked
            setKeyEnabled(!isChecked)
            actionListener?.onGameConfigChange(gameConfigInfo)
        }
        // 震动反馈
        gameConfigInfo?.let { cfg -> findViewById<Switch>(R.id.cl_key_vibrate).isChecked = cfg.isKeyVibrate }
        // Vibration is stored only. Unlike the other switches, it sends no onGameConfigChange.
        findViewById<Switch>(R.id.cl_key_vibrate).setOnCheckedChangeListener { _, isChecked ->
            gameConfigInfo?.isKeyVibrate = isChecked
        }
        gameConfigInfo?.let { cfg -> findViewById<Switch>(R.id.cl_key_icon).isChecked = cfg.isKeyIcon }
        findViewById<Switch>(R.id.cl_key_icon).setOnCheckedChangeListener { _, isChecked ->
            gameConfigInfo?.isKeyIcon = isChecked
            actionListener?.onGameConfigChange(gameConfigInfo)
        }
        // 按键说明
        gameConfigInfo?.let { cfg -> findViewById<Switch>(R.id.cl_key_info).isChecked = cfg.isKeyExplain }
        findViewById<Switch>(R.id.cl_key_info).setOnCheckedChangeListener { _, isChecked ->
            gameConfigInfo?.isKeyExplain = isChecked
            actionListener?.onGameConfigChange(gameConfigInfo)
        }
        // 陀螺仪鼠标开关
        findViewById<Switch>(R.id.cl_gyroscope_switch).setOnCheckedChangeListener { _, _ ->
        }
        // The listener is already attached here. On touch devices, forcing the switch on from off
        // therefore runs it: it stores isKeyHide = true, disables the dependent switches and sends
        // onGameConfigChange. The switch is then locked and dimmed.
        if (CacheMemoryStaticUtils.get("isSupportTouch", false)) {
            findViewById<Switch>(R.id.cl_key_hide).isChecked = true
            findViewById<TextView>(R.id.cl_key_hide_tv).isEnabled = false
            findViewById<Switch>(R.id.cl_key_hide).isEnabled = false
            findViewById<Switch>(R.id.cl_key_hide).alpha = 0.3f
        }
        findViewById<TextView>(R.id.cl_gyroscope_tv).setOnClickListener(this)
    }

    /**
     * Sets up the key-layout slots. The memory-cache value hotVb badges a slot: 1 badges the
     * default key, 2 badges the gamepad, and anything else, including unset (0), shows no badge.
     */
    fun initRecommendHotIcons() {
        val defaultKey = findViewById<TextView>(R.id.cl_default_key)
        val gamePad = findViewById<TextView>(R.id.cl_game_pad)
        val customTv1 = findViewById<TextView>(R.id.cl_custom_tv_01)
        val customImgFl1 = findViewById<View>(R.id.cl_custom_img_fl_01)
        val customTv2 = findViewById<TextView>(R.id.cl_custom_tv_02)
        val customImgFl2 = findViewById<View>(R.id.cl_custom_img_fl_02)
        val allTv = findViewById<TextView>(R.id.cl_all_tv)

        val defaultRecommendImg = findViewById<ImageView>(R.id.default_recommend_img)
        val gpRecommendImg = findViewById<ImageView>(R.id.gp_recommend_img)
        when (CacheMemoryStaticUtils.get("hotVb", 0)) {
            1 -> {
                defaultRecommendImg.visibility = View.VISIBLE
                gpRecommendImg.visibility = View.GONE
            }

            2 -> {
                defaultRecommendImg.visibility = View.GONE
                gpRecommendImg.visibility = View.VISIBLE
            }

            else -> {
                defaultRecommendImg.visibility = View.GONE
                gpRecommendImg.visibility = View.GONE
            }
        }

        // A vbMs value of 0 hides the default-key frame. When the value is unset it defaults to 1,
        // so the frame stays visible.
        if (CacheMemoryStaticUtils.get("vbMs", 1) == 0) {
            findViewById<View>(R.id.cl_default_key_fl).setVisibility(View.GONE)
        } else findViewById<View>(R.id.cl_default_key_fl).setVisibility(View.VISIBLE)

        defaultKey.setOnClickListener(this)
        gamePad.setOnClickListener(this)
        customImgFl1.setOnClickListener(this)
        customTv1.setOnClickListener(this)

        customImgFl2.setOnClickListener(this)
        customTv2.setOnClickListener(this)

        allTv.setOnClickListener(this)
        actionListener?.onRoomLock()
        // With no list passed the player's key layouts are fetched (MSG_MY_VB_LIST); their answer fills the slots
        // above and shows 全部 for more than two.
        actionListener?.onMyKeyList()
    }

    /**
     * Also reveals the spinner that opens the shared-archive picker. A null list keeps the spinner
     * visible, but taps on it do nothing.
     */
    fun setMyGameShareArchiveList(data: List<RowX>?) {
        setSpinnerVisibility(View.VISIBLE)
        shareArchiveList = data
    }

    /**
     * Rebuilds a horizontal adapter on each call. Each card's three buttons pass 1, 2 or 3 and the
     * card to onRoomRecommend. Buttons 1 and 3 also close the panel; button 2 leaves it open.
     */
    fun showRecommendList(list: List<RecommendShareVk>?) {
        findViewById<LinearLayout>(R.id.recommend_ll).visibility = View.VISIBLE
        val recyclerView = findViewById<RecyclerView>(R.id.recommend_rv)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = RecommendShareVkAdapter(R.layout.item_recommend_key_view, list?.toMutableList())
        adapter.addChildClickViewIds(R.id.item_btn_01, R.id.item_btn_02, R.id.item_btn_03)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.item_btn_01 -> {
                    actionListener?.onRoomRecommend(1, adapter.data[position] as RecommendShareVk)
                    dismiss()
                }

                R.id.item_btn_02 -> {
                    actionListener?.onRoomRecommend(2, adapter.data[position] as RecommendShareVk)
                }

                R.id.item_btn_03 -> {
                    actionListener?.onRoomRecommend(3, adapter.data[position] as RecommendShareVk)
                    dismiss()
                }
            }
        }
        recyclerView.adapter = adapter
    }

    /**
     * Open so subclasses can change how the recommend row is hidden. It also binds the more-keys
     * link and calls onRoomHelp.
     */
    open fun hideRecommend() {
        findViewById<LinearLayout>(R.id.recommend_ll).visibility = View.GONE
        findViewById<TextView>(R.id.more_key_tv).setOnClickListener(this)
        actionListener?.onRoomHelp()
    }

    /**
     * A null index does nothing. 2 opens archives, 3 the guide, 4 the room, 5 the picture tab, and
     * any other number opens the control tab. performClick runs onClick even on a header hidden in
     * onCreate.
     */
    fun updateShowTab(defaultIndex: Int? = null) {
        defaultIndex?.let {
            when (it) {
                2 -> findViewById<FrameLayout>(R.id.gp_load_file_fl).performClick()
                3 -> findViewById<FrameLayout>(R.id.gp_guide_fl).performClick()
                4 -> findViewById<FrameLayout>(R.id.gp_room_fl).performClick()
                5 -> findViewById<FrameLayout>(R.id.gp_picture_fl).performClick()
                else -> findViewById<FrameLayout>(R.id.gp_control_fl).performClick()
            }
        }
    }

    /** 标签二 **/
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun bindRefreshClicks() {
        // Binds the archive-tab buttons. onClick maps both refresh buttons to onRoomJoin and the
        // spinner to the shared-archive picker. It then calls onRoomClose on the listener.
        findViewById<TextView>(R.id.refresh_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.empty_refresh_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.temp_tv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.spinner_ll).setOnClickListener(this)
        actionListener?.onRoomClose()
    }

    /**
     * Shows only the empty layout, hiding the header row and the list. showArchiveList reverses
     * this.
     */
    fun showEmptyArchive() {
        findViewById<View>(R.id.gl_top_ll).visibility = View.GONE
        findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view).visibility = View.GONE
        findViewById<View>(R.id.empty_layout).visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun showArchiveList(dataList: List<GameFileBean>?, use: String?) {
        // Any exception while building the list is printed and swallowed, which can leave the tab
        // partly updated.
        try {

            findViewById<TextView>(R.id.temp_tv).visibility = View.GONE
            // The temporary-archive note is shown only when at least one entry has type 3. A null
            // list counts as none.
            if(dataList?.any{ it.type == 3 }  ?: false){ //有临时存档的时候显示临时存档说明
                findViewById<TextView>(R.id.temp_tv).visibility = View.VISIBLE
            }
            val recyclerView = findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)
            findViewById<View>(R.id.gl_top_ll).visibility = View.VISIBLE
            recyclerView.visibility = View.VISIBLE
            findViewById<View>(R.id.empty_layout).visibility = View.GONE
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = ArchiveAdapter(R.layout.gl_item_view_new, dataList?.toMutableList(), use)

            adapter.addChildClickViewIds(R.id.gl_save_layout, R.id.gl_load_layout)
            // Load sends the entry's id and use value to onRoomMemberChange, and save sends the id
            // to onRoomKick. Both read the adapter's current data at the clicked position.
            adapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.gl_load_layout -> {
                        val gameFileBean = adapter.data[position] as GameFileBean
                        actionListener?.onRoomMemberChange(gameFileBean.id, gameFileBean.use)
                    }
                    R.id.gl_save_layout -> {
                        val gameFileBean = adapter.data[position] as GameFileBean
                        actionListener?.onRoomKick(gameFileBean.id)
                    }
                }

            }
            // Empty page
            val emptyView = LayoutInflater.from(context).inflate(R.layout.archive_empty, null)
            emptyView.findViewById<TextView>(R.id.start_game_tv).setOnClickListener(object: DebouncedClickListener(){
                override fun onDebouncedClick(v: View?) {
                    // The adapter's empty view starts the game through the same load callback,
                    // using id -1 and use 0.
                    actionListener?.onRoomMemberChange(-1L, 0)
                }

            })
            adapter.setEmptyView(emptyView)
            recyclerView.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getMShareArchiveList(): List<RowX>? {
        return shareArchiveList
    }

    fun setMShareArchiveList(list: List<RowX>?) {
        shareArchiveList = list
    }

    /** 标签三 **/
    @SuppressLint("SetTextI18n")
    fun setAvailableTime(timeObject: JsonObject?) {
        try {
            availableTime = timeObject
            findViewById<TextView>(R.id.gp_available_time).text = AppUtil.formatDuration(timeObject?.get("durationMin")?.asInt?:0)
            findViewById<TextView>(R.id.gp_available_yoodo).text = timeObject?.get("yoodo")?.asString ?: "0"

            // 挂机区域
            val openHookTv = findViewById<TextView>(R.id.open_hook_tv)
            val hookMemberFlg = findViewById<ImageView>(R.id.hook_member_flg)
            val hookTitleTv = findViewById<TextView>(R.id.hook_title_tv)
            val setHookTimeLl = findViewById<LinearLayout>(R.id.set_hook_time_ll)
            val canHookDurationTv = findViewById<TextView>(R.id.canHookDuration)
            val hookDurationTv = findViewById<TextView>(R.id.hookDuration)

            // While hook mode runs, the panel shows time already hooked and the end time, turns
            // the button into 结束挂机, and hides the stepper and member flag.
            if (timeObject?.get("hook")?.asInt == 1) {
                // 已开启挂机模式
                hookTitleTv.text = "已开启挂机模式"

                //设置挂机时长
                SpanUtils.with(hookDurationTv)
                    .append("已挂机：")
                    .append(AppUtil.formatDuration(timeObject?.get("onHookDuration")?.asInt ?: 0))
                    .setForegroundColor(Color.parseColor("#CCCCCC"))
                    .create()

                SpanUtils.with(canHookDurationTv)
                    .append("将于")
                    .append(timeObject?.get("hookEndTime")?.asString ?: "")
                    .setForegroundColor(Color.parseColor("#F57F36"))
                    .append(" 自动结束挂机")
                    .create()

                openHookTv.text = "结束挂机"
                openHookTv.setBackgroundResource(R.drawable.shape_end_hook_btn)
                setHookTimeLl.visibility = View.GONE
                hookMemberFlg.visibility = View.GONE
                hookDurationTv.setVisibility(View.VISIBLE)
            } else {
                // 未开启挂机模式
                hookTitleTv.text = "设置挂机时长（小时）"

                // 可用挂机时长
                val onHookDuration = timeObject?.get("hookDuration")?.asInt?:0
                // Minutes turn into half-hour units with truncation. For example, hookDuration 95
                // gives 3 units, shown as "1.5小时", which matches the stepper's maximum.
                val onHookDurationHour = onHookDuration/30
                SpanUtils.with(canHookDurationTv)
                    .append("可挂机时长：")
                    .append(String.format("%.1f小时", onHookDurationHour * 0.5)) // 保留一位小数
                    .setForegroundColor(Color.parseColor("#CCCCCC"))
                    .create()

                openHookTv.text = "开启挂机"
                openHookTv.setBackgroundResource(R.drawable.shape_hook_btn)
                setHookTimeLl.visibility = View.VISIBLE
                hookMemberFlg.visibility = View.VISIBLE
                hookDurationTv.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setSpinnerVisibility(visibility: Int) {
        findViewById<LinearLayout>(R.id.spinner_ll).visibility = visibility
    }

    /**
     * Opens this panel in view mode, sliding in from the left with no dimmed background.
     */
    fun showPopup() {
        XPopup.Builder(context)
            .popupAnimation(PopupAnimation.ScrollAlphaFromLeft)
            .hasShadowBg(false)
            .isViewMode(true)
            .asCustom(this)
            .show()
    }

    /** 标签四 **/
    fun getMVbList(): List<VbBean>? {
        return vbList
    }

    fun setMVbList(vbList: List<VbBean>?) {
        this.vbList = vbList
    }

    fun setConfigInfo(info: GameConfigInfo?) {
        gameConfigInfo = info
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged", "InflateParams")
    fun updateVirtualKeyboardData(gameConfigInfo: GameConfigInfo? = null) {
        gameConfigInfo?.let {
            this.gameConfigInfo = it
        }
        showVbList.clear()
        showVbList.add(VbBean(configId = -1L, mode = 1, name = resources.getString(R.string.app_keyboard_mouse)))
        showVbList.add(VbBean(configId = -2L, mode = 2, name = resources.getString(R.string.app_handle)))
        val currentUseKey = this.gameConfigInfo?.currentUseKey
        currentUseKey?.split("_")?.let {
            // For official keys, mode 1 selects the keyboard-mouse slot and any other mode selects
            // the gamepad slot.
            if (it[0].startsWith("official")) {
                if (it[1].toInt() == 1) {
                    showVbList[0].isSelected = true
                } else {
                    showVbList[1].isSelected = true
                }
            }

            vbList?.apply {
                if (isNotEmpty()) {
                    val arrayList: ArrayList<VbBean> = ArrayList()
                    // Each layout is copied into a new VbBean, so marking one selected does not
                    // change the beans held in vbList.
                    for (value in this) {
                        arrayList.add(
                            VbBean(
                                value.configId, value.createUid, value.gameId,
                                value.mode, value.name, value.share, value.snapshot,
                                value.source, value.version
                            )
                        )
                    }
                    // The current personal layout is moved to slot 2 and selected, and the first
                    // remaining layout fills slot 3. For example, with ids 7, 9 and 12 and the key
                    // personal_1_9_3, the slots are keyboard, gamepad, 9 (selected), 7.
                    if (it[0].startsWith("personal")) {
                        for (value in arrayList) {
                            if (value.configId == it[2].toLong()) {
                                value.isSelected = true
                                showVbList.add(value)
                                arrayList.remove(value)
                                break
                            }
                        }
                        if (arrayList.size >= 1) {
                            showVbList.add(arrayList[0])
                        }
                    } else {
                        // With no personal key in use, the first one or two layouts fill slots 2
                        // and 3.
                        if (arrayList.size == 1) {
                            showVbList.add(arrayList[0])
                        } else {
                            showVbList.add(arrayList[0])
                            showVbList.add(arrayList[1])
                        }
                    }

                }
            }
        }

        val clDefaultKey = findViewById<TextView>(R.id.cl_default_key)
        val clGamePad = findViewById<TextView>(R.id.cl_game_pad)
        val clCustomLl01 = findViewById<View>(R.id.cl_custom_ll_01)
        val clCustomTv01 = findViewById<TextView>(R.id.cl_custom_tv_01)
        val clCustomLl02 = findViewById<View>(R.id.cl_custom_ll_02)
        val clCustomTv02 = findViewById<TextView>(R.id.cl_custom_tv_02)
        val clAllTv = findViewById<TextView>(R.id.cl_all_tv)

        // Everything is hidden and deselected first, so slots without an entry in showVbList stay
        // hidden.
        clDefaultKey.visibility = View.GONE
        clDefaultKey.isSelected = false
        clGamePad.visibility = View.GONE
        clGamePad.isSelected = false
        clCustomLl01.visibility = View.GONE
        clCustomLl01.isSelected = false
        clCustomLl02.visibility = View.GONE
        clCustomLl02.isSelected = false
        clAllTv.visibility = View.GONE

        for ((position, value) in showVbList.withIndex()) {
            when (position) {
                0 -> {
                    clDefaultKey.text = value.name
                    clDefaultKey.visibility = View.VISIBLE
                    clDefaultKey.isSelected = value.isSelected
                }
                1 -> {
                    clGamePad.text = value.name
                    clGamePad.visibility = View.VISIBLE
                    clGamePad.isSelected = value.isSelected
                }
                2 -> {
                    clCustomLl01.visibility = View.VISIBLE
                    clCustomLl01.isSelected = value.isSelected
                    clCustomTv01.text = value.name
                }
                3 -> {
                    clCustomLl02.visibility = View.VISIBLE
                    clCustomLl02.isSelected = value.isSelected
                    clCustomTv02.text = value.name
                }
            }
        }
        // Gamepad visibility is decided by supportHandle last, overriding the slot loop.
        if (supportHandle) {
            findViewById<View>(R.id.cl_game_pad_fl).visibility = View.VISIBLE
            clGamePad.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.cl_game_pad_fl).visibility = View.GONE
            clGamePad.visibility = View.GONE
        }
        // Only the first two personal layouts fit in slots. More than two shows the 全部 link, which
        // hands the full list to the listener.
        if ((vbList?.size ?: 0) > 2) {
            clAllTv.visibility = View.VISIBLE
        }
    }

    /**
     * Besides clearing the three mode options, this re-enables sensitivity and modes 1 and 3.
     * Callers that need them disabled must disable them after this call.
     */
    fun clearMouseModelSelection() {
        findViewById<LinearLayout>(R.id.cl_mouse_model_ll_01).isSelected = false
        findViewById<LinearLayout>(R.id.cl_mouse_model_ll_02).isSelected = false
        findViewById<LinearLayout>(R.id.cl_mouse_model_ll_03).isSelected = false

        //恢复灵敏度
        setMouseSensitivityEnabled(true)
        setMouseModelTouchEnabled(true)
    }

    fun clearVbSelection() {
        findViewById<TextView>(R.id.cl_default_key).isSelected = false
        findViewById<TextView>(R.id.cl_game_pad).isSelected = false
        findViewById<View>(R.id.cl_custom_ll_01).isSelected = false
        findViewById<View>(R.id.cl_custom_ll_02).isSelected = false
    }

    fun clearQualitySelection() {
        findViewById<TextView>(R.id.pl_quality_01).isSelected = false
        findViewById<TextView>(R.id.pl_quality_02).isSelected = false
        findViewById<TextView>(R.id.pl_quality_03).isSelected = false
        findViewById<TextView>(R.id.pl_quality_04).isSelected = false
    }

    fun clearDecodeSelection() {
        findViewById<TextView>(R.id.decode_01).isSelected = false
        findViewById<TextView>(R.id.decode_02).isSelected = false
        findViewById<TextView>(R.id.decode_03).isSelected = false
    }

    /**
     * Selects one of four quality options and stores it in the global config. Values outside 1–4
     * leave none selected. Taps on the quality options do not call this; they pass the level to
     * onRoomModeChange.
     */
    fun selectQuality(quality: Int) {
        clearQualitySelection()

        when (quality) {
            1 -> findViewById<TextView>(R.id.pl_quality_01).isSelected = true
            2 -> findViewById<TextView>(R.id.pl_quality_02).isSelected = true
            3 -> findViewById<TextView>(R.id.pl_quality_03).isSelected = true
            4 -> findViewById<TextView>(R.id.pl_quality_04).isSelected = true
        }
        globalGameConfig?.quality = quality
    }

    /**
     * Stores the decoder choice and closes the panel. The listener hears onRoomSeatChange 300 ms
     * later, after the dismissal has started.
     */
    fun selectDecodeType(decodeType: Int) {
        clearDecodeSelection()

        when (decodeType) {
            1 -> findViewById<TextView>(R.id.decode_01).isSelected = true
            2 -> findViewById<TextView>(R.id.decode_02).isSelected = true
            3 -> findViewById<TextView>(R.id.decode_03).isSelected = true
        }
        globalGameConfig?.decodeType = decodeType
        dismiss()
        postDelayed({
            actionListener?.onRoomSeatChange(decodeType)
        }, 300L)
    }

    fun clearScaleSelection() {
        findViewById<TextView>(R.id.scale_01).isSelected = false
        findViewById<TextView>(R.id.scale_02).isSelected = false
        findViewById<TextView>(R.id.scale_03).isSelected = false
    }

    /**
     * Unlike decoding, a scale change keeps the panel open and notifies onRoomTypeChange
     * immediately.
     */
    fun selectScaleType(scaleType: Int) {
        clearScaleSelection()

        when (scaleType) {
            1 -> findViewById<TextView>(R.id.scale_01).isSelected = true
            2 -> findViewById<TextView>(R.id.scale_02).isSelected = true
            3 -> findViewById<TextView>(R.id.scale_03).isSelected = true
        }
        globalGameConfig?.screenScaleType = scaleType
        actionListener?.onRoomTypeChange(scaleType)
    }

    /**
     * Restores the picture tab from the global config. Values outside each option range leave that
     * group unselected. The switches get their state before their listeners are attached, so
     * restoring sends nothing to the host.
     */
    fun initTabSelections() {
        clearQualitySelection()

        when(globalGameConfig?.quality){
            1 -> findViewById<TextView>(R.id.pl_quality_01).isSelected = true
            2 -> findViewById<TextView>(R.id.pl_quality_02).isSelected = true
            3 -> findViewById<TextView>(R.id.pl_quality_03).isSelected = true
            4 -> findViewById<TextView>(R.id.pl_quality_04).isSelected = true
        }

        clearDecodeSelection()

        when(globalGameConfig?.decodeType){
            1 -> findViewById<TextView>(R.id.decode_01).isSelected = true
            2 -> findViewById<TextView>(R.id.decode_02).isSelected = true
            3 -> findViewById<TextView>(R.id.decode_03).isSelected = true
        }

        clearScaleSelection()

        when(globalGameConfig?.screenScaleType){
            1 -> findViewById<TextView>(R.id.scale_01).isSelected = true
            2 -> findViewById<TextView>(R.id.scale_02).isSelected = true
            3 -> findViewById<TextView>(R.id.scale_03).isSelected = true
        }
        findViewById<TextView>(R.id.pl_quality_01).setOnClickListener(this)
        findViewById<TextView>(R.id.pl_quality_02).setOnClickListener(this)
        findViewById<TextView>(R.id.pl_quality_03).setOnClickListener(this)
        findViewById<TextView>(R.id.pl_quality_04).setOnClickListener(this)
        findViewById<TextView>(R.id.decode_01).setOnClickListener(this)
        findViewById<TextView>(R.id.decode_02).setOnClickListener(this)
        findViewById<TextView>(R.id.decode_03).setOnClickListener(this)
        findViewById<TextView>(R.id.scale_01).setOnClickListener(this)
        findViewById<TextView>(R.id.scale_02).setOnClickListener(this)
        findViewById<TextView>(R.id.scale_03).setOnClickListener(this)

        globalGameConfig?.let {
            findViewById<Switch>(R.id.keyboard_text_switch).isChecked = it.keyboardText
        }
        findViewById<Switch>(R.id.keyboard_text_switch).setOnCheckedChangeListener { _, isChecked ->
            globalGameConfig?.keyboardText = isChecked
            // The keyboard-text switch stores its value and reports it through onMicStateChange.
            actionListener?.onMicStateChange(isChecked)
        }
        //游戏麦克风开关
        when(globalGameConfig?.gameMicrophone){
            1 -> {
                findViewById<Switch>(R.id.game_microphone_switch).isChecked = false
                findViewById<Switch>(R.id.game_microphone_switch).isEnabled = true
                findViewById<TextView>(R.id.game_microphone_info).visibility = View.GONE
            }
            2 -> {
                findViewById<Switch>(R.id.game_microphone_switch).isChecked = true
                findViewById<Switch>(R.id.game_microphone_switch).isEnabled = true
                findViewById<TextView>(R.id.game_microphone_info).visibility = View.GONE
            }
            else -> {
                findViewById<Switch>(R.id.game_microphone_switch).isChecked = false
                findViewById<Switch>(R.id.game_microphone_switch).isEnabled = false
                findViewById<TextView>(R.id.game_microphone_info).visibility = View.VISIBLE
            }
        }

        findViewById<Switch>(R.id.game_microphone_switch).setOnCheckedChangeListener { _, isChecked ->
            globalGameConfig?.gameMicrophone = if (isChecked) 2
            else 1
            // The stored value uses the same 1/2 encoding that the restore block reads.
            actionListener?.onRoomVoiceToggle(isChecked)
        }
    }

    /**
     * Clears the mode selection first, which also re-enables sensitivity, and then enables or
     * disables the mouse help and all three mode options together.
     */
    private fun setMouseSetEnabled(enabled: Boolean) {
        clearMouseModelSelection()
        findViewById<TextView>(R.id.cl_mouse_set_tv).isEnabled = enabled
        findViewById<LinearLayout>(R.id.cl_mouse_model_ll_01).isEnabled = enabled
        findViewById<LinearLayout>(R.id.cl_mouse_model_ll_02).isEnabled = enabled
        findViewById<LinearLayout>(R.id.cl_mouse_model_ll_03).isEnabled = enabled
    }

    private fun setKtEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.cl_kt_title).isEnabled = enabled
        findViewById<SeekBar>(R.id.cl_kt_seekbar).isEnabled = enabled
        findViewById<SeekBar>(R.id.cl_kt_seekbar).alpha = if (enabled) 1f else 0.3f
        findViewById<TextView>(R.id.cl_kt_tv).isEnabled = enabled
    }

    private fun setMouseModelTouchEnabled(enabled: Boolean) {
        findViewById<LinearLayout>(R.id.cl_mouse_model_ll_01).isEnabled = enabled
        findViewById<LinearLayout>(R.id.cl_mouse_model_ll_03).isEnabled = enabled
    }

    private fun setMouseSensitivityEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.cl_ms_title).isEnabled = enabled
        findViewById<SeekBar>(R.id.cl_ms_seekbar).isEnabled = enabled
        findViewById<SeekBar>(R.id.cl_ms_seekbar).alpha = if (enabled) 1f else 0.3f
        findViewById<TextView>(R.id.cl_ms_tv).isEnabled = enabled
    }

    /**
     * Disabled controls are also dimmed to 0.3 alpha so the hidden-keys state is visible.
     */
    private fun setKeyEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.cl_key_vibrate_tv).isEnabled = enabled
        findViewById<Switch>(R.id.cl_key_vibrate).isEnabled = enabled
        findViewById<Switch>(R.id.cl_key_vibrate).alpha = if (enabled) 1f else 0.3f

        findViewById<TextView>(R.id.cl_key_icon_tv).isEnabled = enabled
        findViewById<Switch>(R.id.cl_key_icon).isEnabled = enabled
        findViewById<Switch>(R.id.cl_key_icon).alpha = if (enabled) 1f else 0.3f

        findViewById<TextView>(R.id.cl_key_info_tv).isEnabled = enabled
        findViewById<Switch>(R.id.cl_key_info).isEnabled = enabled
        findViewById<Switch>(R.id.cl_key_info).alpha = if (enabled) 1f else 0.3f
    }

    fun setActivityIconVisible(visible: Boolean) {
        findViewById<ImageView>(R.id.fp_activity_img).visibility = if (visible) View.VISIBLE else View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.gp_control_fl -> {
                hideAllLayouts()
                findViewById<FrameLayout>(R.id.gp_control_fl).isSelected = true
                findViewById<View>(R.id.control_layout).visibility = View.VISIBLE
            }
            R.id.gp_load_file_fl -> {
                hideAllLayouts()
                findViewById<FrameLayout>(R.id.gp_load_file_fl).isSelected = true
                findViewById<View>(R.id.load_file_layout).visibility = View.VISIBLE
            }
            R.id.gp_guide_fl -> {
                hideAllLayouts()
                findViewById<FrameLayout>(R.id.gp_guide_fl).isSelected = true
                findViewById<View>(R.id.fragment_container).visibility = View.VISIBLE
                // The guide and room tabs share fragment_container and show different fragments in
                // it.
                switchTab(TAB_GUIDE)
                EventReporter.trackClick(
                    category = "【前端】游戏悬浮球-攻略",
                    label = "攻略",
                    value = gameId.toString(),
                    view = v
                )
            }
            R.id.gp_room_fl -> {
                hideAllLayouts()
                findViewById<FrameLayout>(R.id.gp_room_fl).isSelected = true
                findViewById<View>(R.id.fragment_container).visibility = View.VISIBLE
                // The room id decides the room fragment: with an online room id the settings
                // fragment opens, otherwise the fragment for opening a room.
                if (!TextUtils.isEmpty(GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.ddRid)) {
                    switchTab(TAB_ROOM_SETTING)
                } else {
                    switchTab(TAB_OPEN_ROOM)
                }
            }
            R.id.gp_picture_fl -> {
                hideAllLayouts()
                findViewById<FrameLayout>(R.id.gp_picture_fl).isSelected = true
                findViewById<View>(R.id.picture_layout).visibility = View.VISIBLE
            }
            R.id.decode_01 -> selectDecodeType(1)
            R.id.decode_02 -> selectDecodeType(2)
            R.id.decode_03 -> selectDecodeType(3)
            R.id.scale_01 -> selectScaleType(1)
            R.id.scale_02 -> selectScaleType(2)
            R.id.scale_03 -> selectScaleType(3)

            R.id.gp_small_window_fl -> {
                actionListener?.onSmallWindow()
                dismiss()
            }

            R.id.gp_exit_fl -> {
                actionListener?.onRoomExit()
            }

            R.id.room_id_tv -> {
                // Copies the room id, or an empty string when none, and then shows the copied
                // toast.
                context.let { AppUtil.copyToClipboard(it, GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.ddRid ?: "", "copy_room_id") }
                GameToast.showSuccessToast("已复制到剪切板")
            }

            R.id.gp_close -> {
                dismiss()
            }

            R.id.add_key_tv -> {
                // A null list counts as zero, so up to four layouts can be added.
                if ((vbList?.size?: 0) < 4) {
                    if (supportHandle) {
                        val selectKeyModePopup = SelectKeyModePopup(context)
                        // The mode picker closes this panel as soon as it appears, and its
                        // key-mouse or gamepad choice becomes mode 1 or 2 of the new key.
                        selectKeyModePopup.setOnShowListener(object: SelectKeyModePopup.ShowListener{
                            override fun onShow() {
                                dismiss()
                            }
                        })
                        selectKeyModePopup.setOnMyClickListener(object: DebouncedClickListener(){
                            override fun onDebouncedClick(v: View?) {
                                when (v?.id) {
                                    R.id.key_mouse_ll -> {
                                        actionListener?.onMyKeySelect(CustomKeyBean(isShared = (identity == 3 && type > 1), mode = 1))
                                    }

                                    R.id.game_pad_ll -> {
                                        actionListener?.onMyKeySelect(CustomKeyBean(isShared = (identity == 3 && type > 1), mode = 2))
                                    }
                                }
                            }

                        })
                        selectKeyModePopup.showPopup()
                    } else {
                        // Without gamepad support there is no choice, so a keyboard-mouse key is
                        // requested directly.
                        actionListener?.onMyKeySelect(CustomKeyBean(isShared = (identity == 3 && type > 1), mode = 1))
                        dismiss()
                    }
                    EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "按键分享", "添加按键", "")
                } else {
                    GameToast.showUnusualToast("最多仅可以添加4套按键")
                }
            }

            R.id.share_key_tv -> { // 跳转到我的按键
                actionListener?.onRoomSettingsOpen()
                dismiss()
            }

            R.id.cl_mouse_set_tv -> { // 鼠标设置说明
                MouseSetExplainPopup(context, R.drawable.mouse_set_explain_img).showPopup()
            }

            R.id.cl_gyroscope_tv -> {
                MouseSetExplainPopup(context, R.drawable.gyro_explain_img).showPopup()
            }

            // The mode headers map to stored models in reverse: the first header is model 3, the
            // second is 2 and the third is 1. The choice goes to gamePadMouseModel when the key's
            // mode segment is 2, otherwise to mouseModel. It is flagged as manually set, and the
            // host is not notified until dismiss.
            R.id.cl_mouse_model_ll_01 -> { // 鼠标模式1
                clearMouseModelSelection()
                findViewById<LinearLayout>(R.id.cl_mouse_model_ll_01).isSelected = true
                gameConfigInfo?.let { cfg -> cfg.currentUseKey?.split("_")?.let {
                    // The mode is the second segment of currentUseKey. For example, official_2
                    // splits to [official, 2], so the gamepad mouse model changes.
                    if (it[1].toInt() == 2) {
                        gameConfigInfo?.gamePadMouseModel = 3
                    } else {
                        gameConfigInfo?.mouseModel = 3
                    }
                } }
                gameConfigInfo?.setManualSetMouseModel(true)
            }

            R.id.cl_mouse_model_ll_02 -> { // 鼠标模式2
                clearMouseModelSelection()
                findViewById<LinearLayout>(R.id.cl_mouse_model_ll_02).isSelected = true
                gameConfigInfo?.let { cfg -> cfg.currentUseKey?.split("_")?.let {
                    if (it[1].toInt() == 2) {
                        gameConfigInfo?.gamePadMouseModel = 2
                    } else {
                        gameConfigInfo?.mouseModel = 2
                    }
                } }
                gameConfigInfo?.setManualSetMouseModel(true)
            }

            R.id.cl_mouse_model_ll_03 -> { // 鼠标模式3
                clearMouseModelSelection()
                findViewById<LinearLayout>(R.id.cl_mouse_model_ll_03).isSelected = true
                gameConfigInfo?.let { cfg -> cfg.currentUseKey?.split("_")?.let {
                    if (it[1].toInt() == 2) {
                        gameConfigInfo?.gamePadMouseModel = 1
                    } else {
                        gameConfigInfo?.mouseModel = 1
                    }
                } }
                gameConfigInfo?.setManualSetMouseModel(true)
            }

            R.id.cl_default_key -> {
                // Reselecting the active key does nothing. Otherwise the key string changes, and
                // the mouse mode is refreshed because it is stored per mode.
                if (!findViewById<TextView>(R.id.cl_default_key).isSelected) {
                    clearVbSelection()
                    findViewById<TextView>(R.id.cl_default_key).isSelected = true
                    gameConfigInfo?.currentUseKey = String.format("%s_%s", "official", 1)
                    updateMouseModelSelection()
                    actionListener?.onGameConfigChange(gameConfigInfo)
                }
            }

            R.id.cl_game_pad -> {
                if (!findViewById<TextView>(R.id.cl_game_pad).isSelected) {
                    clearVbSelection()
                    findViewById<TextView>(R.id.cl_game_pad).isSelected = true
                    gameConfigInfo?.currentUseKey = String.format("%s_%s", "official", 2)
                    updateMouseModelSelection()
                    actionListener?.onGameConfigChange(gameConfigInfo)
                }
            }

            R.id.cl_custom_tv_01 ->  {
                if (!findViewById<LinearLayout>(R.id.cl_custom_ll_01).isSelected) {
                    clearVbSelection()
                    findViewById<LinearLayout>(R.id.cl_custom_ll_01).isSelected = true
                    val vbData = showVbList[2]
                    // Builds the personal key string from slot 2. For example, mode 1, configId 9
                    // and version 3 give personal_1_9_3, which updateVirtualKeyboardData and
                    // getCurrentMouseModel parse later.
                    gameConfigInfo?.setCurrentUseKey(String.format("%s_%s_%s_%s", "personal", vbData.mode, vbData.configId, vbData.version))
                    updateMouseModelSelection()
                    actionListener?.onGameConfigChange(gameConfigInfo)
                }
            }

            R.id.cl_custom_tv_02 -> {
                if (!findViewById<LinearLayout>(R.id.cl_custom_ll_02).isSelected) {
                    clearVbSelection()
                    findViewById<LinearLayout>(R.id.cl_custom_ll_02).isSelected = true
                    val vbData = showVbList[3]
                    gameConfigInfo?.setCurrentUseKey(String.format("%s_%s_%s_%s", "personal", vbData.mode, vbData.configId, vbData.version))
                    updateMouseModelSelection()
                    actionListener?.onGameConfigChange(gameConfigInfo)
                }
            }

            R.id.cl_all_tv -> {
                // Hands the complete layout list to the listener and closes the panel.
                actionListener?.onMyKeyList(vbList)
                dismiss()
            }
            R.id.pl_quality_01 -> {
                // Quality taps only report the level. The highlighted option is not changed here.
                actionListener?.onRoomModeChange(1)
            }

            R.id.pl_quality_02 -> {
                actionListener?.onRoomModeChange(2)
            }

            R.id.pl_quality_03 -> {
                actionListener?.onRoomModeChange(3)
            }

            R.id.pl_quality_04 -> {
                actionListener?.onRoomModeChange(4)
            }
            R.id.sl_time_01 -> {
                // Standby taps only report the option number. selectStandbyTime is what updates
                // the highlight and the stored value.
                actionListener?.onRoomNoticeChange(1)
            }

            R.id.sl_time_02 -> {
                actionListener?.onRoomNoticeChange(2)
            }

            R.id.sl_time_03 -> {
                actionListener?.onRoomNoticeChange(3)
            }
            R.id.standby_time -> {
                // These explanation dialogs ignore back and outside taps, so they close only
                // through their own buttons, and they are not destroyed on dismiss.
                val gamePopup = GamePopup(context, "待机说明", resources.getString(R.string.standby_info), "", "继续游戏")
                XPopup.Builder(context)
                    .autoOpenSoftInput(false)
                    .isDestroyOnDismiss(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(gamePopup)
                    .show()
            }

            R.id.hook_model -> {
                val hookPopupView = CommonPopupCenter(context, "挂机说明", resources.getString(R.string.hook_info), "", resources.getString(R.string.i_know))
                XPopup.Builder(context)
                    .autoOpenSoftInput(false)
                    .isDestroyOnDismiss(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(hookPopupView)
                    .show()
            }
            R.id.open_hook_tv -> {
                // The stepper shows hours, so the value is converted to minutes. For example,
                // "1.5" becomes 90.
                val openHookTime = findViewById<TextView>(R.id.set_hook_time).text.toString().toFloat()*60
                val hasHook = (availableTime?.get("hasHook")?.asInt?:0)
                // When hook mode is running, the button ends it: type 1 with minutes already
                // hooked. Otherwise type 0 with the chosen minutes. Both pass hasHook and
                // hookDuration, defaulting to 0.
                if(availableTime?.get("hook")?.asInt == 1){ //结束挂机
                    val onHookDuration =(availableTime?.get("onHookDuration")?.asInt?:0)
                    val hookDuration = (availableTime?.get("hookDuration")?.asInt?:0)
                    actionListener?.onRoomLayoutChange(1, onHookDuration, hasHook, hookDuration)
                } else {  //开启挂机
                    val hookDuration = (availableTime?.get("hookDuration")?.asInt?:0)
                    actionListener?.onRoomLayoutChange(0, openHookTime.toInt(), hasHook, hookDuration)
                }
            }
            R.id.cl_custom_img_fl_01 -> { // 编辑按键
                // The edit icon reopens the layout in slot 2 with its mode, id and version, using
                // the same shared rule as adding.
                val item = showVbList[2]
                actionListener?.onMyKeySelect(CustomKeyBean(isShared = (identity == 3 && type > 1), mode = item.mode, configId = item.configId, version = item.version))
                dismiss()
            }

            R.id.cl_custom_img_fl_02 -> {
                val item = showVbList[3]
                actionListener?.onMyKeySelect(CustomKeyBean(isShared = (identity == 3 && type > 1), mode = item.mode, configId = item.configId, version = item.version))
                dismiss()
            }

            R.id.gp_set_recharge -> {
                actionListener?.onRoomTitleChange("/fastPay?key=shop_card_yoodo")
            }

            R.id.fp_repair_tv -> { // 游戏修复
                actionListener?.onRoomCreate()
                dismiss()
            }

            R.id.fp_share_tv -> { // 去分享
                actionListener?.onRoomShare()
                dismiss()
            }

            R.id.fp_activity_img -> { // 去活动
                actionListener?.onOpenActivity(gameId)
                dismiss()
            }

            // This listener is bound only when updateBooster finds booster data.
            R.id.booster_ll -> {
                actionListener?.onRoomReport()
            }

            R.id.refresh_tv -> {
                actionListener?.onRoomJoin()
            }

            R.id.empty_refresh_tv -> {
                actionListener?.onRoomJoin()
            }

            R.id.temp_tv -> {
                // 定义并获取所需的字符串资源
                val title = "临时存档说明"
                val content = resources.getString(R.string.temp_gl_info)
                val okText = resources.getString(R.string.i_know)

                // 创建 GamePopup 实例
                val popup = GamePopup(context, title, content, "", okText)

                // 使用 PopupBuilder 配置并显示 Popup
                XPopup.Builder(context)
                    .autoOpenSoftInput(false)
                    .isDestroyOnDismiss(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(popup)
                    .show()
            }

            R.id.spinner_ll -> {
                // Nothing opens until the host has supplied the shared list. The picker width is
                // the screen width minus a fixed dimension, and it is anchored to the tapped view.
                if (shareArchiveList != null) {
                    val width = ScreenUtils.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.popup_archive_share_width)
                    val archivePartShadowPopup = ArchivePartShadowPopup(getContext(), shareArchiveList!!, currentShareNo )
                    archivePartShadowPopup.setOnItemClickListener(object: ArchivePartShadowPopup.OnArchivePartListener {
                        override fun onSelect(rowX: RowX) {
                            // Selecting a row updates the header first and then reports its
                            // shareNo. Deleting reports the whole row.
                            updateShareHeader(rowX)
                            actionListener?.onRoomPasswordInput(rowX.shareNo)
                        }

                        override fun onDelete(rowX: RowX) {
                            actionListener?.onSocietyRowClick(rowX)
                        }

                    })
                    // show the popup at the view 's left-bottom corner
                    archivePartShadowPopup.showPopup(v, width)
                }
            }

            R.id.more_key_tv -> {
                // The click is tracked after dismissal. The tracking receives the same view and
                // gameId.
                actionListener?.onRoomFavorite()
                dismiss()
                EventReporter.trackClick(
                    category = "【前端】游戏悬浮球-按键",
                    label = "推荐按键-更多按键",
                    value = gameId.toString(),
                    view = v
                )
            }
        }
    }

    fun clearStandbySelection() {
        findViewById<TextView>(R.id.sl_time_01).isSelected = false
        findViewById<TextView>(R.id.sl_time_02).isSelected = false
        findViewById<TextView>(R.id.sl_time_03).isSelected = false
    }

    /**
     * Same 1–3 mapping as initHookSettings. The number is stored even when it matches no option.
     */
    fun selectStandbyTime(timeType: Int) {
        clearStandbySelection()

        when (timeType) {
            1 -> findViewById<TextView>(R.id.sl_time_01).isSelected = true
            2 -> findViewById<TextView>(R.id.sl_time_02).isSelected = true
            3 -> findViewById<TextView>(R.id.sl_time_03).isSelected = true
        }

        gameConfigInfo?.standbyTime = timeType
    }

    /**
     * Deselects every header and hides every content area. Guide and room share
     * fragment_container, so it is hidden twice.
     */
    fun hideAllLayouts() {
        findViewById<FrameLayout>(R.id.gp_control_fl).isSelected = false
        findViewById<View>(R.id.control_layout).visibility = View.GONE

        findViewById<View>(R.id.gp_load_file_fl).isSelected = false
        findViewById<View>(R.id.load_file_layout).visibility = View.GONE

        findViewById<FrameLayout>(R.id.gp_picture_fl).isSelected = false
        findViewById<View>(R.id.picture_layout).visibility = View.GONE

        findViewById<FrameLayout>(R.id.gp_guide_fl).isSelected = false
        findViewById<View>(R.id.fragment_container).visibility = View.GONE

        findViewById<FrameLayout>(R.id.gp_room_fl).isSelected = false
        findViewById<View>(R.id.fragment_container).visibility = View.GONE
    }

    fun updateBooster(){
        // With no booster list for this game, the method returns before touching the row, so the
        // row keeps its layout visibility and has no click listener.
        val boostDetails = AppUtil.getGameBoosterList(this.gameId) ?: return
        val boosterLayout = findViewById<View>(R.id.booster_ll)
        if(boosterLayout != null){
            boosterLayout.visibility = View.VISIBLE
            boosterLayout.setOnClickListener(this)
        }
        // Shows the first entry flagged as in use as "area | node". When none is in use, the row
        // reads that acceleration is off.
        val boostDetail = boostDetails.firstOrNull { it.using }
        if(boostDetail != null){
            findViewById<TextView>(R.id.booster_tv).text = "${boostDetail.areaName} | ${boostDetail.nodeName}"
        } else {
            findViewById<TextView>(R.id.booster_tv).text = "游戏加速已关闭"
        }
        findViewById<TextView>(R.id.booster_tv).isSelected = true
    }

    /**
     * The using values tyvip and tyschvip switch to the ty icons. In that case, a standby value of
     * 10 replaces only the normal standby icon, and 15 hides the normal icon and puts the ty icon
     * on the high one. Any other standby value leaves the standby icons unchanged.
     */
    fun updateMemberIcons(using: String?, standbyTime: Int?) {
        val ptIcon = findViewById<ImageView?>(R.id.pl_member_icon)
        val slIconNormal = findViewById<ImageView?>(R.id.sl_member_icon_normal)
        val slIconHigh = findViewById<ImageView?>(R.id.sl_member_icon_high)

        if (!TextUtils.equals(using, "tyvip") && !TextUtils.equals(using, "tyschvip")) {
            // 设置普通会员图标
            ptIcon?.setImageResource(R.drawable.icon_normal_member)
            slIconNormal?.setImageResource(R.drawable.icon_normal_member)
            // 设置高级会员图标（WebP格式）
            slIconHigh?.setImageDrawable(WebPDrawable.fromResource(context, R.drawable.icon_senior_member_webp))
        } else {
            ptIcon?.setImageResource(R.drawable.icon_ty_vip)
            when (standbyTime) {
                10 -> {
                    slIconNormal?.setImageResource(R.drawable.icon_ty_vip)
                }
                15 -> {
                    slIconNormal?.setImageResource(R.drawable.icon_ty_vip)
                    slIconNormal?.visibility = View.GONE
                    slIconHigh?.setImageResource(R.drawable.icon_ty_vip)
                }
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Picture-tab choices are kept only in memory until this save. The game config, including
        // the changes made without notifying the host, is handed back here.
        SlySdk.saveGlobalGameConfig(globalGameConfig)
        actionListener?.onGameConfigLoaded(gameConfigInfo)

    }

    override fun onShow() {
        super.onShow()
        // Only owners outside supplier 4 can see the three-page novice guide. The preference flag
        // passed to show decides whether it appears.
        if(identity == 1 || identity == 2){ //显示引导页
            if(supplier == 4){
                return
            }
            val activity = getActivity()
            HelperFactory.createHelper(activity)
                .setAlwaysShow(false)
                .setOnFinishListener(SortFinishListener())
                .addPage(R.layout.novice_guide_method)
                .addPage(R.layout.novice_guide_room)
                .addPage(R.layout.novice_guide_setting)
                .show(SharedPreferenceUtil.isFirstShowGameSettingNoviceGuide())
        }
    }

    /**
     * Reverses the mapping used by the mode headers: stored model 1 selects the third header and 3
     * selects the first. A null model leaves all three cleared.
     */
    fun updateMouseModelSelection() {
        clearMouseModelSelection()
        when (getCurrentMouseModel()) {
            1 -> {
                findViewById<LinearLayout>(R.id.cl_mouse_model_ll_03).isSelected = true
            }
            2 -> {
                findViewById<LinearLayout>(R.id.cl_mouse_model_ll_02).isSelected = true
            }
            3 -> {
                findViewById<LinearLayout>(R.id.cl_mouse_model_ll_01).isSelected = true
            }
        }
    }

    /**
     * Returns the gamepad mouse model when the key's second segment is 2, otherwise the
     * keyboard-mouse model, or null without a key. For example, personal_1_9_3 reads mouseModel.
     */
    private fun getCurrentMouseModel(): Int? {
        gameConfigInfo?.currentUseKey?.let {
            return if (it.split("_")[1].toInt() == 2) {
                gameConfigInfo?.gamePadMouseModel
            } else {
                gameConfigInfo?.mouseModel
            }
        }
        return null
    }

    fun updateShareHeader(data: RowX?) {
        val titleTv = findViewById<TextView>(R.id.title_tv)
        val modeTv = findViewById<TextView>(R.id.mode_tv)
        val causeTv = findViewById<TextView>(R.id.cause_tv)
        val shareHeadIv = findViewById<ImageView>(R.id.share_head)
        val shareTv = findViewById<TextView>(R.id.share_tv)


        // A row with a non-empty shareNo shows its remark, its owner's avatar and the
        // shared-archive labels. Null or an empty shareNo falls back to the player's own archive.
        if (data != null && !TextUtils.isEmpty(data.shareNo)) {
            titleTv.text = data.archiveRemark
            modeTv.text = "共享存档"
            GlideImageLoader.instance.displayPlaceholder(context, data.userProfile?.avatar, shareHeadIv)
            causeTv.visibility = View.VISIBLE
            shareHeadIv.visibility = View.VISIBLE
            shareTv.visibility = View.VISIBLE
        } else {
            titleTv.text = "我的存档"
            modeTv.text = "我的存档"
            causeTv.visibility = View.GONE
            shareHeadIv.visibility = View.GONE
            shareTv.visibility = View.GONE
        }
        currentShareNo = data?.shareNo
    }

    fun switchTab(tabType: Int) {
        // Requires the host activity to be a SlyActivity. Every fragment is hidden and then one is
        // added or shown in a single transaction. commitAllowingStateLoss lets the commit go
        // through even after the activity has saved its state.
        val ft = (getActivity() as SlyActivity).supportFragmentManager.beginTransaction()
        // 隐藏所有Fragment
        hideAllFragments(ft)
        applyTabFragment(tabType, ft)
        ft.commitAllowingStateLoss()
    }

    /**
     * Open so subclasses can manage additional fragments. Fragments not yet created are skipped.
     */
    open fun hideAllFragments(ft: FragmentTransaction) {
        guideFragment?.apply { ft.hide(this) }
        openRoomFragment?.apply { ft.hide(this) }
        roomSettingFragment?.apply { ft.hide(this) }
    }

    /**
     * On the first visit to a tab, the fragment is created and wired to the listener. Any fragment
     * with the same tag already in the activity's manager is removed first, so the container ends
     * up holding only this popup's fragment. Later visits refresh the fragment's data and show it
     * again.
     */
    open fun applyTabFragment(tabType: Int, ft: FragmentTransaction) {
        when (tabType) {
            TAB_GUIDE -> {
                if (guideFragment == null) {
                    guideFragment = GameGuideFragment.newInstance(this@FloatSetPopup.gameId).apply {
                        mOnItemClickListener =
                            OnItemClickListener { adapter, _, position ->
                                this@FloatSetPopup.actionListener?.onRoomPosition((adapter as GameGuideItemAdapter).data[position].postId.toInt())
                            }
                    }
                    val oldGuideFm = (getActivity() as SlyActivity).supportFragmentManager.findFragmentByTag("guide")
                    if(oldGuideFm != null)
                        ft.remove(oldGuideFm)
                    ft.add(R.id.fragment_container, guideFragment!!, "guide")
                } else {
                    guideFragment!!.requestGuides()
                    ft.show(guideFragment!!)
                }
            }

            TAB_OPEN_ROOM -> {
                if (openRoomFragment == null) {
                    openRoomFragment = OpenRoomFragment.newInstance(this@FloatSetPopup.gameId).apply {
                        mOnClickListener = object : DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                // Reads the form values when tapped. When the fragment is gone it
                                // falls back to 0, 2, empty name, empty password, shown, and cover
                                // 0.
                                this@FloatSetPopup.actionListener?.onOpenRoom(
                                    this@FloatSetPopup.gameId,
                                    this@FloatSetPopup.openRoomFragment?.getRoomModeCodeJ() ?: 0,
                                    this@FloatSetPopup.openRoomFragment?.getRoomModeCodeN() ?: 2,
                                    this@FloatSetPopup.openRoomFragment?.getRoomName() ?: "",
                                    this@FloatSetPopup.openRoomFragment?.getEncodedPassword() ?: "",
                                    this@FloatSetPopup.openRoomFragment?.isShowChecked() ?: true,
                                    this@FloatSetPopup.openRoomFragment?.getSelectedCoverId() ?: 0
                                )
                            }
                        }
                    }
                    val oldOpenRoomFm = (getActivity() as SlyActivity).supportFragmentManager.findFragmentByTag("open_room")
                    if(oldOpenRoomFm != null)
                        ft.remove(oldOpenRoomFm)
                    ft.add(R.id.fragment_container, openRoomFragment!!, "open_room")
                } else {
                    openRoomFragment!!.requestRoomInfo()
                    ft.show(openRoomFragment!!)
                }
            }

            TAB_ROOM_SETTING -> {
                if (roomSettingFragment == null) {
                    roomSettingFragment = RoomSettingFragment.newInstance(GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.ddRid).apply {
                        mOnClickListener = object : DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                when (v?.id) {
                                    // Closing the room reports onRoomUnlock. Updating sends the
                                    // edited name, password, welcome text, visibility and cover,
                                    // with defaults when the fragment is gone.
                                    R.id.close_room -> {
                                        this@FloatSetPopup.actionListener?.onRoomUnlock()
                                    }

                                    R.id.update_room -> {
                                        this@FloatSetPopup.actionListener?.onSettingRoom(
                                            this@FloatSetPopup.roomSettingFragment?.roomName ?: "",
                                            this@FloatSetPopup.roomSettingFragment?.encodedPassword ?: "",
                                            this@FloatSetPopup.roomSettingFragment?.welcomeMsg ?: "",
                                            this@FloatSetPopup.roomSettingFragment?.isRoomVisible ?: true,
                                            this@FloatSetPopup.roomSettingFragment?.selectedCoverId ?: 0
                                        )
                                    }
                                }
                            }
                        }
                    }

                    val oldSettingRoomFm = (getActivity() as SlyActivity).supportFragmentManager.findFragmentByTag("room_setting")
                    if(oldSettingRoomFm != null)
                        ft.remove(oldSettingRoomFm)
                    ft.add(R.id.fragment_container, roomSettingFragment!!, "room_setting")
                } else {
                    roomSettingFragment!!.loadRoomInfo()
                    ft.show(roomSettingFragment!!)
                }
            }
        }
    }

    /**
     * Tab codes passed to switchTab and applyTabFragment. The guide tab uses 1; the room tab uses
     * 2 or 3 depending on whether a room exists.
     */
    companion object {
        const val TAB_GUIDE      = 1     // 攻略
        const val TAB_OPEN_ROOM  = 2     // 开启房间
        const val TAB_ROOM_SETTING = 3   // 房间设置
    }
}
