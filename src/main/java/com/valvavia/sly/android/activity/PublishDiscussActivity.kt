package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.group.CommunityGroupListBean
import com.valvavia.sly.android.bean.community.post.DraftItemBean
import com.valvavia.sly.android.bean.community.post.PostItemBean
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.http.ResponseItem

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

        fun start(
            context: Context, zone: Long = 0, postId: Long = 0, content: String? = null, title: String? = null,
            bundle: Bundle? = null, entranceType: Int = 0, gameId: Long = 0, tab: Int = 0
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
            context.startActivity(intent)
        }

        /** Opens the editor on an existing post. */
        fun launch(context: Context, zone: Long, postId: Long, title: String? = null, bundle: Bundle? = null) =
            start(context, zone, postId, title = title, bundle = bundle)

        /** Opens the editor from a game's discussion zone. */
        fun openDiscuss(context: Context, zone: Long, tab: Int = 0, gameId: Long = 0, bundle: Bundle? = null) =
            start(context, zone, bundle = bundle, gameId = gameId, tab = tab)
    }

    var mZoneId = 0L

    var mPostId = 0L

    var mDiscussGroup: CommunityGroup? = null

    var mSubGroups: CommunityGroupListBean? = null

    var mTopics: TopicHotListBean? = null

    var mSocietyInfo: SocietyInfoBean? = null

    var mMySociety: MySocietyBean? = null

    var mDraft: DraftItemBean? = null

    var mPostItem: PostItemBean? = null

    override fun getLayoutResId(): Int = 0

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        mZoneId = intent.getLongExtra(EXTRA_ZONE, 0)
        mPostId = intent.getLongExtra(EXTRA_POST_ID, 0)
        mDiscussGroup = intent.getBundleExtra(EXTRA_BUNDLE)?.getSerializable("discuss_group") as? CommunityGroup
    }

    fun onGroupResult(item: ResponseItem<CommunityGroup>?, requestCode: Int) {
        item?.data?.let { mDiscussGroup = it }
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

    fun onDraftResult(response: ResponseItem<DraftItemBean>?, requestCode: Int) {
        mDraft = response?.data
    }

    fun onPostDetailResult(item: ResponseItem<PostItemBean>?, requestCode: Int) {
        mPostItem = item?.data
    }

    fun onPostTopResult(item: ResponseItem<JsonObject>?) {}

    fun onUploadImageResult(response: ResponseItem<JsonObject>?) {}

    /** A successful publish closes the editor. */
    fun onPublishResult(responseItem: ResponseItem<JsonObject>?, requestCode: Int) {
        finish()
    }
}
