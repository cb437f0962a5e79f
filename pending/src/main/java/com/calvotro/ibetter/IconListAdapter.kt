/*
 * Shows a grid of icons mixed with set headers, using the shape of each key to pick the row type.
 * Keys that parse as integers become icon rows: they load an asset image, track one selected
 * position and, on click, write the key to the host schedule and float a localized description
 * just above the icon. Other keys become header rows, whose third dot-separated part indexes the
 * icon sets for a title and description. The context, iconMetaModel and keys must be assigned
 * before the adapter is bound, and at most one description popup is kept open at a time.
 */
package com.calvotro.ibetter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvotro.ibetter.models.IconMetaModel

class IconListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    var selectedView: View? = null
    /**
     * Adapter position of the highlighted icon; starting at 0 means the first row shows as
     * selected before any click.
     */
    var selectedPosition = 0
    /**
     * The one description popup currently shown. It is dismissed before a new one opens and when
     * the adapter leaves its RecyclerView.
     */
    private var shownPopup: PopupWindow? = null
    lateinit var iconMetaModel:IconMetaModel
    /**
     * Localized descriptions for icon keys; a key missing here gets no popup on click.
     */
    var localizations:Map<String, IconMetaModel.IcoSetLocalization>? = null
    inner class IconViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var iconView: ImageView? = null
        var titleView: TextView? = null
        var descriptionView: TextView? = null
    }
    /**
     * Row keys: an integer string such as "12" is an icon, anything else is a header.
     */
    lateinit var keys: List<String>
    /**
     * When set, a click writes the chosen key into the schedule of the host's activity, which must
     * be a ScheduleAdapter3.
     */
    var iconHost: LockCallback? = null

    override fun getItemCount(): Int {
        return keys.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val iconViewHolder = holder as IconViewHolder
        // The key and view type come from the holder's current binding position, not from the
        // position argument.
        val pos = holder.bindingAdapterPosition
        val key = keys[pos]
        val type = getItemViewType(pos)
        var description:String? = null
        if (type == 0){
            val value = DisplayHelper.getIconAssetPath(key)
            val iconView = iconViewHolder.iconView
            if (value != null){
                val uri = Uri.parse(value)
                iconView?.setImageURI(uri)
                DisplayHelper.applyIconBackground(context, iconView, key)
            }
            // The description is captured here, so the click listener below shows the text from
            // the last bind of this holder.
            localizations?.get(key)?.run {
                val context = holder.itemView.context
                description = string(context)
            }
            // Rebinding restores the highlight, and selectedView is kept so a later click can
            // clear the old row.
            if (selectedPosition == position){
                holder.itemView.isSelected = true
                selectedView = holder.itemView
            }else{
                holder.itemView.isSelected = false
            }
            iconView?.setOnClickListener { _ ->
                if (selectedPosition != holder.bindingAdapterPosition){
                    selectedView?.isSelected = false
                    selectedView = iconViewHolder.itemView
                    selectedPosition = holder.bindingAdapterPosition
                    selectedView?.isSelected = true
                    val host = iconHost
                    if (host != null){
                        (host.activityIfContext as ScheduleAdapter3).schedule.icon = key
                    }
                    // The popup is only built when this icon has a localized description.
                    description?.run {
                        val context = holder.itemView.context
                        val popWin = PopupWindow(context)
                        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val rootView = inflater.inflate(R.layout.popwin, null)
                        val bg = rootView.findViewById<View>(R.id.pop_bg)
                        rootView.findViewById<TextView>(R.id.pop_text).text = this
                        val itemView = holder.itemView
                        popWin.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        popWin.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        // The popup does not take touches or focus, and touches outside it are
                        // allowed.
                        popWin.isOutsideTouchable = true
                        popWin.isTouchable = false
                        popWin.isFocusable = false
                        popWin.setBackgroundDrawable(BitmapDrawable())
                        popWin.contentView = rootView
                        val itemViewLoc = intArrayOf(0, 0)
                        val itemViewWinLoc = intArrayOf(0, 0)
                        itemView.getLocationOnScreen(itemViewLoc)
                        itemView.getLocationInWindow(itemViewWinLoc)
                        //获取view在整个屏幕中的位置
                        val touchLeft = itemViewLoc[0]
                        val touchTop = itemViewLoc[1]
                        val touchRight = itemViewLoc[0] + itemView.width
                        val touchBottom = itemViewLoc[1] + itemView.height
                        // The rectangle starts in screen coordinates and is moved up by the gap
                        // between screen and window positions. For example, screen top 900 and
                        // window top 850 give an offset of -50, so the top becomes 850, in the
                        // window coordinates that showAtLocation uses.
                        val touchRect = Rect(
                            touchLeft,//左
                            touchTop,//上
                            touchRight,//右
                            touchBottom//下
                        )
                        //计算矫正Y轴位置
                        touchRect.offset(0, -(itemViewLoc[1] - itemViewWinLoc[1]))
                        //开始计算popWindow消息框的宽高
                        rootView.measure(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        val measuredHeight = rootView.measuredHeight
                        val measuredWidth = rootView.measuredWidth
                        // The 4dp offset is used only for the bottom edge of the background shape.
                        val offset = dpToPx(4.0f).toFloat()

                        val cornerRoundness = dpToPx(8.0f).toFloat()
                        // Builds the white filled background: each corner gets an 8dp CornerSize,
                        // and the bottom edge, unlike the other three, is made from the 4dp
                        // offset.
                        val shapeBuilder = ShapeBuilder(0)
                        shapeBuilder.topLeftCorner = CornerTreatment()
                        shapeBuilder.topRightCorner = CornerTreatment()
                        shapeBuilder.bottomRightCorner = CornerTreatment()
                        shapeBuilder.bottomLeftCorner = CornerTreatment()
                        shapeBuilder.topLeftCornerSize = CornerSize(cornerRoundness)
                        shapeBuilder.topRightCornerSize = CornerSize(cornerRoundness)
                        shapeBuilder.bottomRightCornerSize = CornerSize(cornerRoundness)
                        shapeBuilder.bottomLeftCornerSize = CornerSize(cornerRoundness)
                        shapeBuilder.topEdge = TouchDelegate()
                        shapeBuilder.rightEdge = TouchDelegate()
                        shapeBuilder.bottomEdge = RelativeCornerSize(AbsoluteCornerSize(offset))
                        shapeBuilder.leftEdge = TouchDelegate()
                        val materialShapeDrawable = ShapeDrawable(shapeBuilder)
                        materialShapeDrawable.setTint(Color.WHITE)
                        materialShapeDrawable.setPaintStyle(Paint.Style.FILL_AND_STROKE)
                        bg.background = materialShapeDrawable

                        shownPopup?.dismiss()
                        shownPopup = popWin
                        // The popup is centered horizontally on the item, and its top sits 16dp
                        // above the item's top. An item from x 100 to 300 with a 120px wide popup
                        // gives x = 200 - 60 = 140.
                        popWin.showAtLocation(
                            itemView, Gravity.NO_GRAVITY,
                            touchRect.centerX() - measuredWidth / 2,
                            touchRect.top - dpToPx(16.0f)
                        )
                    }
                }
            }
        }else {
            // Header keys need at least three dot-separated parts. For example, "set.group.3"
            // gives index 3, and a third part that is not numeric leaves the views as they were.
            val strings = key.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val index = strings[2].toIntOrNull()
            index?.run {
                val sets = this@IconListAdapter.iconMetaModel.iconSets
                val context = this@IconListAdapter.context
                val title = sets?.get(this)?.title?.string(context)
                val description = sets?.get(this)?.description?.string(context)
                val titleView = iconViewHolder.titleView
                val descriptionView = iconViewHolder.descriptionView
                titleView?.text = title
                descriptionView?.text = description
                // Both text views are hidden only when the title and the description are both null
                // or empty. Otherwise both are shown, even if one is blank.
                if ((title == null || title.isEmpty()) && (description == null || description.isEmpty())){
                    titleView?.visibility = View.GONE
                    descriptionView?.visibility = View.GONE
                }else{
                    titleView?.visibility = View.VISIBLE
                    descriptionView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * View type 1 inflates the category header layout and any other type inflates the icon grid
     * item. All three views are looked up in either layout, so an id the layout lacks leaves that
     * field null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = context
        val view = if (viewType == 1){
            LayoutInflater.from(context).inflate(R.layout.instant_apps_category_item_2, parent, false)
        }else{
            LayoutInflater.from(context).inflate(R.layout.icon_grid_item, parent, false)
        }
        val viewHolder = IconViewHolder(view)
        viewHolder.iconView = view.findViewById(R.id.asset_banner_v2_iv)
        viewHolder.titleView = view.findViewById(R.id.t1w)
        viewHolder.descriptionView = view.findViewById(R.id.t2w)
        return viewHolder
    }

    /**
     * For example, "12" gives type 0 (icon) and "set.group.2" gives type 1 (header).
     */
    override fun getItemViewType(position: Int): Int {
        return if (keys[position].toIntOrNull() != null){
            0
        }else 1
    }

    /**
     * Closes any open description so it does not outlive the list it belongs to.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        shownPopup?.dismiss()
        shownPopup = null
    }


}
