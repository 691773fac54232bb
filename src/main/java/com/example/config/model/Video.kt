/*
 * Holds one video record whose constructor fields are all nullable, plus two body lists whose
 * getters never return an empty list. Only the constructor fields take part in the generated
 * equals, hashCode, copy and toString.
 */
package com.example.config.model

import java.io.Serializable

data class Video(
    var author: Author? = null,
    var channel: String? = null,
    var cover: String? = null,
    var description: String? = null,
    var duration: Int? = null,
    var height: Int? = null,
    var id: Int? = null,
    var link: String? = null,
    var originPlayUrl: String? = null,
    var _coverList: ArrayList<String>? = null,
    var _playUrlList: ArrayList<String>? = null,
    var type: String? = null,
    var width: Int? = null,
    var tagList: MutableList<Tag>? = null,
    var limitSec: Int? = null,
    var playUrl: String? = null,
    var userType: String? = null
):Serializable{
    /**
     * A separate one-element list holding a blank string, not shared with coverList or
     * playUrlList.
     */
    var emptyList = ArrayList<String>().apply {
        add("")
    }
    // Gets a single blank entry added while the list is empty
    var coverList = ArrayList<String>()
        get() {
            if(field.isNotEmpty()){
                return field
            }
            // This writes into the backing list, so the first read of an empty list leaves it at
            // size one, and later reads return that same list.
            field.add("")
            return field
        }
    // Gets a single blank entry added while the list is empty
    var playUrlList = ArrayList<String>()
        get() {
            if(field.isNotEmpty()){
                return field
            }
            field.add("")
            return field
        }
}
