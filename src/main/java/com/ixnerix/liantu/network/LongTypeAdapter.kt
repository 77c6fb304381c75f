package com.ixnerix.liantu.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal object LongTypeAdapter : TypeAdapter<Long>() {

    override fun write(writer: JsonWriter, value: Long?) {
        value?.let {
            writer.value(it)
        } ?: writer.nullValue()
    }

    /**
     * JSON null reads as 0L; nextLong throws NumberFormatException for 1.5 or out-of-range values.
     */
    override fun read(reader: JsonReader): Long {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            0L
        } else {
            reader.nextLong()
        }
    }
}
