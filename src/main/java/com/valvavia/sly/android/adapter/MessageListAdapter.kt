/*
 * Binds system-message rows to a recycled item layout that holds several alternative sections, one
 * per message kind. convert first hides every section, then takes the first kind predicate that
 * matches the message code in a fixed order, and a bind or process helper fills that section. The
 * helpers read content, tplContent and the JSON in msgTepParam. They rebuild ${...} templates with
 * SpanUtils so that names, links and action suffixes become tappable spans drawn in mColor. Taps
 * go out through the single clickListener, or open activities and H5 pages directly. The adapter
 * also passes itself as the RequestLoadingCallback for the live-reminder HTTP calls.
 */
package com.valvavia.sly.android.adapter

import com.valvavia.sly.android.util.StringUtil
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.enums.PopupPosition
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.GameUpdateBean
import com.valvavia.sly.android.bean.MessageServiceListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBInfo
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.LiveReminderPopup
import com.valvavia.sly.android.dialog.MessageListActionPopup
import com.valvavia.sly.android.enum_.OrderGiveJumpType
import com.valvavia.sly.android.flutter.FlutterFamilyActivity
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonMapUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestLoadingCallback

import callback.ChatListListener
import callback.ClickListener
import callback.GenericDataListener

/**
 * Row adapter with load-more support that also receives HTTP request callbacks for the reminder
 * actions it starts.
 */
class MessageListAdapter : BaseQuickAdapter<MessageServiceListBean.MessageList, BaseViewHolder>,
	LoadMoreModule, RequestLoadingCallback {

	/**
	 * Stays null until setOnMyClickListener is called, so every clickListener?.onData... call is a
	 * no-op before that.
	 */
	private var clickListener: GenericDataListener<MessageServiceListBean.MessageList>? = null
	/**
	 * Set only by the constructor, where it defaults to 1 when the caller omits it.
	 */
	val sender: Int;
	/**
	 * Parsed once on first use and shared as the highlight and click color for every span built in
	 * this adapter.
	 */
	private val mColor: Int by lazy {
		return@lazy Color.parseColor("#C97BFF")
	}

	/**
	 * The layout id and the optional initial list go straight to BaseQuickAdapter; only sender is
	 * kept here.
	 */
	constructor(layoutResId: Int, data: MutableList<MessageServiceListBean.MessageList>?, sender: Int = 1) : super(layoutResId, data) {
		this.sender = sender;
	}

	/**
	 * Rows are recycled, so each bind first resets every alternative section to GONE and hides
	 * iv_more_action. Exactly one branch of the if-chain then turns its own section back on. The
	 * chain order decides ties: a code is routed to the first predicate that accepts it.
	 */
	override fun convert(helper: BaseViewHolder, data: MessageServiceListBean.MessageList) {
		var itemMessageContent = helper.getView<View>(R.id.iv_message_content_view)
		var itemMessageCardView = helper.getView<LinearLayout>(R.id.iv_message_card_view)
		// Looked up with getViewOrNull, unlike the other sections, so every later use in the
		// upvote branch is null-safe.
		var gameUpvoteView: View? = helper.getViewOrNull(R.id.ll_system_game_upvote)
		gameUpvoteView?.visibility = View.GONE
		var friendshipView = helper.getView<LinearLayout>(R.id.ll_system_notify_intimacy)
		var orderGiveView = helper.getView<LinearLayout>(R.id.ll_system_notify_order_give)
		var gameUpdate = helper.getView<LinearLayout>(R.id.ll_system_game_update)

		(helper.getView<TextView>(R.id.iv_message_list_time)).text = AppUtil.formatSendTime(data.sendTime);
		helper.setGone(R.id.iv_more_action, true)
		var systemNotifyContent = helper.getView<LinearLayout>(R.id.ll_system_notify_content)
		itemMessageContent.visibility = View.GONE;
		itemMessageCardView.visibility = View.GONE;
		friendshipView.visibility = View.GONE;
		orderGiveView.visibility = View.GONE;
		gameUpdate.visibility = View.GONE;
		systemNotifyContent.visibility = View.GONE;
		if (isGameUpvoteMessage(data)) {
			// 游戏点赞消息
			gameUpvoteView?.visibility = View.VISIBLE;

			val gameUpvoteContentView: TextView? = gameUpvoteView?.findViewById(R.id.tv_content_game_upvote)
			gameUpvoteContentView?.let {
				// The return here leaves convert itself, because let is inline. If msgTepParam
				// does not parse, the upvote section stays visible and its text is left as the
				// recycled view had it.
				val jsonMap =
					GsonUtils.fromJson<Map<String, Any>>(data.msgTepParam, Map::class.java) ?: return
				// The uidList value is turned back into JSON text and parsed again with a
				// TypeToken, so the ids come out as List<Long> in their original order.
				jsonMap["uidList"]?.let { uidList ->
					val uidJson = uidList.toString()
					val uidListType = object : TypeToken<List<Long>>() {}.type

					val uIds = GsonUtils.fromJson<List<Long>>(uidJson, uidListType)

					// The row text is built only inside this callback, from whichever profiles it
					// returns for the requested ids.
					UserProfileUtil.getInstance().loadProfilesById(uIds) { userInfos: List<UserProfileDBInfo> ->
						val replaceList: List<String>?
						when (val tpl = data.tplContent) {
							null -> replaceList = null;
							else -> {
								val sendTimeStr: String = jsonMap["sendTime"]?.toString() ?: "";
								val resultTpl1 = tpl.replace("\${sendTime}", sendTimeStr);
								val gameNameStr: String = jsonMap["gameName"]?.toString() ?: "";

								val resultTpl = resultTpl1.replace("\${gameName}", gameNameStr)
								replaceList = resultTpl.split("\${uidList}");
							}
						}

						val spanBuilder = SpanUtils.with(it);
						val leftText = replaceList?.getOrNull(0) ?: "";
						val normalBuilder = spanBuilder.append(leftText);
						var userCount = 0;
						// Names follow the order of uIds, not of userInfos. The separator goes
						// before every id except the first, whether or not that id's profile was
						// found.
						for (curId in uIds) {
							if (userCount != 0) {
								normalBuilder.append("、");
							}
							val matchedInfo =
								userInfos.firstOrNull { userInfo -> userInfo.userid == curId };

							matchedInfo?.let { infoIt ->
								infoIt.displayName?.let { displayName ->
									normalBuilder.append(displayName).setClickSpan(mColor, true) { _ ->
										PersonalPageActivity.start(it.context as Activity, curId.toString())
									}
								}
							}

							userCount++;
						}
						val rightText = replaceList?.getOrNull(1) ?: "";

						normalBuilder.append(rightText);

						// create() writes the assembled spans into the TextView the builder was
						// started with.
						normalBuilder.create();
					}
				}
			}
		} else if (this.isFriendshipMessage(data)) {
			// 亲密关系
			friendshipView.visibility = View.VISIBLE
			this.bindFriendship(helper, data);
		} else if (this.isOrderGiveawayMessage(data)) {
			// 赠送卡片
			orderGiveView.visibility = View.VISIBLE
			this.bindOrderGive(helper, data);
		} else if (this.isRelayReminder(data)) {
			// 接力提醒
			itemMessageContent.visibility = View.VISIBLE;
			helper.setVisible(R.id.iv_more_action, true)
			this.bindLiveNotice(helper, data);
		} else if (this.isGameUpdateMessage(data)) {
			// 游戏更新
			gameUpdate.visibility = View.VISIBLE

			this.processGameUpdateMessage(helper, data);
		} else if (this.isGameFileDeleteMessage(data)) {
			// 游戏存档删除
			gameUpdate.visibility = View.VISIBLE

			this.processGameFileDeleteMessage(helper, data)
		} else if (this.isGuardRewardMessage(data)) {
			// 守护消息
			systemNotifyContent.visibility = View.VISIBLE;
			this.bindGuardReward(helper, data);
		} else if (this.isTaskFinishMessage(data)) {
			systemNotifyContent.visibility = View.VISIBLE;
			this.bindTaskActiveFinish(helper, data);
		} else if (this.isFamilyMessage(data)) {
			systemNotifyContent.visibility = View.VISIBLE;
			this.bindFamilyMessage(helper, data);
		} else {
			// Fallback for codes no predicate claims: a card layout when an image is present,
			// otherwise the plain text layout.
			itemMessageContent.visibility = View.VISIBLE;
			itemMessageCardView.visibility = View.VISIBLE;
			val image = data.image;
			if (!TextUtils.isEmpty(image)) {

				itemMessageContent.visibility = View.GONE;
				itemMessageCardView.visibility = View.VISIBLE;

				val cardImage = helper.getView<ImageView>(R.id.iv_message_card_image);

				// Keeps the card image at a fixed 282:106 ratio of the usable width. Example: a
				// 1080 px screen with a 90 px margin gives (1080-90)*106/282 = 372 px, using
				// integer division.
				val newHeight = (ScreenUtils.getAppScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.st_dp_30)) * 106 / 282;
				val layoutParams = cardImage.layoutParams

				layoutParams.height = newHeight;
				cardImage.layoutParams = layoutParams;

				GlideImageLoader.instance.displayPlaceholder(context, image, cardImage)
				helper.setText(R.id.iv_card_title, data.name);
//为了展示链接
				val content = data.content;
				if (content != null) {
					val iv_card_content = helper.getView<TextView>(R.id.iv_card_content);

					// LinkMovementMethod is required for the ClickableSpans from getClickableHtml
					// to receive taps.
					iv_card_content.movementMethod = LinkMovementMethod.getInstance()
					iv_card_content.setText(getClickableHtml(content, data.name))

				}


				// Returning true consumes the long press, so the plain click listener below does
				// not fire as well.
				itemMessageCardView.setOnLongClickListener { v ->
					showActionPop(v, data);
					return@setOnLongClickListener true;
				}

				itemMessageCardView.setOnClickListener { v ->
					clickListener?.onDataEleventh(data);
				}
			} else {
				itemMessageCardView.visibility = View.GONE;
				itemMessageContent.visibility = View.VISIBLE;
				val contentText = data.content;
				if (contentText != null) {
					val iv_message_content = helper.getView<TextView>(R.id.iv_message_content);

					iv_message_content.movementMethod = LinkMovementMethod.getInstance()
					// The content is split on the literal member-center marker. The marker is
					// re-added as a click span that opens the member-center H5 page on the top
					// activity. Only the text before the first marker and between the first and
					// second marker is kept. Example: "A<m>B<m>C" renders as A, link, B.
					if (this.isMemberExpireNotify(data)) {
						val contentParts = contentText.split("会员中心")
						val contentHasUrl = contentText.contains("会员中心")
						val spanBuilder = SpanUtils.with(iv_message_content);
						val leftText = contentParts.getOrNull(0) ?: "";
						spanBuilder.append(leftText);
						if (contentHasUrl) {
							spanBuilder.append("会员中心").setClickSpan(mColor, true) { _ ->
								val currentActivity = ActivityUtils.getTopActivity()
								WebViewActivity.start(
									currentActivity,
									HttpUtil.buildCommonH5Url("/memberCenter")
								)
							}
						}
						val rightText = contentParts.getOrNull(1) ?: "";
						spanBuilder.append(rightText)
						// Writes the spans into iv_message_content. That is why this branch
						// assigns no text itself, unlike the else branch.
						spanBuilder.create()
					} else {
						iv_message_content.text = getClickableHtml(contentText, data.name);
					}
				}
				val title = data.name;
				val titleTv = helper.getView<TextView>(R.id.iv_message_title);

				val checkDetailTV = helper.getView<LinearLayout>(R.id.iv_message_check_detail);

				// The title is hidden for a null or empty name, so a recycled row does not keep a
				// previous title.
				if (TextUtils.isEmpty(title)) {
					titleTv.visibility = View.GONE;
				} else {
					titleTv.visibility = View.VISIBLE;
					titleTv.text = title;
				}

				// The detail affordance shows when there is a link, when the code is in the fixed
				// list below, or when both target_type and target_value are non-empty. Otherwise
				// it is hidden.
				if (!TextUtils.isEmpty(data.link)) {
					checkDetailTV.visibility = View.VISIBLE;
				} else {
					if ((listOf(
							"redPacketRefund",
							"giftRedPacketRefund",
							"report_submit",
							"report_return",
							"report_success",
							"report_fail",
							"msg_follow_apply",
							"group_chat_applyfor",
							"group_chat_manager",
							"group_chat_apply_agree"
						)).indexOf(data.code) > -1) {
						checkDetailTV.visibility = View.VISIBLE;
					} else {
						if (!TextUtils.isEmpty(data.target_type) && !TextUtils.isEmpty(data.target_value)) {
							checkDetailTV.visibility = View.VISIBLE;
						} else {
							checkDetailTV.visibility = View.GONE;
						}
					}
				}
				itemMessageContent.setOnLongClickListener { v ->
					showActionPop(v, data);
					return@setOnLongClickListener true;
				}
				itemMessageContent.setOnClickListener { v ->
					clickListener?.onDataEleventh(data);
				}
			}
		}
	}

	/**
	 * The boolean passed to the popup is true only when the message has neither an image nor a
	 * link. The delete view maps to onDataThird, the copy view to onDataEighth, and any other view
	 * id does nothing.
	 */
	private fun showActionPop(v: View?, data: MessageServiceListBean.MessageList) {
		val morePopView = MessageListActionPopup(
			context,
			TextUtils.isEmpty(data.image) && TextUtils.isEmpty(data.link)
		);
		morePopView.setOnMyClickListener(object : ClickListener {
			override fun onClick(view: View?) {
				if (view?.id == R.id.tv_message_delete) {
					clickListener?.onDataThird(data);
				} else if (view?.id == R.id.tv_message_copy) {
					clickListener?.onDataEighth(data);
				}
			}
		})


		// The popup is placed above the anchor, centered horizontally and shifted 36 on the y
		// axis, with no dim background. It is destroyed on dismiss, so each long press builds a
		// new one.
		XPopup.Builder(context)
			.isDestroyOnDismiss(true).popupPosition(PopupPosition.Top)
			.offsetY(36)
			.isCenterHorizontal(true)
			.atView(v)
			.hasShadowBg(false)
			.asCustom(morePopView)
			.show();
	}

	// 开播提醒设置弹窗
	fun showMoreActionPop(isOpenedRemind: Boolean, ownerId: Long) {
		// Looks up the stream owner and uses only the first profile returned; an empty result
		// shows nothing. A non-empty local remark replaces the display name. The toggle sends 1
		// when reminders are currently off and 0 when they are on, with this adapter as the
		// request callback.
		UserInfoLoader.getInstance().fetchUsers(mutableListOf(ownerId.toString()), object : ChatListListener {
			override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
				result.getOrNull(0)?.let {
					var displayName = it.displayName
					val remarkInfo: RemarkDBInfo? = RemarkDBManager.getInstance()?.findByUserId(it.userid)
					if (!remarkInfo?.remark.isNullOrEmpty()) {
						displayName = remarkInfo?.remark!!
					}
					val reminderPopup = LiveReminderPopup(context, isOpenedRemind, it.avatar, displayName)
					reminderPopup.mRemindChangeListener = {
						HttpUtil.changeLiveRemind(this@MessageListAdapter, ownerId, if (!isOpenedRemind) 1 else 0)
					}
					XPopup.Builder(context)
						.isDestroyOnDismiss(true)
						.dismissOnTouchOutside(true)
						.dismissOnBackPressed(true)
						.asCustom(reminderPopup)
						.show()
				}
			}
		})
	}

	/**
	 * Exact match on the code, not a prefix match.
	 */
	private fun isMemberExpireNotify(data: MessageServiceListBean.MessageList): Boolean {
		return TextUtils.equals(data.code, "mty_member_near_expire");
	}

	private fun isGameUpvoteMessage(data: MessageServiceListBean.MessageList): Boolean {
		return TextUtils.equals(data.code, "userGameUpvoteNotify");
	}

	/**
	 * Content is followed by a highlighted action suffix. The container click is attached only
	 * when content is non-null. Codes starting with taskActiveFinish open the everyTask H5 page;
	 * the other accepted prefix calls jumpTo(10005). Both need the context to be a SlyActivity, or
	 * nothing happens.
	 */
	private fun bindTaskActiveFinish(helper: BaseViewHolder, data: MessageServiceListBean.MessageList) {
		val systemNotifyContent = helper.getView<LinearLayout>(R.id.ll_system_notify_content)
		var tv_content = helper.getView<TextView>(com.valvavia.sly.android.R.id.tv_content)
		data.content?.let {
			SpanUtils.with(tv_content)
				.append(it)
				.append("立即前往")
				.setForegroundColor(mColor)
				.create();

			systemNotifyContent.setOnClickListener { v ->
				if (data.code!!.startsWith("taskActiveFinish")) {
					(context as? SlyActivity)?.let { activity ->
						WebViewActivity.start(activity, HttpUtil.buildCommonH5Url("/everyTask"))
					}
				} else {
					(context as? SlyActivity)?.jumpTo(10005)
				}
			}

		}

	}

	/**
	 * The container listener is cleared first because no family variant sets one; taps are handled
	 * only by the spans. families_applyfor_agree is tested before the general case because the
	 * families_applyfor prefix also matches it.
	 */
	private fun bindFamilyMessage(helper: BaseViewHolder, data: MessageServiceListBean.MessageList) {
		val systemNotifyContent = helper.getView<LinearLayout>(R.id.ll_system_notify_content)
		systemNotifyContent.setOnClickListener(null)
		var tv_content = helper.getView<TextView>(com.valvavia.sly.android.R.id.tv_content)
		data.content?.let {
			if (data.code!!.startsWith("families_applyfor_agree")) {
				// Splits on the full-width comma. Example: "Joined，view family" renders "Joined，"
				// followed by a tappable "view family" that opens the family detail for famNo.
				val parts = data.content?.split("，")

				val spanBuilder = SpanUtils.with(tv_content);
				val leftText = parts?.getOrNull(0) ?: "";

				spanBuilder.append(leftText).append("，")
					.append(parts?.getOrNull(1) ?: "")
					.setClickSpan(mColor, false) {
						openFlutterFamily("/family_detail", with(JsonStringUtil) { data.msgTepParam.parseJsonField("famNo") })
					}
					.create();
			} else if (data.code!!.startsWith("familiesInviteMsg")) {
				// The template is split on the quoted ${famName}. The inviter name comes first as
				// a tappable span. The text of part 0 after ${inviterName} follows it. The quoted
				// family name plus the tail of part 1 then form one tappable span that opens the
				// invited family.
				val parts = data.tplContent?.split("“\${famName}”")
				val spanBuilder = SpanUtils.with(tv_content)

				spanBuilder.append(with(JsonStringUtil) { data.msgTepParam.parseJsonField("inviterName") }.toString())
					.setClickSpan(mColor, false) {
						openInviterPage(data)
					}

					.append(
						" " + parts?.get(0).toString()
							.substringAfter("\${inviterName}")
					)

					.append("“" + with(JsonStringUtil) { data.msgTepParam.parseJsonField("famName") } + "”" + parts?.get(1).toString().substringAfter("\${famName}"))

					.setClickSpan(mColor, false) {
						openInviteFamily(data)
					}

					.create()
			} else {
				// The template is split on ${nickname}, and part 1 is cut again at ${famName}.
				// Example: "${nickname} asks to join ${famName}." gives a nickname span, " asks to
				// join ", a famName span, ".", and the action suffix. Each span opens the user
				// page, the family detail or the apply page.
				val parts = data.tplContent?.split("\${nickname}")
				val spanBuilder = SpanUtils.with(tv_content)

				spanBuilder.append(with(JsonStringUtil) { data.msgTepParam.parseJsonField("nickname") }.toString())
					.setClickSpan(mColor, false) {
						openUserPage(data)
					}

					.append(
						parts?.get(1).toString()
							.substringBefore("\${famName}")
					)

					.append(with(JsonStringUtil) { data.msgTepParam.parseJsonField("famName") }.toString())
					.setClickSpan(mColor, false) {
						openFamilyDetail(data)
					}

					.append(
						parts?.get(1).toString()
							.substringAfter("\${famName}")
					)
					.append("立即前往")
					.setClickSpan(mColor, false) {
						openFamilyApply(data)
					}
					.create()
			}

		}

	}


	/**
	 * Nothing is bound when msgTepParam does not parse. The title falls back to a fixed text when
	 * name is empty. A new nested adapter and layout manager are set on every bind, so the game
	 * list always matches the current message.
	 */
	private fun processGameFileDeleteMessage(
		helper: BaseViewHolder,
		data: MessageServiceListBean.MessageList
	) {
		//游戏存档删除
		val jsonMap = JsonMapUtil.fromJsonString(data.msgTepParam) ?: return
		var title = helper.getView<TextView>(R.id.tv_game_update_title);

		title.text = if (TextUtils.isEmpty(data.name)) "游戏存档删除提醒" else data.name;
		var content = helper.getView<TextView>(R.id.tv_game_update_desc);
		content.text = data.content;

		var list = helper.getView<RecyclerView>(R.id.rcv_game_list);
		val msgText = jsonMap["games"];

		val listType = object : TypeToken<List<GameUpdateBean>>() {}.type


		// The games value is turned back into JSON text and parsed as a typed list.
		val gameUpdates = GsonUtils.fromJson<List<GameUpdateBean>>(msgText?.toString(), listType)
		list.setHasFixedSize(true)
		list.layoutManager = LinearLayoutManager(list.context, RecyclerView.VERTICAL, false);
		val gameFileAdapter = GameFileDeleteAdapter(gameUpdates);
		// The item id comes from the nested adapter's current data by position; getOrNull passes a
		// null id when the position is outside the list.
		gameFileAdapter.setOnItemClickListener { adapter, view, position ->
			(list.context as BaseActivity).let {
				val currentData = gameFileAdapter.data.getOrNull(position);
				GameDetailActivity.start(it, currentData?.id);
			}
		}
		list.adapter = gameFileAdapter;
	}

	/**
	 * Binding stops early when msgTepParam does not parse or has no updateCount. The count is
	 * highlighted only when the template splits at ${updateCount} into exactly two parts. Example:
	 * "${updateCount} games were updated" gives ["", " games were updated"].
	 */
	private fun processGameUpdateMessage(helper: BaseViewHolder, data: MessageServiceListBean.MessageList) {
		//游戏更新
		val jsonMap = JsonMapUtil.fromJsonString(data.msgTepParam) ?: return;
		val updateCount = jsonMap["updateCount"] ?: return
		val updateCountLong = updateCount.toString().toLong();


		var title = helper.getView<TextView>(R.id.tv_game_update_title);

		title.text = if (TextUtils.isEmpty(data.name)) "游戏更新提醒" else data.name;
		var content = helper.getView<TextView>(R.id.tv_game_update_desc);
		var list = helper.getView<RecyclerView>(R.id.rcv_game_list);
		val parts = data.tplContent?.split("\${updateCount}")

		val msgText = jsonMap["games"];

		val listType = object : TypeToken<List<GameUpdateBean>>() {}.type

		val gameUpdates = GsonUtils.fromJson<List<GameUpdateBean>>(msgText?.toString(), listType)
		if (parts != null && parts.size == 2) {
			SpanUtils.with(content)
				.append(parts[0])
				.append(updateCountLong.toString())
				.setForegroundColor(mColor)
				.append(parts[1])
				.create()
		}
		list.setHasFixedSize(true)
		list.layoutManager = LinearLayoutManager(list.context, RecyclerView.VERTICAL, false);
		val gameUpdateAdapter = GameUpdateAdapter(gameUpdates);
		// The list context is cast to BaseActivity before the game detail page is opened for the
		// tapped item's id.
		gameUpdateAdapter.setOnItemClickListener { adapter, view, position ->
			(list.context as BaseActivity).let {
				val currentData = gameUpdateAdapter.data.getOrNull(position);
				GameDetailActivity.start(it, currentData?.id);

			}
		}
		list.adapter = gameUpdateAdapter;

	}

	/**
	 * Same suffix rendering as the task message. The container click calls jumpTo(2) when the
	 * context is a SlyActivity.
	 */
	private fun bindGuardReward(helper: BaseViewHolder, data: MessageServiceListBean.MessageList) {
		var systemNotifyContent = helper.getView<LinearLayout>(R.id.ll_system_notify_content);
		var tv_content = helper.getView<TextView>(com.valvavia.sly.android.R.id.tv_content);
		data.content?.let {
			SpanUtils.with(tv_content)
				.append(it)
				.append("立即前往")
				.setForegroundColor(mColor)
				.create();
			systemNotifyContent.setOnClickListener { v ->
				(context as? SlyActivity)?.jumpTo(2)
			}
		}
	}

	/**
	 * The container listener is cleared first, because only the apply code sets one.
	 */
	private fun bindFriendship(helper: BaseViewHolder, data: MessageServiceListBean.MessageList) {
		var friendshipTip = helper.getView<TextView>(R.id.tv_intimacy_title);
		var friendshipConfirm = helper.getView<TextView>(R.id.tv_intimacy_desc);
		var friendshipOpGroup = helper.getView<LinearLayout>(R.id.ll_operation_new_request);
		var friendshipView = helper.getView<LinearLayout>(R.id.ll_system_notify_intimacy);
		friendshipView.setOnClickListener(null)
		// For apply messages, processStatus 0 shows the reject and accept buttons. Any other value
		// hides them and shows a status text: 1 agreed, 2 rejected, anything else expired.
		if (data.code == "friendshipApply") {
			friendshipTip.visibility = View.VISIBLE;
			friendshipOpGroup.visibility = View.VISIBLE;

			friendshipConfirm.text = data.content;
			if (data.processStatus == 0) {
				helper.setGone(R.id.tv_request_reject, false);
				helper.setGone(R.id.tv_request_ok, false);
				helper.setGone(R.id.tv_request_status, true);
			} else {
				helper.setGone(R.id.tv_request_reject, true);
				helper.setGone(R.id.tv_request_ok, true);
				helper.setGone(R.id.tv_request_status, false);
				val verifyStatus =
					if (data.processStatus == 1) "已同意" else if (data.processStatus == 2) "已拒绝" else "已失效";
				val tvVerifyStatus = helper.getView<TextView>(R.id.tv_request_status);

				tvVerifyStatus.text = verifyStatus;
			}

			friendshipView.setOnClickListener { v ->
				val bundle = Bundle();

				bundle.putString("title", "邀请记录");
				CommonActivity.start(this.context, "IntimateHistory", bundle);
			}
			val jsonMap = GsonUtils.fromJson<Map<String, Any>>(data.msgTepParam, Map::class.java) ?: return

			// Gson reads JSON numbers into a Map<String, Any> as Double, so the id is read as
			// Double and converted to Long.
			val applyId: Long = (jsonMap["applyId"] as Double).toLong();

			val rejectBtn = helper.getView<TextView>(R.id.tv_request_reject)
			// Reject and accept call the same request with false or true and with a different
			// trailing code. The context is cast to BaseActivity.
			rejectBtn.setOnClickListener { v ->
				HttpUtil.approveFriendship(
					this.context as BaseActivity,
					applyId,
					false,
					data.id,
					11
				);
			};

			val agreeBtn = helper.getView<TextView>(R.id.tv_request_ok);
			agreeBtn.setOnClickListener { v ->
				HttpUtil.approveFriendship(
					this.context as BaseActivity,
					applyId,
					true,
					data.id,
					22
				);
			}
		} else {
			friendshipTip.visibility = View.GONE;
			friendshipOpGroup.visibility = View.GONE;
			// Casting a missing or non-string field throws here. The exception is logged and the
			// text keeps the plain content set below.
			friendshipConfirm.text = data.content;
			try {
				// This return leaves the whole method after the plain content was already set.
				if (TextUtils.isEmpty(data.msgTepParam)) return;
				val jsonMap =
					GsonUtils.fromJson<Map<String, Any>>(data.msgTepParam, Map::class.java) ?: return
				var tpl = data.tplContent;
				// The presence check looks for {shipName}, while the replacement targets
				// ${shipName}.
				if (data.tplContent!!.contains("{shipName}")) {
					val shipName = jsonMap["shipName"] as String;
					tpl = data.tplContent?.replace("\${shipName}", shipName)
				}

				var nomalName = jsonMap["nickname"] as String;
				val userId: Long = (jsonMap["userId"] as Double).toLong();
				val replace = tpl?.split("\${nickname}");
				// The highlighted name is used only when the template splits into exactly two
				// parts and the nickname is non-empty. A stored remark for that user replaces the
				// nickname when one exists.
				if (replace != null && replace.size == 2 && !TextUtils.isEmpty(nomalName)) {
					nomalName = RemarkDBManager.getInstance()?.getDisplayName(userId, nomalName)
						?: nomalName
					SpanUtils.with(friendshipConfirm)
						.append(replace[0])
						.append(nomalName)
						.setClickSpan(mColor, false) {
							PersonalPageActivity.start(context as Activity, userId.toString())
						}
						.append(" ")
						.append(replace[1])
						.create()
				}
			} catch (e: Exception) {
				LogUtils.d("processIntimacyMessage:${e.message}")
			}
		}
	}


	/**
	 * The container listener and text are reset first, so a recycled row starts from the plain
	 * content.
	 */
	private fun bindOrderGive(helper: BaseViewHolder, data: MessageServiceListBean.MessageList) {
		var orderGiveDesc = helper.getView<TextView>(R.id.tv_order_give_desc);
		var orderGiveView = helper.getView<LinearLayout>(R.id.ll_system_notify_order_give);
		orderGiveView.setOnClickListener(null);
		orderGiveDesc.text = data.content;

		val jsonMap = GsonUtils.fromJson<Map<String, Any>>(data.msgTepParam, Map::class.java) ?: return;

		// Both fields arrive as strings. A missing goods_type counts as 0, and a missing
		// auto_activate counts as -1, which matches no branch below, so the description stays the
		// plain content and no click handler is set.
		val goodsType = (jsonMap["goods_type"] as String?)?.toInt() ?: 0;
		val autoActivate = (jsonMap["auto_activate"] as String?)?.toInt() ?: -1;


		data.content?.let { contentIt ->

			when (autoActivate) {
				// Values 0 and 2 render the same highlighted suffix and both jumpTo(2) on tap.
				0 -> {
					SpanUtils.with(orderGiveDesc)
						.append(contentIt)
						.append("立即前往")
						.setForegroundColor(mColor)
						.create();
					orderGiveView.setOnClickListener { v ->
						(context as? SlyActivity)?.jumpTo(2)
					}
				}
				1 -> {

					// For value 1 the goods type picks the destination; NONE leaves plain text and
					// no click handler.
					val jumpType: OrderGiveJumpType = AppUtil.getOrderJumpType(goodsType);

					if (jumpType == OrderGiveJumpType.NONE) {
						orderGiveDesc.text = contentIt;
					} else {
						SpanUtils.with(orderGiveDesc).append(contentIt).append("立即前往")
							.setForegroundColor(mColor)
							.create();
						orderGiveView.setOnClickListener {
							AppUtil.jumpForOrderGive(
								jumpType,
								context as Activity
							); // 跳转类型
						}
					}
				}
				2 -> {
					SpanUtils.with(orderGiveDesc).append(contentIt).append("立即前往")
						.setForegroundColor(mColor)
						.create();
					orderGiveView.setOnClickListener {
						(context as? SlyActivity)?.jumpTo(2)
					}
				}

			}
		};
	}


	/**
	 * Runs when the more-action view is tapped. It does nothing without ownerId and otherwise asks
	 * for the relay reminder status, with this adapter receiving the callbacks.
	 */
	private fun processLiveNoticeMessage(itemMessage: MessageServiceListBean.MessageList) {
		val ownerId = JsonMapUtil.fromJsonString(itemMessage.msgTepParam)
			?.get("ownerId");
		if (ownerId == null) return;
		HttpUtil.getRelayRemindStatusWithDefaults(this, ownerId.toString().toLong())
	}

	/**
	 * Nothing is bound when msgTepParam does not parse. The more-action view is shown only when
	 * isFans reads as 1, which overrides the visibility convert set for this branch.
	 */
	private fun bindLiveNotice(helper: BaseViewHolder, data: MessageServiceListBean.MessageList) {
		val jsonMap = (JsonMapUtil.fromJsonString(data.msgTepParam) ?: return)
		val notify = jsonMap["isFans"];

		if (notify.toString().toInt() == 1) {
			helper.setVisible(R.id.iv_more_action, true)
		} else {
			helper.setGone(R.id.iv_more_action, true)
		}

		helper.setVisible(R.id.iv_message_check_detail, true)
		helper.setVisible(R.id.iv_message_title, true)
		helper.setText(R.id.iv_message_title, "开播提醒");
		helper.setText(R.id.iv_message_content, data.content);

		val itemMessageContent = helper.getView<View>(R.id.iv_message_content_view)

		itemMessageContent.setOnLongClickListener { v ->
			showActionPop(v, data);
			return@setOnLongClickListener true;
		}
		itemMessageContent.setOnClickListener { v ->
			clickListener?.onDataEleventh(data);
		}

		helper.getView<View>(R.id.iv_more_action).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View) {
				processLiveNoticeMessage(data);
			}
		});

	}

	/**
	 * Exact matches against four codes.
	 */
	private fun isFriendshipMessage(data: MessageServiceListBean.MessageList): Boolean {
		return !TextUtils.isEmpty(data.code) &&
			(data.code == "friendshipApply" || data.code == "friendshipRefuse" || data.code == "friendshipApprove" || data.code == "friendshipUnbind");
	}

	/**
	 * Exact matches against four codes.
	 */
	private fun isOrderGiveawayMessage(data: MessageServiceListBean.MessageList): Boolean {
		return !TextUtils.isEmpty(data.code) &&
			(data.code == "order_giveaways_0" || data.code == "order_giveaways_1" || data.code == "order_giveaways_2" || data.code == "card_receive");
	}

	/**
	 * Prefix match, so any code starting with the relay marker is routed here.
	 */
	private fun isRelayReminder(data: MessageServiceListBean.MessageList): Boolean {
		return !(data.code).isNullOrEmpty() && data.code!!.startsWith("relayReminder");
	}

	private fun isTaskFinishMessage(data: MessageServiceListBean.MessageList): Boolean {
		return !(data.code).isNullOrEmpty() && (data.code!!.startsWith("taskActiveFinish") || data.code!!.startsWith(
			"miTaskActiveFinish"
		));
	}

	/**
	 * Prefix match; the families_applyfor prefix already covers families_applyfor_agree.
	 */
	private fun isFamilyMessage(data: MessageServiceListBean.MessageList): Boolean {
		return !(data.code).isNullOrEmpty() && (data.code!!.startsWith("families_applyfor") || data.code!!.startsWith(
			"familiesInviteMsg"
		) || data.code!!.startsWith("families_applyfor_agree"));
	}

	private fun isGameFileDeleteMessage(data: MessageServiceListBean.MessageList): Boolean {
		return !(data.code).isNullOrEmpty() && data.code!!.startsWith("gameFileDeleteNotice");
	}

	private fun isGameUpdateMessage(data: MessageServiceListBean.MessageList): Boolean {
		return !(data.code).isNullOrEmpty() && data.code!!.startsWith("gameUpdateNotice");
	}

	private fun isGuardRewardMessage(data: MessageServiceListBean.MessageList): Boolean {
		return !(data.code).isNullOrEmpty() && data.code!!.startsWith("guardReward");
	}


	/**
	 * Swaps one URLSpan for a ClickableSpan over the same range with the same flags. A tap then
	 * reports the url and message name through onStringPair instead of using URLSpan's own link
	 * handling.
	 */
	private fun replaceUrlSpan(
		builder: SpannableStringBuilder, span: URLSpan,
		name: String?
	) {
		// 获取原始的URLSpan的范围和内容
		val start = builder.getSpanStart(span)
		val end = builder.getSpanEnd(span)
		val flags = builder.getSpanFlags(span)

		// 自定义点击事件
		val clickableSpan: ClickableSpan = object : ClickableSpan() {
			override fun onClick(widget: View) {
				Log.i("msgLink", "onClick: " + span.url)
				clickListener?.onStringPair(span.url, name)
			}
		}

		// 替换旧的URLSpan
		builder.removeSpan(span)
		builder.setSpan(clickableSpan, start, end, flags)
	}

	/**
	 * Parses the HTML, copies it into a mutable builder and replaces every URLSpan in the whole
	 * text. Plain text without links comes back unchanged.
	 */
	private fun getClickableHtml(html: String, name: String?): CharSequence {
		val spannedHtml =
			Html.fromHtml(html)
		val clickableHtmlBuilder =
			SpannableStringBuilder(spannedHtml)
		val spans = clickableHtmlBuilder.getSpans(
			0,
			spannedHtml.length, URLSpan::class.java
		)
		for (span in spans) {
			Log.i("msgLink", "getClickableHtml: " + span.url)
			replaceUrlSpan(clickableHtmlBuilder, span, name)
		}
		return clickableHtmlBuilder
	}

	/**
	 * Each override forwards to the RequestLoadingCallback default, so the adapter adds no
	 * behavior of its own to request callbacks.
	 */
	override fun isLoadingEnable(requestCode: Int): Boolean {
		return super<RequestLoadingCallback>.isLoadingEnable(requestCode)
	}

	override fun end(requestCode: Int) {
		super<RequestLoadingCallback>.end(requestCode)
	}

	override fun error(throwable: Throwable?, requestCode: Int) {
		super<RequestLoadingCallback>.error(throwable, requestCode)
	}

	override fun requestData(requestCode: Int) {
		super<RequestLoadingCallback>.requestData(requestCode)
	}

	override fun start(requestCode: Int) {
		super<RequestLoadingCallback>.start(requestCode)
	}

	override fun <T> updateData(bean: ResponseItem<T>?, requestCode: Int) {
		super<RequestLoadingCallback>.updateData(bean, requestCode)
	}

	/**
	 * An empty family number is logged and ignored, so a missing famNo never starts the family
	 * screen.
	 */
	private fun openFlutterFamily(route: String, familyNo: String?) {
		if (StringUtil.isEmpty(familyNo)) {
			Log.e("familyClick", "famNo is empty.")
			return
		}

		FlutterFamilyActivity.start(context, route, familyNo)
	}

	private fun openInviteFamily(data: MessageServiceListBean.MessageList) {
		openFlutterFamily("/family_detail", with(JsonStringUtil) { data.msgTepParam.parseJsonField("famNo") })
	}

	/**
	 * The inviter id is read from msgTepParam and passed unchanged to the personal page.
	 */
	private fun openInviterPage(data: MessageServiceListBean.MessageList) {
		PersonalPageActivity.start(context as Activity, with(JsonStringUtil) { data.msgTepParam.parseJsonField("inviterUId") })
	}

	private fun openUserPage(data: MessageServiceListBean.MessageList) {
		PersonalPageActivity.start(context as Activity, with(JsonStringUtil) { data.msgTepParam.parseJsonField("userId") })
	}

	private fun openFamilyApply(data: MessageServiceListBean.MessageList) {
		openFlutterFamily("/family_apply", with(JsonStringUtil) { data.msgTepParam.parseJsonField("famNo") })
	}

	/**
	 * Family detail is opened only when famNo is present.
	 */
	private fun openFamilyDetail(data: MessageServiceListBean.MessageList) {
		val familyNo = with(JsonStringUtil) { data.msgTepParam.parseJsonField("famNo") }
		if (!familyNo.isNullOrEmpty()) {
			openFlutterFamily("/family_detail", familyNo)
		}
	}

	/**
	 * Replaces any previous listener; only one listener is kept.
	 */
	fun setOnMyClickListener(onClickListener: GenericDataListener<MessageServiceListBean.MessageList>) {
		this.clickListener = onClickListener;
	}
}
