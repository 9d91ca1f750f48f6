/*
 * Holds the state for one staff member's detail screen. load fetches the staff record once, then
 * collects the repository's payment stream, so the list and total refresh on each emission.
 * addPayment only inserts a payment and relies on that stream to update the state.
 */
package com.dornefen.khatabook.ui.screens.staff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.data.local.entity.StaffEntity
import com.dornefen.khatabook.data.local.entity.StaffPaymentEntity
import com.dornefen.khatabook.data.repository.StaffRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StaffDetailViewModel @Inject constructor(
    private val repo: StaffRepository
) : ViewModel() {

    data class State(
        val staff: StaffEntity? = null,
        val payments: List<StaffPaymentEntity> = emptyList(),
        val totalPaid: Double = 0.0,
        val isLoading: Boolean = true
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state

    fun load(staffId: Long) {
        viewModelScope.launch {
            val staff = repo.getStaffById(staffId)
            _state.update { it.copy(staff = staff) }
            // Collecting suspends while the flow keeps emitting, so this coroutine stays active
            // until viewModelScope is cancelled.
            repo.getPaymentsByStaff(staffId).collect { list ->
                _state.update {
                    it.copy(
                        payments = list,
                        totalPaid = list.sumOf { p -> p.amount },
                        isLoading = false
                    )
                }
            }
        }
    }

    fun addPayment(staffId: Long, amount: Double, type: String, notes: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            repo.addPayment(
                StaffPaymentEntity(
                    staffId = staffId, amount = amount, type = type,
                    notes = notes
                )
            )
            // Runs only after repo.addPayment returns; if that call throws, this callback is
            // skipped.
            onSuccess()
        }
    }
}
