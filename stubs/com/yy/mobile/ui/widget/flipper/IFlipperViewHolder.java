// Stand-in for the host app's flipper view-holder base: a plain class the item holders extend.
package com.yy.mobile.ui.widget.flipper;

public class IFlipperViewHolder {
}
