package com.example.config

/** The application context and current activity, as [ActivityViewManager] keeps them, under the name some callers use. */
typealias Common = ActivityViewManager
