/*
 * Tests the big-customer core as the host sees it. The core is fetched from CoreFactory, and each
 * test starts logged out with a subscription that collects every BigCustomerRspEvent posted on
 * PluginBus. Logins, logouts and kick-offs go through LoginUtil, and server records come from
 * EntServerStandIn.putBigCustomer. Ent replies and errors are also posted on RxBus directly, to
 * check that the core filters them by protocol type. The tests pin the status query at 500 ms
 * after login: nothing has changed at 499 ms, and the status is filled at 500.
 */
package com.garvato.core.bigcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntServerStandIn;
import com.garvato.core.ent.protos.IEntProtocol;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IEntClient_onError_EventArgs;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yy.mobile.plugin.pluginunionpersonalcenter.HostTestBase;
import com.yy.mobile.plugin.pluginunionpersonalcenter.PluginBus;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class BigCustomerImplTest extends HostTestBase {

    /**
     * The status expected after logout: uid 0, level 0 and all three flags false. Comparison uses
     * data-class equals, so every field must match.
     */
    private static final BigCustomerStatus RESET = new BigCustomerStatus(0L, 0, false, false, false);

    private IBigCustomerCore core;
    /**
     * Filled by the PluginBus subscription; tests clear it so they count only the events that
     * follow.
     */
    private final List<BigCustomerRspEvent> events = new ArrayList<>();
    private Disposable sub;

    /** The core is kept across tests: let the host's login query finish, then start logged out. */
    @Before
    public void loggedOut() {
        core = CoreFactory.getCore(IBigCustomerCore.class);
        // Lets the query from the host's own earlier login run out before logging out, so its
        // reply cannot land in the middle of a test.
        advance(500);
        LoginUtil.logout();
        idle();
        // Subscribing last keeps the events caused by setup out of the list.
        sub = PluginBus.INSTANCE.get().register(BigCustomerRspEvent.class, true, true).subscribe(events::add);
    }

    @After
    public void unsubscribe() {
        // Without dispose, events from later tests would still be added to this instance's list.
        sub.dispose();
    }

    /**
     * Builds a reply or request with the given max and min types and no-op serialization, so the
     * tests can post types other than the big-customer ones.
     */
    private static IEntProtocol protocol(int max, int min) {
        return new IEntProtocol() {
            public Uint32 getMaxType() {
                return new Uint32(max);
            }

            public Uint32 getMinType() {
                return new Uint32(min);
            }

            public void toString(ByteString bs) {
            }

            public void unString(ByteString bs) {
            }
        };
    }

    /**
     * Seeds level 7 with flags true, false, true for ME, then logs in and waits the 500 ms the
     * query needs.
     */
    private void loginWithRecord() {
        EntServerStandIn.putBigCustomer(ME, 7, true, false, true);
        LoginUtil.login(ME);
        advance(500);
    }

    @Test
    public void loginQueriesAfter500msAndReadsReplyInWireOrder() {
        EntServerStandIn.putBigCustomer(ME, 7, true, false, true);
        LoginUtil.login(ME);
        // At 499 ms the query has not run: the status is still RESET and no event was posted.
        advance(499);
        assertEquals(RESET, core.getBigCustomerStatus());
        assertTrue(events.isEmpty());

        advance(1);
        // One more millisecond fills the status. The fields appear in the same order as the
        // putBigCustomer arguments, and exactly one event is posted.
        assertEquals(new BigCustomerStatus(ME, 7, true, false, true), core.getBigCustomerStatus());
        assertEquals(1, events.size());
    }

    @Test
    public void logoutAndKickOffResetStatusAndPostEvent() {
        loginWithRecord();
        // Drops the login's event, so the single event counted below comes from the logout.
        events.clear();
        LoginUtil.logout();
        // No idle is run between the logout and this check, so the reset happens during the logout
        // call itself.
        assertEquals(RESET, core.getBigCustomerStatus());
        assertEquals(1, events.size());

        loginWithRecord();
        events.clear();
        LoginUtil.kickOff();
        assertEquals(RESET, core.getBigCustomerStatus());
        assertEquals(1, events.size());
    }

    @Test
    public void repliesOfOtherTypesAreIgnored() {
        // Neither the request type posted as a reply nor an unrelated type changes the status or
        // posts an event.
        RxBus.getDefault().post(new IEntClient_onReceive_EventArgs(new BigCustomerProtocol.BigCoustomerReq()));
        RxBus.getDefault().post(new IEntClient_onReceive_EventArgs(protocol(9602, 4)));
        idle();
        assertEquals(RESET, core.getBigCustomerStatus());
        assertTrue(events.isEmpty());

        // the real reply still lands afterwards
        loginWithRecord();
        assertEquals(new BigCustomerStatus(ME, 7, true, false, true), core.getBigCustomerStatus());
    }

    @Test
    public void errorLoggedOnlyForTheQuery() {
        // Logs in with no server record, so the query finds none; then errors are posted for the
        // reply type and for another type.
        LoginUtil.login(ME);
        advance(500);
        RxBus.getDefault().post(new IEntClient_onError_EventArgs(new BigCustomerProtocol.BigCoustomerRsp(),
                new Exception("rsp failed")));
        RxBus.getDefault().post(new IEntClient_onError_EventArgs(protocol(9602, 3), new Exception("other failed")));
        idle();
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogsForTag("BigCustomerImpl").forEach(log -> logged.add(log.msg));
        // The no-record line naming the uid must appear, while the text of neither exception
        // appears in any message.
        assertTrue(logged.toString(), logged.contains("no big-customer record for uid " + ME + " null"));
        assertFalse(logged.toString(), logged.toString().contains("failed"));
        assertEquals(RESET, core.getBigCustomerStatus());
    }

    @Test
    public void reddotChangesOnlyAnExistingStatus() throws Exception {
        // The interface has no setter, so the private field is nulled by reflection; with a null
        // status, setting the red dot leaves it null.
        Field status = BigCustomerImpl.class.getDeclaredField("bigCustomerStatus");
        status.setAccessible(true);
        status.set(core, null);
        core.setPersonalCenterReddot(true);
        assertNull(core.getBigCustomerStatus());

        // Logout restores the RESET status, which gives setPersonalCenterReddot a status to change
        // in both directions.
        LoginUtil.logout();
        core.setPersonalCenterReddot(true);
        assertTrue(core.getBigCustomerStatus().isPersonalCenter());
        core.setPersonalCenterReddot(false);
        assertFalse(core.getBigCustomerStatus().isPersonalCenter());
    }
}
