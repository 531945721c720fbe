/*
 * Shows and edits a society's application condition, which is held as a JSON object with a "type"
 * of 0 or 1 and, for type 1, optional "memberLimit" and "growthLevel" entries. initData reads the
 * society passed in the launch intent and renders its stored condition through parseCondition, the
 * one place that sets selection, visibility and text on the views. Each click handler builds a new
 * JSON object from the current view state plus the requested change and passes it back to
 * parseCondition, so the views themselves hold the working state. The toolbar's right view reads
 * that state back into JSON and sends it with HttpUtil.editSociety.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import callback.DebouncedClickListener
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.databinding.ActivityClubConditionBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.GameToast

class ClubConditionActivity : VbBaseActivity<ActivityClubConditionBinding>() {

    companion object {
        const val EXTRA_SOCIETY_INFO = "society_info"
        const val EXTRA_RESULT_CODE = "result_code"
        /**
         * Default result code when the caller gives none, and the request id passed to
         * editSociety; isLoadingEnable returns true only for this value.
         */
        const val NO_REQUEST_ID = -1

        /**
         * society may be null; then societyInfo stays null, no condition is rendered and the save
         * click does nothing because of its let block.
         */
        fun createIntent(activity: Activity, society: SocietyInfoBean?, resultCode: Int = NO_REQUEST_ID): Intent {
            return Intent(activity, ClubConditionActivity::class.java).apply {
                putExtra(EXTRA_SOCIETY_INFO, society)
                putExtra(EXTRA_RESULT_CODE, resultCode)
            }
        }
    }


    private var societyInfo :SocietyInfoBean? = null

    /**
     * setResult has to run before finish so the caller receives the "result" extra.
     */
    fun finishWithResult(resultCode: Int, value: String) {
        setResult(resultCode, Intent().putExtra("result", value))
        finish()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityClubConditionBinding {
        // Inflates straight into the container supplied by the base class, attaching it there.
        return ActivityClubConditionBinding.inflate(inflater, container, true)
    }

    override fun rightViewResId(): Int {
        return R.layout.toolbar_right_view_02
    }

    override fun configRightView(rightView: View?) {
        rightView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                societyInfo?.let { bean ->
                    val json = JsonObject()
                    // parseCondition keeps b and l from being visible at the same time, so at most
                    // one branch applies; if neither is visible the JSON carries no "type".
                    if (viewBinding?.b?.isVisible == true) {
                        json.addProperty("type", 0)
                    } else if (viewBinding?.l?.isVisible == true) {
                        json.addProperty("type", 1)
                        if (viewBinding?.i?.isSelected == true) {
                            json.addProperty("memberLimit", 1)
                        }
                        // The level is read back from h's text and falls back to 5 only when that
                        // text is null.
                        if (viewBinding?.d?.isSelected == true) {
                            json.addProperty(
                                "growthLevel",
                                viewBinding?.h?.text?.toString()?.toInt() ?: 5
                            )
                        }
                    }
                    // The result code from the launch intent is forwarded to editSociety, with
                    // NO_REQUEST_ID as the request id.
                    val updateRet = intent.getIntExtra(EXTRA_RESULT_CODE, NO_REQUEST_ID)
                    HttpUtil.editSociety(this@ClubConditionActivity, updateRet, json.toString(), bean, NO_REQUEST_ID)
                }
            }
        })
    }

    override fun initData() {
        setUpToolbar(resources.getString(R.string.lable_club_condition), true, false, true)
        // The as? cast gives null when the extra is missing or of another type.
        societyInfo = intent.getSerializableExtra(EXTRA_SOCIETY_INFO) as? SocietyInfoBean
        societyInfo?.let {
            // applyCondition must be a JSON object string; Gson throws when it does not parse or
            // is not an object.
            val condition = JsonParser.parseString(it.society.applyCondition).asJsonObject
            parseCondition(condition)
        }
    }

    override fun applyEvent() {
        viewBinding?.c?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Already on type 0, so nothing is re-rendered.
                if (viewBinding?.b?.isVisible == true) {
                    return
                }
                val json = JsonObject()
                json.addProperty("type", 0)
                parseCondition(json)
            }
        })

        viewBinding?.m?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Switching to type 1 turns both conditions on, with the growth level starting at
                // 5.
                if (viewBinding?.l?.isVisible == true) {
                    return
                }
                val json = JsonObject()
                json.addProperty("type", 1)
                json.addProperty("memberLimit", 1)
                json.addProperty("growthLevel", 5)
                parseCondition(json)
            }
        })

        // Toggles the member limit condition; with no condition left, falls back to the unrestricted type
        viewBinding?.j?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val json = JsonObject()
                json.addProperty("type", 1)
                // Example: with i selected and d not selected, the JSON keeps only "type", so the
                // else branch below switches to type 0.
                if (viewBinding?.i?.isSelected != true) {
                    json.addProperty("memberLimit", 1)
                }
                if (viewBinding?.d?.isSelected == true) {
                    json.addProperty(
                        "growthLevel",
                        viewBinding?.h?.text?.toString()?.toInt() ?: 5
                    )
                }
                if (json.has("memberLimit") || json.has("growthLevel")) {
                    parseCondition(json)
                } else {
                    // callOnClick runs c's listener directly; l is visible here, so b is not, and
                    // that listener goes through to type 0.
                    viewBinding?.c?.callOnClick()
                }
            }
        })


        // Toggles the growth level condition; with no condition left, falls back to the unrestricted type
        viewBinding?.e?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val json = JsonObject()
                json.addProperty("type", 1)
                if (viewBinding?.i?.isSelected == true) {
                    json.addProperty("memberLimit", 1)
                }
                // When d is off, growthLevel is added using the current text of h, which
                // parseCondition last reset to 5.
                if (viewBinding?.d?.isSelected != true) {
                    json.addProperty(
                        "growthLevel",
                        viewBinding?.h?.text?.toString()?.toInt() ?: 5
                    )
                }
                if (json.has("memberLimit") || json.has("growthLevel")) {
                    parseCondition(json)
                } else {
                    viewBinding?.c?.callOnClick()
                }
            }
        })

        viewBinding?.f?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Lowers the level by one: text "5" renders as 4. Because parseCondition sees
                // "growthLevel", d also becomes selected even if it was off.
                viewBinding?.h?.text?.let { text ->
                    if (text.toString().toInt() == 1) {
                        GameToast.showUnusualToast("成长等级最小设置成一级")
                        return
                    }
                    val json = JsonObject()
                    json.addProperty("type", 1)
                    if (viewBinding?.i?.isSelected == true) {
                        json.addProperty("memberLimit", 1)
                    }
                    json.addProperty("growthLevel", (text.toString().toInt() - 1))
                    parseCondition(json)
                }
            }
        })

        // Raises the level by one up to 10: text "9" renders as 10, and text "10" only shows the
        // toast.
        viewBinding?.g?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                viewBinding?.h?.text?.let { text ->
                    if (text.toString().toInt() == 10) {
                        GameToast.showUnusualToast("成长等级最大设置成十级")
                        return
                    }
                    val json = JsonObject()
                    json.addProperty("type", 1)
                    if (viewBinding?.i?.isSelected == true) {
                        json.addProperty("memberLimit", 1)
                    }
                    json.addProperty("growthLevel", (text.toString().toInt() + 1))
                    parseCondition(json)
                }
            }
        })
    }

    /**
     * "type" must be present or get returns null and asInt fails; any value other than 1 is
     * rendered as type 0.
     */
    private fun parseCondition(json : JsonObject) {
        val type = json.get("type").asInt
        if (type == 1) {
            viewBinding?.l?.isSelected = true
            viewBinding?.l?.isVisible = true
            viewBinding?.k?.isVisible = true
            viewBinding?.b?.isVisible = false
            if (json.has("memberLimit")) {
                viewBinding?.i?.isSelected = true
                viewBinding?.i?.setImageResource(R.drawable.icon_cs_selected)
            } else {
                viewBinding?.i?.isSelected = false
                viewBinding?.i?.setImageResource(R.drawable.icon_cd_normal)
            }
            if (json.has("growthLevel")) {
                viewBinding?.d?.isSelected = true
                viewBinding?.d?.setImageResource(R.drawable.icon_cs_selected)
                // h's text is the only store of the level, and every handler reads it back with
                // toInt.
                viewBinding?.h?.text = json.get("growthLevel").asInt.toString()
            } else {
                viewBinding?.d?.isSelected = false
                viewBinding?.d?.setImageResource(R.drawable.icon_cd_normal)
                // With the growth level off, h resets to 5, so turning it back on starts from 5.
                viewBinding?.h?.text = "5"
            }
        } else {
            // This branch leaves i and d untouched; their selection stays as it was, but the save
            // handler checks b first and ignores them.
            viewBinding?.b?.isSelected = true
            viewBinding?.b?.isVisible = true
            viewBinding?.l?.isVisible = false
            viewBinding?.k?.isVisible = false
        }
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        // Only requests made with NO_REQUEST_ID enable loading.
        return requestId == NO_REQUEST_ID
    }
}
