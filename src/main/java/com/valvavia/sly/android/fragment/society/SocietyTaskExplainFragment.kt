/*
 * Shows a scrollable explanation text read from the disk cache under SOCIETY_TASK_EXPLAIN_KEY. The
 * key is a public top-level constant, so whatever code stores that entry can use the same name.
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

const val SOCIETY_TASK_EXPLAIN_KEY = "society_task_explain"

class SocietyTaskExplainFragment : VbBaseFragment<FragmentSocietyRankExplanBinding>() {
    companion object {
        fun newInstance(bundle: Bundle? = null): SocietyTaskExplainFragment {
            return SocietyTaskExplainFragment().also { it.arguments = bundle }
        }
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

    override fun initData() {
        // Reads the cached text once, falling back to an empty string when nothing is stored, so
        // the view shows blank rather than failing. ScrollingMovementMethod lets long text scroll
        // inside the TextView itself.
        logTag = "SocietyTaskExplain"
        val societyTaskExplain = CacheDiskUtils.getInstance().getString(
            SOCIETY_TASK_EXPLAIN_KEY, ""
        )
        Log.i(logTag, "societyTaskExplain= $societyTaskExplain")
        binding?.tvExplain?.apply {
            movementMethod = ScrollingMovementMethod()
            text = societyTaskExplain
        }
    }
}
