/*
 * Gson string adapter that writes a null value as JSON null but reads a JSON null as an empty
 * string, so null does not survive a round trip.
 */
package com.ixnerix.liantu.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

object NullSafeStringAdapter : TypeAdapter<String?>() {
    override fun write(writer: JsonWriter, value: String?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value)
        }
    }

    override fun read(reader: JsonReader): String? {
        return if (reader.peek() == JsonToken.NULL) {
            // Consumes the null token so the reader moves past it.
            reader.nextNull()
            ""
        } else reader.nextString()
        // 将null转换为空字符串
    }
}
