package com.ixnerix.liantu.network.cookie

import okhttp3.internal.toCanonicalHost
import okhttp3.j_2
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * 目前支持部分诸如：Cookie是否过期、cookie的有效域、InputStream和OutputStream的实现
 */
open class SerializableHttpCookie(
    @field:Transient
    private val cookies: j_2
) : Serializable {
    @Transient
    private var clientCookies: j_2? = null

    /**
     * 从InputStream中获取序列化的Cookie信息
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(inputStream: ObjectInputStream) {
        // Fields must be read in the same order writeObject writes them. The last boolean is read
        // and discarded, and builder.h is always set true.
        val name = inputStream.readObject() as String
        val value = inputStream.readObject() as String
        val expiresAt = inputStream.readLong()
        val domain = inputStream.readObject() as String
        val path = inputStream.readObject() as String
        val secure = inputStream.readBoolean()
        val httpOnly = inputStream.readBoolean()
        val hostOnly = inputStream.readBoolean()
        inputStream.readBoolean()
        val builder = j_2.a_2()
        // An untrimmed name or value throws IllegalArgumentException, which aborts
        // deserialization.
        require(name.trim() == name) { "name is not trimmed" }
        builder.a = name
        require(value.trim() == value) { "value is not trimmed" }
        builder.b = value
        // A non-positive expiry becomes Long.MIN_VALUE, and anything above MAX_DATE is clamped to
        // it. For example, Long.MAX_VALUE is restored as MAX_DATE.
        builder.c = if (expiresAt <= 0) Long.MIN_VALUE else if (expiresAt > MAX_DATE) MAX_DATE else expiresAt
        builder.h = true
        if (hostOnly) {
            // An unparsable domain throws. Both branches parse the domain the same way and differ
            // only in builder.i.
            builder.d = domain.toCanonicalHost() ?: throw IllegalArgumentException("unexpected domain: $domain")
            builder.i = true
        } else {
            builder.d = domain.toCanonicalHost() ?: throw IllegalArgumentException("unexpected domain: $domain")
            builder.i = false
        }
        require(path.startsWith("/")) { "path must start with '/'" }
        builder.e = path
        if (secure) {
            builder.f = true
        }
        if (httpOnly) {
            builder.g = true
        }
        // 校验必填字段后创建Cookie
        val cookieName = builder.a ?: throw NullPointerException("builder.name == null")
        val cookieValue = builder.b ?: throw NullPointerException("builder.value == null")
        val cookieDomain = builder.d ?: throw NullPointerException("builder.domain == null")
        clientCookies = j_2(
            cookieName,
            cookieValue,
            builder.c,
            cookieDomain,
            builder.e,
            builder.f,
            builder.g,
            builder.h,
            builder.i
        )
    }

    /**
     * 根据Cookie的信息  输出一定格式的字节流
     */
    @Throws(IOException::class)
    private fun writeObject(outputStream: ObjectOutputStream) {
        // The order is name, value, expiry, domain, path, then f, g, i, h. Changing it breaks
        // readObject and any cookies already stored.
        outputStream.writeObject(cookies.a)
        outputStream.writeObject(cookies.b)
        outputStream.writeLong(cookies.c)
        outputStream.writeObject(cookies.d)
        outputStream.writeObject(cookies.e)
        outputStream.writeBoolean(cookies.f)
        outputStream.writeBoolean(cookies.g)
        outputStream.writeBoolean(cookies.i)
        outputStream.writeBoolean(cookies.h)
    }

    /**
     * cookies is transient and not restored, so after deserialization only clientCookies holds the
     * cookie.
     */
    open fun getCookie(): j_2 {
        var bestCookie: j_2 = cookies
        if (clientCookies != null) {
            bestCookie = clientCookies!!
        }
        return bestCookie
    }

    companion object {
        /**
         * Changing this makes previously serialized cookies unreadable.
         */
        private const val serialVersionUID = 1L

        private const val MAX_DATE = 253402300799999L
    }
}
