/*
 * Search screen that hosts one result fragment, chosen by the intent's key extra, and keeps a
 * per-type, per-user list of recent keywords in SPUtils preferences. initData loads the history,
 * picks the fragment and attaches it, or reuses one already registered under the key tag.
 * applyEvent wires the edit text, history tags and clear buttons. The text watcher and actions
 * keep keyword current, and search() checks it before passing it to the fragment. History lives in
 * an in-memory list that is mirrored into tags for the tag view and stored under indexed keys
 * built from key and the user's uid.
 */
package com.valvavia.sly.android.activity.search

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.databinding.ActivitySearchSimpleBinding
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.fragment.search.SearchGroupResultFragment
import com.valvavia.sly.android.fragment.search.SearchSocietyResultFragment
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.sly.android.view.tagview.Tag
import com.valvavia.splay.android.fragment.home.GroupChatPartyListFragment

/**
 * 搜索界面
 */
class SimpleSearchActivity : VbBaseActivity<ActivitySearchSimpleBinding>() {

    /**
     * Only the three TYPE_ values passed to start() pick a result fragment; any other non-null key
     * logs an error and leaves no fragment, and a null key skips fragment setup.
     */
    companion object {
        const val TAG = "SimpleSearchActivity"
        const val EXTRA_KEY = "key"

        const val TYPE_GROUP = "group"

        const val TYPE_SOCIETY = "society"

        const val TYPE_GROUP_CHAT = "groupChat"

        /**
         * Cap on kept entries; loadHistory reads and clearHistory removes exactly slots 0 until
         * MAX_HISTORY.
         */
        const val MAX_HISTORY = 10
        fun start(activity: Activity, key: String) {
            val intent = Intent(activity, SimpleSearchActivity::class.java)
            intent.putExtra(EXTRA_KEY, key)
            activity.startActivity(intent)
        }
    }

    @JvmField
    var key: String? = null

    @JvmField
    var user: User? =null

    /**
     * Trimmed search text. search() reads this field, not the edit text, so every path that
     * searches sets it first.
     */
    private var keyword: String? = null
    /**
     * Null when key is null or unknown; search() then validates the keyword but searches nothing.
     */
    private var fragment: BaseSearchFragment<*>? = null


    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySearchSimpleBinding {
        return ActivitySearchSimpleBinding.inflate(inflater, container, true)
    }


    /**
     * Rebuilt from history by refreshTags; the tag view must be given this list again after each
     * rebuild.
     */
    private var tags = ArrayList<Tag>()
    private var history: ArrayList<String> = ArrayList()



    /**
     * 添加历史记录
     */
    private fun addHistory(s: String) {
        // Moves a repeated keyword to the front: history [a, b, c] plus "b" gives [b, a, c]. New
        // keywords go first and the oldest fall off the end beyond 10.
        if (history.contains(s)) {
            history.remove(s)
        }
        history.add(0, s)
        while (history.size > MAX_HISTORY) {
            history.removeAt(history.size - 1)
        }
        saveHistory()
        refreshTags()
        viewBinding?.tagListView?.tags = tags
    }

    /**
     * 取得历史记录
     */
    private fun loadHistory() {
        // Slots are read in order and empty ones are skipped, so gaps close up in the loaded list.
        history.clear()
        for (i in 0 until MAX_HISTORY) {
            val string: String = SPUtils.getInstance().getString(getHistoryKey(i))
            if (!TextUtils.isEmpty(string)) {
                history.add(string)
            }
        }
    }

    /**
     * 更新历史记录
     */
    private fun refreshTags() {
        tags.clear()
        for (i in history.indices) {
            if (TextUtils.isEmpty(history[i])) {
                continue
            }
            val tag = Tag()
            // The id is the entry's index in history, so the newest keyword has id 0.
            tag.id = i
            tag.isChecked = true
            tag.title = history[i]
            tags.add(tag)
        }
    }

    /**
     * 搜索
     */
    private fun search(isSaveHistory: Boolean = false) {
        val s = keyword
        if (TextUtils.isEmpty(s)) {
            showToast("请输入你要搜索的内容")
            return
        }
        // Rejected keywords show the listed characters and are neither saved nor searched.
        if (TimeUtil.containsSpecialChar(s)) {
            showToast("搜索关键词中不能包含\\ / : * ? \" < > | ;特殊字符")
            return
        }
        // Only the keyboard search action passes true; tag clicks call search() with the default,
        // so re-running a history entry does not reorder it.
        if (isSaveHistory) {
            addHistory(s!!)
        }
        fragment?.onSearchKeyword(s!!)
    }

    /**
     * 保存搜索历史
     */
    private fun saveHistory() {
        // All slots are removed before writing, so slots past the current size do not keep stale
        // entries after trimming. Entry i is then written to slot i.
        clearHistory()
        for (i in history.indices) {
            if (TextUtils.isEmpty(
                    history[i]
                )
            ) {
                continue // 如果当前是空的，跳过
            }
            SPUtils.getInstance().put(getHistoryKey(i), history[i]);
        }
    }

    override fun applyEvent() {
        // text changed
        viewBinding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // An empty field shows the history panel, hides the clear icon and sets keyword to an
            // empty string, so a later search shows the prompt toast. trim(' ') strips only space
            // characters.
            override fun afterTextChanged(s: Editable?) {
                val text = viewBinding?.etSearch?.text
                if (TextUtils.isEmpty(text)) {
                    // 没有内容显示历史记录
                    viewBinding?.llHistory?.visibility = View.VISIBLE
                    viewBinding?.ivClear?.visibility = View.GONE
                    keyword = ""
                } else {
                    viewBinding?.ivClear?.visibility = View.VISIBLE
                    keyword = viewBinding?.etSearch?.text.toString().trim(' ')
                }
            }
        })
        // back
        viewBinding?.tvBack?.setOnClickListener { onBackPressed() }
        // tag
        viewBinding?.tagListView?.setOnTagClickListener { _, tag ->
            if (!TextUtils.isEmpty(tag.title)) {
                // setText also fires the watcher. The panel is hidden afterwards because the
                // watcher only shows it and never hides it.
                viewBinding?.etSearch?.setText(tag.title)
                viewBinding?.etSearch?.setSelection(tag.title.length)
                keyword = viewBinding?.etSearch?.text.toString().trim(' ')
                viewBinding?.llHistory?.visibility = View.GONE
                search()
            }
        }
        // Only the search action is consumed; other editor actions return false and keep their
        // default handling.
        viewBinding?.etSearch?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewBinding?.llHistory?.visibility = View.GONE
                KeyboardUtils.hideSoftInput(this)
                keyword = viewBinding?.etSearch?.text.toString().trim(' ')
                search(true)
                return@setOnEditorActionListener true
            }
            false
        }
        // clear
        viewBinding?.tvClearHistory?.setOnClickListener {
            // Preferences, list and tags are cleared before the visibility check, so the panel
            // always ends up hidden.
            clearHistory()
            history.clear() // clear history
            tags.clear() // clear ui
            viewBinding?.tagListView?.tags = tags

            viewBinding?.llHistory?.visibility = if (history.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // clear keyword
        viewBinding?.ivClear?.setOnClickListener { viewBinding?.etSearch?.setText("") }
    }

    override fun initData() {
        setUpToolbar(showToolbar = true)
        // user and key must be set before loadHistory, because getHistoryKey builds every slot key
        // from both.
        user = AppUtil.getCurrentUser()
        key = intent.getStringExtra(EXTRA_KEY)
        loadHistory()
        if (history.size > 0) {
            viewBinding?.llHistory?.visibility = View.VISIBLE
            refreshTags()
            viewBinding?.tagListView?.tags = tags
        } else {
            viewBinding?.llHistory?.visibility = View.GONE
        }
        viewBinding?.etSearch?.requestFocus()
        // A null key returns from initData here, so no fragment is added.
        fragment = when (key) {
            null -> return
            TYPE_SOCIETY -> {
                SearchSocietyResultFragment.newInstance(true)
            }
            TYPE_GROUP -> {
                viewBinding?.etSearch?.hint = "搜索圈子"
                SearchGroupResultFragment.newInstance(false)
            }
            TYPE_GROUP_CHAT -> {
                // The compound-drawable tint is applied only on API 23 and above; older devices
                // keep the default tint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    viewBinding?.etSearch?.let {
                        TextViewCompat.setCompoundDrawableTintList(
                            it,
                            AppCompatResources.getColorStateList(
                                this@SimpleSearchActivity,
                                R.color.color_A5A7A9
                            )
                        )
                    }
                }
                viewBinding?.etSearch?.hint = "搜索你想找的群聊"
                GroupChatPartyListFragment.newInstance("groupChatSearch")
            }
            else -> {
                Log.e(TAG, "error on KEY = $key")
                null
            }
        }
        (supportFragmentManager.findFragmentByTag(key) as? BaseSearchFragment<*>)?.let { fragment = it; return }
        // Added with key as its tag so the lookup above finds it next time. key is non-null here
        // because a null key returned earlier. commitNow attaches it at once, before any search.
        fragment?.let {
            supportFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fragment_container, it, key!!)
                // 进行 Fragment 的转换
                .commitNowAllowingStateLoss()
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).run {
            // Dark status-bar icons are used only in the light theme.
            statusBarDarkFont(!isDarkTheme(), 0.2f)
            navigationBarColor(if (isDarkTheme()) R.color.colorTheme else R.color.white)
            fitsSystemWindows(false)
            init()
        }
    }

    override fun initView() {
        super.initView()
        viewBinding?.root?.setBackgroundResource(if (isDarkTheme()) R.color.colorTheme else R.color.white)
        viewBinding?.llSearch?.setBackgroundResource(if (isDarkTheme()) R.drawable.search_bg_shape_dark else R.drawable.search_bg_shape)
        viewBinding?.etSearch?.let { it.setTextColor(if (isDarkTheme()) Color.WHITE else it.resources.getColor(R.color.font_color_medium)) }
        viewBinding?.tvBack?.let { it.setTextColor(if (isDarkTheme()) Color.WHITE else it.resources.getColor(R.color.font_color_medium)) }
        viewBinding?.tvHistoryTitle?.let { it.setTextColor(if (isDarkTheme()) Color.WHITE else it.resources.getColor(R.color.title_bar_color)) }
        viewBinding?.tagListView?.isDarkTheme = isDarkTheme()
    }

    override fun onDestroy() {
        // Clears focus and hides the keyboard before the activity is torn down.
        viewBinding?.etSearch?.run {
            clearFocus()
            KeyboardUtils.hideSoftInput(this)
        }
        super.onDestroy()
    }

    private fun getHistoryKey(index: Int): String {
        // With key "group", uid 42 and index 0 this gives "search_group_record_42_0". A null user
        // is written as "null" in the key.
        return "search_" + key + "_record_" + user?.uid+ "_" + index
    }

    private fun clearHistory() {
        for (i in 0 until MAX_HISTORY) {
            SPUtils.getInstance().remove(getHistoryKey(i))
        }
    }
}
