/*
 * Binds one MetricData entry into a reused row, writing the metric name and its value as text and
 * giving both text views spoken labels built from the name.
 */
package com.brareren.hicarelibrary.chime.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brareren.hicarelibrary.R
import com.brareren.hicarelibrary.chime.data.MetricData

class MetricHolder(inflatedView: View) : RecyclerView.ViewHolder(inflatedView) {
    private var view: View = inflatedView

    fun bindMetrics(metric: MetricData) {
        val name = metric.metricName
        val value = metric.metricValue.toString()
        view.findViewById<TextView>(R.id.metricName).text = name
        view.findViewById<TextView>(R.id.metricValue).text = value
        // Both labels come from the name, so a metric named Bitrate is read aloud as "Bitrate
        // metric" and "Bitrate value", not as the number.
        view.findViewById<TextView>(R.id.metricName).contentDescription = "$name metric"
        view.findViewById<TextView>(R.id.metricValue).contentDescription = "$name value"
    }
}
