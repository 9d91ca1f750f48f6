/*
 * Wraps one transaction as a no-argument callback that asks the detail view model to delete it.
 */
package com.dornefen.khatabook.ui.screens.khata

import com.dornefen.khatabook.data.local.entity.TransactionEntity

internal class DeleteTransactionAction(
  private val viewModel: KhataDetailViewModel,
  private val txn: TransactionEntity
) : () -> Unit {
  override fun invoke() {
    viewModel.deleteTransaction(txn)
  }
}
