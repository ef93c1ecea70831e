/*
 * Defines four look modes: ZS, FS, YS and ALL.
 */
package com.syrafen.alaskapad.app

enum class LookType {
    ZS, FS, YS, ALL
}
