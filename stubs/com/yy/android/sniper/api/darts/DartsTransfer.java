// Stand-in for the host framework's base of darts cores that want a call once they are created.
package com.yy.android.sniper.api.darts;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DartsTransfer {

    public final AtomicBoolean state = new AtomicBoolean(false);

    public abstract void onDartsCreated();
}
