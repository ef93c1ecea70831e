/*
 * Empty final class with no members, fields or behavior.
 */
package com.syrafen.alaskapad.app;

public final class MApp_ComponentTreeDeps {
}
