/*
 * Shows a task-award notice at the bottom-end of the activity's decor view as soon as it is
 * constructed. Award messages are queued in a marquee, and the first one also starts a
 * once-a-second tick on the main thread. Each extra message stretches the notice's lifetime to
 * three seconds per message. When the ticks reach that lifetime, or when an item is tapped,
 * dismiss removes the view, stops the ticks and clears the registration made with the host in
 * setupView.
 */
package com.valvavia.sly.android.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.TaskAwardBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.view.marquee.MyMarqueeView
import com.valvavia.sly.android.view.widget.AnimViewWrapper

/**
 * The view is attached during construction, but the countdown starts only with the first
 * addMessage.
 */
class TaskAwardNotice(val activity: Activity) {
    private var rootLayout: FrameLayout? = null;
    private var noticeView: View? = null;
    private var marqueeView: MyMarqueeView? = null;
    /**
     * Counted from the first message and never reset, so it measures the whole lifetime of the
     * notice.
     */
    private var elapsedSeconds: Int = 0;
    /**
     * Starts at 3 for one message and becomes the message count times 3 once further messages
     * arrive.
     */
    private var totalSeconds: Int = DEFAULT_SECONDS_PER_MESSAGE;

    companion object {
        const val MSG_TICK = 1;
        const val DEFAULT_SECONDS_PER_MESSAGE = 3;
    }

    /**
     * With two messages, totalSeconds is 6, so the sixth tick dismisses the notice instead of
     * rescheduling.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_TICK) {
                elapsedSeconds++;
                if (elapsedSeconds >= totalSeconds) {
                    dismiss();
                } else {
                    sendEmptyMessageDelayed(MSG_TICK, 1000);
                }
            }
        }
    }

    init {
        setupView();
    }


    private fun onItemClick(position: Int, view: TextView) {
        // Position indexes directly into the list that addMessage fills with TaskAwardBean
        // objects.
        val task: TaskAwardBean? = marqueeView?.messages?.get(position) as TaskAwardBean?;
        val taskClass = task?.taskClass;
        // growthTask and societyTask act only when the host is a SlyActivity, newbieTask and
        // pointTask open the same H5 page, and any other class does nothing, though dismiss still
        // runs.
        when (taskClass) {
            "growthTask" -> {
                (activity as? SlyActivity)?.jumpTo(10006);
            }
            "societyTask" -> {
                (activity as? SlyActivity)?.let { HttpUtil.loadMySociety(it, 1000) }
            }
            "newbieTask" -> {
                WebViewActivity.start(activity, HttpUtil.buildCommonH5Url("/everyTask"));
            }
            "pointTask" -> {
                WebViewActivity.start(activity, HttpUtil.buildCommonH5Url("/everyTask"));
            }
            else -> {}
        }
        dismiss();
    }

    fun addMessage(message: TaskAwardBean) {
        // If marqueeView is null, the list is null too, so only the tick is scheduled and the
        // notice closes after three seconds.
        if (marqueeView?.messages.isNullOrEmpty()) {
            marqueeView?.messages?.add(message);
            marqueeView?.startWithList(marqueeView?.messages);
            handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
        } else {
            marqueeView?.messages?.add(message);
            // Later messages only extend the lifetime. A third message sets totalSeconds to 9,
            // counted from the first message.
            totalSeconds = (marqueeView?.messages?.size ?: 0) * DEFAULT_SECONDS_PER_MESSAGE;
        }
    }

    private fun setupView() {
        // This is a hard cast, so a decor view that is not a FrameLayout throws during
        // construction.
        rootLayout = activity.window.decorView as FrameLayout;
        noticeView = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.reward_notice_view, null);

        marqueeView = noticeView?.findViewById(R.id.marquee_view)

        marqueeView?.setOnItemClickListener { position, view ->
            onItemClick(position, view);
        }

        val imageView: AnimViewWrapper? = noticeView?.findViewById(R.id.ip_img);
        imageView?.mRelease = false;
        // A null or empty cached URL hides the image view.
        val imgUrl = CacheDiskStaticUtils.getString("task_award_notification_url", null);
        if (TextUtils.isEmpty(imgUrl)) {
            imageView?.visibility = View.GONE;
            // 无图片 隐藏
        } else {
            imageView?.visibility = View.VISIBLE;
            val params = Bundle()
            params.putBoolean("fitCenter", true)
            params.putBoolean("ninepatch", false)
            GlideImageLoader.instance
                .displayAnim(
                    imageView,
                    activity.applicationContext,
                    imgUrl,
                    R.mipmap.place_holder,0, options = params
                )
        }

        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.BOTTOM or Gravity.END

        // A room activity with its gift popup open gets the gift-specific bottom margin.
        if (activity is BaseRoomActivity && activity.isGiftPopupShowing) {
            lp.bottomMargin = activity.resources
                .getDimensionPixelOffset(R.dimen.toast_bottom_margin_gift);
        } else {
            lp.bottomMargin = activity.resources
                .getDimensionPixelOffset(R.dimen.toast_bottom_margin);
        }

        lp.setMarginEnd(activity.resources.getDimensionPixelOffset(R.dimen.toast_end_margin))

        rootLayout?.addView(noticeView, lp);

        // Registers this notice with the host, and dismiss clears the same registration.
        if (activity is BaseActivity) {
            activity.setTaskAwardNotificationView(this);
        } else if (activity is BaseStartGameActivity) {
            activity.setTaskAwardNotificationView(this);
        }
    }

    fun dismiss() {
        rootLayout?.removeView(noticeView)
        // Removing pending ticks keeps a queued tick from calling dismiss again after the view is
        // gone.
        handler.removeMessages(MSG_TICK)
        if (activity is BaseActivity) {
            activity.setTaskAwardNotificationView(null);
        } else if (activity is BaseStartGameActivity) {
            activity.setTaskAwardNotificationView(null);
        }
    }

    fun setBottomMargin(value: Int) {
        // This is a hard cast that throws if noticeView is null; assigning layoutParams back
        // applies the new margin.
        val lp = noticeView?.layoutParams as FrameLayout.LayoutParams;
        lp.bottomMargin = value;
        noticeView?.layoutParams = lp;
    }

}
