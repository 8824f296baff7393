/*
 * Five-field value with data-class equality; only isPersonalCenter can be reassigned.
 */
package com.garvato.core.bigcustomer

data class BigCustomerStatus(val uid: Long?, val vipLevel: Int?, var isPersonalCenter: Boolean, val isShowNew: Boolean, val isShowRedSpot: Boolean)
