/*
 * A privacy settings screen that shows one switch per server-side privacy key and sends each user
 * change to the server as 1 or 0 through HttpUtil. Settings are fetched only when
 * SharedPreferenceUtil.token is non-empty, both when the screen starts and after a matching login.
 * applyPrivacyData turns a fetched JsonObject into switch states and the online-status text.
 * handleSetPrivacySwitchResult fetches again after a successful write. The applyingPrivacyData
 * flag stops switches that are set from fetched data from being posted back as user changes.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityPrivacySettingDarkBinding
import com.valvavia.sly.android.event.LoginSuccessEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.event.SettingOnlineStatusEvent

/**
 *
 * 个人设置中心-安全与隐私设置
 *
 */
class MinePrivacySettingActivity : VbBaseActivity<ActivityPrivacySettingDarkBinding>() {
    /**
     * True only while applyPrivacyData is setting switches. setChecked fires the change listeners,
     * so without this guard every fetch would post each switch back. Each successful post then
     * fetches again, which would repeat the cycle.
     */
    private var applyingPrivacyData = false

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    MinePrivacySettingActivity::class.java
                )
            )
        }
    }

    /**
     * Visibility is set from the token before the fetch, so a signed-out user never sees the top
     * block. This also runs again after a matching login.
     */
    override fun initData() {
        updateSettingsVisibility()
        loadPrivacySettings()
    }

    override fun initView() {
        super.initView()

        // the third toolbar option keeps its default value
        setUpToolbar(resources.getString(R.string.mine_setting_privacy), true, showActionBtn = false)
    }

    override fun applyEvent() {
        super.applyEvent()

        // Opens the secondary privacy page and has no switch state of its own.
        viewBinding?.settingPrivacySub?.setOnClickListener {
            MinePrivacySettingSubActivity.start(this)
        }

        // Every switch listener below follows the same pattern: do nothing while fetched data is
        // being applied, otherwise post the new state for one key.
        viewBinding?.settingFollows?.setOnCheckedChangeListener { _, isChecked ->
            if (applyingPrivacyData) return@setOnCheckedChangeListener
            postFollowSwitch(isChecked)
        }

        viewBinding?.settingFans?.setOnCheckedChangeListener { _, isChecked ->
            if (applyingPrivacyData) return@setOnCheckedChangeListener
            postFansSwitch(isChecked)
        }

        viewBinding?.settingGuard?.setOnCheckedChangeListener { _, isChecked ->
            if (applyingPrivacyData) return@setOnCheckedChangeListener
            postGuardListSwitch(isChecked)
        }

        viewBinding?.settingIntimate?.setOnCheckedChangeListener { _, isChecked ->
            if (applyingPrivacyData) return@setOnCheckedChangeListener
            postFriendSwitch(isChecked)
        }

        viewBinding?.settingJionSocietySwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (applyingPrivacyData) return@setOnCheckedChangeListener
            postJoinedSocietySwitch(isChecked)
        }

        viewBinding?.settingPlayGameRoomSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (applyingPrivacyData) return@setOnCheckedChangeListener
            // Also requires the RESUMED state, so a change to this switch before the screen is
            // resumed is not sent.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                postPlayingRoomSwitch(isChecked)
            }
        }

        viewBinding?.settingPlayRecentlySwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (applyingPrivacyData) return@setOnCheckedChangeListener
            postGameLatelySwitch(isChecked)
        }

        viewBinding?.settingReviewSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (applyingPrivacyData) return@setOnCheckedChangeListener
            postCommentShowSwitch(isChecked)
        }

        viewBinding?.settingDiscussSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (applyingPrivacyData) return@setOnCheckedChangeListener
            postDiscussShowSwitch(isChecked)
        }

        viewBinding?.settingGiftListSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (applyingPrivacyData) return@setOnCheckedChangeListener
            postGiftWallSwitch(isChecked)
        }

        viewBinding?.settingMedalWallSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (applyingPrivacyData) return@setOnCheckedChangeListener
            postMedalWallSwitch(isChecked)
        }

        // Posts discuss_show_switch, the same key as settingDiscussSwitch. Toggling either one
        // changes the same server value, and applyPrivacyData sets both from it.
        viewBinding?.settingMyActionSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (applyingPrivacyData) return@setOnCheckedChangeListener
            postDiscussShowSwitch(isChecked)
        }

        // Opens the online-status page. A SettingOnlineStatusEvent from there triggers a fetch,
        // which refreshes mineSettingOnlineDes.
        viewBinding?.mineSettingOnlineSet?.setOnClickListener {
            CommonActivity.start(this, "OnlineStatusSetting")
        }
    }

    /**
     * With no token, no request is made and the switches keep their layout defaults.
     */
    fun loadPrivacySettings() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.getPrivacySwitch(this)
        }
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)

        // Only login events whose activityClass is this class count, so logins started from other
        // screens do not refetch here.
        if (messageEvent is LoginSuccessEvent &&
            MinePrivacySettingActivity::class.java == messageEvent.activityClass
        ) {
            LogUtils.d("MinePrivacySettingActivity -> onMessageEvent LoginSuccessEvent")
            initData()
        } else if (messageEvent is SettingOnlineStatusEvent) {
            loadPrivacySettings()
        }
    }

    /**
     * Passes true as the third argument, so the inflated layout is attached to container
     * immediately.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityPrivacySettingDarkBinding {
        return ActivityPrivacySettingDarkBinding.inflate(inflater, container, true)
    }

    /**
     * Each post method maps the state to an int, for example checked true gives value 1 and
     * unchecked gives value 0, under a fixed key.
     */
    fun postFollowSwitch(isChecked: Boolean) {
        HttpUtil.setPrivacySwitch(this, key = "follow", value = if (isChecked) 1 else 0)
    }

    fun postFansSwitch(isChecked: Boolean) {
        HttpUtil.setPrivacySwitch(this, key = "fans", value = if (isChecked) 1 else 0)
    }

    fun postGiftWallSwitch(isChecked: Boolean) {
        HttpUtil.setPrivacySwitch(this, key = "gift_wall_switch", value = if (isChecked) 1 else 0)
    }

    fun postMedalWallSwitch(isChecked: Boolean) {
        HttpUtil.setPrivacySwitch(this, key = "medal_wall", value = if (isChecked) 1 else 0)
    }

    fun postDiscussShowSwitch(isChecked: Boolean) {
        HttpUtil.setPrivacySwitch(this, key = "discuss_show_switch", value = if (isChecked) 1 else 0)
    }

    fun postGuardListSwitch(isChecked: Boolean) {
        HttpUtil.setPrivacySwitch(this, key = "guard_list_switch", value = if (isChecked) 1 else 0)
    }

    fun postFriendSwitch(isChecked: Boolean) {
        HttpUtil.setPrivacySwitch(this, key = "friend", value = if (isChecked) 1 else 0)
    }

    fun postJoinedSocietySwitch(isChecked: Boolean) {
        HttpUtil.setPrivacySwitch(this, key = "joined_society_switch", value = if (isChecked) 1 else 0)
    }

    fun postPlayingRoomSwitch(isChecked: Boolean) {
        HttpUtil.setPrivacySwitch(this, key = "playing_room_or_game_switch", value = if (isChecked) 1 else 0)
    }

    fun postGameLatelySwitch(isChecked: Boolean) {
        HttpUtil.setPrivacySwitch(this, key = "game_lately_switch", value = if (isChecked) 1 else 0)
    }

    fun postCommentShowSwitch(isChecked: Boolean) {
        HttpUtil.setPrivacySwitch(this, key = "comment_show_switch", value = if (isChecked) 1 else 0)
    }

    /**
     * A null item or a non-zero code does nothing, so the switch keeps the user's position even
     * though the write failed. On code 0 the settings are fetched again, so the screen shows the
     * server state.
     */
    fun handleSetPrivacySwitchResult(item: ResponseItem<JsonObject>? = null) {
        if (item?.code == 0) {
            LogUtils.d("requestSetPrivacySwitchData --> success")
            loadPrivacySettings()
        }
    }

    /**
     * llTop is hidden when there is no token and shown otherwise.
     */
    fun updateSettingsVisibility() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            viewBinding?.llTop?.visibility = View.GONE
        } else {
            viewBinding?.llTop?.visibility = View.VISIBLE
        }
    }

    /**
     * A null response or null data leaves the screen untouched. The flag is set inside try/finally
     * so that an exception from a value that cannot be read as an int still clears the flag and
     * re-enables the listeners.
     */
    fun applyPrivacyData(responseItem: ResponseItem<JsonObject>?) {
        val data = responseItem?.data
        if (data != null) {
            applyingPrivacyData = true
            try {
            // For keys checked with has(): {"follow":0} turns the switch off, {"follow":1} turns
            // it on, and a missing "follow" key turns it on.
            viewBinding?.settingFollows?.setChecked(
                if (data.has("follow")) data["follow"]?.asInt == 1 else true
            )
            viewBinding?.settingFans?.setChecked(
                if (data.has("fans")) data["fans"]?.asInt == 1 else true
            )
            viewBinding?.settingGuard?.setChecked(
                if (data.has("guard_list_switch")) data["guard_list_switch"]?.asInt == 1 else true
            )
            viewBinding?.settingIntimate?.setChecked(
                if (data.has("friend")) data["friend"]?.asInt == 1 else true
            )
            viewBinding?.settingJionSocietySwitch?.setChecked(
                if (data.has("joined_society_switch")) data["joined_society_switch"]?.asInt == 1 else true
            )
            viewBinding?.settingPlayGameRoomSwitch?.setChecked(
                if (data.has("playing_room_or_game_switch")) data["playing_room_or_game_switch"]?.asInt == 1 else true
            )
            // These four, and settingMyActionSwitch which mirrors discuss_show_switch, have no has()
            // check, so a missing key reads as off (null == 1 is false).
            // The other switches default to on when their key is absent.
            viewBinding?.settingPlayRecentlySwitch?.setChecked(data["game_lately_switch"]?.asInt == 1)
            // comment_show_switch is written only by settingReviewSwitch, and missing reads as
            // off.
            viewBinding?.settingReviewSwitch?.setChecked(data["comment_show_switch"]?.asInt == 1)
            viewBinding?.settingDiscussSwitch?.setChecked(data["discuss_show_switch"]?.asInt == 1)
            // gift_wall_switch follows the same rule: a missing key turns settingGiftListSwitch
            // off.
            viewBinding?.settingGiftListSwitch?.setChecked(data["gift_wall_switch"]?.asInt == 1)
            // medal_wall is checked with has(), so a missing key leaves settingMedalWallSwitch on.
            viewBinding?.settingMedalWallSwitch?.setChecked(
                if (data.has("medal_wall")) data["medal_wall"]?.asInt == 1 else true
            )
            // Reads the same key as settingDiscussSwitch, so both switches always show the same
            // state after a fetch.
            viewBinding?.settingMyActionSwitch?.setChecked(
                data["discuss_show_switch"]?.asInt == 1
            )
            } finally {
                // Cleared before the online text is set, because that part does not touch any
                // switch listener.
                applyingPrivacyData = false
            }

            if (data.has("playing_room_or_game_switch")
                && data["playing_room_or_game_switch"]?.asInt == 1
            ) {
            }

            // The online-status text uses the same key as settingPlayGameRoomSwitch but a
            // different reading. A value of 2 gives R.string.mode_online_title while that switch
            // is off, because 2 is not 1. A value of 0 gives R.string.mode_hide_title. A value of
            // 1, a missing key or any other value gives R.string.mode_default_title.
            viewBinding?.mineSettingOnlineDes?.text = resources.run {
                val title = try {
                    // A missing key gives null, which falls to the else branch.
                    val type = data["playing_room_or_game_switch"]?.asInt
                    when (type) {
                        2 -> {
                            //公开
                            R.string.mode_online_title
                        }
                        0 -> {
                            //隐身
                            R.string.mode_hide_title
                        }
                        else -> {
                            R.string.mode_default_title
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // Any exception while reading the value, such as a value that cannot be read
                    // as an int, also falls back to the default title.
                    R.string.mode_default_title
                }
                // The chosen resource id is resolved to text on the Resources receiver of run.
                getString(title)
            }
        }
    }
}
