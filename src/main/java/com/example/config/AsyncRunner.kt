package com.example.config

/** The same main-thread and background runner as [ThreadUtils], under the name some callers use. */
typealias AsyncRunner = ThreadUtils
