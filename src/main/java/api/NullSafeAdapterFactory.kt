package api

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** Makes every type's adapter read a JSON null as null and write a null as JSON null. */
class NullSafeAdapterFactory<T> : TypeAdapterFactory {
    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R> {
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<R>() {
            override fun write(out: JsonWriter, value: R?) {
                if (value == null) out.nullValue() else delegate.write(out, value)
            }

            override fun read(reader: JsonReader): R? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                return delegate.read(reader)
            }
        }
    }
}
