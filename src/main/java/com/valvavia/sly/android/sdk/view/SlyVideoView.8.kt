package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valvavia.sly.android.sdk.R
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import base.BaseView
import org.webrtc.RendererCommon

class SlyVideoView(context: Context) :
    FrameLayout(context),
    View.OnGenericMotionListener,
    View.OnTouchListener,
    WebrtcVideoView.InputCallbacks,
    WebrtcVideoView.ConnectWebrtcCallback,
    RendererCommon.RendererEvents,
    BaseView {

    lateinit var mVideoView: WebrtcVideoView
        private set
    private lateinit var mSoftInputFl: FrameLayout
    private lateinit var mKeyboardInputEt: EditText

    lateinit var mCvkHead: LinearLayout private set
    lateinit var mCvkSave: TextView private set
    private lateinit var mCvkClose: ImageView
    private lateinit var mCvkMessage: TextView
    private lateinit var mCvkMouseRocker: TextView
    private lateinit var mCvkKeyboardMouse: TextView
    private lateinit var mCvkGamePad: TextView
    private lateinit var mCvkCommon: TextView
    private lateinit var mCvkInfo: ImageView
    private lateinit var mRockerTouchView: RockerTouchView
    private lateinit var mLeftRockerTouchView: RockerTouchView
    var mVideoWidth: Float = 0f
    var mVideoHeight: Float = 0f
    var mTouchSendEventTime: Long = 0L
    var mTouchMotionEvent: MotionEvent? = null

    private var mChildCount = 0
    var mPointerUpIndex: ArrayList<Int> = ArrayList()
    val mHandler: VideoViewHandler =
        VideoViewHandler(this)

    /** Forwards each touch pointer to the remote side, scaled from the surface view to the video size. */
    private fun handleTouchScreenEvent(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The ratio uses Float division, so a zero surface width gives Infinity or NaN
                // rather than throwing.
                LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_DOWN, actionIndex:${event.getPointerId(event.actionIndex)}, x=${getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.surfaceViewWidth)}, y=${getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.surfaceViewHeight)}")
                // Only the pointer at actionIndex is sent, tagged 1. POINTER_DOWN sends the same
                // tag.
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendTouchScreenMessage(
                        2097423, 1,
                        event.getPointerId(event.actionIndex),
                        getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.surfaceViewWidth),
                        getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.surfaceViewHeight)
                    )
                )
                // A new gesture starts here, so lifted-pointer indexes from the previous gesture
                // are dropped.
                mPointerUpIndex.clear()
                mTouchMotionEvent = event
                mTouchSendEventTime = System.currentTimeMillis()
                // Handler message 12293 is scheduled 50 ms after the first touch. UP and CANCEL
                // remove it so it cannot fire once the gesture has ended.
                mHandler.sendEmptyMessageDelayed(12293, 50L)
            }
            MotionEvent.ACTION_MOVE -> {
                mTouchMotionEvent = event
                mTouchSendEventTime = System.currentTimeMillis()
                // A move event carries every active pointer and actionIndex is not meaningful
                // here, so each pointer is sent, tagged 3.
                for (i in 0 until event.pointerCount) {
                    LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_MOVE, actionIndex:${event.getPointerId(i)}, x=${getDeltaX(event.getX(i), mVideoWidth / mVideoView.surfaceViewWidth)}, y=${getDeltaY(event.getY(i), mVideoHeight / mVideoView.surfaceViewHeight)}")

                    mVideoView.sendDcMessage(
                        NetworkByteOrderUtils.sendTouchScreenMessage(
                            2097423, 3,
                            event.getPointerId(i),
                            getDeltaX(event.getX(i), mVideoWidth / mVideoView.surfaceViewWidth),
                            getDeltaY(event.getY(i), mVideoHeight / mVideoView.surfaceViewHeight)
                        )
                    )
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_POINTER_DOWN, actionIndex:${event.getPointerId(event.actionIndex)}, x=${getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.surfaceViewWidth)}, y=${getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.surfaceViewHeight)}")
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendTouchScreenMessage(
                        2097423, 1,
                        event.getPointerId(event.actionIndex),
                        getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.surfaceViewWidth),
                        getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.surfaceViewHeight)
                    )
                )
            }
            MotionEvent.ACTION_UP -> {
                LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_UP, actionIndex:${event.getPointerId(event.actionIndex)}, x=${getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.surfaceViewWidth)}, y=${getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.surfaceViewHeight)}")
                // Up events are tagged 2 for both the last pointer and a secondary pointer.
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendTouchScreenMessage(
                        2097423, 2,
                        event.getPointerId(event.actionIndex),
                        getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.surfaceViewWidth),
                        getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.surfaceViewHeight)
                    )
                )
                // With the last pointer gone, the stored event, timestamp and lifted indexes are
                // reset.
                mTouchSendEventTime = 0L
                mTouchMotionEvent = null
                mPointerUpIndex.clear()
                mHandler.removeMessages(12293)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_POINTER_UP, actionIndex:${event.getPointerId(event.actionIndex)}, x=${getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.surfaceViewWidth)}, y=${getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.surfaceViewHeight)}")
                mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendTouchScreenMessage(
                        2097423, 2,
                        event.getPointerId(event.actionIndex),
                        getDeltaX(event.getX(event.actionIndex), mVideoWidth / mVideoView.surfaceViewWidth),
                        getDeltaY(event.getY(event.actionIndex), mVideoHeight / mVideoView.surfaceViewHeight)
                    )
                )
                // This stores the pointer index, not the pointer id, and it is kept only until the
                // next DOWN, UP or CANCEL.
                mPointerUpIndex.add(event.actionIndex)
            }
            MotionEvent.ACTION_CANCEL -> {
                LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_CANCEL, pointerCount: ${event.pointerCount}")
                // Cancel ends every pointer, so each one is sent, tagged 4, and then the same
                // reset as UP follows.
                for (i in 0 until event.pointerCount) {
                    LogUtils.i("SlyVideoView", "handleTouchScreenEvent ACTION_CANCEL, actionIndex:${event.getPointerId(i)}, x=${getDeltaX(event.getX(i), mVideoWidth / mVideoView.surfaceViewWidth)}, y=${getDeltaY(event.getY(i), mVideoHeight / mVideoView.surfaceViewHeight)}")
                    mVideoView.sendDcMessage(
                        NetworkByteOrderUtils.sendTouchScreenMessage(
                            2097423, 4,
                            event.getPointerId(i),
                            getDeltaX(event.getX(i), mVideoWidth / mVideoView.surfaceViewWidth),
                            getDeltaY(event.getY(i), mVideoHeight / mVideoView.surfaceViewHeight)
                        )
                    )
                }
                mTouchSendEventTime = 0L
                mTouchMotionEvent = null
                mPointerUpIndex.clear()
                mHandler.removeMessages(12293)
            }
        }
        // Actions not matched above, such as hover, are still reported as handled.
        return true
    }

    /**
     * This must run before any lateinit view field is read. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private fun inflate(context: Context) {
        // Inflating with this view as root attaches the layout's children here, which is why
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.sly_video_view, this)
        mVideoView = findViewById(R.id.video_view)
        mCvkHead = findViewById(R.id.cvk_head)
        mCvkClose = findViewById(R.id.cvk_close)
        mCvkMessage = findViewById(R.id.cvk_message)
        mCvkSave = findViewById(R.id.cvk_save)
        mCvkMouseRocker = findViewById(R.id.cvk_mouse_rocker)
        mCvkKeyboardMouse = findViewById(R.id.cvk_keyboard_mouse)
        mCvkGamePad = findViewById(R.id.cvk_game_pad)
        mCvkKeyboard = findViewById(R.id.cvk_keyboard)
        mCvkCombinationKey = findViewById(R.id.cvk_combination_key)
        mCvkKeyWheel = findViewById(R.id.cvk_key_wheel)
        mCvkCommon = findViewById(R.id.cvk_common)
        mCvkInfo = findViewById(R.id.cvk_info_img)
        mCvkMore = findViewById(R.id.cvk_more)
        mRockerTouchView = findViewById(R.id.rocker_touch_view)
        mLeftRockerTouchView = findViewById(R.id.left_rocker_touch_view)
        mSoftInputFl = findViewById(R.id.soft_input_fl)
        mKeyboardInputEt = findViewById(R.id.keyboard_input_et)

        // Records the child count right after inflation, before any other views are added.
        mChildCount = childCount
        LogUtils.i("SlyVideoView", "inflate childCount=${childCount}")
    }

}
