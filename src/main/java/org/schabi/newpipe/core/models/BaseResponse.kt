package org.schabi.newpipe.core.models

import com.google.gson.annotations.SerializedName

/**
 * Base Model For All Responses.
 */
open class BaseResponse(
    @SerializedName("success")
    val success: Int? = null,
    @SerializedName("message")
    val message: String? = null,
)
