/*
 * Flips the like state on a holder's counter and moves its number up or down by one. The label is
 * rewritten in the same 10,000-unit format the adapter uses.
 */
package com.ixnerix.liantu.activity.display

import android.view.View

import com.ixnerix.liantu.bean.LikeWallpaperResult

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class LikeCountUpdate(
    private val view: View,
    private val holder: DisplayAdapter.ViewHolder
) : (LikeWallpaperResult?) -> Unit {
    override fun invoke(result: LikeWallpaperResult?) {
        // The new state is the opposite of the passed view's selection, not likeText's.
        val target = !view.isSelected
        holder.likeText.isSelected = target
        // 显示文本可能已是 "1.2w" 这类格式，优先取 tag 中保存的精确数值
        val num = holder.likeText.tag as? Long ?: holder.likeText.text.toString().toLong()
        val updateNum = if (target) num + 1 else num - 1
        // For example, liking at 9,999 gives 10,000, which shows as 1w.
        val numText = if (updateNum >= 10_000) {
            val decimalNum = BigDecimal(updateNum / 10_000.0)
                .setScale(1, RoundingMode.HALF_UP)
                .toDouble()
            val decimalFormat = DecimalFormat("0.##")
            "${decimalFormat.format(decimalNum)}w"
        } else {
            updateNum.toString()
        }
        holder.likeText.text = numText
        holder.likeText.tag = updateNum
    }
}
