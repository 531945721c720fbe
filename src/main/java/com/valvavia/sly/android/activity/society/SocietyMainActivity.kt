/*
 * The society home screen: it reads the society number from its intent, wires each entry button to
 * its own screen, hosts a single post tab and a float that publishes into the society, then sends
 * five HttpUtil requests for that number. The callback methods below each store one loaded answer
 * in its own field and update its views. updateMySocietyAndAction fills the header and keeps
 * mSocietyInfoBean, which the members entry, the post float and the impeachment popup read later.
 * Impeachment state lives in mImpeachBean: a status answer shows or hides the entry, and a create
 * or vote answer replaces the bean and reopens the popup.
 */
package com.valvavia.sly.android.activity.society

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.fragment.society.SocietyPostFragment
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.SocietyImpeachBean
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.bean.society.SocietyTaskBean
import com.valvavia.sly.android.databinding.ActivitySocietyMainBinding
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.dialog.society.SocietyImpeachPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ShareUtil
import callback.ShareActionListener
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import callback.DebouncedClickListener

/**
 * 社团主页
 */
class SocietyMainActivity : VbBaseActivity<ActivitySocietyMainBinding>() {

    companion object {
        const val EXTRA_SOCIETY_NO = "societyNo"

        /** Sort of the society post list until the user picks another one. */
        const val DEFAULT_SORT = "replied_at"

        /**
         * A null number still opens the screen, but afterOnCreate then wires only the back button.
         */
        fun start(context: Context, societyNo: String?) {
            val intent = Intent(context, SocietyMainActivity::class.java)
            intent.putExtra(EXTRA_SOCIETY_NO, societyNo)
            context.startActivity(intent)
        }
    }

    /**
     * Every use below goes through a safe call, so while this is null the views are skipped,
     * though fields such as mManagers are still updated.
     */
    val binding: ActivitySocietyMainBinding? get() = viewBinding

    var mSocietyNo: String? = null

    /**
     * Set only by updateMySocietyAndAction; before that, the members entry receives null, the post
     * float sends a null name and the impeach popup gets a null avatar and creator 0.
     */
    var mSocietyInfoBean: SocietyInfoBean? = null

    /** Managers of the society, as last loaded. */
    var mManagers: MutableList<SocietyMember> = mutableListOf()

    var mTaskBean: SocietyTaskBean? = null

    /**
     * Null hides the impeach entry and makes showImpeachPopup return without showing anything.
     */
    var mImpeachBean: SocietyImpeachBean? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySocietyMainBinding {
        // The binding inflates straight into the container, attaching to it at once.
        return ActivitySocietyMainBinding.inflate(inflater, container, true)
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        // Read before the early return, so the back button works even when no number was passed.
        mSocietyNo = intent.getStringExtra(EXTRA_SOCIETY_NO)
        binding?.societyBack?.setOnClickListener { finish() }
        // Every listener below captures this value, so they all act on the society of this launch.
        val no = mSocietyNo ?: return
        binding?.apply {
            societySetting.setOnClickListener { ClubSettingActivity.start(this@SocietyMainActivity, no) }
            societyAnnouncement.root.setOnClickListener { SocietyNoticeListActivity.start(this@SocietyMainActivity, no) }
            societyGame.setOnClickListener { SocietyHotGameActivity.start(this@SocietyMainActivity, no) }
            societyActivity.setOnClickListener {
                CommonActivity.start(this@SocietyMainActivity, CommonActivity.societyActivities, bundleOf("societyNo" to no))
            }
            societyMembers.setOnClickListener { ClubMemberActivity.start(this@SocietyMainActivity, mSocietyInfoBean) }
            societyHonor.setOnClickListener { SocietyHonorActivity.start(this@SocietyMainActivity, no) }
            societyTask.setOnClickListener {
                CommonActivity.start(this@SocietyMainActivity, CommonActivity.societyTask, bundleOf("societyNo" to no, "title" to societyTask.text.toString()))
            }
            societyArchive.setOnClickListener { ClubArchiveActivity.start(this@SocietyMainActivity) }
            societySignedAction.setOnClickListener { SocietySignListActivity.start(this@SocietyMainActivity, no) }
            societyImpeach.setOnClickListener { showImpeachPopup() }
            // The invite button only requests the share links with request id 0; it opens no board
            // itself.
            inviteMember.setOnClickListener { HttpUtil.getSocietyShareLinks(this@SocietyMainActivity, no, 0) }
            // The society's posts under its tab; the float writes one, seen only in the society.
            viewPager.adapter = object : FragmentStateAdapter(this@SocietyMainActivity) {
                // A single page, so the mediator below gives the one tab its label.
                override fun getItemCount() = 1
                override fun createFragment(position: Int): Fragment = SocietyPostFragment().apply { arguments = bundleOf("societyNo" to no) }
            }
            TabLayoutMediator(tabLayout, viewPager) { tab, _ -> tab.text = "帖子" }.attach()
            groupFloat.setOnClickListener {
                // The society is posted into as a CommunityGroup whose id is the society number
                // parsed as a Long and whose name is the loaded one, null before the header has
                // loaded.
                val society = CommunityGroup().apply { id = no.toLong(); name = mSocietyInfoBean?.society?.name }
                PublishDiscussActivity.start(this@SocietyMainActivity, society.id, bundle = bundleOf("discuss_group" to society),
                    postType = PublishDiscussActivity.POST_TYPE_SOCIETY)
            }
        }
        // All five requests use the same number; each handler below writes only its own field, so
        // their order of arrival does not matter to this code.
        HttpUtil.getSocietyTasks(this, no)
        HttpUtil.getSocietyMemberList(this, no)
        HttpUtil.getSocietyTaskList(this, no, 0)
        HttpUtil.getSocietyApplyCount(this, no)
        HttpUtil.getSocietyImpeachInfo(this, no, 0)
    }

    /** The society as /mySociety answers it: name, number, avatar, ranking and last announcement. */
    override fun updateMySocietyAndAction(response: ResponseItem<MySocietyBean?>?, requestId: Int) {
        // A null response, data or societyInfoResult returns with nothing changed, so the previous
        // header stays.
        val info = response?.data?.societyInfoResult ?: return
        mSocietyInfoBean = info
        binding?.apply {
            societyName.text = info.society.name
            societyNameCollapsed.text = info.society.name
            societyId.text = "ID:${info.society.societyNo}"
            // A null weekly ranking shows "-" instead of a number.
            societyRank.text = info.weekRanking?.toString() ?: "-"
            // The announcement card is hidden when the last announcement is null or empty.
            societyAnnouncement.root.visibility = if (info.lastAnnouncement.isNullOrEmpty()) View.GONE else View.VISIBLE
            societyAnnouncement.tvContent.text = info.lastAnnouncement
            topBanner.nameplateText.text = info.society.nameplate
            Glide.with(this@SocietyMainActivity).load(info.society.showAvatar).into(societyAvatar)
        }
    }

    /** The signed-in user is one of the loaded managers. */
    fun isManagerDefault(): Boolean {
        // Without a signed-in user this is false, and an empty manager list also gives false.
        val uid = AppUtil.instance.getCurrentUser()?.id ?: return false
        return mManagers.any { it.userId == uid }
    }

    fun onManagersLoaded(content: ResponseItem<MutableList<SocietyMember>>?) {
        // A null answer clears the list, which hides all six avatar slots below.
        mManagers = content?.data ?: mutableListOf()
        // Six fixed slots: with 3 managers, slots 0 to 2 show avatars and 3 to 5 are gone;
        // managers past the sixth stay in mManagers but are not drawn.
        val views = binding?.let { listOf(it.societyManager0, it.societyManager1, it.societyManager2, it.societyManager3, it.societyManager4, it.societyManager5) } ?: return
        views.forEachIndexed { i, view ->
            val member = mManagers.getOrNull(i)
            view.visibility = if (member == null) View.GONE else View.VISIBLE
            if (member != null) Glide.with(this).load(member.userProfile.avatar).into(view)
        }
    }

    fun onTaskListLoaded(item: ResponseItem<SocietyTaskBean?>?) {
        mTaskBean = item?.data
    }

    fun updateRedDot(result: ResponseItem<Int>?) {
        // A null count counts as 0: data 2 shows the dot, while 0 or null hides it.
        binding?.societyActivityNew?.visibility = if ((result?.data ?: 0) > 0) View.VISIBLE else View.GONE
    }

    fun updateGoodsConvertible(item: ResponseItem<Int>?, position: Int) {
        // Same rule as the activity dot: the goods dot is shown only when the count is above 0.
        binding?.societyGoodsNew?.visibility = if ((item?.data ?: 0) > 0) View.VISIBLE else View.GONE
    }

    fun onImpeachStatusResult(item: ResponseItem<SocietyImpeachBean?>?, requestCode: Int) {
        mImpeachBean = item?.data
        // The impeach entry is visible exactly when a bean was returned.
        binding?.societyImpeach?.visibility = if (mImpeachBean == null) View.GONE else View.VISIBLE
    }

    /** The impeachment just begun (impeach/create) or just voted on (impeach/voting): its vote is shown in its place. */
    fun onImpeachVoteResult(response: ResponseItem<SocietyImpeachBean?>?, position: Int) {
        // Null data keeps the old bean and opens no popup.
        response?.data?.let {
            mImpeachBean = it
            showImpeachPopup()
        }
    }

    var mImpeachPopup: SocietyImpeachPopup? = null

    /**
     * The popup's kind: 2 once the impeachment took effect (latencyClosingTime), 1 while the
     * members vote (voteClosingTime), else 0: the leader is long offline and one may begin it.
     */
    private fun impeachType(bean: SocietyImpeachBean): Int = when {
        (bean.latencyClosingTime ?: 0L) > 0 -> 2
        // Reached only when latencyClosingTime is null or not positive; a positive latency gives 2
        // whatever the vote time is, so a vote time of 1700 with no latency gives 1.
        bean.voteClosingTime > 0 -> 1
        else -> 0
    }

    private fun showImpeachPopup() {
        val bean = mImpeachBean ?: return
        val no = mSocietyNo ?: return
        // The previous popup is dismissed first, so reopening after a create or a vote does not
        // stack a second popup.
        mImpeachPopup?.dismiss()
        val args = bundleOf(
            "societyAvatar" to mSocietyInfoBean?.society?.showAvatar,
            "societyCreateUser" to (mSocietyInfoBean?.society?.createUser ?: 0L)
        )
        // The kind is computed from the bean when the popup is built and is checked again on each
        // tap.
        mImpeachPopup = SocietyImpeachPopup(this, bean, impeachType(bean), args).apply {
            mClickFastListener = object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    when (view?.id) {
                        // Begins an impeachment with request id 0; onImpeachVoteResult handles the
                        // answer.
                        R.id.society_impeach_send -> HttpUtil.createSocietyImpeach(this@SocietyMainActivity, no, 0)
                        // While the members vote, the red bar agrees (1) and the blue one disagrees (0).
                        R.id.society_impeach_progress_red, R.id.society_impeach_progress_blue -> if (impeachType(bean) == 1) {
                            // A tap on the red bar votes 1 and one on the blue bar votes 0;
                            // outside kind 1 a tap on either bar sends nothing.
                            val option = if (view.id == R.id.society_impeach_progress_red) 1 else 0
                            // The vote names the impeachment by the bean's id, passed as a string.
                            HttpUtil.voteImpeach(this@SocietyMainActivity, bean.id.toString(), option, 0)
                        }
                    }
                }
            }
        }.show5()
    }

    fun showLevelChangePopup(item: ResponseItem<JsonObject>?) {}

    /**
     * The society's share link (links, title, description, avatar) on the share board; its in-app entry picks a
     * friend, who gets the invitation card (InviteShareClickListener, sent by BaseActivity.batchSendShareSociety).
     */
    fun showShareLinkPopup(item: ResponseItem<JsonObject>?) {
        // Null data returns early; "links" is read without a null check, while title, description
        // and avatar may each be absent.
        val json = item?.data ?: return
        ShareUtil.shareWithBoard(this, json.get("links").asString, json.get("title")?.asString, json.get("description")?.asString,
            json.get("avatar")?.asString, object : ShareActionListener {
                // Tapping this entry does nothing.
                override fun onShareLast() {}

                override fun onShareWorld() {
                    // The friend picker opens in the invite-society mode, and its clicks are
                    // handled by InviteShareClickListener, which holds both the popup and this
                    // activity.
                    val popup = ChooseFollowPortraitPopup(this@SocietyMainActivity, ChooseFollowPortraitPopup.TYPE_INVITE_SOCIETY)
                    popup.setOnMyClickListener(InviteShareClickListener(popup, this@SocietyMainActivity))
                    XPopup.Builder(this@SocietyMainActivity).asCustom(popup).show()
                }
            }, false, "分享到")
    }
}
