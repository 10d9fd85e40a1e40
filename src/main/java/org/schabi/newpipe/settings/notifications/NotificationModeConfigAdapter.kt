/*
 * Shows one checkable row per subscription for choosing whether it sends notifications. update
 * maps SubscriptionEntity objects to SubscriptionItem and submits them, and ListAdapter diffs them
 * against the current list using DiffCallback. A tap never changes a row's check by itself. It
 * only reports the opposite mode and the row position to ModeToggleListener, and the row changes
 * when new data is submitted.
 */
package org.schabi.newpipe.settings.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.schabi.newpipe.database.subscription.SubscriptionEntity
import org.schabi.newpipe.databinding.ItemNotificationConfigBinding

class NotificationModeConfigAdapter(
    private val listener: ModeToggleListener
) : ListAdapter<SubscriptionItem, NotificationModeConfigAdapter.SubscriptionHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionHolder {
        return SubscriptionHolder(
            ItemNotificationConfigBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SubscriptionHolder, position: Int) {
        // currentList is the list most recently applied by submitList.
        holder.bind(currentList[position])
    }

    /**
     * Each call replaces the whole list, and ListAdapter computes the diff before dispatching row
     * updates.
     */
    fun update(newData: List<SubscriptionEntity>) {
        submitList(
            newData.map {
                SubscriptionItem(
                    id = it.uid,
                    title = it.name,
                    notificationMode = it.notificationMode,
                    serviceId = it.serviceId,
                    url = it.url
                )
            }
        )
    }

    interface ModeToggleListener {
        fun onModeChange(position: Int, mode: Int)
    }

    inner class SubscriptionHolder(
        private val itemBinding: ItemNotificationConfigBinding
    ): RecyclerView.ViewHolder(itemBinding.root) {

        init {
            // The listener is attached once per holder, so it reads bindingAdapterPosition at
            // click time rather than a position captured in bind. That value can be
            // RecyclerView.NO_POSITION (-1) while the item is being removed.
            itemView.setOnClickListener {
                // Toggle between notifications enabled (1) and disabled (0)
                val newMode = if (!itemBinding.root.isChecked) {
                    1
                } else {
                    0
                }
                listener.onModeChange(
                    position = bindingAdapterPosition,
                    mode = newMode
                )
            }
        }

        fun bind(data: SubscriptionItem) {
            itemBinding.root.text = data.title
            // Any nonzero mode counts as enabled, so a mode of 2 shows as checked and a tap on it
            // sends 0.
            itemBinding.root.isChecked = data.notificationMode != 0
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<SubscriptionItem>() {

        override fun areItemsTheSame(
            oldItem: SubscriptionItem,
            newItem: SubscriptionItem
        ): Boolean {
            // Rows are matched by uid, so a renamed subscription is treated as a changed row
            // rather than a removal plus an insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: SubscriptionItem,
            newItem: SubscriptionItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun getChangePayload(
            oldItem: SubscriptionItem,
            newItem: SubscriptionItem
        ): Any? {
            // A mode change returns the new mode as a non-null payload, even when the title
            // changed too. This adapter's two-argument onBindViewHolder ignores payloads and
            // rebinds both title and check.
            return if (oldItem.notificationMode != newItem.notificationMode) {
                newItem.notificationMode
            } else {
                super.getChangePayload(oldItem, newItem)
            }
        }
    }
}
