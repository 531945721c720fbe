/*
 * Lets the user pick one followed user to mention and hands that user's name and id back to the
 * activity that opened it. start opens the screen for a result, and initData asks for the
 * unfiltered follow list. applyEvent sends the same search request again on every change to the
 * search box. Each result is shown through bindFollows, which builds a fresh adapter, picks an
 * empty view by whether a keyword was used, and redraws once missing profiles load. Tapping a row
 * sends the result back and closes the screen.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.FollowsListAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomFollowFanListBean
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.TimeUtil
import kotlinx.android.synthetic.main.activity_at_list.*

class AtListActivity : BaseActivity() {
    // Holds the search text with spaces trimmed from both ends. It is set to "" when the box is
    // empty, so the next search returns the unfiltered list.
    private var keyword: String? = null
    // Replaced on each bindFollows call. The click handler and the profile callback read it so
    // that they act only on the list now shown.
    private var adapter: FollowsListAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_at_list
    }

    override fun initData() {
        setUpToolbar(resources.getString(R.string.title_at_list), true,
        )

        recycler_view_full.setBackgroundColor(resources.getColor(R.color.white))
        recycler_view_full.layoutManager = LinearLayoutManager(this)
        loadFollowList()

    }

    // Without a stored token no request is made, so the list stays empty until the user types.
    private fun loadFollowList() {
        val cacheToken = SharedPreferenceUtil.token
        if (!TextUtils.isEmpty(cacheToken)) {
            HttpUtil.requestFwSearch(this, "", 0)
        }
    }

    private fun searchUsers() {
        // A keyword holding any of the characters listed in the toast is refused with a message,
        // and no request is sent.
        if (TimeUtil.containsSpecialChar(keyword)) {
            showToast("搜索关键词中不能包含\\ / : * ? \" < > | ;特殊字符")
        } else
            HttpUtil.requestFwSearch(this, keyword, 0)
    }

    // An empty or null currentKeyword means the unfiltered follow list, so the empty view tells
    // the user they follow nobody yet; otherwise it shows a no-results message. Null rows give an
    // adapter with no data.
    fun bindFollows(body: ResponseItem<RoomFollowFanListBean>?, currentKeyword: String?) {
        adapter = FollowsListAdapter(R.layout.item_view_follows_list_default, body?.data?.rows)
        if (TextUtils.isEmpty(currentKeyword)) {
            getEmptyView(
                R.mipmap.follows_fans_no_data,
                "暂未关注他人，关注后才能@他哦～"
            )?.let { adapter?.setEmptyView(it) }
        } else {
            getEmptyView(
                R.mipmap.search_empty_icon,
                "暂时没有内容，稍后再来看看吧~"
            )?.let { adapter?.setEmptyView(it) }
        }

        adapter?.setOnItemClickListener(
            object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    val followsAdapter = this@AtListActivity.adapter
                    // Looks up the display name in the remark store using the profile id and
                    // displayName, so a saved remark can be returned instead of the plain name.
                    val remarkName = RemarkDBManager.getInstance()?.getDisplayName(
                        followsAdapter?.data?.get(position)?.userProfile?.id,
                        followsAdapter?.data?.get(position)?.userProfile?.displayName
                    )
                    val returnIntent = Intent()
                    returnIntent.putExtra(EXTRA_USER_NAME, remarkName)
                    returnIntent.putExtra(EXTRA_USER_ID, followsAdapter?.data?.get(position)?.userProfile?.id)
                    // Sets RESULT_OK with both extras for the caller's onActivityResult under
                    // REQUEST_CODE; onBackPressed then closes this screen.
                    setResult(Activity.RESULT_OK, returnIntent)
                    onBackPressed()

                }
            })
        recycler_view_full.adapter = adapter
        // Rows read their names from the cached profiles: fetch those not cached yet, then redraw.
        val shown = adapter
        val ids = body?.data?.rows?.map { it.followerId }.orEmpty()
        if (ids.isNotEmpty()) UserProfileUtil.getInstance().loadProfilesById(ids, version = ProfileVersion.ALL) {
            // A later search may replace the adapter before the profiles arrive. The identity
            // check stops a stale callback from redrawing, and the current list is left as it is.
            if (adapter === shown) shown?.notifyDataSetChanged()
        }
    }

    override fun applyEvent() {
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Both checks read the box again, so every edit, including clearing it, ends in a
                // search with the latest keyword.
                if (TextUtils.isEmpty(et_search.text.toString())) {
                    recycler_view_full.visibility = View.VISIBLE
                    iv_clean.visibility = View.GONE
                    keyword = ""
                }
                if (!TextUtils.isEmpty(et_search.text.toString())) {
                    iv_clean.visibility = View.VISIBLE
                    keyword = et_search.text.toString().trim(' ')
                }
                searchUsers()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })


        // Runs the search when the keyboard's search action is pressed. Returning false leaves the
        // key event to the default handling afterwards.
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                keyword = et_search.text.toString().trim(' ')
                searchUsers()
            }
            return@setOnEditorActionListener false
        }

        iv_clean.setOnClickListener {
            // Clearing the text fires afterTextChanged, which resets keyword and reloads the full
            // list.
            et_search.setText("")
        }
    }

    companion object {
        const val EXTRA_USER_NAME = "REQUEST_AT_USER_NAME"
        const val EXTRA_USER_ID = "REQUEST_AT_USER_ID"
        /**
         * Callers must match this code in onActivityResult to read the two extras.
         */
        const val REQUEST_CODE = 0x11

        fun start(activity: Activity) {
            val intent = Intent(activity, AtListActivity::class.java)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

}
