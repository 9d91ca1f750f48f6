package com.dornefen.khatabook.ui.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavController
import com.dornefen.khatabook.ui.navigation.Screen

internal class HomeHeaderItem(
    internal val navController: NavController,
    internal val state: State<HomeUiState>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        sourceInformation(composer, "C65@2567L49,62@2369L265:HomeScreen.kt#s4tusa")
        // Nothing changed and recomposition may be skipped
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -835350155,
                    changed,
                    -1,
                    "com.dornefen.khatabook.ui.screens.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:62)"
                )
            }
            // With no business loaded the header shows a fixed placeholder name instead of
            // failing. Reading `state.value` here makes this item recompose when the state
            // changes.
            val name = state.value.business?.name ?: "Demo Ledger"
            // A missing owner falls back to an empty string, not null.
            val ownerName = state.value.business?.ownerName ?: ""
            composer.startReplaceGroup(848923040)
            sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
            // Reuse the remembered click handler unless the nav controller changed
            val invalid = composer.changedInstance(navController)
            val controller = navController
            val remembered = composer.rememberedValue()
            val value: Any?
            if (!invalid && remembered !== Composer.Empty) {
                value = remembered
            } else {
                value = { controller.navigate(Screen.Settings.route) }
                composer.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            val onSettingsClick = value as () -> Unit
            composer.endReplaceGroup()
            HomeHeader(name, ownerName, onSettingsClick, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
