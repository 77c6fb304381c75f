/*
 * Holds app-wide state that two network calls feed: a version check and a config fetch. Themes and
 * ccode are restored from UserInfoStore when the model is built, so observers see the cached
 * values before any request returns. loadConfig sends the cached ccode. A successful reply is
 * written back to the store first, and only then are both LiveData values updated. checkVersion
 * ignores errors, and loadConfig passes an error's msg to messageLiveData only when isInit is
 * false.
 */
package com.ixnerix.liantu.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import app.api.ConfigApi
import app.api.VersionApi
import app.support.UserInfoStore

import com.google.gson.reflect.TypeToken
import com.ixnerix.liantu.bean.Theme
import com.ixnerix.liantu.bean.Version
import com.ixnerix.liantu.network.GsonHolder
import com.ixnerix.liantu.network.XmNetworkManager
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class GlobalViewModel : ViewModel() {

    companion object {
        /**
         * When non-null, MainActivity builds this model against this owner instead of against
         * itself, so the screens that use it share one instance.
         */
        var sharedStoreOwner: ViewModelStoreOwner? = null
    }

    val versionLiveData = MutableLiveData<Version>()

    val themesLiveData: MutableLiveData<List<Theme>>
    val ccodeLiveData: MutableLiveData<Int>
    val messageLiveData = MutableLiveData<String>()

    private val versionService by lazy {
        XmNetworkManager.create(VersionApi::class.java)
    }

    private val configService by lazy {
        XmNetworkManager.create(ConfigApi::class.java)
    }

    init {
        themesLiveData = MutableLiveData<List<Theme>>().apply {
            val json = UserInfoStore.store.decodeString("theme_config")
            val data = json?.let {
                GsonHolder.fromJson<List<Theme>>(it, object : TypeToken<List<Theme>>() {}.type)
            }
            value = data
        }
        ccodeLiveData = MutableLiveData<Int>().apply {
            value = UserInfoStore.store.decodeInt("ccode")
        }
    }

    /**
     * 检查是否有更新
     */
    fun checkVersion() {
        versionService.checkVersion().uiSubscribeBy({
            // do nothing
        }, {
            versionLiveData.value = it
        })
    }

    /**
     * 加载配置
     */
    fun loadConfig(isInit: Boolean) {
        // A null ccode is sent as 0.
        configService.checkConfig(ccodeLiveData.value ?: 0).uiSubscribeBy({
            if (!isInit) {
                messageLiveData.value = it.msg
            }
        }, {
            it?.apply {
                UserInfoStore.store.apply {
                    encode("theme_config", theme?.let { GsonHolder.toJson(it) })
                    encode("ccode", ccode)
                }
                ccodeLiveData.value = ccode
                themesLiveData.value = theme
            }
        })
    }

}
