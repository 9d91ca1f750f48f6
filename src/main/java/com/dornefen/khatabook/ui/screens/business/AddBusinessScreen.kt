package com.dornefen.khatabook.ui.screens.business

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dornefen.khatabook.core.localization.LocalAppStrings
import com.dornefen.khatabook.ui.navigation.Screen

/** A new business, which becomes the active one; Home follows. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddBusinessScreen(navController: NavController, viewModel: AddBusinessViewModel = hiltViewModel()) {
    val isLoading by viewModel.isLoading.collectAsState()
    var name by rememberSaveable { mutableStateOf("") }
    var owner by rememberSaveable { mutableStateOf("") }
    var phone by rememberSaveable { mutableStateOf("") }
    var address by rememberSaveable { mutableStateOf("") }
    var gstin by rememberSaveable { mutableStateOf("") }
    var category by rememberSaveable { mutableStateOf("") }
    var error by rememberSaveable { mutableStateOf<String?>(null) }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Add Business") },
            navigationIcon = {
                if (navController.previousBackStackEntry != null) {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            }
        )
    }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            val field = Modifier.fillMaxWidth()
            OutlinedTextField(name, { name = it; error = null }, field, label = { Text("Business Name *") }, singleLine = true)
            OutlinedTextField(owner, { owner = it }, field, label = { Text("Owner Name") }, singleLine = true)
            OutlinedTextField(
                phone, { phone = it }, field, label = { Text("Phone") }, singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
            )
            OutlinedTextField(address, { address = it }, field, label = { Text("Address") })
            OutlinedTextField(gstin, { gstin = it }, field, label = { Text("GSTIN") }, singleLine = true)
            OutlinedTextField(category, { category = it }, field, label = { Text("Category") }, singleLine = true)
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Button(
                onClick = {
                    if (name.isBlank()) {
                        error = "Please enter business name"
                    } else {
                        viewModel.createBusiness(
                            name.trim(), owner.trim(), phone.trim(), address.trim(), gstin.trim(), category.trim()
                        ) {
                            navController.navigate(Screen.Home.route) { popUpTo(navController.graph.id) { inclusive = true } }
                        }
                    }
                },
                enabled = !isLoading,
                modifier = field
            ) { Text(LocalAppStrings.current.save) }
        }
    }
}
