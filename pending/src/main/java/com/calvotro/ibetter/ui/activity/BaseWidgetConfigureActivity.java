/*
 * Configures a home-screen app widget by reading the widget id from the launching intent and
 * restoring that widget's settings, or starting fresh ones that carry the id. Saved settings are
 * JSON in private shared preferences. A subclass then builds the preview view that goes into the
 * container, and the settings list adapter gets rows chosen by the widget's type. saveWidgetInfo
 * and loadWidgetInfo use the same preferences file, keyed by the widget id as a decimal string, so
 * a save for id 42 is read back by a load for 42.
 */
package com.calvotro.ibetter.ui.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvotro.ibetter.R;
import com.calvotro.ibetter.WidgetSettingsAdapter;
import com.calvotro.ibetter.BaseActivity;
import com.calvotro.ibetter.BackClickListener;
import com.calvotro.ibetter.ConfirmClickListener;
import com.calvotro.ibetter.models.WidgetInfo;
import com.google.gson.Gson;

public abstract class BaseWidgetConfigureActivity extends BaseActivity {

    public static final int DEFAULT_TYPE = 0;

    @BindView(R.id.setting_list)
    public ListView mSettingList;
    @BindView(R.id.widget_container)
    public FrameLayout mWidgetContainer;
    public WidgetInfo widgetInfo;

    public WidgetSettingsAdapter settingAdapter;

    public int widgetId;

    public int[] types;

    public View contentView;

    /**
     * Returns null when nothing was saved for this id; otherwise Gson rebuilds the object from the
     * stored JSON. Going through the application context makes the lookup independent of which
     * component calls it.
     */
    public static WidgetInfo loadWidgetInfo(Context context, int appWidgetId) {
        final SharedPreferences settingsPrefer = context.getApplicationContext()
                .getSharedPreferences("faw4fgwagawgwi", MODE_PRIVATE);
        final String json = settingsPrefer.getString(String.valueOf(appWidgetId), null);
        return json != null ? new Gson().fromJson(json, WidgetInfo.class) : null;
    }

    /**
     * A null info is ignored; apply() writes asynchronously and replaces any earlier entry stored
     * under the same widget id.
     */
    public static void saveWidgetInfo(Context context, WidgetInfo widgetInfo) {
        if (widgetInfo == null) {
            return;
        }
        context.getApplicationContext()
                .getSharedPreferences("faw4fgwagawgwi", MODE_PRIVATE)
                .edit()
                .putString(String.valueOf(widgetInfo.getWidgetId()), new Gson().toJson(widgetInfo))
                .apply();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_widget_configure);
        // Binding must come before any use of mSettingList or mWidgetContainer, which stay null
        // until then.
        ButterKnife.bind(this, getWindow()
                .getDecorView());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without the extra, the id becomes INVALID_APPWIDGET_ID, and the lookup finds nothing
            // unless an entry was stored under that value.
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            widgetInfo = loadWidgetInfo(this, widgetId);
        }

        // Covers both absent extras and an id with no saved entry, so widgetInfo is non-null from
        // here on.
        if (widgetInfo == null) {
            widgetInfo = new WidgetInfo();
            widgetInfo.setWidgetId(widgetId);
        }

        initViews();
        // initContent must assign contentView, because it is added to the container next and later
        // cast to ViewGroup for the adapter.
        initContent();

        mWidgetContainer.addView(contentView);

        boolean populateContent = false;

        // Setting rows per widget type; only type 0 gets the schedule source
        switch (widgetInfo.getType()) {
            case 0:
                types = new int[] {4, 3};
                populateContent = true;
                break;
            case 1:
                types = new int[] {1, 2, 3};
                break;
        }

        if (populateContent) {
            settingAdapter = new WidgetSettingsAdapter(this, widgetInfo, listSource);
        } else {
            settingAdapter = new WidgetSettingsAdapter(this, widgetInfo, null);
        }
        settingAdapter.setTypes(types);

        settingAdapter.setViewContainer((ViewGroup) contentView);

        mSettingList.setAdapter(settingAdapter);

        // The header is wired only when a header view exists. The confirm image is hidden, yet its
        // layout still gets a ConfirmClickListener.
        if (headerView != null) {
            final View backView = headerView.findViewById(R.id.back_layout);
            final View confirmView = headerView.findViewById(R.id.confirm_layout);
            final ImageView backImageView = (ImageView) headerView.findViewById(R.id.back_image_view);
            final ImageView confirmImageView = (ImageView) headerView.findViewById(R.id.confirm_image_view);
            final TextView titleTextView = (TextView) headerView.findViewById(R.id.title_text_view);
            final FrameLayout titleLayout = (FrameLayout) headerView.findViewById(R.id.title_layout);

            backView.setOnClickListener(new BackClickListener(this));

            backImageView.setImageResource(R.drawable.ic_arrow_back_white_24dp);
            confirmImageView.setVisibility(View.GONE);

            titleTextView.setVisibility(View.VISIBLE);
            // Inflated with no parent; its size and centring come from the FrameLayout params
            // built below when it is added to the title layout.
            TextView mTitleTv = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_clover, null);

            titleTextView.setText(R.string.widget_settings);

            confirmView.setOnClickListener(new ConfirmClickListener(this));
            mTitleTv.setText("iBetter");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            titleLayout.addView(mTitleTv, params);
        }
    }


    public abstract void initContent();

    @Override public void onDestroy() {
        super.onDestroy();
    }
}
