/*
 * Shows one PK ranking page: a top-three podium, the ranked list and a footer with the current
 * user's own rank, plus a countdown to the end of the ranking period. newInstance stores the rank
 * type and sub type in the arguments. initData reads them, sets the header and the adapter mode,
 * and requests the ranking; pull-to-refresh repeats that request. updateRankListData gathers every
 * user id in a response and asks for their profiles. Its callback then binds the podium, list and
 * footer, and it restarts the countdown handler, which shares countdownMillis with it. rankType
 * picks how every score is formatted.
 */
package com.valvavia.sly.android.fragment.room

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SpanUtils
import callback.DataClickListener
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.room.RoomPKRankListAdapter
import com.valvavia.sly.android.bean.room.RoomPKRankListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentRoomPkRankSubBinding
import com.valvavia.sly.android.databinding.RoomPkRankListFooterViewBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.Avatar
import java.text.ParseException

class RoomPkRankSubFragment : VbBaseFragment<FragmentRoomPkRankSubBinding>() {

    companion object {
        /**
         * Argument keys written by newInstance and read back in initData.
         */
        const val RANK_TYPE_KEY: String = "room_rank_type"
        const val RANK_SUBTYPE_KEY: String = "room_rank_subtype"
        const val DEFAULT_RANK_TYPE: Int = 0

        /**
         * For example, newInstance(2, 1) gives a fragment whose arguments hold room_rank_type=2
         * and room_rank_subtype=1.
         */
        fun newInstance(type: Int, subType: Int): RoomPkRankSubFragment {
            val fragment: RoomPkRankSubFragment = RoomPkRankSubFragment()
            val args: Bundle = Bundle()
            args.putInt(RANK_TYPE_KEY, type)
            args.putInt(RANK_SUBTYPE_KEY, subType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 0, 1 or 2 selects the score wording and rounding in setScoreText and bindFooter; other
     * values leave those texts untouched.
     */
    private var rankType: Int = 0
    /**
     * 1 shows the weekly header, 2 the monthly one; it is also sent with each request and passed
     * to getSubTypeEndTime.
     */
    private var rankSubType: Int = 0
    /**
     * Set from getSubTypeEndTime when a response carries a server time, then lowered by one on
     * each handler tick until it reaches 0.
     */
    private var countdownMillis: Long = 0

    /**
     * Lazy, so the row click listener is attached once; tapping a row goes through openRankTarget,
     * just as the podium avatars do.
     */
    private val mAdapter: RoomPKRankListAdapter by lazy {
        RoomPKRankListAdapter().apply {
            setOnClickListener(object : DataClickListener<RoomPKRankListBean.PKRankBean> {

                override fun onDataClick(view: View?, data: RoomPKRankListBean.PKRankBean) {
                    openRankTarget(data)
                }
            })
        }
    }

    // Shows the remaining time and counts it down once per second
    private val countdownHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Only message 0 is handled, and updateRankListData is the only place that starts the
        // chain.
        override fun handleMessage(msg: Message) {
            val early: Message = msg
            if (early.what == 0) {
                // The text is formatted before the decrement, so with countdownMillis at 2 the
                // ticks show 2, 1 and then 0, and no further message is scheduled once 0 is shown.
                binding?.countdownText?.text = com.valvavia.sly.android.util.AppUtil.formatLeftTime(countdownMillis)
                if (countdownMillis > 0) {
                    sendEmptyMessageDelayed(0, 1000)
                    countdownMillis = countdownMillis - 1
                }
            }
        }
    }

    override fun initData() {
        // Without arguments the type falls back to 0; when a key is missing from non-null
        // arguments, Bundle.getInt returns 0.
        this.rankType = arguments?.getInt(RANK_TYPE_KEY) ?: 0
        // Falls back to 1 only when arguments are null; a missing key in a present Bundle still
        // yields 0, and the when below then leaves the header untouched.
        this.rankSubType = arguments?.getInt(RANK_SUBTYPE_KEY) ?: 1
        when (this.rankSubType) {
            1 -> {
                binding?.titleText?.text = "本周榜单"
                binding?.titleIcon?.setImageResource(R.drawable.ic_rank_week_top_3)
            }

            2 -> {
                binding?.titleText?.text = "本月榜单"
                binding?.titleIcon?.setImageResource(R.drawable.ic_rank_month_top_3)
            }
        }
        // Set before the request so rows bound later are rendered for this rank type.
        this.mAdapter.mode = this.rankType
        // Sends the stored type and sub type; the refresh listener sends the same pair.
        GameStartRequester.getRbRanking(this, this.rankType, this.rankSubType)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRoomPkRankSubBinding {
        return FragmentRoomPkRankSubBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewReady() {
        val activity: BaseActivity? = this.activity as? BaseActivity
        if (activity != null) {
            // The empty view is set only when the host is a BaseActivity; the !! throws if
            // getEmptyView returns null.
            this.mAdapter.setEmptyView(activity.getEmptyView(R.mipmap.gd_comment_empty, "暂无排名")!!)
        }
        binding?.recyclerView?.adapter = this.mAdapter
    }

    /**
     * Stops the refresh spinner on failure, so a failed pull does not leave it spinning.
     */
    public override fun error(e: Throwable?, id: Int) {
        super.error(e, id)
        binding?.refreshLayout?.finishRefresh()
    }

    /**
     * Stops the refresh spinner when a request ends, matching error above.
     */
    public override fun end(id: Int) {
        super.end(id)
        binding?.refreshLayout?.finishRefresh()
    }

    override fun onActivityCreatedExtra() {
        // A refresh reuses the fields read in initData, so it always reloads the same ranking.
        binding?.refreshLayout?.setOnRefreshListener({ GameStartRequester.getRbRanking(this, this.rankType, this.rankSubType) })
    }

    @Throws(ParseException::class)
    fun updateRankListData(response: ResponseItem<RoomPKRankListBean?>?) {
        // Ids come from the previous-period list, the current list and the user's own entry;
        // duplicates are kept.
        val ids: MutableList<Long> = ArrayList()
        if (!(response?.data?.lastRankList == null)) {
            val lastRankIterator: Iterator<*> = response.data!!.lastRankList!!.iterator()
            while (lastRankIterator.hasNext()) {
                // Each element is cast to PKRankBean, and entries without a userId are skipped.
                val userId: Long? = (lastRankIterator.next() as RoomPKRankListBean.PKRankBean).userId
                if (userId != null) {
                    ids.add(userId)
                }
            }
        }
        if (!(response?.data?.thisRankList == null)) {
            val thisRankIterator: Iterator<*> = response.data!!.thisRankList!!.iterator()
            while (thisRankIterator.hasNext()) {
                val userId: Long? = (thisRankIterator.next() as RoomPKRankListBean.PKRankBean).userId
                if (userId != null) {
                    ids.add(userId)
                }
            }
        }
        if (!(response?.data?.rbGameUserRank?.userId == null)) {
            ids.add(response.data!!.rbGameUserRank!!.userId!!)
        }
        // All binding sits inside the profile-loading callback, so the getCachedProfile lookups in
        // bindTopRanks and bindFooter come after loadProfilesById has been asked for these same
        // ids.
        UserProfileUtil.getInstance().loadProfilesById(ids, version = ProfileVersion.ALL) {
            bindTopRanks(response?.data?.lastRankList)
            this.mAdapter.setList(response?.data?.thisRankList)
            bindFooter(response?.data?.rbGameUserRank)
        }
        // A missing or zero server time leaves any running countdown as it is.
        val currentTimestamp: Long = response?.data?.currentTime ?: 0
        if (currentTimestamp > 0) {
            this.countdownMillis = com.valvavia.sly.android.util.AppUtil.getSubTypeEndTime(currentTimestamp, this.rankSubType)
            // Clearing pending ticks before restarting keeps a single chain; two chains would each
            // decrement countdownMillis once per second.
            this.countdownHandler.removeMessages(0)
            this.countdownHandler.sendEmptyMessage(0)
        }
    }

    /**
     * A non-empty room id takes precedence and opens the room; otherwise the user's personal page
     * opens. Nothing happens without a host activity.
     */
    fun openRankTarget(item: RoomPKRankListBean.PKRankBean) {
        val activity: FragmentActivity = this.activity ?: return
        if (!TextUtils.isEmpty(item.ddRid)) {
            val rid: String? = item.ddRid
            if (rid != null) {
                // BaseStartGameActivity is checked first, so a host of that type uses enterRoom
                // even if it is also a BaseActivity; other host types ignore the tap.
                if (activity is BaseStartGameActivity) {
                    activity.enterRoom("2", rid)
                } else if (activity is BaseActivity) {
                    activity.checkEnterRoom("2", rid)
                }
            }
        } else {
            val userId: Long? = item.userId
            if (userId != null) {
                PersonalPageActivity.start(activity, userId.toString())
            }
        }
    }

    /**
     * Writes the display name through the remark manager, loads the avatar into child view 256 and
     * hides child view 512.
     */
    fun bindUserInfo(nameView: TextView, avatarView: Avatar, genderView: ImageView, userInfo: UserProfileDBInfo?) {
        nameView.text = RemarkDBManager.getInstance()?.getDisplayName(userInfo?.userid, userInfo?.displayName)
        val activity: Context? = this.context
        if (activity != null) {
            GlideImageLoader.instance.displayPlaceholder(activity, userInfo?.avatar, avatarView.getChildView(256) as ImageView?)
        }
        avatarView.getChildView(512)?.visibility = View.INVISIBLE
        val gender: Int? = userInfo?.gender
        // Gender 1 and 2 each show their own icon; null or any other value hides the icon and
        // frees its space.
        if (gender == 1) {
            genderView.visibility = View.VISIBLE
            genderView.setImageResource(R.drawable.ic_man_dark)
        } else if (gender == 2) {
            genderView.visibility = View.VISIBLE
            genderView.setImageResource(R.drawable.ic_women_dark)
        } else {
            genderView.visibility = View.GONE
        }
    }

    /**
     * The podium is shown only for a non-empty list. Only rankings 1, 2 and 3 fill a slot, and a
     * later entry with the same ranking overwrites an earlier one.
     */
    fun bindTopRanks(topRanks: List<RoomPKRankListBean.PKRankBean>?) {
        binding?.topRanksLayout?.visibility = if (((topRanks?.size ?: 0)) > 0) View.VISIBLE else View.GONE
        if (topRanks == null) {
            return
        }
        for (it in topRanks) {
            // A null userId is looked up as 0.
            val userInfo: UserProfileDBInfo? = UserProfileUtil.getInstance().getCachedProfile(it.userId ?: 0, ProfileVersion.ALL)
            if (it.ranking == 1) {
                binding?.rank1Layout?.visibility = View.VISIBLE
                val activity: Context? = this.activity
                if (activity != null) {
                    GlideImageLoader.instance.displayPlaceholder(activity, userInfo?.avatar, binding?.rank1Avatar?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
                }
                binding?.rank1Avatar?.setOnClickListener(object : DebouncedClickListener() {

                    override fun onDebouncedClick(view: View?) {
                        openRankTarget(it)
                    }
                })
                binding?.rank1Name?.text = RemarkDBManager.getInstance()?.getDisplayName(it.userId, userInfo?.displayName)
                // This plain number is replaced right away by setScoreText below, which applies
                // the rank-type wording.
                binding?.rank1Score?.text = it.point.toString()
                com.valvavia.sly.android.util.AppUtil.updateRankView(binding?.rank1AnimA, binding?.rank1AnimB, binding?.rank1Container, binding?.rank1Avatar, it, false)
                setScoreText(binding?.rank1Score, it.point, it.aux, this.rankType)
            }
            if (it.ranking == 2) {
                binding?.rank2Layout?.visibility = View.VISIBLE
                val activity: Context? = this.activity
                if (activity != null) {
                    GlideImageLoader.instance.displayPlaceholder(activity, userInfo?.avatar, binding?.rank2Avatar?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
                }
                binding?.rank2Avatar?.setOnClickListener(object : DebouncedClickListener() {

                    override fun onDebouncedClick(view: View?) {
                        openRankTarget(it)
                    }
                })
                binding?.rank2Name?.text = RemarkDBManager.getInstance()?.getDisplayName(it.userId, userInfo?.displayName)
                binding?.rank2Score?.text = it.point.toString()
                com.valvavia.sly.android.util.AppUtil.updateRankView(binding?.rank2AnimA, binding?.rank2AnimB, binding?.rank2Container, binding?.rank2Avatar, it, false)
                setScoreText(binding?.rank2Score, it.point, it.aux, this.rankType)
            }
            // Rankings 1 and 2 are handled above; everything else except 3 ends here.
            if (it.ranking != 3) {
                continue
            }
            binding?.rank3Layout?.visibility = View.VISIBLE
            val activity: Context? = this.activity
            if (activity != null) {
                GlideImageLoader.instance.displayPlaceholder(activity, userInfo?.avatar, binding?.rank3Avatar?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
            }
            binding?.rank3Avatar?.setOnClickListener(object : DebouncedClickListener() {

                override fun onDebouncedClick(view: View?) {
                    openRankTarget(it)
                }
            })
            binding?.rank3Name?.text = RemarkDBManager.getInstance()?.getDisplayName(it.userId, userInfo?.displayName)
            binding?.rank3Score?.text = it.point.toString()
            com.valvavia.sly.android.util.AppUtil.updateRankView(binding?.rank3AnimA, binding?.rank3AnimB, binding?.rank3Container, binding?.rank3Avatar, it, false)
            setScoreText(binding?.rank3Score, it.point, it.aux, this.rankType)
        }
    }

    /**
     * A null entry hides both the footer and its divider, then returns before anything else is
     * bound.
     */
    fun bindFooter(userRank: RoomPKRankListBean.PKRankBean?) {
        val data: RoomPKRankListBean.PKRankBean = userRank ?: run {
            binding?.footerDivider?.visibility = View.GONE
            binding?.footer?.root?.visibility = View.GONE
            return
        }
        binding?.footerDivider?.visibility = View.VISIBLE
        binding?.footer?.root?.visibility = View.VISIBLE
        // Returns if the binding is gone after the visibility calls.
        val footerView: RoomPkRankListFooterViewBinding = binding?.footer ?: return
        val ranking: Int? = data.ranking
        // A null or 0 ranking counts as unranked. The gap to the list is shown only when diffValue
        // is positive; for example, 12.7 shows as 12 for types 0 and 2 but as 12.7 for type 1.
        if (ranking == null || ranking == 0) {
            footerView.myRanking.visibility = View.GONE
            footerView.myRankingNo.visibility = View.VISIBLE
            if (data.diffValue > 0.0) {
                footerView.pkInfoWinText.visibility = View.VISIBLE
                when (this.rankType) {
                    0 -> footerView.pkInfoWinText.text = String.format("距离上榜差%s", data.diffValue.toInt())
                    1 -> footerView.pkInfoWinText.text = String.format("距离上榜差%s", data.diffValue)
                    2 -> footerView.pkInfoWinText.text = String.format("再胜 %s 场可上榜", data.diffValue.toInt())
                }
            } else {
                footerView.pkInfoWinText.visibility = View.GONE
            }
        } else {
            footerView.myRanking.visibility = View.VISIBLE
            footerView.myRanking.text = ranking.toString()
            footerView.myRankingNo.visibility = View.GONE
        }
        val userId: Long? = data.userId
        if (userId != null) {
            val userInfo: UserProfileDBInfo? = UserProfileUtil.getInstance().getCachedProfile(userId, ProfileVersion.ALL)
            // Name, avatar and gender are bound only when the profile is cached; otherwise those
            // views keep whatever they showed before.
            if (userInfo != null) {
                bindUserInfo(footerView.rankText, footerView.avatar, footerView.genderImage, userInfo)
            }
        }
        footerView.avatar.setOnClickListener(object : DebouncedClickListener() {

            override fun onDebouncedClick(view: View?) {
                openRankTarget(data)
            }
        })
        val pkLevelView: TextView = footerView.pkLevel.levelText
        pkLevelView.setText(com.valvavia.sly.android.util.AppUtil.formatLevel(data.level))
        pkLevelView.setBackgroundResource(com.valvavia.sly.android.util.AppUtil.levelBackground(data.level))
        // For type 2, SpanUtils colours only the win count. With point 5.0, aux 8 and winRatio 62,
        // the text reads "胜 5/8  胜率 62%", and a null winRatio shows as 0.
        when (this.rankType) {
            0 -> footerView.pkInfoText.text = String.format("贡献值 %s", data.point.toInt())
            1 -> footerView.pkInfoText.text = String.format("神兵值 %s", data.point)
            2 -> SpanUtils.with(footerView.pkInfoText)
                .append("胜 ")
                .append(data.point.toInt().toString())
                .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_333333)).append("/" + data.aux + "  胜率 " + (data.winRatio ?: 0) + '%').create()

        }
        // The footer calls updateRankView without the trailing false that the podium slots pass.
        com.valvavia.sly.android.util.AppUtil.updateRankView(footerView.pkAnimationA, footerView.pkAnimationB, footerView.pkLayout, footerView.avatar, data)
    }

    /**
     * Type 0 truncates the score, type 1 prints the raw double, and type 2 prints wins over count.
     * For example, score 7.9 with count 10 becomes "胜 7/10"; any other type leaves the text
     * unchanged.
     */
    fun setScoreText(textView: TextView?, score: Double, count: Int, rankType: Int) {
        when (rankType) {
            0 -> textView?.text = String.format("贡献值 %s", score.toInt())
            1 -> textView?.text = String.format("神兵值 %s", score)
            2 -> textView?.text = String.format("胜 %s/%s", score.toInt(), count)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks so the handler stops rescheduling itself after the fragment is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null)
    }
}
