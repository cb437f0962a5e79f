/*
 * A click callback that branches on kind. For kind 0 it saves the mood screen's word, type and
 * rating into a Realm record and queues it for cloud sync. It then animates the title and the mood
 * word to a new colour, sets the shared-element transition name, finishes the activity and posts a
 * refresh message on the EventBus. Any other kind forwards the click to a week report card's view
 * holder.
 */
package com.calvotro.ibetter;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import android.animation.AnimatorSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.animation.ObjectAnimator;
import android.view.View;

import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.list_items.WeekReportCardItemModel;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.activity.MoodActivity;

import java.util.GregorianCalendar;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

public final class ClickHandler implements Function1 {

  public final int kind;

  public final Object owner;

  public final Object state;

  public ClickHandler(Object owner, int kind, Object state) {
    this.kind = kind ;
    this.owner = owner ;
    this.state = state ;
  }

  @Override
  public final Object invoke(Object arg) {
    final View view = (View)arg;
    switch(kind){
    case 0:
	{
        final MoodActivity activity = (MoodActivity)owner;
        final MoodBinding binding = (MoodBinding)state;
        final Realm defaultInstance = Realm.getDefaultInstance();
        // Looks up the record for the activity's id, which may be absent.
        RealmRecord modelById = RealmRecord.getModelById(defaultInstance, activity.recordId);
        final String textMood = binding.moodWordView.getMoodWord();
        final int moodType = binding.moodTypeView.getMoodType();
        final int rating = binding.ratingView.getRating();
        // A missing record is created for the activity's schedule and date; an existing one is
        // edited as a detached copy, because changing a managed object outside a transaction
        // throws. GregorianCalendar months are zero-based, so activity.month must already be in 0
        // to 11.
        final RealmRecord editableRecord = (modelById == null) ? new RealmRecord(activity.scheduleId, new GregorianCalendar(activity.year, activity.month, activity.day)) : defaultInstance.copyFromRealm(modelById);
        editableRecord.setMoodType(moodType);
        editableRecord.setMoodWord(textMood);
        editableRecord.setRating(rating);
        // A second Realm instance is opened for the write; the two instances are each closed once
        // below.
        final Realm mainThreadRealm = Realm.getDefaultInstance();
        if (mainThreadRealm != null) {
          mainThreadRealm.beginTransaction();
          // A write that fails inside the transaction is cancelled and not synced.
          save: {
            try {
              mainThreadRealm.insertOrUpdate(editableRecord);
              mainThreadRealm.commitTransaction();
            } catch (Throwable t) {
              if (mainThreadRealm.isInTransaction()) {
                mainThreadRealm.cancelTransaction();
                break save;
              }
            }
            // Queues the edited record for cloud upload, using the same Realm instance.
            CloudSyncManager.enqueuePut(activity, mainThreadRealm, editableRecord);
          }
        }
        mainThreadRealm.close();
        defaultInstance.close();
        // Animates the title text colour over 300 ms between two app colour resources.
        final ObjectAnimator colorAnimation = ObjectAnimator.ofArgb(((MoodBinding) activity.getBindingHolder().binding).titleText, "textColor", new int[] { ContextCompat.getColor(activity.getBaseContext(), 2131100527), ContextCompat.getColor(activity.getBaseContext(), 2131100549) });
        colorAnimation.setDuration(300L);
        colorAnimation.start();
        // The mood word field is disabled and its padding removed before its text shrinks from 16
        // to 13 and changes colour over 300 ms.
        if (((MoodBinding) activity.getBindingHolder().binding).moodWordView.getTextMood() != null) {
          ((MoodBinding) activity.getBindingHolder().binding).moodWordView.getTextMood().setEnabled(false);
          ((MoodBinding) activity.getBindingHolder().binding).moodWordView.getTextMood().setPadding(0, 0, 0, 0);
          final ObjectAnimator textColorAnimator = ObjectAnimator.ofArgb(((MoodBinding) activity.getBindingHolder().binding).moodWordView.getTextMood(), "textColor", new int[] { ContextCompat.getColor(activity.getBaseContext(), 2131100527), ContextCompat.getColor(activity.getBaseContext(), 2131100549) });
          final ObjectAnimator objectAnimator = new ObjectAnimator();
          // This animator has no target of its own; setTarget on the set below points both
          // animators at the mood word view.
          objectAnimator.setPropertyName("textSize");
          objectAnimator.setFloatValues(16.0f, 13.0f);
          final AnimatorSet animatorSet = new AnimatorSet();
          animatorSet.setDuration(300L);
          animatorSet.playTogether(objectAnimator, textColorAnimator);
          animatorSet.setTarget(((MoodBinding) activity.getBindingHolder().binding).moodWordView.getTextMood());
          animatorSet.start();
        }
        // The mood word view joins the exit transition as "mood_word" only when a word exists;
        // otherwise its name is cleared to an empty string.
        if (((MoodBinding) activity.getBindingHolder().binding).moodWordView.getMoodWord() != null && ((MoodBinding) activity.getBindingHolder().binding).moodWordView.getMoodWord().length() > 0) {
          ViewCompat.setTransitionName(((MoodBinding) activity.getBindingHolder().binding).moodWordView.getTextMood(), "mood_word");
        }
        else {
          ViewCompat.setTransitionName(((MoodBinding) activity.getBindingHolder().binding).moodWordView.getTextMood(), "");
        }
        activity.prepareFinish();
        activity.finishAfterTransition();
        // Posted after the record is written, so subscribers that reload see the saved values when
        // the save succeeded.
        EventBus.getDefault().post(new MessageRefresh());
        break;
      }
	default:
        ((WeekReportCardItemModel.ViewHolder) state).onDetailClick((WeekReportCardItemModel) owner);
        break;
    }
    // Returns Unit because Function1 must yield a value.
    return Unit.INSTANCE;
  }
}
