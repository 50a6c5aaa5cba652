/*
 * Runs one suspend request in a coroutine on the given scope and hands its result to callbacks
 * that were set beforehand. Each setter stores a single block and returns the same chain, so
 * calling a setter twice keeps only the last block. A setter called after launch may miss that
 * run. Every launch call runs the request and the callbacks again.
 */
package com.talrator.common.net

import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 一次网络请求的回调链：success / error / complete / showLoading 设置回调，launch 发起请求
 * 请求在 IO 线程执行，回调都在主线程
 *
 * success：code == BaseBean.SUCCESS 时回调 data
 * error：其余 code 回调 code 与 msg；请求异常时 code 为 -1
 * complete：最后回调，参数为返回体，请求异常时为 null
 */
class RequestChain<T>(
    private val scope: CoroutineScope,
    private val request: suspend () -> BaseBean<T>,
) {
    private var onSuccess: ((T?) -> Unit)? = null
    private var onError: ((code: Int, msg: String?) -> Unit)? = null
    private var onComplete: ((BaseBean<T>?) -> Unit)? = null
    private var loadingText: String? = null

    fun success(block: (T?) -> Unit): RequestChain<T> {
        onSuccess = block
        return this
    }

    fun error(block: (code: Int, msg: String?) -> Unit): RequestChain<T> {
        onError = block
        return this
    }

    fun complete(block: (BaseBean<T>?) -> Unit): RequestChain<T> {
        onComplete = block
        return this
    }

    /**
     * 请求期间显示加载框
     */
    fun showLoading(text: String = "加载中..."): RequestChain<T> {
        loadingText = text
        return this
    }

    fun launch(): Job = scope.launch(Dispatchers.Main) {
        loadingText?.let { WaitDialog.show(it) }
        var failure: Exception? = null
        val bean = try {
            withContext(Dispatchers.IO) { request() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            failure = e
            null
        } finally {
            // This is in finally so the dialog also closes when the request throws or is
            // cancelled.
            if (loadingText != null) WaitDialog.dismiss()
        }
        when {
            bean == null -> onError?.invoke(-1, failure?.message)
            bean.code == BaseBean.SUCCESS -> onSuccess?.invoke(bean.data)
            else -> onError?.invoke(bean.code, bean.msg)
        }
        // Runs after success or error on every run that is not cancelled; for code SUCCESS the
        // order is onSuccess(bean.data), then onComplete(bean).
        onComplete?.invoke(bean)
    }
}
