/*
 * Shows a cached explanation text for game mods in a scrollable text view. initData reads the
 * string stored on disk under game_mod_explain, logs it and puts it in tvExplain. newInstance
 * attaches arguments only when a bundle is given.
 */
package com.valvavia.sly.android.fragment.game

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.databinding.FragmentSocietyRankExplanBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

class GameModExplainFragment : VbBaseFragment<FragmentSocietyRankExplanBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSocietyRankExplanBinding {
        return FragmentSocietyRankExplanBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        logTag = "GameModExplain"
        // The empty-string default means a missing cache entry shows blank text instead of passing
        // null.
        val explain = CacheDiskUtils.getInstance().getString("game_mod_explain", "")
        Log.i(logTag, "game_mod_explain= $explain")
        binding?.tvExplain?.run {
            // Lets the TextView scroll long text by itself, without a wrapping ScrollView.
            movementMethod = ScrollingMovementMethod()
            text = explain
        }
    }

    companion object {
        fun newInstance(param: Bundle? = null) =
            GameModExplainFragment().apply {
                param?.let {
                    arguments = it
                }
            }
    }
}
