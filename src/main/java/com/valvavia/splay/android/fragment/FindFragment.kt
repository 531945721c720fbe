/*
 * Shows a pager holding one trend-list page and toggles a red dot for unread posts from followed
 * users. initData starts the follow read-info request through SocialApi with this fragment as the
 * receiver. updateTabRedDot reads such a response and shows or hides the dot.
 */
package com.valvavia.splay.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.social.api.SocialApi
import com.google.gson.JsonObject
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.FragmentFindBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.ResponseItem

/**
 * 发现页：动态列表，关注的人有未读动态时显示红点
 */
class FindFragment : VbBaseFragment<FragmentFindBinding>() {

    companion object {
        fun newInstance(): FindFragment = FindFragment()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentFindBinding {
        return FragmentFindBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewReady() {
        super.onViewReady()
        binding?.pager?.adapter = MyViewPager2Adapter(this).apply {
            addFragment(FindTrendFragment.newInstance())
        }
    }

    override fun initData() {
        SocialApi.getFollowReadInfo(this)
    }

    /**
     * The dot shows when the read info carries any true flag or positive count.
     */
    fun updateTabRedDot(bean: ResponseItem<JsonObject>?) {
        // Only primitive entries count, and `== true` turns a null response or null data into
        // false. For example, {"a":0,"b":true} gives true through the boolean branch, {"count":3}
        // gives true through the number branch, and {"n":0,"s":"x"} gives false.
        val unread = bean?.data?.entrySet()?.any { (_, value) ->
            value.isJsonPrimitive && ((value.asJsonPrimitive.isBoolean && value.asBoolean) ||
                    (value.asJsonPrimitive.isNumber && value.asLong > 0))
        } == true
        binding?.redPoint?.visibility = if (unread) View.VISIBLE else View.GONE
    }
}
