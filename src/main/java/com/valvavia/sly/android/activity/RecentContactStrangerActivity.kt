/*
 * Shows a full-screen list of recent contacts by hosting a fragment, with the toolbar hidden, and
 * passes along an optional Bundle taken from the launching Intent. The base class's lifecycle
 * calls initView, initData and applyEvent. Both initData and onNewIntent rebuild the fragment
 * through showFragment, which reads the arguments field, so that field must be set before either
 * runs. An item picked in a bottom popup goes to handleClearAll, which asks for confirmation and
 * then tells the current fragment to delete all recent contacts.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityRecentContactStrangerBinding
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.fragment.RecentContactStrangerFragment
import com.valvavia.splay.android.popup.CommonBottomPopup
import callback.DebouncedClickListener

class RecentContactStrangerActivity : VbBaseActivity<ActivityRecentContactStrangerBinding>() {

    companion object {

        const val ARGS_KEY = "args"

        /**
         * The args Bundle, which may be null, is stored under ARGS_KEY so that onCreate and
         * onNewIntent can read it back.
         */
        fun start(activity: Activity, args: Bundle? = null) {
            activity.startActivity(Intent(activity, RecentContactStrangerActivity::class.java).apply {
                putExtra(ARGS_KEY, args)
            })
        }
    }

    private var arguments: Bundle? = null

    /**
     * A new instance is created on each showFragment call, so handleClearAll always acts on the
     * one created last.
     */
    private var fragment: RecentContactStrangerFragment? = null

    private fun handleClearAll(text: String) {
        // Matching is on the exact item text, so only a label equal to the menu entry built in
        // applyEvent starts the deletion, and any other text does nothing.
        when (text) {
            "清空全部消息" -> this@RecentContactStrangerActivity.run {
                showCommonPopup(
                    "",
                    getString(R.string.message_clean_stranger_content)
                ) {
                    // This runs only after the user confirms, and it is skipped if no fragment has
                    // been created yet.
                    fragment?.deleteAllRecentContacts()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The Intent extra takes priority, and the saved-state Bundle under the same key is only a
        // fallback.
        arguments = intent?.getBundleExtra(ARGS_KEY) ?: savedInstanceState?.getBundle(ARGS_KEY)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Arguments then come only from the new Intent, so they become null if it carries none.
        setIntent(intent)
        arguments = intent.getBundleExtra(ARGS_KEY)
        showFragment()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityRecentContactStrangerBinding =
        ActivityRecentContactStrangerBinding.inflate(inflater, container, true)

    override fun initView() {
        super.initView()
        // If the layout has no view with this id, the null check leaves visibility untouched.
        findViewById<View>(R.id.toolbar)?.visibility = View.GONE
        setImmersionBar(android.R.color.transparent, android.R.color.transparent, hideStatusBar = true)
    }

    override fun initData() {
        showFragment()
    }

    override fun applyEvent() {
        viewBinding?.imageFirst?.setOnClickListener {
            onBackPressed()
            finish()
        }
        viewBinding?.imageSecond?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val pop = CommonBottomPopup(
                    this@RecentContactStrangerActivity,
                    listOf("清空全部消息"),
                    R.color.color_FE3F00
                )
                // The handler receives the chosen label's text, not its position, and the text
                // drives handleClearAll.
                pop.mOnItemClickListener = object : CommonBottomPopup.ItemClickListener {
                    override fun onItemClick(position: Int, text: String) {
                        handleClearAll(text)
                    }
                }
                pop.showPopup()
            }

        })
    }

    private fun showFragment() {
        fragment = RecentContactStrangerFragment.newInstance(arguments)
        // replace removes whatever fragment was already in fl_container, and
        // commitAllowingStateLoss lets the commit go through even after state has been saved, such
        // as during onNewIntent.
        supportFragmentManager.beginTransaction().also {
            it.replace(
                R.id.fl_container,
                this@RecentContactStrangerActivity.fragment!!,
                "RecentContactStrangerFragment"
            )
            it.commitAllowingStateLoss()
        }
    }

    private fun showMorePopup() {
        val text = arrayOf("清空全部")
        XPopup.Builder(this)
            .hasShadowBg(false)
            .isViewMode(true)
            .atView(viewBinding?.imageSecond)
            .offsetX(12)
            .offsetY(12)
            .asAttachList(
                text,
                null,
                { _, selected -> handleClearAll(selected) },
                R.layout.attach_room_list_view,
                R.layout.attach_room_list_item_view
            ).show()
    }

}
