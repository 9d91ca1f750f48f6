/*
 * Keeps the UI's expense list and total in step with the active business and adds or deletes
 * expenses through the repository. The init block follows the active business id from preferences
 * and streams that business's expenses into state. addExpense reads the current id once and
 * reports its progress through a separate flag.
 */
package com.dornefen.khatabook.ui.screens.expenses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.local.entity.ExpenseEntity
import com.dornefen.khatabook.data.repository.ExpenseRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ExpenseViewModel @Inject constructor(
    private val repo: ExpenseRepository,
    private val prefs: PreferencesManager
) : ViewModel() {

    /**
     * isLoading starts true and turns false only when the first expense list arrives, so the UI
     * shows loading until then.
     */
    data class State(
        val expenses: List<ExpenseEntity> = emptyList(),
        val totalExpense: Double = 0.0,
        val isLoading: Boolean = true
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state
    private val _isAddLoading = MutableStateFlow(false)
    val isAddLoading: StateFlow<Boolean> = _isAddLoading

    init {
        // A new business id cancels the inner collect for the previous one.
        viewModelScope.launch {
            // The id -1 is dropped here, so no query runs until a real id is emitted.
            prefs.activeBusinessId
                .filter { it != -1L }
                .collectLatest { bizId ->
                    repo.getExpenses(bizId).collect { expenses ->
                        _state.update {
                            // The total is recomputed from every emitted list; for example,
                            // amounts 120.0 and 30.5 give 150.5.
                            it.copy(
                                expenses = expenses,
                                totalExpense = expenses.sumOf { e -> e.amount },
                                isLoading = false
                            )
                        }
                    }
                }
        }
    }

    fun addExpense(
        category: String,
        amount: Double,
        description: String,
        paymentMode: String,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            _isAddLoading.value = true
            try {
                // This takes the id current at call time rather than following later changes.
                val bizId = prefs.activeBusinessId.first()
                repo.addExpense(
                    ExpenseEntity(
                        businessId = bizId,
                        category = category,
                        amount = amount,
                        description = description,
                        paymentMode = paymentMode
                    )
                )
                // If the insert throws, onSuccess is skipped, but the finally block still clears
                // the flag.
                onSuccess()
            } finally {
                _isAddLoading.value = false
            }
        }
    }

    fun deleteExpense(expense: ExpenseEntity) {
        // Deletion sets no loading flag and leaves state alone, so any change to the list must
        // come through the flow collected in init.
        viewModelScope.launch { repo.deleteExpense(expense) }
    }
}
