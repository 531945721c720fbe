/*
 * Shows the user's followed community groups in a refreshable list where a group can be opened,
 * followed or unfollowed, and reordered by dragging in an edit mode. Requests go out through
 * HttpUtil calls that are handed this activity. Results come back through the public methods
 * onGroupListLoaded, onUpdateResult and removeGroup, and end stops the refresh indicator. The
 * editing flag is shared state: it blocks item clicks, swaps the toolbar icons for a done label,
 * attaches the drag helper and turns off pull-to-refresh. Any CommunityGroupFollowEvent reloads
 * the whole list.
 */
package com.valvavia.sly.android.activity.community

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.search.SimpleSearchActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.community.CommunityGroupSortAdapter
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.group.CommunityGroupListBean
import com.valvavia.sly.android.databinding.ActivityCommunityGroupListBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.community.CommunityGroupFollowEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import callback.DebouncedClickListener

class CommunityGroupListActivity: VbBaseActivity<ActivityCommunityGroupListBinding>() {

    companion object {
        const val GROUP_LIST_TAG = "CommunityGroupList"

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CommunityGroupListActivity::class.java))
        }
    }

    /**
     * Registering group_action as a child click id sends taps on that button to childClickListener
     * instead of the item listener. The adapter starts with null data, so the list stays empty
     * until onGroupListLoaded supplies rows.
     */
    private val adapter by lazy {
        CommunityGroupSortAdapter(R.layout.item_view_community_group_sort, null).apply {
            addChildClickViewIds(R.id.group_action)
            setOnItemClickListener(groupClickListener)
            setOnItemChildClickListener(childClickListener)
        }
    }

    /**
     * Every use goes through ?., so the toolbar listeners set in applyEvent and setEditing only
     * take effect once configRightView has stored the view.
     */
    private var rightView: View? = null
    private var editing = false
    /**
     * selectMoreItem matches the chosen text against the same string resource, so the labels here
     * and the checks there must stay in step.
     */
    private val moreItems by lazy {
        arrayOf(
            getString(R.string.collect_manage)
        )
    }

    private val groupClickListener = object: StBaseAdapter.DebouncedItemClickListener() {
        override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Taps are ignored while editing, so touching a row to drag it does not open the
            // group.
            if (editing) {
                Log.i(getTAG(), "item click on editing")
            } else {
                (adapter.data.getOrNull(position) ?: return).let {
                    if (it is CommunityGroup) CommunityGroupActivity.start(this@CommunityGroupListActivity, it.id)
                    else Log.e("CommunityGroupFragment", "unknown type on mOnGroupItemClickListener")
                }
            }
        }
    }
    private val childClickListener = object: OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
            // A null or empty token asks for login instead of sending the follow toggle.
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)){
                oneLoginRequestToken()
            } else {
                (adapter.data.getOrNull(pos) ?: return).let {
                    if (it is CommunityGroup)
                        when (view.id) {
                            // The current follow state is passed along, with null treated as not
                            // followed.
                            R.id.group_action -> HttpUtil.toggleGroupFollow(this@CommunityGroupListActivity, it.id, it.followed ?: false)
                        }
                }
            }

        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityCommunityGroupListBinding = ActivityCommunityGroupListBinding.inflate(inflater, container, true)

    override fun initView() {
        setUpToolbar("我的关注", true, false, true)
        viewBinding?.b?.run {
            // Turning off state saving means Android neither saves nor restores this view's state
            // when the activity is recreated.
            isSaveEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = this@CommunityGroupListActivity.adapter.apply {
                val emptyView = LayoutInflater.from(this@run.context).inflate(R.layout.search_empty, null)
                if (emptyView != null) {
                    setEmptyView(emptyView)
                }
                val ev =
                    getEmptyView(R.mipmap.gd_comment_empty, "暂无数据")
                setEmptyView(ev!!)
                // Each reorder reports a pair, and its first and second values go to the server
                // through followGroup.
                setOnSortChangedListener {
                    followGroup(it.first, it.second)
                }
            }
        }
    }

    override fun applyEvent() {
        // Pull-to-refresh reloads the whole list.
        viewBinding?.c?.setOnRefreshListener { loadGroups() }
        rightView?.findViewById<View>(R.id.item_img_01)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                SimpleSearchActivity.start(this@CommunityGroupListActivity, "group")
            }
        })
        rightView?.findViewById<View>(R.id.item_img_02)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The popup is anchored to the tapped icon and shifted 6dp right and 12dp down. It
                // is destroyed on dismiss, so each tap builds a new one.
                XPopup.Builder(this@CommunityGroupListActivity)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)
                    .atView(v)
                    .offsetX(SizeUtils.dp2px(6f))
                    .offsetY(SizeUtils.dp2px(12f))
                    .asAttachList(
                        moreItems,
                        null,
                        { _, text -> selectMoreItem(text) },
                        R.layout.attach_list_view,
                        R.layout.attach_group_sort_item_view
                    ).show()
            }
        })
    }

    override fun end(code: Int) {
        super.end(code)
        // The refresh indicator is stopped whenever end is called, whatever the code.
        viewBinding?.c?.finishRefresh()
    }

    override fun initData() {
        loadGroups()
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        // This also fires after this screen's own follow toggles, so the list is fetched again
        // after each one.
        if (messageEvent is CommunityGroupFollowEvent) {
            loadGroups()
        }
    }

    override fun rightViewResId(): Int = R.layout.toolbar_right_view_group_followed

    override fun configRightView(view: View?) {
        rightView = view
    }

    private fun loadGroups() {
        // Only page 1 is fetched, with a page size of 300, so the list holds at most one page of
        // that size.
        HttpUtil.getFollowedGroupList(this, 1, 300)
    }

    private fun followGroup(id: Long, uid: Long) {
        HttpUtil.updateGroupSort(this, id, uid)
    }

    fun onGroupListLoaded(response: ResponseItem<CommunityGroupListBean>?) {
        // A null response or null data is passed on as null, which clears the list.
        adapter.setList(response?.data?.data)
    }

    fun onUpdateResult(response: ResponseItem<JsonObject>?, id: Long, index: Long) {
        // Only a successful response gives feedback; a failure shows nothing.
        if (response?.isSuccess == true) {
            showToast("更新成功", R.mipmap.icon_tips_success)
        }
    }

    fun removeGroup(response: ResponseItem<JsonObject>?, id: Long) {
        // Here a code of 0 counts as success. Only the first item with a matching id is removed,
        // and the return leaves the whole function, so the loop never continues over the list it
        // just changed.
        if (response?.code == 0) {
            adapter.data.forEachIndexed { i, t ->
                if (t.id == id) {
                    adapter.data.removeAt(i)
                    adapter.notifyItemRemoved(i)
                    return
                }
            }
        }
    }

    private fun selectMoreItem(selected: String) {
        if (selected == getString(R.string.collect_manage)) {
            setEditing(true)
        }
    }

    fun setEditing(edit: Boolean) {
        // Calling with the current state does nothing, so the touch helper is never attached
        // twice.
        if (editing != edit) {
            editing = edit
            adapter.setEditMode(editing)
            if (editing) adapter.getItemTouchHelper().attachToRecyclerView(viewBinding?.b)
            else adapter.getItemTouchHelper().attachToRecyclerView(null)
            rightView?.findViewById<View>(R.id.item_tv)?.run {
                visibility = if (editing) View.VISIBLE else View.GONE
                setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        setEditing(false)
                    }
                })
            }
            rightView?.findViewById<View>(R.id.item_img_container)?.run {
                // INVISIBLE keeps the space the icons take, unlike the GONE used for the done
                // label.
                visibility = if (editing) View.INVISIBLE else View.VISIBLE
            }
            // Refresh is turned off while editing, so a reload cannot replace the rows during a
            // drag.
            viewBinding?.c?.setEnableRefresh(!editing)
            // Every row is redrawn so that each one picks up the new edit mode.
            adapter.notifyDataSetChanged()
        }
    }
}
