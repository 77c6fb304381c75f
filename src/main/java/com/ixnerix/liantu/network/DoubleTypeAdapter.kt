/*
 * Gson adapter for Double that writes null as JSON null but reads JSON null as 0.0, so non-null
 * Kotlin Double fields never receive null.
 */
package com.ixnerix.liantu.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal object DoubleTypeAdapter : TypeAdapter<Double>() {

    override fun write(writer: JsonWriter, value: Double?) {
        value?.let {
            writer.value(it)
        } ?: writer.nullValue()
    }

    override fun read(reader: JsonReader): Double {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            0.0
        } else {
            // nextDouble also accepts a numeric string, so "2.5" reads as 2.5.
            reader.nextDouble()
        }
    }
}
