/*
 * Sets up the application process. The Application acts as its own ViewModelStoreOwner and works
 * out the distribution channel once. In onCreate it prepares key-value storage, analytics
 * pre-initialization and WebView settings, then calls initSdks. initSdks continues only in the
 * main process and only when the stored privacy flag is true; it builds the network config, hooks
 * the error handler, starts analytics and sharing, records the device model, sets refresh-layout
 * defaults and loads data through the shared GlobalViewModel. The channel lazy reads instance, so
 * onCreate must assign instance before anything touches platformChannel.
 */
package com.ixnerix.liantu

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.Utils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.mmkv.MMKV
import com.tencent.vasdolly.common.V1SchemeUtil
import com.tencent.vasdolly.common.V2SchemeUtil
import com.tencent.vasdolly.common.apk.SignatureNotFoundException
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.umcrash.UMCrash
import com.ixnerix.liantu.activity.GlobalViewModel
import com.ixnerix.liantu.network.NetworkConfig
import com.ixnerix.liantu.network.XmNetworkManager
import config.AppConfig
import core.ContextHolder
import interceptor.ConfigInterceptor
import interceptor.DeviceInterceptor
import logging.OpenSdkLog
import opensdk.DeviceInfoStore
import opensdk.GlobalContext
import permission.PermissionState
import plugins.ErrorPlugins
import app.support.UserInfoStore
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.util.Arrays

class APP : Application(), ViewModelStoreOwner {
    /**
     * Stays null until the viewModelStore getter first runs; that getter then returns the same
     * instance on every later call unless this field is reassigned.
     */
    var store: ViewModelStore? = null

    override val viewModelStore: ViewModelStore
        get() {
            if (store == null) {
                store = ViewModelStore()
            }
            return store!!
        }

    /**
     * Resolved on first use at the end of initSdks; onCreate has already set sharedStoreOwner to
     * this app, and this is also the fallback owner when that holder is null.
     */
    private val globalViewModel by lazy {
        ViewModelProvider(
            GlobalViewModel.sharedStoreOwner ?: this
        ).get(
            GlobalViewModel::class.java
        )
    }

    companion object {
        /**
         * Assigned first thing in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: APP
        // 渠道号（v2 / v1 / official），避免重复读取
        val platformChannel: Lazy<String> = lazy {
            val applicationContext = instance.applicationContext
            // A non-null AppConfig.channel, even an empty one, skips reading the APK, and the lazy
            // caches its first result for the rest of the process.
            if (AppConfig.channel == null) {
                // 依次从 v2 签名块和 v1 zip 注释中读取渠道号
                val sourceDir: String? = try {
                    applicationContext.applicationInfo?.sourceDir
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                val file = File(sourceDir)
                println("try to read channel info from apk : " + file.absolutePath)
                var channel: String?
                if (file.exists() && file.isFile) {
                    var bytes: ByteArray? = null
                    if (file.exists() && file.isFile) {
                        var buffer: ByteBuffer? = null
                        if (file.exists() && file.isFile) {
                            var map: Map<Int, ByteBuffer>? = null
                            if (file.exists() && file.isFile) {
                                try {
                                    // Parses the APK signing block into an ID-to-value map; an
                                    // IOException or a missing signing block leaves map null, so
                                    // the v2 channel comes out empty.
                                    map = V2SchemeUtil.getAllIdValue(V2SchemeUtil.getApkSigningBlock(file))
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    map = null
                                } catch (e: SignatureNotFoundException) {
                                    println("APK : " + file.absolutePath + " not have apk signature block")
                                    map = null
                                }
                            }
                            println("getByteBufferValueById , destApk " + file.absolutePath + " IdValueMap = " + map)
                            // Only the entry under this one fixed ID is used; when it is absent,
                            // buffer and bytes both stay null.
                            buffer = map?.get(-2012129793)
                        }
                        println("getByteValueById , id = -2012129793 , value = " + buffer)
                        if (buffer != null) {
                            // Copies just the buffer's remaining bytes from its backing array:
                            // with arrayOffset 0, position 8 and limit 20 it takes indices 8 to
                            // 19, which is 12 bytes.
                            bytes = Arrays.copyOfRange(
                                buffer.array(),
                                buffer.position() + buffer.arrayOffset(),
                                buffer.limit() + buffer.arrayOffset()
                            )
                        }
                    }
                    channel = try {
                        if (bytes != null && bytes.isNotEmpty()) {
                            // The trim predicate drops spaces and control characters at both ends,
                            // so a value padded with spaces or a newline comes back bare.
                            String(bytes, charset("UTF-8")).trim { it <= ' ' }
                        } else {
                            ""
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                        ""
                    }
                } else {
                    channel = ""
                }
                Log.i("ChannelReaderUtil", "getChannelByV2 , channel = $channel")
                // The zip-comment reader is consulted only when the v2 block gave nothing.
                if (channel.isNullOrEmpty()) {
                    var v1SourceDir: String? = null
                    try {
                        v1SourceDir = applicationContext.applicationInfo?.sourceDir
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    val v1File = File(v1SourceDir)
                    var v1Channel: String? = ""
                    try {
                        // Any exception here leaves v1Channel as the empty string it started with.
                        v1Channel = V1SchemeUtil.readChannel(v1File)
                    } catch (e: Exception) {
                        println("APK : " + v1File.absolutePath + " not have channel info from Zip Comment")
                    }
                    Log.i("ChannelReaderUtil", "getChannelByV1 , channel = $v1Channel")
                    channel = v1Channel
                }
                AppConfig.channel = channel
            }
            val cached = AppConfig.channel
            // Null and empty both map to "official": if both readers find nothing, the result is
            // "official", while a v2 value of " beta " yields "beta".
            if (TextUtils.isEmpty(cached)) "official" else cached!!
        }
    }

    /**
     * Order matters: instance is set before preInit first reads platformChannel, and MMKV is
     * initialized before initSdks reads UserInfoStore.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        GlobalViewModel.sharedStoreOwner = this
        MMKV.initialize(this)
        UMConfigure.setLogEnabled(false)
        // If nothing has read platformChannel yet, the APK parsing above runs here, inside
        // onCreate.
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", platformChannel.value)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 设置WebView的目录后缀名
            try {
                // Gives each process its own WebView data directory named after the process; the
                // call must come before any WebView is used in that process, and a failure is only
                // printed.
                WebView.setDataDirectorySuffix(ProcessUtils.getCurrentProcessName())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        WebView.setWebContentsDebuggingEnabled(false)
        initSdks()
    }

    fun initSdks() {
        // 仅主进程初始化 SDK
        if (Utils.getApp().packageName != ProcessUtils.getCurrentProcessName()) {
            return
        }
        // When the privacy flag is false, this call initializes nothing.
        if (UserInfoStore.store.decodeBool("is_agree_privacy")) {
            // 初始化 NetworkConfig.Builder 并添加全局拦截器
            val builder = NetworkConfig.Builder(this, true)
            val channel = platformChannel.value
            val sdkInt = Build.VERSION.SDK_INT
            // 获取 ROM 信息
            val romInfo = RomUtils.getRomInfo()
            // Device details are added before the app-config interceptor, so the list holds them
            // in that order.
            builder.networkConfigInterceptors.add(DeviceInterceptor(sdkInt, channel, romInfo.name))
            builder.networkConfigInterceptors.add(ConfigInterceptor(AppConfig()))
            // 创建网络配置
            val config = builder.build()
            // Precondition: ContextHolder.context must already be set, otherwise setup stops with
            // IllegalStateException before initialized is flagged or the network config is
            // installed.
            if (ContextHolder.context == null) {
                throw IllegalStateException("please call initContext first!")
            }
            ContextHolder.initialized = true

            // 设置 XmNetworkManager 的配置
            XmNetworkManager.config = config
            // Throwables reported to ErrorPlugins are printed and sent as a custom crash log
            // tagged RxException; both branches of LambdaConsumer run the action, so the 0 passed
            // here does not change what it does.
            ErrorPlugins.errorHandler = LambdaConsumer<Throwable>(0) { throwable ->
                throwable.printStackTrace()
                UMCrash.generateCustomLog(throwable, "RxException")
            }
            UMConfigure.setProcessEvent(true)
            //设置页面收集模式，自动手动
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            UMConfigure.init(this, "YOUR_UMENG_APPKEY", platformChannel.value, UMConfigure.DEVICE_TYPE_PHONE, "")

            // 获取匿名设备标识符oaid
            UMConfigure.getOaid(this) { }

            //友盟相关
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "")

            //腾讯相关
            OpenSdkLog.info("openSDK_LOG.Tencent", "setIsPermissionGranted, isPermissionGranted: true")

            val instance = DeviceInfoStore.Holder.instance
            val applicationContext = GlobalContext.context
            instance.init(applicationContext)

            var model = instance.buildModel
            // A stored model wins; Build.MODEL is used only when the stored one is null or empty.
            if (model == null || model.isEmpty()) {
                model = Build.MODEL
            }
            OpenSdkLog.info("openSDK_LOG.Tencent", "setIsPermissionGranted, isPermissionGranted: true, model = $model")

            var isAllowDeviceInfo = false
            // A whitespace-only model counts as blank: it is logged as an error and set to null,
            // and device info is disallowed; any other value allows it.
            if (model == null || model.trim { it <= ' ' }.isEmpty()) {
                OpenSdkLog.error("openSDK_LOG.Tencent", "setIsPermissionGranted error! model= [$model]")
                model = null
            } else {
                isAllowDeviceInfo = true
            }
            PermissionState.allowDeviceInfo = isAllowDeviceInfo

            val context = GlobalContext.context
            OpenSdkLog.info("openSDK_LOG.DeviceInfoUtils", "setBuildModel, model = $model")

            // When the chosen model is blank, the in-memory value is reset to empty.
            if (model == null || model.trim { it <= ' ' }.isEmpty()) {
                instance.buildModel = ""
                // Removing the key clears any model stored earlier.
                context?.getSharedPreferences("device_info_file", Context.MODE_MULTI_PROCESS)
                    ?.edit()
                    ?.remove("build_model")
                    ?.commit()
            } else {
                val cur = instance.buildModel
                // model equals buildModel whenever buildModel was non-empty, so a write happens
                // only when the stored value was null or empty and Build.MODEL was used, for
                // example a stored "" with Build.MODEL "X1".
                if (cur != null && cur == model) {
                    OpenSdkLog.info(
                        "openSDK_LOG.DeviceInfoUtils",
                        "setBuildModel, needn't update sp."
                    )
                } else {
                    instance.buildModel = model
                    if (context != null) {
                        // commit writes synchronously; with a null context only the in-memory
                        // buildModel changes.
                        context.getSharedPreferences("device_info_file", Context.MODE_MULTI_PROCESS)
                            .edit()
                            .putString("build_model", instance.buildModel)
                            .commit()
                        OpenSdkLog.info(
                            "openSDK_LOG.DeviceInfoUtils",
                            "setBuildModel, update sp."
                        )
                    }
                }
            }
            // 设置全局的初始化器
            SmartRefreshLayout.setDefaultRefreshInitializer { context: Context?, layout: RefreshLayout ->
                layout.setEnableRefresh(
                    true
                )
            }
            // 设置全局的Header构建器
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(LikeRefreshListener(this))
            // 设置全局的Footer构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context?, layout: RefreshLayout ->
                layout.setEnableFooterFollowWhenNoMoreData(true)
                // Each layout gets a new ClassicsFooter, set to follow the content once there is
                // no more data; context!! throws if the layout passes a null context.
                ClassicsFooter(context!!)
            }
            // 加载配置数据，强制刷新
            globalViewModel.loadConfig(true)
            // 获取版本信息
            globalViewModel.checkVersion()
        }
    }

}
