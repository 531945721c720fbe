package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.util.RequestParams
import network.BaseView
import network.HttpClient
import java.util.HashMap

object HttpUtil {

    const val TAG = "HttpUtil"

    const val mobileH5BasePath = "/web/app/mobileh5"

    fun buildWebH5Url(uri: String): String {
        return "https://site.example/web/app/mobileh5" + uri
    }

    const val COMMON_H5_PATH = "/commonh5"

    /**
     * Same rule; the prefix repeats COMMON_H5_PATH.
     */
    fun buildCommonH5Url(uri: String): String {
        return "https://site.example/commonh5" + uri
    }

    fun buildSiteUrl(uri: String): String {
        return "https://site.example" + uri
    }

    fun buildSiteIndexUrl(uri: String): String {
        return "https://site.example" + uri
    }

    fun buildApiUrl(uri: String): String {
        return "https://service.example" + uri
    }

    fun buildApiGatewayUrl(uri: String): String {
        return "https://service.example" + uri
    }

    /**
     * The query string is appended exactly as returned, with nothing inserted after the path.
     */
    fun buildUpgradeInternalUrl(params: HashMap<String, String>): String {
        val string = StringBuilder(buildSiteUrl("/api/web/v1/upgrade/internal"))
        string.append(RequestParams.toQueryString(params))
        return string.toString()
    }

    /**
     * upgrade app version
     */
    fun postUpgradeRequest(baseView: BaseView, params: HashMap<String, String>, internalResult: JsonObject, errorCode: Int) {
        // internalResult and errorCode are not sent; they only reach UpgradeVersionCallback.
        HttpClient.executeRequest(buildSiteUrl("/api/web/v1/upgrade"), params, UpgradeVersionCallback(baseView, errorCode, internalResult))
    }

    val articleDetailUrl: String
        get() = buildSiteUrl("/commonh5/article/detail/")

    val articleEditUrl: String
        get() = buildSiteUrl("/commonh5/article/edit/")

    val articleVoteUrl: String
        get() = buildSiteUrl("/commonh5/article/vote/")

    /**
     * The token is appended exactly as given.
     */
    fun buildEchoUrl(token: String): String {
        return buildSiteUrl("/echo?access_token=") + token
    }

    fun loadPublicAccount(baseView: BaseView, type: Int) {
        val url = buildApiUrl("/japi/yoo/account/public")
        val requestParams = RequestParams.withCommonParams(HashMap(), true)
        HttpClient.executeApiRequest(url, requestParams, SaveAccountCallback(baseView, type))
    }
}
