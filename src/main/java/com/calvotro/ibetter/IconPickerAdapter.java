/*
 * Fills a RecyclerView grid with icon cells and set-title rows from the flat icoIds list, keeps
 * one selected position, and reports taps to IconSelectCallback. The host sets context, iconMeta,
 * icoIds and listener before binding. getItemViewType picks each row's kind from its id prefix,
 * onCreateViewHolder builds a plain ImageView or TextView in code, and onBindViewHolder fills it.
 * A tap stores the position in selectedIndex, rebinds every row so dimming and selected state
 * follow, then passes the icon id to the listener.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.models.IconMetaModel;
import com.calvotro.ibetter.ui.views.DefaultImageView;

import java.util.List;
import java.util.Map;

/**
 * The edit screen's icon grid. icoIds is the flattened catalogue: a "title.id.N" marker (view
 * type 1, a whole-row title of icon set N) before each set's icons (view type 0, one cell each).
 */
public final class IconPickerAdapter extends RecyclerView.Adapter {
    /**
     * A title row's id is this prefix followed by an index into iconMeta.getIconSets(), e.g.
     * "title.id.2" names the third set.
     */
    private static final String TITLE_PREFIX = "title.id.";

    public Context context;
    public IconMetaModel iconMeta;
    public Map<String, IconMetaModel.IcoSetLocalization> icoTips;
    public List<String> icoIds;
    public IconSelectCallback listener;
    /**
     * Position in icoIds of the chosen icon; -1 for none.
     */
    public int selectedIndex = -1;

    @Override
    public final int getItemCount() {
        // A null list gives an empty grid, so the adapter can be attached before icoIds is set.
        return icoIds != null ? icoIds.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        return icoIds.get(position).startsWith(TITLE_PREFIX) ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            ImageView iconView = new DefaultImageView(context);
            int size = ViewHelper.dp2px(48.0F);
            int padding = ViewHelper.dp2px(6.0F);
            iconView.setPadding(padding, padding, padding, padding);
            // Icon cells are as wide as their column (-1, MATCH_PARENT) and 48dp high, with 6dp
            // padding on every side.
            iconView.setLayoutParams(new RecyclerView.LayoutParams(-1, size));
            view = iconView;
        } else {
            TextView titleView = new TextView(context);
            int padding = ViewHelper.dp2px(8.0F);
            titleView.setPadding(padding, padding, padding, padding);
            // Title rows use -1 (MATCH_PARENT) width and -2 (WRAP_CONTENT) height, so the height
            // follows the text.
            titleView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            view = titleView;
        }
        // An empty anonymous holder is enough, because binding reads only holder.itemView and the
        // holder's view type.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String id = icoIds.get(position);
        if (holder.getItemViewType() != 0) {
            // Reads N from the marker, e.g. "title.id.3" gives 3; a suffix that isn't a number
            // throws NumberFormatException.
            int setIndex = Integer.parseInt(id.substring(TITLE_PREFIX.length()));
            IconMetaModel.IconSet[] sets = iconMeta.getIconSets();
            // Without icon sets the title stays null, and setText(null) shows no text instead of
            // failing.
            IconMetaModel.IcoSetLocalization title = sets != null ? sets[setIndex].getTitle() : null;
            ((TextView) holder.itemView).setText(title != null ? title.string(context) : null);
            return;
        }
        DisplayHelper.bindIconImage(context, (ImageView) holder.itemView, id);
        // The selected state is set as well as the alpha, so state-list drawables can mark the
        // chosen cell.
        holder.itemView.setSelected(position == selectedIndex);
        // The chosen icon is shown at full strength, the others dimmed.
        holder.itemView.setAlpha(selectedIndex < 0 || position == selectedIndex ? 1.0F : 0.4F);
        // Only icon cells get a click listener, because title rows return above, so the listener
        // only ever receives icon ids.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind, because rows can move
            // after binding; -1 (NO_POSITION) means the holder has left the adapter, and the tap
            // is ignored.
            int clicked = holder.getAdapterPosition();
            if (clicked < 0) {
                return;
            }
            selectedIndex = clicked;
            // Every row is rebound, because the old selection must be dimmed and, on the first
            // pick, all other cells change from full to dimmed alpha.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onIconSelected(icoIds.get(clicked));
            }
        });
    }
}
