// Stand-in for the host app's task-strip controller interface, which the host drives from its
// personal-center page.
package com.yy.mobile.ui.startask;

public interface AbsRechargeTaskProgressController {
    void onResume(boolean isHide);

    void onPause();

    void onHideChange(boolean isHide);

    void onDisponse();

    void queryDatas();
}
