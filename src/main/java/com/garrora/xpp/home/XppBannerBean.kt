/*
 * Serializable holder for a list of BannerBean entries.
 */
package com.garrora.xpp.home

import java.io.Serializable

data class XppBannerBean(
    var banner:List<BannerBean>
):Serializable
