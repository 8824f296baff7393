package com.garvato.core.bigcustomer

/**
 * 大客户状态变化，在本插件的bus上发出
 */
class BigCustomerRspEvent
