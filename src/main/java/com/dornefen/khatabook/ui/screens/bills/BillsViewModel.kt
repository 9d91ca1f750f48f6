/*
 * Holds the bill list for the active business, one bill type at a time, and publishes it as a
 * StateFlow for the screen. The init collector loads SALE bills once a business id other than -1
 * is set. selectTab cancels that collector and starts one for the chosen type. Each collector
 * restarts its repository query whenever the active business changes.
 */
package com.dornefen.khatabook.ui.screens.bills

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.local.entity.BillEntity
import com.dornefen.khatabook.data.repository.BillRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BillsViewModel @Inject constructor(
    private val repo: BillRepository,
    private val prefs: PreferencesManager
) : ViewModel() {

    /**
     * isLoading starts true, and only the init collector sets it to false, on its first emitted
     * list.
     */
    data class State(
        val bills: List<BillEntity> = emptyList(),
        val isLoading: Boolean = true,
        val selectedTab: Int = 0
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state

    /**
     * Tab indexes map to this list by position; selectTab falls back to SALE for an index outside
     * 0..2, such as 3, yet still stores 3 as selectedTab.
     */
    private val billTypes = listOf("SALE", "PURCHASE", "ESTIMATE")

    /** The one collector feeding the list; selecting a tab cancels the previous one. */
    private var billsJob: Job? = null

    init {
        billsJob = viewModelScope.launch {
            // A value of -1 means no active business, so loading waits until one is set. A new active
            // business cancels the previous one's bills.
            prefs.activeBusinessId
                .filter { it != -1L }
                .collectLatest { bizId ->
                    repo.getBillsByType(bizId, billTypes[0]).collect { bills ->
                        _state.update { it.copy(bills = bills, isLoading = false) }
                    }
                }
        }
    }

    fun selectTab(index: Int) {
        billsJob?.cancel()
        billsJob = viewModelScope.launch {
            val type = billTypes.getOrNull(index) ?: "SALE"
            prefs.activeBusinessId.collectLatest { bizId ->
                repo.getBillsByType(bizId, type).collect { bills ->
                    _state.update { it.copy(bills = bills, selectedTab = index) }
                }
            }
        }
    }

    /**
     * Launched in viewModelScope, so this returns before the delete finishes.
     */
    fun deleteBill(bill: BillEntity) {
        viewModelScope.launch { repo.deleteBill(bill) }
    }
}
