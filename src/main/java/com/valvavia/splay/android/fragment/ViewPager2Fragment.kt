/*
 * Builds a tabbed ViewPager2 from this fragment's arguments. onViewReady reads a key and a JSON
 * array of ActionBean into fields, and initData relies on both being set. initData then creates
 * one page per action, but only for the key TYPE_GROUP_CHAT_APPLY. A TabLayoutMediator labels each
 * tab with the des of the action at the same position.
 */
package com.valvavia.splay.android.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.FragmentViewpager2Binding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.splay.android.bean.ActionBean
import com.valvavia.splay.android.fragment.im.chat.GroupChatApplyFragment
import com.valvavia.splay.android.util.Utils
import com.valvavia.sly.android.R

/**
 *  公用显示 MyViewPager2Adapter 的方法
 */
class ViewPager2Fragment : VbBaseFragment<FragmentViewpager2Binding>() {
    companion object {
        /**
         * Argument keys: ARG_TAB_ACTIONS holds the action list as a JSON string, not as a
         * parcelled list.
         */
        const val ARG_KEY = "key"
        const val ARG_TAB_ACTIONS = "tabActions"

        /**
         * The only key value for which pages are created; any other key only logs an error.
         */
        const val TYPE_GROUP_CHAT_APPLY = "groupChatApply"

        fun newInstance(args: Bundle? = null): ViewPager2Fragment {
            val fragment = ViewPager2Fragment()
            if (args != null) {
                fragment.arguments = args
            }
            return fragment
        }
    }

    private var key: String? = null
    private var tabActions: List<ActionBean>? = null

    /**
     * A TypeToken subclass keeps the generic List<ActionBean> type, so Gson can build typed
     * elements.
     */
    private class ActionBeanListType : TypeToken<List<ActionBean>>() { }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentViewpager2Binding {
        return FragmentViewpager2Binding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        // Returns early if either view is missing, which the !! calls on the mediator line below
        // depend on.
        binding?.tabLayout ?: return
        binding?.viewPager ?: return

        binding?.viewPager?.let { vp ->
            val adapter = MyViewPager2Adapter(this)
            tabActions?.forEach {
                var f : GroupChatApplyFragment? = null
                when (key) {
                    TYPE_GROUP_CHAT_APPLY -> {
                        // Copies this fragment's arguments into a new Bundle for each page, so
                        // adding "action" never changes the shared bundle.
                        val args = arguments?.let { Bundle(it) } ?: Bundle()
                        args.putSerializable("action", it)
                        f = GroupChatApplyFragment.newInstance(args)
                    }
                    else -> Log.e(logTag, "initData $key")
                }

                // With an unknown key f stays null, so the adapter ends up with no pages.
                f?.let {
                    adapter.addFragment(it)
                }
            }
            vp.adapter = adapter
        }

        val tabLayoutMediator =
            TabLayoutMediator(binding?.tabLayout!!, binding?.viewPager!!) { tab, position ->
                val tabView = tab.customView
                val textView  = tabView?.findViewById<TextView>(R.id.content)
                // The label comes from the action at the same position; if there is no such action
                // or no custom view, the text is left unset.
                textView?.text = tabActions?.getOrNull(position)?.des
            }
        tabLayoutMediator.attach()
    }

    override fun onViewReady() {
        super.onViewReady()
        // logTag is set here, before the Log calls in this method and in initData use it.
        logTag = "ViewPager2Fragment"

        key = arguments?.let { with(Utils) { it.getBundleString(ARG_KEY) } }
        // If the string is absent, tabActions stays null and initData adds no pages.
        tabActions = arguments?.let {
            with(Utils) { it.getBundleString(ARG_TAB_ACTIONS) }
        }?.let {
            GsonUtils.fromJson<List<ActionBean>>(
                it,
                ActionBeanListType().type
            )
        }

        Log.i(logTag, "initView $key, ${tabActions?.getOrNull(0)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
