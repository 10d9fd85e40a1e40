/*
 * Each call is passed to call() as a suspend lambda, and call() runs it and folds all three
 * outcomes into one IResult. A success, an HTTP refusal and a thrown Exception all come back as
 * values, so callers get no Exception from here.
 */
package org.schabi.newpipe.core

import com.google.gson.Gson
import javax.inject.Inject
import org.schabi.newpipe.core.models.BaseResponse
import org.schabi.newpipe.core.models.ResponseExpiration
import org.schabi.newpipe.core.models.ResponseLogin
import org.schabi.newpipe.core.models.SendData
import org.schabi.newpipe.core.models.SendLogin
import retrofit2.Response

/**
 * Turns each licence-server call into an IResult: the body on success, otherwise the message of
 * the error body or of the failure.
 */
class DataSource @Inject constructor(private val api: Api) {

    suspend fun login(body: SendLogin): IResult<ResponseLogin> = call { api.login(SendData(body)) }

    suspend fun expiration(): IResult<ResponseExpiration> = call { api.expiration() }

    private suspend fun <T> call(request: suspend () -> Response<T>): IResult<T> {
        return try {
            val response = request()
            if (response.isSuccessful) {
                // A successful response with no body gives SUCCESS with null data.
                IResult.success(response.body())
            } else {
                // The error body is parsed as a BaseResponse. With no body or a null message, the
                // HTTP reason phrase is used; malformed JSON throws and is caught below.
                val refusal = response.errorBody()?.string()?.let {
                    Gson().fromJson(it, BaseResponse::class.java)
                }
                IResult.error(Error(refusal?.message ?: response.message()))
            }
        } catch (e: Exception) {
            // Network errors and parse errors arrive here. The message may be null.
            IResult.error(Error(e.message))
        }
    }
}
