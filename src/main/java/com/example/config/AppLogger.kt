package com.example.config

/** The toasts, as [ToastUtils] shows them, under the name some callers use. */
typealias AppLogger = ToastUtils
