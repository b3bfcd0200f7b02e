package com.brareren.hicarelibrary.chime.utils

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a row layout for this parent (adapters use it for their holders). */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun isLandscapeMode(context: Context?): Boolean =
    context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
