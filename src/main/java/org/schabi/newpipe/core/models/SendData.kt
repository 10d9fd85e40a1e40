/*
 * Generic request wrapper that serializes any payload under a data key.
 */
package org.schabi.newpipe.core.models

import com.google.gson.annotations.SerializedName

data class SendData<T>(
    @SerializedName("data")
    var data: T? = null
)
