/*
 * Exposes the current status, a query by uid and a red-dot setter.
 */
package com.garvato.core.bigcustomer

/**
 * 大客户状态
 */
interface IBigCustomerCore {
    val bigCustomerStatus: BigCustomerStatus?

    fun queryBigCustomerStatus(uid: Long)

    fun setPersonalCenterReddot(isShow: Boolean)
}
