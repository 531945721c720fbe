/*
 * Shows a not-yet-listed notice on the game detail screen, with a button that hands the click to
 * the hosting GameDetailActivity's booking action. The type passed to newInstance is stored in the
 * arguments, read back in onCreate, and picks the notice text in initData. hideReserveButton lets
 * the host remove the button once the view exists.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity

class GameDetailReserveFragment : BaseFragment() {
    private var gameDetailType: Int = 0

    override fun getLayoutId(): Int
        = R.layout.fragment_game_detail_reserve_view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getInt yields 0 when the key is absent, which selects the room notice.
            gameDetailType = it.getInt(GAME_DETAIL_TYPE_KEY)
        }
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        val btnRetry: TextView = requireView().findViewById<TextView>(R.id.reserve_btn)
        btnRetry.setOnClickListener { v -> onReserveClick(v) }
    }

    override fun initData() {
        // Type 1 gives the review notice, 2 gives the ranking notice, and 0 or any other value
        // gives the room notice.
        if (gameDetailType == 1) {
            requireView().findViewById<TextView>(R.id.reserve_message).text = "游戏未上架\n无法发表评测哦~"
        } else if (gameDetailType == 2) {
            requireView().findViewById<TextView>(R.id.reserve_message).text = "游戏未上架\n还没有排行信息哦~"
        } else {
            requireView().findViewById<TextView>(R.id.reserve_message).text = "游戏未上架\n无法开启房间哦~"
        }
    }

    fun onReserveClick(view: View) {
        val activity = getActivity()
        // When hosted in any other activity, the click does nothing.
        if (activity is GameDetailActivity) {
            activity.onBookClick()
        }
    }

    fun hideReserveButton() {
        val button = requireView().findViewById<TextView>(R.id.reserve_btn)
        button!!.visibility = View.GONE
    }

    companion object Factory {
        const val GAME_DETAIL_TYPE_KEY = "game_detail_type"

        fun newInstance(type: Int = 0): GameDetailReserveFragment {
            val fragment = GameDetailReserveFragment()
            val args = Bundle()
            args.putInt(GAME_DETAIL_TYPE_KEY, type)
            fragment.arguments = args
            return fragment
        }
    }
}
