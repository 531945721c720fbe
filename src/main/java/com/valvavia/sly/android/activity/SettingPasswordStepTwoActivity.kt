/*
 * Second step of setting a password: the user types the password twice, and a request carrying the
 * ticket from step one is sent. The start values come in through the title and ticket extras set
 * by start(). Text watchers enable the submit view only when both fields hold text. A debounced
 * click then checks strength and equality before HttpUtil.setPassword is called.
 * handlePasswordSetSuccess is the success path; it and onBackPressed both read the same
 * CATCH_IS_OPEN_MAIN flag from the static memory cache and clear it.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivitySettingPasswordStepTwoBinding
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus

class SettingPasswordStepTwoActivity : VbBaseActivity<ActivitySettingPasswordStepTwoBinding>() {

    companion object {
        /**
         * Null or empty title and ticket are stored as given; requestSetPassword later needs a
         * non-null ticket.
         */
        fun start(activity: Activity, title: String? = "", ticket: String? = "") {
            val intent = Intent(activity, SettingPasswordStepTwoActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("ticket", ticket)
            activity.startActivity(intent)

        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ) = ActivitySettingPasswordStepTwoBinding.inflate(inflater, container, true)

    override fun initImmersionBar() {
        setImmersionBar(R.color.colorTheme, statusBarDarkFont = false)
    }

    override fun back() {
        onBackPressed()
    }

    /**
     * The toolbar title comes from the "title" extra, so the caller decides the heading.
     */
    override fun initData() {
        setUpToolbar(
            intent.getStringExtra("title"),
            true,
            showActionBtn = true,
            bgColorRes = R.color.colorTheme,
            titleColorRes = R.color.white,
            backResId = R.drawable.ic_back_icon
        )
    }

    override fun applyEvent() {
        viewBinding?.passwordEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Emptying this field disables submit. Typing here while the confirm field is still
            // empty returns early, leaving submit in whatever state it had.
            override fun afterTextChanged(s: Editable?) {
                val content = viewBinding?.passwordEt?.text
                if (TextUtils.isEmpty(content)) {
                    viewBinding?.submitTv?.isEnabled = false
                } else {
                    if (TextUtils.isEmpty(viewBinding?.passwordConfirmEt?.text)) return
                    viewBinding?.submitTv?.isEnabled = true
                }
            }

        })

        viewBinding?.passwordConfirmEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Mirrors the password watcher: submit is enabled only after both fields have text,
            // whichever field is typed into last.
            override fun afterTextChanged(s: Editable?) {
                val content = viewBinding?.passwordConfirmEt?.text
                if (TextUtils.isEmpty(content)) {
                    viewBinding?.submitTv?.isEnabled = false
                } else {
                    if (TextUtils.isEmpty(viewBinding?.passwordEt?.text)) return
                    viewBinding?.submitTv?.isEnabled = true
                }
            }

        })

        viewBinding?.submitTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Both fields are checked for strength before equality, so "abc" typed twice shows
                // the password_rule toast and not the mismatch toast.
                if (!AppUtil.isStrongPassword(viewBinding?.passwordEt?.text.toString())) {
                    showToast(resources.getString(R.string.password_rule))
                    return
                }

                if (!AppUtil.isStrongPassword(viewBinding?.passwordConfirmEt?.text.toString())) {
                    showToast(resources.getString(R.string.password_rule))
                    return
                }

                val newPassword = viewBinding?.passwordEt?.text.toString()

                // Comparison uses the password field's text as captured before this check; only an
                // exact match sends the request.
                if (TextUtils.equals(
                        newPassword,
                        viewBinding?.passwordConfirmEt?.text.toString()
                    )
                ) {
                    requestSetPassword()
                } else {
                    showToast(resources.getString(R.string.input_password_disaccord))
                }
            }
        })
    }

    private fun requestSetPassword() {
        val password = viewBinding?.passwordEt?.text.toString()
        // The "ticket" extra must be present; a null value makes the !! throw before any request
        // is sent.
        val ticket = intent.getStringExtra("ticket")!!
        // This activity is passed as the context; completion is expected through
        // handlePasswordSetSuccess.
        HttpUtil.setPassword(this, password, ticket)
    }

    override fun onBackPressed() {
        // Return to the main screen if this flow was entered before it was opened
        val isOpenMain = CacheMemoryStaticUtils.get("CATCH_IS_OPEN_MAIN", false) as Boolean
        if (isOpenMain) {
            MainActivity.start(this)
            // Removing the flag after use means only the first exit opens MainActivity again.
            CacheMemoryStaticUtils.remove("CATCH_IS_OPEN_MAIN")
        }
        // The screen still closes after MainActivity is started.
        super.onBackPressed()
    }

    /**
     * Every request id returns true, so loading is enabled for all of them.
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        return true
    }

    /**
     * Shows the success toast, asks for a user info refresh aimed at MainActivity, opens
     * MainActivity once if the cached flag is set, then closes. The bean argument is not read.
     */
    fun handlePasswordSetSuccess(bean: ResponseItem<JsonObject>?) {
        showToast(
            resources.getString(R.string.set_password_success),
            R.mipmap.icon_tips_success
        )
        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        val isOpenMain = CacheMemoryStaticUtils.get("CATCH_IS_OPEN_MAIN", false) as Boolean
        if (isOpenMain) {
            MainActivity.start(this)
            CacheMemoryStaticUtils.remove("CATCH_IS_OPEN_MAIN")
        }
        finish()
    }

}
