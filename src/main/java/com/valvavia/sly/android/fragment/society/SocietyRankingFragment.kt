package com.valvavia.sly.android.fragment.society

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.TagAdapter
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.SocietyRanking
import com.valvavia.sly.android.bean.society.SocietyRankingBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.fragment.BaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.VerticalRecyclerView
import com.valvavia.sly.android.view.widget.DrawableText
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SocietyRankingFragment : BaseFragment() {

    companion object {
        const val TAG = "SocietyRanking"
        const val ARG_KEY = "key"
        const val TYPE_LOCAL = ""
        const val TYPE_GLOBAL = ""

        fun newInstance(key: String): SocietyRankingFragment {
            val fragment = SocietyRankingFragment()
            val args = Bundle()
            args.putString(ARG_KEY, key)
            fragment.arguments = args
            return fragment
        }
    }

    private var rankingKey: String? = null
    private var rankingBean: SocietyRankingBean? = null
    var isRequesting = false

    /** Ticks the remaining time of the current ranking period once per second */
    private val mQueryHandler by lazy {
        object : Handler() {

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (2 == msg.what) {
                    val currentTime = msg.obj as? Long
                    if (currentTime != null) {
                        val rankLeftTime = findCachedView<DrawableText>(R.id.society_rank_left_time)
                        rankLeftTime?.let {
                            val subTypeEndTime = AppUtil
                                .getSubTypeEndTime(currentTime, if (TextUtils.equals(TYPE_LOCAL, rankingKey)) 1 else 2)
                            val remainTime = Math.max(0L, subTypeEndTime)
                            it.text = AppUtil.formatLeftTime(remainTime)
                        }

                        val newMsg = obtainMessage(2)
                        newMsg.obj = currentTime + 1
                        this.sendMessageDelayed(newMsg, 1000)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_society_ranking
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mQueryHandler.removeCallbacksAndMessages(null)
        clearViewCache()
    }

    override fun onActivityCreatedExtra() {
        findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            onRefresh(it)
        }
        findCachedView<ConstraintLayout>(R.id.society_ranking_container)?.setOnClickListener {
            onContainerClick(it)
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        requestData(1)
    }

    override fun requestData(requestCode: Int) {
        when (rankingKey) {
            TYPE_LOCAL -> HttpUtil.getSocietyRanking(this, "1", requestCode)
            TYPE_GLOBAL -> HttpUtil.getSocietyRanking(this, "2", requestCode)
            else -> Log.e(TAG, "error on $rankingKey, requestCode=$requestCode")
        }
    }

    override fun end(requestCode: Int) {
        super.end(requestCode)
        findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
    }

    override fun initData() {
        findCachedView<VerticalRecyclerView>(R.id.society_list)?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        rankingKey = arguments?.getString(ARG_KEY)
        findCachedView<TextView>(R.id.society_rank_title)?.text = "本${if (TextUtils.equals(TYPE_LOCAL, rankingKey)) "" else ""}"
        requestData()
    }

    override fun <T> updateData(item: ResponseItem<T>?, requestCode: Int) {
        super.updateData(item, requestCode)

        this.rankingBean = item?.data as? SocietyRankingBean
        findCachedView<VerticalRecyclerView>(R.id.society_list)?.let { societyList ->
            val rankingAdapter = object : StBaseAdapter<SocietyRanking, BaseViewHolder>(
                R.layout.item_view_society_ranking,
                rankingBean?.societyRankingList
            ) {

                override fun convert(holder: BaseViewHolder, item: SocietyRanking) {
                    val adapter = this
                    val index = adapter.data.indexOf(item)
                    val itemView = holder.itemView
                    when {
                        index == 0 -> itemView.setBackgroundResource(R.mipmap.room_rank_user_item_no1)
                        index == 1 -> itemView.setBackgroundResource(R.mipmap.room_rank_user_item_no2)
                        index == 2 -> itemView.setBackgroundResource(R.mipmap.room_rank_user_item_no3)
                        else -> {
                            itemView.setBackgroundColor(Color.TRANSPARENT)
                        }
                    }
                    holder.getViewOrNull<DrawableText>(R.id.society_ranking)?.let {
                        it.text = "${index + 1}"
                        it.setBackgroundResource(0)
                        it.setTextColor(Color.parseColor(when {
                            index == 0 -> ""
                            index == 1 -> ""
                            index == 2 -> ""
                            else -> ""
                        }))
                    }

                    val imageLoader = GlideImageLoader.instance
                    imageLoader.displayPlaceholder(
                        context, item.showAvatar, holder.getViewOrNull<ImageView>(R.id.society_ic)
                    )
                    holder.getViewOrNull<View>(R.id.user_society)?.run {
                        val level = item.level
                        visibility = View.VISIBLE
                        findViewById<TextView>(R.id.user_society_nameplate)?.let {
                            it.visibility = if (TextUtils.isEmpty(item.nameplate)) View.GONE else View.VISIBLE
                            val colorString = it.resources.getStringArray(R.array.ic_society_level_shadow_color)
                                .getOrNull(level)
                            val size = colorString?.let { cs -> try { Color.parseColor(cs) } catch (e: Exception) { null } }
                            size?.let { color -> it.setShadowLayer(1f, 0f, 0.5f, color) } ?: it.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                            it.text = item.nameplate
                            it.background?.level = level
                        }
                        findViewById<ImageView>(R.id.user_society_level)?.let {
                            it.setImageLevel(level)
                            it.visibility = if (level >= 0) View.VISIBLE else View.GONE
                        }
                    }
                    holder.getViewOrNull<TextView>(R.id.society_name)?.run {
                        text = item.name
                        maxEms = if (holder.getViewOrNull<View>(R.id.user_society_nameplate)?.visibility == View.VISIBLE) 7 else 10
                    }
                    holder.getViewOrNull<TextView>(R.id.society_member)?.run {
                        text = getString(R.string.society_member_count, item.memberCount, item.memberLimit)
                    }
                    val showName = RemarkDBManager.getInstance()?.getDisplayName(
                        item.userProfile?.id, item.userProfile?.displayName
                    )
                    holder.getViewOrNull<TextView>(R.id.society_header)?.run {
                        text = getString(R.string.society_header, showName)
                    }
                    holder.getViewOrNull<TextView>(R.id.society_intro)?.run {
                        text = "${if (TextUtils.equals(TYPE_LOCAL, rankingKey)) "" else ""}${item.activeVal ?: 0}"
                    }
                    holder.getViewOrNull<View>(android.R.id.text1)?.visibility = if (item.categories.isNullOrEmpty()) View.GONE else View.VISIBLE
                    holder.getViewOrNull<RecyclerView>(R.id.society_play_tag)?.apply {
                        setHasFixedSize(true)
                        layoutManager = object : FlexboxLayoutManager(context) {

                            init {
                                flexDirection = FlexDirection.ROW
                                flexWrap = FlexWrap.WRAP
                            }
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                        val itemCount = item.categories?.size ?: 0

                        var subStart = 0
                        var subEnd = itemCount
                        run loop@{
                            item.categories?.forEachIndexed { index, it ->
                                subStart += Math.min(5, it.length)
                                if (subStart >= 16) {
                                    subEnd = index
                                    return@loop
                                }
                            }
                        }
                        val categories = item.categories?.run {
                            val subEnd2 = if ((subEnd >= 4 && subStart > 12) || (subEnd >= 3 && subStart >= 16)) {
                                subEnd - 1
                            } else {
                                subEnd
                            }
                            take(Math.min(5, subEnd2))
                        }?.toList()
                        val tagAdapter = TagAdapter(R.layout.item_view_society_play_tag, categories, R.drawable.shape_society_play_tag, Color.parseColor(""))
                        if (tagAdapter.data.size < (item.categories?.size ?: 0)) {
                            tagAdapter.setFooterView(TextView(this.context).apply {
                                minWidth = SizeUtils.dp2px(16f)
                                text = "  ..."
                                setTextColor(resources.getColor(R.color.color_888888))
                            })
                        }
                        this.adapter = tagAdapter
                    }
                }
            }
            rankingAdapter.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {

                override fun onDebouncedItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {

                    activity?.let {
                        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            (it as? BaseActivity)?.oneLoginRequestToken()
                        } else if (!isRequesting) {
                            CacheMemoryStaticUtils.put("ranking_societyNo", rankingAdapter.data[position].societyNo)
                            isRequesting = true
                            HttpUtil.getMySocietyInfo(this@SocietyRankingFragment)
                        }
                    }
                }
            })
            (activity as? BaseActivity)?.getEmptyView(R.mipmap.empty_icon, "")?.let {
                rankingAdapter.setEmptyView(it)
            }
            val bottomHold = Space(context).apply {
                minimumHeight = SizeUtils.dp2px(84f)
            }
            rankingAdapter.addFooterView(bottomHold)
            societyList.adapter = rankingAdapter
        }

        updateMySocietyRanking(rankingBean?.mySocietyRanking)
        mQueryHandler.removeMessages(2)
        mQueryHandler.obtainMessage(2).apply {
            obj = rankingBean?.currentTime ?: 0L
            mQueryHandler.sendMessage(this)
        }
    }

    private fun onContainerClick(view: View) {
        rankingBean?.mySocietyRanking?.societyNo?.let {
            if (!TextUtils.isEmpty(it)) {
                SocietyMainActivity.start(activity as BaseActivity, it)
            }
        }
    }

    /** 修改我的宗门排名情况 */
    fun updateMySocietyRanking(mySocietyRanking: SocietyRanking?) {
        if (mySocietyRanking == null || TextUtils.isEmpty(mySocietyRanking.societyNo)) {
            findCachedView<ConstraintLayout>(R.id.society_ranking_container)?.visibility = View.GONE
            return
        }

        findCachedView<ConstraintLayout>(R.id.society_ranking_container)?.let {
            it.visibility = View.VISIBLE
            val ranking = mySocietyRanking.sort ?: -1
            findCachedView<DrawableText>(R.id.society_ranking_sort)?.run {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                text = if (ranking in 1..50) {
                    "$ranking"
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    ""
                }
            }
            GlideImageLoader.instance.displayPlaceholder(it.context, mySocietyRanking.showAvatar, findCachedView<RoundedImageView>(R.id.society_ic))
            it.findViewById<ViewGroup>(R.id.user_society)?.run {
                val level = mySocietyRanking.level
                visibility = View.VISIBLE
                findViewById<TextView>(R.id.user_society_nameplate)?.let { nameplateText ->
                    nameplateText.visibility = if (TextUtils.isEmpty(mySocietyRanking.nameplate)) View.GONE else View.VISIBLE
                    val colorString = nameplateText.resources.getStringArray(R.array.ic_society_level_shadow_color)
                        .getOrNull(level)
                    val size = colorString?.let { cs -> try { Color.parseColor(cs) } catch (e: Exception) { null } }
                    size?.let { color -> nameplateText.setShadowLayer(1f, 0f, 0.5f, color) }
                    nameplateText.text = mySocietyRanking.nameplate
                    nameplateText.background?.level = level
                }
                findViewById<ImageView>(R.id.user_society_level)?.let { levelIc ->
                    levelIc.setImageLevel(level)
                    levelIc.visibility = if (level >= 0) View.VISIBLE else View.GONE
                }
            }
            findCachedView<TextView>(R.id.society_name)?.run {
                text = mySocietyRanking.name
                maxEms = if (TextUtils.isEmpty(mySocietyRanking.nameplate)) 10 else 6
            }
            findCachedView<DrawableText>(R.id.society_member)!!.run {
                text = getString(R.string.society_member_count, mySocietyRanking.memberCount, mySocietyRanking.memberLimit)
            }
            findCachedView<TextView>(R.id.society_header)!!.run {
                text = getString(R.string.society_header, mySocietyRanking.userProfile?.displayName)
            }
            findCachedView<TextView>(R.id.society_intro)!!.let { textView ->
                textView.text = "${if (TextUtils.equals(TYPE_LOCAL, rankingKey)) "" else ""}${mySocietyRanking.activeVal ?: 0}"
            }
            it.findViewById<View>(android.R.id.text1)?.visibility = if (mySocietyRanking.categories.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.findViewById<RecyclerView>(R.id.society_play_tag)?.apply {
                setHasFixedSize(true)
                layoutManager = object : FlexboxLayoutManager(context) {

                    init {
                        flexDirection = FlexDirection.ROW
                        flexWrap = FlexWrap.WRAP
                    }
                    override fun canScrollVertically(): Boolean {
                        return false
                    }

                }
                val itemCount = mySocietyRanking.categories?.size ?: 0

                var subStart = 0
                var subEnd = itemCount
                run loop@{
                    mySocietyRanking.categories?.forEachIndexed { index, it ->
                        subStart += Math.min(5, it.length)
                        if (subStart > 8) {
                            subEnd = index
                            return@loop
                        }
                    }
                }
                val categories = mySocietyRanking.categories?.run {
                    val subEnd2 = when {
                        subEnd >= 4 -> {
                            subEnd - 1
                        }
                        subEnd >= 3 && subStart > 12 -> {
                            subEnd - 1
                        }
                        else -> {
                            subEnd
                        }
                    }
                    take(Math.min(5, subEnd2))
                }?.toList()
                val adapter = TagAdapter(R.layout.item_view_society_play_tag, categories, R.drawable.shape_society_play_tag, Color.parseColor(""))
                if (adapter.data.size < (mySocietyRanking.categories?.size ?: 0)) {
                    adapter.setFooterView(TextView(this.context).apply {
                        minWidth = SizeUtils.dp2px(16f)
                        text = "  ..."
                        setTextColor(resources.getColor(R.color.color_888888))
                    })
                }
                this.adapter = adapter
            }
        }
    }

    fun onMySocietyLoaded(item: ResponseItem<MySocietyBean>?, requestCode: Int = 0) {
        isRequesting = false
        val societyNo = CacheMemoryStaticUtils.get("ranking_societyNo") as String?
        val mineSocietyNo = item?.data?.societyInfoResult?.society?.societyNo
        if (!mineSocietyNo.isNullOrEmpty() && TextUtils.equals(mineSocietyNo, societyNo)) {
            SocietyMainActivity.start(activity as BaseActivity, mineSocietyNo)
        } else {
            (activity as? BaseActivity)?.let {
                SocietyDetailActivity.start(it, societyNo)
            }
            CacheMemoryStaticUtils.remove("ranking_societyNo")
        }
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return (activity as? BaseActivity)?.isLoadingEnable(requestId) ?: false
    }

    private val viewCache = mutableMapOf<Int, View?>()
    override fun clearViewCache() {
        viewCache.clear()
    }

    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null && this.view != null) {
            view = this.view?.findViewById<T>(id)
            viewCache[id] = view
        }
        return if (view != null) view as T? else null
    }

}
