/*
 * A bottom popup lists societies and hands the one the user taps to a registered listener, then
 * closes. On creation it sets up the list and search field and asks the server for recommended
 * societies. Typing a keyword switches to a paged keyword search, and clearing the field goes back
 * to recommendations. Recommendation replies come back through the nested ResponseCallback, which
 * picks a handler by the receiving view's type and so reaches setSocietyList. Search pages are
 * merged by updateSearchResult using the shared page and keyword fields, and all view lookups go
 * through an id-keyed cache.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.bean.society.SocietyListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBInfo
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import callback.ChatListListener
import callback.DataClickListener
import callback.DebouncedClickListener
import base.BaseView
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call

class InsertSocietyCardPopup(context: Context) : BottomPopupView(context), View.OnClickListener, RequestLoadingCallback {
    /**
     * Receives the chosen society; until setOnMyClickListener is called it stays null, so a tap
     * only dismisses the popup.
     */
    private var  onClickListener: DataClickListener<Society>? = null
    /**
     * Filled lazily by findCachedView and emptied only by clearViewCache.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * One-based search page: reset to 1 on every keyword change and incremented by the load-more
     * listener.
     */
    private var  page = 1
    /**
     * Rows per search request, and also the total-row threshold above which load-more is turned
     * on.
     */
    private var pageSize = 20
    /**
     * Trimmed search text; loadSocieties sends nothing while it is null or empty.
     */
    private var keyword :String? = null
    /**
     * Clearing the text fires afterTextChanged, which hides the clean icon and reloads
     * recommendations; any other registered view, here the close image, dismisses.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            R.id.iv_clean -> {
                (findCachedView(R.id.et_search) as EditText).setText("")
            }else -> dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Attaches the lazily built adapter before the first request, so the reply has a list to
        // fill.
        initRecyclerView()
        (findCachedView(R.id.et_search) as EditText).hint = "请输入社团名称"
        // Request code 0 travels through ResponseCallback, but setSocietyList does not read it.
        requestRecommend(0)
        (findCachedView(R.id.close_img) as ImageView).setOnClickListener(this)
        (findCachedView(R.id.iv_clean) as ImageView).setOnClickListener(this)
        val editTextView = findCachedView(R.id.et_search) as EditText?
        editTextView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?, i: Int, i2: Int,
                i3: Int
            ) {
            }

            // Runs on every edit, so each keystroke starts a new request: empty text restores
            // recommendations, other text starts a search from page 1.
            override fun afterTextChanged(editable: Editable?) {
                if (TextUtils.isEmpty((findCachedView(R.id.et_search) as EditText?)?.text.toString())) {
                    (findCachedView(R.id.iv_clean) as ImageView?)?.visibility = View.GONE
                    requestRecommend(0)
                } else if (!TextUtils.isEmpty((findCachedView(R.id.et_search) as EditText?)?.text.toString())) {
                    (findCachedView(R.id.iv_clean) as ImageView?)?.visibility = View.VISIBLE
                    // With page back at 1, updateSearchResult replaces the list instead of
                    // appending to it.
                    page = 1
                    // trim(' ') strips spaces only, so "  chess " becomes "chess" while tabs or
                    // newlines stay.
                    keyword = (findCachedView(R.id.et_search) as EditText?)?.text.toString().trim(' ')
                    loadSocieties()
                }
            }
        })
    }

    /**
     * Built on first access; the empty-state view is attached only when the context is a
     * BaseActivity.
     */
    private val adapter by lazy {
        SocietyCardAdapter(context, this).also {
            it.setOnItemClickListener(ItemClickListener(this,it))
            (context as? BaseActivity)?.getEmptyView(
                R.mipmap.empty_icon,
                "暂无数据"
            )?.also { view -> it.setEmptyView(view) }
        }
    }
    /**
     * Debounced row click: passes a null view and the society at the clicked position to the
     * listener, then closes the popup.
     */
    private class ItemClickListener(private val popup: InsertSocietyCardPopup,private val cardAdapter: SocietyCardAdapter) :
        StBaseAdapter.DebouncedItemClickListener() {
        override fun onDebouncedItemClick(
            quickAdapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            popup.onClickListener?.onDataClick(null, cardAdapter.data.get(position))
            popup.dismiss()
        }
    }
    fun initRecyclerView() {
        (findCachedView(R.id.society_list) as? RecyclerView)?.apply {
            // Turning off state saving keeps the list from restoring its own saved state when the
            // view hierarchy is restored.
            isSaveEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = this@InsertSocietyCardPopup.adapter

        }

    }


    /**
     * Binds one society row; it keeps the popup only so the header can be filled later from a user
     * lookup.
     */
    class SocietyCardAdapter(context: Context, private val popup : InsertSocietyCardPopup) : StBaseAdapter<Society, BaseViewHolder>(
        R.layout.item_view_insert_society_card, null
    ) {
        override fun convert(holder: BaseViewHolder, item: Society) {

            GlideImageLoader.instance.displayPlaceholder(
                context, item.showAvatar,
                holder.getViewOrNull<ImageView>(R.id.ic_society_avatar)
            )
            //社团等级，社团名字
            val societyLevelItemView = holder.getViewOrNull<View>(R.id.viewGroup_society_level)

            // Level styling: the shadow colour comes from a string array indexed by level.
            // getOrNull yields null for a negative or out-of-range level, and parseColor then
            // throws, so the shadow is removed. For example, level 2 uses the third entry, while
            // level 9 with a five-entry array gets no shadow.
            societyLevelItemView?.let {
                val societyLevel = item.level
                it.visibility = View.VISIBLE
                val societyLevelNameView =
                    it.findViewById<TextView?>(R.id.user_society_nameplate)
                societyLevelNameView?.let {

                    // The nameplate is hidden when its text is empty; this visibility is read
                    // again further down to size the name.
                    it.visibility = if (TextUtils.isEmpty(item.nameplate)) View.GONE else View.VISIBLE
                    val shadowColor =
                        it.resources.getStringArray(R.array.ic_society_level_shadow_color).getOrNull(societyLevel)
                    val colorInt = try {
                        Color.parseColor(shadowColor)
                    } catch (e: Exception) {
                        null
                    }
                    colorInt?.let { colorInt ->
                        it.setShadowLayer(
                            1f, 0f, 0.5f,
                            colorInt
                        )
                    } ?: it.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)

                    it.text = item.nameplate
                    val levelDrawable = it.background
                    // The same level also selects the state of the background drawable and of the
                    // level icon.
                    levelDrawable?.level = societyLevel
                }
                val societyLevelIconView =
                    it.findViewById<ImageView?>(R.id.user_society_level)
                societyLevelIconView?.let {
                    it.setImageLevel(societyLevel)
                    // A negative level hides the icon.
                    it.visibility = if (societyLevel >= 0) View.VISIBLE else View.GONE
                }
            }
            val nameView = holder.getViewOrNull<TextView>(R.id.tv_name)
            nameView?.let {
                it.text = item.name
                val nameplateView =
                    holder.getViewOrNull<View>(R.id.user_society_nameplate)
                // The name is limited to 7 ems when the nameplate is showing and 10 otherwise,
                // leaving room for the plate on the row.
                it.maxEms = if (nameplateView?.visibility == View.VISIBLE) 7 else 10
            }
            val memberCountView = holder.getViewOrNull<TextView>(R.id.tv_member_count)
            memberCountView?.let {
                it.text = context.getString(R.string.society_member_count, item.memberCount, item.memberLimit)
            }
            // The creator's profile wins over userProfile for both the name and the id; with
            // neither id, the remark lookup uses 0.
            var socialName = item.createUserProfile?.displayName
            if (socialName == null) {
                socialName = item.userProfile?.displayName
            }
            val userId = if (item.createUserProfile != null) item.createUserProfile?.id else item.userProfile?.id
            val remarkDBInfo =
                RemarkDBManager.getInstance()?.findByUserId(userId ?: 0)
            // A remark replaces the shown name, but the emptiness check stays on the display name
            val headerName = if (!TextUtils.isEmpty(remarkDBInfo?.remark)) remarkDBInfo?.remark else socialName
            // With no display name from either profile, the header is filled asynchronously from
            // the creator id, and only when that id is positive; otherwise the header text is
            // cleared.
            if (TextUtils.isEmpty(socialName)) {
                // Clearing the tag stops a lookup started for an earlier item on this recycled row
                // from writing here, because bindSocietyHeader's callback checks it.
                holder.getViewOrNull<TextView>(R.id.tv_header)?.let {
                    it.setTag(R.id.tv_header, null)
                    it.text = ""
                }
                // Only a positive creator id starts a lookup; otherwise the header stays empty.
                if (item.createUser > 0) {
                    holder.getViewOrNull<TextView>(R.id.tv_header)?.let {
                        popup.bindSocietyHeader(item.createUser, it)
                    }
                }
            } else {
                val headerView = holder.getViewOrNull<TextView>(R.id.tv_header)
                // Cleared here as well, so a pending lookup from a previous bind cannot overwrite
                // this name.
                headerView?.setTag(R.id.tv_header, null)
                headerView?.text =
                    context.getString(R.string.society_header, headerName)
            }
        }
    }

    /**
     * The first call tags the view with userId and fetches the user when none is cached. The
     * callback renders again with skipFetch only if the tag still holds this id, meaning the row
     * was not rebound meanwhile. Rendering prefers a non-empty remark over the display name, and
     * the name may be null if the user is still not cached.
     */
    fun bindSocietyHeader(userId: Long, textView: TextView, skipFetch: Boolean = false) {
        val userProfile = UserInfoLoader.getInstance().getCachedUser(userId)
        if (!skipFetch) textView.setTag(R.id.tv_header, userId)

        if (userProfile == null && !skipFetch) {
            UserInfoLoader.getInstance().fetchUsers(listOf(userId.toString()), object : ChatListListener {
                override fun onChatListLoaded(userList: List<UserProfileDBInfo>) {
                    // getTag returns a boxed Long, so == compares by value and equal ids match.
                    if (textView.getTag(R.id.tv_header) == userId) {
                        bindSocietyHeader(userId, textView, skipFetch = true)
                    }
                }
            })
        } else {
            val displayName = userProfile?.displayName
            val remarkDBInfo: RemarkDBInfo? = RemarkDBManager.getInstance()?.findByUserId(userId)
            val renderedName = if (remarkDBInfo?.remark.isNullOrEmpty()) displayName else remarkDBInfo?.remark
            textView.text = context.getString(R.string.society_header, renderedName)
        }
    }

    /** The user's own society, when there is one, leads the list. */
    fun onMySocietyLoaded(item: ResponseItem<com.valvavia.sly.android.bean.society.MySocietyBean>?) {
        // Does nothing unless existSociety is true and a society is present. The society is
        // inserted at the top only when no row has the same societyNo, so repeated calls add no
        // duplicates.
        val society = item?.data?.takeIf { it.existSociety == true }?.societyInfoResult?.society ?: return
        if (adapter.data.none { it.societyNo == society.societyNo }) adapter.addData(0, society)
    }

    /**
     * The popup itself is the callback for the search request; the recommendation footer is
     * removed because it only reloads recommendations.
     */
    fun loadSocieties() {
        if (!TextUtils.isEmpty(this.keyword)) {
            HttpUtil.searchSocietyList(this, page, pageSize, keyword!!)
            adapter?.removeAllFooterView()
        }
    }
    /**
     * Posts an empty parameter map to the recommend endpoint. The token flag is true only when a
     * saved token exists, and the reply is routed back to this popup through ResponseCallback.
     */
    fun requestRecommend(requestCode: Int) {

        var path = "/japi/social/society/recommend"

        val apiUrl = HttpUtil.buildApiUrl(path)
        val paramsMap: MutableMap<String, String> = HashMap<String, String>()
        var tokenEffective = !TextUtils.isEmpty(SharedPreferenceUtil.token)
        Log.i("requestData", "onSuccess begin "+MutableList::class.java)
        HttpClient.post(
            apiUrl, RequestParams.build(
                paramsMap,
                tokenEffective
            ),
            ResponseCallback(this, requestCode,apiUrl)
        )



    }

    /**
     * Page 1 replaces the list. Load-more is enabled only when totalRows exceeds pageSize, and
     * later pages are appended. The listener keeps the first page's bean, so its totalRows is the
     * stop point. With 45 rows: 20, then 40, then 45; the next trigger finds 45 equal to totalRows
     * and ends loading.
     */
    fun <T> updateSearchResult(responseItem: ResponseItem<T>?, requestCode: Int) {
        val societyListBean = responseItem?.data as? SocietyListBean
        if (page == 1) {
            adapter.setList(societyListBean?.rows)
            if ((societyListBean?.totalRows ?: 0) > pageSize) {
                adapter.loadMoreModule?.setOnLoadMoreListener {
                    // Stop once every row is shown, otherwise fetch the next page
                    if (adapter.data?.size == societyListBean?.totalRows) {
                        adapter.loadMoreModule?.loadMoreEnd(true)
                    } else {
                        page++
                        loadSocieties()
                    }
                }
            } else {
                adapter.loadMoreModule?.setOnLoadMoreListener(null)
            }
        } else {
            societyListBean?.rows?.let { adapter.addData(it) }
            adapter.loadMoreModule?.loadMoreComplete()
        }
    }

    /**
     * Replaces the rows with the reply's data when it casts to a list of societies. A single
     * "more" footer is added, guarded by footerLayoutCount so repeat replies do not stack it, and
     * tapping it requests recommendations again.
     */
    fun <T> setSocietyList(responseItem: ResponseItem<T>?) {
        responseItem?.let { it ->
            it.data?.also {
                adapter?.setList(it as? MutableList<Society>)
                if (adapter?.footerLayoutCount == 0) {
                    val footerView =
                        LayoutInflater.from(context).inflate(R.layout.footer_more, null)
                    footerView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            requestRecommend(
                                0
                            )
                        }
                    })
                    adapter?.addFooterView(footerView)
                }
            }
        }

    }
    /**
     * Routes a reply by the receiver's runtime type. The first matching branch wins, so this popup
     * reaches setSocietyList before the general RequestLoadingCallback branch. onSuccess reads its
     * baseView parameter, which shadows the field.
     */
    class ResponseCallback(private val baseView: BaseView, private val requestCode: Int,private val url: String?) : ApiCallback<ResponseItem<List<Society>>?>(baseView, requestCode) {
        override fun onSuccess(responseItem: ResponseItem<List<Society>>?, baseView: BaseView?) {
            Log.i("requestData", "onSuccess after "+MutableList::class.java)
            if (baseView is VbBaseActivity<*>) {

                baseView.updateData(responseItem, requestCode)
            } else if (baseView is BaseSearchFragment<*>) {
                if (baseView is BaseSearchFragment<*>) {
                    baseView.updateSearchRecommendation2(responseItem, requestCode)
                }
            } else if (baseView is InsertSocietyCardPopup) {
                baseView.setSocietyList(responseItem)
            } else if (baseView is HotSocietyView) {
                baseView.handleResponse(responseItem, requestCode)
            } else if (baseView is SocietyPostBase) {
                baseView.onMemberLevelLoaded(responseItem, requestCode)
            } else if (baseView is VbBaseFragment<*>) {
                baseView.updateData(responseItem, requestCode)
            } else if (baseView is PersonMainActivity) {
                baseView.updateData(responseItem, requestCode)
            } else if (baseView is RecommendHotSocietyView) {
                baseView.handleResponse(responseItem, requestCode)
            } else if (baseView is RequestLoadingCallback) {
                baseView.updateData(responseItem, requestCode)
            }
        }

        /**
         * After the base handling, null data goes to a smaller set of receivers; this popup falls
         * to the RequestLoadingCallback branch and gets updateData with null.
         */
        override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
            super.onFailure(call, t)
            Log.i("requestData", "onFailure "+ t?.message+ ", url="+url)
            if (baseView is VbBaseActivity<*>) {
                baseView.updateData<Any>(null, requestCode)
            } else if (baseView is BaseSearchFragment<*>) {
                if (baseView is BaseSearchFragment<*>) {
                    baseView.updateSearchRecommendation2<Any>(null, requestCode)
                }
            } else if (baseView is VbBaseFragment<*>) {
                baseView.updateData<Any>(null, requestCode)
            } else if (baseView is RequestLoadingCallback) {
                baseView.updateData<Any>(null, requestCode)
            }
        }
    }

    /**
     * The popup inflates this layout as its content, which holds every id that findCachedView
     * looks up.
     */
    override fun getImplLayoutId(): Int {

        return R.layout.popup_insert_society_card
    }

    /**
     * After clearing, the next findCachedView call runs findViewById again.
     */
    fun clearViewCache() {

        this.viewCache.clear()
    }

    /**
     * A null result is not stored, so an id missing from the layout is looked up again on every
     * call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Replaces any earlier listener; only one receives the chosen society.
     */
    fun setOnMyClickListener(onClickListener: DataClickListener<Society>) {
        this.onClickListener = onClickListener
    }
}
