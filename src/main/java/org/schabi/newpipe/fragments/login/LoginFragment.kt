/*
 * Sign-in screen that loads the mobile sign-in page in a JavaScript-enabled WebView that accepts
 * cookies. It then reacts to the shared AuthManager state. A true state clears cookies through
 * MainActivity and restarts MainActivity without animation. A false state wipes the WebView's
 * cookies. The options menu turns on the up arrow, and onDestroyView turns it off again.
 */
package org.schabi.newpipe.fragments.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import org.schabi.newpipe.App
import org.schabi.newpipe.BaseFragment
import org.schabi.newpipe.MainActivity
import org.schabi.newpipe.R

class LoginFragment : BaseFragment() {
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        webView = rootView.findViewById(R.id.web_view)
        val cm = CookieManager.getInstance()
        cm.setAcceptCookie(true)
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = CustomWebViewClient()
        webView?.loadUrl("https://m.youtube.com/signin?continue=https://m.youtube.com/")
        val live = App.getAuthManager().authState()
        // Tied to the view lifecycle, so the observer stops at onDestroyView. A value the LiveData
        // already holds is delivered when observing starts, so a stored logged-out state clears
        // cookies at once.
        live.observe(viewLifecycleOwner, {
            if (it) {
                MainActivity.forceRemoveCookies()
                resultToMainActivity()
            } else {
                clearCookies()
            }
        })
    }

    private fun resultToMainActivity() {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // Finishes the current activity, then suppresses its exit transition, before starting a
        // new MainActivity flagged for no animation.
        activity!!.finish()
        activity!!.overridePendingTransition(0, 0)
        startActivity(intent)
    }

    fun clearCookies() {
        val cm = CookieManager.getInstance()
        // Removal runs asynchronously and the callback only logs its result. flush then asks
        // CookieManager to persist the cookie store.
        cm.removeAllCookies { b: Boolean? -> Log.d(TAG, "Cookie removed: $b") }
        cm.flush()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // the up arrow goes with the page that turned it on
        activity!!.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Destroyed here rather than in onDestroyView, so the WebView lives as long as the
        // fragment.
        webView?.destroy()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val actionBar = activity!!.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

}
