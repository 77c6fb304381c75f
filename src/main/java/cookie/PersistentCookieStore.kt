/*
 * Keeps one map per host in memory, filled from the preferences file at construction and written
 * through on every change. Each preference key is also the in-memory key, so both stores drop the
 * same entry. add, get and removeAll are synchronized on the store. get also removes expired
 * cookies, so clean-up happens on reads as well as on adds.
 */
package cookie

import android.app.Application
import android.content.Context
import com.ixnerix.liantu.network.cookie.SerializableHttpCookie
import okhttp3.Cookie
import okhttp3.HttpUrl
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Cookies by host, kept in memory and in the "cookie_prefs" preferences (each cookie serialized
 * through SerializableHttpCookie), so a session outlives the process.
 */
class PersistentCookieStore(application: Application?) {

    /**
     * The !! throws when no Application is given, so the store can only be built once the app
     * exists.
     */
    private val prefs = application!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // host -> (cookie key -> cookie)
    private val cookies = HashMap<String, MutableMap<String, Cookie>>()

    init {
        for ((key, value) in prefs.all) {
            // Entries of other kinds in the same file are skipped, and one that fails to decode is
            // left out instead of failing the load.
            if (!key.startsWith(COOKIE_PREFIX) || value !is String) continue
            val cookie = decode(value) ?: continue
            // The host is the text between the prefix and the first |, so
            // cookie_<host>|<name>@<domain><path> gives <host>.
            val host = key.removePrefix(COOKIE_PREFIX).substringBefore('|')
            cookies.getOrPut(host) { HashMap() }[key] = cookie
        }
    }

    @Synchronized
    fun add(url: HttpUrl, cookie: Cookie) {
        val host = url.host
        // There is one key per name, domain and path under a host, so a newer cookie with the same
        // three replaces the old one in memory and in the preferences.
        val key = COOKIE_PREFIX + host + "|" + cookie.name + "@" + cookie.domain + cookie.path
        val hostCookies = cookies.getOrPut(host) { HashMap() }
        if (cookie.expiresAt < System.currentTimeMillis()) {
            // an expired cookie (e.g. Max-Age=0) removes the stored one
            hostCookies.remove(key)
            // apply writes the preferences in the background; the in-memory map is already updated
            // by then.
            prefs.edit().remove(key).apply()
        } else {
            hostCookies[key] = cookie
            prefs.edit().putString(key, encode(cookie)).apply()
        }
    }

    @Synchronized
    fun get(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val result = ArrayList<Cookie>()
        val editor = prefs.edit()
        // Every host's cookies are scanned, not just url.host, and cookie.matches decides what the
        // request gets. A domain cookie saved under one host can therefore go with requests to
        // another host it matches.
        for (hostCookies in cookies.values) {
            val iterator = hostCookies.entries.iterator()
            while (iterator.hasNext()) {
                val (key, cookie) = iterator.next()
                if (cookie.expiresAt < now) {
                    iterator.remove()
                    editor.remove(key)
                } else if (cookie.matches(url)) {
                    result.add(cookie)
                }
            }
        }
        // One editor collects all removals of this pass and applies them once, even when nothing
        // expired.
        editor.apply()
        return result
    }

    @Synchronized
    fun removeAll() {
        cookies.clear()
        val editor = prefs.edit()
        // Only keys with the cookie prefix are removed, so other entries in the same file stay.
        prefs.all.keys.filter { it.startsWith(COOKIE_PREFIX) }.forEach { editor.remove(it) }
        editor.apply()
    }

    private fun encode(cookie: Cookie): String {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(SerializableHttpCookie(cookie)) }
        // Each serialized byte is stored as two lowercase hex digits, so byte 0x0a becomes 0a and
        // byte -1 becomes ff. decode reverses this.
        return bytes.toByteArray().joinToString("") { "%02x".format(it) }
    }

    private fun decode(hex: String): Cookie? {
        return try {
            // Two hex digits per byte are read back with toInt(16). Malformed text or a failed
            // read ends in the catch, and the cookie is skipped.
            val bytes = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
            ObjectInputStream(ByteArrayInputStream(bytes)).use {
                (it.readObject() as SerializableHttpCookie).getCookie()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        const val PREFS_NAME = "cookie_prefs"
        private const val COOKIE_PREFIX = "cookie_"
    }
}
