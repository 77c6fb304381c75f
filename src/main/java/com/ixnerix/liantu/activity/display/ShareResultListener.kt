/*
 * Reports a share's outcome to the user. onResult, onError and onCancel each show a long Toast on
 * the adapter's activity, while onStart does nothing.
 */
package com.ixnerix.liantu.activity.display

import android.widget.Toast
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareResultListener(private val adapter: DisplayAdapter) : UMShareListener {
    override fun onStart(media: SHARE_MEDIA) { }

    override fun onResult(media: SHARE_MEDIA) {
        Toast.makeText(adapter.activity, "分享成功", Toast.LENGTH_LONG).show()
    }

    override fun onError(media: SHARE_MEDIA, throwable: Throwable) {
        // If message is null, Kotlin's string plus appends the text "null".
        Toast.makeText(adapter.activity, "分享失败" + throwable.message, Toast.LENGTH_LONG).show()
    }

    override fun onCancel(media: SHARE_MEDIA) {
        Toast.makeText(adapter.activity, "分享取消", Toast.LENGTH_LONG).show()
    }
}
