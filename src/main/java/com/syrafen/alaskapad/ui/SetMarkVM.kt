package com.syrafen.alaskapad.ui

import com.syrafen.alaskapad.base.BaseViewModel
import javax.inject.Inject

/**
 * 标记页面的 ViewModel，页面暂未使用其中的数据
 */
class SetMarkVM @Inject constructor() : BaseViewModel()
