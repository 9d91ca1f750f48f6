/*
 * Switches the launcher icon by turning on one of two activity aliases through PackageManager and
 * turning off the other. The icon name picks the alias: any name that contains "dragon", in any
 * case, selects the dragon alias, and every other name selects the other one. Failures are logged
 * and never reach the caller.
 */
package com.dornefen.khatabook.core.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

object DynamicIconManager {
    private const val TAG = "DynamicIconManager"
    private const val ALIAS_DRAGON = "com.dornefen.khatabook.MainActivityDragon"
    private const val ALIAS_SAB = "com.dornefen.khatabook.MainActivitySab"

    fun applyLauncherIcon(context: Context, iconName: String) {
        try {
            val pm = context.packageManager
            
            // Map the preference name to the exact activity alias
            val targetAlias = if (iconName.contains("dragon", ignoreCase = true)) {
                ALIAS_DRAGON
            } else {
                ALIAS_SAB
            }
            // Uses the same test as targetAlias, so this is always the opposite alias. For
            // example, "Dragon_Gold" enables the dragon alias and disables the other, while
            // "classic" does the reverse.
            val disableAlias = if (iconName.contains("dragon", ignoreCase = true)) {
                ALIAS_SAB
            } else {
                ALIAS_DRAGON
            }

            val targetComponent = ComponentName(context, targetAlias)
            val disableComponent = ComponentName(context, disableAlias)

            // Check current state
            val currentState = pm.getComponentEnabledSetting(targetComponent)
            // Only an explicit ENABLED state skips the switch. An alias still in its manifest
            // default state reads as COMPONENT_ENABLED_STATE_DEFAULT, so it gets set explicitly.
            // When this returns early, the other alias is left as it is.
            if (currentState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                Log.d(TAG, "Launcher icon $targetAlias is already active.")
                return
            }

            // The selected alias is enabled before the other is disabled, so if the second call
            // throws, at least one launcher entry stays enabled. DONT_KILL_APP keeps the running
            // process alive during each change.
            Log.d(TAG, "Switching launcher icon to $targetAlias")
            
            // Enable the selected alias
            pm.setComponentEnabledSetting(
                targetComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            
            // Disable the non-selected alias
            pm.setComponentEnabledSetting(
                disableComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        } catch (e: Exception) {
            // The error is swallowed, so a caller cannot tell whether the icon actually changed.
            Log.e(TAG, "Failed to switch launcher icon: ${e.message}", e)
        }
    }
}
