// Stand-in for the router's route documentation annotation (a description and the first
// version that has the route); documentation only, nothing reads it at run time.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RouteDoc {
    String desc() default "";

    String minVer() default "";
}
