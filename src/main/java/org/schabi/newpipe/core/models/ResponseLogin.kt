/*
 * Login reply carrying an optional token beside the base success and message fields.
 */
package org.schabi.newpipe.core.models

import com.google.gson.annotations.SerializedName

data class ResponseLogin(
    @SerializedName("token")
    val token: String? = null,
) : BaseResponse()
