/*
 * Shows one post: its HTML body renders in a view-only RichEditor WebView, and the page's scripts
 * call back through PostDetailJsBridge. initData starts two things at once: the page load and the
 * post request. Each HttpUtil request gets this fragment and a msgWhat code, and the public
 * handlers below act only on the code they expect. The body is rendered only when both the page's
 * isReady call and the loaded post have arrived, by whichever of them comes second. Multi-step
 * flows pass data through fields (pendingSocietyId) or CacheMemoryStaticUtils keys (share id,
 * name, game id).
 */
package com.valvavia.sly.android.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.community.post.PostItemBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentPostDetailBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.SaveVbToGamePopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.bean.VbBean
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.BaseJsInterface
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.RichEditor
import callback.DebouncedClickListener

class PostDetailFragment : VbBaseFragment<FragmentPostDetailBinding>()
{
    /**
     * Stays -1 only until initData reads the argument.
     */
    private var postId : Long = -1L

    private var postItem : PostItemBean? = null
    /**
     * Only ever compared with true, so null behaves like not following.
     */
    private var following : Boolean? = false
    /**
     * Set from the JS bridge once the page reports it is ready; bindPostItem pushes the HTML
     * itself only after this is true.
     */
    private var htmlReady : Boolean = false
    /**
     * Holds the society id from openSociety until onSocietyChecked navigates, then reset to empty.
     */
    private var pendingSocietyId: String = ""
    private var mySociety: MySocietyBean? = null

    override fun initData()
    {
        // A missing argument bundle or key yields 0.
        postId = arguments?.getLong(ARG_POST_ID, 0) ?: 0

        // Registered before the URL is loaded because WebView exposes an added interface only to
        // pages loaded afterwards; page scripts reach it as "android".
        mBinding?.richEditor?.addJavascriptInterface(PostDetailJsBridge(mBinding?.richEditor), "android")
        mBinding?.richEditor?.setLoadURL("${HttpUtil.articleDetailUrl}?viewOnly=1")

        // Runs in parallel with the page load, so the post may arrive before or after isReady.
        reloadPostDetail()
    }

    /**
     * Called right before every setHtml, from isReady or bindPostItem; input is disabled so the
     * editor is read-only, and image taps open the post's image gallery.
     */
    private fun initEditor()
    {
        mBinding?.richEditor?.setEditorFontSize(16)
        mBinding?.richEditor?.setEditorFontColor(resources.getColor(R.color.color_333333))
        mBinding?.richEditor?.setEditorBackgroundColor(Color.WHITE)
        mBinding?.richEditor?.setPadding(0, 10, 0, 10)
        mBinding?.richEditor?.settings?.setAllowFileAccess(true)
        mBinding?.richEditor?.settings?.setAllowFileAccessFromFileURLs(true)
        mBinding?.richEditor?.settings?.setJavaScriptEnabled(true)
        mBinding?.richEditor?.setInputEnabled(false)
        mBinding?.richEditor?.setImageClickListener { imageUrl ->
            this.openImagePreview(imageUrl!!)
        }
    }

    inner class PostDetailJsBridge(val richEditor: RichEditor?) : BaseJsInterface(this@PostDetailFragment.activity as SlyActivity, richEditor)
    {
        override fun getEditor(): RichEditor?
        {
            return richEditor
        }

        @JavascriptInterface
        fun isReady()
        {
            htmlReady = true

            // If the post is not loaded yet, bindPostItem renders it later because htmlReady is
            // now true.
            if (postItem != null)
            {
                getActivity()?.runOnUiThread {
                    initEditor()
                    mBinding?.richEditor?.setHtml(postItem?.content)
                }
            }
        }

        @JavascriptInterface
        fun showBigImagePreview(json: String)
        {
            getActivity()?.runOnUiThread {
                // The page sends a JSON object with a "url" field; only that one image is shown,
                // unlike openImagePreview, which pages through all post images.
                val datas = GsonUtils.fromJson(json, Map::class.java)
                if (datas != null)
                {
                    val url = datas["url"] as String?

                    if (url != null)
                    {
                        AppUtil.showImageViewer(getActivity(), images = mutableListOf(url))
                    }
                }
            }
        }

        @JavascriptInterface
        fun getVirtualKey(json: String)
        {
            LogUtils.iTag("PostDetailActivity", "getVirtualKey json=$json")

            // The JSON is parsed on the bridge thread; a null result ends the call before any UI
            // work.
            val datas = GsonUtils.fromJson(json, Map::class.java) ?: return

            getActivity()?.runOnUiThread {
                // Without a login token the user is prompted to log in and this tap is dropped.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token))
                {
                    requestOneLoginToken()
                    return@runOnUiThread
                }

                // Does nothing until the post is loaded and has a target_id.
                val targetId = postItem?.target_id

                if (targetId != null)
                {
                    // The values are read back as Strings by handleGameCategories,
                    // GameSelectClickListener and onFollowResult(21), and the share id is
                    // converted with toInt.
                    CacheMemoryStaticUtils.put("get_share_id", datas["shareId"])
                    CacheMemoryStaticUtils.put("share_vb_name", datas["name"])
                    CacheMemoryStaticUtils.put("share_user_id", datas["userId"])

                    HttpUtil.getZoneVersions(this@PostDetailFragment, targetId)
                }
            }
        }

        @JavascriptInterface
        fun openSociety(json: String)
        {
            val datas = GsonUtils.fromJson(json, Map::class.java) ?: return

            getActivity()?.runOnUiThread {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token))
                {
                    requestOneLoginToken()
                    return@runOnUiThread
                }

                // The page must send societyId as a JSON string for this cast.
                val societyId = datas["societyId"] as String?

                if (societyId != null)
                {
                    pendingSocietyId = societyId

                    // Code 2 is the only msgWhat on which onSocietyChecked navigates.
                    HttpUtil.getMySociety(this@PostDetailFragment, 2)
                }
            }
        }

        @JavascriptInterface
        fun useVirtualKey(json: String)
        {
            LogUtils.iTag("PostDetailActivity", "useVirtualKey json=$json")

            val datas = GsonUtils.fromJson(json, Map::class.java) ?: return

            getActivity()?.runOnUiThread {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token))
                {
                    requestOneLoginToken()
                    return@runOnUiThread
                }

                val shareId = datas["shareId"] as String?

                if (shareId != null)
                {
                    // shareId arrives as a numeric string and is converted to Int for the request.
                    HttpUtil.requestUserAvatarInfo(this@PostDetailFragment, shareId.toInt())
                }
            }
        }
    }

    override fun onActivityCreatedExtra()
    {
        super.onActivityCreatedExtra()

        // A login is required. The request's arguments depend on the current state: (1, id, 2)
        // when following, otherwise (0, id, 1).
        mBinding?.tvFollow?.setOnClickListener(object : DebouncedClickListener()
        {
            override fun onDebouncedClick(v: View?)
            {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token))
                {
                    requestOneLoginToken()
                    return
                }

                // The user id is taken from the loaded post, so this needs postItem and its user
                // to be present.
                HttpUtil.requestFollowUser(
                    this@PostDetailFragment,
                    if (following == true) 1 else 0,
                    postItem?.user!!.id.toString(),
                    if (following == true) 2 else 1
                )
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached View references belong to the destroyed hierarchy, so they must be dropped before
        // the view is recreated.
        clearViewCache()
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache()
    {
        viewCache.clear()
    }

    /**
     * Memoizes findViewById per resource id. Misses are not stored, so a lookup made before the
     * view exists is retried on the next call.
     */
    override fun findViewCached(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = getView()?.findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }

    /**
     * Reads the base class binding on each access and can be null when no view exists, hence the
     * safe calls throughout.
     */
    private val mBinding: FragmentPostDetailBinding? get() = binding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentPostDetailBinding
    {
        return FragmentPostDetailBinding.inflate(inflater, container, attachToRoot)
    }

    fun reloadPostDetail()
    {
        fetchPost()

        // Requested together with the post, under code 19.
        HttpUtil.getPostTopTo4(this, postId, 19)
    }

    fun fetchPost()
    {
        // Code 16 is the only one onPostLoaded accepts.
        HttpUtil.getPostItem(this, postId, 16)
    }

    fun setLoadingVisible(visible: Boolean = false)
    {
        if (visible)
        {
            mBinding?.flLoading?.visibility = View.VISIBLE
        } else
        {
            mBinding?.flLoading?.visibility = View.GONE
        }
    }

    companion object
    {
        const val ARG_POST_ID = "post_id"

        // Putting the id in arguments lets Android restore it when it recreates the fragment;
        // initData reads it back.
        fun newInstance(postId: Long): PostDetailFragment
        {
            val fragment = PostDetailFragment()
            val args = Bundle()
            args.putLong(ARG_POST_ID, postId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Needs both a login token and a loaded post; onPostLoaded calls it right after storing
     * postItem.
     */
    fun requestFollowState()
    {
        // Skip if not logged in
        if (TextUtils.isEmpty(SharedPreferenceUtil.token))
        {
            return
        }

        postItem?.let { HttpUtil.getFollowerProfile(this, 1, it.user!!.id.toString()) }
    }

    /**
     * Serves two flows. Code 21 continues the share: it re-sends loadShare from the cached share
     * id, name and game id. Any other code reports a follow toggle and updates the button from the
     * response relation.
     */
    fun onFollowResult(item : ResponseItem<RoomAvatarInfoBean>?, msgWhat : Int = 0)
    {
        if (msgWhat == 21)
        {
            val getShareId : Int = CacheMemoryStaticUtils.get<String>("get_share_id")?.toInt() ?: 0
            val vbName : String? = CacheMemoryStaticUtils.get("share_vb_name")
            val gameId : Long? = CacheMemoryStaticUtils.get("share_game_id")

            HttpUtil.loadShare(this, gameId, getShareId, vbName!!, msgWhat)

            return
        }

        // The toast depends only on the sign of msgWhat, not on the response.
        if (msgWhat > 0)
        {
            GameToast.showPlainToast("已取消关注")
        }
        else
        {
            GameToast.showPlainToast("已关注")
        }

        // A relation above 1 counts as following: 2 selects the button and shows the followed
        // label, while 0 or 1 shows add_follow. Null data leaves the button as it was.
        item?.data?.let { data ->
            if (data.relation > 1)
            {
                following = true

                mBinding?.tvFollow?.text = "已关注"
                mBinding?.tvFollow?.isSelected = true
            }
            else
            {
                following = false

                mBinding?.tvFollow?.text = getResources().getString(R.string.add_follow)
                mBinding?.tvFollow?.isSelected = false
            }
        }
    }

    /**
     * Does the same button update as onFollowResult, without a toast; used for the state loaded
     * with the post.
     */
    fun onFollowStateLoaded(item : ResponseItem<RoomAvatarInfoBean>?)
    {
        item?.data?.let { data ->
            if (data.relation > 1)
            {
                following = true

                mBinding?.tvFollow?.text = "已关注"
                mBinding?.tvFollow?.isSelected = true
            }
            else
            {
                following = false

                mBinding?.tvFollow?.text = getResources().getString(R.string.add_follow)
                mBinding?.tvFollow?.isSelected = false
            }
        }
    }

    /**
     * Ignores every code but 16, and hides the loading view even when the response has no data.
     */
    fun onPostLoaded(item : ResponseItem<PostItemBean>?, msgWhat : Int)
    {
        if (msgWhat != 16)
        {
            return
        }

        setLoadingVisible(false)

        val postItem = item?.data ?: return

        // Must be stored before requestFollowState and bindPostItem, since both read the field.
        this.postItem = postItem

        requestFollowState()
        bindPostItem()
    }

    /**
     * mySociety is updated whatever the code, but navigation happens only for code 2. Example with
     * pending "A": a member of "A" opens the main page, while a member of "B" or of no society
     * opens A's detail page.
     */
    fun onSocietyChecked(item: ResponseItem<MySocietyBean>?, msgWhat: Int)
    {
        mySociety = item?.data

        val existSociety = mySociety?.existSociety ?: false

        // Returning here leaves pendingSocietyId set.
        if (msgWhat != 2)
        {
            return
        }

        // Not in any society: open the society's detail page
        if (!existSociety)
        {
            SocietyDetailActivity.start(requireActivity(), pendingSocietyId)
        }
        // Already in this society: open its main page
        else if (mySociety?.societyInfoResult?.society?.societyNo == pendingSocietyId)
        {
            SocietyMainActivity.start(requireActivity(), pendingSocietyId)
        }
        // In another society: open the society's detail page
        else
        {
            SocietyDetailActivity.start(requireActivity(), pendingSocietyId)
        }

        pendingSocietyId = ""
    }

    /**
     * Null or empty data stops the share flow. With several categories, the user picks one in a
     * popup handled by GameSelectClickListener. With exactly one, the same steps run here: cache
     * the game id, then call loadShare with code 21.
     */
    fun handleGameCategories(item: ResponseItem<List<Category>>?)
    {
        if (item?.data.isNullOrEmpty())
        {
            return
        }

        if ((item?.data?.size ?: 0) > 1)
        {
            val data = item?.data

            val statePopup = SaveVbToGamePopup(requireContext(), data?.toMutableList())

            statePopup.setOnMyClickListener(GameSelectClickListener(statePopup, this))
            statePopup.showPopup()
        }
        else
        {
            item?.data?.get(0)?.let { category ->
                val gameId = category.id.toLong()
                CacheMemoryStaticUtils.put("share_game_id", gameId)

                val getShareId : Int = CacheMemoryStaticUtils.get<String>("get_share_id")?.toInt() ?: 0
                val vbName : String? = CacheMemoryStaticUtils.get("share_vb_name")

                HttpUtil.loadShare(this, gameId, getShareId, vbName!!, 21)
            }
        }
    }

    /**
     * Fills the header, badges, title and time from postItem. The HTML body is set here only if
     * the page has already reported ready.
     */
    fun bindPostItem()
    {
        if (postItem == null)
        {
            LogUtils.d("PostDetailActivity-->updatePostItemUI,mPostItemBean is null, return")
            return
        }

        // User status 1 counts as VIP: it shows the badge and passes 4 instead of 1 for the
        // nickname color.
        val postVip = postItem?.user?.status == 1

        mBinding?.tvVip?.visibility = if (postVip) View.VISIBLE else View.GONE

        mBinding?.avatar?.let {
            GlideImageLoader.instance.displayPlaceholder(
                it.getContext(), postItem?.user?.avatar, it.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )
            it.setAvatarFrame(postItem?.user?.avatarFrame, postItem?.user?.status)
        }

        postItem?.user?.nickname?.let { realName ->

            val displayName = RemarkDBManager.getInstance()?.getDisplayName(postItem?.user?.id, realName) ?: realName

            SpanUtils.with(mBinding?.tvNickname).append(displayName)
                .setForegroundColor(
                    AppUtil.getMemberTextColor(
                        requireContext().applicationContext,
                        postItem?.user?.memberUsing,
                        if (postVip) 4 else 1,
                        R.color.color_333333
                    )
                ).create()
        }

        // On one's own post the more menu shows and the follow button is hidden but still takes
        // its space. For others, follow is hidden only when user.valid is false, and a null valid
        // counts as true.
        if (postItem?.self!!)
        {
            mBinding?.ivMore?.visibility = View.VISIBLE
            mBinding?.tvFollow?.visibility = View.INVISIBLE
        }
        else
        {
            mBinding?.ivMore?.visibility = View.GONE

            val valid = postItem?.user?.valid ?: true

            if (!valid)
            {
                mBinding?.tvFollow?.visibility = View.INVISIBLE
            }
            else
            {
                mBinding?.tvFollow?.visibility = View.VISIBLE
            }
        }

        // Flags 2 and 3 show two different badges; any other flag hides it.
        if (postItem?.flag == 2 || postItem?.flag == 3)
        {
            mBinding?.ivFlag?.visibility = View.VISIBLE

            if (postItem?.flag == 2)
            {
                mBinding?.ivFlag?.setImageResource(R.mipmap.iv_comment_cream_tag)
            }
            else
            {
                mBinding?.ivFlag?.setImageResource(R.mipmap.iv_comment_high_quality_tag)
            }
        }
        else
        {
            mBinding?.ivFlag?.visibility = View.GONE
        }

        if (postItem?.top == 1)
        {
            mBinding?.ivTop?.visibility = View.VISIBLE
        }
        else
        {
            mBinding?.ivTop?.visibility = View.GONE
        }

        if (TextUtils.isEmpty(postItem?.title))
        {
            mBinding?.tvTitle?.visibility = View.GONE
        }
        else
        {
            mBinding?.tvTitle?.visibility = View.VISIBLE

            mBinding?.tvTitle?.text = postItem?.title
        }

        if (htmlReady)
        {
            LogUtils.d("PostDetailActivity -> sethtml")

            initEditor()
            mBinding?.richEditor?.setHtml(postItem?.content)
        }

        // Builds the published label, then appends the updated label when updated_at is set and
        // differs from created_at, separated by two spaces if a published label exists. The region
        // is added after. If both times are empty, tvTime keeps its old text.
        var timeInfo = ""
        if (!TextUtils.isEmpty(postItem?.created_at))
        {
            timeInfo = "发布于" + AppUtil.formatTime(postItem?.created_at)
        }
        if (!TextUtils.isEmpty(postItem?.updated_at) && postItem?.created_at != postItem?.updated_at)
        {
            timeInfo = if (TextUtils.isEmpty(timeInfo))
            {
                "${timeInfo}更新于" + AppUtil.formatTime(postItem?.updated_at)
            } else
            {
                "$timeInfo  更新于" + AppUtil.formatTime(postItem?.updated_at)
            }
        }
        if (!TextUtils.isEmpty(timeInfo))
        {
            mBinding?.tvTime?.text = timeInfo + AppUtil.formatRegion(postItem?.region)
        }

        mBinding?.tvViewNum?.text = postItem?.view_num.toString()

        val target = postItem?.target
        // The target row is shown with the name in 《》 when present; this method never hides it.
        if (target != null) {
            mBinding?.llTarget?.visibility = View.VISIBLE
            mBinding?.tvTargetName?.text = "《${target.name}》"
        }
    }

    /**
     * With no VbBean a toast is shown and nothing starts. Otherwise the bean's game launches with
     * the same key format SaveVbClickListener builds.
     */
    fun handleShareVb(item: ResponseItem<VbBean>?)
    {
        val vbBean = item?.data

        if (vbBean == null)
        {
            GameToast.showUnusualToast("该按键已删除")
            return
        }

        val gameId = vbBean.gameId

        // For example mode 1, configId 7, version 3 gives "personal_1_7_3".
        val key = String.format("%s_%s_%s_%s", "personal", vbBean.mode, vbBean.configId, vbBean.version)

        GameManager.getInstance().startGame(gameId, false, false, false, false, false, false, false, key, null, 0)
    }

    /**
     * Two-button popup; SaveVbClickListener starts the game with the saved VbBean when ok_tv is
     * tapped.
     */
    fun showSaveShortcutPopup(item: ResponseItem<VbBean>?, shareId: Int, vkName: String) {
        val saveVbPopup = CommonPopupV2(
            requireContext(),
            "按键已保存",
            "${vkName}已保存到我的按键",
            "好的",
            "立即使用"
        )

        saveVbPopup.setClickListener(SaveVbClickListener(item))

        saveVbPopup.showWithArgs()
    }

    /**
     * Opens the viewer over all post images, starting at the tapped one. A URL not in the list
     * starts at index 0, and a post with no images opens nothing.
     */
    private fun openImagePreview(url : String)
    {
        val images = postItem?.images

        if (!images.isNullOrEmpty())
        {
            val index = images.indexOf(url)

            AppUtil.showImageViewer(activity as FragmentActivity, null, if (index < 0) 0 else index, images)
        }
    }
}
