/*
 * Supplies ViewPager pages, one card per display model, using one of two layouts: a perfect-day
 * card with a date header and an item list, or a standard card with texts, a plain or stacked
 * animated icon, a badge background and a looping light effect. destroyItem cancels a page's light
 * animations and puts the view in a pool. instantiateItem reuses a pooled view of the matching
 * layout before inflating a new one, so binding sets visibility both ways instead of relying on
 * defaults. Icon views of bound pages are gathered in a shared list.
 */
package com.calvotro.ibetter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.hardware.SensorManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel;
import com.calvotro.clover_common.IOHelper;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.PerfectDayModel;
import com.calvotro.ibetter.ui.views.DefaultImageView;
import com.calvotro.ibetter.ui.views.LightView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class CardPagerAdapter extends PagerAdapter {
    public Activity activity;
    public AlertPopup animationHelper;
    /**
     * Created lazily on the first bind with a non-null pager. A view is added only if absent, and
     * destroyItem removes the page's iv_moja_icon view from it.
     */
    public ArrayList iconViews;
    public View.OnClickListener itemClickListener;
    public final ViewPager pager;
    public SensorManager sensorManager;
    public CardSensorListener sensorListener;
    public List<DataDisplayModel> items;
    public boolean showActions;
    /**
     * Pool of pages returned by destroyItem. instantiateItem takes the first entry whose layout
     * matches the model.
     */
    public LinkedList<View> recycledViews = null;
    public float[] accelerometerValues = new float[3];
    public float[] magneticValues = new float[3];

    /**
     * Builds the tag set on each page from its position, so a page can be matched to the position
     * it was bound for.
     */
    public static String getViewTag(int position) {
        return ResourceKeyBuilder.build(position, "view");
    }

    public CardPagerAdapter(Activity activity, ViewPager viewPager) {
        this.activity = activity;
        pager = viewPager;
        viewPager.addOnPageChangeListener(new EmptyPageChangeListener());
        this.recycledViews = new LinkedList<>();
        // Sensor type 1 is the accelerometer and type 2 the magnetic field. Both report to the
        // same listener at delay 1, the game rate.
        if (PresentationHolder.isAvailable()) {
            this.sensorManager = (SensorManager) activity.getSystemService("sensor");
            this.sensorListener = new CardSensorListener(this);
            this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(1), 1);
            this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(2), 1);
        }
        ObjectAnimator objectAnimatorOfFloat = new ObjectAnimator();
        objectAnimatorOfFloat.setPropertyName("translationX");
        objectAnimatorOfFloat.setDuration(100L);
        ObjectAnimator objectAnimatorOfFloat2 = new ObjectAnimator();
        objectAnimatorOfFloat2.setPropertyName("translationY");
        objectAnimatorOfFloat2.setDuration(100L);
    }

    @Override
    public final void destroyItem(ViewGroup viewPager, int position, Object object) {
        if (iconViews != null) {
            iconViews.remove(((View) object).findViewById(R.id.iv_moja_icon));
        }
        View pageLightView = ((View) object).findViewById(R.id.light_view);
        ValueAnimator valueAnimator = pageLightView != null ? (ValueAnimator) pageLightView.getTag(R.id.light_view_valueAnimator) : null;
        Animation animation = pageLightView != null ? (Animation) pageLightView.getTag(R.id.light_view_rotateAnimation) : null;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (animation != null) {
            animation.cancel();
        }
        // Pooled before removal so a later instantiateItem can reuse the view instead of inflating
        // again.
        recycledViews.add((View) object);
        viewPager.removeView((View) object);
    }

    @Override
    public final int getCount() {
        // Returns zero while items is null, so the pager requests no pages until a list is set.
        List<DataDisplayModel> list = items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewPager, int position) {
        // items must be non-null here; getCount guarantees this only while it reports a positive
        // count.
        DataDisplayModel dataDisplayModel = items.get(position);
        View viewInflate;
        View recycledView = null;
        // Only the perfect-day layout contains recycler_view. A pooled view fits only when having
        // that list matches the model kind, so a standard card never reuses a perfect-day layout
        // or the reverse.
        for (View candidate : recycledViews) {
            if ((candidate.findViewById(R.id.recycler_view) != null) == dataDisplayModel.isPrefectDay()) {
                recycledView = candidate;
                break;
            }
        }
        if (recycledView == null) {
            if (dataDisplayModel.isPrefectDay()) {
                viewInflate = LayoutInflater.from(activity).inflate(R.layout.card_item_prefect_day, null);
            } else {
                viewInflate = LayoutInflater.from(activity).inflate(R.layout.card_item, null);
            }
            // -1 is MATCH_PARENT in both directions, so the page fills the pager.
            ViewGroup.LayoutParams pageParams = new ViewGroup.LayoutParams(-1, -1);
            int margin;
            // Standard cards get a 10dp side margin on ll_root; perfect-day cards are forced to
            // zero.
            if (showActions) {
                margin = ViewHelper.dp2px(10.0f);
            } else {
                margin = ViewHelper.dp2px(10.0f);
            }
            if (dataDisplayModel.isPrefectDay()) {
                margin = 0;
            }
            RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) viewInflate.findViewById(R.id.ll_root).getLayoutParams();
            rootParams.leftMargin = margin;
            rootParams.rightMargin = margin;
            viewInflate.setLayoutParams(pageParams);
            // Only the standard layout has a scrollable tip text.
            if (!dataDisplayModel.isPrefectDay()) {
                ((TextView) viewInflate.findViewById(R.id.view_tip)).setMovementMethod(ScrollingMovementMethod.getInstance());
            }
        } else {
            recycledViews.remove(recycledView);
            viewInflate = recycledView;
        }
        // Set on every bind because a reused view still carries the tag of its previous position.
        viewInflate.setTag(getViewTag(position));
        viewPager.addView(viewInflate);
        TextView textView = (TextView) viewInflate.findViewById(R.id.view_title);
        TextView textView2 = (TextView) viewInflate.findViewById(R.id.view_sub_title);
        TextView textView3 = (TextView) viewInflate.findViewById(R.id.view_hint);
        TextView textView4 = (TextView) viewInflate.findViewById(R.id.view_summary);
        TextView textView5 = (TextView) viewInflate.findViewById(R.id.view_tip);
        LightView lightView = (LightView) viewInflate.findViewById(R.id.light_view);
        FrameLayout frameLayout = (FrameLayout) viewInflate.findViewById(R.id.ll_bottom_container);
        SimpleDraweeView simpleDraweeView = (DefaultImageView) viewInflate.findViewById(R.id.sdv_moja_name_icon);
        DefaultImageView iconView = (DefaultImageView) viewInflate.findViewById(R.id.iv_moja_icon);
        View trackedIconView = iconView;
        FrameLayout frameLayout2 = (FrameLayout) viewInflate.findViewById(R.id.fl_moja_icon);
        View viewFindViewById = viewInflate.findViewById(R.id.ll_root);
        ImageView imageView = (ImageView) viewInflate.findViewById(R.id.more);
        ImageView imageView2 = (ImageView) viewInflate.findViewById(R.id.ic_share_far);
        View view2 = (TextView) viewInflate.findViewById(R.id.share);
        View viewFindViewById2 = viewInflate.findViewById(R.id.ll_content);
        // The more and share controls are shown with listeners attached only when showActions is
        // set, and hidden otherwise.
        if (showActions) {
            imageView.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(itemClickListener);
            view2.setOnClickListener(new PrefectDayClickListener(this, dataDisplayModel, viewFindViewById2, viewFindViewById));
        } else {
            imageView.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
        // Perfect-day branch: fills the date fields and the item list, and stacks the background
        // icons at 28dp into the share icon.
        if (dataDisplayModel.isPrefectDay()) {
            TextView textView6 = (TextView) viewInflate.findViewById(R.id.day);
            TextView textView7 = (TextView) viewInflate.findViewById(R.id.month);
            TextView textView8 = (TextView) viewInflate.findViewById(R.id.year);
            RecyclerView recyclerView = (RecyclerView) viewInflate.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            PerfectDayModel perfectDayModel = dataDisplayModel.getPerfectDayModel();
            Activity adapterActivity = activity;
            List<PerfectDayModel.PerfectDayItem> items = perfectDayModel.getItems();
            recyclerView.setAdapter(new PerfectDayAdapter(adapterActivity, items));
            textView6.setText(String.valueOf(perfectDayModel.getDay()));
            textView7.setText(perfectDayModel.getMonthString(activity));
            textView8.setText(String.valueOf(perfectDayModel.getYear()));
            imageView2.setImageDrawable(new IconStackDrawable(activity, perfectDayModel.getBgIcons(), ViewHelper.dp2px(28.0f)));
            textView3.setText(dataDisplayModel.getTip());
            textView2.setText(dataDisplayModel.getSubTitle());
        } else {
            if (textView != null) {
                if (dataDisplayModel.getTitle() != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(dataDisplayModel.getTitle());
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
            if (textView2 != null) {
                textView2.setText(dataDisplayModel.getSubTitle());
            }
            textView3.setText(dataDisplayModel.getHint());
            textView4.setText(dataDisplayModel.getSummary());
            textView5.setText(dataDisplayModel.getTip());
            if (trackedIconView != null) {
                // Stacked animated icons are used for the total_days token, or for the other token
                // when the achievement value is exactly 16. Every other card shows the single
                // iv_moja_icon loaded from the model's icon URL.
                if ((dataDisplayModel.getToken() != null && dataDisplayModel.getToken().equals("total_days")) || ("other".equals(dataDisplayModel.getToken()) && dataDisplayModel.getAchievementValue() == 16)) {
                    frameLayout2.setVisibility(View.VISIBLE);
                    trackedIconView.setVisibility(View.GONE);
                    Activity activity2 = activity;
                    String token2 = dataDisplayModel.getToken();
                    int achievementValue = dataDisplayModel.getAchievementValue();
                    if (token2 != null && achievementValue != 0) {
                        // The asset config is parsed on each bind. It maps token to achievement
                        // value (as a string key) to a list of layers, each an inner list. Any
                        // missing level leaves the frame without new layers.
                        Map map = (Map) new Gson().fromJson(IOHelper.loadStringFromAssets(activity2, "configs/achievement_animate_icon.json"), new NestedIntListMapTypeToken().getType());
                        if (map != null) {
                            Map map2 = (Map) map.get(token2);
                            if (map2 != null) {
                                ArrayList arrayList = (ArrayList) map2.get(String.valueOf(achievementValue));
                                if (arrayList != null && arrayList.size() > 0) {
                                    int dp2px = ViewHelper.dp2px(267.0f);
                                    int dp2px2 = ViewHelper.dp2px(162.0f);
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp2px, dp2px2);
                                    // Layers are walked from last to first while child slots fill
                                    // from 0 upward. With three layers, child 0 shows layer 2,
                                    // child 1 shows layer 1 and child 2 shows layer 0.
                                    int size = arrayList.size() - 1;
                                    int childIndex = 0;
                                    while (size >= 0) {
                                        ArrayList arrayList2 = (ArrayList) arrayList.get(size);
                                        String iconAssetUri = "asset:///ico_ac/ico_ac_an_" + token2 + "_" + achievementValue + "_" + size + ".png";
                                        DefaultImageView defaultImageView;
                                        // Existing children from an earlier bind are reused by
                                        // index, and only missing slots get a new 267x162dp view.
                                        if (frameLayout2.getChildAt(childIndex) == null) {
                                            defaultImageView = new DefaultImageView(activity2);
                                            defaultImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                                            frameLayout2.addView(defaultImageView, childIndex, layoutParams);
                                        } else {
                                            defaultImageView = (DefaultImageView) frameLayout2.getChildAt(childIndex);
                                        }
                                        childIndex++;
                                        // Each layer view carries its layer's inner list as its
                                        // tag.
                                        defaultImageView.setTag(arrayList2);
                                        defaultImageView.setImageURI(iconAssetUri);
                                        size--;
                                    }
                                }
                            }
                        }
                    }
                    // For animated cards the frame holding the layers is what gets tracked, not
                    // iv_moja_icon.
                    trackedIconView = frameLayout2;
                } else {
                    frameLayout2.setVisibility(View.GONE);
                    trackedIconView.setVisibility(View.VISIBLE);
                    iconView.setImageURI(dataDisplayModel.getIconUrl());
                }
                // Tracking happens only when a pager is present, and the contains check keeps a
                // rebound view from being listed twice.
                if (pager != null) {
                    if (iconViews != null) {
                        if (!iconViews.contains(trackedIconView)) {
                            iconViews.add(trackedIconView);
                        }
                    } else {
                        ArrayList arrayList3 = new ArrayList();
                        iconViews = arrayList3;
                        arrayList3.add(trackedIconView);
                    }
                }
            }
            if (simpleDraweeView != null) {
                simpleDraweeView.setImageURI(DisplayHelper.getIconAssetUri(dataDisplayModel.getIconName()));
            }
            if (viewFindViewById != null) {
                Activity activity3 = activity;
                String token3 = dataDisplayModel.getToken();
                int achievementValue2 = dataDisplayModel.getAchievementValue();
                Random random = new Random();
                Map map2;
                Map map3;
                ArrayList arrayList4;
                int backgroundRes;
                // Falls back to a random badge index from 0 to 7 when the token is null, the value
                // is 0, or any lookup in the background config is missing or empty. Otherwise it
                // picks a random entry from the configured list; for [3, 5], nextInt(2) chooses 3
                // or 5.
                if (token3 == null || achievementValue2 == 0 || (map2 = (Map) new Gson().fromJson(IOHelper.loadStringFromAssets(activity3, "configs/achievement_icon_background.json"), new IconMetaTypeToken().getType())) == null || (map3 = (Map) map2.get(token3)) == null || (arrayList4 = (ArrayList) map3.get(String.valueOf(achievementValue2))) == null || arrayList4.size() <= 0) {
                    backgroundRes = DisplayHelper.getStreakBadgeRes(random.nextInt(8));
                } else {
                    backgroundRes = DisplayHelper.getStreakBadgeRes(((Integer) arrayList4.get(random.nextInt(arrayList4.size()))).intValue());
                }
                viewFindViewById.setBackgroundResource(backgroundRes);
            }
            if (lightView != null) {
                // The animators live in view tags so a reused page restarts the same instances and
                // destroyItem can find and cancel them.
                ValueAnimator valueAnimator = (ValueAnimator) lightView.getTag(R.id.light_view_valueAnimator);
                if (valueAnimator == null) {
                    valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    valueAnimator.addUpdateListener(new LightViewUpdateListener(lightView));
                    valueAnimator.setDuration(5000L);
                    // Repeat mode 1 restarts from 0 and count -1 repeats forever, giving an
                    // endless linear 0 to 1 sweep every 5 seconds.
                    valueAnimator.setRepeatMode(1);
                    valueAnimator.setRepeatCount(-1);
                    valueAnimator.setInterpolator(new LinearInterpolator());
                    lightView.setTag(R.id.light_view_valueAnimator, valueAnimator);
                }
                valueAnimator.start();
                RotateAnimation rotateAnimation = (RotateAnimation) lightView.getTag(R.id.light_view_rotateAnimation);
                if (rotateAnimation == null) {
                    // Pivot type 1 with 0.5 means relative to the view itself, so the view spins
                    // about its centre, one full turn every 50 seconds, forever.
                    rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                    rotateAnimation.setDuration(50000L);
                    rotateAnimation.setRepeatCount(-1);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    lightView.setTag(R.id.light_view_rotateAnimation, rotateAnimation);
                }
                lightView.setAnimation(rotateAnimation);
                rotateAnimation.start();
            }
            if (frameLayout != null) {
                // Posted rather than run now, so it runs on the UI thread after the current pass,
                // with the page already added to the pager.
                frameLayout.post(new BottomContainerRunnable(this, frameLayout));
            }
        }
        return viewInflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }
}
