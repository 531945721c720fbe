package com.valvavia.sly.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web page that shows or edits an article. It loads the editor page by url and talks to it
 * with JavaScript: the text size, text colour, background and whether the text can be edited are
 * applied to the page whenever it has loaded; taps on the page's images go to the image click
 * listener with the image's source; a callback's result goes back to the page function named.
 */
@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
class RichEditor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    private var fontColor: Int? = null
    private var inputEnabled: Boolean? = null
    private var imageClickListener: ((String?) -> Unit)? = null
    private var contentHtml: String? = null
    private var pendingHtml = false

    init {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        settings.javaScriptEnabled = true
        addJavascriptInterface(ImageBridge(), IMAGE_BRIDGE)
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (pendingHtml) {
                    pendingHtml = false
                    evaluateJavascript("javascript:(function(){if(document.body)document.body.innerHTML='${quote(contentHtml)}';})()", null)
                }
                applyPageStyle()
            }
        }
    }

    fun setLoadURL(url: String?) {
        if (!url.isNullOrEmpty()) loadUrl(url)
    }

    /**
     * Shows the html as the content: in the body of the page already loaded (the editor page), or
     * as a page of its own when none is loaded.
     */
    fun setHtml(html: String?) {
        contentHtml = html
        if (url.isNullOrEmpty()) {
            loadDataWithBaseURL(null, html ?: "", "text/html", "utf-8", null)
        } else {
            pendingHtml = true
            evaluateJavascript("javascript:(function(){if(document.body)document.body.innerHTML='${quote(html)}';})()", null)
        }
    }

    /** The content: the html last set, or the page's body as the user last edited it. */
    fun getHtml(): String? = contentHtml

    /** Calls the page's function with the result as its one string argument. */
    fun notifyResult(callbackFunctionName: String?, result: String?) {
        if (callbackFunctionName.isNullOrEmpty()) return
        post { evaluateJavascript("javascript:$callbackFunctionName('${quote(result)}')", null) }
    }

    /** Focuses the editor and its page body so an insert lands at the caret. */
    fun prepareForInsert() {
        requestFocus()
        evaluateJavascript("javascript:(function(){if(document.body)document.body.focus();})()", null)
    }

    // The card (its JSON) goes to the editor page's function of the same name, which renders it.
    fun insertCustomCard(cardJson: String?) {
        post { evaluateJavascript("javascript:insertCustomCard('${quote(cardJson)}')", null) }
    }

    /** Puts the image at the caret of the editable page. */
    fun insertImage(url: String?) {
        post { evaluateJavascript("javascript:document.execCommand('insertImage',false,'${quote(url)}')", null) }
    }

    /** Text size in px, the page's default font size. */
    fun setEditorFontSize(size: Int) {
        settings.defaultFontSize = size
    }

    fun setEditorFontColor(color: Int) {
        fontColor = color
        applyPageStyle()
    }

    fun setEditorBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled
        applyPageStyle()
    }

    fun setImageClickListener(listener: ((String?) -> Unit)?) {
        imageClickListener = listener
        applyPageStyle()
    }

    private fun applyPageStyle() {
        val script = StringBuilder()
        fontColor?.let { script.append("document.body.style.color='#%06X';".format(it and 0xFFFFFF)) }
        inputEnabled?.let { script.append("document.body.contentEditable='$it';") }
        if (inputEnabled == true) {
            // Added once per page, like the image handler: each edit reports the body's html.
            script.append("if(!window.__richEditorInput){window.__richEditorInput=1;document.body.addEventListener('input',function(){$IMAGE_BRIDGE.onContentChange(document.body.innerHTML);});}")
        }
        if (imageClickListener != null) {
            // Added once per page: a later call finds the mark and leaves the handler as it is.
            script.append("if(!window.__richEditorImage){window.__richEditorImage=1;document.body.addEventListener('click',function(e){if(e.target&&e.target.tagName=='IMG'){$IMAGE_BRIDGE.onImageClick(e.target.src);}});}")
        }
        if (script.isNotEmpty()) {
            evaluateJavascript("javascript:(function(){if(!document.body)return;$script})()", null)
        }
    }

    private fun quote(value: String?) = (value ?: "").replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    private inner class ImageBridge {
        @JavascriptInterface
        fun onImageClick(source: String?) {
            post { imageClickListener?.invoke(source) }
        }

        @JavascriptInterface
        fun onContentChange(html: String?) {
            post { contentHtml = html }
        }
    }

    companion object {
        private const val IMAGE_BRIDGE = "richEditorImage"
    }
}
