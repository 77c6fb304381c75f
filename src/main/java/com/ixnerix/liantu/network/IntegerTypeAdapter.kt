package com.ixnerix.liantu.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal object IntegerTypeAdapter : TypeAdapter<Int>() {

    override fun write(writer: JsonWriter, value: Int?) {
        value?.let {
            writer.value(it)
        } ?: writer.nullValue()
    }

    /**
     * JSON null reads as 0; nextInt throws NumberFormatException for 1.5 or out-of-range values.
     */
    override fun read(reader: JsonReader): Int {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            0
        } else {
            reader.nextInt()
        }
    }
}
