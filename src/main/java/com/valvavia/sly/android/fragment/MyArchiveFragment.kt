/*
 * Lists the current user's shared game archives in a pull-to-refresh RecyclerView. Each row has a
 * bottom-sheet menu to make it public or private, edit its description, or remove it. Network
 * calls go through HttpUtil with this fragment as callback owner, and a request flag comes back in
 * end(). Only REQUEST_REFRESH there stops the refresh animation. Edits run in ClubEditActivity
 * through an activity-result launcher, and a RESULT_EDITED reply reloads the list and the parent
 * ClubArchiveActivity.
 */
package com.valvavia.sly.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.ChooseGameActivity
import com.valvavia.sly.android.activity.society.ClubArchiveActivity
import com.valvavia.sly.android.activity.society.ClubEditActivity
import com.valvavia.sly.android.adapter.MyArchiveAdapter
import com.valvavia.sly.android.bean.society.MyArchiveBean
import com.valvavia.sly.android.databinding.FragmentMyArchiveBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import callback.DebouncedClickListener

class MyArchiveFragment : VbBaseFragment<FragmentMyArchiveBinding>() {
    companion object {
        /**
         * Passed only by pull-to-refresh, so end() can tell that request apart and finish the
         * spinner.
         */
        const val REQUEST_REFRESH = 0x101

        /**
         * Used for the public, private and delete calls so their end() callbacks leave the refresh
         * layout alone.
         */
        const val REQUEST_FLAG_NONE = -3

        /**
         * Handed to ClubEditActivity as the code to reply with, and matched in onEditResult.
         */
        const val RESULT_EDITED = 0x201

        fun newInstance() = MyArchiveFragment()
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onEditResult(it)
        }

    private fun onEditResult(result: ActivityResult) {
        if (result.resultCode == RESULT_EDITED) {
            refreshArchives()
        }
    }

    override fun end(requestFlag: Int) {
        super.end(requestFlag)
        if (requestFlag == REQUEST_REFRESH) {
            binding?.refreshLayout?.finishRefresh()
        }
    }

    /**
     * With refreshParent true, the host must be a ClubArchiveActivity, or the cast throws.
     */
    fun refreshArchives(refreshParent: Boolean = true) {
        requestArchives()
        if (refreshParent)
            (activity as ClubArchiveActivity).refreshArchiveFragment()
    }

    /**
     * Labels are matched exactly against those built in showItemMenu. "取消" and anything unknown
     * match no branch and do nothing. Ids are narrowed from item.id with toInt().
     */
    fun handleMenuAction(menu: String, item: MyArchiveBean) {
        when (menu) {
            "设为公开" -> makePublic(item.id.toInt())
            "设为私密" -> makePrivate(item.id.toInt())
            "编辑存档说明" -> {
                // Arguments are the archive, a title, a hint text, 30 (passed as-is) and the
                // result code ClubEditActivity should reply with.
                val intent = ClubEditActivity.newIntent(
                    requireActivity(),
                    item,
                    "存档说明",
                    "设置存档说明，让你的存档巴拉巴拉~~",
                    30,
                    RESULT_EDITED
                )
                editLauncher.launch(intent)
            }

            "移除" -> deleteArchive(item.id.toInt())
        }
    }

    fun showItemMenu(item: MyArchiveBean) {
        // Type 2 is treated as already public, so it offers the private option. Every other type
        // offers the public one.
        val arr = if (item.type == 2) {
            arrayOf("设为私密", "编辑存档说明", "移除", "取消")
        } else {
            arrayOf("设为公开", "编辑存档说明", "移除", "取消")
        }
        val popup = XPopup.Builder(context)
            .isLightStatusBar(true)
            .asBottomList(item.gameName, arr,
                null, -1,
                { _, menuItem -> handleMenuAction(menuItem, item) },
                R.layout.bottom_list_view,
                R.layout.bottom_list_item_view
            )
        popup.show()
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        binding?.refreshLayout?.setOnRefreshListener {
            requestArchives(REQUEST_REFRESH)
        }
        binding?.addShareArchive?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                ChooseGameActivity.start(requireActivity())
            }
        })
    }

    fun showArchiveList(item: ResponseItem<List<MyArchiveBean>>?) {
        // A null response or null data returns without touching the existing list.
        val list = item?.data ?: return
        // Each call sets a new layout manager and a new adapter, replacing the whole list rather
        // than diffing it.
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.setHasFixedSize(true)
        val adapter = MyArchiveAdapter(R.layout.my_archive_item_view, list.toMutableList())
        adapter.addChildClickViewIds(R.id.more_img)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.more_img) {
                // Reads through adapter.data so the position maps to the adapter's own mutable
                // copy.
                showItemMenu(adapter.data[position])
            }
        }
        // The host must be a BaseActivity that returns a non-null empty view, or this throws.
        adapter.setEmptyView((activity as BaseActivity).getEmptyView(
            R.mipmap.empty_icon,
            "暂无存档记录"
        )!!)
        binding?.recyclerView?.adapter = adapter
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = FragmentMyArchiveBinding.inflate(inflater, container, attachToParent)

    /**
     * Removal, like the two visibility calls below, does not reload the list here.
     */
    fun deleteArchive(archiveId: Int) {
        HttpUtil.deleteArchive(this, archiveId, REQUEST_FLAG_NONE)
    }

    /**
     * The default flag 0 is neither REQUEST_REFRESH nor REQUEST_FLAG_NONE, so end() does nothing
     * special for plain loads.
     */
    fun requestArchives(requestFlag: Int = 0) {
        HttpUtil.requestMyArchive(this, requestFlag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun makePublic(archiveId: Int) {
        HttpUtil.shareArchive(this, archiveId, REQUEST_FLAG_NONE)
    }

    fun makePrivate(archiveId: Int) {
        HttpUtil.unshareArchive(this, archiveId, REQUEST_FLAG_NONE)
    }

    override fun initData() {
        // Initial load without a flag and without refreshing the parent activity.
        requestArchives()
    }

}
