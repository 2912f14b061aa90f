/*
 * Holds a list of PlanBean items as one response object.
 */
package com.garrora.xxj.home.enter

data class PlanResponse(
    var list: List<PlanBean>
)
