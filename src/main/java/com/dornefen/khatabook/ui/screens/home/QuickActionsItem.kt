package com.dornefen.khatabook.ui.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.dornefen.khatabook.ui.navigation.Screen

/**
 * Builds the six quick action handlers, each navigating with the captured nav controller.
 */
internal class QuickActionsItem(internal val navController: NavController) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        sourceInformation(
            composer,
            "C82@3144L64,83@3248L64,84@3348L46,85@3435L50,86@3522L46,87@3607L49,81@3089L641:HomeScreen.kt#s4tusa"
        )
        // Nothing changed and recomposition may be skipped
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing is opened only when active. The end call below uses the same check, so the
            // two stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -12050771,
                    changed,
                    -1,
                    "com.dornefen.khatabook.ui.screens.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:81)"
                )
            }
            // Each click handler is remembered and rebuilt only when the nav controller changes
            composer.startReplaceGroup(848941519)
            sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
            val invalid = composer.changedInstance(navController)
            val controller = navController
            val remembered = composer.rememberedValue()
            val value: Any?
            if (!invalid && remembered !== Composer.Empty) {
                value = remembered
            } else {
                // Customer and supplier both open the khata screen and differ only in the route
                // argument.
                value = { controller.navigate(Screen.Khata.createRoute("customer")) }
                composer.updateRememberedValue(value)
            }
            val onCustomerClick = value as () -> Unit
            composer.endReplaceGroup()

            // Each replace group has its own key and one remembered slot. The groups must keep
            // this order and stay unconditional, or a later composition would read another
            // handler's slot.
            composer.startReplaceGroup(848944847)
            sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
            val invalid1 = composer.changedInstance(navController)
            val controller1 = navController
            val remembered1 = composer.rememberedValue()
            val value1: Any?
            if (!invalid1 && remembered1 !== Composer.Empty) {
                value1 = remembered1
            } else {
                value1 = { controller1.navigate(Screen.Khata.createRoute("supplier")) }
                composer.updateRememberedValue(value1)
            }
            val onSupplierClick = value1 as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(848948029)
            sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
            val invalid2 = composer.changedInstance(navController)
            val controller2 = navController
            val remembered2 = composer.rememberedValue()
            val value2: Any?
            if (!invalid2 && remembered2 !== Composer.Empty) {
                value2 = remembered2
            } else {
                value2 = { controller2.navigate(Screen.Bills.route) }
                composer.updateRememberedValue(value2)
            }
            val onBillsClick = value2 as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(848950817)
            sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
            val invalid3 = composer.changedInstance(navController)
            val controller3 = navController
            val remembered3 = composer.rememberedValue()
            val value3: Any?
            if (!invalid3 && remembered3 !== Composer.Empty) {
                value3 = remembered3
            } else {
                value3 = { controller3.navigate(Screen.Inventory.route) }
                composer.updateRememberedValue(value3)
            }
            val onInventoryClick = value3 as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(848953597)
            sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
            val invalid4 = composer.changedInstance(navController)
            val controller4 = navController
            val remembered4 = composer.rememberedValue()
            val value4: Any?
            if (!invalid4 && remembered4 !== Composer.Empty) {
                value4 = remembered4
            } else {
                value4 = { controller4.navigate(Screen.Staff.route) }
                composer.updateRememberedValue(value4)
            }
            val onStaffClick = value4 as () -> Unit
            composer.endReplaceGroup()

            composer.startReplaceGroup(848956320)
            sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
            val invalid5 = composer.changedInstance(navController)
            val controller5 = navController
            val remembered5 = composer.rememberedValue()
            val value5: Any?
            if (!invalid5 && remembered5 !== Composer.Empty) {
                value5 = remembered5
            } else {
                value5 = { controller5.navigate(Screen.Expenses.route) }
                composer.updateRememberedValue(value5)
            }
            val onExpensesClick = value5 as () -> Unit
            composer.endReplaceGroup()

            // Handlers are passed by position, so this order must match the row's parameters.
            // Swapping two of them would send a tap to the wrong screen.
            QuickActionsRow(
                onCustomerClick,
                onSupplierClick,
                onBillsClick,
                onInventoryClick,
                onStaffClick,
                onExpensesClick,
                Modifier.padding(16.dp),
                composer,
                1572864,
                0
            )
            // Closes the trace opened above under the same condition.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
