/*
 * Handles the reply to a society application request. On success the requesting screen updates its
 * row and a SocietyInfoEvent is posted for any listener. On failure a MessageCenterSocietyActivity
 * may first mark the row by error code, and super.onFailure always runs afterward.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MessageCenterSocietyActivity
import com.valvavia.sly.android.activity.society.ApplyClubActivity
import com.valvavia.sly.android.event.SocietyInfoEvent
import com.valvavia.sly.android.exception.ApiException
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call
import org.greenrobot.eventbus.EventBus

/**
 * `applyStatus` and its row's `position` are handed to the view on success; `position` also marks a
 * list row when the request fails.
 */
class SocietyApplyCallback(
    baseView: BaseView,
    requestCode: Int,
    private val applyId: Int,
    private val applyStatus: Int,
    private val position: Int
) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
    /**
     * Set in the init block from the constructor argument, since onFailure is not given a view.
     */
    private val baseView: BaseView
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        when (baseView) {
            is ApplyClubActivity -> {
                baseView.updateApplyStatus(applyStatus, position)
            }
            is MessageCenterSocietyActivity -> {
                baseView.updateApplyStatus(applyStatus, position)
            }
        }
        // Posted after the dispatch whatever the view type, including views that matched neither
        // branch.
        EventBus.getDefault()
            .post(SocietyInfoEvent())
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        if (baseView is MessageCenterSocietyActivity) {
            // Only ApiException carries an errorCode; other throwables skip the row update and go
            // straight to the base handling.
            if (t is ApiException) {
                val apiException: ApiException = t as ApiException
                // these error codes are reflected on the list item at the given position
                if (apiException.errorCode == 140015 || apiException.errorCode == 140023 || (apiException.errorCode == 140033)
                    || apiException.errorCode == 140034 || apiException.errorCode == 140035
                ) {
                    (baseView as MessageCenterSocietyActivity).updateApplyStatusByCode(
                        position,
                        apiException.errorCode,
                        apiException.message
                    )
                }
            }
            // Runs in both branches and after the row update, so the base failure handling always
            // follows the view's own change.
            super.onFailure(call, t)
        } else {
            super.onFailure(call, t)
        }
    }

    init {
        this.baseView = baseView
    }
}
