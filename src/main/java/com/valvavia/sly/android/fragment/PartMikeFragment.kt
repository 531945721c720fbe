/*
 * Holds a single MikeListAdapter created together with the fragment. setMikeList can therefore
 * fill it before the view exists, and initView later attaches it to the RecyclerView with a
 * horizontal layout.
 */
package com.valvavia.sly.android.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MikeListAdapter
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding

/**
 * 派对房浮窗的麦位页: keeps the room's people count and shows the mike list that the popup hands over.
 */
class PartMikeFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {

    private var peopleNum = 0
    /**
     * Created at construction, not in initView, so list data set early is kept until the view is
     * bound.
     */
    private val adapter = MikeListAdapter(R.layout.item_mike_list, null)

    fun setRoomPeopleNum(num: Int) {
        peopleNum = num
    }

    fun setMikeList(list: MikeListBean?) {
        // A null bean passes null to setList.
        adapter.setList(list?.mikeList)
    }

    override fun initView() {
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The qualified reference is needed because, inside apply, a bare `adapter` would
            // refer to the RecyclerView's own property.
            adapter = this@PartMikeFragment.adapter
        }
    }

    override fun initData() {
        logTag = "PartMikeFragment"
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }
}
