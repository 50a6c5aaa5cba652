package com.talrator.common.ext

import androidx.lifecycle.viewModelScope
import com.talrator.common.base.BaseViewModel
import com.talrator.common.net.BaseBean
import com.talrator.common.net.CommonApi
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.net.RequestChain

/**
 * 在 ViewModel 作用域内发起请求，block 以 CommonApi 为接收者
 * 例：request { vipUserInfo() }.success { }.launch()
 */
fun <T> BaseViewModel.request(request: suspend CommonApi.() -> BaseBean<T>): RequestChain<T> =
    RequestChain(viewModelScope) { CommonRetrofitManager.commonApi.request() }

/**
 * 同上，ViewModel 作为参数传入
 */
@JvmName("requestWith")
fun <T> request(vm: BaseViewModel, request: suspend CommonApi.() -> BaseBean<T>): RequestChain<T> =
    vm.request(request)
