/*
 * Shows a user's gift wall full screen by hosting a PersonGiftWallFragment in the binding's root
 * view. start puts the user id under TARGET_USER_ID_KEY, and initData reads it back. initData
 * reuses a fragment already attached at the root's id or adds a new one, and keeps it in
 * mGiftWallFragment so updateGiftWall can pass it gift wall responses.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valvavia.sly.android.bean.GiftWallBean
import com.valvavia.sly.android.databinding.ActivityContainerBinding
import com.valvavia.sly.android.fragment.PersonGiftWallFragment
import com.valvavia.sly.android.http.ResponseItem

/**
 * Full-screen gift wall of a user: hosts PersonGiftWallFragment.
 */
class GiftWallActivity : VbBaseActivity<ActivityContainerBinding>() {

    private var mGiftWallFragment: PersonGiftWallFragment? = null

    override fun initData() {
        setUpToolbar("礼物墙")
        val root = viewBinding?.root ?: return
        // The root serves as the fragment container, so it needs an id; android.R.id.tabcontent is
        // set when the layout gives none.
        if (root.id == View.NO_ID) {
            root.id = android.R.id.tabcontent
        }
        mGiftWallFragment = supportFragmentManager.findFragmentById(root.id) as? PersonGiftWallFragment
        if (mGiftWallFragment == null) {
            val fragment = PersonGiftWallFragment.newInstance(intent.getStringExtra(TARGET_USER_ID_KEY))
            mGiftWallFragment = fragment
            // Committed at once, so the fragment is attached before initData returns.
            supportFragmentManager.beginTransaction()
                .add(root.id, fragment)
                .commitNowAllowingStateLoss()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(inflater, container, true)
    }

    /**
     * A gift wall page requested by this screen goes to the hosted list.
     */
    fun updateGiftWall(item: ResponseItem<GiftWallBean>?) {
        // The response is dropped when no fragment is held.
        mGiftWallFragment?.showGiftWall(item)
    }

    companion object {
        const val TARGET_USER_ID_KEY = "TARGET_USER_ID"

        fun start(context: Context, userId: String?) {
            val intent = Intent(context, GiftWallActivity::class.java)
            intent.putExtra(TARGET_USER_ID_KEY, userId)
            context.startActivity(intent)
        }
    }
}
