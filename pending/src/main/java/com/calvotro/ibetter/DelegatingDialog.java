/*
 * A dialog that forwards content, view lookup, menu, title, stop and dismiss calls to a lazily
 * created AppLocalesDelegateImpl. The constructor resolves the theme, gives it to the delegate and
 * calls the delegate's onCreate. Each setContentView overload first registers this dialog as the
 * decor view's lifecycle, saved-state and view-tree owner. Key events go through KeyEventDispatch
 * with a KeyEventHandler bound to this dialog, and the action-mode callbacks do nothing.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class DelegatingDialog extends LifecycleDialog implements ActionModeCallbacks {
    /**
     * Created by the first getDelegate() call, which the constructor makes.
     */
    public AppLocalesDelegateImpl delegate;
    public final KeyEventHandler keyDispatcher = new KeyEventHandler(this);

    /**
     * A theme id of 0 means the context theme's dialogTheme attribute is used. It is resolved once
     * for the super call and again so the delegate stores the same resolved id instead of 0.
     */
    public DelegatingDialog(Context context, int themeResId) {
        super(context, themeResId == 0 ? resolveDialogTheme(context) : themeResId);
        AppLocalesDelegate delegate = getDelegate();
        if (themeResId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(androidx.appcompat.R.attr.dialogTheme, outValue, true);
            themeResId = outValue.resourceId;
        }
        ((AppLocalesDelegateImpl) delegate).themeResId = themeResId;
        delegate.onCreate();
    }

    /**
     * Static, because it runs inside the super(...) argument, before the instance exists.
     */
    private static int resolveDialogTheme(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.dialogTheme, outValue, true);
        return outValue.resourceId;
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().addContentView(view, layoutParams);
    }

    /**
     * Creates the delegate only once, passing this dialog both as the dialog and as the
     * action-mode callbacks.
     */
    public final AppLocalesDelegate getDelegate() {
        if (this.delegate == null) {
            AppLocalesDelegate.SerialExecutor executor = AppLocalesDelegate.serialExecutor;
            this.delegate = new AppLocalesDelegateImpl(getContext(), getWindow(), this, this);
        }
        return this.delegate;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        getDelegate().onDestroy();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View view = getWindow().getDecorView();
        return KeyEventDispatch.dispatchKeyEvent(this.keyDispatcher, view, this, keyEvent);
    }

    public final void applyDecorSetup() {
        CalendarHelper.setLifecycleOwner(getWindow().getDecorView(), this);
        AnalyticsTracker.setSavedStateRegistryOwner(getWindow().getDecorView(), this);
        WeekCountUtils.setViewTreeOwner(getWindow().getDecorView(), this);
    }

    /**
     * Gives the key handler access to Dialog's own dispatch. Calling the overridden
     * dispatchKeyEvent from there would route back through the handler.
     */
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final <T extends View> T findViewById(int i) {
        return (T) getDelegate().findViewById(i);
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle bundle) {
        getDelegate().installViewFactory();
        super.onCreate(bundle);
        getDelegate().onCreate();
    }

    @Override
    public final void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public final void onSupportActionModeFinished(SupportActionMode actionMode) {
    }

    @Override
    public final void onSupportActionModeStarted(SupportActionMode actionMode) {
    }

    @Override
    public final SupportActionMode onWindowStartingSupportActionMode(SupportActionMode.Callback callback) {
        // Returning null means the dialog starts no support action mode of its own.
        return null;
    }

    @Override
    public void setContentView(int i) {
        applyDecorSetup();
        getDelegate().setContentView(i);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        getDelegate().setTitle(charSequence);
    }

    @Override
    public void setContentView(View view) {
        applyDecorSetup();
        getDelegate().setContentView(view);
    }

    @Override
    public final void setTitle(int i) {
        super.setTitle(i);
        getDelegate().setTitle(getContext().getString(i));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        applyDecorSetup();
        getDelegate().setContentView(view, layoutParams);
    }
}
