/*
 * Feeds inbox entries to a list view. Each row is inflated once, cached in a ViewHolder through
 * the view tag, then refilled from the entry at its position. The optional listener supplies
 * avatar loading, and each row gets a debounced click handler tied to its entry.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.models.CSInboxEntity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public final class InboxAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Null means empty: getCount returns 0 and getView returns the passed view unchanged.
     */
    public List<CSInboxEntity.EntriesEntity> entries;
    public OnInboxActionListener listener;

    public InboxAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        List<CSInboxEntity.EntriesEntity> list = this.entries;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Items are not exposed through the adapter; getView reads entries directly by position.
     */
    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (this.entries == null) {
            return view;
        }
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout params from XML are not
            // applied against the list.
            view = LayoutInflater.from(this.context).inflate(R.layout.cs_item_inbox, (ViewGroup) null);
            viewHolder.nickname = (TextView) view.findViewById(R.id.text_nickname);
            viewHolder.username = (TextView) view.findViewById(R.id.text_username);
            viewHolder.time = (TextView) view.findViewById(R.id.text_time);
            viewHolder.newBadge = (TextView) view.findViewById(R.id.text_new);
            viewHolder.title = (TextView) view.findViewById(R.id.text_title);
            viewHolder.summary = (TextView) view.findViewById(R.id.text_summary);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.image_avatar);
            view.setTag(viewHolder);
        } else {
            // A recycled row is one this method inflated, so its tag holds the matching holder.
            viewHolder = (ViewHolder) view.getTag();
        }
        CSInboxEntity.EntriesEntity entriesEntity = this.entries.get(i);
        viewHolder.nickname.setText(entriesEntity.getUser_nickname());
        viewHolder.username.setText(entriesEntity.getUser_username());
        // Title and summary are set to GONE when null and back to VISIBLE otherwise, because a
        // recycled row still carries the previous entry's visibility.
        if (entriesEntity.getTitle() != null) {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(entriesEntity.getTitle());
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }
        if (entriesEntity.getSummary() != null) {
            viewHolder.summary.setVisibility(View.VISIBLE);
            viewHolder.summary.setText(entriesEntity.getSummary());
        } else {
            viewHolder.summary.setVisibility(View.GONE);
        }
        Calendar instance = Calendar.getInstance();
        // published_at is in seconds. For example, 2 becomes 2000 ms. The long literal makes the
        // product long, and Calendar.getInstance renders it in the device's default time zone.
        instance.setTimeInMillis(entriesEntity.getPublished_at() * 1000L);
        viewHolder.time.setText(DateFormat.format("yyyy-MM-dd", instance.getTime()).toString());
        if (entriesEntity.isRead()) {
            viewHolder.newBadge.setVisibility(View.GONE);
        } else {
            viewHolder.newBadge.setVisibility(View.VISIBLE);
        }
        OnInboxActionListener onInboxActionListener = this.listener;
        if (onInboxActionListener != null) {
            onInboxActionListener.loadAvatar(viewHolder.avatar, entriesEntity.getUser_avatar_url());
        }
        // A new handler bound to this entry is attached on every bind, so it refers to the entry
        // now shown; 800 is passed as the debounce interval.
        DensityUtil.debounceClick(view, new ActionClickListener3(this, 0, entriesEntity), 800);
        return view;
    }

    public interface OnInboxActionListener extends Serializable {
        void loadAvatar(ImageView imageView, String str);

        void onItemClick(Context context, View view, CSInboxEntity.EntriesEntity entriesEntity);
    }

    public static final class ViewHolder {
        public ImageView avatar;
        public TextView newBadge;
        public TextView nickname;
        public TextView summary;
        public TextView time;
        public TextView title;
        public TextView username;
    }
}
