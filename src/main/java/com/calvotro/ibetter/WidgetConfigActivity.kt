/*
 * A base screen for configuring a widget. onCreate lays out a fixed frame, fills the header texts
 * from the subclass, lets setupControls add rows through addChoiceControl and addAlphaControl,
 * appends an optional footer and draws the first preview. Every control change passes its new
 * value to the subclass callback and then calls updatePreview, which either hosts a view the
 * subclass supplies or applies fresh RemoteViews. The save button only calls saveConfig.
 */
package com.calvotro.ibetter

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RemoteViews
import android.widget.SeekBar
import android.widget.TextView

/**
 * Base of the widget configure screens: a header and description, a live preview of the widget,
 * the setting rows that a screen adds in setupControls, and a save button that calls saveConfig.
 * Each screen reads its widget id and settings before calling super.onCreate.
 */
abstract class WidgetConfigActivity : BaseActivity() {

    /** True when nothing was saved for this widget yet; picks the "select" or "change" wording. */
    @JvmField
    var isNewWidget: Boolean = false

    /**
     * Both containers are found in onCreate before setupControls runs, so the add helpers and
     * updatePreview must not be called earlier.
     */
    lateinit var previewContainer: FrameLayout
    lateinit var controlsContainer: LinearLayout

    abstract fun getHeaderText(): String?

    abstract fun getDescriptionText(): String?

    /** A screen that shows its own view as preview returns it here; otherwise createRemoteViews is shown. */
    abstract fun getPreviewView(): View?

    abstract fun getFooterView(): View?

    abstract fun createRemoteViews(): RemoteViews?

    abstract fun setupControls()

    abstract fun saveConfig()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_config)
        previewContainer = findViewById(R.id.widget_config_preview)
        controlsContainer = findViewById(R.id.widget_config_controls)
        findViewById<TextView>(R.id.widget_config_header).text = getHeaderText()
        findViewById<TextView>(R.id.widget_config_description).text = getDescriptionText()
        findViewById<View>(R.id.widget_config_save).setOnClickListener { saveConfig() }
        // Controls are added after the containers are bound and before the footer, so the footer
        // always ends the list. updatePreview runs last, so the first preview shows the settings
        // the controls start from.
        setupControls()
        getFooterView()?.let { controlsContainer.addView(it) }
        updatePreview()
    }

    /** Rebuilds the preview from the current settings. */
    fun updatePreview() {
        val preview = getPreviewView()
        if (preview != null) {
            // A preview view already in the container is kept as it is. Otherwise it is first
            // taken from any other parent, since addView rejects a child that still has one.
            if (preview.parent !== previewContainer) {
                previewContainer.removeAllViews()
                (preview.parent as? android.view.ViewGroup)?.removeView(preview)
                previewContainer.addView(preview)
            }
            return
        }
        // Clearing first makes each call replace the old preview; when createRemoteViews returns
        // null, the container is left empty.
        previewContainer.removeAllViews()
        // Applied in the application's context, as a launcher does: this screen's AppCompat inflater
        // would make views whose setters RemoteViews refuses.
        createRemoteViews()?.let { previewContainer.addView(it.apply(applicationContext, previewContainer)) }
    }

    /** A row of choices; picking one passes its value to onChange and refreshes the preview. */
    fun addChoiceControl(title: String, items: List<ChoiceItem>, selectedValue: Int, onChange: Function1<Int, *>) {
        addTitle(title)
        val group = RadioGroup(this)
        group.orientation = RadioGroup.HORIZONTAL
        for (item in items) {
            val button = RadioButton(this)
            // A generated id lets check and the listener's findViewById find this button.
            button.id = View.generateViewId()
            button.text = item.title
            button.tag = item.value
            group.addView(button)
            // The starting choice is checked before the listener is set, so it is not reported to
            // onChange. If no item has selectedValue, no button is checked.
            if (item.value == selectedValue) {
                group.check(button.id)
            }
        }
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            onChange.invoke(radioGroup.findViewById<View>(checkedId).tag as Int)
            updatePreview()
        }
        controlsContainer.addView(group)
    }

    /** A 0-100 slider for the background alpha; each change is passed to onChange and previewed. */
    fun addAlphaControl(title: String, alpha: Int, onChange: Function1<Int, *>) {
        addTitle(title)
        val seekBar = SeekBar(this)
        seekBar.max = 100
        // The value is set before the listener is attached, so the starting value is not reported;
        // a value outside 0-100 is clamped by the SeekBar.
        seekBar.progress = alpha
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Every progress change, whether dragged or set in code, rebuilds the preview, not
                // only the final position.
                onChange.invoke(progress)
                updatePreview()
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
            }
        })
        controlsContainer.addView(seekBar)
    }

    private fun addTitle(title: String) {
        val titleView = TextView(this)
        titleView.text = title
        controlsContainer.addView(titleView)
    }

    /** One option of a choice row: the shown title and the stored value. */
    class ChoiceItem(val title: String, val value: Int)
}
