/*
 * A callback carrying a typed tag plus an untyped payload for receivers to cast.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.subscribe;

public interface UniversalCallback<T> {

    void onCallback(T type, Object data);

}
