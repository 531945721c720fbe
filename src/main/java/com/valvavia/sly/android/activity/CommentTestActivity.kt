/*
 * Screen for writing or editing a game review: a star rating plus a mention-aware text field,
 * submitted to the server as a score and encoded text. On start it loads the user's existing
 * review for the game, which fills in the rating, text and game header. The draft button and the
 * exit prompt save the text as a server draft. The draft box screen returns a chosen draft, which
 * can switch the game being reviewed. A per-user local temporary draft in SPUtils is sent to the
 * server at start and cleared on most exit and save paths, and draftBean ties server saves and
 * submits to one draft id.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.CommentTestDraftBoxActivity
import com.valvavia.sly.android.bean.comment.GameCommentSelfBean
import com.valvavia.sly.android.bean.community.post.CmntDraftListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.event.DraftDeleteEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.PersonCommentRefreshEvent
import com.valvavia.sly.android.event.ScoreSuccessEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ContentFormatter
import com.valvavia.sly.android.view.CommEditText
import com.valvavia.sly.android.view.CommTextSpan
import com.valvavia.sly.android.view.RichEditor
import com.valvavia.sly.android.view.TextChangeWatcher
import com.valvavia.splay.android.fragment.personal.PersonalPageFragment
import per.wsj.library.AndRatingBar
import callback.ClickListener
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus

/**
 * 游戏评论(评测)
 *
 */
class CommentTestActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra names read back through intent.getLongExtra and getFloatExtra, with 0 as
         * the default when an extra is missing.
         */
        const val gameIdKey = "game_id"
        const val ratingKey = "rating"

        /**
         * Prefixes for the SPUtils temp-draft keys; getDraftTitleKey and getDraftContentKey add
         * the current user's uid so each account keeps its own entry.
         */
        const val draftTitleKey = "comment_test_sp_key_temp_draft_title"
        const val draftContentKey = "comment_test_sp_key_temp_draft_content"
        /**
         * Request ids: 20 and 21 are what onDraftLoaded branches on, and 25 is the request code
         * for the draft box, matched in onActivityResult.
         */
        const val requestSaveDraft = 20
        const val requestPreProcess = 21
        const val requestDraftBox = 25

        /**
         * @param gameId  游戏id
         * @param rating  评分
         */
        fun start(activity: Activity, gameId: Long,rating:Float=0f) {
            // A rating of 0f means none was chosen, so showSelfComment falls back to the server
            // score.
            val intent = Intent(activity, CommentTestActivity::class.java)
            intent.putExtra(gameIdKey, gameId)
            intent.putExtra(ratingKey, rating)
            activity.startActivity(intent)
        }

    }


    private val comment by lazy { findViewById<CommEditText>(R.id.et_comment) }

    private val ratingBar by lazy { findViewById<AndRatingBar>(R.id.ratingBar) }
    private val btnCommit by lazy { findViewById<Button>(R.id.btn_commit) }
    /**
     * Review the user has already published for this game; it is null until showSelfComment
     * receives data, and it decides whether the exit prompt or the draft button treats the text as
     * unchanged.
     */
    private var selfComment: GameCommentSelfBean? = null
    /**
     * Draft currently being edited; its id goes with every submit and draft save, and -1 is sent
     * when it is null.
     */
    private var draftBean: CmntDraftListBean.DataBean? = null

    /**
     * One label per whole star: rating r shows index r-1, so 1 to 5 stars map onto the five
     * entries.
     */
    private var scoreDescriptions: Array<String>? = arrayOf("没啥特点", "马马虎虎", "值得一玩", "比较不错", "强烈推荐")

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .init()
    }


    /**
     * setUpToolbar runs first, then the local temp draft upload; source 0 marks this fetch as the
     * first load, the only one that may overwrite the rating and text.
     */
    override fun initData() {
        setUpToolbar()
        preProcessDraft()
        HttpUtil.getSelfGameComment(this, intent.getLongExtra(gameIdKey,0), 0)
    }

    override fun applyEvent() {
        btnCommit.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                submitComment()
            }
        })

        // Runs on every rating change, whether from the user or from code such as restoring a
        // draft or a published review.
        ratingBar.setOnRatingChangeListener(AndRatingBar.OnRatingChangeListener { ratingBar, rating, fromUser ->
            if (rating == 0f) {
                findViewById<TextView>(R.id.tv_score_desc).text = ""
            } else {
                // The rating is truncated, so 2.5 gives 2 and uses the gray color, while 3.0 and
                // above use the dark color.
                if (rating.toInt() <= 2) {
                    findViewById<TextView>(R.id.tv_score_desc).setTextColor(resources.getColor(R.color.comment_test_gray))
                } else {
                    findViewById<TextView>(R.id.tv_score_desc).setTextColor(resources.getColor(R.color.color_333333))
                }
                // Example: rating 3.5 truncates to 3, which reads scoreDescriptions[2]; a rating
                // of 0 never gets here.
                findViewById<TextView>(R.id.tv_score_desc).text = scoreDescriptions?.get(rating.toInt() - 1) ?: ""
            }
            updateCommitButton()
        })

        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            handleExit()
        }

        findViewById<ImageView>(R.id.iv_input_at).setOnClickListener { AtListActivity.start(this) }

        findViewById<Button>(R.id.btn_draft).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // With an empty field the button only opens the draft box; otherwise it saves
                // first, and onDraftLoaded opens the box once the save reply comes back.
                val text = comment.text.toString().trim()
                if (TextUtils.isEmpty(text)) {
                    CommentTestDraftBoxActivity.start(this@CommentTestActivity, requestDraftBox, intent.getLongExtra(gameIdKey,0))
                    return
                }
                // 内容与已发布评测一致时无需另存草稿
                if (draftBean == null && !TextUtils.isEmpty(selfComment?.content) && text == selfComment?.content) {
                    CommentTestDraftBoxActivity.start(this@CommentTestActivity, requestDraftBox, intent.getLongExtra(gameIdKey,0))
                    return
                }
                saveDraft(requestSaveDraft)
            }
        })

        comment.addTextChangedListener(TextChangeWatcher(object : TextChangeWatcher.TextChangeCallback {
            override fun onTextChanged() {
                // An empty field resets the counter without calling updateCommitButton, so the
                // commit button keeps whatever state it already had.
                if (TextUtils.isEmpty(comment.text.toString())) {
                    findViewById<TextView>(R.id.tv_comment_input_sum).text = "0/1000"
                } else {
                    updateCommitButton()

                    findViewById<TextView>(R.id.tv_comment_input_sum).text =
                            "${comment.text!!.length}/1000"
                }
            }

            override fun onAtInput() {
                findViewById<ImageView>(R.id.iv_input_at).callOnClick()
            }
        }))
    }

    private fun buildCommentText(): String {
        var commentText = ""
        val spanTextList = comment.getSpanTextList()
        if (spanTextList != null && spanTextList.size > 0) {
            for (commTextSpan in spanTextList) {
                if (TextUtils.isEmpty(commTextSpan.libleId)) {
                    commentText += commTextSpan.showText
                } else {
                    commentText += ContentFormatter.encodeMention(commTextSpan.libleId, commTextSpan.libleName)
                }
            }
        }
        return commentText
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_i_want_comment_test
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 17 returns a picked user, inserted as a mention span of type 1 whose shown text
        // is "@" plus the name.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            val id = data?.getLongExtra("REQUEST_AT_USER_ID", -1L)
            val name = data?.getStringExtra("REQUEST_AT_USER_NAME")
            comment.insertSpan(CommTextSpan(id.toString(), name, "@$name", 1))
        } else if (requestCode == requestDraftBox) {
            val serializableExtra = data?.getSerializableExtra("draft")
            // If no draft came back, for example when the box is closed without a pick, the method
            // returns before the assignment, so the current draftBean stays.
            draftBean = serializableExtra as? CmntDraftListBean.DataBean ?: return

            ratingBar.rating = draftBean?.score ?: 0f
            if (!draftBean?.content.isNullOrEmpty()) {
                comment.setText(ContentFormatter.format(draftBean?.content))
            }
            // A draft for another game rewrites the game_id extra (the same key as gameIdKey), so
            // later submits and saves target that game. It then refetches with source 1, which
            // updates only the game header and keeps the draft's rating and text.
            if (draftBean?.game_id != intent.getLongExtra(gameIdKey,0)){
                intent.putExtra("game_id",draftBean?.game_id)
                HttpUtil.getSelfGameComment(this, intent.getLongExtra(gameIdKey,0),1)
            }
        }
    }

    /**
     * 评论提交成功
     */
    fun onCommentSuccess(item: ResponseItem<JsonObject>?) {
        showToast("评测成功", R.mipmap.icon_tips_success)
        //通知相关页面更新列表
        EventBus.getDefault().post(ScoreSuccessEvent(GameDetailActivity::class.java))
        EventBus.getDefault().post(ScoreSuccessEvent(CommentDetailActivity::class.java))
        EventBus.getDefault().post(PersonCommentRefreshEvent(PersonalPageFragment::class.java))
        EventBus.getDefault().post(PersonCommentRefreshEvent(MyCollectActivity::class.java))
        finishActivity()
    }


    /**
     * The game header is filled for any source, but the rating and text are only filled for source
     * 0. A rating above 0 passed to start wins over the saved score: start(..., 4f) shows 4 stars
     * even if the server has 2.
     */
    fun showSelfComment(item: ResponseItem<GameCommentSelfBean>?, source: Int) {
        if (item?.data != null) {
            selfComment = item.data
            GlideImageLoader.instance.displayPlaceholder(this,selfComment?.game_logo,findViewById<RoundedImageView>(R.id.riv_game_img))
            findViewById<TextView>(R.id.tv_game_name).text = selfComment?.game_name
            findViewById<TextView>(R.id.tv_game_time).text = "游戏时长 ${AppUtil.instance.formatPlayTime(selfComment?.play_time!!)}"
            if (source==0){
                if (intent.getFloatExtra(ratingKey,0f)>0) ratingBar.rating=intent.getFloatExtra(ratingKey,0f)
                else ratingBar.rating = selfComment?.score ?: 0f
                if (selfComment?.content?.isNotEmpty()==true) {
                    comment.setText(ContentFormatter.format(selfComment?.content))
                }

            }

        }
    }

    /**
     * 草稿提交完成
     */
    fun onDraftLoaded(item: ResponseItem<CmntDraftListBean.DataBean>?, requestId: Int) {
        // The local temp draft is cleared for every reply. Then preprocessing stops here, a
        // user-requested save opens the draft box with the returned draft kept in draftBean, and
        // any other request id closes the screen.
        removeTempDraft()
        when (requestId) {
            requestPreProcess -> return
            requestSaveDraft -> {
                if (item?.data != null) draftBean = item.data
                CommentTestDraftBoxActivity.start(this, requestDraftBox,intent.getLongExtra(gameIdKey,0))
                return
            }
        }
        finishActivity()
    }

    private fun updateCommitButton() {
        // Enabled only with at least 20 raw characters, spaces included, and a rating above 0; for
        // example 19 characters with 5 stars stays disabled.
        btnCommit.isEnabled = comment.text!!.length >= 20 && ratingBar.rating > 0
    }

    /**
     * Only request id 1 shows the loading indicator, which this class passes for the review submit
     * and for the game-switch refetch.
     */
    override fun isLoadingEnable(requestId: Int) = requestId == 1

    private fun submitComment() {

        // The rating is checked first; then the trimmed text must not be empty, and the untrimmed
        // length must reach 20.
        if (ratingBar.rating <= 0) {
            showToast("请选择评分！")
            return
        }
        val commentContent = comment.text.toString().trim()

        if (TextUtils.isEmpty(commentContent)) {
            showToast("评测不能少于20字！")
        } else {
            if (comment.text!!.length < 20) {
                showToast("评测不能少于20字！")
                return
            }
            // The score is sent as a whole number, so 4.5 stars goes out as 4; the text is the
            // encoded form from buildCommentText, not the displayed text.
            HttpUtil.submitGameComment(this, intent.getLongExtra(gameIdKey,0), ratingBar.rating.toInt(), buildCommentText(),draftBean?.id?:-1L, 1)
        }
    }


    /**
     * Empty text closes the screen directly. Otherwise it asks whether to save when the text
     * differs from the current draft, or, with no draft, when there is no published review or the
     * text differs from it.
     */
    private fun handleExit() {
        val content = comment.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            finishActivity()
            return
        }
        // Example: with no draft and a published review "abc", the text "abc" exits quietly, while
        // "abcd" shows the prompt.
        val flag = draftBean?.let { it.content != content }
                ?: (TextUtils.isEmpty(selfComment?.content) || selfComment?.content != content)

        if (flag) {
            mCommonPopupV2 = CommonPopupV2(this, "温馨提示", "评测还未提交，是否保存至草稿后再退出", "立即退出", "保存草稿")
            mCommonPopupV2?.setClickListener(object : ClickListener {
                override fun onClick(v: View?) {
                    when (v?.id) {
                        // Saving passes request id 0, so the screen stays open until a reply
                        // reaches onDraftLoaded; "立即退出" clears the temp draft and finishes at
                        // once.
                        R.id.ok_tv -> saveDraft(0)
                        R.id.cancel_tv -> {
                            removeTempDraft()
                            finishActivity()
                        }
                    }
                }
            })
            val popupBuilder = XPopup.Builder(this)
            // The popup cannot be dismissed by back press or an outside touch, so the user must
            // pick one of its two buttons.
            popupBuilder.dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(mCommonPopupV2).show()
        } else {
            removeTempDraft()
            finishActivity()
        }
    }

    /**
     * Does nothing when the trimmed text is empty; passing draftBean's id, or -1 if there is none,
     * sends the save against the current draft.
     */
    private fun saveDraft(draftType: Int) {
        val content = comment.text.toString().trim()
        if (TextUtils.isEmpty(content)) return
        HttpUtil.submitCommentDraft(this,intent.getLongExtra(gameIdKey,0), buildCommentText(),
            ratingBar.rating.toInt(), draftBean?.id?:-1L, draftType)
    }

    /**
     * Back goes through the same unsaved-text check as the toolbar back button.
     */
    override fun onBackPressed() {
        handleExit()
    }

    /**
     * Runs only for a signed-in user, because the SP keys need the user's uid, and only if a local
     * temp draft exists; the upload uses request id 21.
     */
    private fun preProcessDraft() {
        if (AppUtil.instance.getCurrentUser() == null || TextUtils.isEmpty(getDraftContent())) {
            return
        }
        LogUtils.d("PublishDiscussActivity -> preProcessDraftSP")
        HttpUtil.submitDraft(this, 0,
            getDraftContent(), getDraftTitle(), -1, requestPreProcess)
    }

    private fun removeTempDraft() {
        LogUtils.d("PublishDiscussActivity -> removeTempDraftSP")
        // With no user the uid-based key functions cannot build keys, so nothing is removed.
        if (AppUtil.instance.getCurrentUser() == null) {
            return
        }
        SPUtils.getInstance().remove(getDraftTitleKey())
        SPUtils.getInstance().remove(getDraftContentKey())
    }

    /**
     * Old entries are cleared before the sign-in check, so a signed-out call still removes
     * nothing, and an empty editor leaves both keys cleared.
     */
    private fun saveTempDraft() {
        LogUtils.d("PublishDiscussActivity -> saveTempDraftSP")
        removeTempDraft()
        if (AppUtil.instance.getCurrentUser() == null) {
            return
        }
        val richEditor = findViewById<RichEditor>(R.id.rich_Editor)
        if (TextUtils.isEmpty(richEditor.getHtml())) {
            return
        }
        val title = findViewById<EditText>(R.id.edit_title).text.toString().trim()
        SPUtils.getInstance().put(getDraftTitleKey(), title)
        SPUtils.getInstance().put(getDraftContentKey(), richEditor.getHtml())
    }

    private fun getDraftTitle() = SPUtils.getInstance().getString(getDraftTitleKey(), "")

    private fun getDraftContent() = SPUtils.getInstance().getString(getDraftContentKey(), "")

    /**
     * Example: uid 42 gives "comment_test_sp_key_temp_draft_title_42_". The !! requires a
     * signed-in user, which is why every caller checks getCurrentUser first.
     */
    private fun getDraftTitleKey() = "${draftTitleKey}_${AppUtil.instance.getCurrentUser()!!.uid}_"

    private fun getDraftContentKey() = "${draftContentKey}_${AppUtil.instance.getCurrentUser()!!.uid}_"

    /**
     * Hides the keyboard, then calls the superclass back handling directly, which skips this
     * class's onBackPressed override and its exit prompt; exceptions are only logged.
     */
    private fun finishActivity() {
        try {
            KeyboardUtils.hideSoftInput(this)
            super.onBackPressed()
        }catch(e: Exception) {
            LogUtils.e("Exception-->" + e.message)
        }
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // A delete event for this screen clears draftBean, so later saves start a new draft
        // instead of updating the removed one.
        if (messageEvent is DraftDeleteEvent && messageEvent.activityClass == CommentTestActivity::class.java && draftBean != null) {
            // A positive draftID clears draftBean only when it matches the current draft; an id of
            // 0 or less clears any current draft.
            if (messageEvent.draftID > 0  && messageEvent.draftID != draftBean?.id) return
            draftBean=null
        }
    }

}
