package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyKeyListAdapter
import com.valvavia.sly.android.bean.RecommendShareVk
import com.valvavia.sly.android.databinding.FragmentMyVirtualKeyBinding
import com.valvavia.sly.android.dialog.GameToolPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.util.EventReporter

class MyVirtualKeyFragment : VbBaseFragment<FragmentMyVirtualKeyBinding>() {

    private var gameToolPopup: GameToolPopup? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMyVirtualKeyBinding {
        return FragmentMyVirtualKeyBinding.inflate(inflater, container, attachToRoot)
    }

    private fun onGameButtonClick(view: View) {
        arguments?.let { args ->
            val gameId = args.getLong(ARG_GAME_ID)
            gameToolPopup?.mOnGameToolClickListener?.onGameChanged(gameId)
            gameToolPopup?.dismiss()
        }
    }

    private fun onKeyItemClick(adapter: MyKeyListAdapter, baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter.lastPosition != position) {
            adapter.lastPosition = position
            adapter.notifyDataSetChanged()
            val item = adapter.data[position] as VbBean
            gameToolPopup?.mOnGameToolClickListener?.onVirtualKeyChanged(item)
        }
        EventReporter.trackClick(activity, null, "", "", "")
    }

    private fun onKeyItemChildClick(adapter: MyKeyListAdapter, baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as VbBean
        gameToolPopup?.mOnGameToolClickListener?.onVirtualKeySelected(item)
        gameToolPopup?.dismiss()
    }

    fun showKeyList(item: ResponseItem<List<VbBean>>?) {
        item?.data?.let { data ->
            val lst = data.toMutableList()

            // Built-in keyboard/mouse entry appended after the user's own layouts
            val keyBoardMouse = resources.getString(R.string.app_keyboard_mouse)
            val vbBeanKeyboard = VbBean(-1, 0, 0, 1, keyBoardMouse, 0, null, 0, null, 0, false)
            lst.add(vbBeanKeyboard)

            if (arguments?.getBoolean(ARG_SUPPORT_HANDLE) == true) {
                val handle = resources.getString(R.string.app_handle)
                val vbBeanHandle = VbBean(-2, 0, 0, 2, handle, 0, null, 0, null, 0, false)
                lst.add(vbBeanHandle)
            }

            val adapter = MyKeyListAdapter(R.layout.item_my_key_view, lst)
            adapter.addChildClickViewIds(R.id.item_set_fl)
            adapter.setOnItemClickListener { baseQuickAdapter, view, position -> onKeyItemClick(adapter, baseQuickAdapter, view, position) }
            adapter.setOnItemChildClickListener { baseQuickAdapter, view, position -> onKeyItemChildClick(adapter, baseQuickAdapter, view, position) }
            binding?.recyclerView?.adapter = adapter

            // Mark the currently used configuration as selected
            arguments?.getLong(ARG_CONFIG_ID)?.let { configId ->
                lst.forEachIndexed { index, vbBean ->
                    if (vbBean.configId == configId) {
                        adapter.lastPosition = index
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    fun showRecommendShare(item: ResponseItem<List<RecommendShareVk>>?) {
        item?.data?.takeIf { it.isNotEmpty() }?.let {
            binding?.lookMoreVk?.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.setHasFixedSize(true)

        arguments?.let { args ->
            val gameId = args.getLong(ARG_GAME_ID)
            HttpUtil.loadMyVbList(this, gameId)
            HttpUtil.loadSharedVbList(this, gameId)
        }
    }

    override fun onActivityCreatedExtra() {
        binding?.lookMoreVk?.setOnClickListener { v ->
            onGameButtonClick(v)
        }
    }

    fun getGameToolPopup(): GameToolPopup? {
        return gameToolPopup
    }

    fun setGameToolPopup(gameToolPopup: GameToolPopup?) {
        this.gameToolPopup = gameToolPopup
    }

    companion object KeyFragmentFactory {
        const val ARG_GAME_ID = "game_id"
        const val ARG_CONFIG_ID = "config_id"
        const val ARG_SUPPORT_HANDLE = "support_handle"

        fun create(gameId: Long, configId: Long?, supportHandle: Boolean): MyVirtualKeyFragment {
            val fragment = MyVirtualKeyFragment()
            val args = Bundle()
            args.putLong(ARG_GAME_ID, gameId)
            configId?.let { args.putLong(ARG_CONFIG_ID, it) }
            args.putBoolean(ARG_SUPPORT_HANDLE, supportHandle)
            fragment.arguments = args
            return fragment
        }
    }
}
