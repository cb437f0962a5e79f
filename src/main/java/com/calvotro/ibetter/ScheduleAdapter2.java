/*
 * Renders the home list from models and creates a view for each view type: an inflated schedule
 * row for type 3, a plain TextView for type 40 and an empty View for any other type. Binding fills
 * type 3 rows with title, subtitle, icon, a background chosen by imageSizeType and a check mark
 * from the record state. Each row also gets a ScheduleClickListener. handleItemClick turns a tap
 * into a save or removal for a copy of currentDate, plays the matching sound and then calls
 * editListener. models, currentDate and the sound fields are set from outside and are not copied
 * here.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.media.SoundPool;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.OnEditFinishListener;
import com.calvotro.ibetter.ui.activity.EditActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The home tab's list: one row per schedule due on currentDate (view type 3), a tap records or
 * un-records that day; type 40 shows the last sync time and type 39 closes the list.
 */
public final class ScheduleAdapter2 extends RecyclerView.Adapter<ScheduleAdapter2.ScheduleViewHolder> {
    public List<DataDisplayModel> models;
    public Calendar currentDate;
    public int listType;
    /** 0: rows tinted with the icon colour, 1: white rows (the card style setting). */
    public int imageSizeType;
    public OnEditFinishListener editListener;
    /** The home tab's sounds, loaded under "FINISHED" and "UN_FINISHED". */
    public SoundPool soundPool;
    public HashMap<String, Integer> soundIds;

    /**
     * Changing the card style rebinds every row. A layout manager is set first if the RecyclerView
     * has none, so the list can lay out at all.
     */
    public final void setImageSizeType(RecyclerView recyclerView, int imageSizeType) {
        this.imageSizeType = imageSizeType;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        notifyDataSetChanged();
    }

    /**
     * A disabled schedule opens its detail; otherwise state 1 (not recorded) saves a record for
     * the shown day and states 2 and 3 remove it, each with its sound. editListener runs once the
     * save is queued.
     */
    public final void handleItemClick(Context context, View view, DataDisplayModel model, String scheduleId, boolean longPress) {
        // A long press always opens the editor, whatever the record state.
        if (model.isDisabled() || longPress) {
            EditActivity.start(context, scheduleId);
            return;
        }
        // currentDate is cloned so the async save keeps this day even if currentDate changes
        // meanwhile. When there is no currentDate, the current time is used.
        Calendar date = currentDate != null ? (Calendar) currentDate.clone() : Calendar.getInstance();
        boolean recorded = model.getRecordState() == 1;
        if (recorded) {
            DisplayHelper.saveRecordAsync(context, view, scheduleId, date, true, false, false, false, true);
        } else {
            DisplayHelper.saveRecordAsync(context, view, scheduleId, date, false, false, false, false, false);
        }
        // A missing sound map or key plays nothing. State 1 looks up "FINISHED"; any other state
        // looks up "UN_FINISHED".
        Integer soundId = soundIds != null ? soundIds.get(recorded ? "FINISHED" : "UN_FINISHED") : null;
        if (soundId != null) {
            // Full volume on both channels, priority 1, no loop, normal rate.
            soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
        }
        if (editListener != null) {
            editListener.onEditFished();
        }
    }

    @Override
    public final int getItemCount() {
        // Null models show an empty list.
        return models != null ? models.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        return models.get(position).getViewType();
    }

    @Override
    public final ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView;
        if (viewType == 3) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_schedule, parent, false);
        } else if (viewType == 40) {
            itemView = new TextView(context);
        } else {
            itemView = new View(context);
        }
        // The TextView and plain View of other types have none of these ids, so their four fields
        // stay null; onBindViewHolder returns before it touches them.
        ScheduleViewHolder holder = new ScheduleViewHolder(itemView);
        holder.title = itemView.findViewById(R.id.text_title);
        holder.subTitle = itemView.findViewById(R.id.text_sub_title);
        holder.icon = itemView.findViewById(R.id.image_icon);
        holder.indicator = itemView.findViewById(R.id.image_check);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ScheduleViewHolder holder, int position) {
        DataDisplayModel model = models.get(position);
        Context context = holder.itemView.getContext();
        // Type 40 rows are bare TextViews that hold the model's title.
        if (model.getViewType() == 40) {
            ((TextView) holder.itemView).setText(model.getTitle());
            return;
        }
        if (model.getViewType() != 3) {
            return;
        }
        holder.title.setText(model.getTitle());
        holder.subTitle.setText(model.getSubTitle());
        if (model.getIconName() != null) {
            DisplayHelper.bindIconImage(context, holder.icon, model.getIconName());
        }
        // The icon-coloured background needs both style 0 and an icon name. Every other row is set
        // to opaque white explicitly, so a recycled row loses an earlier tint.
        if (imageSizeType == 0 && model.getIconName() != null) {
            holder.itemView.setBackgroundColor(DisplayHelper.getIconBgColor(context, model.getIconName()));
        } else {
            holder.itemView.setBackgroundColor(0xFFFFFFFF);
        }
        // States 2 and 3 are recorded days.
        holder.indicator.setVisibility(model.getRecordState() == 1 ? View.INVISIBLE : View.VISIBLE);
        // A new listener is set on every bind, so a recycled row's taps always carry the model
        // bound to it now.
        holder.itemView.setOnClickListener(new ScheduleClickListener(this, model, context, holder));
    }

    /**
     * Holds the four views of a type 3 row; other view types leave them null.
     */
    public static final class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subTitle;
        public ImageView icon;
        public ImageView indicator;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
