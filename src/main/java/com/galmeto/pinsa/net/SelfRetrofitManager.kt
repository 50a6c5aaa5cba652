/*
 * Exposes one lazily created SelfApi built from the inherited Retrofit instance.
 */
package com.galmeto.pinsa.net

import com.talrator.common.net.BaseRetrofitManager

object SelfRetrofitManager : BaseRetrofitManager() {

    val selfApi: SelfApi by lazy { retrofit.create(SelfApi::class.java) }

}
