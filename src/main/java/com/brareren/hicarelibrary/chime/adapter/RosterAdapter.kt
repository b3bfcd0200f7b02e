/*
 * Shows a collection of roster attendees in a RecyclerView, inflating one roster row per attendee
 * and handing RosterHolder the attendee at that position.
 */
package com.brareren.hicarelibrary.chime.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brareren.hicarelibrary.R
import com.brareren.hicarelibrary.chime.data.RosterAttendee
import com.brareren.hicarelibrary.chime.utils.inflate

class RosterAdapter(private val roster: Collection<RosterAttendee>) :
    RecyclerView.Adapter<RosterHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RosterHolder {
        val view = parent.inflate(R.layout.row_roster, false)
        return RosterHolder(view)
    }

    override fun getItemCount(): Int {
        return roster.size
    }

    override fun onBindViewHolder(holder: RosterHolder, position: Int) {
        // elementAt follows the collection's iteration order, so row positions follow that order;
        // for a collection that is not a List each lookup walks from the start.
        holder.bindAttendee(roster.elementAt(position))
    }
}
