/*
 * Forwards the site's cookies to AuthManager after every page load in the sign-in WebView.
 * tryLoginWith runs once per finished page with whatever cookies exist by then.
 */
package org.schabi.newpipe.fragments.login

import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import org.schabi.newpipe.App

/**
 * Hands the site's cookies to AuthManager each time a page of the sign-in flow finishes.
 */
class CustomWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // getCookie gives null when the site has no stored cookie, and then nothing is sent.
        val cookies = CookieManager.getInstance().getCookie(SITE_URL) ?: return
        App.getAuthManager().tryLoginWith(cookies)
    }

    companion object {
        const val SITE_URL = "https://www.youtube.com"
    }
}
