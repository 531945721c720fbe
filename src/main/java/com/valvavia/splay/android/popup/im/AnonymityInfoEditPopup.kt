/*
 * Bottom popup for editing the nickname and avatar used in an anonymous chat room. The
 * comma-separated avatarList becomes a three-column grid, and the adapter's lastPosition tracks
 * the selection, starting at the currently stored anonymous avatar. The nickname field is
 * prefilled from the stored info, and OK is enabled only while the input is not blank. Callers
 * read the result through avatar and getInputContent, and both return null until onCreate has run.
 */
package com.valvavia.splay.android.popup.im

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.BaseBottomPopupView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.adapter.paperplane.AnonymityAvatarAdapter
import com.valvavia.splay.android.view.InputView
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 修改匿名聊天室的头像/昵称
 */
class AnonymityInfoEditPopup(context: Context, private val avatarList: String?) : BaseBottomPopupView(context),RequestLoadingCallback {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_anonymity_info_edit;
    }

    /**
     * Both views are set in onCreate and stay null before that, or when the layout lacks the view.
     */
    var mMessageText: InputView? = null
    var mBtnOK: Button? = null

    private var avatarAdapter: AnonymityAvatarAdapter? = null
    private var avatars: MutableList<String>? = null

    /**
     * Returns an entry only when lastPosition lies in [0, size); with three avatars, a
     * lastPosition of -1 or 3 yields null, and 1 yields the second entry.
     */
    val avatar: String?
        get() = if (avatarAdapter?.lastPosition ?: -1 >= 0 && (avatarAdapter?.lastPosition ?: -1) < (avatars?.size ?: 0)) {
            avatars?.get(avatarAdapter?.lastPosition ?: 0)
        } else {
            null
        }

    private fun initAvatarList() {
        // A null avatarList skips everything below, so the grid stays empty and avatar always
        // returns null.
        if (avatarList != null) {
            // For example, "a,b,c" becomes three entries.
            avatars = avatarList.split(",").toMutableList()
            avatarAdapter = AnonymityAvatarAdapter(R.layout.item_view_anonymity_avatar, avatars)
            // indexOf returns -1 when there is no stored info or the stored avatar is not in the
            // list, so nothing is preselected and avatar returns null until the user taps an item.
            avatarAdapter?.lastPosition =
                avatars?.indexOf(AppUtil.getAnonymityInfo()?.anonAvatar) ?: -1
            avatarAdapter?.setOnItemClickListener { _, _, position ->
                avatarAdapter?.lastPosition = position
                // A full refresh rebinds every item against the new lastPosition, including the
                // previously selected one.
                avatarAdapter?.notifyDataSetChanged()
            }
            findViewById<RecyclerView>(R.id.recycle_view).adapter = avatarAdapter
        }
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.close)?.setOnClickListener {
            onClick(it)
        }
        mBtnOK = findViewById<Button>(R.id.btn_ok)?.apply {
            setOnClickListener {
                onClick(it)
            }
        }
        mMessageText = findViewById<InputView>(R.id.message_text)?.apply {
            // OK follows the text: it is disabled whenever the input is blank or null.
            doAfterTextChanged = {
                mBtnOK?.isEnabled = !it.isBlankOrNull()
            }
            etInput?.let {
                it.setText(AppUtil.getAnonymityInfo()?.anonNickname)
                // Moves the cursor to the end of the prefilled nickname.
                it.setSelection(it.length())
            }
        }
        findViewById<RecyclerView>(R.id.recycle_view).run {
            setHasFixedSize(true)
            // The grid is configured before initAvatarList attaches the adapter.
            layoutManager = GridLayoutManager(context, 3)
        }
        initAvatarList()

    }

    override fun onDismiss() {
        super.onDismiss()
        // The nickname field can still hold focus, so the soft keyboard is hidden when the popup
        // closes.
        KeyboardUtils.hideSoftInput(this)
    }


    override fun getMaxHeight(): Int {
        // The height is capped at that fraction of maxEdge; a maxEdge of 1000 gives 709.
        return (ViewUtils.maxEdge * 0.7093596f).toInt()
    }

    /**
     * Returns null before onCreate or when the message_text view is missing.
     */
    fun getInputContent(): String?{
        return mMessageText?.getInputContent()
    }

}
