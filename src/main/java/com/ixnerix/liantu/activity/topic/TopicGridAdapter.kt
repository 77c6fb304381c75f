/*
 * Shows wallpapers as grid cells. onCreateViewHolder inflates a cell, checks its three child views
 * and wraps them in a SolverState that WallpaperViewHolder takes apart again. onBindViewHolder
 * fills a holder from the wallpaper at its position. The cover loads through Glide with a center
 * crop and 8 dp rounded corners. Like counts of 10000 and up are shortened to tens of thousands
 * with a "w" suffix. The item list and the empty view are handled by BaseRecyclerAdapter.
 */
package com.ixnerix.liantu.activity.topic

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.base.BaseRecyclerAdapter
import com.ixnerix.liantu.activity.display.PairClickListener
import com.ixnerix.liantu.bean.Wallpaper
import app.solver.SolverState
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class TopicGridAdapter(val context: Context, emptyView: ConstraintLayout) :
    BaseRecyclerAdapter<Wallpaper, RecyclerView.ViewHolder>(context, emptyView) {

    /**
     * Each view is cast from a SolverState property, and a cast throws ClassCastException if that
     * property holds a view of another type.
     */
    class WallpaperViewHolder(binding: SolverState) : RecyclerView.ViewHolder(binding.rows as ConstraintLayout) {
        val picImg = binding.variables as ImageView
        val titleTv = binding.dependencies as TextView
        val likeCountTv = binding.columns as TextView
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view= LayoutInflater.from(context).inflate(R.layout.recycler_item_topic, parent, false)
        val likeCountTv = ViewBindings.findChildViewById<TextView>(view, R.id.like_count_tv)
        val titleTv = ViewBindings.findChildViewById<TextView>(view, R.id.pic_desc_tv)
        val picImg = ViewBindings.findChildViewById<ImageView>(view, R.id.pic_img)
        // Only the first missing child is reported, checked in the order like count, title, image.
        if (likeCountTv == null || titleTv == null || picImg == null) {
            val missingId = when {
                likeCountTv == null -> R.id.like_count_tv
                titleTv == null -> R.id.pic_desc_tv
                else -> R.id.pic_img
            }
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        }
        view as ConstraintLayout
        val binding=SolverState(view,likeCountTv,titleTv,picImg)
        val holder=WallpaperViewHolder(binding)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder=holder as WallpaperViewHolder
        val wallpaper=items!![position]
        val cover=wallpaper.cover
        Glide.with(context)
            .load(cover).transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(8f)))
            .placeholder(R.drawable.image_can_lazy_placeholder)
            .error(R.drawable.default_image)
            .into(holder.picImg)
        // A new PairClickListener is set on every bind, so a recycled holder never keeps the
        // listener from the item it showed before.
        holder.picImg.setOnClickListener(PairClickListener(1, this, holder))
        val title=wallpaper.title
        holder.titleTv.text=title
        val like=wallpaper.like_num
        val likeCount = when {
            // Worked example: 12345 becomes 1.2345, rounds HALF_UP to 1.2 and shows as "1.2w".
            // 10000 gives 1.0, which the "0.##" pattern prints as "1w". 99999 rounds up to 10.0
            // and shows "10w". 9999 stays "9999".
            like.toDouble() >= 10000 -> {
                // 转换为小数并四舍五入保留一位小数
                val scaledValue = BigDecimal(like.toDouble() / 10000.0).setScale(1, RoundingMode.HALF_UP).toDouble()
                DecimalFormat("0.##").format(scaledValue) + "w"
            }
            else -> like.toString()
        }
        holder.likeCountTv.text=likeCount
    }
}
