/*
 * A no-argument Kotlin function object: each invoke passes the stored presentation item and
 * controller to PresentationController.dismissPresentations and returns Unit, so Kotlin code can
 * call it as a () -> Unit callback.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Called when a presentation shown inside a view is closed: records its dismissal.
 */
public final class ViewCallback implements Function0<Unit> {
    private final CSPresentationItemModel item;
    private final PresentationController controller;

    public ViewCallback(CSPresentationItemModel item, PresentationController controller) {
        this.item = item;
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        PresentationController.dismissPresentations(item, controller);
        return Unit.INSTANCE;
    }
}
