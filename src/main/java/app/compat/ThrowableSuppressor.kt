/*
 * Picks how to attach a secondary exception to a primary one: Android below SDK 19 uses the
 * superclass, and everything else calls addSuppressed directly.
 */
package app.compat

import platform.DefaultSuppressor

open class ThrowableSuppressor : DefaultSuppressor() {
    object SdkIntHolder {
        // 通过反射读取 Android 的 SDK_INT，非 Android 环境或读取失败时为 null
        @JvmField
        val sdkInt: Int? = try {
            val f = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
            // as? yields null for a non-Int value, and takeIf below also turns zero or negatives
            // into null, so only a positive SDK level survives.
            f.get(null) as? Int
        } catch (e: Throwable) {
            null
        }.takeIf { (it ?: 0) > 0 }
    }

    final override fun suppress(cause: Throwable, exception: Throwable) {
        // 只有明确判定为 Android 且 SDK < 19 时才走父类的 suppress，其他情况走 addSuppressed
        if ((SdkIntHolder.sdkInt ?: Int.MAX_VALUE) < 19) {
            super.suppress(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
