/*
 * Turns each status of the expiration flow into AboutViewModel state. LOADING raises both progress
 * flags, and SUCCESS stores the expired flag and passes the expiry date to calculateDayCount.
 * FINISH clears only the general progress. ERROR deletes the stored TOKEN, so later checks skip
 * the request entirely.
 */
package org.schabi.newpipe.settings.about_app

import kotlinx.coroutines.flow.FlowCollector
import org.schabi.newpipe.core.IResult
import org.schabi.newpipe.core.models.ResponseExpiration
import org.schabi.newpipe.util.remove

internal class ExpirationCollector(private val model: AboutViewModel) : FlowCollector<IResult<ResponseExpiration>> {
    override suspend fun emit(value: IResult<ResponseExpiration>) {
        when (value.status) {
            IResult.Status.LOADING -> {
                model.progress.postValue(true)
                model.licenceProgress.postValue(true)
            }

            IResult.Status.SUCCESS -> {
                model.isExpire.value = value.data?.isExpired
                model.calculateDayCount(value.data?.dateOfExpire)
            }

            IResult.Status.FINISH -> {
                model.progress.postValue(false)
            }
            IResult.Status.ERROR -> {
                model.context.get()?.remove("TOKEN")
            }
        }
    }
}
