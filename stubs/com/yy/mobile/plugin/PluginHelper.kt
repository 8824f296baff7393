// Stand-in for the host app's plug-in table: the personal plug-in's id and its entry action.
package com.yy.mobile.plugin

object PluginHelper {
    val plugin_personal = Pair("pluginunionpersonalcenter", "ACTION_PERSONAL_ENTRY")
}
