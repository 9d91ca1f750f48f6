package com.dornefen.khatabook.ui.screens.bills

data class BillItem(
    val name: String = "",
    val quantity: Double = 1.0,
    val rate: Double = 0.0,
    val unit: String = "Pcs",
    val taxRate: Double = 0.0, // percent
    val discount: Double = 0.0
) {
    // Rate including tax, times quantity, less the percentage discount
    val amount: Double
        get() {
            // Discount applies after tax, e.g. rate 100, tax 18, quantity 2, discount 10 gives
            // 212.4.
            val taxedRate = rate * (taxRate / 100 + 1)
            return quantity * taxedRate * (1 - discount / 100)
        }
}
