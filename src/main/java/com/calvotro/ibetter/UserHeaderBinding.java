/*
 * View binding for a user header layout: bind looks up seven required child views of a
 * LinearLayout root by resource ID and stores them with the root in final fields. The lookups run
 * in a fixed order and stop at the first view not found. The id variable then still holds that
 * view's ID, which is turned into a resource name for the NullPointerException message.
 */
package com.calvotro.ibetter;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer;
import com.google.android.material.imageview.ShapeableImageView;

public final class UserHeaderBinding {
  public final ShapeableImageView avatarImage;
  public final CSAisContainer aisContainer;
  public final TextView nicknameText;
  public final LinearLayout rootView;
  public final TextView summaryText;
  public final View separatorView;
  public final TextView titleText;
  public final TextView usernameText;

  /**
   * Stores the views as given with no null checks; bind is the path that ensures they are
   * non-null.
   */
  public UserHeaderBinding(LinearLayout rootView, ShapeableImageView avatarImage,
      TextView nicknameText, TextView summaryText, TextView titleText,
      TextView usernameText, CSAisContainer aisContainer,
      View separatorView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nicknameText = nicknameText;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.usernameText = usernameText;
    this.aisContainer = aisContainer;
    this.separatorView = separatorView;
  }

  /**
   * The root must be a LinearLayout; any other type passes the lookups and then fails the cast at
   * construction with ClassCastException.
   */
  public static UserHeaderBinding bind(View rootView) {
    // id is reassigned before each lookup so that on failure it names the view not found; for
    // example, a missing text_title leaves id at R.id.text_title.
    int id = com.calvotro.clover_cloud.R.id.image_avatar;
    ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
    if (avatarImage != null) {
      id = com.calvotro.clover_cloud.R.id.text_nickname;
      TextView nicknameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nicknameText != null) {
        id = com.calvotro.clover_cloud.R.id.text_summary;
        TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (summaryText != null) {
          id = com.calvotro.clover_cloud.R.id.text_title;
          TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (titleText != null) {
            id = com.calvotro.clover_cloud.R.id.text_username;
            TextView usernameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (usernameText != null) {
              id = com.calvotro.clover_cloud.R.id.view_ais_topright;
              CSAisContainer aisContainer = (CSAisContainer) ViewBindings.findChildViewById(rootView, id);
              if (aisContainer != null) {
                id = com.calvotro.clover_cloud.R.id.view_separator;
                View separatorView = ViewBindings.findChildViewById(rootView, id);
                if (separatorView != null) {
                  // Reached only when all seven lookups returned non-null views.
                  return new UserHeaderBinding((LinearLayout) rootView, avatarImage, nicknameText, summaryText,
                      titleText, usernameText, aisContainer, separatorView);
                }
              }
            }
          }
        }
      }
    }
    // Turns the failing ID into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
