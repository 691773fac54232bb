package com.example.other.pkcall

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view of the selected girl's icon beside the PK call's chat hint (fragment_pk_call).
 */
class FrescoImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs)
