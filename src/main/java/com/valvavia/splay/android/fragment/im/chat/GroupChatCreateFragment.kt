/*
 * Screen for creating a group chat. On init it loads the categories (LOAD_CATEGORY) into a
 * three-column grid, where the user toggles at most two of them. Each name edit or toggle
 * recomputes whether the submit button is enabled. Submitting checks the form again, then posts
 * the category ids, name and intro. ResponseCallback passes the reply back to updateData, which
 * opens the new chat and closes the activity. Requests and replies are routed by bit flags, and
 * each flag is tested separately.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.databinding.FragmentGroupChatCreateBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.bean.im.GroupChatCategoryBean
import com.valvavia.splay.android.fragment.chat.BaseGroupChatFragment

import callback.DebouncedClickListener

import base.HttpClient

/**
 * 创建群聊
 */
class GroupChatCreateFragment :
    BaseGroupChatFragment<FragmentGroupChatCreateBinding>(){

    /**
     * Records the last value passed to setSubmitEnabled.
     */
    private var submitEnabled = false;

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentGroupChatCreateBinding {
        return FragmentGroupChatCreateBinding.inflate(inflater, container, attachToParent)
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        binding?.let {
            // Every edit to the name re-checks the submit button; the other two callbacks are left
            // empty.
            it.groupName?.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    refreshSubmitButton()
                }
            })
        }
        binding?.let {
            it.groupChatCreate?.setOnClickListener(object : DebouncedClickListener() {
                // Repeats the checks of refreshSubmitButton but shows a toast, so an incomplete
                // form is reported rather than sent.
                override fun onDebouncedClick(v: View?) {
                    val groupName = binding?.groupName?.text?.toString()
                    if (StringUtil.isEmpty(groupName)) {
                        GameToast.showUnusualToast("请设置群聊名称")
                        return
                    }
                    if (adapter.selectedPair().first.isEmpty()) {
                        GameToast.showUnusualToast("请设置群聊类型")
                        return
                    }
                    requestData(CREATE)
                }
            })
        }
    }

    override fun requestData(method: Int) {
        super.requestData(method)
        // LOAD_CATEGORY is 1024 and CREATE is 4096, so one method value holding both bits runs
        // both branches.
        if (hasFlag(method, LOAD_CATEGORY)) {
            HttpUtil.getGroupChatChannel(this, 1, LOAD_CATEGORY)
        }
        if (hasFlag(method, CREATE)) {
            val url = HttpUtil.buildApiUrl("/japi/social/groupchat/new")
            val params: MutableMap<String, Any?> = ArrayMap()
            // The selected ids joined by commas, e.g. "3,7".
            params["channelIds"] = adapter.selectedPair().second
            params["groupName"] = binding?.groupName?.text.toString()
            // If the intro view or its text is missing, an empty intro is sent.
            params["intro"] = binding?.groupChatIntro?.text?.toString() ?: ""
            val requestParams = HashMap<String, Any?>()
            requestParams.putAll(params)
            Log.i("requestData", "onSuccess begin " + GroupChatBean::class.java.toString())
            // The second argument tells whether a saved token is present.
            val body = RequestParams.build(requestParams,
                !TextUtils.isEmpty(SharedPreferenceUtil.token))
            // CREATE travels with the callback so the reply reaches the create branch of
            // updateData.
            HttpClient.post(url, body, ResponseCallback(this, CREATE, url))
        }
    }

    override fun initData() {
        requestData(LOAD_CATEGORY)
        // The name and selection start out empty, so this normally leaves the button disabled
        // until the user fills both in.
        refreshSubmitButton()
    }

    /**
     * Each bit of method is handled on its own. A null response leaves data null and falls through
     * the casts below.
     */
    override fun <T> updateData(response: ResponseItem<T>?, method: Int) {
        super.updateData(response, method)
        var data: T? = null
        if (hasFlag(method, LOAD_CATEGORY)) {
            data = response?.data
            // If the payload is not a list, the safe cast gives null, and that null is what
            // setList receives.
            val temp = data as? MutableList<GroupChatCategoryBean>
            adapter.setList(temp)
        }
        if (hasFlag(method, CREATE)) {
            data = response?.data
            val temp = data as? GroupChatBean
            // If the reply carries no GroupChatBean, the screen stays open and no chat is started.
            if (temp == null) {
                return
            }
            jumpToChat(temp.groupChatNo)
            activity?.finish()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "GroupChatCreate"
        binding?.let {
            it.recyclerView?.apply {
                this.setHasFixedSize(true)
                addItemDecoration(itemDecoration)
                // Three columns. GroupChatItemDecoration reads this span count to place the cells.
                layoutManager = GridLayoutManager(requireContext(), 3)
                adapter = this@GroupChatCreateFragment.adapter
            }
        }
        binding?.let {
            it.headerBarView?.setBarContent("创建群聊")?.setTitleColor(Color.WHITE)
                ?.setLeftIconTint(Color.WHITE)
                ?.setBarColor(Color.TRANSPARENT)
                ?.hideBottomLine()?.setLeftClickListener {
                    activity?.finish()
                }
        }
    }

    /**
     * Lazy, so the decoration is built only when the grid is set up in onViewReady, once fragment
     * resources are available.
     */
    private val itemDecoration by lazy { GroupChatItemDecoration(this) }

    /**
     * One lazily built adapter serves the grid, the submit checks and the request parameters.
     */
    private val adapter: GroupChatCategoryAdapter by lazy {
        GroupChatCategoryAdapter().apply {
            setOnItemClickListener { ad, _, position ->
                val item = ad.getItemOrNull(position) as? GroupChatCategoryBean ?: return@setOnItemClickListener
                // A third selection is refused, but an item that is already selected can still be
                // deselected, because the check only applies to unselected items.
                if (selectedPair().first.size >= 2 && item.localSelected != true) {
                    GameToast.showUnusualToast("最多选择2个")
                    return@setOnItemClickListener
                }
                // Toggles the flag. Null counts as false, so the first tap selects the item.
                item.localSelected = item.localSelected != true
                // Adds the header count to convert a data position into an adapter position.
                notifyItemChanged(position + headerLayoutCount)
                refreshSubmitButton()
            }
            // This blank footer, sized SizeUtils.dp2px(84f), leaves room below the last grid row.
            val footView = Space(this@GroupChatCreateFragment.context).apply {
                minimumHeight = SizeUtils.dp2px(84f)
            }
            setFooterView(footView)
        }
    }

    fun refreshSubmitButton() {
        val groupName = binding?.groupName?.text
        // Enabled only when the name is non-empty and at least one category is selected.
        setSubmitEnabled(!StringUtil.isEmpty(groupName) && adapter.selectedPair().first.isNotEmpty())
    }

    fun setSubmitEnabled(enabled: Boolean) {
        submitEnabled = enabled;
        binding?.let {
            it.groupChatCreate?.isEnabled = enabled
        }
        if (submitEnabled) {
            binding?.let {
                it.groupChatCreate?.setTextColor(Color.WHITE)
            }
        } else {
            binding?.let {
                // The disabled state uses a translucent white label.
                it.groupChatCreate?.setTextColor(Color.parseColor("#80FFFFFF"))
            }
        }
    }


    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Finds the view once and keeps it by id. A miss returns null without being stored, so later
     * calls search again.
     */
    override fun findViewCached(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cache so that views from a destroyed hierarchy are not returned later.
        clearViewCache()
    }

    companion object {

        /**
         * Each constant is a separate bit, so the two can be combined and checked with hasFlag.
         */
        const val LOAD_CATEGORY = 1 shl 10
        const val CREATE = 1 shl 12

        const val REQUEST_CODE_CREATE = 0x02
        fun newInstance(bundle: Bundle? = null): GroupChatCreateFragment {
            val fragment = GroupChatCreateFragment()
            // A null bundle leaves the fragment's arguments unset.
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }

    }

}
