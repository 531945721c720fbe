/*
 * Shows the user's own fans group in a header and a paged list of the groups they joined, and
 * starts actions on them through HttpUtil calls that are passed this fragment. requestData fetches
 * the page given by pageIndex and pageSize. updateData fills the header and replaces the list for
 * page 1, or appends rows for later pages. Tapping a row's action button stores selectedPosition
 * and checks the live reminder; showActionMenu then offers options, and the chosen label is routed
 * to handleOption. Successful badge and group changes reset pageIndex to 1 and reload.
 */
package com.valvavia.sly.android.fragment

import com.valvavia.sly.android.util.StringUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import callback.ClickListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.bean.FanTeamInfoBean
import com.valvavia.sly.android.bean.fans.FansTeamManageBean
import com.valvavia.sly.android.bean.fans.JoinedFansGroup
import com.valvavia.sly.android.bean.fans.MyFansGroup
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentFansManageBinding
import com.valvavia.sly.android.dialog.CommonInputPopup
import com.valvavia.sly.android.dialog.CommonPopupCenter
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils

class FansManageFragment : VbBaseFragment<FragmentFansManageBinding>() {

    /**
     * Maps view ids to the views that findViewCached finds; it is filled lazily and cleared in
     * onDestroyView, so no view from an old hierarchy is returned.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun findViewCached(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // When there is no view or the id is not found, null is returned and nothing is
            // cached, so a later call searches again.
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attached: Boolean
    ): FragmentFansManageBinding {
        return FragmentFansManageBinding.inflate(inflater, container, attached)
    }

    companion object {
        fun newInstance(bundle: Bundle? = null): FansManageFragment {
            val args = bundle
            val fragment = FansManageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        requestData()
    }

    /**
     * pageIndex starts at 1; refresh and the success callbacks reset it to 1, and updateData uses
     * it to choose between replacing and appending rows.
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 10

    /**
     * Created on first access, in onViewReady; clicks are delivered only for the avatar and the
     * action button of each row.
     */
    private val adapter by lazy {
        FansGroupAdapter().apply {
            setHasStableIds(true)
            addChildClickViewIds(R.id.fans_group_room_icon, R.id.fans_group_action)
            // A position with no row, such as a stale one, ends the handler without action.
            setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItemOrNull(position) as? JoinedFansGroup.Row ?: return@setOnItemChildClickListener
                when (view.id) {
                    R.id.fans_group_room_icon -> {
                        // A live room (non-empty ddRid) is entered through BaseActivity when the
                        // host is one; otherwise the owner's personal page opens.
                        if (!TextUtils.isEmpty(item.ddRid)) {
                            (activity as? BaseActivity)?.checkEnterRoom("2", item.ddRid)
                        } else {
                            PersonalPageActivity.start(
                                requireActivity(),
                                item.ownerId.toString()
                            )
                        }
                    }

                    R.id.fans_group_action -> {
                        // Stored before the reminder check because showActionMenu later reads the
                        // row and anchor view from this position.
                        selectedPosition = position

                        //接口返回是1 代表已经开启开播提醒，则按钮为关闭开播提醒，接口返回是0，代表没有开启开播提醒， 按钮为开启开播提醒
                        //setLiveRemind：0 关闭开播提醒， 1 开启开播提醒
                        HttpUtil.checkLiveRemind(this@FansManageFragment, item.ownerId)
                    }
                }
            }
        }
    }

    /**
     * Holds the most recent badge-edit popup; submitFansCard and validateNickname read its
     * messagetext.
     */
    private var inputPopup: CommonInputPopup? = null

    /**
     * On success this updates the cached group, the badge text and the review notice. On failure
     * it shows the server message only when that message is non-empty, so a null response stays
     * silent.
     */
    fun onFansCardUpdated(rootJson: ResponseItem<FanTeamInfoBean>?, fansCard: String? = null) {
        if (rootJson != null && rootJson.isSuccess) {
            (currentGroup)?.fansCard = fansCard
            binding?.fansGroupBadge?.text = fansCard
            if (rootJson.data?.isReviewing == 1) {
                binding?.fanNamePlateReview?.visibility = View.VISIBLE
            } else {
                binding?.fanNamePlateReview?.visibility = View.GONE
            }
        } else if (!TextUtils.isEmpty(rootJson?.message)) {
            GameToast.showUnusualToast(rootJson?.message)
        }

    }


    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // Going back to page 1 makes updateData replace the header and list rather than append.
        binding?.refreshLayout?.setOnRefreshListener {
            pageIndex = 1
            requestData()
        }

        binding?.fansGroupCount?.setOnClickListener {
            // 打开我的粉丝团成员页
            CommonActivity.start(
                requireActivity(),
                "FansGroupMember",
                Bundle().apply {
                    putString("title", "我的粉丝团成员")
                    putBoolean("isMySelf", true)
                    putBoolean("isManage", true)
                    // ownerId is added only after a page-1 response has set currentGroup.
                    currentGroup?.apply {
                        putLong("ownerId", this.ownerId)
                    }
                }
            )
        }

        binding?.fansGroupEdit?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // 弹出修改粉丝团徽章的输入框
                showEditCardPopup()

            }
        })
    }

    /**
     * 提交粉丝徽章输入
     */
    fun submitFansCard() {
        // Nothing is sent when the popup or its text is null.
        inputPopup?.messagetext?.let {
            HttpUtil.updateFansCard(this, it, 0)
        }
    }

    private fun showEditCardPopup() {
        // A new popup replaces the previous reference each time and is prefilled with the current
        // fansCard, which is null before the first page loads.
        inputPopup = CommonInputPopup(
            requireActivity(),
            "修改粉丝团徽章",
            currentGroup?.fansCard, true,
            "粉丝徽章每7天可修改1次"
        )
        inputPopup?.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                when (v?.id) {
                    R.id.ok_tv -> {
                        //判断NickName是否合法
                        if (validateNickname()) {
                            // shouldDismiss is true only when validation passes, and it is set
                            // before submitFansCard runs.
                            inputPopup?.shouldDismiss = true
                            submitFansCard()
                        } else {
                            inputPopup?.shouldDismiss = false
                        }
                    }
                }
            }

        })
        // Back presses and outside taps are disabled, so only the popup's own buttons end it.
        XPopup.Builder(requireActivity())
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(inputPopup)
            .show()
    }

    /**
     * Fails with a toast when the text is blank after trimming, or when StringUtil.filterText
     * would change it; for example, "   " trims to empty and is rejected.
     */
    private fun validateNickname(): Boolean {
        val nickName = inputPopup?.messagetext
        return when {
            nickName?.trim().isNullOrEmpty() -> {
                GameToast.showUnusualToast("请输入昵称")
                false
            }

            !TextUtils.equals(nickName, StringUtil.filterText(nickName)) -> {
                GameToast.showUnusualToast("昵称包含无效字符")
                false
            }

            else -> true
        }
    }

    /**
     * Set from the page-1 response's myFansGroup and null until then; the click handlers allow for
     * null.
     */
    private var currentGroup: MyFansGroup? = null

    override fun end(what: Int) {
        super.end(what)
        binding?.refreshLayout?.finishRefresh()
    }

    override fun requestData(what: Int) {
        super.requestData(what)
        // Uses the current pageIndex, so callers set it before calling.
        HttpUtil.getFansTeamManage(this, pageIndex, pageSize)
    }

    override fun <T> updateData(result: ResponseItem<T>?, what: Int) {
        super.updateData(result, what)
        // A missing or differently typed result leaves data null; page 1 then passes null to
        // setList and shows the empty state, because count becomes 0.
        val data = (result?.data as? FansTeamManageBean)
        if (pageIndex == 1) {
            data?.myFansGroup?.apply {
                // Cached for the edit popup, the badge callback and the member-page bundle.
                this@FansManageFragment.currentGroup = this@apply
                (binding?.avatar?.getChildView(256) as ImageView?)?.let {
                    context?.let { itt ->
                        GlideImageLoader.instance.displayPlaceholder(
                            itt,
                            this@apply.avatar,
                            it, R.drawable.place_holder_avatar
                        )
                    }
                }
                binding?.fansGroupCount?.text = "团成员：" + AppUtil.formatLargeCount(this@apply.fansCnt) + " 人"
                binding?.fansGroupBadge?.text = this@apply.fansCard
                binding?.fanNamePlateReview?.visibility =
                    when (this@apply.isReviewing == 1) {
                        true -> {
                            View.VISIBLE
                        }

                        else -> {
                            View.GONE
                        }
                    }

                binding?.mineFansGroup?.text = data?.joinedFansGroup?.totalRows.toString() + ""
            }
            data?.myFansGroup?.run {
                // hasFansGroup equal to 1 shows the edit button, the text1 label and the badge;
                // any other value hides all three.
                if (hasFansGroup == 1) {
                    binding?.fansGroupEdit?.visibility = View.VISIBLE
                    binding?.root?.findViewById<View>(android.R.id.text1)?.visibility = View.VISIBLE
                    binding?.fansGroupBadge?.visibility = View.VISIBLE
                } else {
                    binding?.fansGroupEdit?.visibility = View.GONE
                    binding?.root?.findViewById<View>(android.R.id.text1)?.visibility = View.GONE
                    binding?.fansGroupBadge?.visibility = View.GONE
                }
            }
            // The empty check below uses totalRows, not the size of the rows list.
            adapter.setList(data?.joinedFansGroup?.rows)
            val count = data?.joinedFansGroup?.totalRows ?: 0
            // The list is shown by default and swapped for the empty view below when count is 0 or
            // less.
            binding?.mineFansGroupList?.visibility = View.VISIBLE
            binding?.empty?.root?.visibility = View.GONE
            if (count <= 0) {
                binding?.mineFansGroupList?.visibility = View.GONE
                binding?.empty?.root?.apply {
                    visibility = View.VISIBLE
                    findViewById<View>(R.id.empty_view_btn)?.setOnClickListener {
                        MainActivity.start(requireActivity(), toHome = true, extras = null)
                    }
                    // Uses the same first ratio and minEdge as FansGroupAdapter.resizeItemView,
                    // with a different second ratio.
                    ViewUtils.setSizeByDoubleRatio(this, 0.87777776f, ViewUtils.minEdge, 0.71202534f)
                }
            } else if (count > pageSize) {
                // Load-more is wired only when there are more rows than one page holds. For
                // example, with 25 rows and pageSize 10, pages 2 and 3 are requested, and then
                // 3*10 = 30 >= 25 ends loading.
                adapter.loadMoreModule.setOnLoadMoreListener {
                    // The check reads totalRows from the page-1 response captured when this
                    // listener was set.
                    if (pageIndex * pageSize >= data?.joinedFansGroup?.totalRows ?: 0) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    } else {
                        // Incrementing first makes the next updateData take the append branch.
                        pageIndex += 1
                        requestData()
                    }
                }
            }
        } else {
            // Later pages append their rows; loadMoreComplete runs even when rows is null.
            data?.joinedFansGroup?.rows?.let { adapter.addData(it) }
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "FansManage"
        binding?.mineFansGroupList?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Gives 10dp of spacing on every side of each row, with bottom spacing only on the
            // last one.
            addItemDecoration(UniformSpacingDecoration(this, SizeUtils.dp2px(10f)))
            adapter = this@FansManageFragment.adapter
        }
    }

    fun onWearBadgeResult(result: ResponseItem<JsonObject>?, wear: Int) {
        if (result != null && result.isSuccess) {
            // wear 1 reports that the badge was put on, and any other value reports removal;
            // either way the first page is reloaded.
            GameToast.showPlainToast(if (wear == 1) "佩戴徽章成功" else "已取消佩戴")
            pageIndex = 1
            requestData()
        }
    }

    fun onFansGroupChanged(result: ResponseItem<JsonObject>?, what: Int) {
        if (result != null && result.isSuccess) {
            pageIndex = 1
            requestData()
        }
    }

    /**
     * Dispatches on the exact menu label built in showActionMenu, so these strings must match
     * those. The remind labels come from string resources and match nothing when there is no
     * context.
     */
    fun handleOption(opt: String, data: Bundle?) {
        if (opt == "佩戴徽章") {
            data?.let {
                HttpUtil.wearFansCard(this, it.getLong("ownerId"), 1, 1)
            }
        }
        // 取消佩戴
        else if (opt == "取消佩戴") {
            data?.let {
                HttpUtil.wearFansCard(this, it.getLong("ownerId"), 0, 0)
            }
        }
        // 查看团成员
        else if (opt == "查看团成员") {
            // The bundle from showActionMenu already carries ownerId, title and isManage for the
            // member page.
            CommonActivity.start(requireActivity(), "FansGroupMember", data)
        }
        // 退出粉丝团
        else if (opt == "退出粉丝团") {
            // Quitting needs confirmation: ConfirmQuitListener sends the quit request only for the
            // ok button.
            val popup = CommonPopupCenter(
                requireActivity(),
                "退出粉丝团",
                "退出粉丝团后，你在团内的亲密值会被清空，是否确定退出粉丝团？",
                "取消",
                "立即退出"
            )
            popup.setOnMyClickListener(ConfirmQuitListener(data, this))
            XPopup.Builder(requireActivity())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(popup)
                .show()
        } else if (opt == getContext()?.getString(R.string.str_close_remind)) {
            data?.let { HttpUtil.setLiveRemind(this, it.getLong("ownerId"), 0) }
        } else if (opt == getContext()?.getString(R.string.str_open_remind)) {
            data?.let { HttpUtil.setLiveRemind(this, it.getLong("ownerId"), 1) }
        }
    }

    /**
     * Row index of the last action-button tap; the adapter's click handler sets it before the
     * reminder check.
     */
    private var selectedPosition: Int = 0
    fun showActionMenu(isOpenedRemind: Boolean) {
        //取到点击的组件
        val view = adapter.getViewByPosition(selectedPosition, R.id.fans_group_action) ?: return
        val data = adapter.getItem(selectedPosition)

        var remindText: String? = null
        // An enabled reminder offers the close label, and a disabled one offers the open label.
        if (isOpenedRemind) {
            remindText = getContext()?.getString(R.string.str_close_remind)
        } else {
            remindText = getContext()?.getString(R.string.str_open_remind)
        }
        // Anchored to the tapped action view, shifted 40dp right and 12dp up, and destroyed when
        // dismissed.
        val popup = XPopup.Builder(requireActivity())
            .hasShadowBg(false)
            .isDestroyOnDismiss(true)
            .atView(view)
            .offsetX(SizeUtils.dp2px(40f))
            .offsetY(-SizeUtils.dp2px(12f))
            .asAttachList(
                arrayOf(
                    if (data.isWear == 1) "取消佩戴" else "佩戴徽章",
                    remindText,
                    "查看团成员",
                    "退出粉丝团"
                ),
                null,
                { position, text ->
                    val bundle = Bundle().apply {
                        // The bundle is built from the row captured when the menu opened; it is
                        // not reread at selection time.
                        putLong("ownerId", data.ownerId)
                        putString("title", data.desc)
                        putBoolean("isManage", true)
                    }
                    handleOption(text, bundle)
                },
                R.layout.attach_room_list_view,
                R.layout.attach_room_list_item_view
            )
        popup.show()
    }



}
