/*
 * Shows an explanation text kept in the on-disk cache under the key "intimate_explain", read once
 * in initData and logged; when nothing is cached the text falls back to an empty string.
 */
package com.valvavia.sly.android.fragment.mine

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.databinding.FragmentSocietyRankExplanBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

class IntimateExplainFragment : VbBaseFragment<FragmentSocietyRankExplanBinding>() {


    companion object {
        fun newInstance(args: Bundle? = null): IntimateExplainFragment {
            val fragment = IntimateExplainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSocietyRankExplanBinding {
        return FragmentSocietyRankExplanBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        logTag = "IntimateExplain"
        // The cache read is synchronous and runs each time initData runs.
        val intimateExplain = CacheDiskUtils.getInstance().getString("intimate_explain", "")
        Log.i(logTag, "intimate_explain= $intimateExplain")
        binding?.tvExplain?.apply {
            // A ScrollingMovementMethod lets the TextView scroll a long explanation by itself,
            // without a surrounding ScrollView.
            movementMethod = ScrollingMovementMethod()
            text = intimateExplain
        }
    }
}
