/*
 * Holds inventory screen state for the active business in one StateFlow: the item list, a search
 * query and a loading flag. The init collector follows the business id from preferences and copies
 * each item list the repository emits into the state, while search and deleteItem change the query
 * or the stored items.
 */
package com.dornefen.khatabook.ui.screens.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.local.entity.InventoryItemEntity
import com.dornefen.khatabook.data.repository.InventoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltViewModel
class InventoryViewModel @Inject constructor(
    private val repo: InventoryRepository,
    private val prefs: PreferencesManager
) : ViewModel() {

    /**
     * isLoading starts true and is set false only when the first item list arrives for a business.
     */
    data class State(
        val items: List<InventoryItemEntity> = emptyList(),
        val query: String = "",
        val isLoading: Boolean = true
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state

    init {
        viewModelScope.launch {
            // Ids of -1 are skipped, so isLoading stays true until a real business id arrives. A new
            // business id cancels the inner collect for the previous one.
            prefs.activeBusinessId
                .filter { it != -1L }
                .collectLatest { bizId ->
                    repo.getItems(bizId).collect { items ->
                        _state.update { it.copy(items = items, isLoading = false) }
                    }
                }
        }
    }

    /**
     * Only records the query; the item list in this class is never filtered by it.
     */
    fun search(q: String) = _state.update { it.copy(query = q) }

    fun deleteItem(item: InventoryItemEntity) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the delete is cancelled if the ViewModel is cleared
            // first.
            repo.deleteItem(item)
        }
    }

    /**
     * Blocks the calling thread until the preferences flow emits, and may return -1 because this
     * read does not apply the init filter.
     */
    @Throws(InterruptedException::class)
    fun getBusinessId(): Long = runBlocking { prefs.activeBusinessId.first() }
}
