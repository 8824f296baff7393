// Stand-in for the router's plug-in annotation: marks the IPluginInitalizer field that the
// plug-in's generated injector fills, so the plug-in can hand its route roots to the router.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface PluginInitalizer {
}
