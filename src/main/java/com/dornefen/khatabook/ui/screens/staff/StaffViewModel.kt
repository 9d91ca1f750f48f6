package com.dornefen.khatabook.ui.screens.staff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.local.entity.StaffEntity
import com.dornefen.khatabook.data.repository.StaffRepository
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
class StaffViewModel @Inject constructor(
    private val repo: StaffRepository,
    private val prefs: PreferencesManager
) : ViewModel() {

    data class State(
        val staff: List<StaffEntity> = emptyList(),
        val isLoading: Boolean = true
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state

    init {
        viewModelScope.launch {
            // The active staff of the active business; -1 means none is set yet.
            prefs.activeBusinessId
                .filter { it != -1L }
                .collectLatest { bizId ->
                    repo.getActiveStaff(bizId).collect { list ->
                        _state.update { it.copy(staff = list, isLoading = false) }
                    }
                }
        }
    }

    fun addStaff(name: String, phone: String, role: String, salary: Double, onSuccess: () -> Unit) {
        viewModelScope.launch {
            val bizId = prefs.activeBusinessId.first()
            repo.addStaff(StaffEntity(businessId = bizId, name = name, phone = phone, role = role, salary = salary))
            onSuccess()
        }
    }
}
