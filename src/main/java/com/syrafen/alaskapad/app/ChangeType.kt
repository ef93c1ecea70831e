/*
 * Defines two change kinds, ALL and DELETE, with no behaviour of their own.
 */
package com.syrafen.alaskapad.app

enum class ChangeType {
    ALL,
    DELETE
}
