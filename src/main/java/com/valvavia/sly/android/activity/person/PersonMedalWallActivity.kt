/*
 * Shows one user's medals as rows of three beside their name, avatar and medal count, defaulting
 * to the signed-in user when no valid user id is passed. processExtraData fixes targetUserId and
 * starts the name/avatar fetch. initData, which relies on that id being set, shows the share
 * button and title, then calls requestData with both flags. requestData sends the medal list to
 * HttpUtil, whose reply comes back through updateData to rebuild the wall, and loads the profile
 * for the count. Pull-to-refresh and PersonMedalUpdateEvent repeat both requests, and the list
 * kept in medals feeds the share popup.
 */
package com.valvavia.sly.android.activity.person

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView

import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.person.MedalBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityMineMedalWallBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.person.PersonMedalSharePopup
import com.valvavia.sly.android.dialog.person.PersonMedalShowPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.person.PersonMedalUpdateEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.umeng.socialize.UMShareAPI

import callback.ChatListListener
import callback.DebouncedClickListener

class PersonMedalWallActivity : VbBaseActivity<ActivityMineMedalWallBinding>() {

    /**
     * Stays null until processExtraData runs. After that it holds the intent's id, or the current
     * user's id when the extra is missing or not positive.
     */
    private var targetUserId: Long? = null
    /**
     * The full, unfiltered list from the last medal response. For another user's wall it can still
     * hold unearned medals that the wall does not show.
     */
    private var medals: List<MedalBean>? = null

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityMineMedalWallBinding {
        return ActivityMineMedalWallBinding.inflate(inflater, container, true)
    }

    override fun initView() {
        super.initView()
        mTag = "PersonMedalWall"

        setImmersionBar(
            android.R.color.transparent,
            android.R.color.transparent, false, false
        )
    }

    override fun applyEvent() {
        // Reloads both the profile and the medals. The spinner is stopped in end().
        viewBinding?.refreshLayout?.setOnRefreshListener { refreshLayout ->
            requestData(REFRESH_PROFILE or REFRESH_MEDALS)
        }

        viewBinding?.back?.setOnClickListener {
            onBackPressed()
        }
        viewBinding?.share?.setOnClickListener {
            // Only medals with a non-empty done_at, meaning earned ones, are passed to the share
            // popup.
            PersonMedalSharePopup(this@PersonMedalWallActivity, targetUserId, medals?.asSequence()?.filter {
                return@filter !TextUtils.isEmpty(it.done_at)
            }?.toList()).showPopup()
        }
    }

    override fun end(requestType: Int) {
        super.end(requestType)

        // Runs for every request type, so the pull-to-refresh spinner stops after whichever
        // request ends.
        viewBinding?.refreshLayout?.finishRefresh()
    }

    override fun initData() {
        val currentUser = AppUtil.getCurrentUser()
        // If there is no current user and targetUserId is also null, both sides are null and this
        // is true.
        val isMe = currentUser?.uid == targetUserId

        viewBinding?.share?.visibility = if (isMe) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding?.title?.text = "${if (isMe) "我" else "Ta"}的勋章"
        requestData(REFRESH_MEDALS or REFRESH_PROFILE)

    }

    override fun processExtraData(extraData: Bundle?) {
        super.processExtraData(extraData)

        // Yields -1 when the extra is absent, because start() only puts positive ids.
        targetUserId = intent.getLongExtra("targetUserId", -1L)
        // 获取用户信息
        val loadUserIds: LinkedHashSet<String> = linkedSetOf()

        val currentUser = AppUtil.getCurrentUser()
        // Example: with no extra, -1 <= 0, so the current user's uid becomes the target. Both
        // branches below add the target's id as a string.
        if ((targetUserId ?: -1L) <= 0L) {
            targetUserId = currentUser?.uid
            loadUserIds.add("${currentUser?.uid}")
        } else {
            if (targetUserId != currentUser?.uid) {
                loadUserIds.add("$targetUserId")
            } else {
                loadUserIds.add("${currentUser?.uid}")
            }
        }

        // The result comes back through listener.onChatListLoaded.
        UserInfoLoader.getInstance().fetchUsers(loadUserIds.toList(), listener, true)

    }

    /**
     * Lazy, so each activity instance creates one listener, and only on first use.
     */
    val listener: ChatListListener by lazy {
        UserProfileListener(this)
    }

    /**
     * A nested (not inner) class, so it reaches the activity only through the reference passed in.
     */
    class UserProfileListener(private val activity: PersonMedalWallActivity) :
        ChatListListener {

        override fun onChatListLoaded(chatList: List<UserProfileDBInfo>) {

            for (item in chatList) {
                // Entries for any other user are ignored. Only the target's entry fills the
                // header.
                if (item.userid == activity.targetUserId) {
                    var localDisplayName = item.displayName
                    val dbManager = RemarkDBManager.getInstance()
                    val remarkDBInfo = dbManager?.findByUserId(item.userid)
                    // A non-empty locally stored remark replaces the profile's display name.
                    if (!remarkDBInfo?.remark.isNullOrEmpty()) {
                        localDisplayName = remarkDBInfo?.remark!!
                    }
                    activity.viewBinding?.nickname?.text = localDisplayName

                    val pic: String? = item.avatar
                    GlideImageLoader.instance.displayPlaceholder(
                        activity,
                        pic,
                        activity.viewBinding?.avatar
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes results on to the share SDK so share flows started from this screen get their
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /*-------------------------------------网络请求-------------------------------------*/

    override fun requestData(requestType: Int) {
        super.requestData(requestType)
        Log.i(mTag, "requestData $requestType")

        // Each flag is tested as a bit. Example: 3 triggers both requests, while 2
        // (REFRESH_PROFILE, as sent by MedalClickListener) only loads the profile.
        if (requestType and REFRESH_MEDALS == REFRESH_MEDALS) {
            HttpUtil.getUserMedalList(this, targetUserId, requestType)
        }

        if (requestType and REFRESH_PROFILE == REFRESH_PROFILE) {
            targetUserId?.let {
                // Forces a fresh load. The count shows the absolute value of entity.medals on your
                // own wall and the raw value on anyone else's.
                UserProfileUtil.getInstance().loadProfile(it, 0, forceRefresh = true, _checkValid = false) { entity ->
                    viewBinding?.medalCount?.text = "${
                        run {
                            return@run if (AppUtil.getCurrentUser()?.uid == targetUserId) {
                                Math.abs(entity.medals)
                            } else {
                                entity.medals
                            }
                        }
                    }"
                }
            }
        }
    }

    override fun <T> updateData(bodyItem: ResponseItem<T>?, requestType: Int) {
        super.updateData(bodyItem, requestType)
        Log.i(mTag, "updateData $requestType")

        if (requestType and REFRESH_MEDALS == REFRESH_MEDALS) {
            // The wall is cleared first, so each medal response rebuilds it rather than appending
            // rows.
            viewBinding?.medalWall?.removeAllViews()

            // Becomes null when the data is not a list, and the wall then stays empty.
            medals = bodyItem?.data as? List<MedalBean>

            medals?.let { medalsList ->
                val medalsListNew = mutableListOf<MedalBean>()
                // Your own wall keeps every medal. Another user's wall keeps only medals with a
                // done_at.
                for (medal in medalsList) {
                    if (AppUtil.getCurrentUser()?.uid == targetUserId) {
                        medalsListNew.add(medal)
                    } else {
                        if (!TextUtils.isEmpty(medal.done_at)) {
                            medalsListNew.add(medal)
                        }
                    }
                }

                if (medalsListNew.isNotEmpty()) {
                    val itemMedalIds: List<Int> =
                        listOf(R.id.item_medal_0, R.id.item_medal_1, R.id.item_medal_2)

                    var itemMedal: View? = null

                    // Example: 7 medals give indexes 0-2, 3-5 and 6. Each finished row is added
                    // when the next one starts at index 3 or 6, and the last row is added after
                    // the loop. Slots in that last row that get no medal are not touched here.
                    for ((index, medal) in medalsListNew.withIndex()) {
                        val curIndexer = index % 3  // R.layout.person_medal_wall 一行最多3个
                        if (curIndexer == 0) {
                            if (itemMedal != null) {
                                //add wall
                                viewBinding?.medalWall?.addView(itemMedal)
                            }

                            //new wall
                            itemMedal = LayoutInflater.from(this).inflate(
                                R.layout.person_medal_wall, viewBinding?.medalWall,
                                false
                            )
                        }

                        if (itemMedal != null) {
                            // curIndexer is always 0 to 2, so getOrNull always finds an id.
                            itemMedalIds.getOrNull(curIndexer)?.let { id ->

                                val done = !TextUtils.isEmpty(medal.done_at)

                                itemMedal.findViewById<ViewGroup>(id)?.let { item ->

                                    item.visibility = View.VISIBLE

                                    val medalIcon: ImageFilterView? =
                                        item.findViewById(R.id.medal_icon)
                                    GlideImageLoader.instance.displayPlaceholder(
                                        this,
                                        medal.image,
                                        medalIcon,
                                        0
                                    )
                                    // Zero saturation greys out an unearned medal, and 0.9 alpha
                                    // dims it slightly.
                                    medalIcon?.saturation = if (done) 1.0f else 0.0f
                                    medalIcon?.alpha = if (done) 1.0f else 0.9f

                                    val medalName: TextView? = item.findViewById(R.id.medal_name)
                                    medalName?.text = medal.name

                                    val medalDes: TextView? = item.findViewById(R.id.medal_des)
                                    // Earned medals show their formatted done_at date; others show
                                    // the locked label.
                                    medalDes?.text = if (done) {
                                        "${AppUtil.formatDate(medal.done_at)} 获得"
                                    } else {
                                        "未解锁"
                                    }

                                    // Each slot gets its own debounced listener bound to its
                                    // medal.
                                    item.setOnClickListener(MedalClickListener(medal, this))
                                }
                            }
                        }
                    }

                    if (itemMedal != null) {
                        viewBinding?.medalWall?.addView(itemMedal)
                    }
                }
            }
        }
    }

    /**
     * Picks popup type 1 to 4 from whose medals these are and whether the list has more than one
     * entry. Example: your own 3 medals give 3, and another user's single medal gives 2. Null data
     * counts as size 0.
     */
    fun showMedalPopup(
        bodyItem: ResponseItem<List<MedalBean>>?,
        medalId: Long,
        medalKind: Int,
        userId: Long?,
        requestType: Int
    ) {
        val medals = bodyItem?.data

        val currentUser = AppUtil.getCurrentUser()
        val popupType: Int = if (userId == currentUser?.uid) {
            if ((medals?.size ?: 0) > 1) {
                /**
                 * 查看我的勋章 且勋章数量大于1
                 */
                3
            } else {
                /**
                 * 查看我的勋章 且勋章数量小于等于1
                 */
                1
            }
        } else {
            if ((medals?.size ?: 0) > 1) {
                /**
                 * 查看别人的勋章 且勋章数量大于1
                 */
                4
            } else {
                /**
                 * 查看别人的勋章 且勋章数量小于等于1
                 */
                2
            }
        }
        // Both id and kind must match. When neither matches, no popup is shown.
        val medal: MedalBean? = medals?.firstOrNull {
            it.id != null && it.id == medalId && it.kind != null && it.kind == medalKind
        }

        if (medal != null) {
            PersonMedalShowPopup(
                this@PersonMedalWallActivity, popupType,
                userId,
                medal, medals
            ).showDialog()
        }
    }

    /*-------------------------------------事件通知-------------------------------------*/

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)

        // Any PersonMedalUpdateEvent reloads both medals and profile, and other events are ignored
        // here.
        when (event) {
            is PersonMedalUpdateEvent -> requestData(REFRESH_MEDALS or REFRESH_PROFILE)
        }
    }

    companion object IntentLauncher {

        /**
         * Bit flags, combined with `or` and tested with `and` in requestData and updateData.
         */
        const val REFRESH_MEDALS = 1 shl 0
        const val REFRESH_PROFILE = 1 shl 1

        const val EXTRA_ARGS = "args"

        fun start(context: Context, targetUserId: Long? = null, args: Bundle? = null) {

            val intent = Intent(context, PersonMedalWallActivity::class.java)

            // A null or non-positive id is left out, so the screen falls back to the current user.
            if ((targetUserId ?: 0L) > 0L) {
                intent.putExtra("targetUserId", targetUserId!!)
            }

            if (args != null) {
                intent.putExtra(EXTRA_ARGS, args)
            }

            if (context is Activity) {
                // Uses args' requestCode when args are present, otherwise 0. Non-activity contexts
                // start the screen without waiting for a result.
                context.startActivityForResult(intent, args?.getInt("requestCode") ?: 0)
            } else {
                context.startActivity(intent)
            }
        }
    }

    class MedalClickListener(var medal: MedalBean, var activity: PersonMedalWallActivity) :
        DebouncedClickListener() {

        override fun onDebouncedClick(v: View?) {
            // A medal without an id only logs. Otherwise the medal item is requested with the
            // REFRESH_PROFILE request type.
            if (medal.id == null) {
                Log.e(activity.mTag, "error on medalId")
            } else {
                HttpUtil.loadMedalItem(
                    activity,
                    medal.id!!,
                    medal.kind!!,
                    activity.targetUserId,
                    REFRESH_PROFILE
                )
            }
        }
    }
}
