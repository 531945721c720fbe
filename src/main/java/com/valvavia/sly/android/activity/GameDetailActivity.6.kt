package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.GameCommentListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameDetailCommentCenterAdapter
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.databinding.ActivityGameDetailV3Binding
import com.valvavia.sly.android.fragment.GameDetailCommentFragment
import com.valvavia.sly.android.util.SharedPreferenceUtil

class GameDetailActivity : VbBaseActivity<ActivityGameDetailV3Binding>() {

    private var commentFragment2: Fragment? = null
    private var tabIndex: Int = 0
    private var gameType: Int = 0

    companion object {
        fun start(
            activity: Activity,
            gameID: Long?,
            showFastIn: Boolean = false,
            others: Bundle? = null,
            tabIndex: Int = 0
        ) {
            val intent = Intent(activity, GameDetailActivity::class.java)
            // Because gameID is a nullable Long, it is stored boxed rather than as a primitive
            // long, and null stays null.
            intent.putExtra("game_id", gameID)
            intent.putExtra("show_fast_in", showFastIn)
            intent.putExtra("tab_index", tabIndex)
            // The "others" extra is added only when a bundle is given, so the receiver must allow
            // it to be absent.
            others?.let {
                intent.putExtra("others", others)
            }
            activity.startActivity(intent)
        }
    }

    fun bindCommentList(newData: GameCommentListBean.CommentBean?) {
        newData?.let {
            // A null item changes nothing and keeps the current visibility; only a non-null item
            // with valid false hides the comment section.
            if (!newData.valid) {
                viewBinding?.commentViewLayout?.visibility = View.GONE
            } else {
                viewBinding?.commentViewLayout?.visibility = View.VISIBLE
                viewBinding?.commentRecyclerView?.apply {
                    //设置固定大小
                    setHasFixedSize(true)
                    // Nested scrolling is off, so this horizontal list does not pass scroll events
                    // to its scrolling parent.
                    isNestedScrollingEnabled = false
                    //创建布局管理
                    val mLayoutManager: RecyclerView.LayoutManager =
                        LinearLayoutManager(this@GameDetailActivity, RecyclerView.HORIZONTAL, false)
                    // A new horizontal LinearLayoutManager is assigned on every call, even when
                    // the adapter already exists.
                    layoutManager = mLayoutManager
                    // The adapter and its click listener are created only on the first call. Later
                    // calls overwrite position 0 through setData, so the list always shows a
                    // single comment card.
                    if (adapter == null) {
                        adapter = GameDetailCommentCenterAdapter(
                            R.layout.item_game_detail_comment_center_list, arrayListOf(newData)
                        ).apply {
                            setOnMyClickListener(object : GameCommentListener {
                                override fun onCommentDelete(dataBean: GameCommentListBean.CommentBean) {
                                    // With no stored token, the login flow starts and the comment
                                    // action is dropped, not queued.
                                    if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                                        oneLoginRequestToken()
                                        return
                                    }
                                    (commentFragment as GameDetailCommentFragment).showReportDialog(dataBean)
                                }

                                override fun onCommentReply(dataBean: GameCommentListBean.CommentBean) {
                                    if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                                        oneLoginRequestToken()
                                    } else {
                                        // The reply screen opens with this activity's game id, not
                                        // the comment's id.
                                        CommentTestActivity.start(
                                            this@GameDetailActivity,
                                            getGameId()
                                        )
                                    }
                                }

                                override fun onCommentShare(dataBean: GameCommentListBean.CommentBean) {
                                    if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                                        oneLoginRequestToken()
                                        return
                                    }
                                    // If user is null, the string "null" is passed as the id.
                                    PersonalPageActivity.start(
                                        this@GameDetailActivity, dataBean.user?.id.toString()
                                    )
                                }

                                override fun onCommentPraise(dataBean: GameCommentListBean.CommentBean) {
                                    //点赞
                                    (commentFragment as GameDetailCommentFragment).onStarClick(
                                        dataBean,
                                        3
                                    )
                                }

                                override fun onCommentReport(dataBean: GameCommentListBean.CommentBean) {
                                    //喜欢
                                    (commentFragment as GameDetailCommentFragment).onCommentLike(dataBean)
                                }

                                override fun onCommentExpand(dataBean: GameCommentListBean.CommentBean) {
                                    CommentDetailActivity.start(
                                        this@GameDetailActivity,
                                        dataBean.id,
                                        gameId = 0
                                    )
                                }

                                override fun onCommentTagClick(dataBean: GameCommentListBean.CommentBean) {
                                    (commentFragment as GameDetailCommentFragment).onDeleteComment(dataBean)
                                }
                            })
                        }
                    } else {
                        (adapter as GameDetailCommentCenterAdapter).setData(0, newData)
                    }
                }
            }
        }
    }
}
