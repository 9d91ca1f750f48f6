/*
 * Holds a navigation entry's label with one icon for normal and one for selected.
 */
package com.dornefen.khatabook.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

data class NavItem(
    val label: String,
    val icon: ImageVector,
    val selectedIcon: ImageVector
)
