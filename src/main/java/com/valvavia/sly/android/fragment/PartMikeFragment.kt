package com.valvavia.sly.android.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding

/**
 * 派对房浮窗的麦位页: keeps the room's people count and mike list that the popup hands over.
 */
class PartMikeFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {

    private var peopleNum = 0
    private var mikes: MikeListBean? = null

    fun setRoomPeopleNum(num: Int) {
        peopleNum = num
    }

    fun setMikeList(list: MikeListBean?) {
        mikes = list
    }

    override fun initData() {
        logTag = "PartMikeFragment"
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }
}
