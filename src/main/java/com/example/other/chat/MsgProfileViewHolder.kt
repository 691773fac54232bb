/*
 * Holds references to the child views of a profile row in a chat list, each looked up once when
 * the holder is created, so a RecyclerView adapter can fill them without repeated lookups.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class MsgProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val profileIcon:ImageView

    val profileName:TextView

    val profileIconNameLayout:LinearLayout

    val profileCountry:TextView

    val ageLayout:LinearLayout

    val girlAge:TextView

    val profileDesc:TextView

    val gender:ImageView

    /**
     * Lookups run once per holder; RecyclerView reuses the holder for many positions, so these
     * references stay valid across binds.
     */
    init {
        profileIcon =view.findViewById(R.id.profile_icon)
        profileName =view.findViewById(R.id.profile_name)
        profileIconNameLayout =view.findViewById(R.id.profile_icon_name_layout)
        profileCountry =view.findViewById(R.id.profile_country)
        ageLayout =view.findViewById(R.id.age_layout)
        girlAge =view.findViewById(R.id.girl_age)
        profileDesc =view.findViewById(R.id.profile_desc)
        gender =view.findViewById(R.id.gender)

    }
}
