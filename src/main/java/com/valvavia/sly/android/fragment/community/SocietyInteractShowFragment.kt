package com.valvavia.sly.android.fragment.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

/**
 * 公会互动展示 page; its arguments come from CommonActivity2.
 */
class SocietyInteractShowFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {

    companion object {
        fun newInstance(args: Bundle? = null) = SocietyInteractShowFragment().apply {
            arguments = args
        }
    }

    override fun initData() {
        logTag = "SocietyInteractShowFragment"
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }
}
