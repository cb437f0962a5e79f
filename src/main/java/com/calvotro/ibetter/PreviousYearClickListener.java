/*
 * On click, posts MessageNewAchievement with code 2 and the year before the current chart year in
 * the model's list; at the first entry nothing happens.
 */
package com.calvotro.ibetter;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.messages.MessageNewAchievement;

public final class PreviousYearClickListener implements View.OnClickListener {

    public final DataDisplayModel model;

    public PreviousYearClickListener(DataDisplayModel model) {
        this.model = model;
    }

    @Override
    public final void onClick(final View v) {
        // Switch to the previous year
        final int index = this.model.getChartYears().indexOf(this.model.getChartYear()) - 1;
        if (index >= 0) {
            final int year = (Integer) this.model.getChartYears().get(index);
            EventBus.getDefault().post(
                    new MessageNewAchievement(2)
                            .setData(year));
        }
    }
}
