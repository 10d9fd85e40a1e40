/*
 * Exposes login and the expiration check as cold flows that emit a loading result, then the data
 * source's result, then a finish result. Each step runs on Dispatchers.IO once the flow is
 * collected.
 */
package org.schabi.newpipe.core

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.schabi.newpipe.core.models.ResponseExpiration
import org.schabi.newpipe.core.models.ResponseLogin
import org.schabi.newpipe.core.models.SendLogin

class Repository @Inject constructor(private val dataSource: DataSource) {

    /**
     * Login to App.
     */
    suspend fun login(body: SendLogin)
            : Flow<IResult<ResponseLogin>> =
        flow {
            emit(IResult.loading())
            emit(dataSource.login(body))
            emit(IResult.finish())
        }.flowOn(Dispatchers.IO)

    /**
     * Check expiration.
     */
    suspend fun expiration()
            : Flow<IResult<ResponseExpiration>> =
        flow {
            emit(IResult.loading())
            // Keeps the loading state for 1500 ms before the expiration request starts.
            delay(1500L)
            emit(dataSource.expiration())
            emit(IResult.finish())
        }.flowOn(Dispatchers.IO)

}
