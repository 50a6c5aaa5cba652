package com.talrator.common.base

import androidx.lifecycle.ViewModel

/**
 * 基础 ViewModel；网络请求见 com.talrator.common.ext.request
 */
open class BaseViewModel : ViewModel()
