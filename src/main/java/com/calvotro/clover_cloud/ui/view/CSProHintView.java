/*
 * Shows an upgrade banner whose layout, click listener and animations depend on the login state
 * read from CloudSyncBase. setUIController stores the controller and builds the banner through
 * showHint, which inflates the layout for the current state, starts the icon and star animators,
 * and replaces this view's single child. updateIfStateChanged cancels those animators and rebuilds
 * only when the state differs from the one last shown. RoundedBannerDrawable paints a
 * state-dependent drawable clipped to 8dp rounded corners.
 */
package com.calvotro.clover_cloud.ui.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.calvotro.clover_cloud.R;
import com.calvotro.ibetter.ActionClickListener;
import com.calvotro.ibetter.CloudSyncBase;
import com.calvotro.ibetter.DensityUtil;
import com.calvotro.ibetter.InfoClickListener;
import com.calvotro.ibetter.NotifyToggleListener;
import com.calvotro.ibetter.ResourceKeyBuilder;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Random;

public class CSProHintView extends LinearLayout {
    public ImageView backgroundView;
    public Animator iconAnimator;
    /**
     * Holds the state that showHint last rendered, so updateIfStateChanged can tell when a rebuild
     * is needed.
     */
    public int currentState = STATE_NONE;
    /**
     * When non-null, showHint also sets the extra images, the hint text and the rounded
     * background.
     */
    public UIController uiController;
    /**
     * One AnimatorSet per star view found, so it holds between zero and three entries.
     */
    public ArrayList starAnimators;
    public View hintView;

    public static final int STATE_NONE;

    public CSProHintView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    private int getCurrentSate() {
        return CloudSyncBase.getLoginState((Application)getContext().getApplicationContext());
    }

    public final void showHint() {
        currentState = getCurrentSate();
        // Only state 0 replaces this with a fixed height of 130dp.
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 0: not upgraded yet, 1: upgraded without a bound account, 2: upgraded and bound
        switch(currentState)
        {
            case 2:
                hintView = LayoutInflater.from(getContext()).inflate(R.layout.cs_include_upgrade_done_bound, null);
                ActionClickListener alc = new ActionClickListener(0, this);
                DensityUtil.setClickListener(hintView, alc, 0);
                break;
            case 0:
                hintView = LayoutInflater.from(getContext()).inflate(R.layout.cs_include_upgrade_before, null);
                height = DensityUtil.dp(130);
                TextView shareButton = hintView.findViewById(R.id.button_share);
                ImageView iconView = hintView.findViewById(R.id.image_icon);
                ImageView titleView = hintView.findViewById(R.id.image_title);
                TextView hintText = hintView.findViewById(R.id.text_hint);
                if (uiController != null)
                {
                    titleView.setImageDrawable(getContext().getDrawable(2131231524));
                    iconView.setImageDrawable(getContext().getDrawable(2131231343));
                    hintText.setText(getContext().getString(2131820988));
                }
                // A new icon animator is created and started each time the state-0 banner is
                // shown.
                iconAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.cs_anim_upgrade_icon);
                iconAnimator.setTarget(iconView);
                iconAnimator.start();
                NotifyToggleListener ntl = new NotifyToggleListener(1, this);
                DensityUtil.setClickListener(hintView, ntl, 0);
                break;
            case 1:
                hintView = LayoutInflater.from(getContext()).inflate(R.layout.cs_include_upgrade_done_unbind, null);
                TextView hintText2 = hintView.findViewById(R.id.text_hint);
                hintText2.setText(getContext().getString(R.string.cs_pro_local_hint));
                InfoClickListener ilc = new InfoClickListener(0, this);
                DensityUtil.setClickListener(hintView, ilc,0);
                break;
        }
        backgroundView = hintView.findViewById(R.id.background);
        if(uiController != null)
        {
            Drawable bgDrawable = getContext().getDrawable(2131231537);
            // The drawable passed in is used only for state 0 or an unknown state; states 1 and 2
            // load their own backgrounds.
            backgroundView.setBackground(new RoundedBannerDrawable(getContext(), currentState, bgDrawable));
        }
        starAnimators = new ArrayList();
        Random r = new Random();
        // Star ids are looked up by name for indexes 1 to 3; stars missing from the inflated
        // layout are skipped. The random start delay of 0 to 999 ms keeps the stars from pulsing
        // together.
        for(int i = 1; i <= 3; i++)
        {
            int resId = getResources().getIdentifier(ResourceKeyBuilder.build(i, "star"), "id", getContext().getPackageName());
            ImageView star = hintView.findViewById(resId);
            if(star != null)
            {
                AnimatorSet anim = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.cs_animator_star);
                anim.setTarget(star);
                anim.setStartDelay(r.nextInt(1000));
                anim.start();
                starAnimators.add(anim);
            }
        }
        // Clearing first ensures the banner for the new state is the only child.
        removeAllViews();
        addView(hintView, new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height));
    }

    public void setOnUpgradeClickListener(OnUpgradeClickListener listener) {
    }

    public final void updateIfStateChanged() {
        int state = getCurrentSate();
        if(currentState != state) {
            removeAllViews();
            if(starAnimators != null) {
                // Cancelling before the rebuild stops old animators from driving views that are
                // about to be detached.
                for (Object a: starAnimators) {
                    ((Animator)a).cancel();
                }
            }
            if (iconAnimator != null) {
                iconAnimator.cancel();
            }
            if (backgroundView != null) {
                backgroundView.setImageBitmap(null);
                backgroundView = null;
            }
            showHint();
            currentState = state;
        }
    }

    public UIController getUIController() {
        return uiController;
    }

    /**
     * Every call rebuilds the banner, and returning this allows chained calls.
     */
    public CSProHintView setUIController(UIController controller) {
        uiController = controller;
        showHint();
        return this;
    }

    /**
     * Each bounds change renders the wrapped drawable into an ARGB_8888 bitmap. draw then paints a
     * rounded rectangle into an offscreen layer and composites the bitmap with SRC_IN, so only
     * bitmap pixels inside the rounded shape remain.
     */
    public static final class RoundedBannerDrawable extends Drawable {
        public final Drawable drawable;
        public Bitmap bitmap;
        public final Paint paint;
        public final float radius;
        public Rect bounds;
        public final RectF rect;
        public final PorterDuffXfermode xferMode;

        public RoundedBannerDrawable(Context ctx, int state, Drawable bgDrawable) {
            xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            rect = new RectF();
            radius = DensityUtil.dp(8);
            paint = new Paint();
            paint.setColor(0xFFFFFFFF);
            paint.setAntiAlias(true);
            switch(state) {
                case 0:
                drawable = bgDrawable;
                break;
                case 1:
                drawable = ctx.getResources().getDrawable(R.drawable.cs_bg_pro_banner_unbind);
                break;
                case 2:
                drawable = ctx.getResources().getDrawable(R.drawable.shape_after_bound_pro_banner_bg);
                break;
                default:
                drawable = bgDrawable;
            }
        }

        public final void draw(Canvas canvas) {
            // draw needs bounds and bitmap, which only onBoundsChange sets, so it must not run
            // before bounds are assigned. The separate layer lets SRC_IN blend against the rounded
            // rectangle alone rather than against what lies beneath.
            int saved = canvas.saveLayer(0.0f, 0.0f, (float) bounds.width(), (float) bounds.height(), paint, 31);
            float f = radius;
            canvas.drawRoundRect(rect, f, f, paint);
            paint.setXfermode(xferMode);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            // Resetting the mode lets the next draw paint the rounded rectangle normally.
            paint.setXfermode(null);
            canvas.restoreToCount(saved);
        }

        public final int getOpacity() {
            return -3;
        }

        public final void onBoundsChange(Rect new_bounds) {
            super.onBoundsChange(new_bounds);
            Objects.toString(new_bounds);
            rect.set(0.0f, 0.0f, (float) new_bounds.width(), (float) new_bounds.height());
            drawable.setBounds(new_bounds);
            bounds = new_bounds;
            // Bitmap.createBitmap rejects a width or height of 0, so empty bounds make this step
            // throw.
            bitmap = Bitmap.createBitmap(new_bounds.width(), new_bounds.height(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            drawable.draw(c);
        }

        public final void setAlpha(int alpha) {
            // The paint draws both the rounded shape and the bitmap, so alpha and color filter
            // apply to the whole banner.
            paint.setAlpha(alpha);
        }

        public final void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }
    }

    public interface OnUpgradeClickListener
    {
    }

    public interface UIController
    {
    }

    static
    {
        STATE_NONE = 0;
    }
}
