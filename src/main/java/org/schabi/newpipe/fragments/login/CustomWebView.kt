/*
 * Subclass of WebView that can be inflated from layout XML through its (Context, AttributeSet)
 * constructor. Its three overrides only call the WebView versions, so it behaves like a plain
 * WebView.
 */
package org.schabi.newpipe.fragments.login

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebMessage
import android.webkit.WebView

class CustomWebView(context: Context, attributeSet: AttributeSet?) :
    WebView(context, attributeSet) {

    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        super.loadData(data, mimeType, encoding)
    }

    override fun postUrl(url: String, postData: ByteArray) {
        super.postUrl(url, postData)
    }

    override fun postWebMessage(message: WebMessage, targetOrigin: Uri) {
        super.postWebMessage(message, targetOrigin)
    }
}
