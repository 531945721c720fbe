/*
 * Hosts the society square screen: a pager of SocietySquareFragment tabs built from game tags, a
 * sort popup, and buttons for ranking, recruiting, search and creating or opening the user's own
 * society. initData and requestData start HttpUtil requests with this activity. The public methods
 * setupTabs, updateSocietyButton and updateGrowthLevel take the ResponseItem results and fill the
 * shared state. That state is mySocietyBean, growthLevel and sortType, and the click handlers only
 * read it. Until those results have arrived, the action button treats the user as having no
 * society and uses growth level 0.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.search.SimpleSearchActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.GameTagBean
import com.valvavia.sly.android.bean.dssp.DsspSociety
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.databinding.ActivitySocietySquareBinding
import com.valvavia.sly.android.event.LoginSuccessEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.fragment.society.SocietySquareFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.StringUtil
import callback.DebouncedClickListener

/**
 * 社团广场
 */
class SocietySquareActivity : VbBaseActivity<ActivitySocietySquareBinding>() {
    /**
     * Stays null until updateSocietyButton runs. An empty society number in it sends the action
     * button to creation. onResume also refreshes only once this is non-null.
     */
    var mySocietyBean: MySocietyBean? = null
    /**
     * Defaults to 0 until updateGrowthLevel stores a value, and is handed to
     * jumpToSocietyCreation.
     */
    var growthLevel: Int = 0

    companion object {
        fun start(activity: Activity) {
            Intent(activity, SocietySquareActivity::class.java).apply {
                activity.startActivity(this)
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup
    ): ActivitySocietySquareBinding {
        // Passing true attaches the inflated layout to the given container at once.
        return ActivitySocietySquareBinding.inflate(inflater, container, true)
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.transparent, 0, true, false, false, false)
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.backButton?.setOnClickListener {
            onBackPressed()
        }
        viewBinding?.rankButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                SocietyRankingActivity.start(this@SocietySquareActivity)

                // 统计
                EventReporter.trackClickEvent(
                    this@SocietySquareActivity,
                    v,
                    "pto_square",
                    "click",
                    "社团排行",
                    null
                )
            }
        })
        viewBinding?.actionText?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // TextUtils.isEmpty treats null as empty, so a missing bean, society or number all
                // take the creation branch.
                val societyNo = mySocietyBean?.societyInfoResult?.society?.societyNo
                if (TextUtils.isEmpty(societyNo)) {
                    jumpToSocietyCreation(growthLevel)

                    EventReporter.trackClickEvent(
                        this@SocietySquareActivity,
                        v,
                        "pto_square",
                        "click",
                        "创建社团",
                        null
                    )
                } else {
                    SocietyMainActivity.start(this@SocietySquareActivity, societyNo)

                    val dsspSociety = DsspSociety()
                    // The number is non-empty in this branch, so it is copied into the event
                    // object whose JSON is sent as the click parameters.
                    mySocietyBean?.societyInfoResult?.society?.societyNo?.let { dsspSociety.society_no = it }
                    val paramsJson = GsonUtils.toJson(dsspSociety)
                    EventReporter.trackClickEvent(
                        this@SocietySquareActivity,
                        v,
                        "pto_square",
                        "click",
                        "我的社团",
                        paramsJson
                    )
                }
            }
        })

        viewBinding?.activityIcon?.setOnClickListener {
            jumpTo(1004)
        }
        viewBinding?.recruitButton?.setOnClickListener {
            SocietyRecruitActivity.start(this)
        }

        viewBinding?.toolbarContainer?.setOnClickListener {
            SimpleSearchActivity.start(this, "society")
        }

        applySortEvent()
    }

    private fun applySortEvent() {
        viewBinding?.sortButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Anchors the popup to the clicked sort button, shifted 28dp left and 12dp up.
                val builder = XPopup.Builder(this@SocietySquareActivity).apply {
                    this.hasShadowBg(false)
                        .isLightStatusBar(true)
                        .atView(v)
                        .offsetX(-SizeUtils.dp2px(28f))
                        .offsetY(-SizeUtils.dp2px(12f))
                }

                // Lists mSortTypes, and the chosen row's text, not its index, goes to
                // applySortType.
                val popupWindow =
                    builder.asAttachList(
                        mSortTypes,
                        null,
                        { _, text ->
                            applySortType(text)
                        },
                        R.layout.attach_square_list_view,
                        R.layout.attach_square_list_item_view
                    ).show()

                // Highlight the currently selected sort type in the popup list
                fun updateSortList() {
                    // The highlighted row is the one whose position equals sortType, so the row
                    // order of the sort array must match the numbers applySortType assigns.
                    val lastIndex: Int = sortType
                    val listView = popupWindow.findViewById<RecyclerView>(R.id.recyclerView)
                    // Only child views that exist in the RecyclerView are visited, and each shows
                    // its icon with the selected state toggled.
                    listView?.children?.forEachIndexed { index, childView ->
                        val isSelected = index == lastIndex
                        childView.findViewById<TextView>(R.id.tv_text)?.isSelected = isSelected
                        childView.findViewById<ImageView>(R.id.iv_image)?.let {
                            it.visibility = View.VISIBLE
                            it.isSelected = isSelected
                        }
                    }
                }

                // If the popup is already laid out, the rows exist and can be marked now.
                // Otherwise the listener waits for the first layout and removes itself, so the
                // marking runs once.
                if (popupWindow.isLaidOut && !popupWindow.isLayoutRequested) {
                    updateSortList()
                } else {
                    popupWindow.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            popupWindow.removeOnLayoutChangeListener(this)
                            updateSortList()
                        }
                    })
                }
            }
        })
    }

    /**
     * Read on first use, which is the first time the sort popup opens.
     */
    val mSortTypes: Array<String> by lazy {
        resources.getStringArray(R.array.society_square_sort)
    }

    /**
     * Starts at 1, the value applySortType gives the hot sort text, so row 1 is highlighted before
     * any choice.
     */
    private var sortType: Int = 1
    private fun applySortType(type: String) {
        // Matches by displayed text: the hot string gives 1, the level string gives 2, and any
        // other text gives 0.
        sortType =
            if (type == resources.getString(R.string.society_square_sort_hot)) {
                1
            } else if (type == resources.getString(R.string.society_square_sort_level)) {
                2
            } else {
                0
            }

        (viewBinding?.viewPager?.adapter as? MyViewPager2Adapter)?.let { adapter ->
            val targetId = viewBinding?.tabLayout?.selectedTabPosition ?: 0
            // Only the fragment of the currently selected tab is told the new order. getOrNull
            // skips a position outside the fragment list, such as -1.
            adapter.fragments.getOrNull(targetId)?.let {
                if (it is SocietySquareFragment) {
                    it.switchOrderType(sortType)
                }
            }
        }
    }

    /**
     * Read lazily from a comma-separated preference and compared against tag ids. For example,
     * "3,7" becomes {"3","7"} after normalizing. An empty preference yields a set holding one
     * normalized empty entry.
     */
    private val mTagBlackList: Set<String> by lazy {
        val rawBlackList =
            SPUtils.getInstance().getString("society_square_tag_blacklist", "")

        rawBlackList.split(",").map { StringUtil.normalize(it).toString() }.toSet()
    }

    fun setupTabs(item: ResponseItem<MutableList<GameTagBean>>?) {
        // The base class gets the response first, even when data is null and the method returns on
        // the next line.
        super.updateData(item, 0)
        val data = item?.data ?: return

        // titles and textFragments grow in step, so index i of each describes the same tab. Index
        // 0 is the all tab, whose fragment gets an empty name.
        val titles: MutableList<String> = mutableListOf("全部")
        val textFragments: MutableList<Fragment> = mutableListOf(SocietySquareFragment.newInstance(""))

        data.forEach {
            // A tag is skipped when its name is empty or its id, as a string, is in the blacklist.
            if (!StringUtil.isEmpty(it.name)) {
                if (!mTagBlackList.contains(it.id.toString())) {
                    titles.add(it.name ?: "")
                    textFragments.add(SocietySquareFragment.newInstance(it.name))
                }
            }
        }

        viewBinding?.viewPager?.apply {
            // Each call builds a new adapter that replaces the pager's current one, then a
            // mediator binds the tab layout to the pager.
            adapter = MyViewPager2Adapter(this@SocietySquareActivity).apply {
                addFragmentArray(textFragments.toTypedArray())
            }
        }?.let { pager2 ->
            viewBinding?.tabLayout?.let { tabLayout ->
                TabLayoutMediator(tabLayout, pager2) { tabTop, position ->
                    setTabTitle(titles, tabTop, position)
                }.attach()
            }
        }
    }

    private fun setTabTitle(tabTexts: MutableList<String>, tabMessage: TabLayout.Tab, i: Int) {
        // Only tabs with a custom view get a title. An index beyond the title list sets null text.
        tabMessage.customView?.run {
            findViewById<TextView>(R.id.content)?.text = tabTexts.getOrNull(i)
        }
    }

    /**
     * Keeps the show event to one report per activity instance, even though onResume runs on every
     * return to the screen.
     */
    private var pageReported = false

    override fun onResume() {
        super.onResume()
        // Refreshes growth and society info only when an earlier society response exists and
        // SharedPreferenceUtil.isMySociety is false.
        if (!SharedPreferenceUtil.isMySociety && mySocietyBean != null) {
            HttpUtil.requestGrowthInfo(this)
            HttpUtil.getMySociety(this, 0)
        }

        if (!pageReported) {
            pageReported = true
            EventReporter.trackClickEvent(
                this@SocietySquareActivity,
                null,
                "pto_square",
                "show",
                "社团广场",
                null
            )
        }
    }

    override fun initView() {
        super.initView()
    }

    override fun initData() {
        super.initData()

        // Requests that need a logged-in user run only with a non-empty token, but the square list
        // is always requested.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.requestGrowthInfo(this)
            HttpUtil.getMySociety(this, 0)
        }

        requestData()
    }

    override fun requestData(page: Int) {
        super.requestData(page)

        // The page argument is only passed to the base class, so the same square request is made
        // for every page.
        HttpUtil.requestSocietySquare(this)
    }

    override fun end(code: Int) {
        super.end(code)
        // Runs after the base class handles the finished request.
        hideLoading()
    }

    fun updateSocietyButton(item: ResponseItem<MySocietyBean>?) {
        // A null item or null data clears the bean, so the button falls back to the create text.
        mySocietyBean = item?.data

        viewBinding?.actionText?.text =
            if (TextUtils.isEmpty(mySocietyBean?.societyInfoResult?.society?.societyNo)) {
                "创建社团"
            } else {
                "我的社团"
            }
    }

    fun updateGrowthLevel(item: ResponseItem<JsonObject>?) {
        // A null response, null data or missing key leaves the level at 0.
        growthLevel = item?.data?.get("growthLevel")?.asInt ?: 0
    }

    /**
     * Reads the same chain the action button checks, so it is null until a society response with a
     * number arrives.
     */
    val societyNo: String?
        get() {
            return mySocietyBean?.societyInfoResult?.society?.societyNo
        }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)

        if (messageEvent is LoginSuccessEvent) {
            // Re-runs initData after login so the token-gated requests now run and the square list
            // reloads.
            initData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request code 1 that carries a societyNo opens that society's
        // main page.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            data?.getStringExtra("societyNo")?.let {
                SocietyMainActivity.start(this, it)
            }
        }
    }
}
