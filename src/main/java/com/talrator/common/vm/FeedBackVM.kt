/*
 * Uploads pictures one at a time by calling itself from each success callback, and submits only
 * after the last index. The three text fields are read when submit runs, not when the upload
 * starts.
 */
package com.talrator.common.vm

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talrator.common.base.BaseApplication
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.request
import com.talrator.common.ext.showToast
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.net.RequestChain
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * 意见反馈：逐张上传图片，全部上传后提交标题、联系方式、内容与图片地址
 * 提交成功后 feedbackLiveData 发出，页面关闭；失败时提示服务端的信息
 */
class FeedBackVM : BaseViewModel() {

    var feedBackTitle = ""
    /**
     * Sent under the key contact.
     */
    var feedBackConstract = ""
    var feedBackContent = ""

    val feedbackLiveData = MutableLiveData<Any?>()

    /**
     * 从 index 起上传 paths 中的图片（跳过空的"添加图片"项），地址依次加入 urls，传完后提交
     */
    fun uploadImage(index: Int, paths: MutableList<String>, urls: MutableList<String>) {
        // With paths ['a.jpg', '', 'b.jpg'], it uploads a, skips the empty entry, uploads b, then
        // submits images 'urlA,urlB'; with no paths it submits at once with an empty string.
        if (index >= paths.size) {
            submit(urls)
            return
        }
        val path = paths[index]
        if (path.isEmpty()) {
            uploadImage(index + 1, paths, urls)
            return
        }
        // On error the recursion stops: later images are not uploaded and submit never runs.
        RequestChain(viewModelScope) {
            // Reading happens inside the request, which RequestChain runs on the IO dispatcher; a
            // read failure becomes error code -1, and its message is shown as a toast.
            val bytes = readBytes(path)
            val body = bytes.toRequestBody("image/*".toMediaTypeOrNull())
            val name = path.substringAfterLast('/').ifEmpty { "image.jpg" }
            CommonRetrofitManager.commonApi.uploadFile(MultipartBody.Part.createFormData("file", name, body))
        }.success {
            // A null upload result is skipped, but the chain still moves on to the next path.
            if (it != null) urls.add(it)
            uploadImage(index + 1, paths, urls)
        }.error { _, msg ->
            showToast(msg ?: "图片上传失败")
        }.showLoading("上传中...").launch()
    }

    private fun submit(urls: List<String>) {
        request {
            feedback(
                mapOf(
                    "title" to feedBackTitle,
                    "contact" to feedBackConstract,
                    "content" to feedBackContent,
                    "images" to urls.joinToString(","),
                )
            )
        }.success {
            showToast("反馈成功，感谢您的建议")
            feedbackLiveData.value = it
        }.error { _, msg ->
            showToast(msg ?: "提交失败")
        }.showLoading("提交中...").launch()
    }

    /** 文件路径或 content:// 地址的内容 */
    private fun readBytes(path: String): ByteArray =
        if (path.startsWith("content://")) {
            // A null stream throws here, inside the request, and is reported through the error
            // callback.
            BaseApplication.context.contentResolver.openInputStream(Uri.parse(path))!!.use { it.readBytes() }
        } else {
            File(path).readBytes()
        }
}
