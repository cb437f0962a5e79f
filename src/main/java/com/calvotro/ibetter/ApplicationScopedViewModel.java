package com.calvotro.ibetter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel;
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel;
import com.calvotro.ibetter.ui.activity.GuideActivity;
import com.calvotro.ibetter.ui.application.AppApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The user guide as a presentation ("user.guide"), offered at app launch; showing it opens
 * GuideActivity. AppApplication counts it shown once on a first launch, so its limit of two lets
 * it open once, after the consent. It has no in-view form.
 */
public final class ApplicationScopedViewModel extends PresentationController {
    public final TaskWrapper repository;
    public ApplicationScopedViewModel(TaskWrapper taskWrapper, AppApplication application) {
        super(application);
        this.repository =taskWrapper;
        // Runs after super(), since the super call must come first.
        Intrinsics.checkNotNullParameter(application, "context");
    }

    @Override
    public ArrayList<CSPresentationItemModel> loadPresentations(CSAppStartInfoModel info) {
        ArrayList<CSPresentationItemModel> items = new ArrayList<>();
        CSPresentationItemModel guide = new CSPresentationItemModel("user.guide");
        guide.setTriggers(Arrays.asList("app_launch"));
        guide.setFrom_install_max_show_times(2);
        items.add(guide);
        return items;
    }

    @Override
    public void showPresentation(Activity activity, CSPresentationItemModel presentationInfo, Function0<Unit> callback, Function0<Unit> afterDismiss) {
        GuideActivity.startForced(activity, false);
        afterDismiss.invoke();
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public View createView(FrameLayout container, CSPresentationItemModel presentationInfo, Function0<Unit> callback) {
        return null;
    }
}
