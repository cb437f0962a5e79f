/*
 * View binding over two row layouts. bind expects a ConstraintLayout root with an image icon, a
 * subtitle and a title. bindAis expects a LinearLayout root with a subtitle, a title and a
 * CSAisContainer, which goes into the icon field. Each looks up the children in order and throws
 * NullPointerException naming the first missing id; inflate inflates a row and hands it to bind.
 */
package com.calvotro.ibetter;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer;

public final class CardViewBinding {
    public final ViewGroup rootView;
    /**
     * Typed as View because it holds either the ImageView from bind or the CSAisContainer from
     * bindAis.
     */
    public final View icon;
    public final TextView subtitle;
    public final TextView title;

    public CardViewBinding(
            final ViewGroup group,
            final ImageView image,
            final TextView a,
            final TextView b
    ) {
        this.rootView = group;
        this.icon = image;
        this.subtitle = a;
        this.title = b;
    }

    public ViewGroup getRoot() {
        return rootView;
    }

    /** Inflates the perfect-day item row (an icon, a name and a count) and binds it. */
    public static CardViewBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach false returns the row itself rather than parent, which is what
        // bind needs. The row is added by hand afterward, so parent must be non-null when
        // attachToParent is true.
        final View view = inflater.inflate(R.layout.item_perfect_day, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CardViewBinding bind(final View view) {
        // resourceId always holds the id of the lookup in progress, so on failure it names the
        // missing view. With the icon found but no subtitle, the message names text_sub_title.
        int resourceId = com.calvotro.clover_cloud.R.id.image_icon;
        final ImageView imageIcon =
                (ImageView) ViewBindings.findChildViewById(view, resourceId);
        if (imageIcon != null) {
            resourceId = com.calvotro.clover_cloud.R.id.text_sub_title;
            final TextView subTitle =
                    (TextView) ViewBindings.findChildViewById(view, resourceId);
            if (subTitle != null) {
                resourceId = com.calvotro.clover_cloud.R.id.text_title;
                final TextView titleView =
                        (TextView) ViewBindings.findChildViewById(view, resourceId);
                if (titleView != null) {
                    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
                    return new CardViewBinding((ConstraintLayout) view, imageIcon, subTitle, titleView);
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CardViewBinding bindAis(final View view) {
        int resourceId = com.calvotro.clover_cloud.R.id.text_sub_title;
        final TextView subTitle =
                (TextView) ViewBindings.findChildViewById(view, resourceId);
        if (subTitle != null) {
            resourceId = com.calvotro.clover_cloud.R.id.text_title;
            final TextView titleView =
                    (TextView) ViewBindings.findChildViewById(view, resourceId);
            if (titleView != null) {
                resourceId = com.calvotro.clover_cloud.R.id.view_ais;
                final CSAisContainer container =
                        (CSAisContainer) ViewBindings.findChildViewById(view, resourceId);
                if (container != null) {
                    // The root must be a LinearLayout; the container fills the icon slot through
                    // the second constructor.
                    return new CardViewBinding((LinearLayout) view, subTitle, titleView, container);
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public CardViewBinding(
            final LinearLayout c,
            final TextView a,
            final TextView b,
            final CSAisContainer d
    ) {
        this.rootView = c;
        this.subtitle = a;
        this.title = b;
        this.icon = d;
    }
}
