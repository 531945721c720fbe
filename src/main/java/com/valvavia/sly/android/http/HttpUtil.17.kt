package com.valvavia.sly.android.http

import android.os.Bundle
import base.BaseView
import callback.ResultCallback
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import java.io.File

// Wrappers that fill in default values and forward to the request methods declared
// elsewhere in the object.
object HttpUtil {

    fun changeRoomRbWithDefaults(baseView: BaseView, text: String? = null, type: Int = 0) {
        changeRoomRb(baseView, text, type)
    }

    fun pushRelayRecommendWithDefaults(
        baseView: BaseView,
        needMike: Int = 0,
        gameId: Long? = null,
        roomRec: Int = 0,
        roomUserSectionKeys: String? = null,
        size: Int? = null,
        requestId: Int = 0,
    ) {
        pushRelayRecommend(baseView, needMike, gameId, roomRec, roomUserSectionKeys, size, requestId)
    }

    fun getSocietyTaskSignListWithDefaults(
        baseView: BaseView,
        societyNo: String,
        type: Int,
        page: Int = 0,
    ) {
        getSocietyTaskSignList(baseView, societyNo, type, page)
    }

    fun getRandomAvatarWithDefaults(baseView: BaseView, type: Int = 0) {
        getRandomAvatar(baseView, type)
    }

    fun collectCommentWithDefaults(baseView: BaseView, id: Long, comment: GameCommentListBean.CommentBean?, type: Int = 0) {
        collectComment(baseView, id, comment, type)
    }

    fun scoreCommentWithDefaults(baseView: BaseView, id: Long, type: Int = 0) {
        scoreComment(baseView, id, type)
    }

    fun searchGroupChatsWithDefaults(
        baseView: BaseView,
        groupChatNos: String,
        type: Int = 0,
        requestKey: String = "",
    ) {
        searchGroupChats(baseView, groupChatNos, type, requestKey)
    }

    /**
     * roomUserSectionKeys defaults to an empty string here. pushRelayRecommendWithDefaults
     * defaults the same-named value to null, so the two wrappers forward different values when it
     * is omitted.
     */
    fun recommendRelayRoomsWithDefaults(
        baseView: BaseView,
        needMike: Int = 0,
        needDsspRec: Int? = null,
        gameId: Long? = null,
        roomRec: Int = 0,
        roomUserSectionKeys: String = "",
        size: Int? = null,
        requestId: Int = 0,
    ) {
        recommendRelayRooms(baseView, needMike, needDsspRec, gameId, roomRec, roomUserSectionKeys, size, requestId)
    }

    fun updateRoomCoverImgWithDefaults(baseView: BaseView, roomCoverImg: String, type: Int = 0) {
        updateRoomCoverImg(baseView, roomCoverImg, type)
    }

    /**
     * type defaults to 1 here, as in fetchAvatarRecommendWithDefaults and
     * searchCommentZoneWithDefaults, rather than the 0 used elsewhere.
     */
    fun getDressGroupNamesWithDefaults(baseView: BaseView, type: Int = 1, page: Int = 0) {
        getDressGroupNames(baseView, type, page)
    }

    fun createSocietyImpeachWithDefaults(baseView: BaseView, societyNo: String, type: Int = 0) {
        createSocietyImpeach(baseView, societyNo, type)
    }

    /**
     * The defaulted type comes before the required followerIds, so type can be skipped only by
     * passing followerIds by name. A positional call must supply both.
     */
    fun getFollowerProfilesWithDefaults(baseView: BaseView, type: Int = 0, followerIds: String) {
        getFollowerProfiles(baseView, type, followerIds)
    }

    fun turnYouthModeOffWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        turnYouthModeOff(baseView, text, type)
    }

    fun saveAnnouncementWithDefaults(
        baseView: BaseView,
        societyNo: String,
        type: Int,
        content: String,
        level: Int,
        limit: Int,
        offset: Int,
        status: Int,
        files: List<File>? = null,
        remark: String? = null,
        priority: Int = 0,
    ) {
        saveAnnouncement(baseView, societyNo, type, content, level, limit, offset, status, files, remark, priority)
    }

    fun getPushConfigWithDefaults(baseView: BaseView, type: Int = 0) {
        getPushConfig(baseView, type)
    }

    /**
     * text defaults to an empty string, not null. getMiniGameWithDefaults and
     * getRecommendSocietiesWithDefaults default their text to null.
     */
    fun getMikeListWithDefaults(
        baseView: BaseView,
        text: String? = "",
        type: Int = 0,
    ) {
        getMikeList(baseView, text, type)
    }

    fun reportPartyGameOverWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        reportPartyGameOver(baseView, text, type)
    }

    /**
     * The default type is 4130 here, not the 0 used by most wrappers, so changing it affects every
     * call that omits type.
     */
    fun getMiniGameWithDefaults(
        baseView: BaseView,
        id: Long = 0L,
        text: String? = null,
        type: Int = 4130,
    ) {
        getMiniGame(baseView, id, text, type)
    }

    fun getRbGameDataWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        getRbGameData(baseView, text, type)
    }

    fun getRoomUserInfoWithDefaults(baseView: BaseView, id: Long = 0L, type: Int = 0) {
        getRoomUserInfo(baseView, id, type)
    }

    fun getSocietyTaskListWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        getSocietyTaskList(baseView, text, type)
    }

    fun loadRecordWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        loadRecord(baseView, text, type)
    }

    fun deleteGameCommentWithDefaults(baseView: BaseView, id: Long, comment: GameCommentListBean.CommentBean?, type: Int = 0) {
        deleteGameComment(baseView, id, comment, type)
    }

    fun getSelfGameCommentWithDefaults(baseView: BaseView, id: Long, type: Int = 0) {
        getSelfGameComment(baseView, id, type)
    }

    fun joinGroupChatWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        joinGroupChat(baseView, text, type)
    }

    /**
     * type and id are nullable and default to null, unlike the Int type defaulting to 0 elsewhere,
     * so an omitted type reaches getRecommendSocieties as null.
     */
    fun getRecommendSocietiesWithDefaults(
        baseView: BaseView,
        type: Int? = null,
        text: String? = null,
        id: Long? = null,
        count: Int = 0,
    ) {
        getRecommendSocieties(baseView, type, text, id, count)
    }

    fun editRoomWithDefaults(
        baseView: BaseView,
        id: Long,
        type: Int,
        name: String?,
        title: String,
        desc: String? = "",
        locked: Boolean,
        capacity: Int = 0,
        mode: Int = 1,
        tag: Int = 0,
    ) {
        editRoom(baseView, id, type, name, title, desc, locked, capacity, mode, tag)
    }

    fun getLatestSignInfoWithDefaults(baseView: BaseView, type: Int = 0) {
        getLatestSignInfo(baseView, type)
    }

    fun getSocietyImpeachInfoWithDefaults(baseView: BaseView, societyNo: String, type: Int = 0) {
        getSocietyImpeachInfo(baseView, societyNo, type)
    }

    /**
     * The range default is computed from the type argument at call time, so type must stay
     * declared before range. Omitting both sends type 0 with range 50; type 3 alone sends range 3;
     * type 7 alone sends range 1. An explicit range is forwarded as given, whatever the type.
     */
    fun getUserCardListWithDefaults(
        baseView: BaseView,
        type: Int = 0,
        id: Long = 0L,
        count: Int = 0,
        page: Int = 1,
        // The default range depends on the type
        range: Int = when (type) {
            0 -> 50
            3 -> 3
            else -> 1
        },
    ) {
        getUserCardList(baseView, type, id, count, page, range)
    }

    fun turnYouthModeOnWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        turnYouthModeOn(baseView, text, type)
    }

    fun exitMiniGameWithDefaults(
        baseView: BaseView,
        text: String?,
        type: Int = 0,
    ) {
        exitMiniGame(baseView, text, type)
    }

    /**
     * page defaults to 10 here and to 20 in searchCommentZoneWithDefaults. The other list wrappers
     * default page to 1 and take a separate pageSize. Each value is forwarded unchanged.
     */
    fun fetchAvatarRecommendWithDefaults(
        baseView: BaseView,
        type: Int = 1,
        page: Int = 10,
        count: Int = 0,
    ) {
        fetchAvatarRecommend(baseView, type, page, count)
    }

    fun lockMikeWithDefaults(baseView: BaseView, index: Int, key: String, flag: Int = 0) {
        lockMike(baseView, index, key, flag)
    }

    fun getNightPlayAllWithDefaults(baseView: BaseView, type: Int = 0) {
        getNightPlayAll(baseView, type)
    }

    fun getPartySettleInfoWithDefaults(baseView: BaseView, sectionKey: String, extra: String? = null, type: Int = 0) {
        getPartySettleInfo(baseView, sectionKey, extra, type)
    }

    fun getRoomUserRankWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        getRoomUserRank(baseView, text, type)
    }

    fun getRbInfoWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        getRbInfo(baseView, text, type)
    }

    fun getRoomUserStatusWithDefaults(baseView: BaseView, text: String?, id: Long, type: Int = 0, bundle: Bundle? = null) {
        getRoomUserStatus(baseView, text, id, type, bundle)
    }

    fun signSocietyTaskWithDefaults(baseView: BaseView, type: Int = 0) {
        signSocietyTask(baseView, type)
    }

    fun getBatchGoodsWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        getBatchGoods(baseView, text, type)
    }

    /**
     * The defaulted type, text, list and flag sit ahead of the required reason, detail, image1 and
     * image2. Those four must be named whenever an earlier default is skipped. The default type is
     * a fixed category string, never null.
     */
    fun reportCommentWithDefaults(
        baseView: BaseView,
        id: Long,
        type: String? = "其他",
        text: String? = "",
        list: List<Any>? = null,
        flag: Boolean = false,
        reason: String?,
        detail: String?,
        image1: String?,
        image2: String?,
        level: Int = 0,
    ) {
        reportComment(baseView, id, type, text, list, flag, reason, detail, image1, image2, level)
    }

    fun requestGroupChatListWithDefaults(baseView: BaseView, type: Int = 0) {
        requestGroupChatList(baseView, type)
    }

    fun requestHotPostRankWithDefaults(baseView: BaseView, id: Long, type: Int = 0) {
        requestHotPostRank(baseView, id, type)
    }

    fun exitRoomWithDefaults(baseView: BaseView, force: Boolean = false, type: Int = 0) {
        exitRoom(baseView, force, type)
    }

    fun finishTaskWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        finishTask(baseView, text, type)
    }

    fun voteImpeachWithDefaults(baseView: BaseView, text: String?, value: Int, type: Int = 0) {
        voteImpeach(baseView, text, value, type)
    }

    /**
     * pageSize defaults to 40 here but to 20 in requestSectionGoodsWithDefaults. Callers relying
     * on one default should not assume the other.
     */
    fun requestCardListWithDefaults(
        baseView: BaseView,
        type: Int,
        page: Int = 1,
        pageSize: Int = 40,
        keyword: String? = null,
        flag: Int = 0,
    ) {
        requestCardList(baseView, type, page, pageSize, keyword, flag)
    }

    fun updateYouthModePasswordWithDefaults(
        baseView: BaseView,
        text: String?,
        text2: String?,
        type: Int = 0,
    ) {
        updateYouthModePassword(baseView, text, text2, type)
    }

    fun updateFansCardWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        updateFansCard(baseView, text, type)
    }

    /**
     * id comes before baseView here, the reverse of every other wrapper. A call written in the
     * usual order fails to compile rather than reaching the wrong slot.
     */
    fun requestGameDetailWithDefaults(id: Long, baseView: BaseView, type: Int = 0) {
        requestGameDetail(id, baseView, type)
    }

    fun requestSectionGoodsWithDefaults(
        baseView: BaseView,
        text: String?,
        type: Int = 0,
        page: Int = 1,
        pageSize: Int = 20,
        flag: Int = 0,
        text2: String? = null,
        text3: String? = null,
    ) {
        requestSectionGoods(baseView, text, type, page, pageSize, flag, text2, text3)
    }

    fun lockAllMikeWithDefaults(
        baseView: BaseView,
        text: String?,
        value: Int,
        type: Int = 0,
    ) {
        lockAllMike(baseView, text, value, type)
    }

    fun requestNimAuthWithDefaults(
        baseView: BaseView,
        locked: Boolean = false,
        type: Int = 0,
    ) {
        requestNimAuth(baseView, locked, type)
    }

    fun confirmPartyGameStartWithDefaults(
        baseView: BaseView,
        text: String?,
        type: Int = 0,
    ) {
        confirmPartyGameStart(baseView, text, type)
    }

    fun requestOneMoreRoundWithDefaults(
        baseView: BaseView,
        text: String?,
        type: Int = 0,
    ) {
        requestOneMoreRound(baseView, text, type)
    }

    fun requestRoomUserListWithDefaults(
        baseView: BaseView,
        roomNo: String?,
        page: Int,
        pageSize: Int,
        type: Int = 0,
        onlyMike: Boolean = false,
        sort: Int = 0,
        sectionKey: String? = "",
    ) {
        requestRoomUserList(baseView, roomNo, page, pageSize, type, onlyMike, sort, sectionKey)
    }

    /**
     * These defaults differ from editRoomWithDefaults. Here locked defaults to true, capacity to 1
     * and mode to 0. Editing requires locked, defaults capacity to 0 and defaults mode to 1.
     */
    fun createRelayRoomWithDefaults(
        baseView: BaseView,
        id: Long,
        type: Int,
        category: Int,
        title: String?,
        desc: String? = "",
        locked: Boolean = true,
        capacity: Int = 1,
        mode: Int = 0,
        tag: Int = 0,
    ) {
        createRelayRoom(baseView, id, type, category, title, desc, locked, capacity, mode, tag)
    }

    fun submitCommentReplyWithDefaults(
        baseView: BaseView,
        commentId: Long,
        content: String?,
        replyToId: Long = -1L,
        type: Int = 0,
    ) {
        submitCommentReply(baseView, commentId, content, replyToId, type)
    }

    /**
     * text, text2 and text3 are all String and are forwarded in the same order. Swapping two at a
     * call site still compiles, and the values land in the wrong slots.
     */
    fun setGroupChatManagerWithDefaults(
        baseView: BaseView,
        text: String,
        text2: String,
        text3: String,
        type: Int = 0,
    ) {
        setGroupChatManager(baseView, text, text2, text3, type)
    }

    /**
     * id defaults to 0L, yet the file after it is required. A call with only baseView and file
     * needs file named.
     */
    fun uploadPostImageWithDefaults(baseView: BaseView, id: Long = 0L, file: File?, type: Int = 0) {
        uploadPostImage(baseView, id, file, type)
    }

    fun requestIdAuthWithDefaults(baseView: BaseView, type: Int = 0) {
        requestIdAuth(baseView, type)
    }

    /**
     * type has a default, but page, pageSize and role after it do not. Skipping type therefore
     * requires naming every argument from page onward.
     */
    fun requestFollowerListWithDefaults(
        baseView: BaseView,
        type: Int = 0,
        page: Int,
        pageSize: Int,
        role: Int,
        text: String? = null,
        extra: String? = "",
    ) {
        requestFollowerList(baseView, type, page, pageSize, role, text, extra)
    }

    fun requestTaskListWithDefaults(
        baseView: BaseView,
        type: Int = 0,
    ) {
        requestTaskList(baseView, type)
    }

    fun requestSocietyInfoWithDefaults(
        baseView: BaseView,
        text: String,
        type: Int = 0,
        value: Int = 0,
        flag: Int = 0,
    ) {
        requestSocietyInfo(baseView, text, type, value, flag)
    }

    fun requestPlaytimeExclusionWithDefaults(
        baseView: BaseView,
        id: Long,
        type: Int = 0,
    ) {
        requestPlaytimeExclusion(baseView, id, type)
    }

    fun verifyYouthModePasswordWithDefaults(
        baseView: BaseView,
        text: String?,
        type: Int = 0,
    ) {
        verifyYouthModePassword(baseView, text, type)
    }

    fun wearFansCardWithDefaults(
        baseView: BaseView,
        id: Long,
        cardId: Int,
        type: Int = 0,
    ) {
        wearFansCard(baseView, id, cardId, type)
    }

    /**
     * callback is required and last, so after skipping any earlier text argument the callback must
     * be passed by name.
     */
    fun requestGameLastVersionWithDefaults(
        baseView: BaseView,
        text: String? = null,
        text2: String? = null,
        text3: String? = null,
        callback: ResultCallback,
    ) {
        requestGameLastVersion(baseView, text, text2, text3, callback)
    }

    fun requestSectionImageWithDefaults(
        baseView: BaseView,
        text: String?,
        type: Int = 0,
    ) {
        requestSectionImage(baseView, text, type)
    }

    fun toggleMikeWithDefaults(
        baseView: BaseView,
        text: String?,
        text2: String?,
        type: Int = 0,
    ) {
        toggleMike(baseView, text, text2, type)
    }

    fun requestRecentPlaymatesWithDefaults(baseView: BaseView, text: String?, type: Int = 0) {
        requestRecentPlaymates(baseView, text, type)
    }

    fun submitIdAuthWithDefaults(
        baseView: BaseView,
        text: String,
        text2: String,
        type: Int = 0,
    ) {
        submitIdAuth(baseView, text, text2, type)
    }

    fun finishRbRoundWithDefaults(
        baseView: BaseView,
        text: String,
        text2: String,
        type: Int = 0,
    ) {
        finishRbRound(baseView, text, text2, type)
    }

    fun searchCommentZoneWithDefaults(
        baseView: BaseView,
        text: String,
        flag: Boolean = true,
        type: Int = 1,
        page: Int = 20,
        sort: Int = 0,
    ) {
        searchCommentZone(baseView, text, flag, type, page, sort)
    }

    fun requestSteamCdkTokenWithDefaults(baseView: BaseView, text: String = "", type: Int = 0) {
        requestSteamCdkToken(baseView, text, type)
    }

    /**
     * Same layout as reportCommentWithDefaults but without flag. Keep the two argument orders in
     * step with their callees, since most adjacent parameters share a type.
     */
    fun reportGameCommentWithDefaults(
        baseView: BaseView,
        id: Long,
        type: String? = "其他",
        text: String? = "",
        list: List<Any>? = null,
        reason: String?,
        detail: String?,
        image1: String?,
        image2: String?,
        level: Int = 0,
    ) {
        reportGameComment(baseView, id, type, text, list, reason, detail, image1, image2, level)
    }

    /**
     * type defaults to 0 but precedes the required text and count, so omitting it means passing
     * text and count by name.
     */
    fun saveRoomFollowWithDefaults(
        baseView: BaseView,
        type: Int = 0,
        text: String,
        count: Int,
        extra: String? = null,
    ) {
        saveRoomFollow(baseView, type, text, count, extra)
    }

    fun receiveSocialTaskWithDefaults(
        baseView: BaseView,
        text: String,
        text2: String,
        type: Int = 0,
    ) {
        receiveSocialTask(baseView, text, text2, type)
    }

    fun requestSocietyLevelNoticeWithDefaults(
        baseView: BaseView,
        text: String,
        text2: String,
        type: Int = 0,
    ) {
        requestSocietyLevelNotice(baseView, text, text2, type)
    }

}
