/*
 * Shows Wallpaper items from the base adapter's items list as cover tiles. onCreateViewHolder
 * inflates list_item_cover and builds its binding by hand. onBindViewHolder loads each cover with
 * Glide, center-cropped with 8 dp rounded corners. It also attaches a kind-0 ItemClickListener,
 * which opens the display screen at the tapped row. The empty view is passed on to
 * BaseRecyclerAdapter.
 */
package com.ixnerix.liantu.activity.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.base.BaseRecyclerAdapter
import com.ixnerix.liantu.bean.Wallpaper
import databinding.ListItemCoverBinding
import util.ViewFinder as ViewLookup

class WallpaperAdapter(val context: Context, emptyView: ConstraintLayout):
    BaseRecyclerAdapter<Wallpaper, RecyclerView.ViewHolder>(context, emptyView) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.list_item_cover, parent, false)
        // A layout without pic_img fails at once with a NullPointerException that names the
        // missing resource.
        val picImg = ViewLookup.findChildViewById(R.id.pic_img, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pic_img))
        // The cast requires the inflated layout's root to be a ConstraintLayout.
        val binding = ListItemCoverBinding(view as ConstraintLayout, picImg)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns ImageViewHolder, so this cast holds for every
        // holder it produces.
        holder as ImageViewHolder
        // Every item must be a Wallpaper, and items must be non-null whenever rows are bound.
        val data = items!![position]

        val req = com.bumptech.glide.Glide
            .with(context)
            .load(data.cover)
            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(8f)))
            .placeholder(R.drawable.cover_loading)
            .error(R.drawable.cover_error)
        // Glide ties the request to the ImageView, so a recycled holder's earlier load is replaced
        // by this one.
        req.into(holder.cover)
        // A new listener is set on every bind. It reads the holder's position when clicked, not
        // the position bound here.
        holder.cover.setOnClickListener(ItemClickListener(0, this, holder))
    }

    class ImageViewHolder(binding: ListItemCoverBinding): RecyclerView.ViewHolder(binding.root) {
        val cover: ImageView = binding.picImg
    }

}
