/*
 * Expiration reply that adds shortDate, which is the expiry date converted by toShortDate, or an
 * empty string when null.
 */
package org.schabi.newpipe.core.models

import com.google.gson.annotations.SerializedName
import org.schabi.newpipe.util.toShortDate

data class ResponseExpiration(
    @SerializedName("isExpired")
    val isExpired: Boolean? = null,
    @SerializedName("dateOfExpire")
    val dateOfExpire: String? = null,
) : BaseResponse() {
    val shortDate: String
        get() = dateOfExpire?.toShortDate.orEmpty()
}
