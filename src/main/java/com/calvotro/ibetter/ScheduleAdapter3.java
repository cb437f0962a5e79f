/*
 * Feeds a RecyclerView with one card per DataDisplayModel and decides each card's layout and
 * behaviour from the model's view type. getItemViewType reports the type, and onCreateViewHolder
 * inflates the matching layout and caches its known child views in a ViewHolder; any view the
 * layout lacks stays null. onBindViewHolder then dispatches on the type. Types 8, 6, 34 and 36
 * fill their container and return early; the other types fall through to shared binding of titles,
 * tips, icons and click targets. The schedule, realm and saveButton fields are shared by every
 * card, and the edit-card listeners write user input straight into schedule.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.IconMetaModel;
import com.calvotro.ibetter.models.RealmBaseRecord;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.AchievementActivity;
import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.activity.HistoryActivity;
import com.calvotro.ibetter.ui.activity.IndexActivity;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.PausedListActivity;
import com.calvotro.ibetter.ui.activity.RecordActivity;
import com.calvotro.ibetter.ui.views.CalendarGraphView;
import com.calvotro.ibetter.ui.views.CalendarView;
import com.calvotro.ibetter.ui.views.DefaultImageView;
import com.calvotro.ibetter.ui.views.RatingBarView;
import com.calvotro.ibetter.ui.views.RecordChartView;
import com.calvotro.ibetter.ui.views.StuckViewPager;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * RecyclerView adapter for schedule detail, edit and overview items.
 */
public final class ScheduleAdapter3 extends RecyclerView.Adapter {

    /**
     * Schedule shown or edited by the cards. Types 34 and 10, and any card with a calendar view,
     * read it without a null test, so it must be set before those cards bind.
     */
    public RealmSchedule schedule;
    /**
     * Items in adapter order. When the list is null the adapter reports zero items and binding
     * returns at once.
     */
    public List<DataDisplayModel> models; // Data source models
    /**
     * Used to query reminders, look up records for the record options sheet, and open the calendar
     * record popup. The calendar popup is skipped while this is null.
     */
    public Realm realm;
    public TaskWrapper taskWrapper;
    /**
     * Assigned only when the calendar pager is first built, as a ViewTask wrapping the left
     * calendar page.
     */
    public ViewTask calendarHelper;
    /**
     * Optional. When present it is enabled only while the title input holds at least one
     * character, both at bind time and after every edit.
     */
    public View saveButton;
    public ArrayList extraList;
    /**
     * Keyed by adapter position. Only the type 8 edit card is stored, and binding the same
     * position again replaces the earlier entry.
     */
    public final SparseArray<View> itemViews = new SparseArray<>();
    /**
     * Used to inflate layouts and read resources. Several click handlers cast it to Activity, so
     * those cards need an Activity context.
     */
    public final Context context;

    /**
     * Sets only context. Every other field is public and starts null.
     */
    public ScheduleAdapter3(Context context) {
        this.context = context;
    }

    /**
     * The reminder switch's listener; the add-reminder row reaches the adapter through it.
     */
    public abstract static class ReminderHolder implements CompoundButton.OnCheckedChangeListener {
        /**
         * The reminders card creates an anonymous subclass and passes it to the add-reminder row's
         * listener. That gives the row both the switch behaviour and a path back to this adapter.
         */
        public final ScheduleAdapter3 adapter;

        public ReminderHolder(ScheduleAdapter3 adapter) {
            this.adapter = adapter;
        }
    }

    /**
     * Binds one schedule card inside contentRoot, in either an archived or an active form. The
     * archived form is used only when the model is disabled and enableTransition is true; a
     * disabled model with transitions off still gets the active form. The switch is checked when
     * the model is not disabled. Its listener writes the change to Realm asynchronously. When
     * transitions are enabled it also swaps the container to the other card layout and binds the
     * card again on the new views.
     */
    public static void bindScheduleItem(Context context, ViewGroup container, ViewGroup contentRoot, DataDisplayModel model, boolean enableTransition) {

        ImageView iconView = contentRoot.findViewById(2131296645);
        TextView title = contentRoot.findViewById(2131297096);
        TextView subtitle = contentRoot.findViewById(2131297086);
        SwitchCompat toggle = contentRoot.findViewById(2131296971);
        ViewGroup iconBgContainer = contentRoot.findViewById(2131297249);

        // Without an icon name the image view is left unchanged, so a recycled card keeps its
        // earlier image.
        if (model.getIconName() != null) {
            DisplayHelper.bindIconImage(context, iconView, model.getIconName());
        }
        title.setText(model.getTitle());

        // Same as !isDisabled(). The switch is set here, before its listener is replaced.
        toggle.setChecked(model.isDisabled() ? false : true);

        // Handle Disabled State (Archived)
        if (model.isDisabled() && enableTransition) {
            subtitle.setText(2131821122);
            container.setBackground(null);

            // The plural form is chosen from the total day count, and MessageFormat then puts the
            // number into it. With 1 day the singular form is used.
            String dayText = MessageFormat.format(context.getResources().getQuantityString(2131689476, model.getTotalDayNum()),
                    model.getTotalDayNum());
            TextView dayStat = contentRoot.findViewById(2131297104);
            dayStat.setText(dayText);

            View statusContainer = contentRoot.findViewById(2131296700);
            // Gets a background resource for the archived card's status area. The icon background
            // is removed so that only this one shows.
            int bgRes = DisplayHelper.getIconBgRes(context, model.getIconName(), false);
            statusContainer.setBackgroundResource(bgRes);
            iconBgContainer.setBackground(null);
        } else {
            // Active State
            Drawable containerBg = context.getDrawable(2131230890);
            // The tint colour comes from the icon name, so each icon gets its own card colour.
            int bgColor = DisplayHelper.getIconBgColor(context, model.getIconName());

            // mutate() gives this drawable its own state before it is tinted. Without it, the
            // SRC_IN filter could also tint other views that load the same drawable resource.
            containerBg.mutate().setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);
            (contentRoot.findViewById(2131296700)).setBackground(containerBg);
            iconBgContainer.setBackgroundResource(2131230895);

            subtitle.setText(model.getSubTitle());

            // Each count gets a "Day" or "Days" label. The singular is used only for exactly 1, so
            // 0 shows "Days".
            int streak = model.getContinuousDayNum();
            ((TextView) contentRoot.findViewById(2131297030)).setText(String.valueOf(model.getTotalDayNum()));
            ((TextView) contentRoot.findViewById(2131297035)).setText(String.valueOf(model.getThisMonthDayNum()));
            ((TextView) contentRoot.findViewById(2131297031)).setText(String.valueOf(streak));
            ((TextView) contentRoot.findViewById(2131297034)).setText(model.getTotalDayNum() == 1 ? "Day" : "Days");
            ((TextView) contentRoot.findViewById(2131297036)).setText(model.getThisMonthDayNum() == 1 ? "Day" : "Days");
            ((TextView) contentRoot.findViewById(2131297032)).setText(streak == 1 ? "Day" : "Days");

            // A null goal title leaves the view's earlier text in place.
            if (model.getGoalTitle() != null) {
                ((TextView) contentRoot.findViewById(2131297093)).setText(model.getGoalTitle());
            }

            // Three goal cases. A goal of 0 shows only a fixed text and hides the number views. A
            // negative goal shows only a separate indicator view. A positive goal, for example 30,
            // shows "30" and its label and hides the others.
            if (model.getGoalNum() == 0) {
                contentRoot.findViewById(2131297091).setVisibility(View.VISIBLE);
                contentRoot.findViewById(2131297038).setVisibility(View.GONE);
                contentRoot.findViewById(2131297039).setVisibility(View.GONE);
                contentRoot.findViewById(2131297092).setVisibility(View.GONE);
                ((TextView) contentRoot.findViewById(2131297091)).setText(2131820816);
            } else {
                contentRoot.findViewById(2131297091).setVisibility(View.GONE);
                if (model.getGoalNum() < 0) {
                    contentRoot.findViewById(2131297092).setVisibility(View.VISIBLE);
                    contentRoot.findViewById(2131297038).setVisibility(View.GONE);
                    contentRoot.findViewById(2131297039).setVisibility(View.GONE);
                } else {
                    contentRoot.findViewById(2131297039).setVisibility(View.VISIBLE);
                    contentRoot.findViewById(2131297038).setVisibility(View.VISIBLE);
                    ((TextView) contentRoot.findViewById(2131297038)).setText(String.valueOf(model.getGoalNum()));
                    contentRoot.findViewById(2131297092).setVisibility(View.GONE);
                }
            }

            // The start timestamp is formatted with CalendarHelper's style 18 and prefixed with
            // "Since ".
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(model.getStartAt());
            ((TextView) contentRoot.findViewById(2131297028)).setText("Since " + CalendarHelper.formatDate(calendar, 18));
            ((TextView) contentRoot.findViewById(2131297065)).setText(2131821123);
        }

        // Toggle Listener Logic
        toggle.setOnCheckedChangeListener(null);
        // A new anonymous listener is created on every bind. It captures this model, container and
        // context, so a toggle always acts on the card as it was last bound.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Prevent accidental rapid-fire clicks
                buttonView.setEnabled(false);
                // The switch stays disabled until this posted runnable runs, 500 ms later.
                buttonView.postDelayed(new ViewRunnable(4, buttonView), 500L);

                // The schedule id is captured at toggle time. isDisabling is the inverse of the
                // new checked state, so unchecking the switch disables the schedule.
                String scheduleId = model.getScheduleId();
                boolean isDisabling = !isChecked;
                // A fresh default Realm instance is opened for the transaction and passed to both
                // the success callback and the close callback.
                Realm realm = Realm.getDefaultInstance();

                // Perform DB toggle asynchronously
                realm.executeTransactionAsync(new ToggleTransaction(context, scheduleId, isDisabling), new ToggleSuccess(context, realm), new RealmCloseCallback(realm, 1));

                String modelId = model.getTitle();
                // Without transitions, only the database changes and the card keeps its current
                // layout and texts.
                if (enableTransition) {
                    // Load target scene XML
                    Scene targetScene = isChecked ?
                            Scene.getSceneForLayout(container, 2131493063, context) :
                            Scene.getSceneForLayout(container, 2131493064, context);

                    // The manager checks per-pair transitions first (none are set here), then
                    // per-target, then its default.
                    TransitionManager transitionManager = new TransitionManager();

                    // Ordering 0 is TransitionSet.ORDERING_TOGETHER, so the fade, slide and bounds
                    // changes run at the same time instead of one after another.
                    TransitionSet globalTransition = new TransitionSet();
                    globalTransition.setOrdering(0);
                    globalTransition.addTransition(new Fade());
                    globalTransition.addTransition(new Slide());
                    globalTransition.addTransition(new ChangeBounds());

                    transitionManager.setTransition(targetScene, globalTransition); // Transitions into the target scene

                    // Perform the transition, unless a transition is already running on this root.
                    // The manager clones the transition so that the shared instance is never
                    // mutated or run twice.
                    ViewGroup root = targetScene.getSceneRoot();
                    // Inflates the target layout into the container and animates toward it. The
                    // views bound below belong to this new layout.
                    transitionManager.transitionTo(targetScene);

                    // The model is updated before the rebind, so the rebind picks the form that
                    // matches the switch. Checking the switch sets disabled to false and selects
                    // the active form.
                    model.setDisabled(!isChecked);

                    // Re-bind immediately to update the texts
                    bindScheduleItem(context, container, root, model, true);
                }
            }
        });
    }

    /**
     * Fills a shared row layout. An iconRes of 0 keeps the layout's default icon. The title goes
     * into an EditText made unfocusable so it acts as a label. A non-null subtitle replaces
     * everything in the value slot with a freshly inflated value view. A null subtitle leaves the
     * value slot's children alone, which lets callers add their own switch or button there.
     */
    public static void setupRow(Context context, ViewGroup rowRoot, int iconRes, String title, String subtitle, View.OnClickListener listener) {
        if (iconRes != 0) {
            ((ImageView) rowRoot.findViewById(2131296645)).setImageResource(iconRes);
        }

        // Without focusability removed, a tap would start editing the title instead of running the
        // row's click listener.
        EditText titleView = (EditText) rowRoot.findViewById(2131296555);
        titleView.setText(title);
        titleView.setFocusable(false);
        titleView.setFocusableInTouchMode(false);

        if (subtitle != null) {
            ((ViewGroup) rowRoot.findViewById(2131297229)).removeAllViews();
            // Inflated with a null parent, so the layout params come from the addView call below.
            ViewGroup valueLayout = (ViewGroup) LayoutInflater.from(context).inflate(2131493085, null, false);
            ((TextView) valueLayout.findViewById(2131297089)).setText(subtitle);
            rowRoot.findViewById(2131297229).setVisibility(View.VISIBLE);

            // -1 is MATCH_PARENT, and gravity 21 is Gravity.RIGHT | Gravity.CENTER_VERTICAL. The
            // value text therefore sits at the right edge, centred vertically.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            params.gravity = 21;
            ((ViewGroup) rowRoot.findViewById(2131297229)).addView(valueLayout, params);
        }

        // The same listener goes on both the title and the row, so a tap on either one triggers
        // it.
        ViewHelper.setOnClickListenerWithoutDuplicate(titleView, listener);
        ViewHelper.setOnClickListenerWithoutDuplicate(rowRoot, listener);
    }

    @Override
    public final int getItemCount() {
        // A null list means zero items.
        return models != null ? models.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // A null list or a null entry reports type 0. onCreateViewHolder has no layout for type 0
        // and creates a blank View.
        return (models != null && models.get(position) != null) ? models.get(position).getViewType() : 0;
    }

    /**
     * Binds one model by view type. Types 8 (edit form), 6 (reminders), 34 (calendar tabs) and 36
     * (four options) fill the container and return. Every other type sets its own parts and then
     * goes through the shared steps for title, subtitle, summary, tip, hint, record icon,
     * calendar, icon and click targets. Each shared step runs only when the ViewHolder found that
     * view. The icon picker for type 2 is handled last.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = this.context;
        ViewHolder vh = (ViewHolder) holder;
        // The list can be null even when a holder exists, so binding stops here.
        if (models == null) return;

        DataDisplayModel model = models.get(position);
        int viewType = model.getViewType();
        ViewGroup container = vh.contentContainer;

        // Edit mode: inputs
        if (viewType == 8) {
            // Remember the edit card's view
            if (itemViews != null) {
                // Only the edit card is stored, so other code can reach its views by position.
                itemViews.put(position, holder.itemView);
            }

            // Find sub-views by tag
            View titleSlot = container.findViewWithTag("viewTitle");
            View patternSlot = container.findViewWithTag("viewPattern");
            View goalSlot = container.findViewWithTag("viewGoal");
            View dateSlot = container.findViewWithTag("viewStartDate");
            View repeatSlot = container.findViewWithTag("viewRepeat");
            View quoteSlot = container.findViewWithTag("viewQuote");

            // Title Input
            ((ImageView) titleSlot.findViewById(2131296645)).setImageResource(2131231382);
            // With an existing name, the input is filled and the cursor placed at its end. Without
            // a schedule or a name, the input takes focus instead.
            EditText titleInput = (EditText) titleSlot.findViewById(2131296555);
            titleInput.setHint(2131820828);

            if (schedule != null) {
                if (schedule.getName() != null) {
                    titleInput.setText(schedule.getName());
                    titleInput.setSelection(schedule.getName().length());
                } else {
                    titleInput.requestFocus();
                }
            } else {
                titleInput.requestFocus();
            }

            // Validate Save Button state
            if (saveButton != null) {
                // Syncs the save button with the text just set, because the watcher below only
                // reacts to later edits.
                if (titleInput.getText() != null && titleInput.getText().length() > 0) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
            }
            // -1 is MATCH_PARENT, so the title input fills the row's width.
            titleInput.getLayoutParams().width = -1;
            // Copies every edit into schedule's name and re-checks the save button. Schedule must
            // be set by the time the user types.
            titleInput.addTextChangedListener(new TextWatcher() {
                @Override
                public final void afterTextChanged(Editable s) {
                    // Update model on change
                    schedule.setName(s.toString());
                    if (saveButton != null) {
                        if (s.length() > 0) {
                            saveButton.setEnabled(true);
                        } else {
                            saveButton.setEnabled(false);
                        }
                    }
                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Pattern Selector
            String patternText;
            // Builds the pattern row's value text from the schedule's pattern type and value. With
            // no schedule the row gets no value view, because setupRow skips a null subtitle.
            // Unknown types give an empty string.
            if (schedule == null) {
                patternText = null;
            } else {
                int pVal = schedule.getPatternValue();
                switch (schedule.getPatternType()) {
                    case 0:
                        patternText = context.getString(2131820971);
                        break;
                    case 1:
                        // Values of 1 or less use a fixed text. This also covers negative values,
                        // whose binary form would otherwise fill 32 bits.
                        if (pVal <= 1) {
                            patternText = context.getString(2131820970);
                        } else {
                            StringBuilder sb = new StringBuilder();
                            if (AppStateUtils.isChineseLocale(context)) sb.append('每');
                            // The value is read as a weekday bitmask, where bit 0 selects the
                            // first short weekday name. For 5 (binary 101), the loop reads from
                            // the rightmost character, adds names[0], skips names[1] and adds
                            // names[2], each followed by a separator. The weekday name array must
                            // have at least as many entries as the highest set bit plus one.
                            String binStr = Integer.toBinaryString(pVal);
                            int dayIdx = 0;
                            for (int i = binStr.length() - 1; i >= 0; --i) {
                                if (binStr.charAt(i) == '1') {
                                    sb.append(DateUtils.getShortWeekdayNames()[dayIdx]).append('、');
                                }
                                ++dayIdx;
                            }
                            // Because the value is at least 2, at least one bit is set. The string
                            // therefore always ends with a separator, and this drops it.
                            sb.deleteCharAt(sb.length() - 1);
                            patternText = sb.toString();
                        }
                        break;
                    case 2:
                        // MessageFormat puts the pattern value into the type 2 template. Type 3
                        // below works the same way with its own template.
                        patternText = MessageFormat.format(context.getString(2131820969), pVal);
                        break;
                    case 3:
                        patternText = MessageFormat.format(context.getString(2131820968), pVal);
                        break;
                    default:
                        patternText = "";
                }
            }

            // Opens EditActivity in mode 3 with the schedule id and current pattern, using request
            // code 1. The cast requires the adapter's context to be an Activity.
            setupRow(this.context, (ViewGroup) patternSlot, 2131231334, this.context.getString(2131820786), patternText, new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Activity activity = (Activity) ScheduleAdapter3.this.context;
                    String uniqueID = schedule.getUniqueID();
                    int patternType = schedule.getPatternType();
                    int patternValue = schedule.getPatternValue();
                    Intent intent = new Intent(activity, EditActivity.class);
                    intent.putExtra("PARAM_MODE", 3);
                    intent.putExtra("PARAMEDULE_ID", uniqueID);
                    intent.putExtra("PARAM_PATTERN_TYPE", patternType);
                    intent.putExtra("PARAM_PATTERN_VALUE", patternValue);
                    activity.startActivityForResult(intent, 1);
                }
            });

            // Goal Selector
            String goalLabel = context.getString(2131820816);
            Calendar cal = Calendar.getInstance();

            if (schedule != null) {
                // Calendar.set takes a zero-based month, so schedule.getMonth() must use the same
                // numbering for the date text to be correct. Without a schedule, today's date is
                // shown.
                cal.set(schedule.getYear(), schedule.getMonth(), schedule.getDay());
            }
            String dateStr = CalendarHelper.formatDate(cal, 16);

            // A nonzero goal shows its formatted text and the repeat row. Without a goal, the row
            // shows the fixed label and the repeat row is hidden.
            if (schedule != null && schedule.getGoal() != 0) {
                goalLabel = MessageFormat.format(context.getResources().getString(2131820984), schedule.getGoal());
                cal.set(schedule.getYear(), schedule.getMonth(), schedule.getDay());
                repeatSlot.setVisibility(View.VISIBLE);
            } else {
                repeatSlot.setVisibility(View.GONE);
            }
            // The goal row's listener is given both the goal slot and the repeat slot.
            setupRow(this.context, (ViewGroup) goalSlot, 2131231293, this.context.getString(2131821124), goalLabel, new ColorClickListener(this, goalSlot, repeatSlot, 1));

            // Date Selector
            setupRow(this.context, (ViewGroup) dateSlot, 2131231281, this.context.getString(2131821125), dateStr, new DateClickListener(this, 1, dateSlot));

            // Repeat Toggle
            setupRow(this.context, (ViewGroup) repeatSlot, 2131231353, this.context.getString(2131821121), null, null);

            repeatSlot.findViewById(2131297229).setVisibility(View.VISIBLE);
            // The switch is found by tag, so a rebind reuses it instead of adding a second one.
            // Its checked state is therefore set only when it is first created.
            SwitchCompat repeatToggle = (SwitchCompat) repeatSlot.findViewById(2131297229).findViewWithTag("viewRepeat_switch");

            if (repeatToggle == null) {
                repeatToggle = new SwitchCompat(context, null);
                repeatToggle.setTag("viewRepeat_switch");
                if (schedule != null) {
                    // The state is set before the listener is attached, so showing the stored
                    // value does not write it back.
                    repeatToggle.setChecked(schedule.isRepeatable());
                }
                repeatToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        schedule.setRepeatable(isChecked);
                    }
                });
                ((ViewGroup) repeatSlot.findViewById(2131297229)).addView(repeatToggle);
            }

            // Quote Section (Expandable)
            setupRow(this.context, (ViewGroup) quoteSlot, 2131231349, this.context.getString(2131821115), null, null);

            ViewGroup quoteInputHolder = (ViewGroup) quoteSlot.findViewById(2131297176);
            // The quote editor is created only once per card and found by tag on later binds.
            ViewGroup quoteInputContainer = (ViewGroup) quoteInputHolder.findViewWithTag("viewQuote_edit_text");

            if (quoteInputContainer == null) {
                quoteInputContainer = (ViewGroup) LayoutInflater.from(context).inflate(2131493074, null, false);
                quoteInputContainer.setTag("viewQuote_edit_text");
                ((ViewGroup) quoteSlot.findViewById(2131297176)).addView(quoteInputContainer);

                EditText quoteInput = (EditText) quoteInputContainer.findViewById(2131296555);
                TextView quoteCounter = (TextView) quoteInputContainer.findViewById(2131297062);

                if (schedule != null) {
                    // The stored quote is filled in before the watcher is attached, so filling it
                    // causes no write-back.
                    quoteInput.setText(schedule.getQuote());
                }
                String[] defaultQuotes = context.getResources().getStringArray(2130903052);
                // A random entry from the quote array becomes the hint and also the fallback
                // quote.
                quoteInput.setHint(defaultQuotes[(new Random()).nextInt(defaultQuotes.length)]);

                // Use hint as default if empty
                if (schedule != null && schedule.getQuote() == null) {
                    // A schedule with no quote gets the hint stored as its quote, so the quote is
                    // not null after this bind.
                    schedule.setQuote(quoteInput.getHint().toString());
                }

                // An empty input stores the hint instead of an empty quote. The counter shows 40
                // minus the text length, so 12 characters show "28".
                quoteInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public final void afterTextChanged(Editable s) {
                        schedule.setQuote(s.toString());
                        if (s.toString().length() == 0) {
                            schedule.setQuote(quoteInput.getHint().toString());
                        }
                        quoteCounter.setText(String.valueOf(40 - s.toString().length()));
                    }

                    @Override
                    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public final void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                quoteCounter.setText(String.valueOf(40 - quoteInput.getText().length()));
                quoteSlot.findViewById(2131297176).setVisibility(View.VISIBLE);
            }

            EditText currentQuoteInput = (EditText) quoteInputContainer.findViewById(2131296555);
            // Like the repeat switch, this button is looked up by tag and created only on the
            // first bind.
            TextView randomBtn = (TextView) ((ViewGroup) quoteSlot.findViewById(2131297229)).findViewWithTag("viewQuote_summary");

            if (randomBtn == null) {
                randomBtn = new TextView(context);
                randomBtn.setTag("viewQuote_summary");
                randomBtn.setTextColor(context.getResources().getColor(2131100544));
                randomBtn.setTextSize(17.0F);
                // Gravity 17 is Gravity.CENTER.
                randomBtn.setGravity(17);
                randomBtn.setText(2131821116);
                randomBtn.setBackgroundResource(2131230899);
                randomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        String[] quotes = context.getResources().getStringArray(2130903052);
                        int rndIdx = (new Random()).nextInt(quotes.length);
                        EditText input = currentQuoteInput;
                        input.setHint(quotes[rndIdx]);
                        // The new hint is set before the text is cleared, so the quote watcher
                        // stores the new hint when it sees the empty string.
                        input.setText("");
                    }
                });
                quoteSlot.findViewById(2131297229).setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(-2, -2);
                // -2 is WRAP_CONTENT, and gravity 21 puts the button at the right, centred
                // vertically.
                btnParams.gravity = 21;
                ((ViewGroup) quoteSlot.findViewById(2131297229)).addView(randomBtn, btnParams);
            }
            // The edit card skips all shared binding below.
            return;
        }

        // Reminders Section
        if (model.getViewType() == 6) {
            // The reminders card is rebuilt from scratch on every bind, so each bind gets a fresh
            // switch, listener and tag view.
            container.removeAllViews();
            View remindRoot = LayoutInflater.from(context).inflate(2131493058, null, false);

            // The row's title depends on the model's open-remind flag, and the listener replaces
            // it later.
            String subText = model.isOpenRemind() ? context.getString(2131821120) : context.getString(2131821119);

            TextView proTag = new TextView(context);
            proTag.setText(2131820620);
            proTag.setTypeface(Typeface.DEFAULT_BOLD);
            proTag.setTextSize(16.0F);
            proTag.setTextColor(context.getResources().getColor(2131100530));
            // Gravity 5 is Gravity.RIGHT. The tag view is shown whenever the switch is hidden.
            proTag.setGravity(5);

            SwitchCompat remindToggle = new SwitchCompat(context, null);
            // The switch starts hidden. The row's listener is given the switch, so a tap on the
            // row works even while the switch is hidden.
            remindToggle.setVisibility(View.GONE);

            setupRow(this.context, (ViewGroup) remindRoot, 2131231352, subText, null, new ToggleClickListener(remindToggle));
            remindRoot.findViewById(2131297229).setVisibility(View.VISIBLE);

            final View root = remindRoot;
            final SwitchCompat finalRemindToggle = remindToggle;

            // Turning the switch on lists the schedule's reminders followed by an add row. Turning
            // it off clears the list. The flag field belongs to this listener instance, so
            // reminders load from Realm at most once per bind.
            remindToggle.setOnCheckedChangeListener(new ReminderHolder(this) {
                public boolean diffDbQueried = false;

                @Override
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewGroup reminderListContainer = (ViewGroup) root.findViewById(2131297176);

                    if (isChecked) {
                        finalRemindToggle.setVisibility(View.VISIBLE);
                        proTag.setVisibility(View.GONE);
                        reminderListContainer.removeAllViews();

                        // Load the reminders from the database once
                        if (!diffDbQueried) {
                            diffDbQueried = true;
                            // copyFromRealm returns detached copies. The schedule's reminder list
                            // is then cleared and refilled with them, so reminders from an earlier
                            // bind are replaced rather than duplicated.
                            List newData = realm.copyFromRealm(RealmReminder.getModelsByScheduleId(realm, schedule.getUniqueID()));
                            if (schedule.getReminders() == null) {
                                schedule.setReminders(new RealmList<>());
                            }
                            schedule.getReminders().clear();
                            schedule.getReminders().addAll(newData);
                        }

                        // Check if empty state
                        boolean isEmpty = schedule.getReminders() != null &&
                                schedule.getReminders().size() == 0 &&
                                !schedule.isReminderOn();

                        // Render existing reminders
                        RealmList<RealmReminder> reminders = schedule.getReminders();
                        // Each reminder gets its own row from createReminderView, added in list
                        // order.
                        if (reminders != null && reminders.size() > 0) {
                            for (RealmReminder r : reminders) {
                                View reminderView = createReminderView(ScheduleAdapter3.this, vh, r, finalRemindToggle);
                                reminderListContainer.addView(reminderView, reminderListContainer.getChildCount());
                            }
                        }

                        // Update Text
                        ((EditText) root.findViewById(2131296555)).setText(2131821120);

                        // Render "Add Reminder" button
                        View addBtnView = LayoutInflater.from(ScheduleAdapter3.this.context).inflate(2131493058, null, false);
                        // The add row is another instance of the same row layout. Its listener
                        // receives this ReminderHolder, the list container, the holder and the
                        // switch.
                        setupRow(ScheduleAdapter3.this.context, (ViewGroup) addBtnView, 2131231237, ScheduleAdapter3.this.context.getString(2131821118), null,
                                 new ReminderSwitchClickListener(this, reminderListContainer, vh, finalRemindToggle));

                        ((EditText) addBtnView.findViewById(2131296555)).setTextColor(ScheduleAdapter3.this.context.getResources().getColor(2131100530));

                        reminderListContainer.setVisibility(View.VISIBLE);
                        // Added after the reminder rows, so it always sits at the end of the list.
                        reminderListContainer.addView(addBtnView);

                        // Auto-create first reminder if empty
                        if (isEmpty) {
                            // isEmpty is computed before setReminderOn runs below, so it reflects
                            // the earlier state. It is true only when there are no reminders and
                            // reminders were off, and then the first reminder is started
                            // automatically.
                            addBtnView.performClick();
                        }

                    } else {
                        // Disable / Close
                        ((EditText) root.findViewById(2131296555)).setText(2131821119);
                        reminderListContainer.removeAllViews();
                        // The switch is hidden and the tag shown again only when no reminders
                        // remain. Otherwise the switch stays visible in its off state.
                        if (schedule.getReminders() == null || schedule.getReminders().size() == 0) {
                            finalRemindToggle.setVisibility(View.GONE);
                            proTag.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs after both branches, so the schedule's flag always follows the switch.
                    schedule.setReminderOn(isChecked);
                }
            });

            // Initial State
            if (schedule != null) {
                // The listener is already attached, so checking the switch here immediately runs
                // the loading path above. It is checked only when the flag is on and Realm holds
                // at least one reminder. Leaving a new switch unchecked changes nothing, so the
                // listener does not run.
                remindToggle.setChecked(schedule.isReminderOn() && RealmReminder.getModelsByScheduleId(realm, schedule.getUniqueID()).size() > 0);
            }

            ((ViewGroup) remindRoot.findViewById(2131297229)).addView(remindToggle);
            ((ViewGroup) remindRoot.findViewById(2131297229)).addView(proTag);
            container.addView(remindRoot);
            return;
        }

        // Schedule card
        if (model.getViewType() == 4) {
            // Function type 52 both picks the archived layout for disabled schedules and enables
            // the scene transition in bindScheduleItem. Other function types always get the
            // standard layout with transitions off.
            boolean isIndex = model.getFunctionType() == 52;
            // Clear existing views
            container.removeAllViews();

            ViewGroup itemView;
            LayoutInflater inf = LayoutInflater.from(context);

            if (model.isDisabled() && isIndex) {
                itemView = (ViewGroup) inf.inflate(2131493064, null); // Disabled layout
            } else {
                itemView = (ViewGroup) inf.inflate(2131493063, null); // Standard layout
            }

            // The layout is added before binding, because bindScheduleItem looks its views up
            // inside itemView.
            container.addView(itemView);
            bindScheduleItem(context, container, itemView, model, isIndex);

            model.getTitle();
            model.isDisabled();

            // Tapping a schedule card does something only when the adapter's context is
            // MainActivity.
            if (context instanceof MainActivity) {
                ViewHelper.setOnClickListenerWithoutDuplicate(holder.itemView, new ActionClickListener3(this, 1, model));
            }

        } else {
            // Calendar tabs
            if (model.getViewType() == 34) {
                TabLayout tabLayout = container.findViewById(2131296976);
                StuckViewPager viewPager = container.findViewById(2131297200);

                // Pager already set up: reload its pages
                if (viewPager.getAdapter() != null && ((CalendarPagerAdapter) viewPager.getAdapter()).pages != null) {
                    // A pager built on an earlier bind is reused. Its two pages reload with
                    // today's date in modes 1 and 2, and nothing new is created.
                    CalendarView page1 = (CalendarView) ((CalendarPagerAdapter) viewPager.getAdapter()).pages.get(0);
                    CalendarView page2 = (CalendarView) ((CalendarPagerAdapter) viewPager.getAdapter()).pages.get(1);

                    Calendar nowCal1 = Calendar.getInstance();
                    page1.loadPagesAsync(this.schedule.getUniqueID(), nowCal1, 1);

                    Calendar nowCal2 = Calendar.getInstance();
                    page2.loadPagesAsync(this.schedule.getUniqueID(), nowCal2, 2);
                    return;
                }

                // Initialize viewpager
                CalendarPagerAdapter pagerAdapter = new CalendarPagerAdapter(0);
                ArrayList listData = new ArrayList<>();
                CalendarView calendarLeft = new CalendarView(context);
                CalendarView calendarRight = new CalendarView(context);

                calendarHelper = new ViewTask(5, calendarLeft);

                Calendar c1 = Calendar.getInstance();
                calendarLeft.loadPagesAsync(this.schedule.getUniqueID(), c1, 1);
                Calendar c2 = Calendar.getInstance();
                calendarRight.loadPagesAsync(this.schedule.getUniqueID(), c2, 2);

                // Handle Clicks
                calendarLeft.setOnItemClickListener(new CalendarView.OnItemClickListener() {
                    @Override
                    public final void onDateSelected(int taskType, int selectionMode, int dateToken) {
                        // A date tap opens the record popup only for a schedule that exists and is
                        // not disabled, and only while realm is set. Only the left page gets this
                        // listener.
                        if (schedule != null && !schedule.isDisabled()) {
                            if (realm != null) {
                                DisplayHelper.showRecordPopup(context, calendarLeft, realm, schedule, taskType, selectionMode, dateToken, true, null);
                            }
                        }
                    }
                });

                listData.add(calendarLeft);
                listData.add(calendarRight);
                pagerAdapter.pages = listData;
                viewPager.setAdapter(pagerAdapter);

                TabLayout.Tab tabOne = tabLayout.newTab();
                TabLayout.Tab tabTwo = tabLayout.newTab();

                View tabContent1 = LayoutInflater.from(context).inflate(2131493227, null);
                View tabContent2 = LayoutInflater.from(context).inflate(2131493228, null);

                ((TextView) tabContent1.findViewById(2131297096)).setText(2131821103);
                ((TextView) tabContent2.findViewById(2131297096)).setText(2131821104);

                tabOne.setCustomView(tabContent1);
                tabTwo.setCustomView(tabContent2);

                tabLayout.addTab(tabOne);
                tabLayout.addTab(tabTwo);

                // The pager updates on tab selection and the tabs listener set on the pager
                // handles page changes, keeping both in step.
                viewPager.addOnPageChangeListener(new PagerRelayoutListener(viewPager));
                tabLayout.addOnTabSelectedListener(new TabSelectPagerListener(viewPager));
                // Selects the first tab.
                tabOne.select();
                return;
            }

            if (model.getViewType() == 11) {
                // For type 11 the goal view acts as a reset button. The reset and back listeners
                // are attached only when that view exists.
                TextView resetBtn = vh.goalView;
                if (resetBtn != null) {
                    resetBtn.setText(2131820779);
                    ResetDialogClickListener resetClicker = new ResetDialogClickListener(this);
                    vh.goalView.setOnClickListener(resetClicker);

                    TextView closeOrBack = vh.itemView.findViewById(2131297080);
                    closeOrBack.setOnClickListener(new BackClickListener2(4, this));
                }

            } else if (model.getViewType() == 10) {
                // Record options
                container.removeAllViews();

                // The three option rows share one row layout and are rebuilt on every bind after
                // the container is cleared.
                View row1 = LayoutInflater.from(context).inflate(2131493058, null, false);
                View row2 = LayoutInflater.from(context).inflate(2131493058, null, false);
                View row3 = LayoutInflater.from(context).inflate(2131493058, null, false);

                // Rate
                String rateLabel = context.getString(2131821117);
                SwitchCompat rateToggle = new SwitchCompat(context, null);
                setupRow(this.context, (ViewGroup) row1, 2131231360, rateLabel, null, new SwitchToggleListener(rateToggle));
                row1.findViewById(2131297229).setVisibility(View.VISIBLE);
                // The listener is attached before the initial setChecked, so showing a stored true
                // also writes the same value back to the schedule. The mood switch below works the
                // same way.
                rateToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        schedule.setAllowRating(isChecked);
                    }
                });
                if (this.schedule != null) {
                    rateToggle.setChecked(this.schedule.isAllowRating());
                }
                ((ViewGroup) row1.findViewById(2131297229)).addView(rateToggle);

                // Mood
                String moodLabel = context.getString(2131821111);
                SwitchCompat moodToggle = new SwitchCompat(context, null);
                setupRow(this.context, (ViewGroup) row2, 2131231316, moodLabel, null, new CheckToggleListener(moodToggle));
                row2.findViewById(2131297229).setVisibility(View.VISIBLE);
                moodToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        schedule.setAllowMood(isChecked);
                    }
                });
                if (this.schedule != null) {
                    moodToggle.setChecked(this.schedule.isAllowMood());
                }
                ((ViewGroup) row2.findViewById(2131297229)).addView(moodToggle);

                // Min Marks
                int minMark = schedule.getMarkRequired();
                // The plural form is chosen from the required mark count and MessageFormat puts
                // the number into it.
                String minVal = MessageFormat.format(context.getResources().getQuantityString(2131689477, minMark), minMark);

                // Opens a single-choice picker for mark counts 1 to 24. The option whose value
                // equals the schedule's current count is preselected, so 3 selects index 2. A
                // count outside that range, or a missing schedule, falls back to index 0, the
                // option for 1.
                setupRow(this.context, (ViewGroup) row3, 2131231423, this.context.getString(2131821127), minVal, new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        int selectedIdx = 0;
                        ScheduleAdapter3 scheduleAdapter3 = ScheduleAdapter3.this;
                        DisplayHelper.hideKeyboard(scheduleAdapter3.context, v);

                        // The value text inflated by setupRow is the first child of the value
                        // slot. If it is missing, the picker listener gets a null label.
                        View child = ((ViewGroup) row3.findViewById(2131297229)).getChildAt(0);
                        TextView valLabel = child != null ? (TextView) child.findViewById(2131297089) : null;
                        Context context = scheduleAdapter3.context;
                        RealmSchedule schedule = scheduleAdapter3.schedule;

                        ArrayList options = new ArrayList<>();
                        for (int i = 1; i <= 24; ++i) {
                            String label = MessageFormat.format(context.getResources().getQuantityString(2131689477, i), i);
                            options.add(new ItemAdapter.TextItem(label, i));
                        }

                        int currentVal = schedule != null ? schedule.getMarkRequired() : 0;
                        for (int i = 0; i < options.size(); ++i) {
                            if (((ItemAdapter.TextItem) options.get(i)).resId == currentVal) {
                                selectedIdx = i;
                                break;
                            }
                        }

                        DisplayHelper.showPopupWindow(context, DisplayHelper.createSinglePickerView(context, context.getString(2131821127), options, selectedIdx, new PickerSelectListener(valLabel, schedule)), v);
                    }
                });

                // The rows are added in order: rating, mood, then mark count.
                container.addView(row1);
                container.addView(row2);
                container.addView(row3);

            } else {
                if (model.getViewType() == 36) {
                    View option0 = LayoutInflater.from(context).inflate(2131493138, null, false);
                    View option1 = LayoutInflater.from(context).inflate(2131493138, null, false);
                    View option2 = LayoutInflater.from(context).inflate(2131493138, null, false);
                    View option3 = LayoutInflater.from(context).inflate(2131493138, null, false);
                    ArrayList options = new ArrayList<>();
                    options.add(option0);
                    options.add(option1);
                    options.add(option2);
                    options.add(option3);
                    // Each option gets a fixed id, which lets the shared click listener tell them
                    // apart.
                    option0.setId(2131296844);
                    option1.setId(2131296847);
                    option2.setId(2131296846);
                    option3.setId(2131296845);
                    ((TextView) option0.findViewById(2131297096)).setText(2131820971);
                    ((TextView) option1.findViewById(2131297096)).setText(2131820972);
                    ((TextView) option2.findViewById(2131297096)).setText(2131820976);
                    ((TextView) option3.findViewById(2131297096)).setText(2131820973);
                    AchievementCardClickListener optionClick = new AchievementCardClickListener(this, options, model);
                    option0.setOnClickListener(optionClick);
                    option1.setOnClickListener(optionClick);
                    option2.setOnClickListener(optionClick);
                    option3.setOnClickListener(optionClick);

                    // Select the option matching the current value
                    switch (model.getAchievementValue()) {
                        case 0:
                            option0.callOnClick();
                            break;
                        case 1:
                            option1.callOnClick();
                            break;
                        case 2:
                            option2.callOnClick();
                            break;
                        case 3:
                            option3.callOnClick();
                            break;
                    }

                    // The options are added only after one has been selected, so the selection is
                    // set on the new views before they are shown.
                    container.removeAllViews();
                    container.addView(option0);
                    container.addView(option1);
                    container.addView(option2);
                    container.addView(option3);
                    // 2 dp of bottom padding below the last option.
                    container.setPadding(0, 0, 0, ViewHelper.dp2px(2.0F));
                    return;
                }

                if (model.getViewType() == 40) {
                    Calendar cal = Calendar.getInstance();
                    // Settings are loaded on demand, so the sync time is read after
                    // initialisation. The item view itself must be a TextView for the cast below.
                    if (!PremiumCheck.initialized) {
                        PremiumCheck.loadSettings(context);
                    }
                    cal.setTimeInMillis(PremiumCheck.lastSyncTime);
                    ((TextView) vh.itemView).setText(context.getString(2131820837) + " " + CalendarHelper.formatDate(cal, 7));
                } else if (model.getViewType() == 42) {
                    String yearText = String.valueOf(model.getChartYear());
                    vh.chartYearView.setText(yearText);
                    // Both listeners receive the model, which carries the chart year.
                    PreviousYearClickListener prevClick = new PreviousYearClickListener(model);
                    vh.prevButton.setOnClickListener(prevClick);
                    NextYearClickListener nextClick = new NextYearClickListener(model);
                    vh.nextButton.setOnClickListener(nextClick);
                } else if (model.getViewType() != 43 && model.getViewType() != 45) {
                    if (model.getViewType() == 44) {
                        vh.recordChartView.setData(model.getChartData());
                    } else if (model.getViewType() == 46) {
                        container.removeAllViews();
                        // The stats card is inflated again on every bind after the container is
                        // cleared.
                        ViewGroup statsCard = (ViewGroup) LayoutInflater.from(context).inflate(2131493065, null);
                        container.addView(statsCard);
                        ImageView cardIcon = (ImageView) statsCard.findViewById(2131296645);
                        TextView cardTitle = (TextView) statsCard.findViewById(2131297096);
                        ViewGroup cardIconBg = (ViewGroup) statsCard.findViewById(2131297249);
                        if (model.getIconName() != null) {
                            DisplayHelper.bindIconImage(context, cardIcon, model.getIconName());
                            DisplayHelper.applyIconBackground(context, cardIcon, model.getIconName());
                        }
                        cardTitle.setText(model.getTitle());
                        cardIconBg.setBackgroundResource(2131230895);
                        ((TextView) statsCard.findViewById(2131297030)).setText(String.valueOf(model.getTotalDayNum()));
                        ((TextView) statsCard.findViewById(2131297007)).setText(String.valueOf(model.getAchievementNum()));
                        ((TextView) statsCard.findViewById(2131297031)).setText(String.valueOf(model.getContinuousDayNum()));
                        ((TextView) statsCard.findViewById(2131297034)).setText(context.getString(2131820776));
                        ((TextView) statsCard.findViewById(2131297008)).setText(context.getString(2131821096));
                        ((TextView) statsCard.findViewById(2131297032)).setText(context.getString(2131820776));
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(model.getStartAt());
                        ((TextView) statsCard.findViewById(2131297028)).setText("Since " + CalendarHelper.formatDate(cal, 18));
                        ((CalendarGraphView) statsCard.findViewById(2131296599))
                                .setData(model.getCalendarGraphData(), model.getCalendarGraphType());
                        // Tapping the stats card uses the same action listener as a schedule card.
                        ViewHelper.setOnClickListenerWithoutDuplicate(vh.itemView, new ActionClickListener3(this, 1, model));
                    }
                } else {
                    // Highlight the numbers and the title in the summary texts
                    String totalStr = String.valueOf(model.getTotalDayNum());
                    // MessageFormat puts the total into the template. indexOf then finds its first
                    // occurrence, so if the same digits appear earlier in the text, that earlier
                    // spot is highlighted. StyleSpan(1) is Typeface.BOLD.
                    String totalText = MessageFormat.format(context.getString(2131820998), totalStr);
                    SpannableString totalSpan = new SpannableString(totalText);
                    int totalIdx = totalText.indexOf(totalStr);
                    int totalColor = context.getResources().getColor(2131100543);
                    totalSpan.setSpan(new ForegroundColorSpan(totalColor), totalIdx, totalStr.length() + totalIdx, 0);
                    totalSpan.setSpan(new StyleSpan(1), totalIdx, totalStr.length() + totalIdx, 0);
                    vh.totalDaysView.setText(totalSpan);

                    String scheduleTitle = model.getTitle();
                    // A model without a title hides the title line instead of formatting an empty
                    // name.
                    if (scheduleTitle == null) {
                        vh.titleHighlightView.setVisibility(View.GONE);
                    } else {
                        String titleText = MessageFormat.format(context.getString(2131821001), scheduleTitle);
                        SpannableString titleSpan = new SpannableString(titleText);
                        // lastIndexOf is used for the title, so a name repeated in the template
                        // highlights its last occurrence.
                        int titleIdx = titleText.lastIndexOf(scheduleTitle);
                        int titleColor = context.getResources().getColor(2131100543);
                        titleSpan.setSpan(new ForegroundColorSpan(titleColor), titleIdx, scheduleTitle.length() + titleIdx, 0);
                        titleSpan.setSpan(new StyleSpan(1), titleIdx, scheduleTitle.length() + titleIdx, 0);
                        vh.titleHighlightView.setVisibility(View.VISIBLE);
                        vh.titleHighlightView.setText(titleSpan);
                    }

                    String achievementStr = String.valueOf(model.getAchievementNum());
                    String achievementText = MessageFormat.format(context.getString(2131820995), achievementStr);
                    SpannableString achievementSpan = new SpannableString(achievementText);
                    // Located and highlighted the same way as the total, at the first occurrence.
                    int achievementIdx = achievementText.indexOf(achievementStr);
                    int achievementColor = context.getResources().getColor(2131100543);
                    achievementSpan.setSpan(new ForegroundColorSpan(achievementColor), achievementIdx, achievementStr.length() + achievementIdx, 0);
                    achievementSpan.setSpan(new StyleSpan(1), achievementIdx, achievementStr.length() + achievementIdx, 0);
                    vh.achievementCountView.setText(achievementSpan);

                    CalendarGraphView.GraphData graphData = model.getCalendarGraphData();
                    CalendarGraphView.GraphType graphType = model.getCalendarGraphType();
                    vh.calendarGraphView.setData(graphData, graphType);
                }
            }
        }

        // Title
        TextView titleView = vh.title;
        if (titleView != null) {
            // The title is set for every type whose layout has a title view. Type 22 also shows or
            // hides the title and its divider depending on whether a title exists.
            titleView.setText(model.getTitle());
            if (model.getViewType() == 22) {
                if (model.getTitle() != null) {
                    titleView.setVisibility(View.VISIBLE);
                    vh.titleDivider.setVisibility(View.VISIBLE);
                    // The new-achievement click is attached only when the type 22 card has a
                    // title.
                    vh.itemView.setOnClickListener(new NewAchievementClickListener());
                } else {
                    titleView.setVisibility(View.GONE);
                    vh.titleDivider.setVisibility(View.GONE);
                }
            }
        }

        // SubTitle
        TextView mSubTitle = vh.subTitle;
        if (mSubTitle != null) {
            mSubTitle.setText(model.getSubTitle());

            // Types 33 and 38 add weekend colouring and a mark count. For type 33, one of two
            // views is shown depending on whether a subtitle exists.
            if ((model.getViewType() == 33 || model.getViewType() == 38) && container != null) {
                if (model.getViewType() == 33) {
                    if (model.getSubTitle() != null) {
                        container.findViewById(2131296716).setVisibility(View.VISIBLE);
                        container.findViewById(2131296717).setVisibility(View.GONE);
                    } else {
                        container.findViewById(2131296716).setVisibility(View.GONE);
                        container.findViewById(2131296717).setVisibility(View.VISIBLE);
                    }
                }

                if (model.isWeekend()) {
                    int weekendColor = context.getResources().getColor(2131100539);
                    vh.subTitle.setTextColor(weekendColor);
                } else {
                    int waColor = context.getResources().getColor(2131100544);
                    vh.subTitle.setTextColor(waColor);
                }

                TextView markCountText = container.findViewById(2131297052);
                // A mark count is shown only when more than one mark is required, for example 3. A
                // target of 0 or 1 hides it.
                if (model.getTargetMarkCount() > 1) {
                    markCountText.setVisibility(View.VISIBLE);
                    markCountText.setText(String.valueOf(model.getTargetMarkCount()));
                } else {
                    markCountText.setVisibility(View.GONE);
                }
            }
        }

        // Summary
        TextView mSummary = vh.summaryView;
        if (mSummary != null) mSummary.setText(model.getSummary());

        // Spannable text
        TextView mSpan = vh.spannableView;
        if (mSpan != null) mSpan.setText(model.getSpannableString());

        // Tips
        TextView mTip = vh.tipView;
        if (mTip != null) {
            // A null or empty tip hides the tip view. Types 33 and 38 show the tip between two
            // quote images, and other types show plain text.
            if (model.getTip() != null && !model.getTip().equals("")) {
                mTip.setVisibility(View.VISIBLE);
                if (model.getViewType() != 33 && model.getViewType() != 38) {
                    mTip.setText(model.getTip());
                } else {
                    // Wrap the tip in quote images
                    String rawTip = model.getTip();
                    String a2 = File.separator;
                    String a3 = File.separator;
                    // File.separator is a single character on Android, so one placeholder is added
                    // at each end. Each placeholder is then drawn as an image.
                    rawTip = a3 + rawTip + a3;
                    SpannableString spannableString = new SpannableString(rawTip);
                    Drawable imageLeft = context.getResources().getDrawable(2131231299);
                    Drawable imageRight = context.getResources().getDrawable(2131231300);
                    // Both images get fixed 14 by 11 dp bounds. ImageSpan needs bounds before it
                    // can draw.
                    imageLeft.setBounds(0, 0, ViewHelper.dp2px(14.0F), ViewHelper.dp2px(11.0F));
                    imageRight.setBounds(0, 0, ViewHelper.dp2px(14.0F), ViewHelper.dp2px(11.0F));
                    // Alignment 1 is ALIGN_BASELINE, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The
                    // spans cover exactly the first and last characters.
                    spannableString.setSpan(new ImageSpan(imageLeft, 1), 0, 1, 33);
                    int length = spannableString.length();
                    spannableString.setSpan(new ImageSpan(imageRight, 1), length - 1, length, 33);
                    mTip.setText(spannableString, TextView.BufferType.SPANNABLE);
                }
            } else {
                mTip.setVisibility(View.GONE);
            }
        }

        // Hint
        TextView mHint = vh.hint;
        if (mHint != null) mHint.setText(model.getHint());

        // Achievement View
        if (vh.achievementView != null) {
            // Visible only when the model has at least one achievement.
            if (model.getAchievementNum() == 0) {
                vh.achievementView.setVisibility(View.GONE);
            } else {
                vh.achievementView.setVisibility(View.VISIBLE);
            }
        }

        // RecordIconView
        ImageView mRecordIcon = vh.recordIconView;
        if (mRecordIcon != null && (model.getViewType() == 33 || model.getViewType() == 38)) {
            // Each bind first resets to the icon-visible, count-hidden state, so a recycled card
            // does not keep the previous model's state.
            TextView countText = (TextView) holder.itemView.findViewById(2131297053);
            countText.setVisibility(View.GONE);
            mRecordIcon.setVisibility(View.VISIBLE);

            // State 1 shows a count in place of the icon, for example "2/3" for 2 of 3 marks.
            // States 2 and 3 pick icons. Any other state keeps the icon visible with its earlier
            // image.
            switch (model.getRecordState()) {
                case 1:
                    countText.setVisibility(View.VISIBLE);
                    mRecordIcon.setVisibility(View.GONE);
                    countText.setText(model.getCurrentMarkCount() + "/" + model.getTargetMarkCount());
                    break;
                case 2:
                    mRecordIcon.setImageResource(2131231330);
                    break;
                case 3:
                    mRecordIcon.setImageResource(2131231396);
                    break;
            }

            RatingBarView ratingBar = (RatingBarView) holder.itemView.findViewById(2131297206);
            // A rating of 0 hides the rating bar.
            if (model.getRating() != 0) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(false, model.getRating(), true, false);
            } else {
                ratingBar.setVisibility(View.GONE);
            }
        }

        // Calendar View Load
        CalendarView calView = vh.calendarView;
        if (calView != null) {
            Calendar nowCal = Calendar.getInstance();
            // Loads the calendar for today. Function type 3 uses mode 2, type 2 uses mode 1 and
            // type 1 uses mode 0; other types load nothing. Schedule must be set for this to run.
            switch (model.getFunctionType()) {
                case 3:
                    calView.loadPagesAsync(this.schedule.getUniqueID(), nowCal, 2);
                    break;
                case 2:
                    calView.loadPagesAsync(this.schedule.getUniqueID(), nowCal, 1);
                    break;
                case 1:
                    calView.loadPagesAsync(this.schedule.getUniqueID(), nowCal, 0);
                    break;
            }
        }

        // Icons
        ImageView itemViewIconView = vh.iconView;
        if (itemViewIconView != null) {
            itemViewIconView.setVisibility(View.VISIBLE);
            // An icon name wins over an icon URL. With neither, the view is hidden and cleared so
            // a recycled card shows no old image.
            if (model.getIconName() != null) {
                DisplayHelper.bindIconImage(context, itemViewIconView, model.getIconName());
            } else if (model.getIconUrl() != null) {
                itemViewIconView.setImageURI(Uri.parse(model.getIconUrl()));
            } else {
                itemViewIconView.setVisibility(View.GONE);
                itemViewIconView.setImageDrawable(null);
            }
        }

        // Specific Card Logic (Record, Achievement, etc.)
        if (holder.itemView != null) {
            // The achievement badge is shown only when the count is nonzero. Function type 1 opens
            // the achievement screen in mode 1, type 9 opens mode 2 for this schedule, and any
            // other type uses the default click below.
            if (model.getViewType() == 12) {
                // Achievement Badge
                if (model.getAchievementNum() == 0) {
                    vh.achievementBadge.setVisibility(View.GONE);
                } else {
                    vh.achievementBadge.setVisibility(View.VISIBLE);
                }

                // Click Opens Achievement Gallery/Detail
                if (model.getFunctionType() == 1) {
                    ViewHelper.setOnClickListenerWithoutDuplicate(holder.itemView, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            Context context = ScheduleAdapter3.this.context;
                            Intent intent = new Intent(context, AchievementActivity.class);
                            intent.putExtra("PARAM_MODE", 1);
                            context.startActivity(intent);
                        }
                    });
                } else if (model.getFunctionType() == 9) {
                    ViewHelper.setOnClickListenerWithoutDuplicate(holder.itemView, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Does nothing when there are no achievements.
                            if (model.getAchievementNum() != 0) {
                                Context context = ScheduleAdapter3.this.context;
                                Intent intent = new Intent(context, AchievementActivity.class);
                                intent.putExtra("PARAM_MODE", 2);
                                intent.putExtra("PARAM_TOKEN", model.getAchievementToken());
                                intent.putExtra("PARAM_VALUE", model.getAchievementValue());
                                intent.putExtra("PARAM_ID", model.getScheduleId());
                                context.startActivity(intent);
                            }
                        }
                    });
                } else {
                    // Default achievement click
                    ViewHelper.setOnClickListenerWithoutDuplicate(holder.itemView, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            if (model.getAchievementNum() != 0) {
                                Context context = ScheduleAdapter3.this.context;
                                // A perfect day opens mode 4 with just the token. Otherwise mode 2
                                // also gets the value.
                                if (model.isPrefectDay()) {
                                    Intent intent = new Intent(context, AchievementActivity.class);
                                    intent.putExtra("PARAM_MODE", 4);
                                    intent.putExtra("PARAM_TOKEN", model.getAchievementToken());
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, AchievementActivity.class);
                                    intent.putExtra("PARAM_MODE", 2);
                                    intent.putExtra("PARAM_TOKEN", model.getAchievementToken());
                                    intent.putExtra("PARAM_VALUE", model.getAchievementValue());
                                    context.startActivity(intent);
                                }
                            } else if (model.getAchievementExtra() != null) {
                                // With no achievements but an extra set, the extra is passed to
                                // the app store call. If it equals this app's package name, a
                                // static flag is set and a boolean preference is saved.
                                IntentUtils.openAppStore(ScheduleAdapter3.this.context, null, model.getAchievementExtra(), null, null);
                                if ("com.calvotro.ibetter".equals(model.getAchievementExtra())) {
                                    Context context = ScheduleAdapter3.this.context;
                                    AppPreferences.flagI = true;
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("hgfjnhcgvbfdd", true).apply();
                                }
                            }
                        }
                    });
                }

            } else if (model.getViewType() == 24) {
                // Achievement Showcase Header (Badges)
                List<String> badges = model.getAchievementIcons();
                // Badges are filled only when at least three URIs exist. With fewer, the images
                // keep what they showed before.
                if (badges != null && badges.size() >= 3) {
                    ((ImageView) holder.itemView.findViewById(2131296646)).setImageURI(Uri.parse(badges.get(0)));
                    ((ImageView) holder.itemView.findViewById(2131296647)).setImageURI(Uri.parse(badges.get(1)));
                    ((ImageView) holder.itemView.findViewById(2131296648)).setImageURI(Uri.parse(badges.get(2)));
                }
                ViewHelper.setOnClickListenerWithoutDuplicate(holder.itemView, new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Context context = ScheduleAdapter3.this.context;
                        Intent intent = new Intent(context, AchievementActivity.class);
                        intent.putExtra("PARAM_MODE", 3);
                        intent.putExtra("PARAM_ID", model.getScheduleId());
                        context.startActivity(intent);
                    }
                });

            } else if (model.getViewType() == 33) {
                // Record item: show its options sheet
                ViewHelper.setOnClickListenerWithoutDuplicate(holder.itemView, new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Activity activity = (Activity) ScheduleAdapter3.this.context;
                        Realm realm = ScheduleAdapter3.this.realm;
                        String title = model.getTitle();
                        String summary = model.getSummary();
                        String token = model.getRecordId();
                        // Read at click time, so it reflects the card's current position. It is
                        // RecyclerView.NO_POSITION (-1) if the item has already been removed.
                        int index = holder.getAdapterPosition();

                        View optionsSheet = LayoutInflater.from(activity).inflate(2131493099, null);
                        TextView optionTitle = optionsSheet.findViewById(2131297096);
                        TextView optionSummary = optionsSheet.findViewById(2131297086);
                        TextView editBtn = optionsSheet.findViewById(2131297041);
                        TextView bodyBtn = optionsSheet.findViewById(2131297043);
                        TextView doneBtn = optionsSheet.findViewById(2131297082);
                        TextView deleteBtn = optionsSheet.findViewById(2131297018);

                        optionTitle.setText(title);
                        optionSummary.setText(summary);

                        AlertPopup popup = new AlertPopup(activity);
                        // The record is looked up by id. The same listener, with the record,
                        // popup, Realm, the clicked view and the position, handles all four sheet
                        // buttons.
                        RealmBaseRecord record = RealmRecord.getModelById(realm, token);
                        RecordMenuClickListener listener = new RecordMenuClickListener(record, activity, popup, realm, view, ScheduleAdapter3.this, index, token);

                        editBtn.setOnClickListener(listener);
                        bodyBtn.setOnClickListener(listener);
                        doneBtn.setOnClickListener(listener);
                        deleteBtn.setOnClickListener(listener);

                        popup.setContentView(optionsSheet);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 80 is
                        // Gravity.BOTTOM. The sheet spans the screen width along the bottom edge,
                        // and a tap outside it closes it.
                        popup.setWidth(-1);
                        popup.setHeight(-2);
                        popup.setTouchable(true);
                        popup.setFocusable(true);
                        popup.setOutsideTouchable(true);
                        popup.showAtLocation(view, 80, 0, 0);
                    }
                });

            } else if (model.getViewType() == 38) {
                // History navigation
                if (model.getFunctionType() == 51) {
                    ViewHelper.setOnClickListenerWithoutDuplicate(holder.itemView, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            Context context = ScheduleAdapter3.this.context;
                            Intent intent = new Intent(context, HistoryActivity.class);
                            // Function type 51 opens history without a schedule id. Type 50 below
                            // passes this schedule's id.
                            intent.putExtra("PARAM_SCHEDULE_ID", (String) null); // All schedules
                            context.startActivity(intent);
                        }
                    });
                } else if (model.getFunctionType() == 50) {
                    ViewHelper.setOnClickListenerWithoutDuplicate(holder.itemView, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            Context context = ScheduleAdapter3.this.context;
                            Intent intent = new Intent(context, HistoryActivity.class);
                            intent.putExtra("PARAM_SCHEDULE_ID", model.getScheduleId()); // Show schedule specific
                            context.startActivity(intent);
                        }
                    });
                }
            } else if (model.getViewType() == 41) {
                View btnManage = holder.itemView.findViewById(2131297183);
                View btnToggle = holder.itemView.findViewById(2131297189);

                // Type 41 has separate listeners for its manage and toggle buttons.
                ViewHelper.setOnClickListenerWithoutDuplicate(btnManage, new ActionClickListener5(3, this));
                ViewHelper.setOnClickListenerWithoutDuplicate(btnToggle, new NotifyToggleListener(2, this));
            } else if (model.getViewType() == 43) {
                // Opens the record list
                ViewHelper.setOnClickListenerWithoutDuplicate(holder.itemView, new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Context context = ScheduleAdapter3.this.context;
                        context.startActivity(new Intent(context, RecordActivity.class));
                    }
                });
            } else if (model.getViewType() == 47) {
                // Pause List Link
                List<String> pausedIcons = model.getPausedIcons();
                // For this type the title view must exist and getPausedIcons must not return null.
                titleView.setText(model.getSpannableString()); // Use title as summary text

                // Shows up to three paused icons and hides any slot beyond the list's size. An
                // empty list leaves all three views unchanged.
                if (pausedIcons.size() > 0) {
                    DefaultImageView p1 = (DefaultImageView) holder.itemView.findViewById(2131296646);
                    DefaultImageView p2 = (DefaultImageView) holder.itemView.findViewById(2131296647);
                    DefaultImageView p3 = (DefaultImageView) holder.itemView.findViewById(2131296648);

                    if (pausedIcons.size() > 0) {
                        p1.setVisibility(View.VISIBLE);
                        p1.setImageURI(DisplayHelper.getIconAssetUri(pausedIcons.get(0)));
                    } else p1.setVisibility(View.GONE);

                    if (pausedIcons.size() > 1) {
                        p2.setVisibility(View.VISIBLE);
                        p2.setImageURI(DisplayHelper.getIconAssetUri(pausedIcons.get(1)));
                    } else p2.setVisibility(View.GONE);

                    if (pausedIcons.size() > 2) {
                        p3.setVisibility(View.VISIBLE);
                        p3.setImageURI(DisplayHelper.getIconAssetUri(pausedIcons.get(2)));
                    } else p3.setVisibility(View.GONE);
                }

                ViewHelper.setOnClickListenerWithoutDuplicate(holder.itemView, new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Context context = ScheduleAdapter3.this.context;
                        context.startActivity(new Intent(context, PausedListActivity.class));
                    }
                });
            } else if (model.getViewType() == 48) {
                // Add new schedule
                View.OnClickListener createNew = new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Activity activity = (Activity) ScheduleAdapter3.this.context;
                        long startDate = 0;
                        Intent in = new Intent(activity, EditActivity.class);
                        in.putExtra("PARAM_MODE", 0);
                        // A new schedule opens EditActivity in mode 0 with start date 0, using
                        // request code 111.
                        in.putExtra("PARAM_START_DATE", startDate);
                        activity.startActivityForResult(in, 111);
                    }
                };
                ViewHelper.setOnClickListenerWithoutDuplicate(vh.addButton, createNew);
            } else if (model.getViewType() == 49) {
                // Opens the index
                View.OnClickListener openIndex = new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Context context = ScheduleAdapter3.this.context;
                        context.startActivity(new Intent(context, IndexActivity.class));
                    }
                };
                ViewHelper.setOnClickListenerWithoutDuplicate(vh.addButton, openIndex);
            }
        }

        // Icon Picker
        if (container != null && model.getViewType() == 2) {
            // The icon picker needs a schedule and stops here without one. This is the last step
            // of binding.
            if (schedule == null) return;

            RecyclerView rvIcons = container.findViewById(2131296872);
            IconPickerAdapter adapter;

            // The picker's adapter is created once per RecyclerView and reused on later binds.
            // Only the selection is refreshed each time.
            if (rvIcons.getAdapter() != null) {
                adapter = (IconPickerAdapter) rvIcons.getAdapter();
            } else {
                adapter = new IconPickerAdapter();
                adapter.context = context;

                IconMetaModel iconMeta = DisplayHelper.getIconMeta(context);
                adapter.iconMeta = iconMeta;
                adapter.icoTips = iconMeta.getIcoTips();
                adapter.icoIds = iconMeta.getIcoIds();

                IconPickerAdapter finalAdapter = adapter;
                // The grid has five columns, and the span lookup lets some rows span more than one
                // column.
                GridLayoutManager layoutMan = new GridLayoutManager(context, 5);
                layoutMan.setSpanSizeLookup(new CategorySpanLookup(finalAdapter));
                rvIcons.setLayoutManager(layoutMan);
                rvIcons.setAdapter(finalAdapter);

                finalAdapter.listener = new IconSelectCallback(this);
                // The scroll task is queued for when the main thread's message queue goes idle,
                // which happens after this bind.
                Looper.myQueue().addIdleHandler(new IconScrollTask(rvIcons, finalAdapter));
            }

            List<String> ids = DisplayHelper.getIconMeta(context).getIcoIds();
            int index = ids.indexOf(schedule.getIcon(context));
            // -1 means nothing is selected when the schedule has no icon. indexOf also gives -1 if
            // the icon id is not in the list.
            adapter.selectedIndex = !schedule.hasIcon() ? -1 : index;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the layout for each view type and caches every known child view in a new
     * ViewHolder. Lookups that fail leave null fields, and onBindViewHolder relies on those nulls
     * to skip steps. Type 8 also builds its six tagged rows here. Types without a layout,
     * including 0, get a blank View with no children.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        View itemView;

        switch (viewType) {
            case 4:
                itemView = LayoutInflater.from(context).inflate(2131493135, parent, false);
                break;
            case 5:
                itemView = LayoutInflater.from(context).inflate(2131493145, parent, false);
                break;
            case 6:
            case 10:
            case 36:
                // Types 6, 10 and 36 share a layout whose container is filled during binding.
                itemView = LayoutInflater.from(context).inflate(2131493121, parent, false);
                break;
            case 7:
                itemView = LayoutInflater.from(context).inflate(2131493134, parent, false);
                break;
            case 8:
                // Schedule detail edit
                itemView = LayoutInflater.from(context).inflate(2131493121, parent, false);
                // The six rows share one row layout and are told apart only by the tags below. The
                // bind code finds each row by these exact strings.
                View title = LayoutInflater.from(context).inflate(2131493058, null, false);
                View pattern = LayoutInflater.from(context).inflate(2131493058, null, false);
                View goal = LayoutInflater.from(context).inflate(2131493058, null, false);
                View startDate = LayoutInflater.from(context).inflate(2131493058, null, false);
                View remind = LayoutInflater.from(context).inflate(2131493058, null, false);
                View quote = LayoutInflater.from(context).inflate(2131493058, null, false);
                title.setTag("viewTitle");
                pattern.setTag("viewPattern");
                goal.setTag("viewGoal");
                startDate.setTag("viewStartDate");
                // This row holds the repeat switch, so it carries the tag the bind code looks up
                // for that switch.
                remind.setTag("viewRepeat");
                quote.setTag("viewQuote");

                // Populate container
                ViewGroup mainContainer = itemView.findViewById(2131297176);
                mainContainer.addView(title);
                mainContainer.addView(pattern);
                mainContainer.addView(goal);
                mainContainer.addView(startDate);
                mainContainer.addView(remind);
                mainContainer.addView(quote);
                break;
            case 11:
                itemView = LayoutInflater.from(context).inflate(2131493120, parent, false);
                break;
            case 12:
                itemView = LayoutInflater.from(context).inflate(2131493107, parent, false);
                break;
            default:
                // Reached only for types the outer switch does not list. Types 31 to 49 each have
                // their own layout here.
                switch (viewType) {
                    case 31:
                        itemView = LayoutInflater.from(context).inflate(2131493126, parent, false);
                        break;
                    case 32:
                        itemView = LayoutInflater.from(context).inflate(2131493122, parent, false);
                        break;
                    case 33:
                        itemView = LayoutInflater.from(context).inflate(2131493124, parent, false);
                        break;
                    case 34:
                        itemView = LayoutInflater.from(context).inflate(2131493117, parent, false);
                        break;
                    case 35:
                        itemView = LayoutInflater.from(context).inflate(2131493123, parent, false);
                        break;
                    case 37:
                        itemView = LayoutInflater.from(context).inflate(2131493119, parent, false);
                        break;
                    case 38:
                        itemView = LayoutInflater.from(context).inflate(2131493125, parent, false);
                        break;
                    case 39:
                        itemView = LayoutInflater.from(context).inflate(2131493136, parent, false);
                        break;
                    case 40:
                        itemView = LayoutInflater.from(context).inflate(2131493150, parent, false);
                        break;
                    case 41:
                        itemView = LayoutInflater.from(context).inflate(2131493115, parent, false);
                        break;
                    case 42:
                        itemView = LayoutInflater.from(context).inflate(2131493111, parent, false);
                        break;
                    case 43:
                        itemView = LayoutInflater.from(context).inflate(2131493108, parent, false);
                        break;
                    case 44:
                        itemView = LayoutInflater.from(context).inflate(2131493112, parent, false);
                        break;
                    case 45:
                        itemView = LayoutInflater.from(context).inflate(2131493141, parent, false);
                        break;
                    case 46:
                        itemView = LayoutInflater.from(context).inflate(2131493142, parent, false);
                        break;
                    case 47:
                        itemView = LayoutInflater.from(context).inflate(2131493139, parent, false);
                        break;
                    case 48:
                        itemView = LayoutInflater.from(context).inflate(2131493113, parent, false);
                        break;
                    case 49:
                        itemView = LayoutInflater.from(context).inflate(2131493137, parent, false);
                        break;
                    default:
                        // Any unlisted type gets a plain View. Every lookup on it returns null, so
                        // binding skips all optional steps.
                        itemView = new View(context);
                        break;
                }
                break;
            case 24:
                itemView = LayoutInflater.from(context).inflate(2131493109, parent, false);
                break;
            case 3:
                itemView = LayoutInflater.from(context).inflate(2131493127, parent, false);
                break;
            case 22:
                itemView = LayoutInflater.from(context).inflate(2131493106, parent, false);
                break;
            case 21:
                itemView = LayoutInflater.from(context).inflate(2131493110, parent, false);
                break;
            case 2:
                itemView = LayoutInflater.from(context).inflate(2131493118, parent, false);
                break;
        }

        // Each lookup below stores null when the inflated layout has no view with that id.
        ViewHolder holder = new ViewHolder(itemView);

        // Common views
        holder.title = (TextView) itemView.findViewById(2131297096);
        holder.subTitle = (TextView) itemView.findViewById(2131297086);
        holder.hint = (TextView) itemView.findViewById(2131297045);

        // Additional Field References
        holder.summaryView = itemView.findViewById(2131297089);
        holder.spannableView = itemView.findViewById(2131297085);
        ImageView smallIcon = itemView.findViewById(2131296657);
        holder.tipView = itemView.findViewById(2131297095);
        holder.titleDivider = itemView.findViewById(2131296713);
        holder.achievementView = itemView.findViewById(2131296719);
        holder.goalView = itemView.findViewById(2131297023);

        holder.iconView = itemView.findViewById(2131296645);
        holder.recordIconView = itemView.findViewById(2131296632);
        TextView addBtn = itemView.findViewById(2131296363);

        holder.contentContainer = itemView.findViewById(2131297176);

        holder.achievementBadge = itemView.findViewById(2131296348);
        holder.calendarView = itemView.findViewById(2131296409);
        holder.addButton = itemView.findViewById(2131296373);
        holder.prevButton = itemView.findViewById(2131296399);
        holder.nextButton = itemView.findViewById(2131296398);
        holder.totalDaysView = itemView.findViewById(2131297077);
        holder.titleHighlightView = itemView.findViewById(2131297078);

        holder.achievementCountView = itemView.findViewById(2131297076);

        holder.chartYearView = itemView.findViewById(2131297110);
        holder.recordChartView = itemView.findViewById(2131296424);
        holder.calendarGraphView = itemView.findViewById(2131296599);

        return holder;
    }

    /**
     * Builds one row for a reminder. A null reminder gives an empty placeholder View. The stored
     * time is read as minutes: 450 gives hour 7 and minute 30, shown as "7:30" after the repeat
     * label. Minutes are zero-padded with Locale.US and hours are not, so 545 shows "9:05". The
     * repeat type indexes the label array and must be within it.
     */
    public static View createReminderView(ScheduleAdapter3 adapter, ViewHolder holder, RealmReminder reminder, SwitchCompat switchCompat) {
        Context context = adapter.context;
        View view;
        if (reminder == null) {
            view = new View(context);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(2131493058, null);
            String[] times = context.getResources().getStringArray(2130903053);

            int h = reminder.getTime() / 60;
            int m = reminder.getTime() % 60;
            String mStr = String.format(Locale.US, "%02d", m);
            String timeStr = times[reminder.getRepeatType()] + " " + h + ":" + mStr;

            // Tapping the row uses the time listener, while the icon gets its own delete listener
            // with the switch. Both are built from the same reminder object.
            setupRow(adapter.context, (ViewGroup) view, 2131231283, timeStr, null, new ReminderTimeListener(adapter, view, reminder, holder));
            ((ImageView) view.findViewById(2131296645)).setOnClickListener(new ReminderDeleteListener(adapter, reminder, switchCompat, view));
        }

        return view;
    }

    /**
     * Caches each card's optional child views. Every field is null when the layout lacks that
     * view. This is an inner class, so each holder keeps a reference to its adapter.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView hint;
        public TextView addButton;
        public TextView title;
        public TextView subTitle;
        public TextView summaryView;
        public TextView tipView;
        public TextView spannableView;
        public TextView goalView;
        public ImageView iconView;
        public ImageView recordIconView;
        public ViewGroup contentContainer;
        public View titleDivider;
        public View achievementView;
        public CalendarView calendarView;
        public ImageView prevButton;
        public ImageView nextButton;
        public TextView totalDaysView;
        public TextView titleHighlightView;
        public View achievementBadge;
        public TextView achievementCountView;
        public TextView chartYearView;
        public RecordChartView recordChartView;
        public CalendarGraphView calendarGraphView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
