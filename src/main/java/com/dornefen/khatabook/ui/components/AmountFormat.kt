package com.dornefen.khatabook.ui.components

import java.util.Locale

/** An amount with thousands separators and two decimals: 1234.5 gives "1,234.50". */
fun formatAmountFull(amount: Double): String = String.format(Locale.US, "%,.2f", amount)
