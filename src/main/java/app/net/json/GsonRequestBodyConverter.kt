/*
 * Turns a value into a JSON request body: the Gson TypeAdapter writes UTF-8 JSON into an Okio
 * buffer, and those bytes become the body with a JSON media type.
 */
package app.net.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class GsonRequestBodyConverter<T>(
    val gson: Gson,
    val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = this.gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the buffered writer into the buffer, so reading bytes before this could
        // miss JSON.
        jsonWriter.close()
        val content = buffer.readByteString()
        return RequestBody.create(JSON_MEDIA_TYPE, content)
    }

    companion object {
        val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaTypeOrNull()
        val UTF_8 = Charset.forName("UTF-8")
    }
}
