/*
 * Shows a centered game-start tip dialog filled from a GameStartTipBean: a message, an optional
 * HTML block and an optional extra line read from JSON. onCreate fills the views once and routes
 * the buttons, the checkbox and the extra line back to this class, which passes them on to the
 * listeners set through the two setters. Clicks are passed on and then close the popup, while
 * check changes are only passed on. A DismissReceiver can also close the popup, and it is
 * registered only while the popup is attached to a window.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import com.google.gson.JsonParser
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameStartTipBean
import com.valvavia.sly.android.util.DismissReceiver
import callback.ClickListener

@SuppressLint("InflateParams")
open class GameTipPopup(context: Context, private val gameStartTip: GameStartTipBean?) :
    CenterPopupView(context),
    View.OnClickListener,
    OnCheckedChangeListener,
    DismissReceiver.DismissCallback {
    /**
     * Gets clicks from the more, known and extra-text views; when it is null, those clicks only
     * dismiss the popup.
     */
    private var clickListener: ClickListener? = null
    /**
     * Gets the checkbox state; when none is set, the change is ignored.
     */
    private var checkedChangeListener: OnCheckedChangeListener? = null

    override fun onCreate() {
        super.onCreate()
        val messageTv = findViewById<TextView>(R.id.message_tv)
        val moreBt = findViewById<Button>(R.id.more_tv)
        val knownBt = findViewById<Button>(R.id.known_tv)
        val checkBox = findViewById<CheckBox>(R.id.check_box)
        val yoodoFl = findViewById<FrameLayout>(R.id.yoodo_fl)
        val yoodoTv = findViewById<TextView>(R.id.yoodo_tv)
        val extTv = findViewById<TextView>(R.id.ext_tv)
        // When tip is empty, yoodoText goes into the message as rendered HTML and the frame is
        // hidden; otherwise tip is shown as plain text and the frame appears only for a non-empty
        // yoodoText. For example, tip "" and yoodoText "<b>x</b>" put a bold x in messageTv with
        // no frame.
        if (TextUtils.isEmpty(gameStartTip?.tip)) {
            messageTv.text = Html.fromHtml(gameStartTip?.yoodoText ?: "")
            yoodoFl.isVisible = false
        } else {
            messageTv.text = gameStartTip?.tip
            if (TextUtils.isEmpty(gameStartTip?.yoodoText)) {
                yoodoFl.isVisible = false
            } else {
                yoodoFl.isVisible = true
                yoodoTv.text = Html.fromHtml(gameStartTip?.yoodoText ?: "")
            }
        }
        // A malformed tipExt, or one that is not a JSON object, throws here, and the catch hides
        // extTv.
        try {
            val jsonObject =
                JsonParser.parseString(gameStartTip?.tipExt).asJsonObject
            // All three keys must be present, but only target_title is shown.
            if (jsonObject.has("target_type") && jsonObject.has("target_value") && jsonObject.has(
                    "target_title"
                )
            ) {
                extTv.isVisible = true
                extTv.text = jsonObject["target_title"].asString
            } else {
                extTv.isVisible = false
            }
        } catch (e: Exception) {
            extTv.isVisible = false
        }
        moreBt.setOnClickListener(this)
        knownBt.setOnClickListener(this)
        checkBox.setOnCheckedChangeListener(this)
        extTv.setOnClickListener(this)
        dismissReceiver = DismissReceiver(this, context)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_game_tips
    }

    override fun getMaxWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.leave_sort_popup_width)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
    }

    /**
     * The listener runs before dismiss; the view argument tells it which control was tapped.
     */
    override fun onClick(view: View?) {
        clickListener?.onClick(view)
        dismiss()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        dismissReceiver?.register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismissReceiver?.unregister()
    }

    /**
     * Called back by the DismissReceiver that received this instance in onCreate.
     */
    override fun onDismiss2() {
        dismiss()
    }

    fun setOnMyClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    fun setOnMyCheckedChangeListener(checkedChangeListener: OnCheckedChangeListener) {
        this.checkedChangeListener = checkedChangeListener
    }

    //<editor-fold desc="ViewCache">
    private var dismissReceiver: DismissReceiver<DismissReceiver.DismissCallback>? = null
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Looks a view up once and then serves it from viewCache; a missing id is not cached, so it is
     * looked up again on each call.
     */
    open fun findCachedViewById(@IdRes id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }

    open fun clearViewCache() {
        viewCache.clear()
    }
//</editor-fold>
}
