/*
 * Shows one community topic as a tappable card on the home recommendation feed. loadTopic picks
 * one id from a comma-separated list, remembers it in mTopicId and asks HttpUtil for that topic's
 * hot list, passing this view. updateTopicHotList then fills the background, name, description and
 * counts from the first entry of a TopicHotListBean response, or hides the card when the list is
 * empty. A click opens the topic group screen for the chosen id and reports the click under the
 * section key joined with the title from setTitle, so mSectionHome and setTitle should be set
 * before the user can tap.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DebouncedClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.bean.SectionHome
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.OneTopicCardViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.LifecycleHelper
import com.valvavia.sly.android.view.VbFrameLayout
import kotlin.math.min

class OneTopicCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<OneTopicCardViewBinding>(context, attrs) {
    /**
     * Holds the fallback topic_ids and the sectionKey used for click reporting; while it is null,
     * a click reports nothing.
     */
    var mSectionHome: SectionHome? = null
    /**
     * Joined after the section key in the reported click label; it starts empty and can become
     * null through setTitle.
     */
    private var title: String? = ""
    /**
     * Null until loadTopic runs, so a click before that falls back to the first id in the section
     * payload.
     */
    private var mTopicId: String? = null

    override fun initView() {
        bindLifecycle()
        adjustImageHeight()

        viewBinding?.topicContainer?.apply {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    ActivityUtils.getTopActivity()?.also {
                        // The click opens the id that loadTopic picked, else the first id in topic_ids.
                        // A string with no comma splits into one element, so
                        // get(0) is safe. A non-numeric id makes toLong throw.
                        (mTopicId ?: mSectionHome?.payload?.topic_ids?.split(",")?.get(0))?.also { topicId ->
                            TopicGroupActivity.start(it, topicId.toLong())
                        }
                        mSectionHome?.sectionKey?.also { sectionKey ->
                            AppUtil.reportClick(it, "${sectionKey}_$title", "")
                        }
                    }
                }
            })
        }
    }

    fun adjustImageHeight() {
        // Uses the shorter screen side so the result is the same in portrait and landscape, less
        // one margin on each side; e.g. a 1080 px short side with a 36 px margin_12 gives width
        // 1008 and height 1008 * 118 / 336 = 354.
        val width =
            (min(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight()) - context.resources.getDimensionPixelSize(R.dimen.margin_12) * 2)
        val layoutParams = viewBinding?.topicBackground?.layoutParams
        // Background image keeps a 336:118 aspect ratio
        layoutParams?.height = width * 118 / 336
        // Assigning the params back is what makes the view pick up the new height.
        viewBinding?.topicBackground?.layoutParams = layoutParams
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): OneTopicCardViewBinding {
        return OneTopicCardViewBinding.inflate(inflater, container, attachToParent)
    }

    fun loadTopic(topicIds: String) {
        if (!TextUtils.isEmpty(topicIds)) {
            val topicIdList = topicIds.split(",")
            // A single id always takes index 0; for "12,34,56" one of the three ids is chosen at
            // random on each call, so the card can show a different topic each time it loads.
            val autoIndex = if (topicIdList.size > 1) (topicIdList.indices).random() else 0
            mTopicId = topicIdList[autoIndex]
            // Requests only the chosen id, not the whole list.
            HttpUtil.loadTopicHotList(this, 1, 1, topicIdList[autoIndex])
        } else {
            // An empty id string hides the card and leaves mTopicId as it was.
            setVisibility(View.GONE)
        }
    }

    fun updateTopicHotList(item: ResponseItem<TopicHotListBean>?) {
        // A null item or null data leaves the card untouched, neither shown nor hidden.
        item?.data?.apply {
            LogUtils.d("OneTopicCardView:updateTopicHotList")
            showLoading()
            val data = this.data
            if (!data.isNullOrEmpty()) {
                setVisibility(VISIBLE)
                // Only the first hot-list entry is shown; any others are ignored.
                data[0]?.apply {
                    GlideImageLoader.instance.displayPlaceholder(
                        context,
                        this.background,
                        viewBinding?.topicBackground, options = Bundle().apply {
                            putBoolean("asDrawable", true)
                        })
                    if (!TextUtils.isEmpty(description)) {
                        viewBinding?.topicDescription?.text = this.description
                        viewBinding?.topicDescription?.visibility = VISIBLE
                    } else {
                        viewBinding?.topicDescription?.visibility = GONE
                    }
                    viewBinding?.topicName?.text = "#${this.name}"
                    // Both counts go through AppUtil.formatLargeCount before their suffix, which
                    // reads as discussions and participants.
                    viewBinding?.topicDiscussCount?.text = "${AppUtil.formatLargeCount(this.discuss_num)} 条讨论"
                    viewBinding?.topicUserCount?.text = "${AppUtil.formatLargeCount(this.user_num)} 人参与"
                    LogUtils.d("OneTopicCardView:updateTopicHotList end")
                }
            } else {
                setVisibility(GONE)
            }
        }
    }

    fun setTitle(title: String?) {
        this.title = title
    }
}
