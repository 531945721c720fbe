/*
 * Inflates the community recommend layout through VbBaseFragment and loads no data of its own; its
 * only behaviour is to stop the refresh indicator whenever end runs.
 */
package com.valvavia.sly.android.fragment.community

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.databinding.FragmentCommunityRecommendBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

class BlankFragment : VbBaseFragment<FragmentCommunityRecommendBinding>() {

    companion object Factory{
        fun newInstance(): BlankFragment {
            return BlankFragment()
        }
    }
    override fun initData() {
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentCommunityRecommendBinding {
        return FragmentCommunityRecommendBinding.inflate(inflater, container, attachToRoot)
    }

    override fun end(i: Int) {
        super.end(i)

        // The binding is nullable here, so nothing happens if the view no longer exists.
        binding?.refreshLayout?.finishRefresh()
    }
}
