/*
 * Feeds the onboarding pager: each position inflates item_slide and writes that slide's title and
 * description into it. The item count is the size of the list, so the pager never asks for a
 * position outside it.
 */
package org.schabi.newpipe.features.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.schabi.newpipe.R

/**
 * Pages of the onboarding pager, one slide each, in the list's order.
 */
class SlidePagerAdapter(context: Context, private val slides: List<Slide>) :
    RecyclerView.Adapter<SlidePagerAdapter.SlideHolder>() {

    /**
     * Built once from the context given to the constructor and reused for every page.
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * attachToRoot is false because RecyclerView adds the view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideHolder =
        SlideHolder(inflater.inflate(R.layout.item_slide, parent, false))

    override fun onBindViewHolder(holder: SlideHolder, position: Int) {
        holder.title.text = slides[position].title
        holder.description.text = slides[position].description
    }

    override fun getItemCount(): Int = slides.size

    class SlideHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws when item_slide lacks slide_title or slide_description.
         */
        val title: TextView = view.findViewById<TextView>(R.id.slide_title)!!
        val description: TextView = view.findViewById<TextView>(R.id.slide_description)!!
    }
}
