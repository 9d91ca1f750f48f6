/*
 * Holds the login screen's form state in a single StateFlow and turns it into a login call. On
 * creation it checks stored preferences for a saved session. login() validates the input, sends
 * the credentials with a device id and model, and stores the returned token and user name. It then
 * reads the active business so the UI can choose between the business screen and business setup.
 * Every outcome, whether success or failure, goes back through the same State copy, and isLoading
 * is cleared on each path that leaves the coroutine.
 */
package com.dornefen.khatabook.ui.screens.auth

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.core.network.ApiService
import com.dornefen.khatabook.core.network.LoginRequest
import com.dornefen.khatabook.data.repository.BusinessRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val prefs: PreferencesManager,
    private val businessRepository: BusinessRepository
) : ViewModel() {

    /**
     * Immutable snapshot of the screen that the UI reads; each change replaces it through copy().
     */
    data class State(
        val username: String = "",
        val password: String = "",
        val isPasswordVisible: Boolean = false,
        val rememberMe: Boolean = true,
        val isLoading: Boolean = false,
        val errorMessage: String? = null,
        val loginSuccess: Boolean = false,
        val hasBusiness: Boolean = false
    )

    /**
     * Built lazily, so the session restore in init never creates it and only the first login()
     * call does.
     */
    private val apiService: ApiService by lazy { ApiService.create() }

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        // Restore an existing session when the logged-in flag and a saved token are present
        viewModelScope.launch {
            try {
                val isLoggedIn = prefs.isLoggedIn.first()
                val token = prefs.authToken.first()
                // login() passes the remember-me choice to setLoggedIn, and that flag is checked
                // here, so an unticked box stops the restore even when a token is saved.
                if (isLoggedIn && token.isNotBlank()) {
                    val activeBusiness = businessRepository.getActiveBusiness().first()
                    _state.update {
                        it.copy(
                            loginSuccess = true,
                            hasBusiness = activeBusiness != null
                        )
                    }
                }
            } catch (_: Exception) {
                // Stay on the login screen if the session cannot be restored
            }
        }
    }

    fun onUsernameChange(value: String) {
        // Editing either field clears any shown error, so a stale message disappears as soon as
        // the user retypes.
        _state.update { it.copy(username = value, errorMessage = null) }
    }

    fun onPasswordChange(value: String) {
        _state.update { it.copy(password = value, errorMessage = null) }
    }

    fun togglePasswordVisibility() {
        _state.update { it.copy(isPasswordVisible = !it.isPasswordVisible) }
    }

    fun toggleRememberMe(value: Boolean) {
        _state.update { it.copy(rememberMe = value) }
    }

    fun login() {
        val currentState = _state.value
        // Only the username is trimmed, so spaces inside or around a password are sent exactly as
        // typed.
        val username = currentState.username.trim()
        val password = currentState.password

        when {
            username.isEmpty() -> {
                _state.update { it.copy(errorMessage = "Please enter username") }
                return
            }
            password.isEmpty() -> {
                _state.update { it.copy(errorMessage = "Please enter password") }
                return
            }
        }

        // Set before launching, so a second tap during the request sees isLoading already true.
        _state.update { it.copy(isLoading = true, errorMessage = null) }

        viewModelScope.launch {
            try {
                val deviceId = prefs.getOrCreateDeviceId()
                // Trimmed in case either Build field is empty, which would leave a stray space.
                val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}".trim()

                val response = apiService.login(
                    LoginRequest(
                        username = username,
                        password = password,
                        deviceId = deviceId,
                        deviceModel = deviceModel
                    )
                )

                // A response counts as success only if success is true and a token is present.
                // Success with an empty token falls to the error branch with the server message.
                if (response.success && !response.token.isNullOrEmpty()) {
                    prefs.setAuthToken(response.token)
                } else {
                    _state.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = response.message ?: "Invalid username or password"
                        )
                    }
                    return@launch
                }

                response.user?.name?.let { name ->
                    prefs.setUserInfo(name, "")
                }

                // Uses the rememberMe value read when login() started, not any later toggle.
                prefs.setLoggedIn(currentState.rememberMe)

                val activeBusiness = businessRepository.getActiveBusiness().first()

                _state.update {
                    it.copy(
                        isLoading = false,
                        loginSuccess = true,
                        hasBusiness = activeBusiness != null
                    )
                }
            } catch (e: HttpException) {
                // For a 401 body {"message":"Locked"} the user sees "Locked". A missing key gives
                // "Login error: 401", and an empty or non-JSON body throws and gives the same
                // text.
                val body = e.response()?.errorBody()?.string()
                val message = try {
                    JSONObject(body ?: "").optString("message", "Login error: ${e.code()}")
                } catch (_: Exception) {
                    "Login error: ${e.code()}"
                }
                _state.update { it.copy(isLoading = false, errorMessage = message) }
            } catch (e: Exception) {
                // Covers any other failure, including errors from preferences or the repository,
                // all shown as a connection problem.
                _state.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = "Cannot connect to server. Please check internet connection."
                    )
                }
            }
        }
    }
}
