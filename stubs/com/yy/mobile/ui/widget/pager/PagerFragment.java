// Stand-in for the host app's pager page fragment: a BaseFragmentKt with nothing added.
package com.yy.mobile.ui.widget.pager;

import com.yy.mobile.ui.BaseFragmentKt;

public class PagerFragment extends BaseFragmentKt {
}
