package com.syrafen.alaskapad.app

import java.io.Serializable

/**
 * Four values kept together, like Triple with one more; saved in Hawk as a crop box's fractions
 * (left, top, right, bottom).
 */
data class Quadra<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
) : Serializable
