/*
 * Keeps app settings, feature flags, cached server strings and per-user or per-item counters in
 * one SharedPreferences file, all through a single lazily created SPUtils instance. Almost every
 * member is a thin getter or setter over one key. The getter reads with a fixed fallback that it
 * returns when the key was never written or has been removed, and the setter overwrites the stored
 * value. Many keys are assembled at call time from a constant prefix plus the current uid from
 * AppUtil, the NIM account from the in-memory cache, or ids passed in by the caller. A value is
 * found again only when the getter builds exactly the same string as the setter did. A key must be
 * read with the type it was written with, because SharedPreferences throws ClassCastException when
 * the types differ.
 */
package com.valvavia.sly.android.util

import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.netease.nimlib.sdk.auth.LoginInfo
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

object SharedPreferenceUtil {
    /**
     * Name of the preferences file that every member reads and writes; changing it points all
     * getters at a new, empty file, so each one returns its fallback.
     */
    const val PREF_FILE_NAME = "valvavia-sly"

    /**
     * Each key string below is the name written to disk. Renaming one leaves values saved under
     * the old name unread, and the matching getter returns its fallback until something writes
     * again.
     */
    const val NIM_ACCOUNT_KEY = "nim_account"

    const val NIM_TOKEN_KEY = "nim_token"

    const val WEBVIEW_KERNEL_KEY = "webview_kernel"

    const val YOODO_RECOMMEND_DES_KEY = "yoodo_recommend_des"

    const val USER_CURRENT_GROWTH_LEVEL_KEY = "user_current_growth_level"

    const val KEYBOARD_HEIGHT_KEY = "keyboard_height"

    const val KEYBOARD_LANDSCAPE_HEIGHT_KEY = "keyboard_landscape_height"

    const val THIRD_LOGIN_TOKEN_KEY = "third_login_token"

    const val TOKEN_KEY = "token"

    const val USER_KEY = "user"

    const val UTC_MS_KEY = "utc_ms"

    const val WHITE_SCHEME_LIST_KEY = "white_scheme_list"

    const val CHANNEL_KEY = "channel"

    const val UPGRADE_IGNORE_VERSION_CODE_KEY = "upgrade_ignore_version_code"

    const val FOLLOWS_ID_CURRENT_KEY = "follows_id_current"

    const val IS_LOAD_REMARK_LIST_KEY = "is_load_remark_list"

    const val UPGRADE_INTERNAL_IGNORE_VERSION_CODE_KEY = "upgrade_internal_ignore_version_code"

    const val FOLLOWS_NICK_NAME_CURRENT_KEY = "follows_nick_name_current"

    const val ROOM_PARTY_LIST_HEADER_TYPE_KEY = "room_party_list_header_type"

    const val YOUTH_MODE_STATUS_KEY = "youth_mode_status"

    const val SHOW_REAL_NAME_AUTH_TIME_KEY = "show_real_name_auth_time"

    const val PRIVACY_CURRENT_VERSION_ALERT_KEY = "privacy_current_version_alert"

    const val REAL_NAME_AUTH_STATUS_KEY = "real_name_auth_status"

    const val REAL_NAME_TASK_DETAIL_KEY = "real_name_task_detail"

    const val USER_INFO_TIME_OUT_KEY = "userInfoTimeOut"

    const val MIN_NUM_OF_GAMES_KEY = "min_num_of_games"

    const val MINI_GAME_DELAY_KEY = "mini_game_delay"

    const val APP_HOME_DIALOG_KEY = "app_home_dialog"

    const val APP_HOME_DIALOG_TAG_KEY = "app_home_dialog_tag"

    const val APP_ATY_DIALOG_KEY = "app_aty_dialog"

    const val SHOW_PRIVACY_AUTHORIZATION_KEY = "show_privacy_authorization"

    const val AUDIO_EFFECT_ENTRANCE_KEY = "audio_effect_entrance"

    const val SHOW_YOUTH_MODEL_TIME_KEY = "show_youth_model_time"

    const val YOUTH_MODE_DICTIONARY_KEY = "youth_mode_dictionary"

    const val MINE_PRIVACY_SWITCH_SELECTED_KEY = "mine_privacy_switch_selected"

    const val IS_FIRST_ENTRY_APP_KEY = "is_first_entry_app"

    const val CLUB_NAMEPLATE_EDIT_STATUS_KEY = "club_nameplate_edit_status"

    const val FIRST_AIT_MESSAGE_UUID_KEY = "first_ait_message_uuid"

    const val GAME_SOUND_IS_OPEN_KEY = "game_sound_is_open"

    const val H5_VERSION_NAME_KEY = "h5_version_name"

    const val H5_CACHE_USE_KEY = "h5_cache_use"

    const val ENTER_ROOM_ANIM_KEY = "enter_room_anim"

    const val NEW_MESSAGE_NOTIFY_KEY = "new_message_notify"

    const val IS_FIRST_SOCIETY_RECRUITS_GUIDE_KEY = "is_first_society_recruits_guide"

    const val IS_FIRST_CREATE_ROOM_GUIDE_KEY = "is_first_create_room_guide"

    const val WEIXIN_CUSTOMER_CONFIG_KEY = "weixin_customer_config"

    const val DSSP_UUID_KEY = "dssp_uuid"

    const val ANDROID_UNION_CONFIG_KEY = "android_union_config"

    const val IS_FIRST_ASSISTANT_NOVICE_GUIDE_KEY = "is_first_assistant_novice_guide"

    const val IS_FIRST_ENTRY_NETWORK_MONITOR_KEY = "is_first_entry_network_monitor"

    const val NIM_UNREAD_MESSAGE_COUNT_KEY = "nim_unread_message_count"

    const val CLICK_FB_LABEL_TIME_KEY = "click_fb_label_time"

    const val AI_STYLE_LABELS_KEY = "ai_style_labels"

    const val PARTY_GAME_INVITE_MESSAGE_UUID_KEY = "party_game_invite_message_uuid"

    const val PARTY_SIGN_ACTIVITY_ID_KEY = "party_sign_activity_id"

    const val GAME_POPUP_SHOW_TIME_KEY = "game_popup_show_time"

    const val GAME_POPUP_SIGN_AVAILABLE_KEY = "game_popup_sign_available"

    const val GAME_BOOSTER_DATA_KEY = "game_booster_data"

    const val FLOAT_AD_KEY = "float_ad"

    const val SPLASH_AD_KEY = "splash_ad"

    const val SPLASH_AD_CLICK_KEY = "splash_ad_click"

    const val CLOSE_AD_FLOAT_TIME_1_KEY = "close_ad_float_time_1"

    const val CLOSE_H5_AD_FLOAT_TIME_KEY = "close_h5_ad_float_time"

    const val SHOW_AD_IMAGE_TIME_KEY = "show_ad_image_time"

    const val SHOW_AD_IMAGE_COUNT_KEY = "show_ad_image_count"

    const val MARKET_GAME_INFO_KEY = "market_game_info"

    const val JOIN_QQ_GROUP_KEY = "join_qq_group"

    const val IS_INSERT_LIMIT_TIP_KEY = "isInsertLimitTip"

    const val CAN_SEND_MSG_KEY = "can_send_msg"

    const val CAN_SHOW_AUDIO_TIP_KEY = "can_show_audio_tip"

    const val IS_FIRST_LOAD_MSG_KEY = "is_first_load_msg"

    const val IS_FIRST_ADD_NUMBER_ASSISTANT_KEY = "is_first_add_number_assistant"

    const val IS_FIRST_BIND_STEAM_ACCOUNT_KEY = "is_first_bind_steam_account"

    const val ACCOUNT_PUBLIC_KEY = "account_public"

    const val ANONYMITY_INFO_KEY = "anonymity_info"

    const val RECOMMEND_SWITCH_VIVO_KEY = "recommend_switch_vivo"

    const val MEMBER_PRIVILEGE_KEY = "member_privilege"

    const val MSG_SEND_COUNT_KEY = "msg_send_count"

    const val SIZE_GROUP_CHAT_MAX_KEY = "size_group_chat_max"

    const val SAVE_DART_PUBLISH_DYNAMIC_KEY = "save_dart_publish_dynamic"

    const val WHITE_HOST_LIST_SWITCH_KEY = "white_host_list_switch"

    const val WHITE_HOST_LIST_KEY = "white_host_list"

    const val MY_SOCIETY_KEY = "my_society"

    const val SUB_CHANNEL_KEY = "sub_channel"

    const val SCENE_PUSH_TIME_KEY = "scene_push_time"

    /**
     * These prefixes end in an underscore and are joined directly to further parts by
     * setHasShownBetaDialog, setSocietyLevel and setSocietyNotice; for example, key 5 gives
     * has_show_beta_dialog_5.
     */
    const val HAS_SHOW_BETA_DIALOG_PREFIX = "has_show_beta_dialog_"

    const val SOCIETY_LEVEL_PREFIX = "society_level_"

    const val SOCIETY_NOTICE_PREFIX = "society_notice_"

    const val IS_FIRST_ROOM_PK_GUIDE_KEY = "is_first_room_pk_guide"

    const val IS_FIRST_ROOM_PK_LIST_GUIDE_KEY = "is_first_room_pk_list_guide"

    const val IS_FIRST_ROOM_MATCH_GUIDE_KEY = "is_first_room_match_guide"

    const val FIRST_UNREAD_MESSAGE_UUID_KEY = "first_unread_message_uuid"

    const val DSSP_OAID_KEY = "dssp_oaid"

    const val IS_SHOW_ONE_KEY_LOGIN_DIALOG_KEY = "isShowOneKeyLoginDialog"
    const val LOGIN_FLAG_KEY = "login_flag"

    const val CAN_CREATE_ACCOUNT_KEY = "can_create_account"

    const val SAVED_STRING_KEY = "saved_string"

    const val GAME_APPLY_COUNT_KEY = "game_apply_count"

    const val DEFAULT_SOCIETY_AVATAR_KEY = "default_society_avatar"

    const val IS_SHOW_PARTY_FRAGMENT_KEY = "is_show_party_fragment"

    const val IS_FIRST_SHOW_GAME_NOVICE_GUIDE_V2_KEY = "is_first_show_game_novice_guide_v2"

    const val THIRD_MARKET_CONFIG_KEY = "third_market_config"

    const val IS_FIRST_SHOW_PHONE_GAME_NOVICE_GUIDE_V2_KEY = "is_first_show_phone_game_novice_guide_v2"

    const val IS_FIRST_SHOW_GAME_SETTING_NOVICE_GUIDE_KEY = "is_first_show_game_setting_novice_guide"

    const val IS_FIRST_SHOW_ROCKER_NOVICE_GUIDE_KEY = "is_first_show_rocker_novice_guide"

    const val IS_FIRST_FLOAT_BALL_NEW_KEY = "is_first_float_ball_new"

    const val BOTTOM_TAB_MY_STATUS_KEY = "bottom_tab_my_status"

    const val IS_FIRST_SHOW_OVERLAY_POPUP_KEY = "is_first_show_overlay_popup"

    const val IGNORE_SELF_ACCOUNT_START_GAME_KEY = "ignore_self_account_start_game"

    /**
     * Built on first access only. SYNCHRONIZED mode lets threads that reach it at the same moment
     * share one SPUtils instance for PREF_FILE_NAME instead of each building its own. Every getter
     * and setter in this object goes through this instance, so the file is not opened until the
     * first preference call.
     */
    val SP_UTIL_DELEGATE: SPUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SPUtils.getInstance(
            PREF_FILE_NAME
        )
    }

    /**
     * The NIM login account and token are stored under two independent keys. Each reads as an
     * empty string until it is set, so an empty result means nothing was saved for that half of
     * the login.
     */
    var nimAccount: String
        get() = SP_UTIL_DELEGATE.getString(NIM_ACCOUNT_KEY, "")
        set(account) {
            SP_UTIL_DELEGATE.put(NIM_ACCOUNT_KEY, account)
        }

    var nimToken: String
        get() = SP_UTIL_DELEGATE.getString(NIM_TOKEN_KEY, "")
        set(nimToken) {
            SP_UTIL_DELEGATE.put(NIM_TOKEN_KEY, nimToken)
        }

    // Stored per NIM account when one is logged in, otherwise under the plain key
    val newMessageNotify: String
        get() {
            // The login info comes from an in-process memory cache, so it is absent until
            // something in this process has put it there; until then the plain key is used. When
            // an account is present it is appended with no separator: account abc reads
            // new_message_notifyabc.
            val info = CacheMemoryStaticUtils.get<LoginInfo>("nim_login_account")
            return if (null==info||TextUtils.isEmpty(info.account)){
                SP_UTIL_DELEGATE.getString(NEW_MESSAGE_NOTIFY_KEY, "")
            }else SP_UTIL_DELEGATE.getString(NEW_MESSAGE_NOTIFY_KEY+info.account, "")

        }

    /**
     * When nothing is stored, the fallback is the text of an empty JSON object, {}. Callers that
     * parse the result as JSON therefore get an empty object instead of the exception that parsing
     * an empty string would raise.
     */
    val joinQqGroup: String
        get() = SP_UTIL_DELEGATE.getString(JOIN_QQ_GROUP_KEY, JSONObject().toString())

    fun setJoinQqGroup(joinQqGroup: String) {
        SP_UTIL_DELEGATE.put(JOIN_QQ_GROUP_KEY, joinQqGroup)
    }

    /**
     * The host and scheme lists are each kept as one raw string under their own key, and each
     * reads as an empty string until written; any splitting or parsing happens outside this
     * object.
     */
    val whiteHostList: String
        get() = SP_UTIL_DELEGATE.getString(WHITE_HOST_LIST_KEY, "")

    fun setWhiteHostList(whiteHostList: String) {
        SP_UTIL_DELEGATE.put(WHITE_HOST_LIST_KEY, whiteHostList)
    }

    val whiteSchemeList: String
        get() = SP_UTIL_DELEGATE.getString(WHITE_SCHEME_LIST_KEY, "")

    fun setWhiteSchemeList(whiteSchemeList: String) {
        SP_UTIL_DELEGATE.put(WHITE_SCHEME_LIST_KEY, whiteSchemeList)
    }

    /**
     * Must choose its key exactly as the newMessageNotify getter does. A value written while no
     * NIM account is cached goes to the plain key, and the getter does not see it once an account
     * is cached; the reverse also holds.
     */
    fun setNewMessageNotify(status: String){
        val info = CacheMemoryStaticUtils.get<LoginInfo>("nim_login_account")
        if (null==info||TextUtils.isEmpty(info.account)){
            SP_UTIL_DELEGATE.put(NEW_MESSAGE_NOTIFY_KEY, status)
        }else SP_UTIL_DELEGATE.put(NEW_MESSAGE_NOTIFY_KEY+info.account, status)

    }

    /**
     * Reads true until setShowOneKeyLoginDialog(false) has been stored, so a fresh install reports
     * the dialog as to be shown.
     */
    fun isShowOneKeyLoginDialog(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_SHOW_ONE_KEY_LOGIN_DIALOG_KEY, true)
    }

    fun setShowOneKeyLoginDialog(isShowOneKeyLoginDialog: Boolean) {
        SP_UTIL_DELEGATE.put(IS_SHOW_ONE_KEY_LOGIN_DIALOG_KEY, isShowOneKeyLoginDialog)
    }

    fun setLoginFlag(loggedIn: Boolean) {
        SP_UTIL_DELEGATE.put(LOGIN_FLAG_KEY, loggedIn)
    }

    // Stored flags read by callers, under keys named like their neighbours; nothing written means the fallback.
    fun canCreateAccount(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(CAN_CREATE_ACCOUNT_KEY, false)
    }

    fun getSavedString(): String {
        return SP_UTIL_DELEGATE.getString(SAVED_STRING_KEY, "")
    }

    fun getGameApplyCount(): Int {
        return SP_UTIL_DELEGATE.getInt(GAME_APPLY_COUNT_KEY, 0)
    }

    /**
     * The caller's key is appended with no separator: key beta gives
     * upgrade_ignore_version_codebeta. The getter returns 0 when nothing was stored under that
     * combined key.
     */
    fun getUpgradeIgnoreVersionCode(key: String): Int {
        return SP_UTIL_DELEGATE.getInt(UPGRADE_IGNORE_VERSION_CODE_KEY + key, 0)
    }

    fun setUpgradeIgnoreVersionCode(key:String,code: Int) {
        SP_UTIL_DELEGATE.put(UPGRADE_IGNORE_VERSION_CODE_KEY + key, code)
    }

    /**
     * Single, unsuffixed counterpart of setUpgradeIgnoreVersionCode. It is read back by
     * getUpgradeInternalIgnoreVersionCode, which also falls back to 0.
     */
    fun setUpgradeInternalIgnoreVersionCode(code: Int) {
        SP_UTIL_DELEGATE.put(UPGRADE_INTERNAL_IGNORE_VERSION_CODE_KEY, code)
    }

    /**
     * Float-ad and splash-ad payloads are stored as opaque strings. floatAd and splashAd return an
     * empty string until a payload has been written.
     */
    fun setFloatAd(data: String){
        SP_UTIL_DELEGATE.put(FLOAT_AD_KEY, data)
    }

    val floatAd: String
        get() = SP_UTIL_DELEGATE.getString(FLOAT_AD_KEY, "")

    fun setSplashAd(data: String){
        SP_UTIL_DELEGATE.put(SPLASH_AD_KEY, data)
    }

    fun setH5VersionName(data: String){
        SP_UTIL_DELEGATE.put(H5_VERSION_NAME_KEY, data)
    }

    fun getH5VersionName(): String{
        return SP_UTIL_DELEGATE.getString(H5_VERSION_NAME_KEY, "")
    }

    /**
     * Clicked state of the splash ad under its own key; isSplashAdClick reads false until this is
     * called with true.
     */
    fun setSplashAdClick(clicked: Boolean){
        SP_UTIL_DELEGATE.put(SPLASH_AD_CLICK_KEY, clicked)
    }

    val splashAd: String
        get() = SP_UTIL_DELEGATE.getString(SPLASH_AD_KEY, "")

    fun isSplashAdClick(): Boolean{
        return SP_UTIL_DELEGATE.getBoolean(SPLASH_AD_CLICK_KEY, false)
    }

    /**
     * The float-ad close time is stored as a String, while the H5 variant below stores a Long.
     * Each one must be read through its own getter, because reading a key with a different type
     * throws.
     */
    fun setCloseAdFloatTime1(time: String){
        SP_UTIL_DELEGATE.put(CLOSE_AD_FLOAT_TIME_1_KEY, time)
    }

    val closeAdFloatTime1: String
        get() = SP_UTIL_DELEGATE.getString(CLOSE_AD_FLOAT_TIME_1_KEY, "")

    fun setCloseH5AdFloatTime(time: Long){
        SP_UTIL_DELEGATE.put(CLOSE_H5_AD_FLOAT_TIME_KEY, time)
    }

    val closeH5AdFloatTime: Long
        get() = SP_UTIL_DELEGATE.getLong(CLOSE_H5_AD_FLOAT_TIME_KEY, 0)

    /**
     * Per-ad keys join the prefix and the ad id with an underscore: ad 7 uses show_ad_image_time_7
     * and show_ad_image_count_7. Both read 0 until first written, and the time and the count for
     * the same ad are independent entries.
     */
    fun getShowAdImageTime(adId: Int): Long {
        return SP_UTIL_DELEGATE.getLong(SHOW_AD_IMAGE_TIME_KEY + "_" + adId, 0)
    }

    fun setShowAdImageTime(adId: Int, time: Long){
        SP_UTIL_DELEGATE.put(SHOW_AD_IMAGE_TIME_KEY + "_" + adId, time)
    }

    fun getShowAdImageCount(adId: Int): Int {
        return SP_UTIL_DELEGATE.getInt(SHOW_AD_IMAGE_COUNT_KEY + "_" + adId, 0)
    }

    fun setShowAdImageCount(adId: Int, count: Int){
        SP_UTIL_DELEGATE.put(SHOW_AD_IMAGE_COUNT_KEY + "_" + adId, count)
    }

    /**
     * Keyed per logged-in user and per game: uid 12 and game 900 give market_game_info_12_900.
     * With no current user, Kotlin string concatenation turns the null uid into the text null, so
     * every logged-out call for game 900 shares market_game_info_null_900.
     */
    fun setMarketGameInfo(gameId: Long, time: Long) {
        SP_UTIL_DELEGATE.put(MARKET_GAME_INFO_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_" + gameId, time)
    }

    /**
     * Builds the same key string as setMarketGameInfo and returns 0 when nothing was stored for
     * this user and game.
     */
    fun getMarketGameInfo(gameId: Long): Long {
        return SP_UTIL_DELEGATE.getLong(MARKET_GAME_INFO_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_" + gameId, 0)
    }

    fun setShowYouthModelTime(time:Long){
        SP_UTIL_DELEGATE.put(SHOW_YOUTH_MODEL_TIME_KEY, time)
    }

    fun getShowYouthModelTime():Long{
        return SP_UTIL_DELEGATE.getLong(SHOW_YOUTH_MODEL_TIME_KEY,0L)
    }

    /**
     * The key is can_send_msg_<uid>_<key>. Because the key parameter is nullable, a null becomes
     * the text null, so all null-keyed calls for one user share a single flag that reads false
     * until set.
     */
    fun setCanSendMsg(key: String?,canSendMsg: Boolean){
        SP_UTIL_DELEGATE.put(CAN_SEND_MSG_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_"+key, canSendMsg)
    }

    fun isCanSendMsg(key: String?): Boolean{
        return SP_UTIL_DELEGATE.getBoolean(CAN_SEND_MSG_KEY + "_" + AppUtil.getCurrentUser()?.uid +"_"+key, false)
    }

    /**
     * Uses the same uid-and-key scheme as setCanSendMsg but holds an Int count under the
     * msg_send_count prefix; the getter starts from 0.
     */
    fun setMsgSendCount(key: String?,count:Int){
        SP_UTIL_DELEGATE.put(MSG_SEND_COUNT_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_"+key, count)
    }

    fun getMsgSendCount(key: String?): Int{
        return SP_UTIL_DELEGATE.getInt(MSG_SEND_COUNT_KEY + "_" + AppUtil.getCurrentUser()?.uid +"_"+key, 0)
    }

    // Increments the stored send count for the session by one
    fun addMsgSendCount(key: String?) {
        // Reads through getMsgSendCount and writes under an identical key string, so the two
        // expressions must stay in step. A stored 2 becomes 3, and an unset key starts at 0 and
        // becomes 1. The pre-increment matters, because count++ would store the old value.
        var count = getMsgSendCount(key)
        SP_UTIL_DELEGATE.put(MSG_SEND_COUNT_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_"+key, ++count)
    }

    /**
     * Not tied to a user: code X and id 3 give scene_push_time_X_3, which reads 0 until a time is
     * stored.
     */
    fun getScenePushTime(code:String,id:Int):Long{
        return SP_UTIL_DELEGATE.getLong(SCENE_PUSH_TIME_KEY+"_"+code+"_"+id,0)
    }

    fun setScenePushTime(code: String,id:Int,time:Long){
        SP_UTIL_DELEGATE.put(SCENE_PUSH_TIME_KEY+"_"+code+"_"+id,time)
    }

    fun isCanShowAudioTip(): Boolean{
        return SP_UTIL_DELEGATE.getBoolean(CAN_SHOW_AUDIO_TIP_KEY, true)
    }

    fun setCanShowAudioTip(isShowTip: Boolean){
        SP_UTIL_DELEGATE.put(CAN_SHOW_AUDIO_TIP_KEY, isShowTip)
    }

    /**
     * Uses the literal key show_square_create_guide rather than a constant, so the getter and the
     * setter must keep the same spelling. The flag reads true until it is set to false.
     */
    fun isShowSquareCreateGuide(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean("show_square_create_guide", true)
    }

    fun setShowSquareCreateGuide(show: Boolean) {
        SP_UTIL_DELEGATE.put("show_square_create_guide", show)
    }

    /**
     * The number-assistant and Steam-binding first-time flags are stored per current uid and start
     * as true. Each user therefore reads them as first-time until that user's own flag has been
     * set.
     */
    fun isFirstAddNumberAssistant(): Boolean{
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_ADD_NUMBER_ASSISTANT_KEY + "_" + AppUtil.getCurrentUser()?.uid, true)
    }

    fun setFirstAddNumberAssistant(isFirst: Boolean){
        SP_UTIL_DELEGATE.put(IS_FIRST_ADD_NUMBER_ASSISTANT_KEY + "_" + AppUtil.getCurrentUser()?.uid , isFirst)
    }

    fun isFirstBindSteamAccount(): Boolean{
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_BIND_STEAM_ACCOUNT_KEY + "_" + AppUtil.getCurrentUser()?.uid, true)
    }

    fun setFirstBindSteamAccount(isFirst: Boolean){
        SP_UTIL_DELEGATE.put(IS_FIRST_BIND_STEAM_ACCOUNT_KEY + "_" + AppUtil.getCurrentUser()?.uid , isFirst)
    }

    /**
     * Unlike the two flags above, this one is shared by every user on the device.
     */
    fun isFirstLoadMsg(): Boolean{
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_LOAD_MSG_KEY, true)
    }

    fun setFirstLoadMsg(isFirst: Boolean){
        SP_UTIL_DELEGATE.put(IS_FIRST_LOAD_MSG_KEY , isFirst)
    }

    /**
     * Sign availability is stored per uid and full game id and falls back to false; a logged-out
     * caller reads and writes a key containing null in place of the uid.
     */
    fun getGamePopupSignAvailable(fullGameId: Long): Boolean{
        return SP_UTIL_DELEGATE.getBoolean(GAME_POPUP_SIGN_AVAILABLE_KEY + "_" + AppUtil.getCurrentUser()?.uid +"_"+ fullGameId, false)
    }

    fun setGamePopupSignAvailable(fullGameId: Long,available: Boolean){
        SP_UTIL_DELEGATE.put(GAME_POPUP_SIGN_AVAILABLE_KEY + "_" + AppUtil.getCurrentUser()?.uid +"_"+ fullGameId, available)
    }

    /**
     * Adds a type suffix after the game id: uid 12, game 900 and type 1 give
     * game_popup_show_time_12_900_1. Each type keeps its own time, which reads 0 until set.
     */
    fun getGamePopupShowTime(fullGameId: Long,type:Int): Long{
        return SP_UTIL_DELEGATE.getLong(GAME_POPUP_SHOW_TIME_KEY + "_" + AppUtil.getCurrentUser()?.uid +"_"+ fullGameId+
                "_"+type, 0)
    }

    fun setGamePopupShowTime(fullGameId: Long,type:Int,time: Long){
        SP_UTIL_DELEGATE.put(GAME_POPUP_SHOW_TIME_KEY + "_" + AppUtil.getCurrentUser()?.uid +"_"+ fullGameId+
                "_"+type, time)
    }

    /**
     * Falls back to -1 rather than 0 when no id has been stored.
     */
    var partySignActivityId: Long
        get() = SP_UTIL_DELEGATE.getLong(PARTY_SIGN_ACTIVITY_ID_KEY, -1)
        set(id) {
            SP_UTIL_DELEGATE.put(PARTY_SIGN_ACTIVITY_ID_KEY, id)
        }

    /**
     * Per-user flag that reads false until set. Its setter is setBottomTabMyStatus further down,
     * which builds the same uid-suffixed key.
     */
    fun isBottomTabMyStatus(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(BOTTOM_TAB_MY_STATUS_KEY + "_" + AppUtil.getCurrentUser()?.uid, false)
    }


    /**
     * Device-wide flag that reads true until setFirstEntryNetworkMonitor stores false. The
     * setter's parameter name does not change which key it writes.
     */
    fun isFirstEntryNetworkMonitor(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_ENTRY_NETWORK_MONITOR_KEY, true)
    }

    fun setFirstEntryNetworkMonitor(bottomTabMyStatus: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_ENTRY_NETWORK_MONITOR_KEY, bottomTabMyStatus)
    }

    fun setBottomTabMyStatus(bottomTabMyStatus: Boolean) {
        SP_UTIL_DELEGATE.put(BOTTOM_TAB_MY_STATUS_KEY + "_" + AppUtil.getCurrentUser()?.uid, bottomTabMyStatus)
    }

    var youthModeStatus: Int
        get() = SP_UTIL_DELEGATE.getInt(YOUTH_MODE_STATUS_KEY, 0)
        set(status) {
            SP_UTIL_DELEGATE.put(YOUTH_MODE_STATUS_KEY, status)
        }

    /**
     * Token and user are stored as plain strings. user holds whatever text the caller serialised,
     * and both read as an empty string until written.
     */
    var token: String
        get() = SP_UTIL_DELEGATE.getString(TOKEN_KEY, "")
        set(token) {
            SP_UTIL_DELEGATE.put(TOKEN_KEY, token)
        }

    var user: String
        get() = SP_UTIL_DELEGATE.getString(USER_KEY, "")
        set(user) {
            SP_UTIL_DELEGATE.put(USER_KEY, user)
        }

    /**
     * With no stored value, the getter returns the device clock at the moment of the read, not a
     * fixed number. Two reads made before the first write can therefore return different values.
     */
    var utcMs: Long
        get() = SP_UTIL_DELEGATE.getLong(UTC_MS_KEY, System.currentTimeMillis())
        set(ms) {
            SP_UTIL_DELEGATE.put(UTC_MS_KEY, ms)
        }

    /**
     * Declared nullable, but the getter passes an empty-string fallback, so a key that was never
     * written reads as an empty string.
     */
    var followsIdCurrent: String?
        get() = SP_UTIL_DELEGATE.getString(FOLLOWS_ID_CURRENT_KEY, "")
        set(data) {
            SP_UTIL_DELEGATE.put(FOLLOWS_ID_CURRENT_KEY, data)
        }

    var followsNickNameCurrent: String?
        get() = SP_UTIL_DELEGATE.getString(FOLLOWS_NICK_NAME_CURRENT_KEY, "")
        set(data) {
            SP_UTIL_DELEGATE.put(FOLLOWS_NICK_NAME_CURRENT_KEY, data)
        }

    /**
     * Channel and sub-channel live under separate keys, and each reads as an empty string until
     * written.
     */
    var channel: String
        get() = SP_UTIL_DELEGATE.getString(CHANNEL_KEY, "")
        set(channel) {
            SP_UTIL_DELEGATE.put(CHANNEL_KEY, channel)
        }

    var subChannel: String
        get() = SP_UTIL_DELEGATE.getString(SUB_CHANNEL_KEY, "")
        set(subChannel) {
            SP_UTIL_DELEGATE.put(SUB_CHANNEL_KEY, subChannel)
        }

    /**
     * OAID and UUID are stored exactly as given and read as an empty string until first saved.
     */
    var dsspOaid: String
        get() = SP_UTIL_DELEGATE.getString(DSSP_OAID_KEY, "")
        set(oaid) {
            SP_UTIL_DELEGATE.put(DSSP_OAID_KEY, oaid)
        }

    var dsspUuid: String
        get() = SP_UTIL_DELEGATE.getString(DSSP_UUID_KEY, "")
        set(uuid) {
            SP_UTIL_DELEGATE.put(DSSP_UUID_KEY, uuid)
        }

    var thirdLoginToken: String
        get() = SP_UTIL_DELEGATE.getString(THIRD_LOGIN_TOKEN_KEY, "")
        set(token) {
            SP_UTIL_DELEGATE.put(THIRD_LOGIN_TOKEN_KEY, token)
        }

    var weixinCustomerConfig: String
        get() = SP_UTIL_DELEGATE.getString(WEIXIN_CUSTOMER_CONFIG_KEY, "")
        set(token) {
            SP_UTIL_DELEGATE.put(WEIXIN_CUSTOMER_CONFIG_KEY, token)
        }

    /**
     * Backs isMySociety, which reads false until this is called with true.
     */
    fun setMySociety(mySociety: Boolean) {
        SP_UTIL_DELEGATE.put(MY_SOCIETY_KEY, mySociety)
    }

    val isMySociety: Boolean
        get() = SP_UTIL_DELEGATE.getBoolean(MY_SOCIETY_KEY, false)

    fun setYouthModeDictionary(params: String) {
        SP_UTIL_DELEGATE.put(YOUTH_MODE_DICTIONARY_KEY, params)
    }

    val youthModeDictionary: String
        get() = SP_UTIL_DELEGATE.getString(YOUTH_MODE_DICTIONARY_KEY, "")

    fun isMinePrivacySwitchSelected(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(MINE_PRIVACY_SWITCH_SELECTED_KEY, false)
    }

    /**
     * Keyed by uid and session: uid 12 and session s1 give nim_unread_message_count_12_s1. The Int
     * passed as the second argument is the value stored there, and the getter falls back to 0.
     */
    fun setNimUnreadMessageCount(sessionId: String, bottomTabMyStatus: Int) {
        SP_UTIL_DELEGATE.put(NIM_UNREAD_MESSAGE_COUNT_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_"+sessionId, bottomTabMyStatus)
    }

    fun getNimUnreadMessageCount(sessionId: String): Int {
        return SP_UTIL_DELEGATE.getInt(NIM_UNREAD_MESSAGE_COUNT_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_"+sessionId, 0)
    }

    /**
     * The real-name status is stored per uid and reads false until set, so after a user switch the
     * other user's flag is read.
     */
    fun setRealNameAuthStatus(realNameAuthStatus: Boolean) {
        SP_UTIL_DELEGATE.put(REAL_NAME_AUTH_STATUS_KEY + "_" + AppUtil.getCurrentUser()?.uid, realNameAuthStatus)
    }

    fun isRealNameAuthStatus(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(REAL_NAME_AUTH_STATUS_KEY + "_" + AppUtil.getCurrentUser()?.uid, false)
    }

    /**
     * Device-wide flag that reads true on a fresh install, until a false value is stored.
     */
    fun setShowPrivacyAuthorization(isFirst: Boolean) {
        SP_UTIL_DELEGATE.put(SHOW_PRIVACY_AUTHORIZATION_KEY, isFirst)
    }

    fun isShowPrivacyAuthorization(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(SHOW_PRIVACY_AUTHORIZATION_KEY, true)
    }

    /**
     * The reload runs only after the new string is written. If loadMemberPrivileges reads
     * MEMBER_PRIVILEGE_KEY from this store, it therefore sees the value just passed in, and
     * swapping the two lines would make it read the previous value.
     */
    fun setMemberPrivilege(memberPrivilege: String) {
        SP_UTIL_DELEGATE.put(MEMBER_PRIVILEGE_KEY, memberPrivilege)
        AppUtil.loadMemberPrivileges()
    }

    fun getMemberPrivilege(): String{
        return SP_UTIL_DELEGATE.getString(MEMBER_PRIVILEGE_KEY, "")
    }

    fun setMinePrivacySwitchSelected(isVisible: Boolean){
        SP_UTIL_DELEGATE.put(MINE_PRIVACY_SWITCH_SELECTED_KEY, isVisible)
    }

    fun getUpgradeInternalIgnoreVersionCode(): Int {
        return SP_UTIL_DELEGATE.getInt(UPGRADE_INTERNAL_IGNORE_VERSION_CODE_KEY, 0)
    }

    fun setAudioEffectEntrance(entrance: Boolean) {
        SP_UTIL_DELEGATE.put(AUDIO_EFFECT_ENTRANCE_KEY, entrance)
    }

    fun isAudioEffectEntrance(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(AUDIO_EFFECT_ENTRANCE_KEY, true)
    }

    /**
     * Stored as a Long, read back with 0 when no time was saved.
     */
    fun setShowRealNameAuthTime(time:Long){
        SP_UTIL_DELEGATE.put(SHOW_REAL_NAME_AUTH_TIME_KEY, time)
    }

    fun getShowRealNameAuthTime():Long{
        return SP_UTIL_DELEGATE.getLong(SHOW_REAL_NAME_AUTH_TIME_KEY,0L)
    }

    fun setRealNameTaskDetail(taskDetail: String){
        SP_UTIL_DELEGATE.put(REAL_NAME_TASK_DETAIL_KEY, taskDetail)
    }

    fun getRealNameTaskDetail():String{
        return SP_UTIL_DELEGATE.getString(REAL_NAME_TASK_DETAIL_KEY, "")
    }

    /**
     * Reads true until setFirstEntryApp(false) is stored. Clearing the app's data removes the
     * preferences file, so the flag reads true again afterwards.
     */
    fun setFirstEntryApp(isFirstEntryApp: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_ENTRY_APP_KEY, isFirstEntryApp)
    }

    fun isFirstEntryApp(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_ENTRY_APP_KEY, true)
    }

    fun setUserInfoTimeOut(time: Long) {
        SP_UTIL_DELEGATE.put(USER_INFO_TIME_OUT_KEY, time)
    }

    /**
     * Returns 86400 when no timeout has been saved; a stored value replaces that fallback
     * completely.
     */
    fun getUserInfoTimeOut(): Long {
        return SP_UTIL_DELEGATE.getLong(USER_INFO_TIME_OUT_KEY, 86400L)
    }

    fun setClubNameplateEditStatus(status: Int) {
        SP_UTIL_DELEGATE.put(CLUB_NAMEPLATE_EDIT_STATUS_KEY, status)
    }

    fun getClubNameplateEditStatus(): Int {
        return SP_UTIL_DELEGATE.getInt(CLUB_NAMEPLATE_EDIT_STATUS_KEY, 0)
    }

    /**
     * The activity dialog, the home dialog and the home dialog tag are stored as opaque strings
     * under separate keys, each empty until written. Changing the home dialog payload does not
     * clear the stored tag.
     */
    fun setAppAtyDialog(dialogInfo: String) {
        SP_UTIL_DELEGATE.put(APP_ATY_DIALOG_KEY, dialogInfo)
    }
    fun getAppAtyDialog(): String {
        return SP_UTIL_DELEGATE.getString(APP_ATY_DIALOG_KEY, "")

    }
    fun setAppHomeDialog(dialogInfo: String) {
        SP_UTIL_DELEGATE.put(APP_HOME_DIALOG_KEY, dialogInfo)
    }
    fun getAppHomeDialog(): String {
        return SP_UTIL_DELEGATE.getString(APP_HOME_DIALOG_KEY, "")

    }
    fun setAppHomeDialogTag(dialogTag: String) {
        SP_UTIL_DELEGATE.put(APP_HOME_DIALOG_TAG_KEY, dialogTag)
    }
    fun getAppHomeDialogTag(): String {
        return SP_UTIL_DELEGATE.getString(APP_HOME_DIALOG_TAG_KEY, "")

    }

    fun setPrivacyCurrentVersionAlert(version: String) {
        SP_UTIL_DELEGATE.put(PRIVACY_CURRENT_VERSION_ALERT_KEY, version)
    }

    /**
     * Falls back to the string 0 rather than an empty string, so before any alert version is saved
     * a caller reads 0.
     */
    fun getPrivacyCurrentVersionAlert(): String{
        return SP_UTIL_DELEGATE.getString(PRIVACY_CURRENT_VERSION_ALERT_KEY, "0")
    }
    /**
     * All three AI polish flags use literal keys followed by the current uid, for example
     * aiPolishPlaneEdit_12. Each reads true for a user who has never changed it.
     */
    fun setAiPolishPlaneEdit(isOpened: Boolean) {
        SP_UTIL_DELEGATE.put("aiPolishPlaneEdit_" + AppUtil.getCurrentUser()?.uid, isOpened)
    }
    fun isAiPolishPlaneEdit(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean("aiPolishPlaneEdit_" + AppUtil.getCurrentUser()?.uid, true)
    }
    fun setAiPolishHintDynamic(isOpened: Boolean) {
        SP_UTIL_DELEGATE.put("aiPolishHintDynamic_" + AppUtil.getCurrentUser()?.uid, isOpened)
    }
    fun isAiPolishHintDynamic(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean("aiPolishHintDynamic_" + AppUtil.getCurrentUser()?.uid, true)
    }
    fun setAiPolishHintChat(isOpened: Boolean) {
        SP_UTIL_DELEGATE.put("aiPolishHintChat_" + AppUtil.getCurrentUser()?.uid, isOpened)
    }
    fun isAiPolishHintChat(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean("aiPolishHintChat_" + AppUtil.getCurrentUser()?.uid, true)
    }

    /**
     * The H5 cache flag and the enter-room animation status are Int values that read 0 when unset.
     */
    fun setH5CacheUse(h5CacheUse: Int){
        SP_UTIL_DELEGATE.put(H5_CACHE_USE_KEY, h5CacheUse)
    }

    fun getH5CacheUse(): Int {
        return SP_UTIL_DELEGATE.getInt(H5_CACHE_USE_KEY, 0)
    }

    fun setEnterRoomAnim(status: Int) {
        SP_UTIL_DELEGATE.put(ENTER_ROOM_ANIM_KEY, status)
    }

    fun getEnterRoomAnim(): Int {
        return SP_UTIL_DELEGATE.getInt(ENTER_ROOM_ANIM_KEY, 0)
    }

    /**
     * Game sound reads as open (true) until it is explicitly stored as false.
     */
    fun setGameSoundStatusOpen(status: Boolean) {
        SP_UTIL_DELEGATE.put(GAME_SOUND_IS_OPEN_KEY, status)
    }

    fun getGameSoundIsOpen(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(GAME_SOUND_IS_OPEN_KEY, true)
    }

    var defaultSocietyAvatar: String
        get() = SP_UTIL_DELEGATE.getString(DEFAULT_SOCIETY_AVATAR_KEY, "")
        set(url) {
            SP_UTIL_DELEGATE.put(DEFAULT_SOCIETY_AVATAR_KEY, url)
        }

    fun isFirstSocietyRecruitsGuide(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_SOCIETY_RECRUITS_GUIDE_KEY, true)
    }

    fun setFirstSocietyRecruitsGuide(isFirst: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_SOCIETY_RECRUITS_GUIDE_KEY, isFirst)
    }

    fun isFirstCreateRoomGuide(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_CREATE_ROOM_GUIDE_KEY, true)
    }

    /**
     * The Long id is appended with no separator: id 42 gives room_party_list_header_type42.
     * getRoomPartyListHeaderType builds the same string and returns an empty string when nothing
     * is stored.
     */
    fun setRoomPartyListHeaderType(key: Long, type: String) {
        val tmp = ROOM_PARTY_LIST_HEADER_TYPE_KEY + key
        SP_UTIL_DELEGATE.put(tmp, type)
    }

    fun getRoomPartyListHeaderType(key: Long): String {
        val tmp = ROOM_PARTY_LIST_HEADER_TYPE_KEY + key
        return SP_UTIL_DELEGATE.getString(tmp, "")
    }

    fun setFirstCreateRoomGuide(isFirst: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_CREATE_ROOM_GUIDE_KEY, isFirst)
    }

    fun isFirstRoomMatchGuide(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_ROOM_MATCH_GUIDE_KEY, true)
    }

    fun setFirstRoomMatchGuide(isFirst: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_ROOM_MATCH_GUIDE_KEY, isFirst)
    }

    /**
     * The room guide flags are device-wide and start as true; each setter touches only its own
     * key.
     */
    fun isFirstRoomPkGuide(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_ROOM_PK_GUIDE_KEY, true)
    }

    fun setFirstRoomPkGuide(isFirst: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_ROOM_PK_GUIDE_KEY, isFirst)
    }

    fun isFirstRoomPkListGuide(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_ROOM_PK_LIST_GUIDE_KEY, true)
    }

    fun setFirstRoomPkListGuide(isFirst: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_ROOM_PK_LIST_GUIDE_KEY, isFirst)
    }

    fun isShowPartyFragment(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_SHOW_PARTY_FRAGMENT_KEY, true)
    }

    fun setShowPartyFragment(isShow: Boolean) {
        SP_UTIL_DELEGATE.put(IS_SHOW_PARTY_FRAGMENT_KEY, isShow)
    }

    fun isFirstAssistantNoviceGuide(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_ASSISTANT_NOVICE_GUIDE_KEY, true)
    }
    fun setFirstAssistantNoviceGuide(isFirstAssistant: Boolean) {
        return SP_UTIL_DELEGATE.put(IS_FIRST_ASSISTANT_NOVICE_GUIDE_KEY, isFirstAssistant)
    }
    /**
     * WebView kernel value as an Int, 0 when never written.
     */
    var webviewKernel: Int
        get() = SP_UTIL_DELEGATE.getInt(WEBVIEW_KERNEL_KEY, 0)
        set(status) {
            SP_UTIL_DELEGATE.put(WEBVIEW_KERNEL_KEY, status)
        }
    var isRecommendSwitchVivo: Boolean
        get() = SP_UTIL_DELEGATE.getBoolean(RECOMMEND_SWITCH_VIVO_KEY, false)
        set(isRecommend) {
            SP_UTIL_DELEGATE.put(RECOMMEND_SWITCH_VIVO_KEY, isRecommend)
        }
    var androidUnionConfig: String
        get() = SP_UTIL_DELEGATE.getString(ANDROID_UNION_CONFIG_KEY, "")
        set(config) {
            SP_UTIL_DELEGATE.put(ANDROID_UNION_CONFIG_KEY, config)
        }
    var saveDartPublishDynamic: String
        get() = SP_UTIL_DELEGATE.getString(SAVE_DART_PUBLISH_DYNAMIC_KEY, "")
        set(config) {
            SP_UTIL_DELEGATE.put(SAVE_DART_PUBLISH_DYNAMIC_KEY, config)
        }

    var accountPublic: String
        get() = SP_UTIL_DELEGATE.getString(ACCOUNT_PUBLIC_KEY, "")
        set(config) {
            SP_UTIL_DELEGATE.put(ACCOUNT_PUBLIC_KEY, config)
        }

    var anonymityInfo: String
        get() = SP_UTIL_DELEGATE.getString(ANONYMITY_INFO_KEY, "")
        set(config) {
            SP_UTIL_DELEGATE.put(ANONYMITY_INFO_KEY, config)
        }
    var yoodoRecommendDes: String
        get() = SP_UTIL_DELEGATE.getString(YOODO_RECOMMEND_DES_KEY, "")
        set(des) {
            SP_UTIL_DELEGATE.put(YOODO_RECOMMEND_DES_KEY, des)
        }

    /**
     * Falls back to 30 when no size has been saved.
     */
    var sizeGroupChatMax: Int
        get() = SP_UTIL_DELEGATE.getInt(SIZE_GROUP_CHAT_MAX_KEY, 30)
        set(size) {
            SP_UTIL_DELEGATE.put(SIZE_GROUP_CHAT_MAX_KEY, size)
        }
    var minNumOfGames: Int
        get() = SP_UTIL_DELEGATE.getInt(MIN_NUM_OF_GAMES_KEY, 0)
        set(size) {
            SP_UTIL_DELEGATE.put(MIN_NUM_OF_GAMES_KEY, size)
        }
    /**
     * Long delay value that reads 0 when unset; no unit conversion happens here.
     */
    var miniGameDelay: Long
        get() = SP_UTIL_DELEGATE.getLong(MINI_GAME_DELAY_KEY, 0)
        set(delayDuration) {
            SP_UTIL_DELEGATE.put(MINI_GAME_DELAY_KEY, delayDuration)
        }
    /**
     * Growth level stored per uid. The getter returns -1 when this user has no saved level.
     */
    fun setUserCurrentGrowthLevel(growthLevel: Int) {
        SP_UTIL_DELEGATE.put(USER_CURRENT_GROWTH_LEVEL_KEY + "_" + AppUtil.getCurrentUser()?.uid, growthLevel)
    }

    fun getUserCurrentGrowthLevel(): Int {
        return SP_UTIL_DELEGATE.getInt(USER_CURRENT_GROWTH_LEVEL_KEY + "_" + AppUtil.getCurrentUser()?.uid, -1)
    }

    /**
     * The novice guide and popup flags from here on are device-wide. Each starts as true and
     * changes only when its own setter stores false.
     */
    fun isFirstShowGameNoviceGuideV2(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_SHOW_GAME_NOVICE_GUIDE_V2_KEY, true)
    }

    fun setFirstShowGameNoviceGuideV2(isFirst: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_SHOW_GAME_NOVICE_GUIDE_V2_KEY, isFirst)
    }

    fun isFirstShowPhoneGameNoviceGuideV2(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_SHOW_PHONE_GAME_NOVICE_GUIDE_V2_KEY, true)
    }

    fun setFirstShowPhoneGameNoviceGuideV2(isFirst: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_SHOW_PHONE_GAME_NOVICE_GUIDE_V2_KEY, isFirst)
    }

    fun isFirstShowRockerNoviceGuide(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_SHOW_ROCKER_NOVICE_GUIDE_KEY, true)
    }

    fun setFirstShowRockerNoviceGuide(isFirst: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_SHOW_ROCKER_NOVICE_GUIDE_KEY, isFirst)
    }

    fun isFirstShowGameSettingNoviceGuide(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_SHOW_GAME_SETTING_NOVICE_GUIDE_KEY, true)
    }

    fun setFirstShowGameSettingNoviceGuide(isFirst: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_SHOW_GAME_SETTING_NOVICE_GUIDE_KEY, isFirst)
    }

    fun isFirstShowOverlayPopup(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_SHOW_OVERLAY_POPUP_KEY, true)
    }
    fun setFirstShowOverlayPopup(isFirst: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_SHOW_OVERLAY_POPUP_KEY, isFirst)
    }

    fun isFirstFloatBallNew(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_FIRST_FLOAT_BALL_NEW_KEY, true)
    }

    fun setFirstFloatBallNew(isNew: Boolean) {
        SP_UTIL_DELEGATE.put(IS_FIRST_FLOAT_BALL_NEW_KEY, isNew)
    }
    /**
     * Keyed only by the Long that is passed in, not by user: key 9 gives game_booster_data_9,
     * which reads as an empty string until written.
     */
    fun setGameBossterFloatCustomizeData(key: Long, value: String) {
        SP_UTIL_DELEGATE.put(GAME_BOOSTER_DATA_KEY + "_" + key, value)
    }

    fun getGameBossterFloatCustomizeData(key: Long): String {
        return SP_UTIL_DELEGATE.getString(GAME_BOOSTER_DATA_KEY + "_" + key, "")
    }

    fun setThirdMarketConfig(config: String) {
        SP_UTIL_DELEGATE.put(THIRD_MARKET_CONFIG_KEY, config)
    }

    fun getThirdMarketConfig(): String {
        return SP_UTIL_DELEGATE.getString(THIRD_MARKET_CONFIG_KEY, "")
    }

    /**
     * Portrait and landscape keyboard heights are separate keys, and both read 0 until a height is
     * saved.
     */
    fun setKeyboardHeight(height: Int) {
        SP_UTIL_DELEGATE.put(KEYBOARD_HEIGHT_KEY, height)
    }

    fun getKeyboardHeight(): Int {
        return SP_UTIL_DELEGATE.getInt(KEYBOARD_HEIGHT_KEY, 0)
    }

    fun setKeyboardLandscapeHeight(height: Int) {
        SP_UTIL_DELEGATE.put(KEYBOARD_LANDSCAPE_HEIGHT_KEY, height)
    }

    fun getKeyboardLandscapeHeight(): Int {
        return SP_UTIL_DELEGATE.getInt(KEYBOARD_LANDSCAPE_HEIGHT_KEY, 0)
    }

    fun setAiStyleLabels(aiStyleLabels: String) {
        SP_UTIL_DELEGATE.put(AI_STYLE_LABELS_KEY, aiStyleLabels)
    }

    fun getAiStyleLabels(): String{
        return SP_UTIL_DELEGATE.getString(AI_STYLE_LABELS_KEY, "")
    }

    /**
     * Stored per uid and per key and reads false until set; a null key is concatenated as the text
     * null.
     */
    fun isInsertLimitTip(key: String?): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_INSERT_LIMIT_TIP_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_"+key, false)
    }

    fun setInsertLimitTip(key: String?, isInserted: Boolean) {
        SP_UTIL_DELEGATE.put(IS_INSERT_LIMIT_TIP_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_"+key, isInserted)
    }

    /**
     * Stored per uid and session. The getter accepts a nullable session id, and a null produces a
     * key ending in _null.
     */
    fun setPartyGameInviteMessageUuid(sessionId: String, uuid: String) {
        SP_UTIL_DELEGATE.put(PARTY_GAME_INVITE_MESSAGE_UUID_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_" + sessionId, uuid)
    }
    fun getPartyGameInviteMessageUuid(sessionId: String?): String {
        return SP_UTIL_DELEGATE.getString(PARTY_GAME_INVITE_MESSAGE_UUID_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_" + sessionId, "")
    }

    /**
     * Set, get and clear all build first_unread_message_uuid_<uid>_<sessionId>. If the current uid
     * changes between set and clear, the clear targets a different key and the earlier entry
     * stays.
     */
    fun setFirstUnreadMessageUuid(sessionId: String, messageUuid: String) {
        SP_UTIL_DELEGATE.put(FIRST_UNREAD_MESSAGE_UUID_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_" + sessionId, messageUuid)
    }
    fun getFirstUnreadMessageUuid(sessionId: String): String {
        return SP_UTIL_DELEGATE.getString(FIRST_UNREAD_MESSAGE_UUID_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_" + sessionId, "")
    }

    /**
     * Removes the entry instead of writing an empty string, so the key disappears from the file
     * and the getter falls back to an empty string.
     */
    fun clearFirstUnreadMessageUuid(sessionId: String) {
        SP_UTIL_DELEGATE.remove(FIRST_UNREAD_MESSAGE_UUID_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_" + sessionId)
    }


    /**
     * Follows the same set, get and clear pattern as the first-unread uuid, under its own prefix,
     * so the two uuids for one session never overwrite each other.
     */
    fun setFirstAitMessageUuid(sessionId: String, messageUuid: String) {
        SP_UTIL_DELEGATE.put(FIRST_AIT_MESSAGE_UUID_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_" + sessionId, messageUuid)
    }
    fun getFirstAitMessageUuid(sessionId: String): String {
        return SP_UTIL_DELEGATE.getString(FIRST_AIT_MESSAGE_UUID_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_" + sessionId, "")
    }

    fun clearFirstAitMessageUuid(sessionId: String) {
        SP_UTIL_DELEGATE.remove(FIRST_AIT_MESSAGE_UUID_KEY + "_" + AppUtil.getCurrentUser()?.uid + "_" + sessionId)
    }

    /**
     * Device-wide switch that reads false until set; it is stored independently of the host list
     * text under WHITE_HOST_LIST_KEY.
     */
    fun isWhiteHostListSwitch(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(WHITE_HOST_LIST_SWITCH_KEY, false)
    }

    fun setWhiteHostListSwitch(isWhiteHostListSwitch: Boolean) {
        return SP_UTIL_DELEGATE.put(WHITE_HOST_LIST_SWITCH_KEY,isWhiteHostListSwitch)
    }

    fun setLoadRemarkList(isLoad: Boolean) {
        SP_UTIL_DELEGATE.put(IS_LOAD_REMARK_LIST_KEY, isLoad)
    }

    fun isLoadRemarkList(): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IS_LOAD_REMARK_LIST_KEY, false)
    }

    /**
     * Stores the level and time as one comma-joined string: level 3 at time 500 stores 3,500 under
     * society_level_<uid>_<key>. The getter returns that raw text, or an empty string when unset,
     * so callers split it themselves. The uid is supplied by the caller rather than taken from
     * AppUtil.
     */
    fun setSocietyLevel(currentUid: String,key: String, level: Int,time: Long) {
        SP_UTIL_DELEGATE.put(SOCIETY_LEVEL_PREFIX+currentUid+"_"+key, level.toString()+","+time)
    }

    fun getSocietyLevel(currentUid: String,key: String): String{
        return SP_UTIL_DELEGATE.getString(SOCIETY_LEVEL_PREFIX+currentUid+"_"+key,"")
    }

    /**
     * Stores the time as decimal text under society_notice_<uid>_<societyNo>_<key>. The getter
     * returns that text, or an empty string when unset.
     */
    fun setSocietyNotice(currentUid: String,societyNo: String, key: String, time: Long) {
        SP_UTIL_DELEGATE.put(SOCIETY_NOTICE_PREFIX+currentUid+"_"+societyNo+"_"+key, time.toString())
    }

    fun getSocietyNotice(currentUid: String,societyNo: String, key: String): String{
        return SP_UTIL_DELEGATE.getString(SOCIETY_NOTICE_PREFIX+currentUid+"_"+societyNo+"_"+key,"")
    }

    /**
     * Keyed per Long, not per user: key 5 gives has_show_beta_dialog_5, which reads false until
     * set.
     */
    fun setHasShownBetaDialog(key: Long, hasShown: Boolean) {
        SP_UTIL_DELEGATE.put(HAS_SHOW_BETA_DIALOG_PREFIX + key, hasShown)
    }

    fun hasShownBetaDialog(key: Long): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(HAS_SHOW_BETA_DIALOG_PREFIX + key, false)
    }

    /**
     * Keyed per game id only: game 900 gives ignore_self_account_start_game_900, which reads false
     * until set, whichever user is logged in.
     */
    fun setIgnoreSelfAccountStartGame(gameId: Long, ignore: Boolean) {
        SP_UTIL_DELEGATE.put(IGNORE_SELF_ACCOUNT_START_GAME_KEY + "_" + gameId, ignore)
    }

    fun isIgnoreSelfAccountStartGame(gameId: Long): Boolean {
        return SP_UTIL_DELEGATE.getBoolean(IGNORE_SELF_ACCOUNT_START_GAME_KEY + "_" + gameId, false)
    }

    /**
     * Keyed per uid and full game id: uid 12 and game 900 give click_fb_label_time_12_900, which
     * reads 0 until a time is stored.
     */
    fun setClickFbLabelTime(fullGameId: Long,time: Long){
        SP_UTIL_DELEGATE.put(CLICK_FB_LABEL_TIME_KEY + "_" + AppUtil.getCurrentUser()?.uid +"_"+fullGameId, time)
    }
    fun getClickFbLabelTime(fullGameId: Long): Long{
        return SP_UTIL_DELEGATE.getLong(CLICK_FB_LABEL_TIME_KEY + "_" + AppUtil.getCurrentUser()?.uid +"_"+ fullGameId, 0)
    }

}
