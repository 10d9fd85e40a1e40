/*
 * Stores and reports a login made from a browser cookie string. tryLoginWith saves the whole
 * cookie string plus one chosen SAPISID-style value in the default shared preferences and posts
 * true. logout removes both keys and posts false. isLoggedIn counts as logged in only when both
 * keys are present, and the LiveData is seeded with that result when the manager is built.
 * getSapihash turns the stored value into a time-stamped hash through Sapihash.
 */
package org.schabi.newpipe.fragments.login

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import org.schabi.newpipe.App
import org.schabi.newpipe.R

class AuthManager {
    private val app = App.getApp()
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)

    companion object {
        private const val TAG = "AuthManager"
    }

    private val authStateLiveData = MutableLiveData<Boolean>()

    init {
        // postValue delivers on the main thread later, so observers see the initial state after
        // construction, not during it.
        authStateLiveData.postValue(isLoggedIn)
    }

    fun authState(): LiveData<Boolean> {
        return authStateLiveData
    }

    // Picks the SAPISID value from the cookies, preferring SAPISID over __Secure-3PAPISID over __Secure-1PAPISID
    fun tryLoginWith(cookies: String) {
        if (cookies.isNotEmpty()) {
            var sapisid: String? = null
            var sapisidPriority = Integer.MAX_VALUE
            for (c in cookies.split(";")) {
                // The limit of 2 keeps any '=' inside a value, so "a=b=c" gives name "a" and value
                // "b=c".
                val parts = c.split("=", limit = 2)
                if (parts.size != 2) continue
                val name = parts[0].trim()
                val value = parts[1].trim()
                var priority = -1
                when (name) {
                    "SAPISID" -> priority = 0
                    "__Secure-3PAPISID" -> priority = 1
                    "__Secure-1PAPISID" -> priority = 2
                }
                // Unknown names and anything not strictly better than the current pick are
                // skipped, so among duplicates of one name the first wins. Example: for "x=1;
                // __Secure-3PAPISID=p; SAPISID=q", p is taken at priority 1, then q replaces it at
                // 0 and the loop stops.
                if (priority < 0 || priority >= sapisidPriority) continue
                sapisid = value
                if (priority == 0) break
                sapisidPriority = priority
            }
            // If no matching cookie is found, nothing is stored and no state is posted.
            if (sapisid != null) {
                // commit writes synchronously, so isLoggedIn reads the new keys as soon as this
                // returns.
                prefs.edit()
                    .putString(app.getString(R.string.login_cookies_key), cookies)
                    .putString(app.getString(R.string.sapisid_key), sapisid)
                    .commit()
                authStateLiveData.postValue(true)
            }

        }
    }

    fun getCookies(): String? {
        return prefs.getString(app.getString(R.string.login_cookies_key), null)
    }

    fun getSapihash(): String? {
        val app = App.getApp()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val sapisid = prefs.getString(app.getString(R.string.sapisid_key), null) ?: return null
        // The first ten digits of the millisecond clock are whole seconds, as long as the clock
        // value has thirteen digits.
        val time = System.currentTimeMillis().toString().substring(0, 10)
        return Sapihash.getHash(sapisid, "https://www.youtube.com", time)
    }

    val isLoggedIn: Boolean
        get() {
            return getCookies() != null && getSapihash() != null
        }

    fun logout() {
        Log.d(TAG, "logout: ")
        prefs.edit()
            .remove(app.getString(R.string.login_cookies_key))
            .remove(app.getString(R.string.sapisid_key))
            .commit()
        authStateLiveData.postValue(false)
    }
}
