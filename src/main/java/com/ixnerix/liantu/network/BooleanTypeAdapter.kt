/*
 * Gson adapter for Boolean that writes null as JSON null but reads JSON null as false, so non-null
 * Kotlin Boolean fields never receive null.
 */
package com.ixnerix.liantu.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal object BooleanTypeAdapter: TypeAdapter<Boolean>() {

    override fun write(writer: JsonWriter, value: Boolean?) {
        value?.let {
            writer.value(it)
        } ?: writer.nullValue()
    }

    override fun read(reader: JsonReader): Boolean {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            false
        } else {
            // Any other token, such as a quoted "true", makes nextBoolean throw.
            reader.nextBoolean()
        }
    }
}
