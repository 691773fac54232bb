/*
 * Opens WebActivity with the girl's privilege detail URL plus a query string from UrlParamBuilder,
 * passed under the "URL" extra.
 */
package com.example.PopuWindows

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.example.config.UrlParamBuilder
import com.example.config.model.Girl
import com.example.config.web.WebActivity

internal class OpenPrivilegeUrlClick(
    private val context: Context,
    private val girlData: Girl
) : (ImageView?) -> Unit {
    override fun invoke(p1: ImageView?) {
        onClick(p1)
    }

    fun onClick(view: ImageView?) {
        val intent = Intent(context, WebActivity::class.java)
        val bundle = Bundle()
        val urlParams = mutableMapOf<String, String>()
        // The map is empty, so the query is built from no parameters; a null loveInfo or URL turns
        // into the text "null" in the concatenation.
        bundle.putString("URL", girlData.loveInfo?.priviledgeDetailUrl + UrlParamBuilder.buildQuery(urlParams))
        intent.putExtras(bundle)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; otherwise
        // startActivity throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
