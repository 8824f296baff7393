/*
 * Holds the statistics label for the user's own medal-wall entry.
 */
package com.yy.mobile.plugin.personalcenter.ui.statistic

/**
 * 用户勋章墙统计
 */
class HiidoStatisticConstant {
    companion object {
        const val EVENT_LABEL_MEDALWALL_ME = "0010"//  我的
    }
}
