/*
 * Runs a Runnable when an AppTransition ends, whether forward or reverse; cancel, pause, resume
 * and the two-argument start do nothing.
 */
package com.calvotro.ibetter;

public final class EndActionTransitionListener implements AppTransition.Listener {
  public final Runnable endAction;

  public EndActionTransitionListener(Runnable endAction) {
    this.endAction = endAction;
  }

  /**
   * throw null raises a NullPointerException, so this overload must not be invoked.
   */
  @Override
  public final void onTransitionStart(AppTransition query) {
    // Starts are handled by the two-argument overload.
    throw null;
  }

  @Override
  public final void onTransitionEnd(AppTransition query) {
    endAction.run();
  }

  @Override
  public final void onTransitionCancel(AppTransition query) {
  }

  @Override
  public final void onTransitionPause(AppTransition query) {
  }

  @Override
  public final void onTransitionResume(AppTransition query) {
  }

  @Override
  public final void onTransitionStart(AppTransition query, boolean isReverse) {
  }

  /**
   * isReverse is ignored, so reverse ends also run the end action.
   */
  @Override
  public final void onTransitionEnd(AppTransition query, boolean isReverse) {
    onTransitionEnd(query);
  }
}
