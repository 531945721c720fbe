/*
 * Serializes a relay bean into the fragment arguments in newInstance and reads it back in
 * initData. initData then builds the adapter from a copy of the bean's rows and attaches a click
 * handler that looks up the room id at the tapped position. Last, it installs a two-column grid
 * and the adapter on the binding's recycler view.
 */
package com.valvavia.sly.android.fragment.room

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.room.RoomRelayListAdapter
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

/**
 * One page of the home relay pager: the relay rooms of the bean, two to a row; a tap enters the
 * room.
 */
class RelayPlayViewFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {

    companion object {
        private const val KEY_RELAY_BEAN = "relay_bean"

        /**
         * initData looks for the bean only under KEY_RELAY_BEAN, so a fragment created without
         * this factory gets a null bean and an empty list.
         */
        fun newInstance(bean: RoomRelayListBean) = RelayPlayViewFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_RELAY_BEAN, bean) }
        }
    }

    override fun initData() {
        logTag = "RelayPlayViewFragment"
        // Because of the safe cast, a missing or wrongly typed argument gives null instead of
        // throwing, and the adapter then receives a null list.
        val bean = arguments?.getSerializable(KEY_RELAY_BEAN) as? RoomRelayListBean
        val relayAdapter = RoomRelayListAdapter(R.layout.item_view_room_relay_list, bean?.rows?.toMutableList())
        relayAdapter.setOnItemClickListener { _, _, position ->
            val ddRid = relayAdapter.getItemOrNull(position)?.ddRid
            if (!TextUtils.isEmpty(ddRid)) {
                (activity as? BaseActivity)?.checkEnterRoom("2", ddRid)
            }
        }
        binding?.recyclerView?.layoutManager = GridLayoutManager(context, 2)
        binding?.recyclerView?.adapter = relayAdapter
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }
}
