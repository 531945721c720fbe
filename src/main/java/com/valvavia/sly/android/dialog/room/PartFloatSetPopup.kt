/*
 * Adapts the shared floating settings popup for a party room. It reuses the base FloatSetPopup
 * layout and tab handling, hides the game-only entries, and adds room ID, stand-up, close and
 * repair controls. It also hosts two fragments whose data comes from PartyRoomActivity. onCreate
 * prepares the views and opens the mike tab, and tapping the room entry opens the room-info tab.
 * Each tab's fragment is built once and afterwards only shown or hidden through the transaction
 * passed to applyTabFragment.
 */
package com.valvavia.sly.android.dialog.room

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import callback.DebouncedClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.dialog.FloatSetPopup
import com.valvavia.sly.android.fragment.PartMikeFragment
import com.valvavia.sly.android.fragment.room.PartRoomInfoFragment
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast

class PartFloatSetPopup : FloatSetPopup {
    /**
     * Created on the first apply of its tab and reused after that; while a field is null, the next
     * apply of that tab builds a new fragment.
     */
    var mPartRoomInfoFragment: PartRoomInfoFragment? = null
    var mPartMikeFragment: PartMikeFragment? = null
    /**
     * Backs findCachedViewById. getOrPut treats a stored null as missing, so an id absent from the
     * layout is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    private val partyRoomActivity: PartyRoomActivity

    /**
     * Every argument goes unchanged to FloatSetPopup; only the activity is kept, because fragment
     * setup and click handling call back into it.
     */
    constructor(
        partyRoomActivity: PartyRoomActivity,
        gameConfigInfo: GameConfigInfo?,
        supportHandle: Boolean = false,
        archiveType: Int = 0,
        identity: Int = 1,
        type: Int = 1,
        supplier: Int = 0,
        using: String? = "",
        standbyTime: Int? = 0,
        gameDuration: JsonObject? = null,
        isPortraitGame: Boolean = false,
        gameId: Long
    ) : super(
        partyRoomActivity, gameConfigInfo, supportHandle, archiveType, identity, type, supplier, using, standbyTime, gameDuration, isPortraitGame,
        gameId
    ) {
        this.partyRoomActivity = partyRoomActivity
    }
    
    override fun getImplLayoutId(): Int {
        return R.layout.popup_set_part
    }

    /**
     * Builds the room ID label from the manager's current room, falling back to an empty ID when
     * the bean or its room is null. It then routes four party controls to onClick, and null-safe
     * lookups skip any control missing from the layout.
     */
    fun setupViews() {
        findViewById<TextView>(R.id.room_id_tv_party)?.text =  "房间ID：${GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.ddRid ?: ""}"
        findViewById<View>(R.id.copy_id_img)?.setOnClickListener(this)
        findViewById<View>(R.id.stand_up_tv)?.setOnClickListener(this)
        findViewById<View>(R.id.party_close_img)?.setOnClickListener(this)
        findViewById<View>(R.id.fp_repair_tv_part)?.setOnClickListener(this)
    }

    /**
     * Runs the base handling first, then builds or shows the party fragment; other tab values add
     * nothing here. Nothing is committed in this method, because the caller's transaction carries
     * the steps.
     */
    override fun applyTabFragment(tab: Int, fragmentTransaction: FragmentTransaction) {
        super.applyTabFragment(tab, fragmentTransaction)
        when (tab) {
            ROOM_INFO_TAB -> {
                val fg = mPartRoomInfoFragment
                if (fg == null) {
                    PartRoomInfoFragment.newInstance().apply {
                        // Input taps go straight to the activity, while gift taps dismiss this
                        // popup before calling clickGiftImage.
                        setMOnClickListener(object : DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                when (v?.id) {
                                    R.id.et_text -> {
                                        partyRoomActivity.clickInputText()
                                    }
                                    R.id.iv_gift_user -> {
                                        this@PartFloatSetPopup.dismiss()
                                        partyRoomActivity.clickGiftImage()
                                    }
                                }
                            }
                        })
                        setMOnMyCheckedChangedListener(partyRoomActivity.getScope())
                        setRoomMsgList(partyRoomActivity.getRoomMsgList())
                        // The toggles come from the in-memory cache with defaults false, true and
                        // true, so with nothing cached the microphone starts off and the other two
                        // on.
                        val open_microphone = CacheMemoryStaticUtils.get("open_microphone", false)
                        val open_audio = CacheMemoryStaticUtils.get("open_audio", true)
                        val open_dm = CacheMemoryStaticUtils.get("open_dm", true)
                        setModel(open_microphone, open_audio, open_dm)
                    }.apply {
                        mPartRoomInfoFragment = this
                    }.let {
                        // A fragment already registered under this tag in the activity's manager
                        // is removed first, so the new one does not join an old copy.
                        partyRoomActivity.supportFragmentManager.findFragmentByTag("room_info")?.let {
                            fragmentTransaction.remove(it)
                        }
                        fragmentTransaction.add(R.id.fragment_container, mPartRoomInfoFragment!!, "room_info")
                    }
                } else {
                    fragmentTransaction.show(fg)
                }
            }
            MIKE_TAB -> {
                val fg = mPartMikeFragment
                if (fg == null) {
                    PartMikeFragment().let {
                        // The people count and mike list are passed in only at creation; showing
                        // the fragment again does not refresh them.
                        it.setRoomPeopleNum(partyRoomActivity.roomPeopleCount)
                        it.setMikeList(partyRoomActivity.getMikeList())
                        mPartMikeFragment = it
                    }.apply {
                        partyRoomActivity.supportFragmentManager.findFragmentByTag("mike_part")?.let {
                            fragmentTransaction.remove(it)
                        }
                        fragmentTransaction.add(R.id.fragment_container_mike, mPartMikeFragment!!, "mike_part")
                    }
                } else {
                    fragmentTransaction.show(fg)
                }
            }
        }
    }

    /**
     * Adds the room-info fragment to whatever the base hides; the mike fragment, in its own
     * container, is not hidden here.
     */
    override fun hideAllFragments(fragmentTransaction: FragmentTransaction) {
        super.hideAllFragments(fragmentTransaction)
        mPartRoomInfoFragment?.let { fg ->
            fragmentTransaction.hide(fg)
        }
    }

    /**
     * Party ids are handled here and return early; every other id goes to FloatSetPopup.onClick.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.copy_id_img -> {
                AppUtil.copyToClipboard(context,
                    GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.ddRid ?: "",
                    "copy_room_id"
                )
                GameToast.showSuccessToast("已复制到剪切板")
                return
            }
            R.id.stand_up_tv -> {
                // Stand-up requests action popup 2 and closes this popup, while the exit entry
                // below requests popup 0 and leaves this one open.
                partyRoomActivity.showActionPopup(2)
                dismiss()
                return
            }
            R.id.party_close_img -> {
                dismiss()
                return
            }
            R.id.gp_room_fl -> {
                // Clears the other layouts, marks the room entry selected and shows its container
                // before the tab switch adds or shows the fragment there.
                hideAllLayouts()
                findViewById<FrameLayout>(R.id.gp_room_fl).isSelected = true
                findViewById<View>(R.id.fragment_container).visibility = View.VISIBLE
                switchTab(ROOM_INFO_TAB)
                return
            }
            R.id.gp_exit_fl -> {
                partyRoomActivity.showActionPopup(0)
                return
            }
            R.id.fp_repair_tv_part -> {
                // Forwards to the base layout's repair view so its click handling runs; if that
                // view is absent, nothing happens.
                findViewById<View>(R.id.fp_repair_tv)?.callOnClick()
                return
            }
        }
        super.onClick(v)
    }

    /**
     * The base must build the layout first. Then the game-only entries are hidden, the room and
     * exit entries are shown, and the mike container is made visible before MIKE_TAB is switched
     * to, so the mike fragment is added first.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.top_header_ll).visibility = View.INVISIBLE
        findViewById<View>(R.id.gp_load_file_fl).visibility = View.GONE
        findViewById<View>(R.id.standby_ll).visibility = View.GONE
        findViewById<View>(R.id.gp_room_fl).visibility = View.VISIBLE
        findViewById<View>(R.id.gp_exit_fl).visibility = View.VISIBLE
        findViewById<View>(R.id.share_key_tv).visibility = View.GONE
        findViewById<View>(R.id.gp_guide_fl).visibility = View.GONE
        findViewById<View>(R.id.pl_quality_04_fl).visibility = View.GONE
        setupViews()
        findViewById<View>(R.id.fragment_container_mike).visibility = View.VISIBLE
        switchTab(MIKE_TAB)
    }

    override fun hideRecommend() {
        findViewById<View>(R.id.recommend_ll).visibility = View.GONE
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id)
        }
    }

    companion object {
        // Tab indices passed to showTab / switchTab
        const val ROOM_INFO_TAB = 4
        const val MIKE_TAB = 7
    }

}
