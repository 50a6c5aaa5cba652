/*
 * Turns ad revenue and payment events into conversion reports for four configured target lists.
 * setLocalData must first receive the server configuration. It clears the stored ad records when
 * the account or plan changes and starts a seven-day collection window. Each ad revenue event adds
 * a record through uploadActive, and each payment overwrites the stored paid amount; both then
 * call report. report walks each list from its last reported position, checks targets with
 * isReport against totals built from the stored records, sends the furthest qualifying target
 * through reportUserInfo, and finally uploads the collected diagnostic text.
 */
package com.talrator.common.ad.util.uploadPriceUtil

import android.util.Log

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.google.gson.Gson
import com.talrator.common.ad.model.activeNew.ActiveData
import com.talrator.common.ad.model.activeNew.KeyInfo
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.logD
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.util.AdUtils
import com.talrator.common.util.AppConfig
import com.talrator.common.util.ArithmeticUtils
import com.talrator.common.util.ChannelUtil
import com.talrator.common.util.PackageUtils
import com.talrator.common.util.SPUtils
import com.talrator.common.util.UserUtil

import org.litepal.LitePal

object UploadActiveUtil {
    /**
     * Diagnostic text added to by isReport on every check. It grows across calls and is cleared
     * only after the upload request in uploadText succeeds.
     */
    var uploadText = ""
    /**
     * Server configuration set by setLocalData. While it is null, isReport returns false and
     * report does nothing.
     */
    private var activeData: ActiveData? = null
    /**
     * In-memory copies of the persisted last reported index for each of the four target lists.
     * report reloads them from SPUtils, and the success callback in reportUserInfo compares them
     * with the sizes below.
     */
    var upPosition1 = 0
    var upPosition2 = 0
    var upPosition3 = 0
    var upPosition4 = 0
    /**
     * List sizes from the latest report call. They decide whether the last target of a list has
     * been reached.
     */
    var type1Size = 0
    var type2Size = 0
    var type3Size = 0
    var type4Size = 0

    /**
     * Only a config with keyInfoByTypeMap triggers the id check and the window start. A null
     * config still replaces activeData with null, which turns report into a no-op.
     */
    fun setLocalData(activeData: ActiveData?) {
        this.activeData = activeData
        if (activeData != null && activeData.keyInfoByTypeMap != null) {
            setLocalId()
            // ltvTime marks the start of the seven-day collection window. It is set once here and
            // is reset only by setLocalId when the ids change.
            val time = SPUtils.getParam("ltvTime", 0L) as Long
            if (time == 0L) {
                SPUtils.setParam("ltvTime", System.currentTimeMillis())
            }
        }
    }

    // 设置accountId和planId
    private fun setLocalId() {
        val activeDataLocal = this.activeData
        if (activeDataLocal == null) return
        val accountId = SPUtils.getParam("accountId", "").toString()
        val planId = SPUtils.getParam("planId", "").toString()
        // On first run nothing is saved yet, so the ids are simply stored and any existing records
        // are kept.
        if (accountId.isEmpty() && planId.isEmpty()) {
            SPUtils.setParam("accountId", activeDataLocal.accountId)
            SPUtils.setParam("planId", activeDataLocal.planId)
        } else {
            // A change of either account or plan drops every stored ad record and restarts the
            // seven-day window, so the totals count only revenue collected under the new ids.
            if (accountId != activeDataLocal.accountId || planId != activeDataLocal.planId) {
                LitePal.deleteAll(UploadAdData::class.java)
                SPUtils.setParam("ltvTime", System.currentTimeMillis())
                SPUtils.setParam("accountId", activeDataLocal.accountId)
                SPUtils.setParam("planId", activeDataLocal.planId)
            }
        }
    }

    /**
     * Stores one revenue record only while less than seven days have passed since ltvTime. If no
     * ltvTime is saved, because setLocalData has not yet run with a config, nothing is stored.
     */
    private fun setAdInfo(money: Float, adTpye: String?) {
        val time = System.currentTimeMillis()
        val time2 = SPUtils.getParam("ltvTime", 0L) as Long
        if (time2 == 0L) return
        if (time - time2 < 7 * 24 * 60 * 60 * 1000L) {//七天
            val saveAdData = UploadAdData(adTpye, money)
            saveAdData.save()
        }
    }

    /**
     * Loads all stored records on each call and sums the money of those whose adType is contained
     * in the target's adType.
     */
    private fun getTotoalLtv(item: KeyInfo): Float {
        var ltv = 0f
        LitePal.findAll(UploadAdData::class.java).forEach {
            if (item.adType.contains(it.adType)) {
                ltv += it.money
            }
        }
        return ltv
    }

    /**
     * Counts the same matching records that getTotoalLtv sums, giving the number of matching
     * revenue events.
     */
    private fun getTotalIpu(item: KeyInfo): Int {
        var ipu = 0
        LitePal.findAll(UploadAdData::class.java).forEach {
            if (item.adType.contains(it.adType)) {
                ipu++
            }
        }
        return ipu
    }

    //判断是否达到上报条件
    private fun isReport(item: KeyInfo?): Boolean {
        val activeDataLocal = activeData
        if (activeDataLocal == null || item == null) return false
        val ltv = getTotoalLtv(item)
        val ipu = getTotalIpu(item)
        // Gives the average revenue per record times 1000. For example, ltv 0.03 from 2 records
        // gives 0.015 * 1000 = 15. With no records the value is 0, which fails any positive ecpm
        // threshold.
        val ecpm = if (ipu != 0) (ArithmeticUtils.div(ltv.toDouble(), ipu.toDouble())
            .toFloat() * 1000) else 0f
        //获取用户是否生成了激活和注册的状态
        val realBehavior = if (item.behaviorType == 1) {
            RealUtil.getInstance().getRealActivate()
        } else if (item.behaviorType == 2) {
            RealUtil.getInstance().getRealRegister()
        } else {
            false
        }
        // The last paid amount saved by the payment overload of uploadActive. It stays 0 until a
        // payment is made.
        val paymentMoney = SPUtils.getParam("paySuccessMoney", 0f) as Float
        Log.e(
            "reportUserInfo",
            "本地数据：" + "ipu:" + ipu + ",ltv:" + ltv + ",ecpm:" + ecpm + ",paySuccessMoney:" + paymentMoney + "\n获取数据:" + Gson().toJson(
                item
            )
        )
        //判断是否达到上报条件
        if (ecpm < item.ecpm) {
            Log.e("reportUserInfo", "ecpm" + "false")
            uploadText =
                uploadText + "   本地数据：" + "ipu:" + ipu + ",ltv:" + ltv + ",ecpm:" + ecpm + ",paySuccessMoney:" + paymentMoney + "\n获取数据:" + Gson().toJson(
                    item
                ) + "ecpm" + "false"
            return false
        }
        if (ipu < item.ipu) {
            Log.e("reportUserInfo", "ipu" + "false")
            uploadText =
                uploadText + "   本地数据：" + "ipu:" + ipu + ",ltv:" + ltv + ",ecpm:" + ecpm + ",paySuccessMoney:" + paymentMoney + "\n获取数据:" + Gson().toJson(
                    item
                ) + "ipu" + "false"
            return false
        }
        if (ltv < item.ltv) {
            Log.e("reportUserInfo", "ltv" + "false")
            uploadText =
                uploadText + "    本地数据：" + "ipu:" + ipu + ",ltv:" + ltv + ",ecpm:" + ecpm + ",paySuccessMoney:" + paymentMoney + "\n获取数据:" + Gson().toJson(
                    item
                ) + "ltv" + "false"
            return false
        }
        if (paymentMoney < item.payValue) {
            Log.e("reportUserInfo", "PayValue" + "false")
            uploadText =
                uploadText + "   本地数据：" + "ipu:" + ipu + ",ltv:" + ltv + ",ecpm:" + ecpm + ",paySuccessMoney:" + paymentMoney + "\n获取数据:" + Gson().toJson(
                    item
                ) + "payValue" + "false"
            return false
        }
        if (item.reallyBehavior == 1) {//是否需要真实的激活和注册行为，1需要
            if (!realBehavior) {
                uploadText =
                    uploadText + "   本地数据：" + "ipu:" + ipu + ",ltv:" + ltv + ",ecpm:" + ecpm + ",paySuccessMoney:" + paymentMoney + "\n获取数据:" + Gson().toJson(
                        item
                    ) + "真实注册" + "false"
                return false
            }
        }
        if (item.monthlyBehavior == 1) {//1是否需要调用订阅接口（按月订阅）
            // An unmet monthly requirement returns false without appending anything to uploadText.
            if (!RealUtil.getInstance().getMonthlyBehavior()){ //是否开始订阅行为
                return false
            }
        }
        // Reached only when every threshold is met. It appends the same values with a qualified
        // marker.
        uploadText =
            uploadText + "   本地数据：" + "ipu:" + ipu + ",ltv:" + ltv + ",ecpm:" + ecpm + ",paySuccessMoney:" + paymentMoney + "\n获取数据:" + Gson().toJson(
                item
            ) + "合格"
        return true
    }

    //根据广告信息上报
    fun uploadActive(context: BaseActivity<*, *>, atAdInfo: MediationAdEcpmInfo, adType: String?) {
        // A null ecpm skips both storing and reporting. Dividing by 100000 stores an ecpm of 1500
        // as 0.015 per record, and the per-record ecpm in isReport then shows it as 15.
        val ecpm = atAdInfo.ecpm ?: return
        setAdInfo(ArithmeticUtils.div(ecpm.toDouble(), 100000.0).toFloat(), adType)
        report(context)
    }

    //充值后上报
    fun uploadActive(context: BaseActivity<*, *>, money: Double) {
        //支付所获取金额
        SPUtils.setParam("paySuccessMoney", money.toFloat())
        // The stored amount is overwritten, not added to, so payValue is compared with the latest
        // payment only. report then rechecks all four lists.
        report(context)
    }

    //检查配置，逐类判断是否达到上报条件并上报
    fun report(context: BaseActivity<*, *>) {
        // Without the config or its map, nothing is checked and the diagnostic text is not
        // uploaded.
        val activeDataLocal = activeData ?: return
        val map = activeDataLocal.keyInfoByTypeMap ?: return //接口获取的判断是否适合的结果
        // These fields default to 0 here, while the scans below default the saved position to -1,
        // so a list never reported starts scanning at index 0. A field is updated whenever a
        // target qualifies, before any report for it is sent.
        upPosition1 = SPUtils.getParam("upPosition1", 0) as Int
        upPosition2 = SPUtils.getParam("upPosition2", 0) as Int
        upPosition3 = SPUtils.getParam("upPosition3", 0) as Int
        upPosition4 = SPUtils.getParam("upPosition4", 0) as Int
        // All four blocks follow the same pattern. Each skips an empty list, remembers its size,
        // and stops for good once its isReport flag is 1, which reportUserInfo sets after the
        // list's last index is reported.
        map.type1.let {
            if (it == null || it.size == 0) return@let
            type1Size = it.size
            // isReport0 to isReport3 belong to type1 to type4, matching the p argument 0 to 3
            // passed to reportUserInfo.
            val has0 = SPUtils.getParam("isReport0", 0) as Int
            if (has0 != 1) {
                var tar: KeyInfo? = null
                // Scanning starts after the saved position and keeps the last qualifying target. Only
                // the furthest met target is sent, and earlier ones in between are passed over.
                for (i in (SPUtils.getParam("upPosition1", -1) as Int) + 1 until it.size) {
                    // Example: with size 3 and saved position 0, suppose indexes 1 and 2 both
                    // qualify. tar ends as index 2, position 2 is saved and one request is sent;
                    // its success sets isReport0 because 2 >= 3 - 1.
                    if (isReport(it[i])) {
                        upPosition1 = i
                        tar = it[i]
                        SPUtils.setParam("upPosition1", upPosition1)
                    }
                }
                if (tar != null) {
                    Log.e("reportUserInfo", "type1：有合格目标，执行上报")
                    reportUserInfo(context, tar, 0)
                } else {
                    Log.e("reportUserInfo", "type1：无合格目标")
                }
            } else {
                Log.e("reportUserInfo", "type1：已上传")
            }
        }

        // Same as type1, using upPosition2, isReport1 and p = 1.
        map.type2.let {
            if (it == null || it.size == 0) return@let
            type2Size = it.size
            val has1 = SPUtils.getParam("isReport1", 0) as Int
            if (has1 != 1) {
                var tar: KeyInfo? = null
                for (i in (SPUtils.getParam("upPosition2", -1) as Int) + 1 until it.size) {
                    if (isReport(it[i])) {
                        upPosition2 = i
                        tar = it[i]
                        SPUtils.setParam("upPosition2", upPosition2)
                    }
                }
                if (tar != null) {
                    Log.e("reportUserInfo", "type2：有合格目标，执行上报")
                    reportUserInfo(context, tar, 1)
                } else {
                    Log.e("reportUserInfo", "type2：无合格目标")
                }
            } else {
                Log.e("reportUserInfo", "type2：已上传")
            }
        }
        // Same as type1, using upPosition3, isReport2 and p = 2.
        map.type3.let {
            if (it == null || it.size == 0) return@let
            type3Size = it.size
            val has2 = SPUtils.getParam("isReport2", 0) as Int
            if (has2 != 1) {
                var tar: KeyInfo? = null
                for (i in (SPUtils.getParam("upPosition3", -1) as Int) + 1 until it.size) {
                    if (isReport(it[i])) {
                        upPosition3 = i
                        tar = it[i]
                        SPUtils.setParam("upPosition3", upPosition3)
                    }
                }
                if (tar != null) {
                    Log.e("reportUserInfo", "type3：有合格目标，执行上报")
                    reportUserInfo(context, tar, 2)
                } else {
                    Log.e("reportUserInfo", "type3：无合格目标")
                }
            } else {
                Log.e("reportUserInfo", "type3：已上传")
            }
        }
        // Same as type1, using upPosition4, isReport3 and p = 3.
        map.type4.let {
            if (it == null || it.size == 0) return@let
            type4Size = it.size
            val has3 = SPUtils.getParam("isReport3", 0) as Int
            if (has3 != 1) {
                var tar: KeyInfo? = null
                for (i in (SPUtils.getParam("upPosition4", -1) as Int) + 1 until it.size) {
                    if (isReport(it[i])) {
                        upPosition4 = i
                        tar = it[i]
                        SPUtils.setParam("upPosition4", upPosition4)
                    }
                }
                if (tar != null) {
                    Log.e("reportUserInfo", "type4：有合格目标，执行上报")
                    reportUserInfo(context, tar, 3)
                } else {
                    Log.e("reportUserInfo", "type4：无合格目标")
                }
            } else {
                Log.e("reportUserInfo", "type4：已上传")
            }
        }

        // Runs after all four lists whether or not any report was sent, so the diagnostics from
        // every check get uploaded.
        uploadText(context)
    }

    // 上传备注信息
    private fun uploadText(mBaseActivity: BaseActivity<*, *>){
        // The upload happens only if the ad list has an entry named 日志 whose appStatus and status
        // are both 1. Otherwise uploadText keeps growing.
        val adList = AdUtils.getInstance().adManager.adList
        val adData = adList?.find { it.name == "日志" }
        if(adData!=null){
            if (adData.appStatus == 1 && adData.status == 1) { //上报
                mBaseActivity.launchNetwork({
                    CommonRetrofitManager.commonApi.uploadText(uploadText)
                }, {
                    // Clearing only on success keeps the text for the next attempt after a failed
                    // request.
                    it.success { uploadText = "" }.launch()
                })
            }
        }
    }

    private fun reportUserInfo(mBaseActivity: BaseActivity<*, *>, item: KeyInfo, p: Int) {
        // The totals are recomputed here with the same formula as isReport, not passed in from it.
        val ltv = getTotoalLtv(item)
        val ipu = getTotalIpu(item)
        val ecpm = if (ipu != 0) (ArithmeticUtils.div(ltv.toDouble(), ipu.toDouble())
            .toFloat() * 1000) else 0f
        val money = SPUtils.getParam("paySuccessMoney", 0f) as Float//支付所获取金额
        // Request body shared by all three endpoints. Missing plan and account ids are sent as
        // empty strings.
        val map: MutableMap<String, Any> = HashMap()
        map["planId"] = activeData?.planId ?: ""
        map["adType"] = item.adType
        map["ecpm"] = ecpm
        map["channel"] = AppConfig.channel
        map["packageName"] = PackageUtils.getPackageName(mBaseActivity)
        map["oaid"] = AppConfig.oaid
        map["accountId"] = activeData?.accountId ?: ""
        map["ipu"] = ipu
        map["ltv"] = ltv
        map["keyType"] = item.id
        map["reportType"] = item.behaviorType //上报行为类型:1-激活，2-注册
        map["money"] = money

        Log.e("reportUserInfo1", Gson().toJson(map))

        mBaseActivity.launchNetwork({
            logD("CommonRetrofitManager.commonApi.reportUserInfoUrl")
            //当monthlyBehavior = 1，调用订阅接口
            if (item.monthlyBehavior == 1){
                // The subscription request also carries sourceType, which is 2 for the
                // information-flow channel and 1 otherwise, plus the user id or an empty string.
                map["sourceType"] = if (ChannelUtil.isInformationFlow()) 2 else 1
                map["userId"] = UserUtil.userInfo?.user?.userId ?: ""
                CommonRetrofitManager.commonApi.subscribeUrl(map)
            }else{
                if (ChannelUtil.isInformationFlow()){//信息流渠道
                    CommonRetrofitManager.commonApi.reportUserInfoUrl(map)
                }else{//非信息流渠道
                    CommonRetrofitManager.commonApi.reportAppMarketUserInfoUrl(map)
                }
            }
        }, { chain ->
            // 该类目标已上报到最后一个时，标记为已上传
            chain.success { when (p) {
                // The flag is set only when the reported index is the last of its list, for
                // example index 2 of 3. For earlier indexes the list stays open, and later calls
                // scan from the next index.
                0 -> if (upPosition1 >= type1Size - 1) SPUtils.setParam("isReport0", 1)
                1 -> if (upPosition2 >= type2Size - 1) SPUtils.setParam("isReport1", 1)
                2 -> if (upPosition3 >= type3Size - 1) SPUtils.setParam("isReport2", 1)
                3 -> if (upPosition4 >= type4Size - 1) SPUtils.setParam("isReport3", 1)
            } }.launch()
        })
    }
}
