package com.brareren.hicarelibrary.chime.data

/** One media metric row: its name and latest value. */
data class MetricData(val metricName: String, val metricValue: Double)
