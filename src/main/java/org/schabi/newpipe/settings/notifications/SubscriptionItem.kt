package org.schabi.newpipe.settings.notifications

/**
 * A row of the notification settings: one subscription and its notification mode.
 */
data class SubscriptionItem(
    val id: Long,
    val title: String,
    val notificationMode: Int,
    val serviceId: Int,
    val url: String
)
