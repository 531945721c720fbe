/*
 * A bottom sheet that lets the user pick one of four claim conditions, held as the integer
 * `method` from 0 to 3, where 3 also needs text entered in `ct_dm_et`. `onCreate` checks the radio
 * button that matches the `method` passed in and fills the owner's name into the second option. It
 * then keeps `method` in step with the radio group. Tapping the back image checks the input,
 * reports `method`, the checked option's label and the text to the listener, and dismisses the
 * sheet. `showPopup` shows this same instance, and the listener has to be set before the back
 * image is tapped.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.R
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.util.GameToast
import callback.ChatListListener
import callback.DebouncedClickListener
import com.lxj.xpopup.XPopup

class ClaimThresholdPopup(
    context: Context,
    private val ownerId: Long,
    private val fansCard: String?,
    private var method: Int,
    private var dmContent: String?,
) : BottomPopupView(context) {

    /**
     * Optional receiver of the chosen condition; while it is null, tapping the back image still
     * dismisses the sheet without reporting anything.
     */
    private var claimConditionListener: OnClaimConditionListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_claim_threshold
    }

    override fun onCreate() {
        super.onCreate()
        // Sets the label of `ct_rb_02` at once on a cache hit, or later from the fetch callback.
        loadOwnerName(ownerId)
        findViewById<RadioButton>(R.id.ct_rb_03).text = "加入粉丝团：$fansCard"
        // Maps `method` to a button: 1 to `ct_rb_02`, 2 to `ct_rb_03`, 3 to `ct_rb_04` (the text
        // field is shown and prefilled), and any other value to `ct_rb_01`. Because the change
        // listener is attached only afterwards, this first check does not rewrite `method`; for
        // example, a 7 passed in stays 7, and the label reported is still `ct_rb_01`'s.
        when (method) {
            1 -> findViewById<RadioButton>(R.id.ct_rb_02).isChecked = true
            2 -> findViewById<RadioButton>(R.id.ct_rb_03).isChecked = true
            3 -> {
                findViewById<RadioButton>(R.id.ct_rb_04).isChecked = true
                findViewById<EditText>(R.id.ct_dm_et).visibility = VISIBLE
                findViewById<EditText>(R.id.ct_dm_et).setText(dmContent)
            }
            else -> findViewById<RadioButton>(R.id.ct_rb_01).isChecked = true
        }
        findViewById<RadioGroup>(R.id.ct_rg).setOnCheckedChangeListener { group, checkedId ->
            findViewById<EditText>(R.id.ct_dm_et).visibility = GONE
            when (checkedId) {
                R.id.ct_rb_01 -> {
                    method = 0
                }

                R.id.ct_rb_02 -> {
                    method = 1
                }

                R.id.ct_rb_03 -> {
                    method = 2
                }

                R.id.ct_rb_04 -> {
                    method = 3
                    findViewById<EditText>(R.id.ct_dm_et).visibility = VISIBLE
                }
            }
        }
        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Blocks confirming option 3 while the text field is empty; the sheet stays open
                // so the user can type.
                if(method == 3 && TextUtils.isEmpty(findViewById<EditText>(R.id.ct_dm_et).text)){
                    GameToast.showUnusualToast("请输入弹幕内容")
                    return
                }
                // The text field's content is passed for every option, not only for option 3.
                claimConditionListener?.onSelectedClaimCondition(
                    method,
                    getCheckRadioButtonName(),
                    findViewById<EditText>(R.id.ct_dm_et).text.toString()
                )

                dismiss()
            }
        })
    }

    /**
     * Uses the same mapping as the initial selection, so the label always matches the button that
     * `method` points to.
     */
    private fun getCheckRadioButtonName(): String {
        return when (method) {
            1 -> {
                findViewById<RadioButton>(R.id.ct_rb_02).text.toString()
            }

            2 -> {
                findViewById<RadioButton>(R.id.ct_rb_03).text.toString()
            }

            3 -> {
                findViewById<RadioButton>(R.id.ct_rb_04).text.toString()
            }

            else -> {
                findViewById<RadioButton>(R.id.ct_rb_01).text.toString()
            }
        }
    }

    /**
     * The sheet is kept on dismiss so it can be shown again, and back press and outside touches do
     * not close it, so the back image handler is where it gets closed.
     */
    fun showPopup() {
        XPopup.Builder(context)
            .isDestroyOnDismiss(false)
            .popupAnimation(PopupAnimation.TranslateAlphaFromRight)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isViewMode(false)
            .isDarkTheme(true)
            .hasShadowBg(false)
            .asCustom(this)
            .show()
    }

    /** Shows the owner's remark (or display name), fetching the user first when not cached. */
    private fun loadOwnerName(ownerId: Long) {
        var name: String?
        val cachedUser = UserInfoLoader.getInstance().getCachedUser(ownerId)
        // On a cache hit a non-empty remark replaces the display name; for example, a remark of
        // "A" gives "关注主播：A".
        if (cachedUser != null) {
            name = cachedUser.displayName
            val remarkDBInfo =
                RemarkDBManager.getInstance()?.findByUserId(cachedUser.userid)
            if (!remarkDBInfo?.remark.isNullOrEmpty()) {
                name = remarkDBInfo?.remark!!
            }
            findViewById<RadioButton>(R.id.ct_rb_02).text = "关注主播：${name}"
        } else {
            // On a cache miss the user is fetched, and the method runs again from the callback to
            // re-read the cache; until then the button keeps the label from the layout.
            UserInfoLoader.getInstance()
                .fetchUsers(mutableListOf(ownerId.toString()), object : ChatListListener {
                    override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                        loadOwnerName(ownerId)
                    }
                })
        }
    }

    fun setOnClaimConditionListener(onClaimConditionListener: OnClaimConditionListener) {
        claimConditionListener = onClaimConditionListener
    }

    interface OnClaimConditionListener {
        fun onSelectedClaimCondition(checkedIndex: Int, radioName: String, dmContent: String? = null)
    }

}
