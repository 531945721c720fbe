/*
 * Edits and publishes a discussion post with a rich-text body and an optional title. initData
 * reads the zone, post type, post id, zone group, title and content from the intent. It loads the
 * zone name and the post detail when they were not passed, and it re-uploads any text left in
 * preferences from an earlier session as a draft. The buttons publish through HttpUtil.submitPost,
 * save server drafts, or pick a zone, vote or image, and the answers come back through the public
 * onXxxResult callbacks, told apart by request code. onPause keeps unsaved text per user in
 * SPUtils, and the exit, draft and publish paths clear it.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.PostDraftBoxActivity
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.group.CommunityGroupListBean
import com.valvavia.sly.android.bean.community.post.DraftItemBean
import com.valvavia.sly.android.bean.community.post.PostItemBean
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.dialog.AitChooseFansFollowPopup
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.InsertZoneCardPopup
import com.valvavia.sly.android.event.DraftDeleteEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.RichEditor
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import callback.ClickListener
import callback.DataClickListener
import callback.DebouncedClickListener
import java.io.File

/**
 * 发布讨论帖
 */
class PublishDiscussActivity : BaseActivity() {

    companion object {
        const val EXTRA_ZONE = "zone"
        const val EXTRA_POST_ID = "postId"
        const val EXTRA_CONTENT = "content"
        const val EXTRA_TITLE = "title"
        const val EXTRA_BUNDLE = "bundle"
        const val EXTRA_ENTRANCE_TYPE = "entranceType"
        const val EXTRA_GAME_ID = "gameId"
        const val EXTRA_TAB = "tab"
        const val EXTRA_POST_TYPE = "postType"

        /**
         * These are base keys for text kept across sessions; getDraftTitleKey and
         * getDraftContentKey append the current user's uid, so each user has a separate copy.
         */
        const val draftTitleKey = "publish_discuss_sp_key_temp_draft_title"
        const val draftContentKey = "publish_discuss_sp_key_temp_draft_content"

        /**
         * Request ids sent to HttpUtil and activity results. onDraftResult and onActivityResult
         * branch on them, so the values must stay distinct within each group.
         */
        const val requestPublish = 1
        const val requestGroup = 2
        const val requestPost = 3
        const val requestUploadImage = 4
        const val requestSaveDraft = 20
        const val requestPreProcess = 21
        const val requestDraftBox = 25
        const val requestVote = 26
        const val requestPickImage = 27

        /** A post of the zone (type 1, as the zone's post list shows them). */
        const val POST_TYPE_ZONE = 1

        /** A post of a society, its number as the target (type 4, as the society's post list asks for them). */
        const val POST_TYPE_SOCIETY = 4

        /**
         * Each argument becomes an extra that initData reads. The defaults, 0 and null, mean no
         * zone, a new post and an empty editor.
         */
        fun start(
            context: Context, zone: Long = 0, postId: Long = 0, content: String? = null, title: String? = null,
            bundle: Bundle? = null, entranceType: Int = 0, gameId: Long = 0, tab: Int = 0, postType: Int = POST_TYPE_ZONE
        ) {
            val intent = Intent(context, PublishDiscussActivity::class.java)
            intent.putExtra(EXTRA_ZONE, zone)
            intent.putExtra(EXTRA_POST_ID, postId)
            intent.putExtra(EXTRA_CONTENT, content)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_BUNDLE, bundle)
            intent.putExtra(EXTRA_ENTRANCE_TYPE, entranceType)
            intent.putExtra(EXTRA_GAME_ID, gameId)
            intent.putExtra(EXTRA_TAB, tab)
            intent.putExtra(EXTRA_POST_TYPE, postType)
            context.startActivity(intent)
        }

        /** Opens the editor on an existing post. */
        fun launch(context: Context, zone: Long, postId: Long, title: String? = null, bundle: Bundle? = null) =
            start(context, zone, postId, title = title, bundle = bundle)

        /** Opens the editor from a game's discussion zone. */
        fun openDiscuss(context: Context, zone: Long, tab: Int = 0, gameId: Long = 0, bundle: Bundle? = null) =
            start(context, zone, bundle = bundle, gameId = gameId, tab = tab)
    }

    /**
     * 0 means no zone is chosen, and publish refuses to send until it is positive.
     */
    var mZoneId = 0L

    /**
     * 0 for a new post. A positive id is sent to submitPost as a string, where null would be sent
     * otherwise, and it is also used for image uploads.
     */
    var mPostId = 0L

    var mDiscussGroup: CommunityGroup? = null

    var mSubGroups: CommunityGroupListBean? = null

    var mTopics: TopicHotListBean? = null

    var mSocietyInfo: SocietyInfoBean? = null

    var mMySociety: MySocietyBean? = null

    /**
     * The server draft being edited. Its id goes with publish (0 when null) and saveDraft (-1 when
     * null), and it is cleared when a DraftDeleteEvent names it.
     */
    var mDraft: DraftItemBean? = null

    var mPostItem: PostItemBean? = null

    /** The id of the vote created for this post (CreateVoteActivity), -1 for none. */
    var mVoteId = -1

    /** Where the post goes: its zone (POST_TYPE_ZONE) or the society it was written in (POST_TYPE_SOCIETY). */
    var mPostType = POST_TYPE_ZONE

    private val richEditor by lazy { findViewById<RichEditor>(R.id.rich_Editor) }

    private val editTitle by lazy { findViewById<EditText>(R.id.edit_title) }

    override fun getLayoutResId(): Int = R.layout.activity_publish_discuss

    override fun initView() {
        richEditor.setInputEnabled(true)
    }

    override fun initData() {
        mZoneId = intent.getLongExtra(EXTRA_ZONE, 0)
        mPostType = intent.getIntExtra(EXTRA_POST_TYPE, POST_TYPE_ZONE)
        // Only the label changes for society posts; the target id is still read from the zone
        // extra.
        if (mPostType == POST_TYPE_SOCIETY) findViewById<TextView>(R.id.tv_post_type_v2).text = "发到社团"
        mPostId = intent.getLongExtra(EXTRA_POST_ID, 0)
        // Null when no bundle was passed or when its entry is not a CommunityGroup.
        mDiscussGroup = intent.getBundleExtra(EXTRA_BUNDLE)?.getSerializable("discuss_group") as? CommunityGroup
        // Missing extras become empty strings, so the editor never receives null.
        editTitle.setText(intent.getStringExtra(EXTRA_TITLE).orEmpty())
        richEditor.setHtml(intent.getStringExtra(EXTRA_CONTENT).orEmpty())
        // The label shows the group's name when one was passed. It is blank while the name of a
        // known zone id loads, and it shows the prompt text when no zone is set.
        showZone()
        // The zone's name comes with it from a post being edited; otherwise it is loaded by id.
        if (mDiscussGroup == null && mZoneId > 0) {
            HttpUtil.getDiscussGroup(this, mZoneId, requestId = requestGroup)
        }
        // Content passed in the intent takes priority. The detail is requested only for an
        // existing post opened without content, and its answer overwrites the title and body.
        if (mPostId > 0 && intent.getStringExtra(EXTRA_CONTENT) == null) {
            HttpUtil.requestPostDetail(this, mPostId, requestPost)
        }
        // Runs after the intent's content is in the editor. It reads only the stored text, not the
        // editor.
        preProcessDraft()
    }

    override fun applyEvent() {
        findViewById<View>(R.id.back_img).setOnClickListener { handleExit() }
        findViewById<View>(R.id.btn_commit).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                publish()
            }
        })
        findViewById<View>(R.id.btn_draft).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // An empty editor opens the draft box; written text is saved as a draft first.
                if (TextUtils.isEmpty(getContent())) {
                    PostDraftBoxActivity.startForResult(this@PublishDiscussActivity, requestDraftBox)
                } else {
                    // The answer arrives in onDraftResult with requestSaveDraft, and that callback
                    // then opens the draft box.
                    saveDraft(requestSaveDraft)
                }
            }
        })
        findViewById<View>(R.id.iv_insert_vote).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Passes the current vote id, -1 when there is none yet; the result comes back
                // under requestVote.
                CreateVoteActivity.start(this@PublishDiscussActivity, mVoteId, requestVote)
            }
        })
        findViewById<View>(R.id.iv_insert_image).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Only one image can be chosen. Its path arrives in onActivityResult under
                // requestPickImage and is uploaded there.
                Matisse.from(this@PublishDiscussActivity)
                    .choose(MimeType.ofImage())
                    .countable(false)
                    .maxSelectable(1)
                    .imageEngine(com.zhihu.matisse.engine.impl.GlideEngine())
                    .forResult(requestPickImage)
            }
        })
        findViewById<View>(R.id.tv_zone_name).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The zone the post goes to: picked here when the editor was opened without one (the community tab).
                val popup = InsertZoneCardPopup(this@PublishDiscussActivity)
                popup.setOnMyClickListener(object : DataClickListener<CommunityGroup> {
                    override fun onDataClick(v: View?, data: CommunityGroup) {
                        // The id and the group are replaced together, so the label and publish
                        // refer to the same zone.
                        mZoneId = data.id
                        mDiscussGroup = data
                        showZone()
                    }
                })
                XPopup.Builder(this@PublishDiscussActivity).isDestroyOnDismiss(true).asCustom(popup).show()
            }
        })
        findViewById<View>(R.id.iv_input_at).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val popup = AitChooseFansFollowPopup(this@PublishDiscussActivity)
                popup.onChooseListener = AitChooseFansFollowPopupCallback(false, this@PublishDiscussActivity)
                XPopup.Builder(this@PublishDiscussActivity).isDestroyOnDismiss(true).asCustom(popup).show()
            }
        })
    }

    private fun showZone() {
        // Example: with a null group and mZoneId 5, the label stays empty until onGroupResult
        // fills it. With a null group and id 0, it shows the prompt text.
        findViewById<TextView>(R.id.tv_zone_name).text = mDiscussGroup?.name ?: if (mZoneId > 0) "" else "选择专区"
    }

    /** The content as the editor holds it, blank when nothing was written. */
    private fun getContent(): String = richEditor.getHtml()?.trim().orEmpty()

    private fun getTitleText(): String = editTitle.text.toString().trim()

    private fun publish() {
        val content = getContent()
        // The content is checked before the zone, so an empty post with no zone reports only the
        // missing content.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入帖子内容")
            return
        }
        if (mZoneId <= 0) {
            showToast("请选择专区")
            return
        }
        // The arguments are the zone, body, title, post id (null for a new post), draft id (0
        // without a draft), post type, a fixed -1 and null, the request id, and the vote id (-1
        // for none).
        HttpUtil.submitPost(
            this, mZoneId, content, getTitleText(), if (mPostId > 0) mPostId.toString() else null,
            mDraft?.id ?: 0L, mPostType, -1, null, requestPublish, mVoteId
        )
    }

    private fun saveDraft(requestId: Int) {
        val content = getContent()
        // Nothing is sent for an empty body, so no draft answer comes back, and neither the exit
        // nor the draft box follows.
        if (TextUtils.isEmpty(content)) return
        HttpUtil.submitDraft(this, mZoneId, content, getTitleText(), mDraft?.id ?: -1L, requestId)
    }

    private fun handleExit() {
        // Leaves at once when nothing was written or when the body equals the loaded draft's
        // content. Only the body is compared, so a changed title alone does not bring up the
        // prompt.
        if (TextUtils.isEmpty(getContent()) || mDraft?.content == getContent()) {
            removeTempDraft()
            finishActivity()
            return
        }
        mCommonPopupV2 = CommonPopupV2(this, "温馨提示", "帖子还未发布，是否保存至草稿后再退出", "立即退出", "保存草稿")
        mCommonPopupV2?.setClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                when (v?.id) {
                    // Request id 0 matches neither branch in onDraftResult, so that answer clears
                    // the stored text and closes the editor.
                    R.id.ok_tv -> saveDraft(0)
                    R.id.cancel_tv -> {
                        removeTempDraft()
                        finishActivity()
                    }
                }
            }
        })
        // The dialog can only be closed through its buttons, so the user must pick one of them.
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(mCommonPopupV2).show()
    }

    override fun onBackPressed() {
        // Back never calls super; the editor closes only through handleExit.
        handleExit()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including while finishing; saveTempDraft then skips writing.
        saveTempDraft()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so a cancelled vote screen keeps the old mVoteId.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            requestDraftBox -> {
                val draft = data?.getSerializableExtra("draft") as? DraftItemBean ?: return
                mDraft = draft
                editTitle.setText(draft.title.orEmpty())
                richEditor.setHtml(draft.content.orEmpty())
                // Example: opening a draft for zone 7 while on zone 3 switches to 7, blanks the
                // label and loads the new name. A target_id of 0 keeps the current zone.
                if (draft.target_id > 0 && draft.target_id != mZoneId) {
                    mZoneId = draft.target_id
                    mDiscussGroup = null
                    showZone()
                    HttpUtil.getDiscussGroup(this, mZoneId, requestId = requestGroup)
                }
            }
            requestVote -> {
                // Kept so that the vote button opens the same vote again for editing.
                mVoteId = data?.getIntExtra(CreateVoteActivity.REQUEST_VOTE_ID, -1) ?: -1
            }
            requestPickImage -> {
                // An empty selection returns without uploading.
                val path = Matisse.obtainPathResult(data).firstOrNull() ?: return
                // mPostId is 0 for a new post, and the answer goes to onUploadImageResult.
                HttpUtil.uploadPostImage(this, mPostId, File(path), requestUploadImage)
            }
        }
    }

    fun onGroupResult(item: ResponseItem<CommunityGroup>?, requestCode: Int) {
        // A failed or empty answer keeps the current label.
        item?.data?.let {
            mDiscussGroup = it
            showZone()
        }
    }

    fun onZoneListResult(item: ResponseItem<CommunityGroupListBean>?) {
        mSubGroups = item?.data
    }

    fun onTopicListResult(response: ResponseItem<TopicHotListBean>?, isHot: Boolean = false) {
        mTopics = response?.data
    }

    fun onSocietyInfoResult(response: ResponseItem<SocietyInfoBean>?) {
        mSocietyInfo = response?.data
    }

    fun onMySocietyResult(response: ResponseItem<MySocietyBean?>?) {
        mMySociety = response?.data
    }

    /**
     * A draft answer: the silent upload of the last unsaved text (on open) only clears it; a save
     * from the draft button opens the draft box; the save asked for on leaving closes the editor.
     */
    fun onDraftResult(response: ResponseItem<DraftItemBean>?, requestCode: Int) {
        // Every draft answer clears the stored text first, whatever its request code or result.
        removeTempDraft()
        when (requestCode) {
            // The silent upload from preProcessDraft leaves the editor open and does not set
            // mDraft.
            requestPreProcess -> return
            requestSaveDraft -> {
                // A null answer keeps the previous draft, and the draft box opens either way.
                response?.data?.let { mDraft = it }
                PostDraftBoxActivity.startForResult(this, requestDraftBox)
                return
            }
        }
        finishActivity()
    }

    fun onPostDetailResult(item: ResponseItem<PostItemBean>?, requestCode: Int) {
        // A null answer clears mPostItem but leaves the editor's text as it was.
        mPostItem = item?.data
        mPostItem?.let {
            editTitle.setText(it.title)
            richEditor.setHtml(it.content)
        }
    }

    fun onPostTopResult(item: ResponseItem<JsonObject>?) {}

    /** The uploaded image's url goes into the editor at the caret. */
    fun onUploadImageResult(response: ResponseItem<JsonObject>?) {
        // No url in the answer means nothing is inserted; prepareForInsert is called before
        // insertImage.
        val url = response?.data?.get("url")?.asString ?: return
        richEditor.prepareForInsert()
        richEditor.insertImage(url)
    }

    /** A successful publish closes the editor; a refused one shows the server's message. */
    fun onPublishResult(responseItem: ResponseItem<JsonObject>?, requestCode: Int) {
        // A null response counts as a failure too.
        if (responseItem?.isSuccess != true) {
            showToast(responseItem?.message ?: "发布失败")
            return
        }
        removeTempDraft()
        showToast("发布成功", R.mipmap.icon_tips_success)
        // Posts a DraftDeleteEvent carrying the published draft's id, which onMessageEvent handles
        // for this class.
        if (mDraft != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(DraftDeleteEvent(PublishDiscussActivity::class.java, mDraft!!.id))
        }
        finishActivity()
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // Only events for this editor class apply, and only while a draft is loaded.
        if (messageEvent is DraftDeleteEvent && messageEvent.activityClass == PublishDiscussActivity::class.java && mDraft != null) {
            // A positive id names one draft; 0 or less clears every draft.
            if (messageEvent.draftID > 0 && messageEvent.draftID != mDraft?.id) return
            mDraft = null
        }
    }

    private fun preProcessDraft() {
        // The user check must come first, because the key getters dereference the current user
        // with !!. An empty stored body also skips the upload.
        if (AppUtil.instance.getCurrentUser() == null || TextUtils.isEmpty(getDraftContent())) {
            return
        }
        LogUtils.d("PublishDiscussActivity -> preProcessDraftSP")
        // Zone 0 and draft id -1 send the text as a new draft. The answer returns with
        // requestPreProcess and clears the stored copy.
        HttpUtil.submitDraft(this, 0, getDraftContent(), getDraftTitle(), -1, requestPreProcess)
    }

    private fun removeTempDraft() {
        // Without a user the keys cannot be built, since they read the uid with !!.
        if (AppUtil.instance.getCurrentUser() == null) {
            return
        }
        SPUtils.getInstance().remove(getDraftTitleKey())
        SPUtils.getInstance().remove(getDraftContentKey())
    }

    private fun saveTempDraft() {
        // Old text is removed first, so an empty editor or a finishing activity leaves no stored
        // copy.
        removeTempDraft()
        if (AppUtil.instance.getCurrentUser() == null || isFinishing) {
            return
        }
        if (TextUtils.isEmpty(getContent())) {
            return
        }
        SPUtils.getInstance().put(getDraftTitleKey(), getTitleText())
        SPUtils.getInstance().put(getDraftContentKey(), getContent())
    }

    private fun getDraftTitle() = SPUtils.getInstance().getString(getDraftTitleKey(), "")

    private fun getDraftContent() = SPUtils.getInstance().getString(getDraftContentKey(), "")

    /**
     * Example: uid 42 gives publish_discuss_sp_key_temp_draft_title_42_. This throws when no user
     * is logged in, so callers check for a user first.
     */
    private fun getDraftTitleKey() = "${draftTitleKey}_${AppUtil.instance.getCurrentUser()!!.uid}_"

    private fun getDraftContentKey() = "${draftContentKey}_${AppUtil.instance.getCurrentUser()!!.uid}_"

    private fun finishActivity() {
        // Every exit in this editor goes through here, so the soft keyboard is hidden before each
        // finish.
        KeyboardUtils.hideSoftInput(this)
        finish()
    }
}
