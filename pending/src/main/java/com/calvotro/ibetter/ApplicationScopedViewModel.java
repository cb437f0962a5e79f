package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.application.AppApplication;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationScopedViewModel extends PresentationHolder {
    public final TaskWrapper repository;
    public ApplicationScopedViewModel(TaskWrapper taskWrapper, AppApplication application) {
        super(application);
        this.repository =taskWrapper;
        // Runs after super(), since the super call must come first.
        Intrinsics.checkNotNullParameter(application, "context");
    }
}
