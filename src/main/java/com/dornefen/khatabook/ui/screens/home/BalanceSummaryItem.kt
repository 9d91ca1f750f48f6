package com.dornefen.khatabook.ui.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class BalanceSummaryItem(internal val state: State<HomeUiState>) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Recomposes whenever the state it reads changes, since all three amounts come from
     * `state.value`.
     */
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        sourceInformation(composer, "C71@2721L281:HomeScreen.kt#s4tusa")
        // Nothing changed and recomposition may be skipped
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -938805524,
                    changed,
                    -1,
                    "com.dornefen.khatabook.ui.screens.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:71)"
                )
            }
            // Given, received and net are taken as stored in the state. Nothing is recomputed
            // here, so a mismatched net balance would be shown as is.
            BalanceSummaryCard(
                state.value.totalGiven,
                state.value.totalReceived,
                state.value.netBalance,
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                composer,
                3072,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
