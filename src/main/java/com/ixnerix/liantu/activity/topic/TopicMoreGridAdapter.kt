package com.ixnerix.liantu.activity.topic

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ixnerix.liantu.R
import com.ixnerix.liantu.bean.Theme
import databinding.RecyclerItemThemeBinding

/**
 * The TopicMoreGridAdapter class is a RecyclerView adapter that shows a grid of
 * theme names for users to pick from. The theme at [selectedPosition] is shown
 * as selected.
 */
class TopicMoreGridAdapter(
    val context: Context,
    val themes: List<Theme>,
    val onItemClick: (Int) -> Unit, // Lambda function for handling item clicks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Set by TopicMoreClickListener before each showing. Defaults to the first theme.
     */
    var selectedPosition: Int = 0

    class ThemeViewHolder(binding: RecyclerItemThemeBinding) : RecyclerView.ViewHolder(binding.root) {
        val themeTv = binding.themeTv
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ThemeViewHolder
        // Get the theme name at the current position
        val theme = themes[position].value
        // Bind data to the view holder
        holder.themeTv.run {
            text = theme
            // Selection is recomputed on every bind. After selectedPosition changes, rows must be
            // rebound to show the new highlight.
            isSelected = position == selectedPosition
            // A fresh listener holding the holder, not a fixed position, is attached on each bind.
            setOnClickListener(ThemeItemClickListener(this@TopicMoreGridAdapter, holder))
        }
    }

    override fun getItemCount(): Int = themes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view= LayoutInflater.from(context).inflate(R.layout.recycler_item_theme, parent, false)
        // theme_tv is required. Without it, the lookup throws naming the resource.
        val themeTv = ViewBindings.findChildViewById<TextView>(view, R.id.theme_tv)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.theme_tv)}")
        view as RelativeLayout
        val binding=RecyclerItemThemeBinding(view,themeTv)
        return ThemeViewHolder(binding)
    }
}
