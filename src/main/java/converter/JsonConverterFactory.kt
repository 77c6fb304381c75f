/*
 * Registered with Retrofit to share one Gson between both directions, so request and response
 * bodies use the same type adapters and settings.
 */
package converter

import app.net.json.GsonRequestBodyConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * JSON bodies through the app's Gson: request bodies are written by GsonRequestBodyConverter,
 * response bodies are read by Retrofit's Gson converter.
 */
class JsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    /**
     * Retrofit's own Gson factory, built once over the same Gson and used only for its response
     * converter.
     */
    private val responseFactory = GsonConverterFactory.create(gson)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // The adapter is looked up per parameter type when Retrofit builds a method. This factory
        // answers every request body type, so later converter factories are never asked for
        // request bodies.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return GsonRequestBodyConverter(gson, adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Delegating keeps Retrofit's own response parsing, and its answer for each type is
        // returned unchanged.
        return responseFactory.responseBodyConverter(type, annotations, retrofit)
    }
}
