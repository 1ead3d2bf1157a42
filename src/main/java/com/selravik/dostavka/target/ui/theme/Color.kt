/*
 * Opaque ARGB colour constants for the dark theme, shared by the screens.
 */
package com.selravik.dostavka.target.ui.theme

import androidx.compose.ui.graphics.Color

val black = Color(0xFF000000)
val black2 = Color(0xFF161616)
val border = Color(0xFF3A3A3A)
val dim = Color(0xFFA0A0A0)
val muted = Color(0xFF7A7A7A)
val red = Color(0xFFE53935)
val redDark = Color(0xFF5C1A1A)
val white = Color(0xFFFFFFFF)
val green = Color(0xFF4CAF50)
val yellow = Color(0xFFFFC107)
