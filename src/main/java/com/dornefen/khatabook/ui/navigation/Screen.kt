/*
 * Gives each destination its route pattern in route, where braces mark argument placeholders.
 * Destinations that take arguments add a createRoute function that fills those placeholders to
 * build a concrete route. Values after a question mark are query arguments, and every createRoute
 * supplies defaults for them.
 */
package com.dornefen.khatabook.ui.navigation

/** All route constants in one place. */
sealed class Screen(val route: String) {

    // ── Auth ───────────────────────────────────────────────────────────
    data object Login      : Screen("login")
    data object Onboarding : Screen("onboarding")
    data object AddBusiness : Screen("add_business")

    // ── Main ───────────────────────────────────────────────────────────
    data object Home        : Screen("home")
    data object Khata       : Screen("khata/{type}") {
        /**
         * Only the type segment varies, so createRoute() with no argument gives khata/customer.
         */
        fun createRoute(type: String = "customer") = "khata/$type"
    }
    data object KhataDetail : Screen("khata_detail/{partyId}") {
        fun createRoute(partyId: Long) = "khata_detail/$partyId"
    }
    /**
     * With defaults, createRoute() gives add_party/customer?partyId=-1, so partyId is always
     * written, with -1 when none is passed.
     */
    data object AddParty       : Screen("add_party/{type}?partyId={partyId}") {
        fun createRoute(type: String = "customer", partyId: Long = -1L) = "add_party/$type?partyId=$partyId"
    }
    /**
     * createRoute(5) gives add_transaction/5?transactionId=-1&type=CREDIT, keeping the query keys
     * the same as the pattern's.
     */
    data object AddTransaction : Screen("add_transaction/{partyId}?transactionId={transactionId}&type={type}") {
        fun createRoute(partyId: Long, transactionId: Long = -1L, type: String = "CREDIT") =
            "add_transaction/$partyId?transactionId=$transactionId&type=$type"
    }
    data object Bills          : Screen("bills")
    /**
     * With no billId, createRoute() still writes billId=-1 rather than leaving out the query.
     */
    data object CreateBill     : Screen("create_bill?billId={billId}") {
        fun createRoute(billId: Long = -1L) = "create_bill?billId=$billId"
    }
    data object Expenses       : Screen("expenses")
    data object Staff          : Screen("staff")
    data object StaffDetail    : Screen("staff_detail/{staffId}") {
        fun createRoute(staffId: Long) = "staff_detail/$staffId"
    }
    data object Reports        : Screen("reports")

    // ── Inventory ──────────────────────────────────────────────────────
    data object Inventory       : Screen("inventory")
    /**
     * The two joined literals form add_inventory_item?itemId={itemId}, the same shape createRoute
     * builds.
     */
    data object AddInventoryItem: Screen("add_inventory_item?" + "itemId={itemId}") {
        fun createRoute(itemId: Long = -1L) = "add_inventory_item?itemId=$itemId"
    }
    data object Settings       : Screen("settings")
}
