package com.example.config

/** The preference files, as [PreferenceStore] keeps them, under the name most callers use. */
typealias SpUtils = PreferenceStore
