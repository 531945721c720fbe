/*
 * Shows a web page in a WebView, taking the URL and an optional toolbar title from the launching
 * intent's extras. initData configures the WebView, sets up the toolbar, wires the error view as a
 * retry button, then loads the URL. The WebViewClient and the retry click share the loadFailed
 * flag: a main-frame error hides the WebView and shows the error view, and onPageFinished reveals
 * the page only while the flag is clear. Page scripts can call a JavaScript object named "android"
 * to open another instance of this screen or to read the app version name.
 */
package com.valvavia.sly.android.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.AppUtils
import callback.DebouncedClickListener
import com.valvavia.sly.android.databinding.ActivityHtmlBinding
import com.valvavia.sly.android.util.AppUtil

class HtmlActivity : VbBaseActivity<ActivityHtmlBinding>() {

    /**
     * Set by a main-frame load error and cleared only by the retry click; because onPageFinished
     * can still run after a failed load, this flag keeps the error view in place.
     */
    private var loadFailed = false//标记当前是否加载失败

    override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup): ActivityHtmlBinding {
        return ActivityHtmlBinding.inflate(inflater, parent, true)
    }

    /**
     * Must run before any loadUrl so that JavaScript, the bridge and the client are in place; does
     * nothing if the binding or WebView is null.
     */
    @SuppressLint("JavascriptInterface")
    fun setUpWebView() {
        viewBinding?.webView?.let {
            it.settings.javaScriptEnabled = true
            it.settings.useWideViewPort = true
            it.settings.loadWithOverviewMode = true
            it.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            it.settings.domStorageEnabled = true
            it.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            it.settings.minimumFontSize = 6
            it.settings.defaultFontSize = 10
            // Appends to the existing user agent rather than replacing it, so requests carry the
            // stock string followed by the app suffix.
            it.settings.userAgentString += AppUtil.instance.getUserAgentSuffix()
            it.addJavascriptInterface(JsBridge(), "android")
            it.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    if (!loadFailed) {//没有加载错误,要把网页内容显示出来
                        view.visibility = View.VISIBLE
                        viewBinding?.loadErrorView?.root?.visibility = View.GONE
                    }
                }

                // Deprecated callback; from API 23 (M) it returns early and leaves error handling
                // to the WebResourceRequest overload below, which can tell main-frame failures
                // from subresource ones.
                override fun onReceivedError(view: WebView, i: Int, description: String, failingUrl: String) {
                    super.onReceivedError(view, i, description, failingUrl)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return
                    }
                    view.visibility = View.GONE
                    viewBinding?.loadErrorView?.root?.visibility = View.VISIBLE
                    loadFailed = true
                }

                // With a hit test type of 0 or a null URL, returns false so the WebView loads the
                // URL itself; otherwise http and https links load in this WebView and other
                // schemes go to ACTION_VIEW, e.g. a tel: link opens an external app.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    val hit = view?.hitTestResult ?: return false
                    if (hit.type == 0) {
                        return false
                    }
                    if (url == null) {
                        return false
                    }
                    try {
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            view.loadUrl(url)
                        } else {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    } catch (e: Exception) {
                        //无法打开的链接直接忽略
                    }
                    // Reports the navigation as handled even when the external intent threw and
                    // nothing opened.
                    return true
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    // Only main-frame failures switch to the error view; a broken image or script
                    // leaves the page shown.
                    if (request?.isForMainFrame != true) {
                        return
                    }
                    view.visibility = View.GONE
                    viewBinding?.loadErrorView?.root?.visibility = View.VISIBLE
                    loadFailed = true
                }
            }
        }
    }

    override fun initData() {
        setUpWebView()
        // A null or empty title uses the no-argument toolbar setup; otherwise the extra is shown
        // as the title.
        if (TextUtils.isEmpty(intent.getStringExtra(EXTRA_TITLE)))
            setUpToolbar()
        else
            setUpToolbar(intent.getStringExtra(EXTRA_TITLE), true)
        viewBinding?.loadErrorView?.root?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Clearing the flag first lets onPageFinished show the page again after a
                // successful retry; with no URL extra nothing reloads.
                loadFailed = false
                intent.getStringExtra(EXTRA_URL)?.let {
                    viewBinding?.webView?.loadUrl(it)
                }
            }
        })
        intent.getStringExtra(EXTRA_URL)?.let {
            viewBinding?.webView?.loadUrl(it)
        }
    }

    inner class JsBridge {

        @JavascriptInterface
        fun startActivity(json: String) {
            // Returns silently if the JSON parses to null; a missing url or title becomes an empty
            // string, so {"title":"T"} opens a new screen with an empty URL.
            val map = GsonUtils.fromJson(json, Map::class.java) as Map<String, String?>? ?: return
            LogUtils.d("url:${map["url"] ?: ""},title:${map["title"] ?: ""}")
            HtmlLauncher.launch(this@HtmlActivity, map["url"] ?: "", map["title"] ?: "")
        }

        @JavascriptInterface
        fun startActivityV2(json: String) {
            // Behaves exactly like startActivity above.
            val map = GsonUtils.fromJson(json, Map::class.java) as Map<String, String?>? ?: return
            LogUtils.d("url:${map["url"] ?: ""},title:${map["title"] ?: ""}")
            HtmlLauncher.launch(this@HtmlActivity, map["url"] ?: "", map["title"] ?: "")
        }

        @JavascriptInterface
        fun getVersionName(): String? {
            return AppUtils.getAppVersionName()
        }
    }

    /**
     * A named companion, so callers can write HtmlActivity.launch or HtmlLauncher.launch; initData
     * reads these same extra keys.
     */
    companion object HtmlLauncher {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"

        fun launch(activity: Activity, url: String?, title: String? = "") {
            LogUtils.iTag("HtmlActivity", "url:${url}, title: ${title}")
            activity.startActivity(Intent(activity, HtmlActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
            })
        }
    }
}
