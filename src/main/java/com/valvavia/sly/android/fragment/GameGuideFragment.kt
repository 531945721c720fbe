/*
 * Shows a game's guides as collapsible groups. newInstance stores the game id in the arguments,
 * and initData sets up the list and asks HttpUtil to load guides for that id. showGuides builds
 * the display from a response: it nests each type-2 entry under the nearest type-1 entry before it
 * and installs the group adapter. Tapping a group row shows or hides that row's nested list. The
 * open or closed state is read from the row's own views rather than kept in a field.
 */
package com.valvavia.sly.android.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameGuideGroupAdapter
import com.valvavia.sly.android.bean.GameGuideBean
import com.valvavia.sly.android.databinding.FragmentGameGuideBinding
import com.valvavia.sly.android.dialog.GameToolPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class GameGuideFragment : VbBaseFragment<FragmentGameGuideBinding>() {

    /**
     * Passed unchanged to GameGuideGroupAdapter and read only while showGuides builds the adapter,
     * so it must be set before the guides arrive to take effect.
     */
    var mOnItemClickListener: OnItemClickListener? = null
    var gameToolPopup: GameToolPopup? = null

    companion object {

        /**
         * Key under which newInstance stores the game id and requestGuides reads it back.
         */
        const val GAME_ID = "game_id"

        fun newInstance(gameId: Long): GameGuideFragment {
            val fragment = GameGuideFragment()
            val bundle = Bundle()
            bundle.putLong(GAME_ID, gameId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentGameGuideBinding {
        return FragmentGameGuideBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        binding?.recyclerView?.layoutManager = (LinearLayoutManager(context))
        binding?.recyclerView?.setHasFixedSize(true)
        requestGuides()
    }

    /**
     * Only the tapped row view is used. Its nested recycler_view's visibility is the state:
     * VISIBLE becomes GONE with the down arrow, and anything else becomes VISIBLE with the up
     * arrow.
     */
    private fun toggleChildren(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val recyclerView: RecyclerView = view.findViewById(com.valvavia.sly.android.R.id.recycler_view)
        val imageView: ImageView = view.findViewById(R.id.expand_img)
        val recyclerViewVisibleStatus = recyclerView.visibility == View.VISIBLE
        if (recyclerViewVisibleStatus) {
            recyclerView.visibility = View.GONE
            imageView.setImageResource(R.drawable.gm_arrow_down)
        } else {
            recyclerView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.gm_arrow_up)
        }
    }

    fun requestGuides() {
        // Without arguments nothing is requested. With arguments but no GAME_ID entry, getLong
        // yields 0.
        arguments?.let {
            val gameId = it.getLong(GAME_ID)
            HttpUtil.loadGameGuideList(this, gameId)
        }
    }

    @SuppressLint("InflateParams")
    fun showGuides(response: ResponseItem<List<GameGuideBean>>?) {
        // Any exception while building is printed and swallowed, so the recycler view keeps
        // whatever adapter it had before.
        try {
            val groupList = ArrayList<GameGuideBean>()
            // Index in groupList of the latest group, or -1 until the first type-1 entry arrives.
            var lastGroupIndex = -1
            // Example: types [2,1,2,2,1,3] drop the leading 2 (no group yet), give the first group
            // two children and the second none, and ignore the 3.
            response?.data?.forEach { bean ->
                if (bean.type == 1) {
                    groupList.add(bean)
                    lastGroupIndex += 1
                } else {
                    if (bean.type == 2 && lastGroupIndex > -1) {
                        // childData is created lazily, so a group with no children keeps null.
                        if (groupList[lastGroupIndex].childData == null) {
                            groupList[lastGroupIndex].childData = ArrayList()
                        }
                        groupList[lastGroupIndex].childData?.add(bean)
                    }
                }
            }

            // Only groups go to this adapter; children reach the screen through each group's
            // childData.
            val adapter: BaseQuickAdapter<*, *> =
                GameGuideGroupAdapter(R.layout.item_game_guide_group, groupList, mOnItemClickListener)
            adapter.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>, view: View, position: Int ->
                toggleChildren(
                    adapter1,
                    view,
                    position
                )
            }
            var emptyView: View
            val inflater: LayoutInflater = LayoutInflater.from(context)
            // Inflated without a parent because setEmptyView attaches it, which is what the
            // InflateParams suppression covers.
            emptyView = inflater.inflate(R.layout.empty_view_v4, null)
            val emptyViewTv = emptyView.findViewById<TextView>(R.id.empty_view_tv)
            emptyViewTv.text = "该游戏暂无攻略"

            // Shown when groupList is empty, including when the response or its data is null.
            adapter.setEmptyView(emptyView)
            binding?.recyclerView?.adapter = (adapter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
