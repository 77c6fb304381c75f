/*
 * OkHttp calls saveFromResponse with the cookies a response sets and loadForRequest before each
 * request. Both pass straight through to the store, which does all the expiry and matching.
 */
package cookie

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * OkHttp's cookie jar over a PersistentCookieStore.
 */
class PersistentCookieJar(val store: PersistentCookieStore) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { store.add(url, it) }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> = store.get(url)
}
