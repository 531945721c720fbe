/*
 * Shows a paged guardian ranking for one user: the id passed through newInstance, or the signed-in
 * user when none is given or it matches them. initData fills the header and asks
 * GameStartRequester for page 1, and onRankDataLoaded splits a first page into a top-three podium
 * plus a list of the remaining rows, while later pages are appended to the list. The page field is
 * shared by refresh, load-more and error handling: refresh resets it to 1, load-more raises it
 * before the request, and error lowers it again so the failed page is asked for next time. Tapping
 * an avatar opens that user's room when they have one, else their personal page.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.GuardRankListAdapter
import com.valvavia.sly.android.bean.GuardianBean
import com.valvavia.sly.android.bean.GuardianRankListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentGuardRankBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.splay.android.activity.im.P2PChatActivity
import callback.DebouncedClickListener

class GuardRankFragment : VbBaseFragment<FragmentGuardRankBinding>() {

    /**
     * Holds only the rows after the first three of page 1, plus every row of later pages.
     */
    private val adapter: GuardRankListAdapter by lazy {
        GuardRankListAdapter()
    }
    /**
     * Page last requested, starting at 1; onRankDataLoaded compares it with totalPage to decide
     * whether more pages exist.
     */
    private var page = 1
    /**
     * Read from arguments in initData; null means the signed-in user's ranking, whose header needs
     * no profile request and shows no bottom bar.
     */
    private var targetUserId: String? = null
    /**
     * Stops the pull-to-refresh spinner once a request finishes; ac is passed to the base class
     * unchanged.
     */
    override fun end(ac: Int) {
        super.end(ac)
        binding?.refreshLayout?.finishRefresh()
    }

    /**
     * When a later page fails, page is lowered back so the next load-more asks for the same page
     * again, e.g. page 3 fails, page returns to 2 and the next scroll requests 3; a failed first
     * page only stops the spinner.
     */
    override fun error(throwable: Throwable?, ac: Int) {
        super.error(throwable, ac)
        binding?.refreshLayout?.finishRefresh()
        if (page > 1) {
            --page
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun onActivityCreatedExtra() {
        binding?.refreshLayout?.setOnRefreshListener {
            onRefresh()
        }
        binding?.tvSendMessage?.setOnClickListener {
            onMessageClick(it)
        }
    }

    /**
     * Fixes whether the app bar can be dragged by touch to the value given at construction, the
     * same answer for every touch.
     */
    class DragCallback(val status: Boolean) : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return status
        }
    }

    /**
     * Only avatar taps in list rows navigate; taps on other child views are ignored.
     */
    override fun onViewReady() {
        binding?.rvGuardRank?.adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.avatar) {
                openTargetPage(adapter.getItem(position))
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            onLoadMore()
        }
    }

    override fun initData() {
        targetUserId = arguments?.getString(targetUserIdArg)

        val currentUser = AppUtil.getCurrentUser()
        // Ids are compared as strings, so the signed-in user's uid is turned to text before
        // matching.
        if (targetUserId == null || targetUserId == currentUser?.uid?.toString()) {
            GlideImageLoader.instance
                .displayPlaceholder(
                    requireContext(),
                    currentUser?.avatar,
                    binding?.ivUserAvatar?.getChildView(256) as ImageView?
                )
            binding?.tvUserName?.text = currentUser?.display_name
        } else {
            // The bottom bar with the message button and guard value appears only when viewing
            // someone else's ranking.
            binding?.clBottomBar?.visibility = View.VISIBLE
            // Shows 0 until onRankDataLoaded finds the current user among the rows (set before either
            // request, so a profile answering after the list does not put 0 back).
            binding?.tvGuardValue?.text = String.format("对Ta的守护值：%d", 0)
            UserProfileUtil.getInstance()
                .loadProfile(targetUserId?.toLong() ?: 0L) {
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            requireContext(),
                            it.avatar,
                            binding?.ivUserAvatar?.getChildView(256) as ImageView?
                        )
                    // A saved remark name wins over the profile's display name, which is used when
                    // the remark database is missing or yields null.
                    val remark = RemarkDBManager.getInstance()?.getDisplayName(it.userid, it.displayName)
                        ?: it.displayName
                    binding?.tvUserName?.text = remark
                    binding?.tvGuardValue?.visibility = View.VISIBLE
                    // The 68dp bottom padding keeps the last rows from sitting under the bottom
                    // bar.
                    binding?.rvGuardRank?.updatePadding(bottom = SizeUtils.dp2px(68f))
                }
        }
        // Sent without waiting for the profile, so the two answers may arrive in either order.
        requestRankList()
    }

    private fun requestRankList() {
        // Always asks for whatever page currently holds, so callers set page before calling.
        GameStartRequester.getGuardList(this, targetUserId, page)
    }

    private fun onLoadMore() {
        ++page;
        requestRankList()
    }

    /**
     * A user with a non-empty ddRid is taken into that room with type "2", through enterGameRoom
     * or checkEnterRoom depending on the host activity; a host of neither type does nothing, and a
     * detached fragment returns at once.
     */
    private fun openTargetPage(item: GuardianBean) {
        val activity = this.activity ?: return
        if (TextUtils.isEmpty(item.ddRid)) {
            PersonalPageActivity.start(
                activity,
                item.userId.toString()
            )
        } else {
            if (activity is BaseStartGameActivity) {
                activity.enterGameRoom(
                    "2",
                    item.ddRid
                )
            } else if (activity is BaseActivity) {
                activity.checkEnterRoom(
                    "2",
                    item.ddRid
                )
            }
        }
    }

    /**
     * Does nothing unless the app bar sits in a CoordinatorLayout with an AppBarLayout.Behavior;
     * the default status enables dragging.
     */
    private fun setDragEnabled(appBar: AppBarLayout?, status: Boolean = true) {
        (((appBar?.layoutParams) as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior)?.setDragCallback(
            DragCallback(status)
        )
    }

    companion object {
        private const val targetUserIdArg = "TARGET_UER_ID"
        /**
         * A null id is stored as a null string, which initData treats as the signed-in user.
         */
        fun newInstance(targetUserId: String? = null): GuardRankFragment {
            val fragment = GuardRankFragment()
            fragment.arguments = Bundle().apply {
                putString(targetUserIdArg, targetUserId)
            }
            return fragment
        }
    }

    /**
     * Resetting to 1 makes onRankDataLoaded rebuild the podium and replace the list instead of
     * appending to it.
     */
    private fun onRefresh() {
        page = 1;
        requestRankList()
    }

    fun onRankDataLoaded(item: ResponseItem<GuardianRankListBean>?) {
        // Any page may hold the signed-in user's row; when found its guard total replaces the
        // shown value, otherwise the earlier text stays.
        val myRanking = item?.data?.rows?.firstOrNull {
            val currentUser = AppUtil.getCurrentUser()
            currentUser != null && currentUser.uid == it.userId
        }
        if (myRanking != null) {
            binding?.tvGuardValue?.text =
                String.format(
                    "对Ta的守护值：%s",
                    AppUtil.formatLargeCount(myRanking.guards)
                )

        }
        val entriesCount = item?.data?.rows?.size ?: 0
        // On the first page bindTopThree picks podium slots by each row's ranking, while the list
        // skips the first three positions. With 10 rows, rows 4 to 10 go to the list; with 3 or
        // fewer the list is hidden and the app bar cannot be dragged.
        if (page == 1) {
            bindTopThree(item?.data?.rows)
            if (entriesCount > 3) {
                setDragEnabled(binding?.appBarLayout)
                adapter.setList(item?.data?.rows?.subList(3, entriesCount))
                binding?.rvGuardRank?.visibility = View.VISIBLE
            } else {
                setDragEnabled(binding?.appBarLayout, false)
                binding?.rvGuardRank?.visibility = View.GONE
            }
        } else {
            item?.data?.rows?.let {
                adapter.addData(it)
            }
        }

        // This local page shadows the field and holds the server's total page count. Loading ends
        // only when the current page equals it, e.g. totalPage 4 after page 4 calls
        // loadMoreEnd(true); a missing total gives 0, which never matches a page, so
        // loadMoreComplete is called instead.
        val page = item?.data?.totalPage ?: 0
        if (page == this.page) {
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * The listener is set for every user, but only a known target id opens a chat.
     */
    private fun onMessageClick(it: View) {
        if (targetUserId != null) {
            P2PChatActivity.startWithUserId(requireActivity(), targetUserId!!)
        }
    }

    /**
     * Each podium slot is filled from the row whose ranking is 1, 2 or 3, and rows with other
     * rankings are skipped; the podium block shows as soon as the list has any row.
     */
    private fun bindTopThree(list: MutableList<GuardianBean>?) {
        binding?.llTopThree?.isVisible = (list?.size ?: 0) > 0

        list?.forEach {
            if (it.ranking == 1) {
                binding?.llRankFirst?.visibility = View.VISIBLE
                activity?.let { hostActivity ->
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            hostActivity,
                            it.userProfile?.avatar,
                            binding?.avatarFirst?.getChildView(256) as ImageView?,
                            R.drawable.place_holder_avatar
                        )
                }
                binding?.avatarFirst?.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        openTargetPage(it)
                    }
                })
                val remark = RemarkDBManager.getInstance()
                    ?.getDisplayName(it.userId, it.userProfile?.displayName)
                binding?.tvNameFirst?.text = remark
                binding?.dtRankValueFirst?.text = AppUtil.formatLargeCount(it.guards)
                // A guard total of zero hides the value instead of showing it.
                binding?.dtRankValueFirst?.isVisible = it.guards > 0
                AppUtil.updateLottieVisibility(
                    binding?.lottieAvatarFirst,
                    binding?.lottieLiveFirst,
                    binding?.liveTagFirst,
                    it.ddRid
                )
            }
            // The second slot follows the same steps as the first, with its own views.
            if (it.ranking == 2) {
                binding?.llRankSecond?.visibility = View.VISIBLE
                activity?.let { hostActivity ->
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            hostActivity,
                            it.userProfile?.avatar,
                            binding?.avatarSecond?.getChildView(256) as ImageView?,
                            R.drawable.place_holder_avatar
                        )
                }
                binding?.avatarSecond?.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        openTargetPage(it)
                    }
                })
                val remark = RemarkDBManager.getInstance()
                    ?.getDisplayName(it.userId, it.userProfile?.displayName)
                binding?.tvNameSecond?.text = remark
                binding?.dtRankValueSecond?.text = AppUtil.formatLargeCount(it.guards)
                binding?.dtRankValueSecond?.isVisible = it.guards > 0
                AppUtil.updateLottieVisibility(
                    binding?.lottieAvatarSecond,
                    binding?.lottieLiveSecond,
                    binding?.liveTagSecond,
                    it.ddRid
                )
            }
            // The third slot follows the same steps as the first, with its own views.
            if (it.ranking == 3) {
                binding?.llRankThird?.visibility = View.VISIBLE
                activity?.let { hostActivity ->
                    GlideImageLoader.instance
                        .displayPlaceholder(
                            hostActivity,
                            it.userProfile?.avatar,
                            binding?.avatarThird?.getChildView(256) as ImageView?,
                            R.drawable.place_holder_avatar
                        )
                }
                binding?.avatarThird?.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        openTargetPage(it)
                    }
                })
                val remark = RemarkDBManager.getInstance()
                    ?.getDisplayName(it.userId, it.userProfile?.displayName)
                binding?.tvNameThird?.text = remark
                binding?.dtRankValueThird?.text = AppUtil.formatLargeCount(it.guards)
                binding?.dtRankValueThird?.isVisible = it.guards > 0
                // The live animations and tag depend on ddRid, the same field that decides room
                // entry when the avatar is tapped.
                AppUtil.updateLottieVisibility(
                    binding?.lottieAvatarThird,
                    binding?.lottieLiveThird,
                    binding?.liveTagThird,
                    it.ddRid
                )
            }
        }
    }

    /**
     * The binding is nullable in this class, which is why every view access goes through safe
     * calls.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = FragmentGuardRankBinding.inflate(inflater, container, attachToParent)
}
