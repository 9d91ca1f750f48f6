package com.dornefen.khatabook.ui.screens.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.material.icons.outlined.Receipt
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

val onboardingPages = listOf(
    OnboardingPage(
        "Digital Khata",
        "Record what you gave and what you got for every customer and supplier, and see who owes what.",
        Icons.Outlined.MenuBook,
        Color(0xFF1565C0)
    ),
    OnboardingPage(
        "Bills & GST",
        "Make sale and purchase bills and estimates with tax and discounts, numbered for you.",
        Icons.Outlined.Receipt,
        Color(0xFF2E7D32)
    ),
    OnboardingPage(
        "Stock, Staff & Expenses",
        "Track items and low stock, staff payments and daily expenses in one place.",
        Icons.Outlined.Inventory2,
        Color(0xFFEF6C00)
    )
)

/** The first-launch pages; Skip or Get Started on the last page calls onFinish. */
@Composable
fun OnboardingScreen(onFinish: () -> Unit) {
    var index by rememberSaveable { mutableIntStateOf(0) }
    val page = onboardingPages[index]
    val last = index == onboardingPages.lastIndex
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        Icon(page.icon, contentDescription = null, tint = page.color, modifier = Modifier.size(96.dp))
        Text(page.title, style = MaterialTheme.typography.headlineSmall, color = page.color)
        Text(page.description, textAlign = TextAlign.Center)
        Text("${index + 1} / ${onboardingPages.size}", style = MaterialTheme.typography.labelMedium)
        Spacer(Modifier.size(8.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            if (!last) TextButton(onClick = onFinish) { Text("Skip") } else Spacer(Modifier.size(1.dp))
            Button(onClick = { if (last) onFinish() else index++ }) { Text(if (last) "Get Started" else "Next") }
        }
    }
}
