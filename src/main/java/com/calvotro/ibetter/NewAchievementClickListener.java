/*
 * Posts a MessageNewAchievement with code 1 on the default EventBus for each click, leaving the
 * work to its subscribers.
 */
package com.calvotro.ibetter;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

import com.calvotro.ibetter.models.messages.MessageNewAchievement;

public final class NewAchievementClickListener implements View.OnClickListener {
    public NewAchievementClickListener() {
    }

    @Override
    public final void onClick(final View v) {
        EventBus.getDefault().post(new MessageNewAchievement(1));
    }
}
