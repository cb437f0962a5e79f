/*
 * Implements three listener interfaces in one class, each method casting target to the type it
 * needs. The kind field is stored but no method checks it, so the caller must pass a target of the
 * right type for the role it uses, or the cast throws ClassCastException.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.calvotro.ibetter.models.OnEditFinishListener;
import com.calvotro.ibetter.ui.fragment.HomeFragment;
import com.calvotro.ibetter.ui.views.CardSelectorView;

/**
 * One class for three listeners, told apart by kind: 2 reloads the home list after a record
 * edit, 4 shows the picked item in a TextView, 5 saves the picked threshold setting.
 */
public final class ApplyInsetsListener implements OnEditFinishListener, DisplayHelper.OnItemSelectedListener, CardSelectorView.OnSelectedListener {
    public final int kind;
    public final Object target;

    public ApplyInsetsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onEditFished() {
        HomeFragment fragment = (HomeFragment) target;
        fragment.loadSchedules(fragment.selectedDate, false);
    }

    @Override
    public final void onItemSelected(ItemAdapter.TextItem item) {
        ((TextView) target).setText(item.text);
    }

    @Override
    public final void onItemSelected(CardSelectorView.Item item) {
        SettingListAdapter adapter = (SettingListAdapter) target;
        Context context = adapter.activity;
        // The static field is set before the preference write so code in this process sees the new
        // threshold at once; apply() saves it asynchronously, and notifyDataSetChanged redraws the
        // rows with the new value.
        AppPreferences.threshold = item.value;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("feilhfao;whf;lw-", item.value).apply();
        adapter.notifyDataSetChanged();
    }
}
