/*
 * Groups lists of TagList entries under string keys as one Serializable value.
 */
package com.example.config.model

import java.io.Serializable

data class TagData(var tagMap: Map<String, List<TagList>>): Serializable {
}
