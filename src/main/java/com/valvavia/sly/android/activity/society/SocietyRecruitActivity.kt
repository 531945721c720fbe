/*
 * Shows a square of society recruitment posts: a paged list, a top banner, entry buttons, and
 * actions to join, report, edit or publish a post. initData calls reload, which sets pageIndex
 * back to 1 and requests the list. For a logged-in user it also requests the growth level, the
 * user's own society and their own recruitment settings. The public response handlers keep these
 * in growthLevel, mySociety and mySocietyRecruits, and the click handlers read them to choose
 * between login, a society page or a refusal. List pages use requestCode 101; a join application
 * uses 131072, whose results come back through updateData and error.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity2
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.SocietyRecruitAdapter
import com.valvavia.sly.android.adapter.room.RoomAdsBannerAdapter
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.dssp.DsspSociety
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.MySocietyRecruitsBean
import com.valvavia.sly.android.bean.society.SocietyJoinSuccessBean
import com.valvavia.sly.android.bean.society.SocietyRecruitsListBean
import com.valvavia.sly.android.common.HelperFactory
import com.valvavia.sly.android.databinding.ActivitySocietyRecruitBinding
import com.valvavia.sly.android.dialog.CommonPopupCenter
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.dialog.society.ApplySocietyPopup
import com.valvavia.sly.android.dialog.society.SocietyRecruitsInputPopup
import com.valvavia.sly.android.event.LoginSuccessEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.society.SocietyRecruitPostSuccessEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import callback.DebouncedClickListener
import callback.FinishListener
import callback.SocietyListener
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import kotlin.ranges.coerceAtMost

/**
 * 社团广场
 */
class SocietyRecruitActivity : VbBaseActivity<ActivitySocietyRecruitBinding> () {

    /**
     * Starts this screen with no extras; everything it shows is loaded after it opens.
     */
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SocietyRecruitActivity::class.java))
        }
    }

    /**
     * The list row whose more-button was tapped last; handleMenuAction reads it after the attached
     * menu returns a choice.
     */
    private var selectedRows: SocietyRecruitsListBean.RecruitsRows? = null
    /**
     * At most one apply popup is kept here. Each new one replaces the old one after it is
     * dismissed, so the listener can reach the current popup.
     */
    private var applyPopup: ApplySocietyPopup? = null
    /**
     * Society number of the last join request that got past validation. updateData opens that
     * society when the server reports an automatic join.
     */
    private var pendingSocietyNo: String? = null
    /**
     * Set on the first onResume so the screen exposure is reported once per activity instance.
     */
    private var resumed: Boolean = false
    /**
     * Stays 0 until a growth level response arrives, or when it has no growthLevel field; handed
     * to jumpToSocietyCreation.
     */
    private var growthLevel: Int = 0
    /**
     * Null when logged out or before the response arrives; a non-empty societyNo inside it means
     * the user already belongs to a society.
     */
    private var mySociety: MySocietyBean? = null
    /**
     * Holds the user's own recruitment settings. canCreateRecruit gates publishing, and the other
     * fields prefill the post form.
     */
    private var mySocietyRecruits: MySocietyRecruitsBean? = null
    private var banner: Banner<SectionImageBean.SectionBean, RoomAdsBannerAdapter>?  = null

    // 全部社团
    private var allSocietyView: TextView? = null
    // 社团排行
    private var rankingView: TextView? = null
    // 创建社团
    private var createView: TextView? = null
    // 我的社团
    private var mySocietyView: TextView? = null

    /**
     * Only cleared in closeInputAndReload.
     */
    private var inputPopup: SocietyRecruitsInputPopup? = null

    /**
     * Built on first use, which is when initView attaches it to the recycler view.
     */
    private val recruitAdapter: SocietyRecruitAdapter by lazy {
        // Keys 0 and 1 map to two item layouts. The map goes to the adapter along with the shared
        // click listener.
        val layoutMap: SparseIntArray  = SparseIntArray(2)
        layoutMap.put(0, R.layout.item_society_square_list)
        layoutMap.put(1, R.layout.item_view_society_recruit)
        val adapter = SocietyRecruitAdapter(layoutMap, null)
        adapter.setOnMyClickListener(recruitClickListener)
        adapter
    }

    /**
     * Request code for the recruit list. end() finishes the pull-to-refresh only for this code,
     * and it is passed to every page request.
     */
    private var requestCode: Int = 101

    // 当前页码
    private var pageIndex: Int = 1
    // 分页大小
    private var pageSize: Int = 20

    /**
     * Wires the four entry buttons, pull-to-refresh and the publish button. Each debounced click
     * also sends a tracking event under the pto_square page.
     */
    override fun applyEvent() {
        super.applyEvent()
        allSocietyView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                SocietyRecommendationActivity.start(this@SocietyRecruitActivity)
                EventReporter.trackClickEvent(this@SocietyRecruitActivity, v, "pto_square", "click", "全部社团", null)
            }
        })

        rankingView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                SocietyRankingActivity.start(this@SocietyRecruitActivity)
                EventReporter.trackClickEvent(this@SocietyRecruitActivity, v, "pto_square", "click", "社团排行", null)
            }
        })

        createView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                jumpToSocietyCreation(growthLevel)
                EventReporter.trackClickEvent(this@SocietyRecruitActivity, v, "pto_square", "click", "创建社团", null)
            }
        })
        // Opens the user's own society only when a societyNo is known. The tracking event is still
        // sent, and its JSON lacks society_no when nothing is known.
        mySocietyView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // 进入自己的社团
                mySociety?.societyInfoResult?.society?.societyNo?.let {
                    SocietyMainActivity.start(this@SocietyRecruitActivity, it)
                }
                val dsspSociety = DsspSociety()
                mySociety?.societyInfoResult?.society?.societyNo?.let {
                    dsspSociety.society_no = it
                }
                val argsData = GsonUtils.toJson(dsspSociety)
                EventReporter.trackClickEvent(this@SocietyRecruitActivity, v, "pto_square", "click", "我的社团", argsData)
            }
        })

        // Pulling down runs the same full reload as first entry, so page 1 and the user's society
        // state are fetched again.
        viewBinding?.refreshLayout?.setOnRefreshListener { reload() }
        // The publish button goes through publishRecruit's login and leader checks before any form
        // opens.
        viewBinding?.squareEditView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                publishRecruit()
                EventReporter.trackClickEvent(this@SocietyRecruitActivity, v, "pto_square", "click", "社团招募", null)
            }
        })
    }

    /**
     * 发布招募
     */
    private fun publishRecruit() {
        // With no stored token, one-tap login starts and nothing else happens.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
            return
        }
        // A missing recruit settings response counts the same as canCreateRecruit being false.
        // Both show a notice that cannot be dismissed by tapping outside or pressing back; it says
        // only society leaders may post recruitment orders.
        val isLeader = mySocietyRecruits
        if (null == isLeader || !isLeader.canCreateRecruit) {
            val popupBuilder: XPopup.Builder = XPopup.Builder(this)
            popupBuilder.dismissOnTouchOutside(false)
            popupBuilder.dismissOnBackPressed(false)
            val centerLayout: CommonPopupCenter = CommonPopupCenter(this, "温馨提示", "只有社团团长才可发布社团招募令哦~\n赶快去创建自己的社团吧~", "", getString(R.string.i_know))
            popupBuilder.asCustom(centerLayout).show()
            return
        }
        // The form opens only when the user's own society number is known; otherwise the tap does
        // nothing.
        val societyNo = mySociety?.societyInfoResult?.society?.societyNo
        if (null != societyNo) {
            val societyName = mySociety?.societyInfoResult?.society?.name ?: ""
            val activeVal = mySocietyRecruits?.activeVal
            // games is stored as a JSON string and is parsed into a game list here.
            // openRecruitPost turns it back into JSON for the form.
            val welfare = mySocietyRecruits?.games?.let { GsonUtils.fromJson<List<GameLibraryBean.DataBean>>(it, object : TypeToken<List<GameLibraryBean.DataBean>>() {}.type) }
            val activeAwards = mySocietyRecruits?.welfare
            val summary = mySocietyRecruits?.content
            openRecruitPost(societyNo, societyName, activeVal, welfare, activeAwards, summary)
        }
    }

    /**
     * Sends the three user-specific requests only with a token, so logged-out users keep null
     * society state and growth level 0.
     */
    private fun requestMySocietyInfo() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.getGrowthLevel(this)
            HttpUtil.getMySociety(this, 0)
            HttpUtil.getMySocietyRecruits(this)
        }
    }

    /**
     * Shared by every list row. Each callback starts one-tap login when no token is stored.
     */
    private val recruitClickListener = object : SocietyListener {
        override fun onSocietyClick(item: SocietyRecruitsListBean.RecruitsRows.SocietyBean?) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                // 一键登录获取手机号码
                oneLoginRequestToken()
            } else {
                // Tapping your own society opens its main page; any other society opens its detail
                // page. A row with no societyNo opens nothing, but the tap is still tracked.
                item?.societyNo?.let { societyNo ->
                    if (societyNo == mySociety?.societyInfoResult?.society?.societyNo) {
                        // 进入自己的社团中
                        SocietyMainActivity.start(this@SocietyRecruitActivity, societyNo)
                    } else {
                        SocietyDetailActivity.start(this@SocietyRecruitActivity, societyNo)
                    }
                }
                val dsspSociety = DsspSociety()
                item?.societyNo?.let {
                    dsspSociety.society_no = it
                }
                val argsData = GsonUtils.toJson(dsspSociety)
                EventReporter.trackClickEvent(this@SocietyRecruitActivity, viewBinding?.recyclerView, "pto_square", "click", "社团招募令",argsData )
            }
        }

        // Only the row's more-button reacts. The menu has a single entry: edit when the post is
        // editable, otherwise report.
        override fun onRecruitClick(item: SocietyRecruitsListBean.RecruitsRows?, view: View?) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                // 一键登录获取手机号码
                oneLoginRequestToken()
            } else {
                if (null != view) {
                    if (view.id == R.id.item_recruits_more) {
                        val actions = arrayOf("举报")
                        // Saved before the menu shows, because the menu callback receives only the
                        // chosen text.
                        selectedRows = item
                        val isShowEdit = null != item && null != item.societyRecruit && item.societyRecruit!!.editable
                        val finalActions = if (isShowEdit) {
                            arrayOf("编辑")
                        } else {
                            actions
                        }
                        XPopup.Builder(this@SocietyRecruitActivity)
                                .hasShadowBg(false)
                                .isLightStatusBar(true)
                                .atView(view)
                                .asAttachList(
                                        finalActions,
                                        null,
                                        { _, text: String? -> handleMenuAction(text) },
                                        R.layout.attach_list_view,
                                        R.layout.attach_list_item_view
                                )
                                .show()
                    }
                }

            }
        }

        // Joining is refused with a toast when mySociety already holds a non-empty societyNo,
        // since a user can belong to one society only.
        override fun onSocietyJoin(societyBean: SocietyRecruitsListBean.RecruitsRows.SocietyBean?) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                // 一键登录获取手机号码
                oneLoginRequestToken()
            } else {
                val existedSocietyNo = mySociety?.societyInfoResult?.society?.societyNo

                // 要是用户已经加入了社团，就不能再加入其他社团啦
                if (!TextUtils.isEmpty(existedSocietyNo)) {
                    showToast("你已加入其他社团")
                    return
                }

                // Any earlier popup is dismissed first, so two apply popups never stack.
                applyPopup?.dismiss()
                applyPopup = ApplySocietyPopup(
                    this@SocietyRecruitActivity,
                    true
                )
                applyPopup?.mClickFastListener = object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        if (v != null && v.id == R.id.apply_action) {
                            // The request is sent only after the popup accepts its input. The
                            // popup then closes, and the outcome arrives through updateData or
                            // error.
                            if (applyPopup != null && applyPopup!!.validateApply()) {// 点击申请按钮
                                requestApply(
                                    societyBean?.societyNo,
                                    applyPopup!!.getApplyContent()
                                )
                                applyPopup?.dismiss()

                            }
                        }
                    }
                }
                applyPopup?.showPopup()

            }
        }
    }

    /**
     * Posts a join application for societyNo with the applicant's text as summary. A null or blank
     * societyNo is logged and ignored.
     */
    private fun requestApply(societyNo: String?, applyContent: String?) {
        if (TextUtils.isEmpty(societyNo?.trim())) {
            Log.e(mTag, "requestSocietyApply error on societyNo")
            return
        }
        // Stored before the call so updateData can open the society on an automatic join. Nothing
        // else uses it.
        pendingSocietyNo = societyNo
        val urlStr = HttpUtil.buildApiUrl("/japi/social/society/apply/req")
        val params: MutableMap<String, String?> = ArrayMap(2)
        params["societyNo"] = societyNo
        params["summary"] = applyContent
        val requestParams = HashMap<String, String?>()
        requestParams.putAll(params)

        Log.i("requestData", "onSuccess begin " + SocietyJoinSuccessBean::class.java)

        val callbackView: BaseView = this@SocietyRecruitActivity
        // The second argument is true only when a token is stored.
        val api2Params = RequestParams.build(requestParams, !TextUtils.isEmpty(SharedPreferenceUtil.token))
        HttpClient.post(
            urlStr,
            api2Params,
            object : ApiCallback<ResponseItem<SocietyJoinSuccessBean>>(callbackView, 131072) {
                // call is this activity, which extends VbBaseActivity, so the first branch runs
                // and the result goes to this class's updateData with code 131072.
                public override fun onSuccess(responseItem: ResponseItem<SocietyJoinSuccessBean>?, call: BaseView?) {
                    Log.i("requestData", "onSuccess after " + SocietyJoinSuccessBean::class.java)

                    if (call is VbBaseActivity<*>) {
                        (call as VbBaseActivity<*>).updateData(responseItem, 131072)
                    } else if (call is BaseSearchFragment<*>) {
                        (call as BaseSearchFragment<*>).updateSearchRecommendation2(responseItem, 131072)
                    } else if (call is InsertSocietyCardPopup) {
                        (call as InsertSocietyCardPopup).setSocietyList(responseItem)
                    } else if (call is HotSocietyView) {
                        (call as HotSocietyView).handleResponse(responseItem, 131072)
                    } else if (call is SocietyPostBase) {
                        (call as SocietyPostBase).onMemberLevelLoaded(responseItem, 131072)
                    } else if (call is VbBaseFragment<*>) {
                        (call as VbBaseFragment<*>).updateData(responseItem, 131072)
                    } else if (call is PersonMainActivity) {
                        (call as PersonMainActivity).updateData(responseItem, 131072)
                    } else if (call is RecommendHotSocietyView) {
                        (call as RecommendHotSocietyView).handleResponse(responseItem, 131072)
                    } else if (call is RequestLoadingCallback) {
                        (call as RequestLoadingCallback).updateData(responseItem, 131072)
                    }
                }

                // Failures are passed to updateData with a null item, and that override does
                // nothing for a null item. The default failure handling runs first.
                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    super.onFailure(call, t)
                    Log.i("requestData", "onFailure " + t?.message + ", url=" + urlStr)

                    if (callbackView is VbBaseActivity<*>) {
                        (callbackView as VbBaseActivity<*>).updateData<SocietyJoinSuccessBean>(null, 131072)
                    } else if (callbackView is BaseSearchFragment<*>) {
                        (callbackView as BaseSearchFragment<*>).updateSearchRecommendation2<SocietyJoinSuccessBean>(null, 131072)
                    } else if (callbackView is VbBaseFragment<*>) {
                        (callbackView as VbBaseFragment<*>).updateData<SocietyJoinSuccessBean>(null, 131072)
                    } else if (callbackView is RequestLoadingCallback) {
                        (callbackView as RequestLoadingCallback).updateData<SocietyJoinSuccessBean>(null, 131072)
                    }
                }
            }
        )
    }

    /**
     * The guide shows only while the preference flag is set. Finishing it clears the flag, so it
     * appears once per install until the flag is set again.
     */
    private fun showCreateGuide() {
        if (SharedPreferenceUtil.isShowSquareCreateGuide()) {
            HelperFactory
                    .createHelper(this)
                    .setAlwaysShow(false)
                    .addPage(R.layout.guide_society_square_create)
                    .setOnFinishListener(object : FinishListener {
                        override fun onFinish() {
                            SharedPreferenceUtil.setShowSquareCreateGuide(false)
                        }
                    })
                    .show(true)
        }
    }

    /**
     * Acts on the row saved in selectedRows. Edit reopens the post form with the post's current
     * values; report opens the report popup with type 10 and the society number. Other text is
     * ignored.
     */
    private fun handleMenuAction(text: String?) {
        when (text) {
            "编辑" -> {
                selectedRows?.societyRecruit?.let { recruit ->
                    openRecruitPost(
                            recruit.societyNo,
                            recruit.society?.name ?: "",
                            recruit.activeVal,
                            recruit.games,
                            recruit.welfare,
                            recruit.content
                    )
                }
            }
            "举报" -> {
                selectedRows?.societyRecruit?.let { recruit ->
                    recruit.societyNo?.let { No ->
                        showReportPopup(10, No)
                    }
                }
            }
        }
    }

    /**
     * Packs the form fields into a Bundle for the SocietyRecruitPost page. The game list is
     * serialised with an explicit list TypeToken so Gson keeps the element type; the welfare text
     * goes under societyRecruitWelfare.
     */
    private fun openRecruitPost(societyNo: String?, societyName: String?, activeVal: String? , games: List<GameLibraryBean.DataBean>?, activeAwards: String? , summary: String? = null) {
        val bundle = Bundle()
        bundle.putString("title", "社团招募令")
        bundle.putString("societyNo", societyNo)
        bundle.putString("societyName", societyName)
        bundle.putString("societyRecruitActiveVal", activeVal)
        bundle.putString("societyRecruitGames", GsonUtils.toJson(games, object : TypeToken<List<GameLibraryBean.DataBean>>() {}.type))
        bundle.putString("societyRecruitWelfare", activeAwards)
        bundle.putString("societyRecruitContent", summary)
        CommonActivity2.start(this, "SocietyRecruitPost", bundle)
    }

    /**
     * Resets paging to the first page so onRecruitsResponse replaces the list instead of
     * appending, then refreshes the user's society state.
     */
    private fun reload() {
        pageIndex = 1
        loadRecruitList()
        requestMySocietyInfo()
    }

    /**
     * Requests the page pageIndex currently holds. The list is replaced only if that page is 1;
     * otherwise it is appended.
     */
    fun closeInputAndReload() {
        inputPopup?.clearText()
        loadRecruitList()
    }

    /**
     * Stops the refresh spinner only for list requests. Other requests finishing, such as a join
     * under 131072, leave it alone.
     */
    override fun end(requestCode: Int) {
        super.end(requestCode)
        if (requestCode == this.requestCode) {
            viewBinding?.refreshLayout?.finishRefresh()
        }
    }

    /**
     * For join requests (131072), server errors replace the apply popup. Codes 140023 and 140025
     * put the server message in the fourth constructor argument; 140026 puts it in the third. Any
     * other code becomes a toast, and a non-ApiException is not passed on. For other requests,
     * code 140030 shows a toast saying the application is awaiting leader review. Everything else
     * goes to the default handling.
     */
    override fun error(throwable: Throwable?, requestCode: Int) {
        if (131072 == requestCode) {
            if (throwable is ApiException) {

                applyPopup?.dismiss()
                // The earlier apply popup was already dismissed above, so each branch builds a
                // new, non-input popup whose button just closes it.
                when (throwable.errorCode) {
                140023, 140025 -> {
                    applyPopup = ApplySocietyPopup(
                            this@SocietyRecruitActivity,
                            false,
                            "",
                            throwable.message
                    )

                    applyPopup!!.mClickFastListener = object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            if (v != null && v.id == R.id.apply_action) {

                                applyPopup?.dismiss()
                            }
                        }
                    }

                    applyPopup!!.showPopup()
                }

                140026 -> {
                    applyPopup = ApplySocietyPopup(
                            this@SocietyRecruitActivity,
                            false,
                            throwable.message
                    )

                    applyPopup!!.mClickFastListener = object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            if (v != null && v.id == R.id.apply_action) {

                                applyPopup?.dismiss()
                            }

                        }
                    }

                    applyPopup!!.showPopup()
                }

                else -> showToast(throwable.message)
                }
            }

        } else if (throwable is ApiException){
                val exception = throwable
                if(exception.errorCode == 140030)
                    GameToast.showUnusualToast( "你已申请加入该社团，请耐心等待团长审核")
                else
                    super.error(throwable,requestCode)
            }
        else
            super.error(throwable,requestCode)

    }

    /**
     * A missing item, data or field leaves growthLevel at 0.
     */
    fun onGrowthLevelResponse(item: ResponseItem<JsonObject>?) {
        growthLevel = item?.data?.get("growthLevel")?.asInt ?: 0
    }

    fun onMySocietyRecruitsResponse(item: ResponseItem<MySocietyRecruitsBean>?) {
        mySocietyRecruits = item?.data
    }

    /**
     * Stores the user's own society and hands its number to the adapter. The full list is redrawn
     * only when that number changed; two nulls compare equal, so a logged-out user causes no
     * redraw.
     */
    fun onMySocietyResponse(item: ResponseItem<MySocietyBean>?) {
        mySociety = item?.data

        // 自己的社团
        recruitAdapter.let {
            if (!TextUtils.equals(mySociety?.societyInfoResult?.society?.societyNo, it.selectedSocietyNo)) {
                it.selectedSocietyNo = mySociety?.societyInfoResult?.society?.societyNo
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * Sets each row's t before the rows reach the adapter. Rows whose societyRecruit has version 2
     * get 1; rows with any other version, or no societyRecruit, get 0. Page 1 replaces the list,
     * re-arms load-more and sets the empty view. Later pages are appended and end the load-more
     * spinner.
     */
    fun onRecruitsResponse(item: ResponseItem<SocietyRecruitsListBean>?) {
        val data = item?.data?.rows
        data?.forEach { row ->
            row.t = if (null != row.societyRecruit && row.societyRecruit?.version == 2) 1 else 0
        }
        if (pageIndex == 1) {
            // The listener keeps this page 1 response, so every later load-more compares against
            // the totalRows from page 1.
            recruitAdapter.loadMoreModule.setOnLoadMoreListener { onRecruitsLoadMore(item) }
            recruitAdapter.setList(data)
            val emptyView = getEmptyView(R.mipmap.gd_room_empty, "暂无数据")
            recruitAdapter.setEmptyView(emptyView!!)
        } else {
            if (data != null) {
                recruitAdapter.addData(data)
            }
            recruitAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * When the adapter holds at least totalRows items, loading stops and an end footer is added.
     * For example, 40 rows loaded with totalRows 40 ends paging; 20 of 40 asks for page 2. A
     * missing total counts as 0 and ends paging at once.
     */
    private fun onRecruitsLoadMore(item: ResponseItem<SocietyRecruitsListBean>?) {
        val cnt: Int = recruitAdapter.data.size
        if (cnt >= (item?.data?.totalRows ?: 0)) {
            recruitAdapter.loadMoreModule.loadMoreEnd(true)
            recruitAdapter.setFooterView(
                LayoutInflater.from(applicationContext).inflate(R.layout.footer_view_v5, null, false)
            )
            val footerLayout: LinearLayout? = recruitAdapter.footerLayout
            if (null != footerLayout) {
                // The footer is inset 30 dp on each side only when its layout params support
                // margins.
                val params = footerLayout.layoutParams as? ViewGroup.MarginLayoutParams
                params?.marginStart = SizeUtils.dp2px(30f)
                params?.marginEnd = SizeUtils.dp2px(30f)
                footerLayout.layoutParams = params
            }
        } else {// 加载下一页
            ++pageIndex
            loadRecruitList()
        }
    }

    private fun loadRecruitList() {
        HttpUtil.getSocietyRecruits(this, pageIndex, pageSize, requestCode)
    }

    /**
     * Asks for the images of section society_square_top under request code 8193.
     */
    fun loadTopSociety() {
        HttpUtil.requestSectionImage(this, "society_square_top", 8193)
    }

    /**
     * bind Banner
     */
    fun bindBanner(sectionImageBean: ResponseItem<SectionImageBean>?, sectionName: String?) {
        // The banner shows only when the response holds at least one image; a null or empty list
        // hides it.
        if (null != sectionImageBean && null != sectionImageBean.data?.images && sectionImageBean.data?.images?.size ?: 0 > 0) {
            banner?.visibility = View.VISIBLE
            sectionImageBean.data?.images?.let { images ->
                banner?.let { bn ->
                    bn.addBannerLifecycleObserver(this@SocietyRecruitActivity)
                    bn.setAdapter(RoomAdsBannerAdapter(images))
                    bn.setIndicator(RectangleIndicator(this))
                    // A banner item that requires login starts one-tap login when no token is
                    // stored. Otherwise the item's target type, with a null type treated as 0,
                    // plus its title, value and sectionName go to AppUtil.jumpToTarget.
                    bn.setOnBannerListener { data, position ->
                        val item = data as SectionImageBean.SectionBean
                        if (item.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            // 一键登录获取手机号码
                            oneLoginRequestToken()
                        } else {
                            AppUtil.jumpToTarget(
                                    this@SocietyRecruitActivity,
                                    item.target_type?.toInt() ?: 0,
                                    item.title,
                                    item.target_value,
                                    sectionName
                            )
                        }
                    }
                }
            }

            // The new height is written back each time the banner is bound.
            val bannerParams: ViewGroup.LayoutParams? = banner?.layoutParams
            if (bannerParams != null) {
                // The height keeps a 336:100 ratio to the width left after both horizontal
                // margins. If coerceAtMost returns 1080 and each margin is 30: (1080 - 30 - 30) * 100 /
                // 336 = 303, since integer division drops the fraction.
                bannerParams.height = (((ScreenUtils.getAppScreenWidth().coerceAtMost(ScreenUtils.getAppScreenHeight()) - ((banner?.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)) - ((banner?.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)) * 100) / 336
            }
            banner?.layoutParams = bannerParams
        } else {
            banner?.visibility = View.GONE
        }
    }

    /**
     * A missing token also clears the stored login flag, so the two stay consistent. The list uses
     * a one-column grid.
     */
    override fun initView() {
        super.initView()
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            SharedPreferenceUtil.setLoginFlag(false)
        }
        setUpToolbar(getResources().getString(R.string.society_recruit), true, false, false)
        mBaseBinding?.container?.setBackgroundResource(R.drawable.bg_society_square)
        viewBinding?.recyclerView?.layoutManager = GridLayoutManager(this, 1)
        viewBinding?.recyclerView?.adapter = recruitAdapter
        showCreateGuide()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySocietyRecruitBinding {
        return ActivitySocietyRecruitBinding.inflate(inflater, container, true)
    }

    /**
     * Only results with RESULT_OK are handled. Request 1 opens the society main page for the
     * returned societyNo; other requests and a missing extra do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        when (requestCode) {
            1 -> {
                data?.getStringExtra("societyNo")?.let {
                    SocietyMainActivity.start(this, it)
                }
            }
        }

    }


    /**
     * On a successful join (code 0), autoJoin 1 opens the applied society directly; any other
     * value shows a success toast. Both paths then reload page 1 and the user's society state.
     */
    override fun <T> updateData(item: ResponseItem<T>?, requestCode: Int) {
        super.updateData(item, requestCode)
        if (requestCode == 131072) {
            if (item != null && item.code == 0) {
                val societyId = pendingSocietyNo
                if ((item.data as? SocietyJoinSuccessBean)?.autoJoin == 1) {
                    // 自动入会，直接进入社团
                    societyId?.let { SocietyMainActivity.start(this@SocietyRecruitActivity, it) }
                } else {
                    showToast("申请成功",R.mipmap.icon_tips_success)
                }
                initData()
            }
        }
    }

    override fun initData() {
        reload()
    }

    /**
     * Reloads after a login reported for MainActivity, or after a recruitment post is published,
     * so the list and membership state match the new account or post.
     */
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is LoginSuccessEvent) {
            if (messageEvent.activityClass == MainActivity::class.java) {
                reload()

            }
        } else if (messageEvent is SocietyRecruitPostSuccessEvent) {
            reload()
        }
    }

    /**
     * The screen-show event is reported only on the first resume, not each time the user comes
     * back to this screen.
     */
    override fun onResume() {
        super.onResume()

        // 埋点
        if (!resumed) {
            resumed = true
            EventReporter.trackClickEvent(this, null, "pto_square", "show", "社团广场", null)
        }
    }
}
