/*
 * Shows a community group's home screen for the group id passed by start. afterOnCreate wires the
 * back button and both follow buttons, attaches the post list adapter, then asks for the group
 * details and the first post list. The bind methods and onFollowResult take the answers and store
 * them in the fields. Only the group details and follow results change views, and both go through
 * showFollowed so the expanded and collapsed buttons stay alike.
 */
package com.valvavia.sly.android.activity.community

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.group.CommunityGroupListBean
import com.valvavia.sly.android.bean.community.group.CommunityTopListBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.databinding.ActivityCommunityGroupBinding
import com.valvavia.sly.android.http.ResponseItem

/**
 * 圈子主页
 */
class CommunityGroupActivity : VbBaseActivity<ActivityCommunityGroupBinding>() {

    companion object {
        const val EXTRA_GROUP_ID = "groupId"

        /** Sort keys of the group's post list. */
        const val repliedKey = "replied_at"
        const val starKey = "star_num"

        fun start(context: Context, groupId: Long) {
            val intent = Intent(context, CommunityGroupActivity::class.java)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            context.startActivity(intent)
        }

        fun getBindingOf(activity: CommunityGroupActivity): ActivityCommunityGroupBinding? = activity.viewBinding

        fun getSocietyOf(activity: CommunityGroupActivity): MySocietyBean? = activity.mSociety

        fun getPostBase(activity: CommunityGroupActivity): CommunityPostBase = activity.mPostBase
    }

    var mGroupId = 0L

    var mGroup: CommunityGroup? = null

    /** The society bound to this group, if any. */
    var mSociety: MySocietyBean? = null

    var mCategories: List<Category>? = null

    var mSubGroups: CommunityGroupListBean? = null

    var mTopPosts: CommunityTopListBean? = null

    /**
     * Built on first access, which afterOnCreate makes when it attaches the adapter; the same
     * instance then loads the post list.
     */
    val mPostBase by lazy { CommunityPostBase() }

    val snapHelper = PagerSnapHelper()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityCommunityGroupBinding {
        return ActivityCommunityGroupBinding.inflate(inflater, container, true)
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        // A missing extra yields 0, and the requests below are still sent with that id.
        mGroupId = intent.getLongExtra(EXTRA_GROUP_ID, 0)
        viewBinding?.groupBack?.setOnClickListener { finish() }
        // The target state is read at click time: before bindGroupInfo has run mGroup is null, so
        // the click asks to follow.
        val follow = View.OnClickListener { HttpUtil.followZone(this, mGroupId, mGroup?.followed != true, 0) }
        viewBinding?.groupAction?.setOnClickListener(follow)
        viewBinding?.groupActionCollapsed?.setOnClickListener(follow)
        viewBinding?.groupPostContainer?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mPostBase.adapter
        }
        // Group details and posts are requested independently; neither waits for the other.
        HttpUtil.getDiscussGroup(this, mGroupId)
        mPostBase.loadPostList(mGroupId)
    }

    /** Both follow buttons show whether the signed-in user follows the group. */
    private fun showFollowed(followed: Boolean) {
        viewBinding?.groupAction?.text = if (followed) "已关注" else "关注"
        viewBinding?.groupAction?.isSelected = followed
        viewBinding?.groupActionCollapsed?.text = if (followed) "已关注" else "关注"
        viewBinding?.groupActionCollapsed?.isSelected = followed
    }

    fun bindGroupInfo(item: ResponseItem<CommunityGroup>?) {
        // A null answer or null data leaves the previous group and views as they were.
        val group = item?.data ?: return
        mGroup = group
        viewBinding?.groupName?.text = group.name
        viewBinding?.groupNameCollapsed?.text = group.name
        viewBinding?.groupAvatar?.let { Glide.with(this).load(group.avatar).into(it) }
        viewBinding?.groupFollows?.text = AppUtil.formatLargeCount(group.follow_num.toLong())
        viewBinding?.groupPostCount?.text = AppUtil.formatLargeCount(group.post_num.toLong())
        viewBinding?.groupPostCountCollapsed?.text = AppUtil.formatLargeCount(group.post_num.toLong())
        // A null followed flag is shown as not followed.
        showFollowed(group.followed == true)
    }

    fun bindSubGroups(item: ResponseItem<CommunityGroupListBean>?) {
        mSubGroups = item?.data
    }

    fun bindCategories(item: ResponseItem<List<Category>>?) {
        mCategories = item?.data
    }

    fun bindTopPosts(item: ResponseItem<CommunityTopListBean>?) {
        mTopPosts = item?.data
    }

    fun bindSocietyInfo(response: ResponseItem<MySocietyBean?>?, requestId: Int) {
        mSociety = response?.data
    }

    /** A follow or unfollow went through: the group's state and count flip. */
    fun onFollowResult(item: ResponseItem<JsonObject>?, groupId: Long) {
        val group = mGroup ?: return
        // Only a code of 0 for the group currently shown is applied, so an answer for another
        // group id is ignored.
        if (item?.code != 0 || groupId != group.id) return
        // The state is flipped locally instead of being fetched again; a null flag becomes true.
        group.followed = group.followed != true
        // Example: follow_num 9 with followed turning true gives 10; unfollowing from 10 gives 9.
        group.follow_num += if (group.followed == true) 1 else -1
        viewBinding?.groupFollows?.text = AppUtil.formatLargeCount(group.follow_num.toLong())
        showFollowed(group.followed == true)
    }
}
