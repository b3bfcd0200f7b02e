/*
 * Compares two tile lists for DiffUtil, treating tiles as the same item when their attendee IDs
 * match and as unchanged only when their pause state and stream content width and height also
 * match.
 */
package com.brareren.hicarelibrary.chime.adapter

import androidx.recyclerview.widget.DiffUtil

import com.brareren.hicarelibrary.chime.data.VideoCollectionTile

class VideoDiffCallback(private val oldList: List<VideoCollectionTile>, private val newList: List<VideoCollectionTile>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].videoTileState.attendeeId == newList[newItemPosition].videoTileState.attendeeId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The attendee test repeats the identity check; DiffUtil asks about contents only for
        // pairs already judged the same item, so a change in stream size alone yields a change
        // notice rather than a removal and insertion.
        return (oldList[oldItemPosition].videoTileState.attendeeId == newList[newItemPosition].videoTileState.attendeeId
                && oldList[oldItemPosition].videoTileState.pauseState == newList[newItemPosition].videoTileState.pauseState
                && oldList[oldItemPosition].videoTileState.videoStreamContentWidth == newList[newItemPosition].videoTileState.videoStreamContentWidth
                && oldList[oldItemPosition].videoTileState.videoStreamContentHeight == newList[newItemPosition].videoTileState.videoStreamContentHeight)
    }
}
