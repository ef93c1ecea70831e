/*
 * Abstract Fragment subclass with no members of its own.
 */
package com.syrafen.alaskapad.base

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
