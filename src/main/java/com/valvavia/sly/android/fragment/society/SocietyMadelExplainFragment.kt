/*
 * Shows an explanation text taken from the disk cache under a fixed key in a scrollable TextView;
 * the text is not fetched here.
 */
package com.valvavia.sly.android.fragment.society

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.databinding.FragmentSocietyRankExplanBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

class SocietyMadelExplainFragment : VbBaseFragment<FragmentSocietyRankExplanBinding>() {


    companion object {

        fun newInstance(args: Bundle? = null) = SocietyMadelExplainFragment().apply {
            arguments = args
        }
    }

    override fun initData() {
        logTag = "SocietyMadelExplain"
        // A missing cache entry falls back to an empty string, so the view is left blank instead
        // of failing.
        val societyMadelExplain = CacheDiskUtils.getInstance().getString("society_madel_explain", "")
        Log.i(logTag, "societyMadelExplain= $societyMadelExplain")
        binding?.tvExplain?.let {
            // Lets text longer than the TextView scroll inside its own bounds without an enclosing
            // ScrollView.
            it.movementMethod = ScrollingMovementMethod()
            it.text = societyMadelExplain
        }
    }

    // viewbinding
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSocietyRankExplanBinding {
        return FragmentSocietyRankExplanBinding.inflate(inflater, container, attachToRoot)
    }
}
