/*
 * Row views differ by type: a suggestion inflates item_search_complete, and any other type gets a
 * vertical LinearLayout built in code and refilled with one item_search_video row per video at
 * each bind. Rows are copied into a private list, so the caller's later changes show only through
 * replaceData, which swaps the list wholesale.
 */
package com.zalratec.vmnovel.ui.activity.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.VideoBeanLish
import com.zalratec.vmnovel.ui.activity.BrowseHistory.VdPlayAt
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

/**
 * Suggestion rows (type 0: a tap searches the name) and result rows (type 1: the response's videos,
 * a tap plays one).
 */
class SearchResultAdp(private val at: SearchAt7, list: List<SearchResultEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val data = ArrayList(list)

    fun replaceData(list: List<SearchResultEntity>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() = replaceData(emptyList())

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = data[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // item_search_complete's root must be a TextView, because binding casts it.
        val view = if (viewType == 0) LayoutInflater.from(parent.context).inflate(R.layout.item_search_complete, parent, false)
        else LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        val complete = item.complete
        // The branch follows complete, not viewType, so type 0 rows must carry complete and type 1
        // rows must not.
        if (complete != null) {
            (holder.itemView as TextView).text = complete.video_name
            holder.itemView.setOnClickListener { at.onSearch(complete.video_name.orEmpty(), 0) }
            return
        }
        val container = holder.itemView as LinearLayout
        // Recycled containers still hold the previous result's rows.
        container.removeAllViews()
        for (video in item.searchResult?.video_list.orEmpty()) {
            val row = LayoutInflater.from(at).inflate(R.layout.item_search_video, container, false)
            ImgLoader.loadBookCover(row.findViewById<ImageView>(R.id.video_cover), video.video_cover)
            row.findViewById<TextView>(R.id.video_name).text = video.video_name
            // Null fields print as null: year "2019", no director and score "8.1" give "2019 null
            // 8.1".
            row.findViewById<TextView>(R.id.video_info).text = "${video.video_year} ${video.director} ${video.score}"
            // Starts with album "" and pos 0; VdPlayAt saves it to history on open.
            row.setOnClickListener { VdPlayAt.navigator.start(at, VideoBeanLish(video, "", 0)) }
            container.addView(row)
        }
    }
}
