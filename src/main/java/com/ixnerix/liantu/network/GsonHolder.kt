/*
 * Lazily builds one Gson shared by the network code, with adapters that turn JSON null into empty
 * defaults for strings and primitives. The parse helpers catch parse errors and return null
 * instead of throwing. typeAdapters and typeAdapterFactories are read only once, when instance is
 * first built.
 */
package com.ixnerix.liantu.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapterFactory
import java.lang.reflect.Type
import java.util.ArrayList

object GsonHolder {

    private val typeAdapters = mutableMapOf<Type, Any>()
    private val typeAdapterFactories = ArrayList<TypeAdapterFactory>()

    val instance: Gson by lazy {
        @Suppress("DEPRECATION")
        GsonBuilder().run {
            // serializeNulls makes toJson write "name":null for null properties instead of leaving
            // them out.
            serializeNulls()
            setDateFormat("yyyy-MM-dd HH:mm:ss")
            disableHtmlEscaping()
            registerTypeAdapter(String::class.java, NullSafeStringAdapter)
            // Int::class.java, like the other Kotlin classes here, is the primitive class. These
            // adapters therefore cover non-null fields, while nullable fields such as Int? keep
            // Gson's default handling.
            registerTypeAdapter(Int::class.java, IntegerTypeAdapter)
            registerTypeAdapter(Long::class.java, LongTypeAdapter)
            registerTypeAdapter(Float::class.java, FloatTypeAdapter)
            registerTypeAdapter(Double::class.java, DoubleTypeAdapter)
            registerTypeAdapter(Boolean::class.java, BooleanTypeAdapter)
            typeAdapters.forEach { entry ->
                registerTypeAdapter(entry.key, entry.value)
            }
            typeAdapterFactories.forEach {
                registerTypeAdapterFactory(it)
            }
            create()
        }
    }

    /**
     * Only JsonParseException is caught, and it includes JsonSyntaxException. An empty json string
     * also gives null. The result is an unchecked cast to T, so a wrong T fails only where the
     * value is used.
     */
    fun <T> convertJson(json: String, type: Type) : T? {
        try {
            return instance.fromJson(json, type)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * convertJson for a class or a full generic type (a TypeToken's type).
     */
    fun <T> fromJson(json: String, type: Type): T? = convertJson(json, type)

    fun <T> fromJson(json: String, clazz: Class<T>): T? = convertJson(json, clazz)

    @JvmStatic
    fun toJson(any: Any): String {
        return instance.toJson(any)
    }
}
