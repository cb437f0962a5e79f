/*
 * A vertical LinearLayout rebuilt in full by each setData call. The call removes every child and
 * clears the three lists, then adds one full-width TextView per app showing the app's name. The
 * same row goes into itemViews and rowViews, with its app at the matching index of itemModels, so
 * the three lists keep one length and order.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.clover_app.models.HonoredModel;

import java.io.File;
import java.util.ArrayList;

/**
 * The honored list of the More tab: one row per recommended app of the honored model; a row with
 * a url opens it. setData(null) empties the list.
 */
public class HonoredListView extends LinearLayout {
    public ArrayList<View> itemViews = new ArrayList<>();
    public ArrayList<Object> itemModels = new ArrayList<>();
    public ArrayList<View> rowViews = new ArrayList<>();
    public NetController netController;
    public Context viewContext;
    /**
     * Where the rows' images are kept.
     */
    public File cacheDir;
    public HonoredModel honoredModel;

    public HonoredListView(Context context) {
        // Defaults the image folder to the app's cache directory.
        this(context, context.getCacheDir());
    }

    public HonoredListView(Context context, File cacheDir) {
        super(context);
        this.viewContext = context;
        this.cacheDir = cacheDir;
        setOrientation(VERTICAL);
    }

    public void setNetController(NetController netController) {
        this.netController = netController;
    }

    public void setData(HonoredModel model) {
        this.honoredModel = model;
        removeAllViews();
        itemViews.clear();
        itemModels.clear();
        rowViews.clear();
        // A null model or app list leaves the view empty, while honoredModel still takes the given
        // value.
        if (model == null || model.getApps() == null) {
            return;
        }
        for (final HonoredModel.AppsEntity app : model.getApps()) {
            TextView row = new TextView(viewContext);
            row.setText(app.getName());
            final String url = app.getUrl();
            // A null or empty url leaves the row without a click listener, so tapping it does
            // nothing.
            if (!TextUtils.isEmpty(url)) {
                row.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets the start work when viewContext is not an Activity, such as an
                    // application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viewContext.startActivity(intent);
                });
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rowViews.add(row);
            itemViews.add(row);
            itemModels.add(app);
        }
    }
}
