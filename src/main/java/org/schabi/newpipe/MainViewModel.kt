/*
 * Exposes the app version and the licence status to the UI. At creation and on
 * onUpdateLicenceDate, it skips the check unless a token is stored. Otherwise it collects
 * repository.expiration() in viewModelScope. LOADING and FINISH map to the progress flags, SUCCESS
 * to isExpire and a day count, and ERROR to removing the stored token. licenceProgress is cleared
 * only by calculateDayCount.
 */
package org.schabi.newpipe

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.schabi.newpipe.core.IResult
import org.schabi.newpipe.core.Repository
import org.schabi.newpipe.util.readString
import org.schabi.newpipe.util.remove

class MainViewModel @Inject constructor(
    private val repository: Repository, @ApplicationContext applicationContext: Context
) : BaseViewModel(applicationContext) {
    var appVersion: MutableLiveData<String> = MutableLiveData("")

    var licenceDate: MutableLiveData<String> = MutableLiveData()

    var isExpire = MutableLiveData(false)

    var licenceProgress = MutableLiveData(false)

    var noInternetConnection = MutableLiveData(false)

    /**
     * The expiration check starts first, then the version is posted.
     */
    init {
        checkExpiration()
        appVersion.postValue(getAppVersion(context.get()))
    }

    fun onUpdateLicenceDate() {
        licenceProgress.postValue(true)
        checkExpiration()
    }

    private fun checkExpiration() {
        if (context.get()?.readString(Const.TOKEN) == null) return

        viewModelScope.launch {
            repository.expiration().collect {
                when (it.status) {
                    IResult.Status.LOADING -> {
                        progress.postValue(true)
                        licenceProgress.postValue(true)
                    }

                    IResult.Status.FINISH -> {
                        progress.postValue(false)
                    }

                    IResult.Status.SUCCESS -> {
                        // Assigned directly because viewModelScope collects on the main thread, so
                        // the value applies at once.
                        isExpire.value = it.data?.isExpired
                        calculateDayCount(it.data?.dateOfExpire)
                    }

                    IResult.Status.ERROR -> {
                        // Once the token is removed, later checks return early until a new token
                        // is stored.
                        context.get()?.remove(Const.TOKEN)
                    }

                    else -> {}
                }
            }
        }
    }

    // Days from now until the given ISO-8601 instant, read as UTC.
    @VisibleForTesting
    fun calculateDayCount(inputDate: String?) {
        // Instant.parse needs an ISO-8601 instant and throws on null or malformed input.
        // DAYS.between counts whole days, truncating, so 36 hours ahead gives 1 and a past instant
        // gives a negative count.
        val time = LocalDateTime.ofInstant(Instant.parse(inputDate), ZoneOffset.UTC)
        val current = LocalDateTime.now()
        val daysUntil = ChronoUnit.DAYS.between(current, time)
        licenceDate.value = daysUntil.toString()

        licenceProgress.postValue(false)
    }

    /**
     * Reads versionName from this package's own info and falls back to "N/A" when
     * NameNotFoundException is caught.
     */
    private fun getAppVersion(context: Context?): String {
        try {
            return context?.packageManager?.getPackageInfo(
                context.packageName, 0
            )?.versionName!!
        } catch (nameNotFound: PackageManager.NameNotFoundException) {
            nameNotFound.printStackTrace()
        }
        return "N/A"
    }
}
