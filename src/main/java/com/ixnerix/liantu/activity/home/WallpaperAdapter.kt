/*
 * Binds Wallpaper items to grid cells that show a cover image, a title and a like count.
 * onCreateViewHolder checks that all three views exist before building a WallpaperViewHolder,
 * which then looks them up again by id. onBindViewHolder loads the cover through Glide with a
 * center crop and rounded corners, attaches a click listener and formats the like count. The item
 * list and the empty view are handled by BaseRecyclerAdapter.
 */
package com.ixnerix.liantu.activity.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.base.BaseRecyclerAdapter
import com.ixnerix.liantu.activity.display.ViewHolderClickListener
import com.ixnerix.liantu.bean.Wallpaper
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import util.ViewFinder

class WallpaperAdapter(
    val context: Context,
    emptyView: ConstraintLayout,
) : BaseRecyclerAdapter<Wallpaper, RecyclerView.ViewHolder>(context, emptyView) {
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflated with a null parent, so the root layout params of rv_home_wallpaper are not
        // resolved against the RecyclerView.
        val rootView = LayoutInflater.from(context).inflate(R.layout.rv_home_wallpaper, null, false)
        // Same cursor pattern as the fragments: the exception names the first missing view,
        // checked in the order like count, title, cover.
        var missingId = R.id.likeCountTv
        val likeCount = ViewFinder.findChildViewById(R.id.likeCountTv, rootView) as TextView?
        if (likeCount != null) {
            missingId = R.id.picDescTv
            val title = ViewFinder.findChildViewById(R.id.picDescTv, rootView) as TextView?
            if (title != null) {
                missingId = R.id.pic_img
                val cover = ViewFinder.findChildViewById(R.id.pic_img, rootView) as ImageView?
                if (cover != null) {
                    return WallpaperViewHolder(rootView as ConstraintLayout)
                }
            }
        }
        val name = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $name")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as WallpaperViewHolder
        // items is read with !!, so binding needs a list to be set on the adapter, and position
        // indexes that list directly.
        val bean = items!![position]

        Glide.with(context)
            .load(bean.cover)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    SizeUtils.dp2px(12f)
                )
            )
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_load_error)
            .into(holder.cover)
        holder.cover.setOnClickListener(ViewHolderClickListener(this, holder, 1))

        holder.title.text = bean.title

        val likeNum = bean.like_num
        val count = likeNum.toDouble()
        // counts from ten thousand up are shown in units of "w" with up to two decimals
        holder.likeCount.text = if (count >= 10000.0) {
            // Scale 1 with HALF_UP keeps one decimal. For example, 12345 gives 1.2345, which
            // becomes 1.2 and prints as "1.2w". 19999 rounds to 2.0, which the 0.## pattern prints
            // as "2w". 9999 stays "9999".
            val num = BigDecimal(count / 10000.0).setScale(1, RoundingMode.HALF_UP).toDouble()
            val df = DecimalFormat("0.##")
            df.format(num) + "w"
        } else {
            likeNum.toString()
        }
    }

    class WallpaperViewHolder(
        rootView: ConstraintLayout,
    ) : RecyclerView.ViewHolder(rootView) {
        /**
         * Looked up again with findViewById; onCreateViewHolder has already confirmed that each id
         * is present.
         */
        val cover: ImageView = rootView.findViewById(R.id.pic_img)
        val title: TextView = rootView.findViewById(R.id.picDescTv)
        val likeCount: TextView = rootView.findViewById(R.id.likeCountTv)
    }
}
