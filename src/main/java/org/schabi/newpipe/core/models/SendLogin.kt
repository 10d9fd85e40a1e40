/*
 * Login request body of email and key, with typeOfKey defaulting to mobile unless set.
 */
package org.schabi.newpipe.core.models

import com.google.gson.annotations.SerializedName

data class SendLogin(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("typeOfKey")
    var typeOfKey: String? = "mobile",
)
