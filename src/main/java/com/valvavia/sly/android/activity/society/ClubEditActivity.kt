/*
 * Lets the user edit one text field of a society or of an archive record, then submits it. A
 * caller builds the launch intent with newIntent, which carries the bean, toolbar title, hint,
 * length limit and a result code. initData reads these extras to set up the input, pick which bean
 * field to prefill and show the character counter, and applyEvent keeps the counter current while
 * typing. The toolbar's right text item checks the trimmed text and passes it, with the same
 * result code and bean, to HttpUtil. finishWithResult hides the keyboard and hands the value back
 * under "result".
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.society.MyArchiveBean
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.databinding.ActivityClubEditBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.StringUtil
import java.io.Serializable

class ClubEditActivity : VbBaseActivity<ActivityClubEditBinding>() {

    companion object {
        const val EXTRA_RESULT_CODE = "result_code"

        const val EXTRA_SOCIETY_INFO = "society_info"
        const val EXTRA_CLUB_TITLE = "club_title"
        const val EXTRA_CLUB_HINT = "club_hit"
        const val EXTRA_MAX_LENGTH = "max_length"

        /**
         * @param activity  Activity 实例，不为空
         * @param society   社团信息，必填
         * @param clubHit   修改提示，必填
         * @param maxLength 最长允许字数，必填
         * @param resultCode 结果码，选填
         */
        fun <T : Serializable> newIntent(activity: Activity, society: T?, clubTitle: String, clubHit: String?, maxLength: Int, resultCode: Int = -1): Intent {
            // resultCode defaults to -1, which matches none of the edit cases below, so the field
            // starts empty and no character check runs before submitting.
            val intent = Intent(activity, ClubEditActivity::class.java)
            intent.putExtra(ClubEditActivity.EXTRA_SOCIETY_INFO, society)
            intent.putExtra(ClubEditActivity.EXTRA_CLUB_TITLE, clubTitle)
            intent.putExtra(ClubEditActivity.EXTRA_CLUB_HINT, clubHit)
            intent.putExtra(ClubEditActivity.EXTRA_MAX_LENGTH, maxLength)
            intent.putExtra(ClubEditActivity.EXTRA_RESULT_CODE, resultCode)
            return intent
        }
    }

    /**
     * Holds the launch bean. Its runtime type, SocietyInfoBean or MyArchiveBean, decides both the
     * prefilled field and which HttpUtil call submits the edit; any other type leaves the field
     * empty and makes submit do nothing after the checks.
     */
    private var societyInfo: Serializable? = null

    override fun initData() {
        val toolbarTitle = intent.getStringExtra(EXTRA_CLUB_TITLE)
        setUpToolbar(toolbarTitle, true, simple = true)
        societyInfo = intent.getSerializableExtra(EXTRA_SOCIETY_INFO)

        val tip = intent.getStringExtra(EXTRA_CLUB_HINT)
        viewBinding?.b?.hint = tip

        // A missing extra gives 0, and LengthFilter(0) rejects every inserted character, so
        // callers need to pass a positive maxLength.
        val length = intent.getIntExtra(EXTRA_MAX_LENGTH, 0)
        viewBinding?.b?.filters = arrayOf(InputFilter.LengthFilter(length))

        // 257: name, 258: introduction, 259: nameplate, 260: announcement, 513: archive remark
        var sec: String? = ""
        // sec stays empty when the code does not fit the bean type, e.g. a SocietyInfoBean with
        // 513 or a MyArchiveBean with 257.
        val info = societyInfo
        if (info is SocietyInfoBean) {
            // Only 257 and 259 show the extra label d, formatted with that field's name.
            when (intent.getIntExtra(EXTRA_RESULT_CODE, -1)) {
                257 -> {
                    viewBinding?.d?.apply {
                        visibility = View.VISIBLE
                        text = getString(R.string.society_edit_hint, "社团名称")
                    }
                    sec = (societyInfo as SocietyInfoBean).society.name
                }
                258 -> {
                    sec = (societyInfo as SocietyInfoBean).society.introduction
                }
                259 -> {
                    viewBinding?.d?.apply {
                        visibility = View.VISIBLE
                        text = getString(R.string.society_edit_hint, "社团铭牌")
                    }
                    sec = (societyInfo as SocietyInfoBean).society.nameplate
                }
                260 -> {
                    sec = (societyInfo as SocietyInfoBean).lastAnnouncement
                }
            }
        } else if (info is MyArchiveBean && intent.getIntExtra(EXTRA_RESULT_CODE, -1) == 513) {
            sec = (societyInfo as MyArchiveBean).archiveRemark
        }
        viewBinding?.b?.setText(sec)

        // The initial count uses the untrimmed prefill length, e.g. "abc" with maxLength 20 shows
        // 3/20.
        viewBinding?.c?.text =
                ("${sec?.length ?: 0}" + "/" + intent.getIntExtra(EXTRA_MAX_LENGTH, 0))

        focusEditText()
    }

    private fun focusEditText() {
        viewBinding?.b?.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            // The 200 ms delay lets the focus requested above take effect before KeyboardUtils
            // opens the keyboard.
            postDelayed({ KeyboardUtils.showSoftInput() }, 200)
        }
    }

    /**
     * Hides the keyboard before finishing, and returns value under the "result" key with code as
     * the result code.
     */
    fun finishWithResult(code: Int, value: String) {
        KeyboardUtils.hideSoftInput(this)
        setResult(code, Intent().putExtra("result", value))
        finish()
    }


    override fun applyEvent() {

        viewBinding?.b?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editIn: Editable?) {
                viewBinding?.apply {
                    // Counts the trimmed length, so "  ab " shows 2 while its raw length is 5; the
                    // LengthFilter still limits the untrimmed text.
                    val num = editIn?.trim()?.length ?: 0
                    c.text = ("${num}" + "/" + intent.getIntExtra(EXTRA_MAX_LENGTH, 0))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityClubEditBinding {
        return ActivityClubEditBinding.inflate(inflater, container, true)
    }

    override fun rightViewResId(): Int {
        return R.layout.toolbar_right_view_02
    }

    override fun configRightView(rightView: View?) {

        rightView?.run {
            val rightTextView = findViewById<TextView>(R.id.item_tv)
            rightTextView?.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    val content = viewBinding?.b?.text?.trim()

                    // Text that trims to empty, e.g. only spaces, is rejected, and the toast shows
                    // the hint passed in the launch intent.
                    if (TextUtils.isEmpty(content)) {
                        val clubHint = intent.getStringExtra(EXTRA_CLUB_HINT)
                        GameToast.showUnusualToast(clubHint)
                        return
                    }

                    // name and nameplate must not contain characters the filter removes
                    when (intent.getIntExtra(EXTRA_RESULT_CODE, -1)) {
                        // The untrimmed text is compared with StringUtil.filterText's output; any
                        // difference shows the toast. Because run and let are inline, return
                        // leaves onDebouncedClick itself, so nothing is submitted.
                        257 -> run {
                            viewBinding?.b?.text.let {
                                val fa = StringUtil.filterText(it?.toString())
                                if (!TextUtils.equals(it, fa)) {
                                    showToast("社团名称包含无效字符")
                                    return
                                }
                            }
                        }
                        259 -> run {
                            viewBinding?.b?.text.let {
                                val fa = StringUtil.filterText(it?.toString())
                                if (!TextUtils.equals(it, fa)) {
                                    showToast("社团铭牌包含无效字符")
                                    return
                                }
                            }
                        }
                    }

                    // Submits the trimmed text together with the launch result code and bean; a
                    // bean of any other type is ignored.
                    when (val info = societyInfo) {
                        is SocietyInfoBean -> {
                            HttpUtil.editSociety(
                                    this@ClubEditActivity,
                                    intent.getIntExtra(EXTRA_RESULT_CODE, -1),
                                    viewBinding?.b?.text?.trim().toString(),
                                    info
                            )
                        }
                        is MyArchiveBean -> {
                            HttpUtil.loadArchive(
                                    this@ClubEditActivity,
                                    intent.getIntExtra(EXTRA_RESULT_CODE, -1),
                                    viewBinding?.b?.text?.trim().toString(),
                                    info
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Returns true for every request id.
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        return true
    }

}
