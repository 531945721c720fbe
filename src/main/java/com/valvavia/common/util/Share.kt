/*
 * Builds share cards for game rooms, activities, topics and posts, and sends them to IM users,
 * teams and chat rooms or hands them to a share board. There are two paths. On the card path, a
 * builder returns a Pair of CardGiveBean and attachment, and shareCardToUsers or shareCardToTeams
 * send it from a background thread. On the server path, requestShareArgs turns a Bundle into JSON
 * for SocialApi.shareExecute, and the returned payload is parsed by CustomAttachParser and sent.
 * Topic and post card shares keep their targets in CacheMemoryStaticUtils between the request call
 * and its response handler, so the request must come first, and overlapping requests of one kind
 * share the same keys. The instance passes itself as the RequestLoadingCallback for the HttpUtil
 * and SocialApi calls.
 */
package com.valvavia.common.util

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import callback.DebouncedClickListener
import callback.IMMessageListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.api.CustomAttachParser
import com.valvavia.sly.android.api.CustomAttachment
import com.valvavia.sly.android.api.DrawPictureShareAttachment
import com.valvavia.sly.android.api.PartyGameInviteAttachment
import com.valvavia.sly.android.api.PartyGameRoomAttachment
import com.valvavia.sly.android.api.ShareGameAttachment
import com.valvavia.sly.android.api.ShareVbAttachment
import com.valvavia.sly.android.api.VoiceRoomInviteAttachment
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.bean.community.post.PostItemBean
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.ChooseFollowHorizontalPopup
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.event.PopupDismissEvent
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import com.valvavia.sly.android.event.room.PartyRoomInviteEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.thirdgame.bean.ShareActionBean
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.NimMsgUtils
import com.valvavia.sly.android.util.PartyGameInviteUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.ShareUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.bean.TrendBean
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.event.im.RefreshGiftEvent
import com.valvavia.splay.android.popup.share.SharePopup
import org.greenrobot.eventbus.EventBus
import app.social.api.SocialApi

/**
 * Wraps the host activity, which supplies popups, string resources, the log tag, UI-thread posting
 * and finish() after some shares.
 */
class Share(val hostAty: SlyActivity): RequestLoadingCallback {
    /**
     * Log tag for every message in this class, read lazily from the host activity.
     */
    private val tag by lazy { hostAty.mTag }
    /**
     * Shown both when the NIM client is not logged in and when a shareType 1 share has no usable
     * room.
     */
    private val notLoginMessage by lazy { hostAty.getString(R.string.nim_not_login) }

    /**
     * 构建游戏房间分享卡片并弹出分享选择
     *
     * @param shareType 分享类型 1: 游戏房间或派对房间或派对游戏, 2: 陪玩
     * @param args 分享参数
     * */
    fun shareGameRoom(
        jsonObject: JsonObject?,
        shareType: Int,
        args: Bundle? = null
    ) {
        // The safe cast yields null when the key is missing or holds another type.
        // buildGameShareCard then treats the room as not a party game unless roomType is 4.
        val gameRoomBean = args?.getSerializable("gameRoomBean") as? GameRoomBean
        // The result is null only when jsonObject is null, and in that case no chooser is shown.
        val pair = buildGameShareCard(shareType, jsonObject, gameRoomBean, args)
        if (pair != null) {
            showShareChooser(pair, shareType, args)
        }
    }

    /** 游戏房间或游戏分享到分享面板 */
    fun shareRoomOrGame(
        response: ResponseItem<JsonObject>?,
        shareType: Int,
        args: Bundle? = null
    ) {
        // The cast requires a non-null data object, so a null response or null data throws here
        // rather than returning.
        val data = response?.data as JsonObject
        // Bundle.getInt also returns 0 for a missing key, so absent args and a missing roomType
        // both count as roomType 0.
        val roomType = args?.getInt("roomType") ?: 0
        val gameRoomBean = args?.getSerializable("gameRoomBean") as? GameRoomBean
        // roomType 4 or 5 always uses thirdLinks. Any other roomType uses thirdLinks only when the
        // room's own type is 4, and links otherwise. For example, roomType 0 with room.type 4 uses
        // thirdLinks, and roomType 0 with room.type 1 uses links.
        val shareUrl = if (roomType != 4 && roomType != 5) {
            if (gameRoomBean?.room?.type == 4) data.get("thirdLinks").asString
            else data.get("links").asString
        } else {
            data.get("thirdLinks").asString
        }

        // The board callback receives the parsed payload together with roomType, args and
        // shareType, so it can continue the share for whichever target the user picks.
        ShareUtil.shareWithBoard(
            hostAty,
            shareUrl,
            data.get("title").asString,
            data.get("description").asString,
            data.get("gameLogo").asString,
            ShareRoomOrGameCallback(roomType, args, this, data, shareType),
            false,
            args = args
        )
    }

    /**
     * Routes a gift card to private chats, teams or chat rooms according to the session type. The
     * IMMessageListener applies only to P2P and Team sends, and onSuccess applies only to chat
     * rooms.
     */
    fun sendGiftCardToTargets(
        sessionIds: List<String>?,
        sessionTypeEnum: SessionTypeEnum?,
        args: Bundle?,
        callback: IMMessageListener? = null,
        onSuccess: ((ChatRoomMessage) -> Unit)? = null
    ) {
        Log.i(tag, "sendGiftCardToTargets sessionId=$sessionIds, sessionTypeEnum=$sessionTypeEnum. args=$args," +
                " callback=$callback, onSuccess=$onSuccess")
        // A null target list or a null session type ends the call after logging, and nothing is
        // sent.
        if (sessionIds == null) return
        if (sessionTypeEnum == null) return
        when (sessionTypeEnum) {
            SessionTypeEnum.P2P -> shareToUsers(sessionIds, args, callback)
            SessionTypeEnum.Team -> shareToTeams(sessionIds, args, callback)
            SessionTypeEnum.ChatRoom -> shareToChatRooms(sessionIds, args, onSuccess)
            else -> {
                // Session types other than P2P, Team and ChatRoom are only logged.
                Log.e(tag, "sendGiftCardToTargets. unknown sessionTypeEnum=$sessionTypeEnum")
            }
        }
    }

    /**
     * Builds a voice-room invite attachment from the Bundle and opens an invite popup whose clicks
     * send it.
     */
    fun shareVoiceRoomInvite(args: Bundle) {
        val roomId = args.getString("roomId") ?: ""
        val gameCode = args.getString("gameCode") ?: ""
        // roomId and gameCode are both required. If either is missing or empty, no popup appears.
        // The other fields default to empty strings.
        if (roomId.isEmpty() || gameCode.isEmpty()) return
        val attachment = VoiceRoomInviteAttachment(
            roomId,
            args.getString("roomNo") ?: "",
            args.getString("roomName") ?: "",
            args.getString("gameName") ?: "",
            gameCode
        )
        // The popup receives an empty Bundle, unlike the invite popup in showShareChooser, which
        // passes roomId.
        val popup = SharePopup(
            hostAty,
            "邀请好友",
            Bundle()
        )

        // Click handling is delegated to ShareInviteClickListener, which holds the popup, the
        // attachment and this Share.
        popup.mClickFastListener = ShareInviteClickListener(popup, attachment, this)

        // isDestroyOnDismiss means each call builds a fresh popup instance. Dragging is off, and
        // the popup does not move when the keyboard opens.
        XPopup.Builder(hostAty)
            .isDestroyOnDismiss(true)
            .enableDrag(false)
            .moveUpToKeyboard(false)
            .asCustom(popup).show()
    }

    /**
     * Chooses the target picker: an invite SharePopup for party games, or a follow list in
     * landscape or portrait. The picker's clicks then send cardPair through batchSendShare or the
     * follow listeners.
     */
    fun showShareChooser(
        cardPair: Pair<CardGiveBean?, CustomAttachment>?,
        shareType: Int,
        args: Bundle? = null
    ) {
        // roomId is read as a Long and defaults to 0. It is converted to a string only for the
        // invite popup's Bundle.
        val roomId = args?.getLong("roomId") ?: 0
        val roomType = args?.getInt("roomType") ?: 0
        val gameRoomBean = args?.getSerializable("gameRoomBean") as? GameRoomBean
        // 邀请类分享与普通分享使用不同的弹窗类型
        val popupType = if (shareType == 1) 2 else 4

        // The party-game branch is taken when either args.roomType or the room's own type is 4.
        // Otherwise a follow list is used, and popupType selects its variant: 2 for shareType 1
        // and 4 for anything else.
        val basePopup: BasePopupView = if (roomType == 4 || gameRoomBean?.room?.type == 4) {

            val popup = SharePopup(
                hostAty,
                "邀请好友",
                Bundle().apply { putString("roomId", roomId.toString()) }
            )

            // A debounced listener, so rapid repeated taps do not send the card more than once.
            popup.mClickFastListener = (object: DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // When args exist, the same Bundle instance is reused, so the shareType and
                    // shareToType keys written below also appear in the caller's Bundle.
                    val bundle = args ?: Bundle()
                    bundle.putInt("shareType", shareType)
                    // A clicked view tagged with GroupChatBean sets shareToType 1, which makes
                    // batchSendShare send to teams. Any other tag sends to users.
                    bundle.putInt("shareToType", if (v?.tag is GroupChatBean) 1 else 0)
                    // Only the popup's current clickUserData is sent, wrapped as a one-element
                    // list.
                    batchSendShare(listOf(popup.clickUserData), cardPair, bundle)
                }
            })
            popup
        } else{
            // Uses the horizontal list only when the cloud game view reports full screen. A
            // missing game view falls through to the portrait list.
            if (hostAty.slyGameView?.getCloudGameView()?.isFullScreen == true) {
                ChooseFollowHorizontalPopup(hostAty, popupType).apply {
                    // cardPair must be non-null at this point, because casting null to the
                    // non-null Pair type throws. The generic arguments are not checked at runtime.
                    setOnMyClickListener(FollowHorizontalShareClickListener(this, this@Share, cardPair as Pair<CardGiveBean, CustomAttachment>, args, shareType))
                }
            } else{
                ChooseFollowPortraitPopup(hostAty, popupType).apply {
                    setOnMyClickListener(FollowPortraitShareClickListener(this, this@Share, cardPair as Pair<CardGiveBean, CustomAttachment>, args, shareType))
                }

            }
        }

        // ShareDismissListener is attached for every chooser variant built above.
        XPopup.Builder(hostAty)
            .setPopupCallback(ShareDismissListener())
            .isDestroyOnDismiss(true)
            .enableDrag(false)
            .moveUpToKeyboard(false)
            .asCustom(basePopup).show()
    }


    /**
     * Turns picked avatars into numeric ids and sends the card to teams when shareToType is 1, or
     * to users otherwise.
     */
    fun batchSendShare(
        clickUserData: List<RoomAvatarInfoBean>?,
        cardPair: Pair<CardGiveBean?, CustomAttachment>?,
        args: Bundle? = null
    ){
        // With no args or no shareToType key, the default is 0, which means users.
        val shareToType = args?.getInt("shareToType",0) ?: 0
        if(shareToType == 1){
            // Team targets skip entries whose chatInCommunity is true. A null id becomes 0L rather
            // than being dropped.
            val targets = clickUserData?.asSequence()?.filter{ it.chatInCommunity != true}?.map { it.id?:0L }?.toList()
            shareCardToTeams(targets, cardPair, args)
        } else{
            // User targets skip entries whose friendStatus is 2. For example, [id 5 with status 1,
            // id 6 with status 2] becomes [5].
            val targets = clickUserData?.asSequence()?.filter{ it.friendStatus !=2L }?.map { it.id?:0L }?.toList()
            shareCardToUsers(targets, cardPair, args)
        }
    }

    /** 分享卡片 游戏房间 到IM的 User */
    fun shareCardToUsers(
        targetUsers: List<Long>?,
        cardPair: Pair<CardGiveBean?, CustomAttachment>?,
        args: Bundle? = null
    ) {
        // Null or empty targets end the call. shareCardToTargets and the topic and post flows rely
        // on this when one of their lists is absent.
        if (targetUsers == null || targetUsers.isEmpty()) {
            Log.e(tag, "shareToUsers target user is null")
            return
        }

        if (cardPair == null) {
            Log.e(tag, "shareToUsers cardPair is null")
            return
        }

        // When the NIM client is not logged in, the user sees a toast, a DoNimLoginEvent naming
        // MainActivity is posted, and nothing is queued for retry.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            Log.e(tag, "shareToUsers NIMClient.getStatus() is not login")
            GameToast.showUnusualToast(notLoginMessage)
            EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            return
        }

        val roomId = args?.getLong("roomId") ?: 0
        val shareType = args?.getInt("shareType") ?: 0
        val gameRoomBean = args?.getSerializable("gameRoomBean") as? GameRoomBean
        // A shareType 1 share needs either a positive roomId or a room inside gameRoomBean. For
        // example, roomId 0 with no gameRoomBean aborts here.
        if (shareType == 1 && roomId <= 0 && gameRoomBean?.room == null) {
            Log.e(tag, "shareToUsers roomId=$roomId, gameRoomBean?.room=${gameRoomBean?.room}")
            GameToast.showUnusualToast(notLoginMessage)
            return
        }

        // Runs on a new thread. Each target first passes through SocialApi.checkShareAllowed,
        // flagged true when the attachment is a party-game invite, and UserSendRunnableLambda
        // performs the send from its result.
        Thread {
            targetUsers.forEach { target ->
                SocialApi.checkShareAllowed(
                    this,
                    target,
                    cardPair.second is PartyGameInviteAttachment,
                    onResult = UserSendRunnableLambda(target, cardPair, this, shareType) as (Long, ResponseItem<Any>?) -> Unit
                )
            }

            // The success toast is posted once the loop has issued the checks and does not depend
            // on their outcomes. It appears only when AppUtil.hasCellphone() is true and shareType
            // is not 1, and shareType 2 also closes the host activity.
            hostAty.runOnUiThread {
                if (AppUtil.hasCellphone() && shareType != 1) {
                    GameToast.showSuccessToast("分享成功")
                    if (shareType == 2) hostAty.finish()
                }
            }
        }.start()
    }

    /** 分享活动卡片到 IM 的好友和群聊 */
    fun shareCardToTargets(
        jsonMap: String,
        players: List<Long>?,
        groups: List<Long>?
    ) {
        // A null card from buildShareCard makes both calls log and return. An absent player or
        // group list skips only that side.
        val cardPair = buildShareCard(jsonMap)
        shareCardToUsers(players, cardPair)
        shareCardToTeams(groups, cardPair)
    }

    fun buildShareCard(jsonMap: String): Pair<CardGiveBean, CustomAttachment>? {
        // Parses the JSON into a mutable map. A null parse result returns null, so no card is
        // built.
        val map = GsonUtils.fromJson(jsonMap, Map::class.java) as MutableMap<String, Any?>? ?: return null
        // isShareWeb is true when page is missing or empty. In that case the jump URL is the url
        // field; otherwise it is the fixed share prefix followed by page.
        val isShareWeb = TextUtils.isEmpty(map["page"] as String? ?: "")
        val urlPath = if (isShareWeb) (map["url"] as String? ?: "") else "https://share.example" + (map["page"] as String?)

        // The card's url always comes from the url field, even when the attachment's jump_url is
        // built from page.
        val cardBean = CardGiveBean().apply {
            url = map["url"] as String? ?: ""
            title = map["title"] as String? ?: ""
            image = map["imgUrl"] as String? ?: ""
            description = map["description"] as String? ?: ""
        }
        // Activity cards use an empty id and the kind "activity". The link to open goes only into
        // jump_url.
        val ea = ShareGameAttachment(cardBean.title, cardBean.description, cardBean.image, "", "activity")

        ea.jump_url = urlPath

        // The local share type is added to the map before it is passed, unchecked-cast to String
        // values, to ShareUtil for report data.
        map["localShareType"] = "活动"
        ShareUtil.setupShareReportData(map as Map<String, String?>)
        return Pair(cardBean, ea)
    }

    /** 构建游戏房间分享的卡片数据 和 附件数据 */
    fun buildGameShareCard(
        shareType: Int,
        jsonObject: JsonObject?,
        gameRoomBean: GameRoomBean?,
        args: Bundle? = null
    ): Pair<CardGiveBean, CustomAttachment>? {
        // A null server payload gives no card, and callers skip the chooser.
        if (jsonObject == null) return null

        val gameId = args?.getLong("gameId") ?: 0
        val roomType = args?.getInt("roomType") ?: 0
        // Derived from the room's own type. Together with roomType 4, it decides between the
        // invite attachment and the game attachment.
        val isPartyGame = gameRoomBean?.room?.type == 4
        // The keys read from jsonObject here and below must be present, because get returns null
        // for a missing key and asString on that throws.
        val sharePath = if (isPartyGame) jsonObject.get("thirdLinks").asString
                        else jsonObject.get("links").asString

        /** 分享的 card 数据 */
        val cardBean = CardGiveBean().apply {
            url = sharePath
            title =  jsonObject.get("chatTitle").asString
            image = jsonObject.get("gameLogo").asString
            description = jsonObject.get("chatDescription").asString
            // A primitive or array is read with asInt. A JsonNull, a missing key or a value that
            // cannot be parsed gives 1. For example, "3" gives 3 and "x" gives 1.
            associatedType = jsonObject.get("associatedType").let {
                when(it) {
                    is JsonArray, is JsonPrimitive -> try { it?.asInt } catch (e: Exception) { null }
                    else -> null
                }
            } ?: 1
            // Party-game fields come from gameRoomBean.game and the payload. They are filled only
            // in this branch, and the invite attachment below reads them.
            if (roomType == 4 || isPartyGame) {
                this.gameId = gameRoomBean?.game?.id?.toString() ?: ""
                gameName = gameRoomBean?.game?.name ?: ""
                gameLogo = gameRoomBean?.game?.logo ?: ""
                // toString on a string element includes its quotes, which the two substring calls
                // remove. The game name and hyphens are then stripped out. For example,
                // "Chess-Gold" with the name Chess gives "-Gold" and then "Gold".
                gameLevel = jsonObject.get("gameLevel")?.toString()?.substringBeforeLast("\"")
                                ?.substringAfter("\"")
                                ?.replace(gameRoomBean?.game?.name ?: "", "")
                                ?.replace("-", "") ?: ""
                // Uses the raw JSON text, so a string id keeps its quotes and a number does not. A
                // missing key gives an empty string.
                gameLevelId = jsonObject.get("gameLevelId")?.toString() ?: ""
                // Overwrites the associatedType computed above for every party-game card.
                associatedType = Int.MAX_VALUE
                gameCode = gameRoomBean?.game?.gameCode ?: ""
                gameAssociatedType = gameRoomBean?.game?.associatedType ?: 1
            }
        }

        /** 分享的 attachment 数据 */
        val attachment = if (roomType == 4 || isPartyGame) {
            // The invite attachment is built entirely from the party-game fields just stored on
            // cardBean.
            PartyGameInviteAttachment(
                cardBean.gameId, cardBean.gameName, cardBean.gameLogo, cardBean.gameLevelId,
                cardBean.gameLevel, cardBean.gameAssociatedType, cardBean.gameCode
            )
        } else {
            // For shareType 2 the attachment carries only the title and cardBean.shareId. That
            // shareId is not set in this method.
            if (shareType == 2) {
                ShareVbAttachment(cardBean.title, cardBean.shareId.toString())
            } else {
                // The game id comes from the room's game when present and falls back to the gameId
                // argument, which defaults to 0.
                ShareGameAttachment(cardBean.title, cardBean.description, cardBean.image,
                    (gameRoomBean?.game?.id ?: gameId).toString(),  "game"
                ).apply {
                    // Copies the associatedType parsed from the payload as a string.
                    associated_type = cardBean.associatedType.toString()
                }
            }
        }

        return Pair(cardBean, attachment)
    }

    /** 游戏房间分享到 IM 世界频道 */
    @Deprecated(message = "使用接口请求，use generateShareArgsToRequest")
    fun shareToWorldChannel(args: Bundle? = null, onSuccess: ((ChatRoomMessage) -> Unit)? = null) {
        // Read before the null check, so null args still return at the next line without side
        // effects.
        val shareType = args?.getInt("shareType") ?: 0
        if (args == null) return
        // Without a worldChannelId there is no target, and the method returns before
        // PopupDismissEvent is posted.
        val channelId = args.getString("worldChannelId") ?: return
        // The float-ball state supplies the mic count and party mode for party-room attachments.
        // If it is null, both become 0.
        val bean = GameFloatBallManager.getInstance().gameFloatBean

        when (shareType) {
            // 派对房
            1 -> {
                val gameRoomBean = args.getSerializable("gameRoomBean") as? GameRoomBean
                val userAvatars = args.getStringArrayList("userAvatars") ?: ArrayList<String>()

                val attachment = PartyGameRoomAttachment().apply {
                    // When the room is absent, toString on the null gameId gives the text "null"
                    // rather than an empty string.
                    gameId = gameRoomBean?.room?.gameId.toString()
                    gameLogo = gameRoomBean?.game?.logo ?: ""
                    gameName = gameRoomBean?.game?.name ?: ""
                    associatedType = gameRoomBean?.game?.associatedType ?: 1
                    gameCode = gameRoomBean?.game?.gameCode ?: ""
                    userCount = bean?.onlineRoom?.mikeCount ?: 0
                    this.userAvatars = userAvatars
                    // The current user's uid becomes the attachment's tempHownerId, or 0 when no
                    // user is cached.
                    tempHownerId = AppUtil.getCurrentUser()?.uid ?: 0L
                    roomId = gameRoomBean?.room?.ddRid ?: ""
                    partyMode = bean?.onlineRoom?.partyMode ?: 0
                }

                // Sent straight to the channel. This path does not check the NIM login state
                // first.
                ChatMessageSender.sendChatRoomMessage(ChatMessageSender.createChatRoomCustomMessage(channelId, attachment), onSuccess)
            }

            // 画作分享
            2 -> {
                // A missing or mistyped shareActionBean returns early, skipping PopupDismissEvent.
                val shareActionBean = args.getSerializable("shareActionBean") as? ShareActionBean ?: return

                // An existing url is sent immediately. Otherwise a non-empty local path is
                // uploaded first, and WorldChannelShareCallback sends after the upload. When both
                // are empty, nothing is sent.
                if (shareActionBean.url.isNotEmpty()) {
                    val attachment = DrawPictureShareAttachment(
                        shareActionBean.userId,
                        shareActionBean.userName,
                        shareActionBean.userAvatar,
                        shareActionBean.url,
                        shareActionBean.praiseCount
                    )
                    ChatMessageSender.sendChatRoomMessage(ChatMessageSender.createChatRoomCustomMessage(channelId, attachment), onSuccess)
                } else if (shareActionBean.path.isNotEmpty()) {
                    HttpUtil.uploadImage(this, shareActionBean.path, 0,
                        WorldChannelShareCallback(shareActionBean, channelId, onSuccess))
                }
            }

            else -> GameToast.showUnusualToast("不支持分享到世界")
        }

        // Asks open popups to close after either branch or the unsupported-type toast. The early
        // returns above skip it.
        EventBus.getDefault().post(PopupDismissEvent())
    }

    /** 分享到 IM 聊天室 */
    fun shareToChatRooms(targetChatRoomIds: List<String>?, args: Bundle?, onSuccess: ((ChatRoomMessage) -> Unit)? = null) {
        // Null or empty chat-room lists end the call before any request.
        if (targetChatRoomIds == null || targetChatRoomIds.isEmpty()) {
            Log.e(tag, "shareToChatRooms target chatRoom is null")
            return
        }

        // type is required, and -1 marks a missing key, since the server builds the attachment
        // from it.
        val type = args?.getInt("type", -1) ?: -1
        if (type == -1) {
            Log.e(tag, "shareToChatRooms type is null")
            return
        }

        // Same login gate as the other share entry points: toast, DoNimLoginEvent, return.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            Log.e(tag, "shareToChatRooms NIMClient.getStatus() is not login")
            GameToast.showUnusualToast(notLoginMessage)
            EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            return
        }

        // Scene worldChannel. The server response is the attachment JSON itself, so everything
        // after this point runs only in the callback.
        requestShareArgs(type, "worldChannel", args) { data ->
            Log.i(tag, "shareToChatRooms ${data?.data}")
            if (data != null && data.isSuccess) {
                // The shareToken from the response is attached only when the parsed attachment is
                // a CustomAttachment.
                val shareToken = data.data?.get("shareToken")?.asString
                // The whole response object is parsed, so the attachment type is chosen by the
                // server data.
                val attachment = CustomAttachParser().parse(data.data.toString())
                (attachment as? CustomAttachment)?.setShareToken(shareToken)

                // One message per chat room, all sharing the same attachment instance.
                targetChatRoomIds.forEach { target ->
                    sendChatRoomMessage(ChatMessageSender.createChatRoomCustomMessage(target, attachment), onSuccess)
                }
            } else if (!StringUtil.isBlankOrNull(data?.message)){
                GameToast.showUnusualToast(data?.message)
            }
        }
    }

    /**
     * Shares to one chat room with type 15 and the given roomId. A null target does nothing.
     */
    fun shareToChatRoom(target: String?, roomId: String, onSuccess: ((ChatRoomMessage) -> Unit)? = null) {
        if (target == null) return
        shareToChatRooms(listOf(target), Bundle().apply {
            putInt("type", 15)
            putString("roomId", roomId)
        }, onSuccess)
    }

    /**
     * Delegates to ChatMessageSender so chat-room sends go through one place.
     */
    fun sendChatRoomMessage(chatRoomMessage: ChatRoomMessage, onSuccess: ((ChatRoomMessage) -> Unit)? = null) {
        ChatMessageSender.sendChatRoomMessage(chatRoomMessage, onSuccess)
    }

    /** 分享到 IM 群聊 */
    fun shareToTeams(targetTeamNos: List<String>?, args: Bundle? = null, onSuccess: IMMessageListener? = null) {
        // Null or empty team lists end the call before any request.
        if (targetTeamNos == null || targetTeamNos.isEmpty()) {
            Log.e(tag, "shareToTeams target teams is null")
            return
        }

        // type is required, and -1 marks a missing key.
        val type = args?.getInt("type", -1) ?: -1
        if (type == -1) {
            Log.e(tag, "shareToTeams type is null")
            return
        }

        // Login gate: toast, DoNimLoginEvent, return.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            Log.e(tag, "shareToTeams NIMClient.getStatus() is not login")
            GameToast.showUnusualToast(notLoginMessage)
            EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            return
        }

        val roomId = args?.getLong("roomId") ?: 0
        val shareType = args?.getInt("shareType") ?: 0
        val gameRoomBean = args?.getSerializable("gameRoomBean") as? GameRoomBean
        // Room precondition for shareType 1, the same as in the card share methods.
        if (shareType == 1 && roomId <= 0 && gameRoomBean?.room == null) {
            Log.e(tag, "shareToTeams roomId=$roomId, gameRoomBean?.room=${gameRoomBean?.room}")
            GameToast.showUnusualToast(notLoginMessage)
            return
        }

        // loc 2 or 128 uses the groupChatAll scene and any other value uses groupChat. For
        // example, loc 128 gives groupChatAll and loc 0 gives groupChat.
        val loc = args?.getInt("loc") ?: 0
        val pageScene = if (loc == 2 || loc == 128) "groupChatAll" else "groupChat"
        requestShareArgs(type, pageScene, args){ data ->
            Log.i(tag, "shareToTeams ${data?.data}")
            if (data != null && data.isSuccess) {
                val shareToken = data.data?.get("shareToken")?.asString
                val attachment = CustomAttachParser().parse(data.data.toString())
                (attachment as? CustomAttachment)?.setShareToken(shareToken)

                // The message content is the title inside the nested data object of the response.
                targetTeamNos.forEach { id ->
                    val imMessage = MessageBuilder.createCustomMessage(
                        id,
                        SessionTypeEnum.Team,
                        JsonUtils.getString(data.data?.get("data").toString(), "title"),
                        attachment
                    )
                    // Sent before the local extension is set, with TeamShareCallback deciding
                    // follow-up behaviour from shareType and onSuccess.
                    sendImMessage(id, imMessage, null, false, false, TeamShareCallback(shareType, onSuccess))
                    // Keeps any existing local extension and adds the full response JSON under
                    // giftCard, then persists it with updateMessage. This data stays on the
                    // device.
                    val localExtension = imMessage.localExtension ?: HashMap<String, Any>()
                    localExtension["giftCard"] = data.data.toString()
                    imMessage.localExtension = localExtension
                    NimMsgUtils.updateMessage(imMessage)

                    // A team id that is not numeric gives null in the event.
                    EventBus.getDefault().post(PartyRoomInviteEvent(0, id.toLongOrNull()))
                    // Marks the sent message as an invite so later invite handling can find it.
                    PartyGameInviteUtil.markInviteMessages(listOf(imMessage))
                }
            } else if (!StringUtil.isBlankOrNull(data?.message)){
                GameToast.showUnusualToast(data?.message)
            }
        }
    }

    /** 分享卡片 游戏房间 到IM的 群聊 */
    fun shareCardToTeams(
        targetTeams: List<Long>?,
        cardPair: Pair<CardGiveBean?, CustomAttachment>?,
        args: Bundle? = null
    ) {
        // Null or empty team lists end the call. This lets shareCardToTargets and the topic and
        // post flows pass absent lists.
        if (targetTeams == null || targetTeams.isEmpty()) {
            Log.e(tag, "shareToTeams target teams is null")
            return
        }

        // Without a card there is nothing to send.
        if (cardPair == null) {
            Log.e(tag, "shareToTeams cardPair is null")
            return
        }

        // Login gate: toast, DoNimLoginEvent, return.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            Log.e(tag, "shareToTeams NIMClient.getStatus() is not login")
            GameToast.showUnusualToast(notLoginMessage)
            EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            return
        }

        val roomId = args?.getLong("roomId") ?: 0
        val shareType = args?.getInt("shareType") ?: 0
        val gameRoomBean = args?.getSerializable("gameRoomBean") as? GameRoomBean
        // Same room precondition as shareCardToUsers.
        if (shareType == 1 && roomId <= 0 && gameRoomBean?.room == null) {
            Log.e(tag, "shareToTeams roomId=$roomId, gameRoomBean?.room=${gameRoomBean?.room}")
            GameToast.showUnusualToast(notLoginMessage)
            return
        }

        // Runs on a new thread because of the sleep between sends.
        Thread {
            // The message content is the card title. It is null when the card bean is null.
            targetTeams.forEach { groupId ->
               val message = MessageBuilder.createCustomMessage(
                    groupId.toString(),
                    SessionTypeEnum.Team,
                    cardPair.first?.title,
                    cardPair.second
                )
                // The success toast appears only for shareType 1 invites. Status code 20013 shows
                // its own toast, and other codes are ignored here.
                sendImMessage(groupId.toString(), message, null, false, false, object : IMMessageListener {
                    override fun onIMMessageReceive(imMessage: IMMessage) {
                        if (shareType == 1) GameToast.showSuccessToast("邀请成功")
                    }

                    override fun onIMMessageStatus(imMessage: IMMessage, code: Int, errMsg: String) {
                        if (code == 20013) GameToast.showUnusualToast("对方已屏蔽了游戏邀请")
                    }
                })

                // One PartyRoomInviteEvent per team, posted whatever the send result.
                EventBus.getDefault().post(PartyRoomInviteEvent(0, groupId))
                PartyGameInviteUtil.markInviteMessages(listOf(message))
                // Pauses 50 ms between teams, so 4 teams take at least 200 ms before the final
                // toast.
                Thread.sleep(50)
            }

            // Same final toast and finish rule as shareCardToUsers.
            hostAty.runOnUiThread {
                if (AppUtil.hasCellphone() && shareType != 1) {
                    GameToast.showSuccessToast("分享成功")
                    if (shareType == 2) hostAty.finish()
                }
            }
        }.start()
    }

    /**
     * A null or empty sessionId sends nothing. Push extras are applied first, with society allowed
     * to be null. The send happens only if ChatMessageSender finds the client logged in, and
     * ShareResultCallback wraps the caller's listener with the two flags.
     */
    fun sendImMessage(sessionId: String?, imMessage: IMMessage, society: Society?,
                      requireToShare: Boolean = false, requireSendGift: Boolean = false,
                      callback: IMMessageListener? = null) {
        if (TextUtils.isEmpty(sessionId)) return

        ChatMessageSender.applyPushExtras(imMessage, society)
        ChatMessageSender.sendMessageIfLoggedIn(
            imMessage,
            ShareResultCallback(callback, requireToShare, requireSendGift, this)
        )
    }

    /**
     * Sends a party invite whose result is handled by PartyInviteSendCallback, using the notify
     * target and the invite flag.
     */
    fun sendPartyInvite(sessionId: String?, imMessage: IMMessage, targetNotifyId: Long?, isInvite: Boolean = true) {
        sendImMessage(sessionId, imMessage, null, false, false, PartyInviteSendCallback(targetNotifyId, isInvite))
    }

    /**
     * Flattens every Bundle entry into a JSON string property and returns the type unchanged. For
     * example, roomId 12L becomes "roomId":"12". A null value is stored as JSON null.
     */
    fun generateShareArgsToRequest(
        type: Int,
        args: Bundle?
    ): Pair<Int, String> {
        val extArgs = JsonObject().apply {
            args?.keySet()?.forEach { key ->
                addProperty(key, args.get(key)?.toString())
            }
        }.toString()
        return Pair(type, extArgs)
    }

    /** 通用分享接口 */
    fun requestShareArgs(type: Int, scene: String,
                         args: Bundle?, callback: ((ResponseItem<JsonObject>?) -> Unit)? = null) {
        // Sends the type, the flattened Bundle and the scene to SocialApi.shareExecute. The
        // callback receives the server's attachment payload.
        val requestArgs = generateShareArgsToRequest(type, args)
        SocialApi.shareExecute(this, requestArgs.first, requestArgs.second, scene, onResult = callback)
    }


    /** 分享网页 */
    fun shareWebPage(jsonMap: String) {
        // A JSON string that parses to null returns without showing the board.
        val map = GsonUtils.fromJson(jsonMap, Map::class.java) as Map<String, Any?>? ?: return
        val page = map["page"] as String?
        val url = if (TextUtils.isEmpty(page ?: "")) map["url"] as String? else "https://share.example$page"
        // The map is cast unchecked to String values for WorldShareAction. A missing title,
        // description or image is passed as an empty string.
        ShareUtil.shareWithBoard(
            hostAty,
            url ?: "",
            map["title"] as String? ?: "",
            map["description"] as String? ?: "",
            map["imgUrl"] as String? ?: "",
            WorldShareAction(jsonMap, map as Map<String, String>),
            false,
            "分享到"
        )
    }

    /** 分享社区群聊 话题 */
    fun shareCommunityGroup(group: CommunityGroup?) {
        // A null group, for example from a failed topic load, shows nothing.
        if (group == null) return

        // The link is the cached topic base from CATCH_SHARE_PAGE_TOPIC followed by the group id.
        val shareUrl = CacheMemoryStaticUtils.get("CATCH_SHARE_PAGE_TOPIC", "") + group.id
        val shareTitle = "邀你加入【${group.name}】话题"
        // The summary falls back to the invitation title when the description is null or empty.
        val shareSummary = group.description?.takeIf { !it.isNullOrEmpty() } ?: shareTitle

        ShareUtil.shareWithBoard(
            hostAty,
            shareUrl,
            shareTitle,
            shareSummary,
            group.avatar,
            GroupShareAction(group),
            false,
            "分享到"
        )
    }

    /**
     * The targets are cached before the request, and onTopicShareResponse reads them under
     * listener id 110.
     */
    fun requestTopicShareToTargets(topicId: Long,  players: List<Long>?, groups: List<Long>?) {
        CacheMemoryStaticUtils.put("shareTopicTargetUsers", players)
        CacheMemoryStaticUtils.put("shareTopicTargetTeams", groups)

        HttpUtil.loadTopicItem(this, topicId, 110)
    }

    fun onTopicShareResponse(data: ResponseItem<CommunityGroup>?, sourceListenerId: Int) {
        // Only responses tagged 110 are handled here, which keeps them apart from the board flow
        // tagged 111.
        if (sourceListenerId == 110) {
            if (data != null && data.isSuccess) {
                // A successful response must carry data, because the non-null assertion throws
                // otherwise.
                shareTopicCard(
                    data.data!!,
                    CacheMemoryStaticUtils.get<List<Long>>("shareTopicTargetUsers"),
                    CacheMemoryStaticUtils.get<List<Long>>("shareTopicTargetTeams")
                )
            } else {
                GameToast.showUnusualToast(data?.message)
            }

            // The cached targets are cleared on both success and failure, so a later response
            // cannot reuse them.
            CacheMemoryStaticUtils.remove("shareTopicTargetUsers")
            CacheMemoryStaticUtils.remove("shareTopicTargetTeams")
        }
    }

    /**
     * Builds the topic card and sends it to both target lists. Either list may be null.
     */
    fun shareTopicCard(topicBean: CommunityGroup, players: List<Long>?,
                          groups:  List<Long>?) {
        val cardPair = buildTopicCard(topicBean)
        shareCardToUsers(players, cardPair)
        shareCardToTeams(groups, cardPair)
    }

    /**
     * Always returns a card, built from the same cached base URL, title and summary rules as
     * shareCommunityGroup.
     */
    fun buildTopicCard(topicBean: CommunityGroup): Pair<CardGiveBean, CustomAttachment>? {
        val topicUrl = CacheMemoryStaticUtils.get("CATCH_SHARE_PAGE_TOPIC", "") + topicBean.id
        val topicTitle = "邀你加入【${topicBean.name}】话题"
        val topicSummary = topicBean.description?.takeIf { !it.isNullOrEmpty() } ?: topicTitle
        val cardBean = CardGiveBean().apply {
            url = topicUrl
            title = topicTitle
            image = topicBean.avatar
            description = topicSummary
            postID = topicBean.id
        }
        // The attachment carries the topic id as a string with the kind "group".
        val attachment = ShareGameAttachment(
            cardBean.title, cardBean.description, cardBean.image,
            cardBean.postID.toString(), "group")
        return Pair(cardBean, attachment)
    }


    /** 向好友和群聊发送求赠礼物分享 */
    fun sendGiftBeg(goodsItemId: String?, friendsIds: List<Long>?, groupIds: List<Long>?) {
        // A null goods id sends nothing.
        if (goodsItemId == null) return

        val args = Bundle().apply {
            putInt("type", 17)
            putString("goodsItemId", goodsItemId)
        }
        // Requires a cached LoginInfo under nim_login_account. Its account is used to drop the
        // user's own id from the friend list.
        val imAccount = CacheMemoryStaticUtils.get<LoginInfo>("nim_login_account").account
        // Converts friend uids to strings and removes the user's own account. For example, [7, 9]
        // with account 9 gives [7].
        friendsIds?.asSequence()?.mapNotNull { uid -> uid.toString().takeIf { it != imAccount } }?.toList()?.also {
            shareToUsers(it, args, ShareSendCallback())
        }

        // Group ids are converted to strings and are not filtered. The team share gets no
        // listener.
        groupIds?.asSequence()?.map { it.toString() }?.toList()?.also {
            shareToTeams(it, args)
        }
    }

    /** 分享到 IM 私聊 */
    fun shareToUsers(targetSessionIds: List<String>?, args: Bundle?, onSuccess: IMMessageListener? = null) {
        // Null or empty session lists end the call before any request.
        if (targetSessionIds == null || targetSessionIds.isEmpty()) {
            Log.e(tag, "shareToUsers target users is null")
            return
        }

        // type is required, and -1 marks a missing key.
        val type = args?.getInt("type", -1) ?: -1
        if (type == -1) {
            Log.e(tag, "shareToUsers type is null")
            return
        }

        // Login gate: toast, DoNimLoginEvent, return.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            Log.e(tag, "shareToUsers NIMClient.getStatus() is not login")
            GameToast.showUnusualToast(notLoginMessage)
            EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            return
        }

        // Scene p2p. The sending happens per session inside the callback.
        requestShareArgs(type, "p2p", args) { data ->
            Log.i(tag, "shareToUsers ${data?.data} \n " +
                    JsonUtils.getString(data?.data?.get("data").toString(), "title"))
            if (data != null && data.isSuccess) {
                val shareToken = data.data?.get("shareToken")?.asString
                val attachment = CustomAttachParser().parse(data.data.toString())
                (attachment as? CustomAttachment)?.setShareToken(shareToken)

                // Each send goes through a permission check unless the session is the user's own
                // and type is 1. For example, with uid 5, a session resolving to 5 and type 1, the
                // check is skipped and a success toast is shown. The same session with type 17 is
                // still checked.
                val selfUid = AppUtil.getCurrentUser()?.uid
                targetSessionIds.forEach { sessionId ->
                    val targetUid = AppUtil.getUidFromNimName(sessionId).toLongOrNull() ?: 0L
                    if (selfUid == null || targetUid != selfUid || type != 1) {
                        // UserResultLambda sends the message for this session once
                        // checkShareAllowed returns, using the response, the attachment and the
                        // caller's listener.
                        SocialApi.checkShareAllowed(
                            this,
                            targetUid,
                            true,
                            onResult = UserResultLambda(sessionId, data as ResponseItem<JsonObject?>, attachment, this, onSuccess) as (Long, ResponseItem<Any>?) -> Unit
                        )
                    } else {
                        // A self-targeted type 1 share sends no message. The app only shows the
                        // toast and posts RefreshGiftEvent.
                        GameToast.showSuccessToast("赠送成功")
                        EventBus.getDefault().post(RefreshGiftEvent())
                        Log.e(tag, "shareToUsers target user is self")
                    }
                }
            } else if (!StringUtil.isBlankOrNull(data?.message)){
                GameToast.showUnusualToast(data?.message)
            }
        }
    }

    /** 请求话题数据后分享到分享面板 */
    fun requestTopicShare(topicId: Long) {
        // Listener id 111 routes the loaded topic to onCommunityGroupShareResponse and then to the
        // share board.
        HttpUtil.loadTopicItem(this, topicId, 111)
    }

    /** 请求帖子数据后分享到分享面板 */
    fun requestTrendShareViaApi(postId: Long) {
        // Also uses id 111. Topic and post responses are kept apart by their handler methods, not
        // by the id.
        SocialApi.getPostItem(this, postId, 111)
    }

    fun onCommunityGroupShareResponse(data: ResponseItem<CommunityGroup>?, sourceListenerId: Int) {
        // Null data reaches shareCommunityGroup as null, which returns without showing anything.
        if (sourceListenerId == 111) shareCommunityGroup(data?.data)
    }

    /**
     * Even a missing post produces a TrendBean, with id 0 and status null, which shareTrend then
     * rejects.
     */
    fun onTrendShareResponse(data: ResponseItem<PostItemBean>?, sourceListenerId: Int) {
        if (sourceListenerId == 111) {
            val post = data?.data
            val trendBean = TrendBean(
                post?.id ?: 0L, post?.user_id ?: 0L, post?.updated_at, post?.region, post?.self ?: false,
                post?.content, post?.images as MutableList<String>?,
                post?.topics?.map { target -> TrendBean.TopicBean(target.id, target.name) }?.toMutableList(),
                post?.reply_num ?: 0, post?.star_num ?: 0, post?.share_num ?: 0, post?.stared ?: false,
                status = post?.status
            )

            shareTrend(trendBean)
        }
    }

    fun shareTrend(trend: TrendBean) {
        // Only status 1 can be shared. Any other value, including null, shows a toast and stops.
        if (trend.status != 1) {
            GameToast.showUnusualToast("该帖子暂不支持分享！")
            return
        }

        // The link is the cached post base from CATCH_SHARE_PAGE_TREND followed by the post id.
        val trendLink = CacheMemoryStaticUtils.get("CATCH_SHARE_PAGE_TREND", "") + trend.id
        // The summary is formatted and its mention markup parsed before it becomes the board
        // description.
        val description = AitSpanUtils.parseAitText(StringUtil.formatText(trend.summ)?.toString())

        // The first image, if any, is used as the thumbnail. With no images, null is passed.
        ShareUtil.shareWithBoard(
            hostAty,
            trendLink, "发现一个有趣的动态，一起来看看吧！", description,
            trend.images?.firstOrNull(),
            TrendShareAction(trend, this),
            false,
            "分享到"
        )
    }

    /** 缓存分享目标后请求帖子数据 */
    fun requestTrendShareToTargets(postId: Long, players: List<Long>?, groups: List<Long>?) {
        // The targets are cached before the request, and onTrendCardResponse reads them under
        // listener id 110.
        CacheMemoryStaticUtils.put("shareTrendTargetUsers", players)
        CacheMemoryStaticUtils.put("shareTrendTargetTeams", groups)

        SocialApi.getPostItem(this, postId, 110)
    }

    /** 帖子数据返回后分享卡片到缓存的目标 */
    fun onTrendCardResponse(data: ResponseItem<PostItemBean>?, sourceListenerId: Int) {
        // Only responses tagged 110 send cards. Tag 111 goes to the share board instead.
        if (sourceListenerId == 110) {
            val post = data?.data
            val trendBean = TrendBean(
                post?.id ?: 0L, post?.user_id ?: 0L, post?.updated_at, post?.region, post?.self ?: false,
                post?.content, post?.images as MutableList<String>?,
                post?.topics?.map { target -> TrendBean.TopicBean(target.id, target.name) }?.toMutableList(),
                post?.reply_num ?: 0, post?.star_num ?: 0, post?.share_num ?: 0, post?.stared ?: false,
                status = post?.status
            )

            // Cards are sent only when the response contains a post. The cached targets are
            // removed either way.
            if (post != null) shareTrendCard(
                trendBean,
                CacheMemoryStaticUtils.get<List<Long>>("shareTrendTargetUsers"),
                CacheMemoryStaticUtils.get<List<Long>>("shareTrendTargetTeams")
            )

            CacheMemoryStaticUtils.remove("shareTrendTargetUsers")
            CacheMemoryStaticUtils.remove("shareTrendTargetTeams")
        }
    }

    /**
     * Builds the post card and sends it to both target lists. Either list may be null.
     */
    fun shareTrendCard(trendBean: TrendBean, players: List<Long>?, groups: List<Long>?) {
        val cardPair = buildTrendCard(trendBean)
        shareCardToUsers(players, cardPair)
        shareCardToTeams(groups, cardPair)
    }

    fun buildTrendCard(trendBean: TrendBean): Pair<CardGiveBean, ShareGameAttachment>? {
        val trendAddress = CacheMemoryStaticUtils.get("CATCH_SHARE_PAGE_TREND", "") + trendBean.id
        // 没有自定义标题时使用默认标题
        val trendTitle = if (TextUtils.isEmpty(null)) "发现一个有趣的动态，一起来看看吧！" else null
        val trendSummary = trendBean.summ
        val cardBean = CardGiveBean().apply {
            url = trendAddress
            title = trendTitle
            // Uses the first post image, then the cached avatar of the author. If neither exists,
            // the image is null.
            image = trendBean.images?.firstOrNull() ?: UserProfileUtil.getInstance().getCachedProfile(trendBean.userId)?.avatar
            description = trendSummary
            postID = trendBean.id
        }
        // The attachment carries the post id as a string with the kind "post".
        val attachment = ShareGameAttachment(
            cardBean.title, cardBean.description, cardBean.image,
            cardBean.postID.toString(), "post")
        return Pair(cardBean, attachment)
    }
}
