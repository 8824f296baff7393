/*
 * Keeps the latest big-customer status and tells listeners when it changes. On construction it
 * registers the query protocol classes and binds bus events. A successful login schedules a status
 * query 500 ms later. A matching response is decoded into a new BigCustomerStatus, and a
 * BigCustomerRspEvent is posted on PluginBus. Logout and kick-off replace the status with an
 * all-zero, all-false one and post the same event. The status stays null until the first of these
 * happens.
 */
package com.garvato.core.bigcustomer

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onError_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.plugin.pluginunionpersonalcenter.PluginBus
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.AbstractBaseCore

@DartsRegister(dependent = IBigCustomerCore::class, lazyLoad = false)
class BigCustomerImpl : AbstractBaseCore(), IBigCustomerCore {
    private var mBigCustomerImplSniperEventBinder: EventBinder<BigCustomerImpl>? = null
    /**
     * Only this class can replace the status, but setPersonalCenterReddot changes a field of the
     * current object in place.
     */
    override var bigCustomerStatus: BigCustomerStatus? = null
        private set

    init {
        // Protocol classes are added to ProtosMapper before events are bound, so they are
        // registered before any response can be handled.
        BigCustomerProtocol.registerProtocols()
        onEventBind()
    }

    /**
     * The uid is only logged. The request goes out with an empty extendInfo map, so no user id is
     * placed in the payload.
     */
    override fun queryBigCustomerStatus(uid: Long) {
        val request = BigCustomerProtocol.BigCoustomerReq()
        MLog.info(TAG, "queryBigCustomerStatus uid:$uid")
        sendEntRequest(request)
    }

    /**
     * Does nothing while the status is still null. Otherwise it changes the current object instead
     * of replacing it, and no event is posted.
     */
    override fun setPersonalCenterReddot(isShow: Boolean) {
        bigCustomerStatus?.isPersonalCenter = isShow
    }

    fun test() {
        bigCustomerStatus = BigCustomerStatus(0L, 1, true, true, true)
    }

    @BusEvent
    fun onReceive(busEventArgs: IEntClient_onReceive_EventArgs) {
        // 大客户权限查询返回
        val protocol = busEventArgs.protocol
        // Only responses with max type 9601 and min type 4 are handled, and every other ent
        // response is ignored. The cast relies on that pair always identifying a BigCoustomerRsp.
        if (protocol.maxType == BigCustomerProtocol.MsgMaxType.BIGCUSTOMER_MAX && protocol.minType == BigCustomerProtocol.MsgMinType.BIGCUSTOMER_RSP) {
            val rsp = protocol as BigCustomerProtocol.BigCoustomerRsp
            val uid = rsp.uid?.toLong()
            val vipLevel = rsp.vipLevel?.toInt()
            // A flag is true only when its raw value is exactly 1. A missing field or any other
            // value, such as 2, gives false. uid and vipLevel stay null if they are missing.
            val isPersonalCenter = rsp.isPersonalCenter?.toInt() == 1
            val isShowNew = rsp.isShowNew?.toInt() == 1
            val isShowRedSpot = rsp.isShowRedSpot?.toInt() == 1
            bigCustomerStatus = BigCustomerStatus(uid, vipLevel, isPersonalCenter, isShowNew, isShowRedSpot)
            MLog.info(TAG, "$bigCustomerStatus")
            // The posted event carries no data, so listeners must read bigCustomerStatus after
            // receiving it.
            PluginBus.INSTANCE.get().post(BigCustomerRspEvent())
        }
    }

    @BusEvent(sync = true)
    fun onError(busEventArgs: IEntClient_onError_EventArgs) {
        val protocol = busEventArgs.protocol
        val error = busEventArgs.error
        // Errors are logged only for the request pair (9601, 3), which is the one this class
        // sends.
        if (protocol.maxType == BigCustomerProtocol.MsgMaxType.BIGCUSTOMER_MAX && protocol.minType == BigCustomerProtocol.MsgMinType.BIGCUSTOMER_REQ) {
            MLog.info(TAG, error.message + " " + error.cause?.message)
        }
    }

    @BusEvent(sync = true)
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        // 登录成功
        MLog.info(TAG, "onLoginSucceed queryBigCustomerStatus")
        // The query is deferred by 500 ms on YYTaskExecutor and uses the uid from the login event.
        YYTaskExecutor.execute({ queryBigCustomerStatus(busEventArgs.uid) }, 500L)
    }

    @BusEvent(sync = true)
    fun onLogout(busEventArgs: IAuthClient_onLogout_EventArgs) {
        // 注销
        bigCustomerStatus = BigCustomerStatus(0L, 0, false, false, false)
        // Posting here lets listeners react to the reset status just as they react to a fresh
        // response.
        PluginBus.INSTANCE.get().post(BigCustomerRspEvent())
    }

    @BusEvent(sync = true)
    fun onKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs) {
        // 被踢
        bigCustomerStatus = BigCustomerStatus(0L, 0, false, false, false)
        PluginBus.INSTANCE.get().post(BigCustomerRspEvent())
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused. Its own bindEvent also ignores repeated calls, so
        // calling onEventBind again registers nothing new.
        if (mBigCustomerImplSniperEventBinder == null) {
            mBigCustomerImplSniperEventBinder = `BigCustomerImpl$$EventBinder`()
        }
        mBigCustomerImplSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Does nothing if no binder was ever created.
        mBigCustomerImplSniperEventBinder?.unBindEvent()
    }

    companion object {
        val TAG = "BigCustomerImpl"
    }
}
