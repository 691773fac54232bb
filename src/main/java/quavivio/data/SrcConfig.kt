/*
 * Parses the "src" array of a JSON object into srcMap keyed by srcId, keeping only entries whose
 * type is known.
 */
package quavivio.data

import com.tencent.qgame.animplayer.mix.Src
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

class SrcConfig(json: JSONObject) {
    val srcMap: HashMap<String, Src> = HashMap()

    init {
        // getJSONArray throws JSONException if "src" is missing or not an array, so construction
        // fails instead of giving an empty map.
        val srcArr: JSONArray? = json.getJSONArray("src")
        val count = srcArr?.length() ?: 0
        for (i in 0 until count) {
            val srcJson: JSONObject? = srcArr?.getJSONObject(i)
            if (srcJson != null) {
                val src = Src(srcJson)
                // Entries of unknown type are skipped
                if (src.srcType != Src.SrcType.UNKNOWN) {
                    // If two entries share an srcId, the later one replaces the earlier.
                    srcMap[src.srcId] = src
                }
            }
        }
    }
}
