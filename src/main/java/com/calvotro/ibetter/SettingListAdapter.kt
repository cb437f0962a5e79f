/*
 * Turns a list of ListItem codes into the rows of the settings screen shown by SettingActivity.
 * getItemViewType sorts the item codes into five layout buckets. getView builds or reuses a row
 * for the item's bucket and keeps its child views in a ViewHolder stored as the row tag. It then
 * clears whatever an earlier binding left on a recycled row. A large when on the item code then
 * sets the texts, adds an accessory view such as a card, switch or selector, and binds the click
 * handlers. Many branches read AppPreferences and load it first if it is not yet initialized, and
 * the colour config is parsed once and kept in the companion object.
 */
package com.calvotro.ibetter

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import butterknife.R
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity
import com.calvotro.clover_common.IOHelper
import com.calvotro.ibetter.models.CalendarColorModels
import com.calvotro.ibetter.ui.activity.SettingActivity
import com.calvotro.ibetter.ui.views.CardSelectorView
import com.calvotro.ibetter.ui.views.ColorSelectorView
import com.google.gson.Gson
import java.text.DateFormatSymbols
import java.util.Arrays

/**
 * The activity is the context for inflation and strings, supplies currentUser for the user row,
 * and is handed on to every listener through the adapter.
 */
class SettingListAdapter(@JvmField val activity: SettingActivity) : BaseAdapter() {

    /**
     * All rows and accessory views are inflated through this with a null parent, so no parent
     * layout params are applied to the inflated roots.
     */
    val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * One listener instance is created with the adapter and shared by every UserStatusView row
     * built for item code 1.
     */
    val listener: AdapterListener = AdapterListener(this)

    /**
     * While this is null, getCount reports 0 and getView returns null. Each entry's viewType
     * chooses both the layout bucket and the binding branch in getView.
     */
    var items: ArrayList<ListItem>? = null

    companion object {
        /** The colour config from assets, parsed on first use. */
        var calendarColorModels: CalendarColorModels? = null
    }

    /**
     * getItemViewType only returns values 1 to 5, and all of them fall inside the 0 to 5 range
     * this count allows. Value 0 never occurs.
     */
    override fun getViewTypeCount(): Int {
        return 6
    }

    /**
     * Item codes map to buckets as follows: 1 goes to 3, 35 goes to 5, 18, 19, 39, 40 and 43 go to
     * 4, 200 goes to 2, and every other code goes to 1. A recycled row only comes back for the
     * same bucket, so each code must land in a layout holding the views its branch uses. For
     * example, codes 18 and 19 cast the view with id 2131296918 to CardSelectorView, while code 35
     * casts that same id to ColorSelectorView. This reads items!! and throws if items is null.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items!![position].viewType) {
            1 -> 3
            35 -> 5
            43, 18, 19, 39, 40 -> 4
            200 -> 2
            else -> 1
        }
    }

    override fun getCount(): Int = if (items == null) 0 else items!!.size

    /**
     * Rows are known only by position, so no item object or stable id is exposed.
     */
    override fun getItem(position: Int): Any? = null

    override fun getItemId(position: Int): Long = 0

    /**
     * Returns null only when items is null. Otherwise it returns the new or recycled row for
     * position i.
     */
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View? {

        if (items == null)
            return null

        val holder: ViewHolder
        val row: View

        if (view == null) {
            holder = ViewHolder()

            // Bucket 3 is the one layout built in code. The view is wired to the shared listener
            // once, when it is created.
            row = when (getItemViewType(i)) {
                2 -> {
                    inflater.inflate(2131493133, null)
                }
                3 -> {
                    UserStatusView(activity).apply { setUserStatusListener(this@SettingListAdapter.listener) }
                }
                4 -> {
                    inflater.inflate(2131493148, null)
                }
                5 -> {
                    inflater.inflate(2131493147, null)
                }
                else -> {
                    inflater.inflate(2131493146, null)
                }
            }

            // findViewById gives null for an id the layout lacks, so any holder field can be null.
            // Most branches dereference them with !!, which ties each item code to a layout that
            // has those ids.
            holder.title = row.findViewById(R.id.title)
            holder.subtitle = row.findViewById(2131296963)
            holder.value = row.findViewById(2131296967)
            holder.container = row.findViewById(2131297241)
            val editText: EditText? = row.findViewById(2131296546)
            holder.icon = row.findViewById(R.id.icon)

            // The holder is kept as the tag so a recycled row skips the lookups. Every newly built
            // row gets one, which keeps the cast in the else branch valid.
            row.tag = holder
        } else {
            holder = view.tag as ViewHolder
            row = view
        }

        val item = items!![i]
        val itemId = item.viewType

        // Each binding adds a new accessory to the container, so without this a reused row would
        // collect one card or switch per bind.
        if (holder.container != null)
            holder.container!!.removeAllViews()

        // This drops the previous row's click handler. Rows whose branch binds none, such as codes
        // 1 and 200, are then left without one.
        row.setOnClickListener(null)
        if (holder.value != null) {
            holder.value!!.text = ""
            holder.value!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        if (holder.title != null) {
            // The padding is set to 8 dp converted to pixels, and the trailing drawable is
            // cleared. Only codes 14 and 35 add it back, and only when no local purchase is
            // recorded.
            holder.title!!.compoundDrawablePadding = ClickBinder.dpToPx(8)
            holder.title!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        // The subtitle stays hidden unless code 21 finds a cloud user.
        if (holder.subtitle != null) {
            holder.subtitle!!.text = ""
            holder.subtitle!!.visibility = View.GONE
        }
        if (holder.icon != null) {
            holder.icon!!.setImageDrawable(null)
        }
        // A new card is inflated on every bind, even for branches that never add it, because a
        // view can have only one parent.
        val card = inflater.inflate(2131493077, null)

        when (itemId) {
            // The cast holds because code 1 always maps to bucket 3, the UserStatusView.
            1 -> (row as UserStatusView).currentUser = activity.currentUser

            5 -> {
                holder.title!!.setText(2131821043)
                holder.value!!.text = "8.1.0(100)"
                holder.container!!.addView(card)
                // VersionRowListener is built with 0 here and with 1 for code 6. Other listener
                // classes below are shared between rows in the same way, with a different integer.
                ClickBinder.bind(row, VersionRowListener(this, 0))
            }

            6 -> {
                holder.title!!.text = activity.getString(2131821065)
                holder.value!!.text = ""
                holder.container!!.addView(card)
                ClickBinder.bind(row, VersionRowListener(this, 1))
            }

            100 -> {
                holder.title!!.text = "[DEBUG]Always Show New Review"
                // Each bind inflates a new switch, so the switch never carries a listener from an
                // earlier row.
                val toggle = inflater.inflate(2131493078, null) as SwitchCompat
                holder.container!!.addView(toggle)
                ClickBinder.bind(row, ActionClickListener2(7, toggle))
                if (!AppPreferences.initialized) {
                    AppPreferences.loadPreferences(activity)
                }
                // The checked state is set before the listener is attached, so restoring the
                // stored flag does not trigger the change handler.
                toggle.isChecked = AppPreferences.flagG
                toggle.setOnCheckedChangeListener(ToggleSwitchListener(this, 0))
            }

            200 -> {
                holder.title!!.text = item.title
            }

            9 -> {
                holder.title!!.setText(2131821051)
                holder.container!!.addView(card)
                ClickBinder.bind(row, FeedbackRowListener(this, 1))
            }

            10 -> {
                // For example, a stored value of 2 gives weekdays[2], the default-locale name for
                // Calendar.MONDAY. The weekdays array has 8 entries, so a value above 7 throws.
                val weekStartIndex = AppPreferences.getFirstDayOfWeek(activity)
                holder.title!!.setText(2131821040)

                // CalendarHelper.weekdays is built once and reused. DateFormatSymbols.weekdays is indexed by
                // Calendar day constants 1 to 7, and index 0 is an empty string, so the stored
                // value must be in 1..7 to show a day name.
                if (CalendarHelper.weekdays == null) {
                    // The names are taken from the default locale at the first fill and reused
                    // after that.
                    CalendarHelper.weekdays = DateFormatSymbols.getInstance().weekdays
                }

                holder.value!!.text = CalendarHelper.weekdays!![weekStartIndex]
                // The value text gets a trailing drawable here, which the reset above clears for
                // every other code.
                holder.value!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231240, 0)

                ClickBinder.bind(row, WeekStartListener(this, holder))
            }

            11 -> {
                holder.title!!.setText(2131821038)
                ClickBinder.bind(row, NavRowListener(this, 3))
            }

            12 -> {
                holder.title!!.text = activity.getString(2131821039)
                holder.container!!.addView(card)
                ClickBinder.bind(row, SettingClickListener(this, 1))
            }

            13 -> {
                holder.title!!.setText(2131821068)
                holder.container!!.addView(card)
                ClickBinder.bind(row, NavRowListener(this, 1))
            }

            14 -> {
                holder.title!!.setText(2131821060)
                // The title gets a trailing icon only when hasLocalPurchase is false. The clearing
                // at the top removes it when a recycled row is reused.
                if (!CloudSyncBase.hasLocalPurchase(activity.applicationContext as Application)) {
                    holder.title!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231404, 0)
                }
                holder.container!!.addView(card)
                ClickBinder.bind(row, ToggleRowListener(this, 0))
            }

            15 -> {
                holder.title!!.setText(2131820724)
                holder.container!!.addView(card)
                ClickBinder.bind(row, ActionHandler(5, this))
            }

            16 -> {
                holder.title!!.setText(2131820722)
                holder.container!!.addView(card)
                ClickBinder.bind(row, ProfileRowListener(this, 2))
            }

            17 -> {
                holder.title!!.setText(2131821066)
                val toggle = inflater.inflate(2131493078, null) as SwitchCompat

                holder.container!!.addView(toggle)
                ClickBinder.bind(row, ViewClickAction(6, toggle))

                // As with the other switches, the stored state is applied before the listener is
                // attached.
                toggle.isChecked = AppPreferences.isFlagEnabled(activity)
                toggle.setOnCheckedChangeListener(ToggleSwitchListener(this, 1))
            }

            18 -> {
                if (!AppPreferences.initialized) {
                    AppPreferences.loadPreferences(activity)
                }
                // countM is matched against the item values 0 and 1. For example, countM = 1
                // selects index 1 and shows the second title as the value. If nothing matches, the
                // value stays empty and index 0 is selected.
                val interval: Int = AppPreferences.countM

                holder.title!!.setText(2131821052)
                holder.container!!.addView(card)
                holder.value!!.text = ""

                // The selector belongs to the recycled row layout and is not inflated per bind, so
                // its visibility, list, selection and listener are set again on every bind. The
                // row click gets a listener that holds both the selector and the card.
                val cardSelectorView: CardSelectorView = row.findViewById(2131296918)
                cardSelectorView.visibility = View.GONE
                ClickBinder.bind(row, CardSelectorListener(cardSelectorView, 1, card))

                val listItems = Arrays.asList(
                    CardSelectorView.Item(activity.getString(2131820796), 2131231306, 2131231308, 0),
                    CardSelectorView.Item(activity.getString(2131820797), 2131231307, 2131231308, 1)
                )

                var pos = 0
                for (index in listItems.indices) {
                    if (listItems[index].value == interval) {
                        holder.value!!.text = listItems[index].title
                        pos = index
                    }
                }

                // The listener is attached only after the index and the list are set.
                cardSelectorView.setSelectedIndex(pos)
                cardSelectorView.setDataList(listItems)
                cardSelectorView.setOnSelectedListener(CardSelectorListener2(this, 1, holder))
            }

            19 -> {
                if (!AppPreferences.initialized) {
                    AppPreferences.loadPreferences(activity)
                }
                // threshold is matched against the values 1000, 1001 and 1002. For example, 1001
                // selects index 1, and any other value falls back to index 0. This row writes no
                // value text.
                val interval: Int = AppPreferences.threshold

                holder.title!!.setText(2131821053)
                holder.value!!.text = ""

                val cardSelectorView: CardSelectorView = row.findViewById(2131296918)
                // This is the only bucket 4 code that shows the selector. The others hide it, so
                // visibility has to be set on every bind.
                cardSelectorView.visibility = View.VISIBLE

                val listItems = Arrays.asList(
                    CardSelectorView.Item(activity.getString(2131820793), 2131231428, 0, 1000),
                    CardSelectorView.Item(activity.getString(2131820794), 2131231429, 0, 1001),
                    CardSelectorView.Item(activity.getString(2131820795), 2131231430, 0, 1002)
                )

                var pos = 0
                for (index in listItems.indices) {
                    if (listItems[index].value == interval) {
                        pos = index
                    }
                }

                cardSelectorView.setSelectedIndex(pos)
                cardSelectorView.setDataList(listItems)
                cardSelectorView.setOnSelectedListener(ApplyInsetsListener(5, this))
            }

            20 -> {
                holder.title!!.setText(2131820651)
                holder.container!!.addView(card)
                ClickBinder.bind(row, ToggleRowListener(this, 1))
            }

            21 -> {
                // With no cloud user, title is not set here, so a recycled row can keep the text
                // of an earlier user row.
                val user: CSUserEntity? = CloudSyncBase.getCloudUser(activity)

                if (user != null) {
                    holder.title!!.text = user.nickname
                    holder.subtitle!!.visibility = View.VISIBLE
                    holder.subtitle!!.text = user.username
                    // The icon is checked for null because the generic layout may not contain it.
                    if (holder.icon != null) {
                        DisplayHelper.loadRemoteIcon(holder.icon!!, user.getAvatar())
                    }
                }

                // The value text is set whether or not a user was found.
                holder.value!!.setText(2131820675)
                ClickBinder.bind(row, ProfileRowListener(this, 0))
            }

            22 -> {
                holder.title!!.setText(2131820747)
                holder.value!!.text = ""
                ClickBinder.bind(row, SettingClickListener(this, 0))
            }

            23 -> {
                holder.title!!.setText(2131820742)
                holder.value!!.text = ""
                ClickBinder.bind(row, ProfileRowListener(this, 1))
            }

            31 -> {
                holder.title!!.setText(2131821062)
                val toggle = inflater.inflate(2131493078, null) as SwitchCompat
                if (!AppPreferences.initialized) {
                    AppPreferences.loadPreferences(activity)
                }
                toggle.isChecked = AppPreferences.flagC
                // Rows 31, 33 and 34 set their row click directly with LogoutClickListener(7,
                // toggle), not through ClickBinder.
                toggle.setOnCheckedChangeListener(PreferenceSwitchListener(this))
                holder.container!!.addView(toggle)
                row.setOnClickListener(LogoutClickListener(7, toggle))
            }

            32 -> {
                holder.title!!.setText(2131821061)
                ClickBinder.bind(row, NavRowListener(this, 0))
            }

            33 -> {
                holder.title!!.setText(2131821064)
                val toggle = inflater.inflate(2131493078, null) as SwitchCompat
                if (!AppPreferences.initialized) {
                    AppPreferences.loadPreferences(activity)
                }
                toggle.isChecked = AppPreferences.flagD
                holder.container!!.addView(toggle)
                toggle.setOnCheckedChangeListener(SwitchListener(0, this))
                row.setOnClickListener(LogoutClickListener(7, toggle))
            }

            34 -> {
                holder.title!!.setText(2131821063)
                val toggle = inflater.inflate(2131493078, null) as SwitchCompat
                // BiometricSettings has its own lazy-load flag, separate from AppPreferences.
                if (!BiometricSettings.loaded) {
                    BiometricSettings.load(activity)
                }
                toggle.isChecked = BiometricSettings.enabled
                holder.container!!.addView(toggle)
                toggle.setOnCheckedChangeListener(SwitchListener2(this))
                row.setOnClickListener(LogoutClickListener(7, toggle))
            }

            35 -> {
                if (!AppPreferences.initialized) {
                    AppPreferences.loadPreferences(activity)
                }
                // calendarColor holds a colour id. It is compared against each ColorItem subtitle
                // below.
                val scheduleColor = AppPreferences.calendarColor
                holder.title!!.setText(2131821041)
                if (!CloudSyncBase.hasLocalPurchase(activity.applicationContext as Application)) {
                    holder.title!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231404, 0)
                }

                val selectorView: ColorSelectorView = row.findViewById(2131296918)
                val items = ArrayList<ColorSelectorView.ColorItem>()
                // The config is parsed once and kept in the companion object, so every adapter
                // instance reuses it.
                if (calendarColorModels == null) {
                    val colorFileContent = IOHelper.loadStringFromAssets(activity, "configs/calendar_color_config.json")
                    calendarColorModels = Gson().fromJson(colorFileContent, CalendarColorModels::class.java)
                }
                val models = calendarColorModels!!

                // Items follow the order in models.sort. Ids with no model are skipped, so indices
                // can shift. For example, with sort [a, b, c] and b missing, the items are [a, c]
                // and c sits at index 1.
                for (colorId in models.sort) {
                    val model = models.getColorById(colorId)
                    if (model != null) {
                        val color = model.settingColor
                        // The default model's title is the string 2131821042 joined directly to
                        // its name.
                        val title = if (model.isDefault) activity.getString(2131821042) + model.getName(activity)
                        else model.getName(activity)
                        val imageResId = model.getSettingImage(activity)

                        val colorItem = ColorSelectorView.ColorItem().apply {
                            this.color = color
                            subtitle = colorId
                            this.title = title
                            iconRes = imageResId
                        }
                        items.add(colorItem)
                    }
                }

                // The last matching index wins. If calendarColor matches no item, index 0 is used.
                var defaultIndex = 0
                for (i in items.indices) {
                    if (items[i].subtitle == scheduleColor) {
                        defaultIndex = i
                    }
                }

                // The list and selection are assigned, then refreshItems is called. The listener
                // receives the starting index. The value text is read back from the selector only
                // after that, so it shows the selected item's title.
                selectorView.dataList = items
                selectorView.selectedIndex = defaultIndex
                selectorView.refreshItems()
                selectorView.setOnSelectedListener(ColorSelectorListener(this, selectorView, holder, defaultIndex))
                holder.value!!.text = selectorView.getSelectedTitle()
            }

            36 -> {
                holder.title!!.setText(2131821056)
                val toggle = inflater.inflate(2131493078, null) as SwitchCompat
                holder.container!!.addView(toggle)
                ClickBinder.bind(row, ActionClickListener2(7, toggle))
                if (!AppPreferences.initialized) {
                    AppPreferences.loadPreferences(activity)
                }
                toggle.isChecked = AppPreferences.flagF
                toggle.setOnCheckedChangeListener(SwitchListener(1, this))
            }

            37 -> {
                holder.title!!.setText(2131821059)
                val pair = AppPreferences.getYearMonth(activity)
                // For example, the pair (7, 5) is shown as "07:05". The first element is used as
                // the hour and the second as the minute.
                val hour = String.format("%02d", pair.first)
                val min = String.format("%02d", pair.second)
                holder.value!!.text = hour + ":" + min
                holder.value!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231240, 0)
                // The listener receives the holder and the current pair.
                ClickBinder.bind(row, TimePickerListener(this, holder, pair))
            }

            39 -> {
                if (!AppPreferences.initialized) {
                    AppPreferences.loadPreferences(activity)
                }
                // Codes 39, 40 and 43 share the same two items with values 0 and 1. They differ in
                // the preference they read and the listener they attach. Code 39 passes 1 to
                // CardSelectorListener, while 40 and 43 pass 0.
                val interval: Int = AppPreferences.valueR
                holder.title!!.setText(2131821058)
                holder.container!!.addView(card)
                val cardSelectorView: CardSelectorView = row.findViewById(2131296918)
                cardSelectorView.visibility = View.GONE
                ClickBinder.bind(row, CardSelectorListener(cardSelectorView, 1, card))
                val listItems = Arrays.asList(
                    CardSelectorView.Item(activity.getString(2131820962), 2131231332, 0, 0),
                    CardSelectorView.Item(activity.getString(2131820961), 2131231333, 0, 1)
                )
                var pos = 0
                for (index in listItems.indices) {
                    if (listItems[index].value == interval) {
                        holder.value!!.text = listItems[index].title
                        pos = index
                    }
                }
                cardSelectorView.setSelectedIndex(pos)
                cardSelectorView.setDataList(listItems)
                cardSelectorView.setOnSelectedListener(SettingsCallbacks(this, holder))
            }

            40 -> {
                if (!AppPreferences.initialized) {
                    AppPreferences.loadPreferences(activity)
                }
                val interval: Int = AppPreferences.valueS
                holder.title!!.setText(2131821054)
                holder.container!!.addView(card)
                val cardSelectorView: CardSelectorView = row.findViewById(2131296918)
                cardSelectorView.visibility = View.GONE
                ClickBinder.bind(row, CardSelectorListener(cardSelectorView, 0, card))
                val listItems = Arrays.asList(
                    CardSelectorView.Item(activity.getString(2131820962), 2131231332, 0, 0),
                    CardSelectorView.Item(activity.getString(2131820961), 2131231333, 0, 1)
                )
                var pos = 0
                for (index in listItems.indices) {
                    if (listItems[index].value == interval) {
                        holder.value!!.text = listItems[index].title
                        pos = index
                    }
                }
                cardSelectorView.setSelectedIndex(pos)
                cardSelectorView.setDataList(listItems)
                cardSelectorView.setOnSelectedListener(CardSelectorListener2(this, 0, holder))
            }

            41 -> {
                holder.title!!.setText(2131820725)
                holder.container!!.addView(card)
                // Codes 41 and 42 clear the value only if the layout has one.
                if (holder.value != null) {
                    holder.value!!.text = null
                }
                ClickBinder.bind(row, FeedbackRowListener(this, 0))
            }

            42 -> {
                holder.title!!.setText(2131820723)
                holder.container!!.addView(card)
                if (holder.value != null) {
                    holder.value!!.text = null
                }
                ClickBinder.bind(row, NavRowListener(this, 2))
            }

            43 -> {
                if (!AppPreferences.initialized) {
                    AppPreferences.loadPreferences(activity)
                }
                val interval = AppPreferences.valueT
                holder.title!!.setText(2131821055)
                holder.container!!.addView(card)
                val cardSelectorView: CardSelectorView = row.findViewById(2131296918)
                cardSelectorView.visibility = View.GONE
                ClickBinder.bind(row, CardSelectorListener(cardSelectorView, 0, card))
                val listItems = Arrays.asList(
                    CardSelectorView.Item(activity.getString(2131820962), 2131231332, 0, 0),
                    CardSelectorView.Item(activity.getString(2131820961), 2131231333, 0, 1)
                )
                var pos = 0
                for (index in listItems.indices) {
                    if (listItems[index].value == interval) {
                        holder.value!!.text = listItems[index].title
                        pos = index
                    }
                }
                cardSelectorView.setSelectedIndex(pos)
                cardSelectorView.setDataList(listItems)
                cardSelectorView.setOnSelectedListener(StartTimeListener(this, 4, holder))
            }
        }

        return row
    }

    /**
     * Every field is nullable because each bucket's layout can lack any of these views.
     */
    class ViewHolder {
        @JvmField var title: TextView? = null
        @JvmField var subtitle: TextView? = null
        @JvmField var value: TextView? = null
        @JvmField var container: LinearLayout? = null
        @JvmField var icon: ImageView? = null
    }

    /**
     * viewType is the item code that drives both getItemViewType and the binding branch. title is
     * read only by code 200.
     */
    class ListItem(val viewType: Int, val title: String)

    // Syncs the account state for the hosting activity.
    class LoadUserCoroutine(private val adapter: SettingListAdapter) {

        /**
         * The refresh uses the adapter's activity, so this coroutine works with the activity that
         * created the adapter.
         */
        suspend fun loadUser() {
            // This suspends until refreshUserInfo returns. Call it from a coroutine while the
            // adapter's activity is still valid.
            CloudSyncManager.refreshUserInfo(adapter.activity)
        }
    }
}
