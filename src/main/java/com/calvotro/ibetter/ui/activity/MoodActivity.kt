/*
 * Loads the record named by the intent and fills the mood, mood word and rating views from it;
 * when no record is found, the date falls back to today. The rating or mood rows are hidden when
 * the caller disallows them. Rating changes go to RatingChangeListener, save and back are handed
 * to ClickHandler and ActionHandler, and prepareFinish only sets the result.
 */
package com.calvotro.ibetter.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calvotro.ibetter.ActionHandler
import com.calvotro.ibetter.ClickHandler
import com.calvotro.ibetter.MoodBinding
import com.calvotro.ibetter.R
import com.calvotro.ibetter.RatingChangeListener
import com.calvotro.ibetter.models.RealmRecord
import java.util.Calendar

/**
 * Mood, mood word and rating of one record (opened by MoodActivityLauncher, request 1123). Save
 * (ClickHandler kind 0) writes them to the record, or to a new one for the schedule and day.
 */
class MoodActivity : CustomSwipeBackActivity() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    class BindingHolder {
        @JvmField var binding: Any? = null
    }

    /**
     * Filled once in onCreate with the MoodBinding of the inflated layout; it is typed Any, so
     * readers must cast it.
     */
    val bindingHolder = BindingHolder()
    @JvmField var recordId: String? = null
    @JvmField var scheduleId: String? = null
    @JvmField var year = 0
    @JvmField var month = 0
    @JvmField var day = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_mood, null)
        setContentView(root)
        val binding = MoodBinding.bind(root)
        bindingHolder.binding = binding

        scheduleId = intent.getStringExtra("PARAM_SCHEDULE_ID")
        recordId = intent.getStringExtra("PARAM_RECORD_ID")
        val record = RealmRecord.getModelById(realm, recordId)
        // A record that is not stored yet is made for today.
        val today = Calendar.getInstance()
        // year, month and day are always set, from the record or from today; Calendar.MONTH here
        // is zero-based.
        year = record?.year ?: today.get(Calendar.YEAR)
        month = record?.month ?: today.get(Calendar.MONTH)
        day = record?.day ?: today.get(Calendar.DAY_OF_MONTH)

        binding.titleText.text = intent.getStringExtra("PARAM_TITLE")
        // Both rows are shown unless the caller passes false for their extra.
        binding.ratingView.visibility = if (intent.getBooleanExtra("PARAM_ALLOW_RATING", true)) View.VISIBLE else View.GONE
        binding.moodTypeView.visibility = if (intent.getBooleanExtra("PARAM_ALLOW_MOOD", true)) View.VISIBLE else View.GONE
        // A new record starts with empty views and no rating text.
        if (record != null) {
            binding.moodTypeView.setMoodType(record.moodType)
            binding.moodWordView.setMoodWord(record.moodWord)
            binding.ratingView.setRating(false, record.rating, false, false)
            setRatingText(record.rating)
        }
        // The listener is set after the stored rating is applied, so applying it does not reach
        // the listener.
        binding.ratingView.setOnRatingChangeListener(RatingChangeListener(this))

        val save = ClickHandler(this, 0, binding)
        findViewById<View>(R.id.save).setOnClickListener { save.invoke(it) }
        val close = ActionHandler(3, this)
        findViewById<View>(R.id.back).setOnClickListener { close.invoke(it) }
    }

    /** 1-2 stars, 3-4 stars and 5 stars each have their words; no stars shows none. */
    fun setRatingText(rating: Int) {
        val text = findViewById<TextView>(R.id.text_rating_desc)
        when {
            // A rating of 3 falls in the second case and shows rating_text_4; 0 or less clears the
            // text.
            rating <= 0 -> text.text = ""
            rating <= 2 -> text.setText(R.string.rating_text_1)
            rating <= 4 -> text.setText(R.string.rating_text_4)
            else -> text.setText(R.string.rating_text_5)
        }
    }

    /** The caller reloads the record when this screen ends. */
    fun prepareFinish() {
        // Only sets the result; finishing is left to the caller.
        setResult(Activity.RESULT_OK)
    }
}
