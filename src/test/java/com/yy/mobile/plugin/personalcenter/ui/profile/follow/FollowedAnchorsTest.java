package com.yy.mobile.plugin.personalcenter.ui.profile.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.plugin.pluginunionpersonalcenter.BuildConfig;
import com.yy.mobile.plugin.pluginunionpersonalcenter.HostTestBase;
import com.yy.mobile.plugin.pluginunionpersonalcenter.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FollowedAnchorsTest extends HostTestBase {

    private FollowListActivity openFollowList() {
        PluginEntryPoint.INSTANCE.mainEntry(new Intent(BuildConfig.LAUNCH_MODE), null, null);
        Intent started = nextStartedActivity();
        FollowListActivity activity = Robolectric.buildActivity(FollowListActivity.class, started).setup().get();
        idle();
        return activity;
    }

    @Test
    public void firstPageThenNextPageOnScrollToEnd() {
        for (int i = 1; i <= 25; i++) {
            subscribeServer.addSubscription(ME, anchor(i, "主播" + i, i % 5 == 0));
        }
        FollowListActivity activity = openFollowList();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_list)).getRefreshableView();
        assertEquals(20, list.getAdapter().getCount());
        list.setSelection(19);
        list.layout(0, 0, 480, 800);
        idle();
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("(5/25)", ((TextView) activity.findViewById(R.id.anchor_number)).getText().toString());
    }
}
