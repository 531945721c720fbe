/*
 * Shows the user's playing_room_or_game_switch value as one of three modes and lets the user
 * change it. initData calls loadStatus, which asks HttpUtil for the switch only when a stored
 * token is non-empty. updateStatusView hides every selection mark, then shows the one at the
 * returned index. Clicking a mode row sends its value through HttpUtil.setUserSwitch, and
 * onSwitchResult, when the response code is 0, reloads the status and posts a
 * SettingOnlineStatusEvent on the default EventBus.
 */
package com.valvavia.splay.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.valvavia.sly.android.databinding.FragmentSettingOnlineStatusBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.event.SettingOnlineStatusEvent
import org.greenrobot.eventbus.EventBus

class SettingOnlineStatusFragment :
    VbBaseFragment<FragmentSettingOnlineStatusBinding>() {
    companion object {
        fun newInstance(args: Bundle? = null): SettingOnlineStatusFragment {
            val fragment = SettingOnlineStatusFragment()
            if (args != null) {
                fragment.arguments = args
            }
            return fragment
        }
    }

    // Selection marks, indexed by the switch value (0 hide, 1 default, 2 online)
    private val mSelected
        // Built from the current binding on each read, so these entries are null only while
        // there is no view.
        get() = arrayListOf(
            binding?.modeHideSelected,
            binding?.modeDefaultSelected,
            binding?.modeOnlineSelected,
        )

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSettingOnlineStatusBinding {
        return FragmentSettingOnlineStatusBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        loadStatus()
    }

    fun loadStatus() {
        // With no token the request is skipped, so the marks keep their layout state.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            return
        }

        HttpUtil.getUserSwitch(this)
    }

    fun onSwitchResult(item: ResponseItem<JsonObject>? = null) {
        // A null item or any non-zero code means the change failed, so there is no reload and no
        // event.
        if (item == null || item.code != 0) {
            return
        }
        loadStatus()
        EventBus.getDefault().post(SettingOnlineStatusEvent())
    }

    fun updateStatusView(item: ResponseItem<JsonObject>?) {
        if (item == null) {
            return
        }

        val data = item.data ?: return
        // 1 is the default mode, and it stays in use when the key is absent or its value is not an
        // int.
        var index = 1
        try {
            val element = data.get("playing_room_or_game_switch")
            if (element != null) {
                index = element.asInt
            }
        } catch (e: Exception) {
            // keep the default index
        }

        // Every mark is hidden first, so at most one stays visible after the update.
        mSelected.forEach {
            if (it == null) {
                return@forEach
            }

            it.visibility = View.GONE
        }

        // getOrNull keeps bad values harmless: 2 shows the online mark, while 5 or -1 gives null
        // and leaves all marks hidden.
        mSelected.getOrNull(index)?.let {
            it.visibility = View.VISIBLE
        }
    }

    override fun onViewReady() {
        super.onViewReady()
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // Each row sends the index of its own mark in mSelected, so a later updateStatusView shows
        // the clicked row.
        binding?.modeDefault?.setOnClickListener {
            setPlayingSwitch(1)
        }
        binding?.modeOnline?.setOnClickListener {
            setPlayingSwitch(2)
        }
        binding?.modeHide?.setOnClickListener {
            setPlayingSwitch(0)
        }
    }

    fun setPlayingSwitch(index: Int) {
        HttpUtil.setUserSwitch(
            this,
            key = "playing_room_or_game_switch",
            value = index
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
