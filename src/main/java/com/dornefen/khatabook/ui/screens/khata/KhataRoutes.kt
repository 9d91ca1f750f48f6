/*
 * Registers the khata destinations with the navigation graph and turns each route's arguments into
 * screen parameters. Missing values fall back to defaults: "customer" for the party type, "CREDIT"
 * for the entry type, and -1 for ids. The add/edit screens receive an id of -1 as null, meaning a
 * new record.
 */
package com.dornefen.khatabook.ui.screens.khata

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.dornefen.khatabook.ui.navigation.Screen
import com.dornefen.khatabook.ui.screens.party.AddPartyScreen

/** The khata list, party add / edit, party detail and entry add / edit; ids of -1 mean "new". */
fun NavGraphBuilder.khataRoutes(navController: NavController) {
    // Without a type argument the list opens on customers.
    composable(
        route = Screen.Khata.route,
        arguments = listOf(navArgument("type") { type = NavType.StringType; defaultValue = "customer" })
    ) { entry ->
        KhataScreen(navController, entry.arguments?.getString("type") ?: "customer")
    }
    // A partyId of -1, including when none is given, reaches AddPartyScreen as null, so it opens a
    // new party.
    composable(
        route = Screen.AddParty.route,
        arguments = listOf(
            navArgument("type") { type = NavType.StringType; defaultValue = "customer" },
            navArgument("partyId") { type = NavType.LongType; defaultValue = -1L }
        )
    ) { entry ->
        AddPartyScreen(
            navController,
            entry.arguments?.getString("type") ?: "customer",
            entry.arguments?.getLong("partyId")?.takeIf { it != -1L }
        )
    }
    // Unlike the add/edit screens, the detail screen receives -1 as it stands when no partyId is
    // given.
    composable(
        route = Screen.KhataDetail.route,
        arguments = listOf(navArgument("partyId") { type = NavType.LongType; defaultValue = -1L })
    ) { entry ->
        KhataDetailScreen(navController, entry.arguments?.getLong("partyId") ?: -1L)
    }
    // A transactionId of -1 becomes null, so the form creates a new entry. Without a type argument
    // the form starts on "CREDIT".
    composable(
        route = Screen.AddTransaction.route,
        arguments = listOf(
            navArgument("partyId") { type = NavType.LongType; defaultValue = -1L },
            navArgument("transactionId") { type = NavType.LongType; defaultValue = -1L },
            navArgument("type") { type = NavType.StringType; defaultValue = "CREDIT" }
        )
    ) { entry ->
        AddTransactionScreen(
            navController,
            entry.arguments?.getLong("partyId") ?: -1L,
            entry.arguments?.getLong("transactionId")?.takeIf { it != -1L },
            entry.arguments?.getString("type") ?: "CREDIT"
        )
    }
}
