/*
 * Card showing one recommended community group: avatar, name, post and follower counts, plus a
 * list of its pushed posts. Tapping the header opens the group, and tapping a post opens its
 * detail page. bindData fills the card from a ResponseItem and tells canShowPopupCallback whether
 * any group data arrived. loadPushConfig passes this view, gameId and the config's zoneId to
 * HttpUtil.loadCommunityGroupPush.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.adapter.GroupCirclePushAdapter
import com.valvavia.sly.android.bean.PushConfig
import com.valvavia.sly.android.bean.community.group.CommunityGroupPushBean
import com.valvavia.sly.android.bean.community.group.CommunityPushPostBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewRecommendCommunityBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import kotlin.jvm.JvmOverloads

class RecommendCommunityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : VbFrameLayout<ViewRecommendCommunityBinding>(context, attrs) {

    /**
     * Zero means no group bound yet; clicks on d do nothing until bindData sets an id.
     */
    private var groupId = 0L

    /**
     * Created in setupViews and reused by bindData; stays null if viewBinding was null at setup.
     */
    private var groupCirclePushAdapter: GroupCirclePushAdapter? = null

    var gameId: Long? = null

    /**
     * Receives true when the response carries group data and false for a null item or null data.
     */
    var canShowPopupCallback: ((visibility: Boolean) -> Unit)? = null

    override fun initView() {
        setupViews()
    }

    private fun setupViews() {

        viewBinding?.run {

            this.d.setOnClickListener {
                if (groupId != 0L) {
                    CommunityGroupActivity.start(context, groupId)
                }
            }
            this.e.apply {
                layoutManager = LinearLayoutManager(context)
                groupCirclePushAdapter = GroupCirclePushAdapter().apply {
                    setOnItemClickListener { _, _, position ->
                        val bean = data[position] as CommunityPushPostBean
                        PostDetailActivity.start(this@run.e.context, bean.id)
                    }
                }
                adapter = groupCirclePushAdapter

            }


        }

    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean,
    ): ViewRecommendCommunityBinding {
        return ViewRecommendCommunityBinding.inflate(inflater, container, attachToParent)
    }

    fun bindData(item: ResponseItem<CommunityGroupPushBean?>?) {
        // Runs before the null check below, so the callback also fires with false on an empty
        // response.
        canShowPopupCallback?.also {
            it(item?.data != null)
        }
        item?.data?.apply {

            groupId = id
            // The same avatar is loaded into both c and d.
            GlideImageLoader.instance
                .displayPlaceholder(context,avatar,viewBinding?.c)
            GlideImageLoader.instance
                .displayPlaceholder(context,avatar,viewBinding?.d)

            viewBinding?.f?.text = name

            // SpanUtils applies the color to the span appended last, so only the label is tinted
            // and the number keeps the default color.
            SpanUtils.with(viewBinding?.h).append(postNum.toString())
                .append(" 帖子")
                .setForegroundColor(ContextCompat.getColor(context, R.color.white_80))
                .create()
            SpanUtils.with(viewBinding?.g).append(followNum.toString())
                .append(" 关注")
                .setForegroundColor(ContextCompat.getColor(context, R.color.white_80))
                .create()

            // Collects unique author ids, e.g. posts by users 5, 5, 7 give [5, 7]. If posts is
            // null or empty, the list keeps its previous contents.
            posts?.map(CommunityPushPostBean::userId)
                ?.distinct()
                ?.takeIf { it.isNotEmpty() }
                ?.also { userIds ->
                    UserProfileUtil.getInstance().loadProfilesById(userIds,version = ProfileVersion.V1) {
                        // The full posts list is shown only after the authors' profiles have been
                        // requested through UserProfileUtil.
                        groupCirclePushAdapter?.setList(posts)
                    }
                }

        }

    }

    /**
     * zoneId is passed as null when config is null.
     */
    fun loadPushConfig(config: PushConfig?) {
        HttpUtil.loadCommunityGroupPush(
            this,
            gameId,
            config?.zoneId,
        )
    }
}
