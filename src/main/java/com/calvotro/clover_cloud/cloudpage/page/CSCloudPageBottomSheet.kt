/*
 * This bottom sheet shows a ShareSheet of action items for one cell of a page. newInstance turns
 * the sheet into JSON with Gson and stores it in the arguments together with the page, cell and
 * sender ids. onCreateView parses the JSON back and extends the sheet under the system bars. It
 * then fills the title, the cancel button and one view per item across all groups. Text items run
 * their action script through the current controller and then close the sheet. Custom items are
 * built by the controller's resource provider.
 */
package com.calvotro.clover_cloud.cloudpage.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.chii.cldp.ShareSheet
import com.chii.cldp.ShareSheetItem
import com.chii.cldp.ShareSheetItemStyle
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.ibetter.Analytics
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.ShareSheetBinding
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

class CSCloudPageBottomSheet : BottomSheetDialogFragment() {
    companion object {
        const val ARG_DIALOG_DATA = "ARG_DIALOG_DATA"
        const val ARG_PAGE_ID = "ARG_PAGE_ID"
        const val ARG_CELL_ID = "ARG_CELL_ID"
        const val ARG_SENDER_ID = "ARG_SENDER_ID"
        /**
         * The sheet goes into the Bundle as a JSON string. A null senderId is stored as null and
         * comes back as null.
         */
        fun newInstance(data: ShareSheet,
                        pageId:String,
                        cellId: String,
                        senderId:String? = null
        ): CSCloudPageBottomSheet {
            val fragment = CSCloudPageBottomSheet()
            val args = Bundle()
            val gson = Gson()
            val dialogString = gson.toJson(data)
            args.putString(ARG_DIALOG_DATA, dialogString)
            args.putString(ARG_PAGE_ID, pageId)
            args.putString(ARG_CELL_ID, cellId)
            args.putString(ARG_SENDER_ID, senderId)
            fragment.arguments = args
            return fragment
        }
    }
    private val TAG = "CSCloudPageBottomSheet"
    /**
     * These are assigned only in onCreateView. Item click handlers read them, so reading them
     * before the view is created throws.
     */
    lateinit var pageId: String
    lateinit var cellId: String
    var senderId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.CSCloudPageBottomSheetDialogTheme)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val arg = arguments
        // If the data, page id or cell id is missing, or the JSON parses to null, this returns
        // null and the sheet has no content view.
        val dialogString = arg?.getString(ARG_DIALOG_DATA) ?: return null
        val pageId = arg.getString(ARG_PAGE_ID) ?: return null
        this.pageId = pageId
        val cellId = arg.getString(ARG_CELL_ID) ?: return null
        this.cellId = cellId
        val senderId = arg.getString(ARG_SENDER_ID)
        this.senderId = senderId
        val gson = Gson()
        val dialog = gson.fromJson(dialogString, ShareSheet::class.java) ?: return null
        // this.dialog is the fragment's Dialog window, not the local ShareSheet named dialog.
        this.dialog?.apply {
            window?.decorView?.let { decorView ->
                with(ClickBinder) { decorView.setOnApplyInsets { insets ->
                    findViewById<FrameLayout>(R.id.design_bottom_sheet).run {
                        // system bar insets
                        val padding = insets.getInsets(7)

                        // Only the bottom padding changes, and it is set to the bottom inset. The
                        // negative margin of the same size below pulls the sheet under the bar.
                        // For example, a 48px inset gives padding 48 and margin -48, so the items
                        // stay clear of the bar.
                        updatePadding(
                            left = paddingLeft,
                            top = paddingTop,
                            right = paddingRight,
                            bottom = padding.bottom
                        )
                        updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = -padding.bottom
                        }
                    }
                    // Returning CONSUMED stops these insets from being dispatched on to child
                    // views.
                    WindowInsetsCompat.CONSUMED
                } }
            }
        }
        // Inflate the layout for this fragment
        val ms = ShareSheetBinding.inflate(inflater, container)
        val dialogTitle = dialog.title
        // Only a null title hides the view. An empty title still leaves it visible.
        if (dialogTitle == null) {
            ms.titleView.visibility = View.GONE
        } else {
            ms.titleView.visibility = View.VISIBLE
            ms.titleView.text = dialog.title
        }
        // Cancel always dismisses. Its label changes only when the sheet supplies cancel text,
        // otherwise the layout's label is kept.
        val cancel = ms.cancelButton.apply {
            ClickBinder.bindClick(this) {
                dismiss()
            }
        }
        val cancelAction = dialog.cancel
        if (cancelAction != null) {
            cancel.text = cancelAction
        }

        // Items are appended to one container in group order, then item order. Items whose builder
        // returns null are skipped.
        dialog.groups.forEach { group ->
            group.forEach { sheetItem ->
                this.generateSheetItemByModel(sheetItem)?.let { ms.itemContainer.addView(it) }
            }
        }

        return ms.root
    }

    private fun generateSheetItemByModel(sheetItem: ShareSheetItem): View? {
        Analytics.logDebug(TAG){"generateSheetItemByModel style:${sheetItem.style}"}
        // The when covers every ShareSheetItemStyle value. TITLE, NORMAL, GREEN and RED all go to
        // the same text view builder.
        return when (sheetItem.style) {
            ShareSheetItemStyle.TITLE,
            ShareSheetItemStyle.NORMAL,
            ShareSheetItemStyle.GREEN,
            ShareSheetItemStyle.RED,
                 -> getSheetItemTextView(sheetItem)
            ShareSheetItemStyle.CUSTOM -> getSheetItemCustomView(sheetItem)
        }
    }

    private fun getSheetItemButtonView(item: ShareSheetItem): TextView {
        return TextView(context).apply {
            text = item.title
        }
    }

    private fun getSheetItemCustomView(item: ShareSheetItem): View? {
        // An item with no customStyle yields null and is dropped from the sheet.
        val customStyle = item.customStyle ?: return null
        val customView = CSCloudPageController.currentController.
        cellManager.resourceProvider.getCustomSheetItem(customStyle, item)
        return customView
    }

    private fun getSheetItemTextView(item: ShareSheetItem): TextView {
        return TextView(context).apply {
            text = item.title
            textSize = 18f
            val padding8 = ClickBinder.dpToPx(8)
            gravity = 4
            setPadding(padding8, padding8, padding8, padding8)
            // An icon is drawn at the start only when the resource provider resolves its name.
            // Otherwise the item shows text only.
            item.icon?.let {
                val drawable = CSCloudPageController.currentController.cellManager.resourceProvider.getImageByName(it)
                if (drawable != null) {
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    compoundDrawablePadding = ClickBinder.dpToPx(8)
                }
            }
            // The action runs only when it is present, but the sheet is dismissed either way. The
            // script receives the page, cell and sender ids and item.info, with the other
            // arguments null.
            ClickBinder.bindClick(this) {
                item.action?.let {
                    CSCloudPageController.currentController.performCellActionItemScriptAsync(
                        pageId,
                        cellId,
                        it,
                        null,
                        senderId,
                        null,
                        item.info,
                        null
                    )
                }
                dismiss()
            }
        }
    }
}
