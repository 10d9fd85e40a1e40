/*
 * Retrofit interface of the licence server. Paths are resolved against the base URL that
 * NetworkModule reads from settings. login posts the credentials wrapped in SendData, and
 * expiration fetches the licence's expiry.
 */
package org.schabi.newpipe.core

import org.schabi.newpipe.core.models.ResponseExpiration
import org.schabi.newpipe.core.models.ResponseLogin
import org.schabi.newpipe.core.models.SendData
import org.schabi.newpipe.core.models.SendLogin
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The licence server. The stored token goes with every request (NetworkModule).
 */
interface Api {
    @POST("login")
    suspend fun login(@Body body: SendData<SendLogin>): Response<ResponseLogin>

    @GET("expiration")
    suspend fun expiration(): Response<ResponseExpiration>
}
