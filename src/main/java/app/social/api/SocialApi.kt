/*
 * Wraps the app's social, community and anonymous paper-plane server calls as fire-and-forget
 * methods on one stateless singleton. Each method fills a string-keyed map with request fields,
 * turns it into request parameters with RequestParams.build (adding page and size for list calls),
 * and sends it with HttpClient.get or post along with an anonymous callback. When a reply arrives,
 * the callback checks the runtime type of the BaseView it receives and calls that screen's own
 * handler, so a view of any other type is ignored; a few methods instead hand the reply to a
 * lambda. The caller's flag travels into the callback and is often passed back, so one screen can
 * tell its requests apart. Only getAnonymityInfo and getAnonymities write shared state, through
 * AnonymityInfoDbHelper and SharedPreferenceUtil.
 */
package app.social.api

import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.FileIOUtils
import com.google.gson.JsonObject
import com.valvavia.common.util.Share
import com.valvavia.sly.android.activity.PartyGameListActivity
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.community.post.PostItemBean
import com.valvavia.sly.android.bean.room.RecentPlayGameInfo
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.FollowerListCallback
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.InteractMessageActivity
import com.valvavia.splay.android.activity.MyAnonymitySpaceActivity
import com.valvavia.splay.android.activity.MyQRCodeActivity
import com.valvavia.splay.android.activity.NewFriendActivity
import com.valvavia.splay.android.activity.PaperAirplaneEditActivity
import com.valvavia.splay.android.activity.PaperPlaneDetailActivity
import com.valvavia.splay.android.activity.PaperPlaneInteractMessageActivity
import com.valvavia.splay.android.activity.PublishDynamicActivity
import com.valvavia.splay.android.activity.ShopActivity
import com.valvavia.splay.android.activity.TopicSquareActivity
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.bean.find.FollowUidAndPlayGameBean
import com.valvavia.splay.android.bean.find.PlaneReplyIdExistBean
import com.valvavia.splay.android.bean.find.PostReplyIdExistBean
import com.valvavia.splay.android.bean.find.TopicCateBean
import com.valvavia.splay.android.bean.find.TopicListBean
import com.valvavia.splay.android.bean.home.HomePartyRoomListBean
import com.valvavia.splay.android.bean.im.NewFriendBean
import com.valvavia.splay.android.bean.paperplane.AIPolishBean
import com.valvavia.splay.android.bean.paperplane.AnonymityChatBean
import com.valvavia.splay.android.bean.paperplane.AnonymityInfoBean
import com.valvavia.splay.android.bean.paperplane.PaperAirplaneBean
import com.valvavia.splay.android.bean.paperplane.PaperAirplaneListBean
import com.valvavia.splay.android.bean.paperplane.PaperPlaneReplyListBean
import com.valvavia.splay.android.bean.paperplane.SpaceListBean
import com.valvavia.splay.android.bean.paperplane.SubmitReplyBean
import com.valvavia.splay.android.bean.personal.PersonalOtherPlayBean
import com.valvavia.splay.android.db.AnonymityInfoDbHelper
import com.valvavia.splay.android.fragment.chat.ContactsFragment
import com.valvavia.splay.android.fragment.home.PartyRoomListFragment
import com.valvavia.splay.android.fragment.im.AnonymityChatFragment
import com.valvavia.splay.android.fragment.paperplane.PaperAirplaneSquareFragment
import com.valvavia.splay.android.fragment.personal.PersonalPageMoreFragment
import com.valvavia.splay.android.fragment.FindFragment
import com.valvavia.splay.android.manager.FindTrendHelp
import com.valvavia.splay.android.popup.AddTopicPopup
import com.valvavia.splay.android.util.PaperPlaneUtil
import com.valvavia.splay.android.view.main.PartyGameListViewV2
import base.BaseView
import base.ResponseHandlerBase
import base.HttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File
import java.util.HashMap
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

object SocialApi {

    /**
     * Builds the URL by putting the portal host prefix in front of uri, with no separator added,
     * so uri must start with a slash, as in "/api/v3/ucode/generate" used by generateUcode.
     */
    fun buildIgameUrl(uri: String): String = "https://portal.example" + uri

    /**
     * Returns the same string as buildIgameUrl for any uri.
     */
    fun buildIgameUrlAlt(uri: String): String = "https://portal.example" + uri

    /**
     * Puts the backend host prefix in front of uri with no separator; most requests below go
     * through this, while others use HttpUtil's builders.
     */
    fun buildApiUrl(uri: String): String = "https://backend.example" + uri

    /**
     * Returns the same string as buildApiUrl for any uri; submitPost is the request here that
     * calls this name.
     */
    fun buildApiUrlAlt(uri: String): String = "https://backend.example" + uri

    /**
     * Asks the server which of the given post and reply ids still exist. Both id strings are sent
     * exactly as given, so any joining of several ids is left to the caller. Only
     * InteractMessageActivity receives the answer.
     */
    fun checkPostsExist(
        baseView: BaseView,
        postIds: String,
        replyIds: String,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["post_ids"] = postIds
        params["reply_ids"] = replyIds
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/exist"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<PostReplyIdExistBean>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<PostReplyIdExistBean>?, base: BaseView?) {
                    if (base is InteractMessageActivity) {
                        base.onReplyIdsLoaded(bean)
                    }
                }
            }
        )
    }

    /**
     * Paper-plane version of checkPostsExist: the argument named postIds is sent under the
     * plane_ids key, and only PaperPlaneInteractMessageActivity receives the answer.
     */
    fun checkPlanesExist(
        baseView: BaseView,
        postIds: String,
        replyIds: String,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["plane_ids"] = postIds
        params["reply_ids"] = replyIds
        HttpClient.get(
            buildApiUrl("/japi/cmnt/paper/plane/exist"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<PlaneReplyIdExistBean>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<PlaneReplyIdExistBean>?, base: BaseView?) {
                    if (base is PaperPlaneInteractMessageActivity) {
                        base.onReplyIdsLoaded(bean)
                    }
                }
            }
        )
    }

    /**
     * Loads the config group named anonymity_config through HttpUtil's URL builder. For
     * MyAnonymitySpaceActivity only, it then opens the info edit popup with the avatar string that
     * matches the current user.
     */
    fun getAnonymityConfig(baseView: BaseView, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["groupCode"] = "anonymity_config"
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/yoo/common/config/lists"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<JsonObject>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<JsonObject>?, base: BaseView?) {
                    // Each level is checked in turn. A missing reply, missing data or missing
                    // anonymity_config key ends the callback quietly, and no popup opens.
                    if (bean != null) {
                        val data = bean.data
                        if (data != null && data.has("anonymity_config")) {
                            val config = data.getAsJsonObject("anonymity_config")
                            if (base is MyAnonymitySpaceActivity) {
                                // Users with gender 2 get the second avatar set
                                val u = AppUtil.getCurrentUser()
                                val useSecondAvatars = u != null && u.gender == 2
                                // avatars stays null when the chosen key is absent, and
                                // showInfoEditPopup is still called with that null; for example, a
                                // user who is not gender 2, when only anon_avatars_2 is
                                // configured, gets null.
                                var avatars: String? = null
                                if (useSecondAvatars) {
                                    val el = config["anon_avatars_2"]
                                    if (el != null) avatars = el.asString
                                } else {
                                    val el = config["anon_avatars_1"]
                                    if (el != null) avatars = el.asString
                                }
                                base.showInfoEditPopup(avatars)
                            }
                        }
                    }
                }
            }
        )
    }

    // The follow list of HttpUtil.requestFollowerList, with type sent as its queryType.
    fun requestFollowList(baseView: BaseView, type: Int, whatId: Int = 0) {
        val params = HashMap<String, String>()
        // type is sent as its decimal string, so 3 becomes "3"; whatId goes into
        // FollowerListCallback, which handles the reply.
        params["queryType"] = type.toString()
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/social/fw/list"),
            RequestParams.build(params, true),
            FollowerListCallback(baseView, whatId)
        )
    }

    /**
     * Sends an empty parameter map. Only FindFragment reacts, passing the raw reply to
     * updateTabRedDot.
     */
    fun getFollowReadInfo(baseView: BaseView, flag: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/discover/post/follow/read/info"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<JsonObject>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<JsonObject>?, base: BaseView?) {
                    if (base is FindFragment) {
                        base.updateTabRedDot(bean)
                    }
                }
            }
        )
    }

    /**
     * Deletes one plane reply. The callback keeps the CommentBean and replyId and hands both back
     * to PaperPlaneDetailActivity.deleteReply together with the reply.
     */
    fun deletePlaneReply(
        baseView: BaseView,
        replyId: Long,
        bean: PaperPlaneReplyListBean.CommentBean,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["reply_id"] = replyId.toString()
        HttpClient.post(
            buildApiUrl("/japi/cmnt/paper/plane/reply/delete"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<JsonObject>>(baseView, flag) {
                override fun onSuccess(item: ResponseItem<JsonObject>?, base: BaseView?) {
                    if (base is PaperPlaneDetailActivity) {
                        // The cast only makes the data type nullable so that it matches
                        // deleteReply's parameter.
                        base.deleteReply(item as ResponseItem<JsonObject?>?, bean, replyId)
                    }
                }
            }
        )
    }

    /**
     * Requests an AI-polished text. Every input is optional, and onComplete is the only output: no
     * screen is called by type.
     */
    fun aiPolish(
        baseView: BaseView,
        scene: String? = null,
        history: String? = null,
        style: String? = null,
        content: String? = null,
        targetUid: String? = null,
        flag: Int = 0,
        onComplete: ((AIPolishBean?) -> Unit)? = null
    ) {
        val params = HashMap<String, String>()
        val j = JsonStringUtil
        // Each optional argument is added only when isBlankOrNull reports false, so an omitted
        // argument sends no key at all rather than an empty value.
        if (!scene.isBlankOrNull()) params["scene"] = scene!!
        if (!history.isBlankOrNull()) params["history"] = history!!
        if (!style.isBlankOrNull()) params["style"] = style!!
        if (!content.isBlankOrNull()) params["content"] = content!!
        if (!targetUid.isBlankOrNull()) params["targetUid"] = targetUid!!
        HttpClient.post(
            buildApiUrl("/japi/social/treehole/ai/polish"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<AIPolishBean>>(baseView, flag) {
                // The base failure handling runs first, and then onComplete gets null. A caller
                // can also get null on success when the reply has no data, so null does not by
                // itself mean the request failed.
                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    super.onFailure(call, t)
                    onComplete?.invoke(null)
                }

                override fun onSuccess(bean: ResponseItem<AIPolishBean>?, base: BaseView?) {
                    onComplete?.invoke(bean?.data)
                }
            }
        )
    }

    /**
     * Adds anonId to the tree-hole black list under the blackAnonyId key. AnonymityChatFragment
     * gets the reply and the flag through onInviteCallback.
     */
    fun addTreeholeBlack(baseView: BaseView, anonId: String, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["blackAnonyId"] = anonId
        HttpClient.post(
            buildApiUrl("/japi/social/treehole/black/add"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<JsonObject>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<JsonObject>?, base: BaseView?) {
                    if (base is AnonymityChatFragment) {
                        base.onInviteCallback(bean, flag)
                    }
                }
            }
        )
    }

    /**
     * Fetches a single plane, with its id sent as a decimal string, for
     * PaperPlaneDetailActivity.updatePlaneItem.
     */
    fun getPlaneItem(baseView: BaseView, planeId: Long, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["plane_id"] = planeId.toString()
        HttpClient.get(
            HttpUtil.buildApiUrl("/japi/cmnt/paper/plane/item"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<PaperAirplaneBean>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<PaperAirplaneBean>?, base: BaseView?) {
                    if (base is PaperPlaneDetailActivity) {
                        base.updatePlaneItem(bean)
                    }
                }
            }
        )
    }

    /**
     * Opens an anonymous chat with anonId. The callback checks for the
     * PaperPlaneUtil.ChatActionListener interface rather than a screen class, so any view that
     * implements it gets the result and the flag.
     */
    fun createTreeholeChat(baseView: BaseView, anonId: String, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["targetAnonId"] = anonId
        HttpClient.post(
            buildApiUrl("/japi/social/treehole/chat/create"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<AnonymityChatBean>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<AnonymityChatBean>?, base: BaseView?) {
                    if (base is PaperPlaneUtil.ChatActionListener) {
                        base.onAnonymityChatResult(bean, flag)
                    }
                }
            }
        )
    }

    /**
     * Stars a plane, and three screens react in different ways. The square fragment receives the
     * reply and the flag, while the detail and space activities flip their star state locally
     * without reading the reply.
     */
    fun starPlane(baseView: BaseView, planeId: String, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["plane_id"] = planeId
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/cmnt/paper/plane/star"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<Any>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<Any>?, base: BaseView?) {
                    if (base is PaperAirplaneSquareFragment) {
                        base.updateData(bean, flag)
                    } else if (base is PaperPlaneDetailActivity) {
                        base.toggleStar()
                    } else if (base is MyAnonymitySpaceActivity) {
                        base.toggleStar()
                    }
                }
            }
        )
    }

    /**
     * Hugs one plane reply. The callback keeps anchor, which may be null, and replyId, and hands
     * both to toggleCommentHug, so the detail screen updates that row.
     */
    fun hugPlaneReply(
        baseView: BaseView,
        replyId: Long,
        anchor: PaperPlaneReplyListBean.CommentBean?,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["reply_id"] = replyId.toString()
        HttpClient.post(
            buildApiUrl("/japi/cmnt/paper/plane/reply/hug"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<JsonObject>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<JsonObject>?, base: BaseView?) {
                    if (base is PaperPlaneDetailActivity) {
                        base.toggleCommentHug(anchor, replyId)
                    }
                }
            }
        )
    }

    /**
     * Checks anonId against the black list. The onSuccess Runnable is not run here: it is passed
     * to AnonymityChatFragment.onActionResult with the reply and the flag, and that method decides
     * whether to run it.
     */
    fun checkTreeholeBlack(baseView: BaseView, anonId: String, flag: Int = 0, onSuccess: Runnable? = null) {
        val params = HashMap<String, String>()
        params["blackAnonyId"] = anonId
        HttpClient.post(
            buildApiUrl("/japi/social/treehole/black/check"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<JsonObject>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<JsonObject>?, base: BaseView?) {
                    if (base is AnonymityChatFragment) {
                        base.onActionResult(bean, flag, onSuccess)
                    }
                }
            }
        )
    }

    /**
     * Loads one page of topics for category cateId. The page defaults to 1 and the size to 20, and
     * both go to RequestParams.build.
     */
    fun getTopicList(baseView: BaseView, cateId: Int, page: Int = 1, size: Int = 20, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["cate_id"] = cateId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/topic/list"),
            RequestParams.build(params, true, page, size),
            object : ApiCallback<ResponseItem<TopicListBean?>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<TopicListBean?>?, base: BaseView?) {
                    if (base is TopicSquareActivity) {
                        // The casts remove the nullable type argument so that both receivers get
                        // the reply in the type they declare.
                        base.showTopics(bean as ResponseItem<TopicListBean>?)
                    } else if (base is AddTopicPopup) {
                        base.onTopicsLoaded(bean as ResponseItem<TopicListBean>?)
                    }
                }
            }
        )
    }

    /**
     * Loads recently played games for PartyGameListViewV2. partyVersion is a fixed string, the
     * same one getPartyRoomPage sends.
     */
    fun getRecentlyPlayed(baseView: BaseView, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["partyVersion"] = "250408"
        HttpClient.post(
            buildApiUrl("/japi/yoo/sample/home/recentlyPlayed"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<List<RecentPlayGameInfo>>>(baseView, flag) {
                // This callback declares a non-null reply type, unlike most callbacks here.
                override fun onSuccess(bean: ResponseItem<List<RecentPlayGameInfo>>, base: BaseView?) {
                    if (base is PartyGameListViewV2) {
                        base.bindRecentGames(bean)
                    }
                }
            }
        )
    }

    /**
     * Fetches a single post. TrendDetailActivity always gets it, while a Share receiver gets it
     * only for the two flags checked below.
     */
    fun getPostItem(baseView: BaseView, postId: Long, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["post_id"] = postId.toString()
        HttpClient.get(
            HttpUtil.buildApiUrl("/japi/cmnt/post/item"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<PostItemBean>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<PostItemBean>?, base: BaseView?) {
                    if (base is TrendDetailActivity) {
                        base.onPostLoaded(bean)
                    } else if (base is Share) {
                        // The flag picks the Share handler: 110 goes to onTrendCardResponse and
                        // 111 goes to onTrendShareResponse. With any other flag, a Share receiver
                        // gets nothing.
                        if (flag == 110) {
                            base.onTrendCardResponse(bean, flag)
                        } else if (flag == 111) {
                            base.onTrendShareResponse(bean, flag)
                        }
                    }
                }
            }
        )
    }

    /**
     * Publishes a post with a fixed type of "1". topic_ids and images are added only when
     * TextUtils.isEmpty is false, so null and "" leave them out, but a string of spaces is still
     * sent.
     */
    fun submitPost(
        baseView: BaseView,
        content: String,
        topicIds: String? = null,
        images: String? = null,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["type"] = "1"
        params["content"] = content
        if (!TextUtils.isEmpty(topicIds)) params["topic_ids"] = topicIds!!
        if (!TextUtils.isEmpty(images)) params["images"] = images!!
        HttpClient.post(
            buildApiUrlAlt("/japi/cmnt/post/submit"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<JsonObject>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<JsonObject>?, base: BaseView?) {
                    if (base is PublishDynamicActivity) {
                        base.onPublishSuccess(bean)
                    }
                }
            }
        )
    }

    /**
     * Requests a ucode from the portal host with no parameters. MyQRCodeActivity gets the reply,
     * cast to a non-null data type, in showQrCode.
     */
    fun generateUcode(baseView: BaseView, flag: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.get(
            buildIgameUrl("/api/v3/ucode/generate"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<JsonObject?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<JsonObject?>?, base: BaseView?) {
                    if (base is MyQRCodeActivity) {
                        base.showQrCode(bean as ResponseItem<JsonObject>?)
                    }
                }
            }
        )
    }

    /**
     * Asks which of otherUids the current user follows. isSelectGame and types are sent as
     * strings, with defaults of 1 and "4". FindTrendHelp gets the reply with the flag, and
     * TrendDetailActivity gets it without.
     */
    fun getFollowInUids(
        baseView: BaseView,
        otherUids: String,
        isSelectGame: Int = 1,
        types: String = "4",
        flag: Int = 0
    ) {
        val params: MutableMap<String, String> = HashMap()
        params["otherUids"] = otherUids
        params["isSelectGame"] = isSelectGame.toString()
        params["types"] = types
        HttpClient.post(
            buildApiUrl("/japi/social/fw/getFollowInSomeUidList"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<FollowUidAndPlayGameBean>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<FollowUidAndPlayGameBean>?, base: BaseView?) {
                    if (base is FindTrendHelp) {
                        base.updateFollowUsers(bean, flag)
                    } else if (base is TrendDetailActivity) {
                        base.onFollowUsersLoaded(bean)
                    }
                }
            }
        )
    }

    /**
     * Reports a share action with its type, content and scene. The reply goes only to onResult, so
     * if onResult is null the reply is dropped.
     */
    fun shareExecute(baseView: BaseView, type: Int, content: String, scene: String, flag: Int = 0, onResult: ((ResponseItem<JsonObject>?) -> Unit)? = null) {
        val params = HashMap<String, String>()
        params["type"] = type.toString()
        params["content"] = content
        params["scene"] = scene
        HttpClient.post(
            buildApiUrl("/japi/social/share/execute"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<JsonObject>>(baseView, flag) {
                override fun onSuccess(response: ResponseItem<JsonObject>?, b: BaseView?) {
                    onResult?.invoke(response)
                }
            }
        )
    }

    /**
     * Loads the images of one section, with from and size used as paging. PartyGameListActivity
     * and ShopActivity each get the reply, ShopActivity with the flag and without a cast.
     * PersonalPageMoreFragment routes it further by section key.
     */
    fun getSectionImage(
        baseView: BaseView,
        section: String,
        from: Int,
        size: Int,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["section_key"] = section
        HttpClient.get(
            HttpUtil.buildIgameUrl("/api/web/v1/section/image"),
            RequestParams.build(params, true, from, size),
            object : ApiCallback<ResponseItem<SectionImageBean?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<SectionImageBean?>?, base: BaseView?) {
                    if (base is PartyGameListActivity) {
                        base.updatePartyGameList(bean as ResponseItem<SectionImageBean>?)
                    } else if (base is ShopActivity) {
                        base.updateData(bean, flag)
                    } else if (base is PersonalPageMoreFragment) {
                        // Only two section keys count for this fragment:
                        // "SG_personal_more_recommend" updates the banner and "family_entrance"
                        // adds the family entrance. Any other key is ignored.
                        if (section == "SG_personal_more_recommend") {
                            base.updateBanner(bean as ResponseItem<SectionImageBean>?, flag)
                        } else {
                            if (section == "family_entrance") {
                                base.addFamilyEntrance(bean as ResponseItem<SectionImageBean>?)
                            }
                        }
                    }
                }

                // Only the party game list is told of a failure (end and error), so its refresh
                // and load-more stop; the other screens skip the base failure handling.
                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    // This test uses the baseView captured from the method argument, not the
                    // callback's base parameter.
                    if (baseView is PartyGameListActivity) super.onFailure(call, t)
                }
            })
    }

    /**
     * Asks for the total of follow applications with a fixed status of "0". ContactsFragment uses
     * the reply to update its new-fans badge.
     */
    fun getFwApplyTotal(baseView: BaseView, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["status"] = "0"
        HttpClient.post(
            buildApiUrl("/japi/social/fw/applyTotal"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<JsonObject?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<JsonObject?>?, base: BaseView?) {
                    if (base is ContactsFragment) {
                        base.updateNewFansBadge(bean)
                    }
                }
            }
        )
    }

    /**
     * Loads one page of the anonymous space list, with page 1 and size 10 by default. user_anon_id
     * is sent only when anonId is above 0, so the default of 0 leaves it out.
     */
    fun getSpaceList(baseView: BaseView, anonId: Int = 0, page: Int = 1, size: Int = 10, flag: Int = 0) {
        val params = HashMap<String, String>()
        if (anonId > 0) params["user_anon_id"] = anonId.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/paper/plane/space/list"),
            RequestParams.build(params, true, page, size),
            object : ApiCallback<ResponseItem<SpaceListBean?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<SpaceListBean?>?, base: BaseView?) {
                    if (base is MyAnonymitySpaceActivity) {
                        base.bindSpaceList(bean as ResponseItem<SpaceListBean>?)
                    }
                }
            }
        )
    }

    /**
     * Creates an anonymous identity. Avatar and name are each left out when isBlankOrNull reports
     * true, and the result goes to PaperAirplaneSquareFragment.updateData with the flag.
     */
    fun createAnonymity(
        baseView: BaseView,
        avatar: String?,
        name: String?,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        val j = JsonStringUtil
        if (!avatar.isBlankOrNull()) params["anonAvatar"] = avatar!!
        if (!name.isBlankOrNull()) params["anonNickname"] = name!!
        HttpClient.post(
            buildApiUrl("/japi/social/treehole/anonymity/create"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<AnonymityInfoBean?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<AnonymityInfoBean?>?, base: BaseView?) {
                    if (base is PaperAirplaneSquareFragment) {
                        base.updateData(bean, flag)
                    }
                }
            }
        )
    }

    /**
     * Loads the user's own anonymity info and caches it before any screen sees it: the timestamp
     * is stamped first, then the record is saved to the database, the JSON is stored in the
     * preference, and only then is the screen called.
     */
    fun getAnonymityInfo(baseView: BaseView, flag: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            buildApiUrl("/japi/social/treehole/anonymity/info"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<AnonymityInfoBean?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<AnonymityInfoBean?>?, base: BaseView?) {
                    val data = bean?.data
                    // The record's localLastUpdateTime is set from this reply's ts before saving,
                    // so the cached record carries the server's time for the reply rather than
                    // device time.
                    if (bean != null && data != null) {
                        data.localLastUpdateTime = bean.ts
                    }
                    // The database save and the preference write run on every success, whatever
                    // the view type, and they run even when data is null.
                    AnonymityInfoDbHelper.saveOrUpdate(data)
                    val info = GsonUtils.toJson(bean?.data)
                    SharedPreferenceUtil.anonymityInfo = info
                    if (base is PaperAirplaneSquareFragment) {
                        base.updateData(bean, flag)
                    } else if (base is PaperPlaneDetailActivity) {
                        base.onAnonInfoLoaded(bean as ResponseItem<AnonymityInfoBean>?)
                    } else if (base is MyAnonymitySpaceActivity) {
                        base.updateMyAnonymityInfo(bean as ResponseItem<AnonymityInfoBean>?, flag)
                    }
                }
            }
        )
    }

    /**
     * Updates the anonymous identity under the same omission rule as createAnonymity, so a call
     * with only a new name sends no anonAvatar key.
     */
    fun updateAnonymity(
        baseView: BaseView,
        avatar: String?,
        name: String?,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        val j = JsonStringUtil
        if (!avatar.isBlankOrNull()) params["anonAvatar"] = avatar!!
        if (!name.isBlankOrNull()) params["anonNickname"] = name!!
        HttpClient.post(
            buildApiUrl("/japi/social/treehole/anonymity/update"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<JsonObject?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<JsonObject?>?, base: BaseView?) {
                    if (base is PaperAirplaneSquareFragment) {
                        base.updateData(bean, flag)
                    } else if (base is MyAnonymitySpaceActivity) {
                        base.onAnonymityInfoUpdated(bean as ResponseItem<JsonObject>?)
                    }
                }
            }
        )
    }

    /**
     * Batch-loads identities for anonIds, which is sent as one string. Each returned item is
     * stamped with the reply's ts, and all of them are saved together.
     */
    fun getAnonymities(
        baseView: BaseView,
        anonIds: String,
        flag: Int = 0,
        requestKey: String = ""
    ) {
        val params = HashMap<String, String>()
        params["anonIds"] = anonIds
        HttpClient.post(
            buildApiUrl("/japi/social/treehole/anonymity/get"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<List<AnonymityInfoBean>?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<List<AnonymityInfoBean>?>?, base: BaseView?) {
                    val list = bean?.data
                    if (bean != null && list != null) {
                        for (item in list) {
                            item.localLastUpdateTime = bean.ts
                        }
                    }
                    // saveOrUpdateAll is called even when the list is null.
                    AnonymityInfoDbHelper.saveOrUpdateAll(list)
                    // The helper can be the requester itself. requestKey, which defaults to "", is
                    // handed back so that it can match this reply to the request it made.
                    if (base is AnonymityInfoDbHelper) {
                        base.updateDataAfterRequest(bean, requestKey)
                    }
                }
            }
        )
    }

    /**
     * Deletes a plane. The detail activity gets planeId and the flag back, but not the reply.
     */
    fun deletePlane(baseView: BaseView, planeId: String, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["plane_id"] = planeId
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/cmnt/paper/plane/delete"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<Any?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<Any?>?, base: BaseView?) {
                    if (base is PaperPlaneDetailActivity) {
                        base.notifyPlaneDeleted(planeId, flag)
                    }
                }
            }
        )
    }

    /**
     * Hugs a plane with the same three-way dispatch as starPlane. The square fragment gets the
     * reply and the flag, the detail activity calls toggleHug, and the space activity calls
     * toggleHuge.
     */
    fun hugPlane(baseView: BaseView, planeId: String, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["plane_id"] = planeId
        HttpClient.post(
            HttpUtil.buildApiUrl("/japi/cmnt/paper/plane/hug"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<Any?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<Any?>?, base: BaseView?) {
                    if (base is PaperAirplaneSquareFragment) {
                        base.updateData(bean, flag)
                    } else if (base is PaperPlaneDetailActivity) {
                        base.toggleHug()
                    } else if (base is MyAnonymitySpaceActivity) {
                        base.toggleHuge()
                    }
                }
            }
        )
    }

    /**
     * Loads one page of the plane square. page and size have no defaults here, and the reply goes
     * to PaperAirplaneSquareFragment with the flag.
     */
    fun getPlaneSquareList(baseView: BaseView, page: Int, size: Int, flag: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.get(
            HttpUtil.buildApiUrl("/japi/cmnt/paper/plane/square/list"),
            RequestParams.build(params, true, page, size),
            object : ResponseHandlerBase<ResponseItem<PaperAirplaneListBean?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<PaperAirplaneListBean?>?, base: BaseView?) {
                    if (base is PaperAirplaneSquareFragment) {
                        base.updateData(bean, flag)
                    }
                }
            }
        )
    }

    /**
     * Submits a new plane through HttpUtil.buildGatewayUrl. images is left out when isBlankOrNull
     * reports true.
     */
    fun submitPlane(
        baseView: BaseView,
        content: String,
        images: String?,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["content"] = content
        if (!images.isBlankOrNull()) params["images"] = images!!
        HttpClient.post(
            HttpUtil.buildGatewayUrl("/japi/cmnt/paper/plane/submit"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<PaperAirplaneBean>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<PaperAirplaneBean>?, base: BaseView?) {
                    if (base is PaperAirplaneEditActivity) {
                        base.updatePaperAirplaneSubmit(bean, flag)
                    }
                }

                // On failure, the base handling runs and then updatePaperAirplaneSubmit gets null.
                // The edit screen therefore hears about both outcomes. This path tests the
                // captured baseView.
                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    super.onFailure(call, t)
                    if (baseView is PaperAirplaneEditActivity) {
                        baseView.updatePaperAirplaneSubmit(null, flag)
                    }
                }
            }
        )
    }

    /**
     * Loads one page of replies to planeId. top_reply_id is always sent, as "0" by default.
     * loc_reply_id is sent only when above 0, and sort only when it is non-empty.
     */
    fun getPlaneReplyList(
        baseView: BaseView,
        planeId: Long,
        topReplyId: Long = 0,
        locReplyId: Long = 0,
        sort: String = "",
        page: Int,
        size: Int,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["plane_id"] = planeId.toString()
        params["top_reply_id"] = topReplyId.toString()
        if (locReplyId > 0) params["loc_reply_id"] = locReplyId.toString()
        if (!TextUtils.isEmpty(sort)) params["sort"] = sort
        HttpClient.get(
            HttpUtil.buildApiUrl("/japi/cmnt/paper/plane/reply/list"),
            RequestParams.build(params, true, page, size),
            object : ApiCallback<ResponseItem<PaperPlaneReplyListBean?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<PaperPlaneReplyListBean?>?, base: BaseView?) {
                    if (base is PaperPlaneDetailActivity) {
                        // topReplyId is handed back with the flag so that the detail screen
                        // receives the same value it asked with.
                        base.updateCommentReplyList(bean, topReplyId, flag)
                    }
                }
            }
        )
    }

    /**
     * Submits a reply to a plane. With the default replyId of -1, no reply_id key is sent, while 0
     * or above is sent. Content is trimmed at both ends, and a null content sends no key.
     */
    fun submitPlaneReply(
        baseView: BaseView,
        planeId: Long,
        content: String?,
        replyId: Long = -1,
        image: File? = null,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["plane_id"] = planeId.toString()
        if (replyId >= 0) params["reply_id"] = replyId.toString()
        if (content != null) params["content"] = content.trimStart().trimEnd()
        // The image file is read fully into memory and Base64-encoded on the calling thread before
        // the request goes out. NO_WRAP keeps the result on one line. For example, "Shot.PNG"
        // gives "data:image/png;base64,..." followed by the encoded bytes.
        if (image != null) {
            val ext = image.extension.lowercase()
            val bytes = FileIOUtils.readFile2BytesByStream(image)
            val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
            params["image"] = String.format("data:image/%s;base64,%s", ext, base64)
        }
        HttpClient.post(
            HttpUtil.buildGatewayUrl("/japi/cmnt/paper/plane/reply/submit"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<SubmitReplyBean?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<SubmitReplyBean?>?, base: BaseView?) {
                    if (base is PaperPlaneDetailActivity) {
                        // content is trimmed again in the same way, so the screen gets exactly the
                        // text that was sent; a null content stays null.
                        base.onReplySubmitted(bean, replyId, content?.trimStart()?.trimEnd())
                    }
                }
            }
        )
    }

    /**
     * Loads follow applications. offset, which defaults to 1, and count, which defaults to 20, go
     * to RequestParams.build in the page and size positions.
     */
    fun getFwApplyList(baseView: BaseView, offset: Int = 1, count: Int = 20, flag: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.post(
            buildApiUrl("/japi/social/fw/applyList"),
            RequestParams.build(params, true, offset, count),
            object : ApiCallback<ResponseItem<NewFriendBean>>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<NewFriendBean>?, base: BaseView?) {
                    if (base is NewFriendActivity) {
                        base.onFriendListLoaded(bean)
                    }
                }
            }
        )
    }

    /**
     * Stars one plane reply. As in hugPlaneReply, anchor and replyId go back to the detail screen,
     * here through toggleCommentStar.
     */
    fun starPlaneReply(
        baseView: BaseView,
        replyId: Long,
        anchor: PaperPlaneReplyListBean.CommentBean?,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["reply_id"] = replyId.toString()
        HttpClient.post(
            buildApiUrl("/japi/cmnt/paper/plane/reply/star"),
            RequestParams.build(params, true),
            object : ApiCallback<ResponseItem<JsonObject?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<JsonObject?>?, base: BaseView?) {
                    if (base is PaperPlaneDetailActivity) {
                        base.toggleCommentStar(anchor, replyId)
                    }
                }
            }
        )
    }

    /**
     * Loads followed topics with sort as a string, 1 by default. TopicSquareActivity gets true as
     * the second argument, unlike the one-argument call in getTopicList, so it can tell the two
     * lists apart.
     */
    fun getTopicFollowList(baseView: BaseView, sort: Int = 1, page: Int = 1, size: Int = 20, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["sort"] = sort.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/topic/follow/list"),
            RequestParams.build(params, true, page, size),
            object : ApiCallback<ResponseItem<TopicListBean?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<TopicListBean?>?, base: BaseView?) {
                    if (base is TopicSquareActivity) {
                        base.showTopics(bean as ResponseItem<TopicListBean>?, true)
                    } else if (base is AddTopicPopup) {
                        base.onTopicsLoaded(bean as ResponseItem<TopicListBean>?)
                    }
                }
            }
        )
    }

    /**
     * Checks whether sharing to targetUserId is allowed. When isExpire is true, no request is
     * made, and onResult is called at once on the calling thread. Otherwise onResult gets the
     * server's reply.
     */
    fun checkShareAllowed(
        baseView: BaseView,
        targetUserId: Long,
        isExpire: Boolean,
        flag: Int = 0,
        onResult: ((Long, ResponseItem<Any>?) -> Unit)?
    ) {
        if (isExpire) {
            // Report success locally without asking the server
            if (onResult != null) {
                // Only code is set on this local reply; every other field keeps what
                // ResponseItem's no-argument constructor gives it. baseView and flag play no part
                // on this path, and a null onResult means nothing happens at all.
                val response = ResponseItem<Any>()
                response.code = 0
                onResult.invoke(targetUserId, response)
            }
        } else {
            val params = HashMap<String, String>()
            params["target_user_id"] = targetUserId.toString()
            HttpClient.get(
                buildApiUrl("/japi/cmnt/post/share/check"),
                RequestParams.build(params, true),
                object : ResponseHandlerBase<ResponseItem<Any>>(baseView, flag) {
                    override fun onSuccess(response: ResponseItem<Any>?, b: BaseView?) {
                        onResult?.invoke(targetUserId, response)
                    }
                }
            )
        }
    }

    /**
     * Loads recommended topics, with type 1, page 1 and size 10 by default. The reply goes to
     * PublishDynamicActivity or to FindTrendHelp, each with a non-null cast.
     */
    fun getRecommendTopicList(
        baseView: BaseView,
        type: Int = 1,
        page: Int = 1,
        size: Int = 10,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["type"] = type.toString()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/topic/recommend/list"),
            RequestParams.build(params, true, page, size),
            object : ApiCallback<ResponseItem<TopicListBean?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<TopicListBean?>?, base: BaseView?) {
                    if (base is PublishDynamicActivity) {
                        base.onTopicListLoaded(bean as ResponseItem<TopicListBean>?)
                    } else if (base is FindTrendHelp) {
                        base.handleTopicList(bean as ResponseItem<TopicListBean>?)
                    }
                }
            }
        )
    }

    /**
     * Loads one page of party rooms for roomTypes, using the same fixed partyVersion as
     * getRecentlyPlayed. Dispatch tests the callback's b parameter against PartyRoomListFragment.
     */
    fun getPartyRoomPage(
        baseView: BaseView,
        roomTypes: Int,
        page: Int = 1,
        size: Int = 20,
        flag: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["roomType"] = roomTypes.toString()
        params["partyVersion"] = "250408"
        HttpClient.post(
            buildApiUrl("/japi/yoo/sample/room/page"),
            RequestParams.build(params, true, page, size),
            object : ResponseHandlerBase<ResponseItem<HomePartyRoomListBean>>(baseView, flag) {
                override fun onSuccess(response: ResponseItem<HomePartyRoomListBean>, b: BaseView?) {
                    if (b is PartyRoomListFragment) {
                        b.handleRoomList(response)
                    }
                }
            }
        )
    }

    /**
     * Loads another user's room. onResult gets the reply on success, and gets null after the base
     * failure handling has run.
     */
    fun getOtherRoom(
        baseView: BaseView,
        userId: String,
        flag: Int = 0,
        onResult: ((ResponseItem<PersonalOtherPlayBean>?) -> Unit)? = null
    ) {
        val params = HashMap<String, String>()
        params["otherUid"] = userId
        HttpClient.post(
            buildApiUrl("/japi/yoo/sample/room/otherRoom"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<PersonalOtherPlayBean>>(baseView, flag) {
                override fun onSuccess(response: ResponseItem<PersonalOtherPlayBean>, b: BaseView?) {
                    onResult?.invoke(response)
                }

                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    super.onFailure(call, t)
                    onResult?.invoke(null)
                }
            }
        )
    }

    /**
     * Asks whether anonId is on the black list. The three black-list calls all send blackAnonyId
     * and differ only in endpoint and in the AnonymityChatFragment handler they call; this one
     * calls onBlackCheckResult with the flag.
     */
    fun isTreeholeBlack(baseView: BaseView, anonId: String, flag: Int = 0) {
        val params = HashMap<String, String>()
        params["blackAnonyId"] = anonId
        HttpClient.post(
            buildApiUrl("/japi/social/treehole/black/is"),
            RequestParams.build(params, true),
            object : ResponseHandlerBase<ResponseItem<JsonObject?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<JsonObject?>?, base: BaseView?) {
                    if (base is AnonymityChatFragment) {
                        base.onBlackCheckResult(bean, flag)
                    }
                }
            }
        )
    }

    /**
     * Loads topic categories, with a default size of 50. Both receivers get the reply through a
     * method of the same name, onCategoriesLoaded.
     */
    fun getTopicCateList(baseView: BaseView, page: Int = 1, size: Int = 50, flag: Int = 0) {
        val params = HashMap<String, String>()
        HttpClient.get(
            buildApiUrl("/japi/cmnt/post/topic/cate/list"),
            RequestParams.build(params, true, page, size),
            object : ApiCallback<ResponseItem<TopicCateBean?>?>(baseView, flag) {
                override fun onSuccess(bean: ResponseItem<TopicCateBean?>?, base: BaseView?) {
                    if (base is TopicSquareActivity) {
                        base.onCategoriesLoaded(bean as ResponseItem<TopicCateBean>?)
                    } else if (base is AddTopicPopup) {
                        base.onCategoriesLoaded(bean as ResponseItem<TopicCateBean>?)
                    }
                }
            }
        )
    }
}
