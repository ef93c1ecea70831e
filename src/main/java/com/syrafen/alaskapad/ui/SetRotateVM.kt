package com.syrafen.alaskapad.ui

import com.syrafen.alaskapad.base.BaseViewModel
import javax.inject.Inject

/**
 * 转台角度页面的 ViewModel，转动由 RotateImageView 自己处理
 */
class SetRotateVM @Inject constructor() : BaseViewModel()
