/*
 * Shows the live-room rank rules text in a scrollable text view. The text is read from the on-disk
 * cache under a fixed key rather than passed in through arguments. An empty cache gives empty
 * text.
 */
package com.valvavia.sly.android.fragment.room

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.databinding.FragmentSocietyRankExplanBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

/**
 * 直播间榜单规则说明
 */
class RoomLiveExplainFragment : VbBaseFragment<FragmentSocietyRankExplanBinding>() {

    /**
     * The factory attaches the optional bundle as-is, so a null bundle leaves the fragment with no
     * arguments.
     */
    companion object {
        fun newInstance(
            bundle: Bundle? = null,
        ): RoomLiveExplainFragment {
            val fragment = RoomLiveExplainFragment()
            fragment.arguments = bundle;
            return fragment
        }
    }

    override fun initData() {
        logTag = RoomLiveExplainFragment::class.java.simpleName;
        val keyName = "room_rank_rules_explain"
        // A missing key falls back to "", so the view then shows blank text instead of failing.
        var explain = CacheDiskUtils.getInstance().getString(keyName, "")
        // The movement method makes long rule text scroll inside the text view itself.
        binding?.tvExplain?.movementMethod = ScrollingMovementMethod()
        binding?.tvExplain?.text = explain
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSocietyRankExplanBinding {
        return FragmentSocietyRankExplanBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
