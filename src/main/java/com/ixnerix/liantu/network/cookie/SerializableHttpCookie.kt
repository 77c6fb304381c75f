package com.ixnerix.liantu.network.cookie

import okhttp3.Cookie
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * 目前支持部分诸如：Cookie是否过期、cookie的有效域、InputStream和OutputStream的实现
 */
open class SerializableHttpCookie(
    @field:Transient
    private val cookies: Cookie
) : Serializable {
    @Transient
    private var clientCookies: Cookie? = null

    /**
     * 从InputStream中获取序列化的Cookie信息
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(inputStream: ObjectInputStream) {
        // Fields must be read in the same order writeObject writes them. The last boolean is read
        // and discarded: an expiry always makes the cookie persistent.
        val name = inputStream.readObject() as String
        val value = inputStream.readObject() as String
        val expiresAt = inputStream.readLong()
        val domain = inputStream.readObject() as String
        val path = inputStream.readObject() as String
        val secure = inputStream.readBoolean()
        val httpOnly = inputStream.readBoolean()
        val hostOnly = inputStream.readBoolean()
        inputStream.readBoolean()
        val builder = Cookie.Builder()
        // An untrimmed name or value throws IllegalArgumentException, which aborts
        // deserialization.
        require(name.trim() == name) { "name is not trimmed" }
        builder.name(name)
        require(value.trim() == value) { "value is not trimmed" }
        builder.value(value)
        // A non-positive expiry becomes Long.MIN_VALUE, and anything above MAX_DATE is clamped to
        // it. For example, Long.MAX_VALUE is restored as MAX_DATE.
        builder.expiresAt(if (expiresAt <= 0) Long.MIN_VALUE else if (expiresAt > MAX_DATE) MAX_DATE else expiresAt)
        if (hostOnly) {
            // An unparsable domain throws. Both branches parse the domain the same way and differ
            // only in hostOnly.
            builder.hostOnlyDomain(domain)
        } else {
            builder.domain(domain)
        }
        require(path.startsWith("/")) { "path must start with '/'" }
        builder.path(path)
        if (secure) {
            builder.secure()
        }
        if (httpOnly) {
            builder.httpOnly()
        }
        // 校验必填字段后创建Cookie
        clientCookies = builder.build()
    }

    /**
     * 根据Cookie的信息  输出一定格式的字节流
     */
    @Throws(IOException::class)
    private fun writeObject(outputStream: ObjectOutputStream) {
        // The order is name, value, expiry, domain, path, then secure, httpOnly, hostOnly,
        // persistent. Changing it breaks readObject and any cookies already stored.
        outputStream.writeObject(cookies.name)
        outputStream.writeObject(cookies.value)
        outputStream.writeLong(cookies.expiresAt)
        outputStream.writeObject(cookies.domain)
        outputStream.writeObject(cookies.path)
        outputStream.writeBoolean(cookies.secure)
        outputStream.writeBoolean(cookies.httpOnly)
        outputStream.writeBoolean(cookies.hostOnly)
        outputStream.writeBoolean(cookies.persistent)
    }

    /**
     * cookies is transient and not restored, so after deserialization only clientCookies holds the
     * cookie.
     */
    open fun getCookie(): Cookie {
        var bestCookie: Cookie = cookies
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
