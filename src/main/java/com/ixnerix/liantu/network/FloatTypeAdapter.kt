/*
 * Gson adapter for Float that writes null as JSON null but reads JSON null as 0F, so non-null
 * Kotlin Float fields never receive null.
 */
package com.ixnerix.liantu.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal object FloatTypeAdapter : TypeAdapter<Float>() {

    override fun write(writer: JsonWriter, value: Float?) {
        value?.let {
            writer.value(it)
        } ?: writer.nullValue()
    }

    override fun read(reader: JsonReader): Float {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            0F
        } else {
            // The value is read as a double and then narrowed, so 0.1 becomes the nearest float
            // and values beyond float range become infinity.
            reader.nextDouble().toFloat()
        }
    }
}
