/*
 * Method annotation kept at run time so EventBus can read it by reflection; by default delivery is
 * on the posting thread, with priority 0 and no sticky events.
 */
package com.calvotro.ibetter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.ThreadMode;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.POSTING;
    int priority() default 0;
    boolean sticky() default false;
}
