/*
 * Shows a mutable list of perfect-day items as RecyclerView cards with an icon, a name and a day
 * count. onCreateViewHolder inflates a CardViewBinding for each card, and ViewHolder keeps its
 * icon and two text views. onBindViewHolder fills these from the item at the given position and
 * falls back to a default name and placeholder icon.
 */
package com.calvotro.ibetter

import androidx.core.content.ContextCompat

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.calvotro.ibetter.models.PerfectDayModel

import java.text.MessageFormat

class PerfectDayAdapter(val context: Context, val items: MutableList<PerfectDayModel.PerfectDayItem>): RecyclerView.Adapter<PerfectDayAdapter.ViewHolder>() {
    inner class ViewHolder(binding: CardViewBinding): RecyclerView.ViewHolder(binding.root) {
        val icon = binding.icon as ImageView
        val nameView = binding.subtitle
        val countView = binding.title
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val name = item.name ?: context.getString(R.string.unnamed)
        holder.nameView.text = name
        // getQuantityString picks the plural pattern for item.count, and MessageFormat then puts
        // the count into that pattern.
        val countText = MessageFormat.format(context.resources.getQuantityString(R.plurals.count_day, item.count), item.count)
        // A zero count leaves the title empty.
        holder.countView.text = if (item.count > 0) countText else null
        val bitmap = DisplayHelper.loadAssetBitmap(context, DisplayHelper.getIconRelativePath(item.icon))
        // When the icon loads, the name is gray; otherwise the card shows the placeholder icon and
        // colors the name with colorPrimary.
        if (bitmap != null) {
            holder.icon.setImageBitmap(bitmap)
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.Gray16))
        } else {
            holder.icon.setImageBitmap((context.getDrawable(R.drawable.ic_tag_null) as BitmapDrawable).bitmap)
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(CardViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
