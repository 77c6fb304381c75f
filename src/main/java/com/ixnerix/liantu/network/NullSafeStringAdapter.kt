package com.ixnerix.liantu.network

import com.google.gson.stream.JsonToken
import com.google.gson.t
import l3.a_2
import l3.b_2

object NullSafeStringAdapter : t<String?>() {
    override fun b(writer: b_2, value: String?) {
        if (value == null) {
            writer.u();
        } else {
            writer.P(value)
        }
    }

    /**
     * Reads JSON null as an empty string; a null value is still written as null.
     */
    override fun a(reader: a_2): String? {
        return if (reader.W() == JsonToken.NULL) {
            reader.S()
            ""
        } else reader.U()
        // 将null转换为空字符串
    }
}
