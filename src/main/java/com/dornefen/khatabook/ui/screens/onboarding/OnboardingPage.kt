/*
 * Groups a title, a description, a vector icon and a Compose color into one immutable value.
 */
package com.dornefen.khatabook.ui.screens.onboarding

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class OnboardingPage(
    val title: String,
    val description: String,
    val icon: ImageVector,
    val color: Color
)
