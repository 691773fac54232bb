/*
 * Builds one lenient Gson that sends DetailModel parsing through DetailModelDeserializer, which
 * reads each object's __typename and chooses the concrete model class. The Gson is created on the
 * first getGson call and cached. The deserializer calls back into getGson for the sidecar and
 * video subtypes.
 */
package api

import android.text.TextUtils
import com.example.config.CommonConfig
import com.example.config.model.DetailModel
import com.example.config.model.PicSlideCarDetailModel
import com.example.config.model.VideoDetailModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object GsonProvider {

    private var gson: Gson? = null

    /**
     * Lenient mode accepts JSON that strict parsing rejects. The adapter is bound to the exact
     * DetailModel type, so subclass types are not routed through it.
     */
    fun getGson():Gson{
        if (gson == null){
            var gsonBuilder = GsonBuilder()
            gsonBuilder.setLenient()
            gsonBuilder.registerTypeAdapter(TypeToken.get(DetailModel::class.java).type,DetailModelDeserializer())
            gson = gsonBuilder.create()
        }
        return gson!!
    }


    class DetailModelDeserializer:JsonDeserializer<DetailModel>{
        private var targetClass: Class<*>? = null
        override fun deserialize(json: JsonElement?, type: Type, context: JsonDeserializationContext): DetailModel? {
            if (json != null){
                // A null element yields null. For example, __typename GraphVideo gives a
                // VideoDetailModel, while an empty or unknown typename falls through to the plain
                // DetailModel parse at the end.
                var typeName = json.asJsonObject.get("__typename").asString
                var targetClass: Class<*>? = DetailModel::class.java
                if (!TextUtils.isEmpty(typeName) && typeName != null){
                    when(typeName){
                        // plain detail models are parsed with the shared app Gson
                        "GraphImage" -> return CommonConfig.instance.gson!!.fromJson<Any>(json, targetClass!! as Type) as DetailModel
                        "GraphSidecar" -> {
                            targetClass = PicSlideCarDetailModel::class.java
                            // Asking for the subclass type does not match the DetailModel
                            // registration, so this call does not re-enter the deserializer.
                            return GsonProvider.getGson().fromJson<Any>(json, targetClass!! as Type) as PicSlideCarDetailModel
                        }
                        "GraphVideo" -> {
                            targetClass = VideoDetailModel::class.java
                            return GsonProvider.getGson().fromJson<Any>(json, targetClass!! as Type) as VideoDetailModel
                        }
                    }
                }
                return CommonConfig.instance.gson!!.fromJson<Any>(json, targetClass!! as Type) as DetailModel
            }else{
                return null
            }

        }

    }




}
