/*
 * Handles the buttons of a popup menu for one stored record, switching on the clicked view id.
 * Delete saves the record's date for its schedule through DisplayHelper.saveRecordAsync; edit
 * reopens the record popup on its schedule with a ScheduleEditFinishListener built from callback,
 * activity, mode, realm and tag; both then dismiss the popup. Share draws an offscreen card of the
 * schedule, state, progress, mood and mood word, renders it to a bitmap, hands it to
 * AppStateUtils.shareImage and logs a share event without dismissing. Cancel only dismisses.
 */
package com.calvotro.ibetter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.models.RealmBaseRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.RealmTarget;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class RecordMenuClickListener implements View.OnClickListener {
    /**
     * The realm used to look up the record's schedule and passed on to the edit popup and its
     * finish listener.
     */
    public final io.realm.Realm realm;
    /**
     * May be null; each branch checks it, and delete and edit dismiss the popup even when it is
     * null.
     */
    public final RealmBaseRecord record;
    public final String tag;
    /**
     * Only the share branch checks activity for null; delete and edit pass it on as is.
     */
    public final Activity activity;
    public final View anchorView;
    public final ScheduleAdapter3 callback;
    public final int mode;
    /**
     * The popup this listener belongs to; dismissed by every button except share.
     */
    public final AlertPopup dialog;

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_delete:
                if (record != null) {
                    int year = record.getYear();
                    int month = record.getMonth();
                    int day =  record.getDay();
                    // The record's month goes straight into GregorianCalendar, which counts months
                    // from 0, so records must store months on that base.
                    GregorianCalendar date = new GregorianCalendar(year, month, day);
                    DisplayHelper.saveRecordAsync(activity, null, record.getScheduleId(), date, false, false, false,false, true);
                }
                dialog.dismiss();
                break;
            case R.id.text_edit:
                if (record != null) {
                    RealmSchedule schedule = RealmSchedule.getModelById(realm, record.getScheduleId());
                    // If no schedule has the record's id, nothing opens but the popup still
                    // closes.
                    if (schedule != null) {
                        int year = record.getYear();
                        int month = record.getMonth();
                        int day =  record.getDay();
                        DisplayHelper.showRecordPopup(activity, anchorView, realm, schedule, year, month, day,false, new ScheduleEditFinishListener(callback, activity, mode, realm, tag));
                    }
                }
                dialog.dismiss();
                break;
            case R.id.text_share:
                if (activity != null && record != null) {
                    RealmSchedule schedule = RealmSchedule.getModelById(realm, record.getScheduleId());
                    if (schedule != null) {
                        // The card reuses the schedule list row layout, inflated with no parent
                        // because it is never attached to a window.
                        ViewGroup vUniversal = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.listitem_schedule, null);
                        TextView tvName = (TextView) vUniversal.findViewById(R.id.tv_name);
                        TextView tvState = (TextView) vUniversal.findViewById(R.id.tv_state);
                        TextView tvProgress = (TextView) vUniversal.findViewById(R.id.tv_progress);
                        ImageView ivState = (ImageView) vUniversal.findViewById(R.id.iv_state);
                        ImageView ivIcon = (ImageView) vUniversal.findViewById(R.id.iv_icon);
                        tvName.setText(schedule.getName());
                        Calendar dateCalendar = Calendar.getInstance();
                        // The shown date is the record's creation time, not its year, month and
                        // day fields.
                        dateCalendar.setTimeInMillis(record.getCreateAt());
                        tvState.setText(activity.getString(R.string.record_date) + CalendarHelper.formatDate(dateCalendar, 10));
                        // States 2 and 3 swap the state icon; state 1 shows progress only for a
                        // RealmTarget, e.g. 3 marked of 5 required shows "3/5"; any other state
                        // leaves the row's defaults.
                        switch (record.getState()) {
                            case 2:
                                ivState.setImageResource(2131231330);
                                break;
                            case 1:
                                if (record instanceof RealmTarget) {
                                    RealmTarget target = (RealmTarget) record;
                                    tvProgress.setText(target.getMarkAmount() + "/" + target.getMarkRequired());
                                }
                                break;
                            case 3:
                                ivState.setImageResource(2131231397);
                                break;
                        }
                        // The icon bitmap is read from app assets by a relative path derived from
                        // the schedule icon.
                        String relPath = DisplayHelper.getIconRelativePath(schedule.getIcon(activity));
                        Bitmap bmp = DisplayHelper.loadAssetBitmap(activity, relPath);
                        ivIcon.setImageBitmap(bmp);
                        LinearLayout vUniversalParent = new LinearLayout(activity);
                        vUniversalParent.setOrientation(LinearLayout.VERTICAL);
                        vUniversalParent.addView(vUniversal, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
                        int moodType = record.getMoodType();
                        // The mood block is added when there is a mood type or a non-null word,
                        // indented 64dp under the row.
                        if (moodType != 0 || record.getMoodWord() != null) {
                            LinearLayout vMood = new LinearLayout(activity);
                            vMood.setOrientation(LinearLayout.VERTICAL);
                            if (moodType != 0) {
                                String moodIconRelPath = "emotion/emotion_" + record.getMoodType() + "@3x.webp";
                                String[] moodNames = activity.getResources().getStringArray(R.array.mood);
                                Bitmap moodBmp = DisplayHelper.loadAssetBitmap(activity, moodIconRelPath);
                                TextView tvMood = new TextView(activity);
                                tvMood.setTextColor(activity.getResources().getColor(R.color.text_black));
                                tvMood.setTextSize(14);
                                BitmapDrawable moodPic = new BitmapDrawable(activity.getResources(), moodBmp);
                                // The drawable needs explicit bounds, 18dp square, because
                                // setCompoundDrawables uses them as given.
                                moodPic.setBounds(0, 0, ViewHelper.dp2px(18), ViewHelper.dp2px(18));
                                tvMood.setCompoundDrawables(moodPic, null, null, null);
                                tvMood.setCompoundDrawablePadding(ViewHelper.dp2px(8));
                                tvMood.setText(moodNames[moodType - 1]);
                                LinearLayoutCompat.LayoutParams llParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                                llParams.leftMargin = ViewHelper.dp2px(10);
                                vMood.addView(tvMood, llParams);
                            }
                            // An empty word adds no text view.
                            if (record.getMoodWord() != null && record.getMoodWord().length() > 0) {
                                TextView tvWord = new TextView(activity);
                                tvWord.setTextColor(0xFFC3CDEF);
                                tvWord.setTextSize(15);
                                tvWord.setBackgroundResource(R.drawable.bg_mood_word);
                                tvWord.setText(record.getMoodWord());
                                LinearLayoutCompat.LayoutParams llParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                                llParams.topMargin = ViewHelper.dp2px(8);
                                llParams.rightMargin = ViewHelper.dp2px(16);
                                vMood.addView(tvWord, llParams);
                            }
                            LinearLayoutCompat.LayoutParams llParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                            llParams.leftMargin = ViewHelper.dp2px(64);
                            vUniversalParent.addView(vMood, llParams);
                        }
                        // The card background matches the schedule icon's background resource.
                        int bgRes = DisplayHelper.getIconBgRes(activity, schedule.getIcon(activity), false);
                        vUniversalParent.setBackgroundResource(bgRes);
                        int pd = ViewHelper.dp2px(16);
                        vUniversalParent.setPadding(0, pd, 0, pd);
                        // Width is fixed to the share image dimension; an unspecified height lets
                        // the card take its natural height.
                        int widthMeasureSpec =
                                View.MeasureSpec.makeMeasureSpec(activity.getResources().getDimensionPixelSize(R.dimen.share_image_width), View.MeasureSpec.EXACTLY);
                        int heightMeasureSpec =
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        // measure and then layout must run by hand because the view is not in a
                        // window; without them it has zero size when drawn to the bitmap.
                        vUniversalParent.measure(widthMeasureSpec, heightMeasureSpec);
                        vUniversalParent.layout(0, 0, vUniversalParent.getMeasuredWidth(), vUniversalParent.getMeasuredHeight());
                        Bitmap shareBmp = DisplayHelper.createShareBitmap(vUniversalParent, null, true, false);
                        // Passes the clicked view, the subject and title strings, an empty string
                        // and the bitmap to the share helper.
                        AppStateUtils.shareImage(activity, v, activity.getString(R.string.share_subject_record), "", activity.getString(R.string.share_title), shareBmp);
                    }
                }
                // Logged on every share click, even when no card was built because activity,
                // record or schedule was missing.
                Analytics.logShare("EditHistoryWindow", "share_record");
                break;
            case R.id.text_cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Stores the references only; nothing is looked up until a button is clicked.
     */
    public RecordMenuClickListener(RealmBaseRecord record, Activity activity, AlertPopup dialog, io.realm.Realm realm, View anchorView, ScheduleAdapter3 callback, int mode, String tag) {
        this.record = record;
        this.activity = activity;
        this.dialog = dialog;
        this.realm = realm;
        this.anchorView = anchorView;
        this.callback = callback;
        this.mode = mode;
        this.tag = tag;
    }
}
