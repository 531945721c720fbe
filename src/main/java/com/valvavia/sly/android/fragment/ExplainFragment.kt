/*
 * Shows a block of text kept in the disk cache: the "key" argument names the cache entry, and
 * initData reads that string into a scrollable text view.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.databinding.FragmentExplanBinding

class ExplainFragment
    : VbBaseFragment<FragmentExplanBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) = FragmentExplanBinding.inflate(inflater, container, attachToRoot)

    override fun initData() {
        // Without a "key" argument nothing is read and the text view keeps its layout content,
        // while a missing cache entry yields an empty string.
        arguments?.getString("key")?.let { key ->
            val text: String = CacheDiskUtils.getInstance().getString(key, "")
            binding?.explainText?.apply {
                movementMethod = ScrollingMovementMethod()
                setText(text)
            }
        }
    }

    companion object Factory {

        fun newInstance(args: Bundle? = null): ExplainFragment {
            val fragment = ExplainFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
