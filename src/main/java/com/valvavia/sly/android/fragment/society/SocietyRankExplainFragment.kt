/*
 * Puts a rule text from the disk cache into a scrollable TextView. Nothing is fetched here, so the
 * view shows only what the cache holds under its key.
 */
package com.valvavia.sly.android.fragment.society

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.databinding.FragmentSocietyRankExplanBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

/**
 * 公会榜单规则说明
 */
class SocietyRankExplainFragment : VbBaseFragment<FragmentSocietyRankExplanBinding>() {

    companion object {
        fun newInstance(args: Bundle? = null) = SocietyRankExplainFragment().apply {
            arguments = args
        }
    }

    override fun initData() {
        logTag = "SocietyRankExplain"
        // Read under a fixed key with an empty default, so a missing value shows a blank view.
        val societyRankExplain = CacheDiskUtils.getInstance().getString("society_rank_explain", "")
        binding?.tvExplain?.let {
            // ScrollingMovementMethod lets the TextView scroll text longer than its own height
            // without a surrounding ScrollView.
            it.movementMethod = ScrollingMovementMethod()
            it.text = societyRankExplain
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSocietyRankExplanBinding {
        return FragmentSocietyRankExplanBinding.inflate(inflater, container, attachToRoot)
    }
}
