/*
 * Turns the active business and its month-to-date figures into one HomeUiState stream for the home
 * screen. Loading starts in init, so collectors first see the defaults with isLoading true. For
 * each business that is emitted, four repository flows are merged, and an emission from any of
 * them rewrites the state. A newer business cancels the merge for the previous one.
 */
package com.dornefen.khatabook.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.repository.BillRepository
import com.dornefen.khatabook.data.repository.BusinessRepository
import com.dornefen.khatabook.data.repository.InventoryRepository
import com.dornefen.khatabook.data.repository.TransactionRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val businessRepo: BusinessRepository,
    private val transactionRepo: TransactionRepository,
    private val inventoryRepo: InventoryRepository,
    private val billRepo: BillRepository,
    private val prefsManager: PreferencesManager
) : ViewModel() {

    /**
     * Only this class writes the state; the UI reads it through the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            // collectLatest cancels the running combine below whenever a new business arrives. The
            // month start is also fixed at that moment and does not move to the next month until
            // the business is emitted again.
            businessRepo.getActiveBusiness().collectLatest { business ->
                business?.let { biz ->
                    // Given, received and sales are summed from day 1 of the current month; sales
                    // have no upper bound, so bills saved after this business was emitted count.
                    val startOfMonth = Calendar.getInstance().apply {
                        set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                    }.timeInMillis

                    // combine waits until all four flows have emitted once, then reruns on any
                    // later emission. The collect() below keeps this suspended until it is
                    // cancelled.
                    combine(
                        transactionRepo.getTotalGivenSince(biz.id, startOfMonth),
                        transactionRepo.getTotalReceivedSince(biz.id, startOfMonth),
                        inventoryRepo.getLowStockItems(biz.id),
                        billRepo.getTotalSales(biz.id, startOfMonth, Long.MAX_VALUE)
                    ) { given, received, lowStock, sales ->
                        _uiState.update {
                            // Missing sums count as zero, so received 500.0 with given null gives
                            // a net balance of 500.0.
                            it.copy(
                                business = biz,
                                totalGiven = given ?: 0.0,
                                totalReceived = received ?: 0.0,
                                netBalance = (received ?: 0.0) - (given ?: 0.0),
                                lowStockCount = lowStock.size,
                                totalSales = sales ?: 0.0,
                                isLoading = false
                            )
                        }
                    }.collect()
                } ?: run {
                    // With no active business, only isLoading changes and the other fields keep
                    // their current values.
                    _uiState.update { it.copy(isLoading = false) }
                }
            }
        }
    }

}
