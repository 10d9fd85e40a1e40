/*
 * Feeds an about screen with the app version and the licence expiry state, all held in LiveData.
 * On creation, and on each onUpdateLicenceDate call, checkExpiration runs. It reads the stored
 * TOKEN and, only if one exists, collects the repository's expiration flow in viewModelScope
 * through ExpirationCollector. That collector writes back into isExpire, licenceDate and the
 * progress flags. licenceProgress goes true when a refresh starts and is cleared after
 * calculateDayCount formats the remaining days.
 */
package org.schabi.newpipe.settings.about_app

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.schabi.newpipe.BaseViewModel
import org.schabi.newpipe.R
import org.schabi.newpipe.core.Repository
import org.schabi.newpipe.util.readString

@HiltViewModel
class AboutViewModel @Inject constructor(private val repository: Repository,
                                         @ApplicationContext applicationContext: Context) : BaseViewModel(applicationContext) {
    var appVersion = MutableLiveData("")
    var licenceDate = MutableLiveData<String>()
    var isExpire = MutableLiveData(false)
    var licenceProgress = MutableLiveData(false)

    init {
        checkExpiration()
        // The version is read once, at construction, and becomes "N/A" if the package lookup
        // fails.
        appVersion.postValue(getAppVersion(context.get()))
    }

    fun onUpdateLicenceDate() {
        licenceProgress.postValue(true)
        checkExpiration()
    }

    private fun checkExpiration() {
        // With no stored token, no request is made and nothing further is posted.
        val token = context.get()?.readString("TOKEN")
        if (token != null) {
            viewModelScope.launch {
                repository.expiration().collect(ExpirationCollector(this@AboutViewModel))
            }
        }
    }

    /**
     * Instant.parse expects an ISO-8601 instant and throws on null or malformed input. The expiry
     * is placed in UTC and compared with device-local now. DAYS.between counts whole days only, so
     * a now of 10:00 on day 1 and an expiry of 09:00 on day 4 gives 2, and the result turns
     * negative once the date has passed.
     */
    fun calculateDayCount(inputDate: String?) {
        val futureDateTime = LocalDateTime.ofInstant(
            Instant.parse(inputDate),
            ZoneOffset.UTC
        )
        val currentDateTime = LocalDateTime.now()
        val daysBetweenCurrentAndFuture = ChronoUnit.DAYS.between(
            currentDateTime,
            futureDateTime
        )
        // Setting value directly requires the main thread, which is where ExpirationCollector
        // calls this from during collection.
        licenceDate.value = context.get()?.resources?.getString(R.string.days_left) + " " + daysBetweenCurrentAndFuture
        licenceProgress.postValue(false)
    }

    private fun getAppVersion(context: Context?): String {
        return try {
            val packageInfo = context?.packageManager?.getPackageInfo(context.packageName, 0)
            // Only NameNotFoundException is mapped to "N/A"; a null versionName throws here
            // instead.
            packageInfo?.versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "N/A"
        }
    }
}
