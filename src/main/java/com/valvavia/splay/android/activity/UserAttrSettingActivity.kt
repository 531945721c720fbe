/*
 * Runs a profile-setup screen where the user picks a gender, enters or generates a nickname, and
 * receives a random avatar for the chosen gender. Submitting saves in a chain driven by
 * updateData: nickname (type 2), then gender (type 1), then avatar (type 3). The shared flag
 * profileSaved marks that the gender is saved, so a later nickname success skips straight to the
 * avatar. The avatar URLs live in the avatar views' tags, filled by showRandomAvatars. Leaving
 * before the gender is saved, while the current user has no gender, logs the user out in finish().
 */
package com.valvavia.splay.android.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityUserAttrSettingBinding
import com.valvavia.sly.android.event.RefreshUserInfo
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.listener.OnClickFastListenerV3
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.bean.AvatarRandBean
import callback.IntervalClickListener
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import kotlin.math.roundToInt
import com.valvavia.sly.android.util.JsonStringUtil.firstNonBlankLine
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class UserAttrSettingActivity : VbBaseActivity<ActivityUserAttrSettingBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserAttrSettingActivity::class.java))
        }
    }

    /**
     * Selected gender, 1 for male and 2 for female; it starts at 1 to match initView, which
     * preselects the male selector.
     */
    private var sex = 1

    /**
     * Set only after a gender update succeeds; it decides whether a nickname success sends the
     * gender or the avatar, and whether finish() may log out.
     */
    @Volatile
    private var profileSaved: Boolean = false

    /**
     * Stores the first avatar of gender 1 in the male view's tag and the first of gender 2 in the
     * female view's tag, and shows each image. With a null entity or no match, the tag becomes
     * null, and requestData(3) then finishes without an avatar. Parameter i is not read.
     */
    fun showRandomAvatars(entity: ResponseItem<List<AvatarRandBean>>?, i: Int) {
        viewBinding?.maleAvatar?.let {
            val customAvatarBean =
                    entity?.data?.firstOrNull { it.gender == 1 }?.avatar
            it.tag = customAvatarBean
            GlideImageLoader.instance.displayPlaceholder(
                    this,
                    customAvatarBean,
                    it
            )
        }

        viewBinding?.femaleAvatar?.let {
            val customAvatarBean =
                    entity?.data?.firstOrNull { it.gender == 2 }?.avatar
            it.tag = customAvatarBean
            GlideImageLoader.instance.displayPlaceholder(
                    this,
                    customAvatarBean,
                    it
            )
        }
    }

    /**
     * A failed or null response shows its message only when that message is not blank; a
     * successful one replaces the input with the string in the data's nickname field.
     */
    fun showNickname(entity: ResponseItem<JsonObject>?) {
        if (entity == null || !entity.isSuccess ?: false) {
            if (!entity?.message.isBlankOrNull()) {
                GameToast.showUnusualToast(entity?.message)
            }
        } else {
            viewBinding?.nameInput?.let {
                it.setText(entity?.data?.get("nickname")?.asString)
            }
        }
    }

    override fun applyEvent() {
        super.applyEvent()

        viewBinding?.backIcon?.let {
            it.setOnClickListener {
                onBackPressed()
            }
        }

        viewBinding?.selectorSexMale?.let { maleSelectorView ->
            maleSelectorView.setOnClickListener {
                // Each selector click reports a fixed sex_before of 2 and sex_after of 1, whatever
                // the previous value was; the female handler below mirrors this.
                sex = 1
                viewBinding?.selectorSexMale?.isSelected = true
                viewBinding?.selectorSexFemale?.isSelected = false
                val mJSONObject = JSONObject()
                mJSONObject.put("sex_before", 2)
                mJSONObject.put("sex_after", 1)
                EventReporter.trackClickEvent(
                    this,
                    it,
                    "用户信息创建",
                    "性别切换",
                    "性别切换",
                    mJSONObject.toString()
                )

            }
        }

        viewBinding?.selectorSexFemale?.let {
            it.setOnClickListener {
                sex = 2
                viewBinding?.selectorSexMale?.isSelected = false
                viewBinding?.selectorSexFemale?.isSelected = true
                val mJSONObject = JSONObject()
                mJSONObject.put("sex_before", 1)
                mJSONObject.put("sex_after", 2)
                EventReporter.trackClickEvent(
                    this,
                    it,
                    "用户信息创建",
                    "性别切换",
                    "性别切换",
                    mJSONObject.toString()
                )
            }
        }

        viewBinding?.nameInput?.let { editView ->
            editView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Empty text hides the clear icon and left-aligns the input; any text shows the
                // icon and centers it.
                override fun afterTextChanged(editable: Editable?) {
                    viewBinding?.extraImage?.let {
                        it.visibility = if (editable.isBlankOrNull()) View.GONE else View.VISIBLE
                    }
                    if (editable.isBlankOrNull()) {
                        viewBinding?.nameInput?.gravity = Gravity.START
                    } else {
                        viewBinding?.nameInput?.gravity = Gravity.CENTER
                    }
                }
            })
        }

        viewBinding?.nameRandomIcon?.let {
            it.setOnClickListener(object : OnClickFastListenerV3(500) {
                override fun onFastClick(v: View?) {
                    // rotation() animates to an absolute angle, so the end action resets it to 0;
                    // otherwise a second click would start at 360 and not spin.
                    v?.animate()
                            ?.rotation(360f)
                            ?.setDuration(500)
                            ?.withEndAction { resetRotation(v) }
                            ?.start()

                    // Asks the server for a new nickname; the animation runs at the same time.
                    HttpUtil.genNickname(this@UserAttrSettingActivity, 0)
                    EventReporter.trackClick(this@UserAttrSettingActivity,v,"用户信息创建","随机昵称","随机昵称")
                }

                private fun resetRotation(v: View) {
                    v.rotation = 0f
                }
            })
        }

        viewBinding?.extraImage?.let {
            it.setOnClickListener {
                // Clearing the text fires the watcher above, which hides this icon again.
                viewBinding?.nameInput?.setText(null)
                EventReporter.trackClick(this,it,"用户信息创建","删除昵称","删除昵称")
            }
        }

        viewBinding?.submitText?.let {
            it.setOnClickListener(object : IntervalClickListener<Any>(2000) {
                override fun onDataClick(view: View?, data: Any?) {
                    // Only the first non-blank line is checked and reported. requestData(2) reads
                    // the input again and sends its whole text.
                    val nickname =
                            viewBinding?.nameInput?.text?.let {
                                it.firstNonBlankLine()
                            }
                    if (nickname.isBlankOrNull()) {
                        GameToast.showUnusualToast("起个有趣的昵称吧~")
                        return
                    }
                    if (!nickname.isBlankOrNull()) {
                        // The nickname is always sent first; its success in updateData continues
                        // the chain.
                        requestData(2)
                    } else {
                        requestData(1)
                    }
                    val msgObject = JSONObject()
                    msgObject.put("sex", sex.toString())
                    msgObject.put("user_name", nickname)
                    // The event name is the clicked view's text; a view that is not a TextView
                    // yields the string "null".
                    EventReporter.trackClickEvent(this@UserAttrSettingActivity,view,"用户信息创建",  (view as? TextView)?.text.toString(),"提交",msgObject.toString())
                }
            })
        }
    }

    /**
     * Covers every exit path, including the back icon. A user with no gender (null user or gender
     * 0 or less) who leaves before the gender is saved is logged out. After profileSaved is set,
     * no gender check is made.
     */
    override fun finish() {
        if (!profileSaved) {
            if ((AppUtil.getCurrentUser()?.gender ?: 0) <= 0) {
                logoutAndGameOver()
            }
        }
        super.finish()
    }


    override fun initData() {
        super.initData()
        // Prefills the input with the current display name, if there is one.
        val currentUser = AppUtil.getCurrentUser()
        if (currentUser != null) {
            currentUser.display_name?.let {
                viewBinding?.nameInput?.setText(it)
            }
        }

        // Visibility is set directly so the clear icon matches the prefilled text, without relying
        // on the text watcher.
        viewBinding?.extraImage?.let {
            it.visibility = if (viewBinding?.nameInput?.text.isBlankOrNull()) View.GONE else View.VISIBLE
        }

        // Loads the random avatars whose URLs end up in the avatar view tags.
        HttpUtil.getAvatarRand(this)
    }

    override fun initView() {
        super.initView()
        viewBinding?.selectorSexMale?.isSelected = true
        viewBinding?.selectorSexFemale?.let {
            // The female selector's margin scales 16 per 360 units of ViewUtils.minEdge; for
            // example, a minEdge of 720 gives 720 / 360 * 16 = 32.
            it.background?.level = 1
            ViewUtils.setMargins(it, (ViewUtils.minEdge / 360f * 16).roundToInt())
        }
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not just on first display.
        EventReporter.trackClick(this,null,"用户设置","性别和昵称")
    }

    // 1: gender, 2: nickname, 3: avatar of the selected gender
    override fun requestData(type: Int) {
        super.requestData(type)
        when (type) {
            1 -> {
                HttpUtil.updateGender(this, sex.toString(), type)
            }

            2 -> {
                val nickname = viewBinding?.nameInput?.text
                HttpUtil.updateNickname(this, nickname.toString(), type)
            }

            3 -> {
                // The URL comes from the tag set in showRandomAvatars for the chosen sex. With no
                // tag, no request is sent and the screen finishes without an avatar.
                val url = if (sex == 2) viewBinding?.femaleAvatar?.tag else viewBinding?.maleAvatar?.tag
                if (url == null) {
                    finish()
                    return
                }
                HttpUtil.updateAvatar(this, url.toString())
            }
        }
    }

    override fun <T> updateData(entity: ResponseItem<T>?, type: Int) {
        super.updateData(entity, type)
        // Any failure shows the message and stops the chain, so profileSaved and the later steps
        // stay as they were and the user can submit again.
        if (entity == null || !entity.isSuccess ?: false) {
            GameToast.showUnusualToast(entity?.message)
            return
        }
        // Posted after each successful step, so listeners refresh up to three times in one full
        // save.
        EventBus.getDefault().post(RefreshUserInfo())
        when (type) {
            1 -> {
                // Marked saved before the avatar request, so an avatar failure no longer triggers
                // the logout in finish().
                profileSaved = true
                requestData(3)
            }

            2 -> {
                // On a first submit this goes to gender; if the gender was saved earlier and a
                // later step failed, a resubmit goes straight to the avatar.
                if (!profileSaved) requestData(1) else requestData(3)
            }

            3 -> {
                // The last step of the chain closes the screen; finish() does not log out here,
                // because profileSaved is already true.
                finish()
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityUserAttrSettingBinding {
        // Inflates the layout and attaches it to the container supplied by the base class.
        return ActivityUserAttrSettingBinding.inflate(inflater, container, true)
    }

    override fun initImmersionBar() {
        // Uses a transparent status bar with light status-bar text and light navigation icons.
        setImmersionBar(
            com.valvavia.sly.android.R.color.transparent,
            statusBarDarkFont = false,
            navigationBarDarkIcon = false
        )
    }
}
