/*
 * Called once per delivered item with the request url. It only reads the value and never changes
 * what the subscriber receives.
 */
package collector

import android.util.Log
import com.ixnerix.liantu.network.NetworkLog
import com.ixnerix.liantu.network.XmHttpResult

/**
 * Sees every result an api call delivers; business failures are logged while network logging is on.
 */
class ResultCollector {

    fun collect(url: String, value: Any?) {
        // A Response with a null body falls back to the Response itself, which is no XmHttpResult
        // and so is not logged.
        val result = (value as? retrofit2.Response<*>)?.body() ?: value
        if (result is XmHttpResult<*> && result.code != XmHttpResult.SUCCESS && NetworkLog.enabled) {
            Log.i("XmNetwork", "XmNetwork : $url -> code = ${result.code}, msg = ${result.msg}")
        }
    }
}
