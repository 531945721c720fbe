/*
 * Lets the user add, edit or delete one saved game account record (MyAccountDBInfo). initData
 * reads an optional record from the intent. A missing record or fromType 1 gives the add title;
 * any other fromType is edit mode, which prefills the fields and shows the delete button. Picking
 * a game through the launcher fills the record's game fields, creating the record if needed. The
 * add button validates the input, rejects duplicates, encrypts the typed password with the cached
 * public key and saves the record. On first use an agreement dialog appears, and dismissing it any
 * way but confirming closes the page.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import callback.DebouncedClickListener
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.EncodeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.databinding.ActivityAddAccountBinding
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.db.MyAccountDBManager
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.GameToast

class AddAccountActivity : VbBaseActivity<ActivityAddAccountBinding>() {
    /**
     * Registered as a property initializer so the registration happens while the activity is
     * constructed, before it starts, as the result API requires.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onGamePicked(result) }
    private fun onGamePicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The game picker is expected to put a GameLibraryBean.DataBean under the "result"
            // key.
            val dataBean = result.data?.getSerializableExtra("result") as GameLibraryBean.DataBean
            viewBinding?.tvGame?.text = dataBean.name
            viewBinding?.tvGame?.setTextColor(Color.parseColor("#333333"))
            // In add mode this creates the record that the add button requires. In edit mode the
            // existing id and credentials are kept, and only the game fields are replaced.
            if (accountInfo == null) accountInfo = MyAccountDBInfo()
            accountInfo?.gameId = dataBean.id
            accountInfo?.gameName = dataBean.name
            accountInfo?.iconUrl = dataBean.logo
            accountInfo?.type = dataBean.type
        }
    }

    /**
     * Null until the intent supplies a record or a game is picked; the add button refuses to save
     * while it is null.
     */
    private var accountInfo: MyAccountDBInfo? = null

    fun showNumberAssistantAgreement() {
        // Shown only while the preference flag is set, and only the ok_tv button clears it, so the
        // dialog returns on every visit until the user confirms.
        if (SharedPreferenceUtil.isFirstAddNumberAssistant()) {
            val dialogX: CommonPopupV2 = object : CommonPopupV2(this@AddAccountActivity, "温馨提示", "", "不同意", "同意", true) {
                override fun applySpan(messageTv: TextView) {
                    super.applySpan(messageTv)
                    val builderX: SpanUtils = SpanUtils.with(messageTv)
                    var content: String? = CacheDoubleStaticUtils.getString("number_assistant_protocol")
                    // The link title is removed from the cached protocol text and appended once at
                    // the end as a clickable span. If the cache holds nothing, only the link is
                    // shown.
                    content = content?.replace("《上号助手功能说明》", "")
                    builderX.append(content ?: "")
                            .append("《上号助手功能说明》")
                            .setClickSpan(Color.parseColor("#F56F28"), false, object : DebouncedClickListener() {
                                override fun onDebouncedClick(v: View?) {
                                    WebViewActivity.start(this@AddAccountActivity,
                                            HttpUtil.buildCommonH5Url("/agreement/account-automate"), "上号助手功能说明")
                                }
                            })
                            .create()
                }
            }
            dialogX.setClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Anything other than confirming the agreement leaves the page
                    when (v?.id) {
                        R.id.ok_tv -> {
                            SharedPreferenceUtil.setFirstAddNumberAssistant(false)
                        }
                        else -> {
                            finish()
                        }
                    }
                }
            })
            dialogX.showWithArgs()
        }
    }

    companion object {
        const val EXTRA_ACCOUNT_INFO = "my_account_db_info"
        fun createIntent(activity: Activity, accountInfo: MyAccountDBInfo? = null): Intent {
            val intent = Intent(activity, AddAccountActivity::class.java)
            // The extra is attached only for a non-null record; without it initData treats the
            // page as a new account.
            accountInfo?.run {
                intent.putExtra(EXTRA_ACCOUNT_INFO, this)
            }
            return intent
        }
    }

    override fun applyEvent() {
        viewBinding?.tvGame?.setOnClickListener(object : DebouncedClickListener() {
            public override fun onDebouncedClick(v: View?) {
                launcher.launch(ChoosePlatformGameActivity.newIntent(this@AddAccountActivity))
            }
        })
        viewBinding?.tvAdd?.setOnClickListener(object : DebouncedClickListener() {
            public override fun onDebouncedClick(v: View?) {
                if (null == accountInfo) {
                    GameToast.showUnusualToast("请选择游戏/游戏平台")
                    return
                }
                if (TextUtils.isEmpty(viewBinding?.etAccount?.getText())) {
                    GameToast.showUnusualToast("请输入账号")
                    return
                }
                // A blank password field is accepted when the record already holds a stored
                // password, for example when editing.
                if (TextUtils.isEmpty(viewBinding?.etPsw?.getText()) && TextUtils.isEmpty(accountInfo?.accountPassword)) {
                    GameToast.showUnusualToast("请输入密码")
                    return
                }
                accountInfo?.accountName = viewBinding?.etAccount?.getText().toString()
                val tmpAccount = MyAccountDBManager.getInstance()?.findAccount(accountInfo?.gameId, accountInfo?.accountName)
                // A match on the same game and account name is only a duplicate when its id
                // differs; a matching id means the user is editing that same record.
                if (null != tmpAccount && tmpAccount.id != accountInfo?.id) {
                    GameToast.showUnusualToast("该账号已添加，无需重复添加")
                    return
                }
                if (!TextUtils.isEmpty(viewBinding?.etPsw?.getText())) {
                    val accountPublic = AppUtil.getCachedAccountPublic()
                    // If no public key is cached, the typed password is not stored.
                    // accountPassword can then stay empty, and the check below handles that.
                    if (accountPublic != null) {
                        // The password is only stored encrypted with the server's RSA public key
                        accountInfo?.accountPassword = EncryptUtils.encryptRSA2Base64(
                                viewBinding?.etPsw?.getText().toString().toByteArray(),
                                EncodeUtils.base64Decode(accountPublic.publicKey), 512, "RSA/None/PKCS1Padding")
                                .toString(Charsets.UTF_8)
                        // The key version is kept with the ciphertext, and the plain length is
                        // saved separately because only the encrypted form is stored.
                        accountInfo?.rsaVersion = accountPublic.version
                        accountInfo?.passwordLength = viewBinding?.etPsw?.getText()?.length ?: 0
                    }
                }
                accountInfo?.accountRemark = if (TextUtils.isEmpty(viewBinding?.etRemark?.getText())) ""
                else viewBinding?.etRemark?.getText().toString()
                // With no password stored yet, this calls HttpUtil.fetchAccountPublic and returns
                // without saving anything.
                if (TextUtils.isEmpty(accountInfo?.accountPassword)) {
                    HttpUtil.fetchAccountPublic(this@AddAccountActivity)
                    return
                }
                MyAccountDBManager.getInstance()?.saveAccount(accountInfo!!)
                // fromType 1 only shows a success toast. Every other case hands the saved record
                // back to the caller with RESULT_OK.
                if (accountInfo?.fromType == 1) {
                    GameToast.showSuccessToast("添加账号成功")
                } else {
                    setResult(Activity.RESULT_OK, Intent().putExtra("result", accountInfo))
                }
                finish()
            }
        })
        viewBinding?.tvDelete?.setOnClickListener(object : DebouncedClickListener() {
            public override fun onDebouncedClick(v: View?) {
                // Deletion runs only after the user confirms in this dialog.
                val dialog = CommonPopupV2(this@AddAccountActivity, "删除账号", "确定要删除该账号吗？", "取消", "确定")
                dialog.setClickListener(object : DebouncedClickListener() {
                    public override fun onDebouncedClick(v: View?) {
                        if (v?.id == R.id.ok_tv) {
                            accountInfo?.run {
                                MyAccountDBManager.getInstance()?.deleteAccountById(id)
                            }
                            // The result still carries the deleted record, so the caller can tell
                            // which one was removed.
                            setResult(Activity.RESULT_OK, Intent().putExtra("result", accountInfo))
                            finish()
                        }
                    }
                })
                dialog.showWithArgs()
            }
        })
    }

    override fun initData() {
        accountInfo = intent.getSerializableExtra(EXTRA_ACCOUNT_INFO) as MyAccountDBInfo?
        setUpToolbar(if (null == accountInfo || accountInfo!!.fromType == 1) "添加账号" else "修改账号"
                , true)
        if (null != accountInfo) {
            viewBinding?.tvGame?.text = accountInfo?.gameName
            viewBinding?.tvGame?.setTextColor(Color.parseColor("#333333"))
            if (accountInfo?.fromType != 1) {
                viewBinding?.etAccount?.setText(accountInfo?.accountName)
                // In edit mode the password field stays empty and shows only a hint, since the
                // stored value is encrypted. Leaving it blank keeps the old password.
                viewBinding?.etPsw?.hint = "密码已加密"
                viewBinding?.etRemark?.setText(accountInfo?.accountRemark)
                viewBinding?.tvDelete?.visibility = View.VISIBLE
            } else {
                if (!TextUtils.isEmpty(accountInfo?.accountName)) {
                    viewBinding?.etAccount?.setText(accountInfo?.accountName)
                }
                // For fromType 1 the record's password is put into the field as text. A non-empty
                // field is encrypted again on save.
                if (!TextUtils.isEmpty(accountInfo?.accountPassword)) {
                    viewBinding?.etPsw?.setText(accountInfo?.accountPassword)
                }
            }
        }
        // Runs after the fields are filled, so declining the agreement closes an already populated
        // page.
        showNumberAssistantAgreement()
    }

    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ActivityAddAccountBinding {
        // The binding is inflated and attached straight to the parent supplied by the base
        // activity.
        return ActivityAddAccountBinding.inflate(layoutInflater, parent, true)
    }
}
