/*
 * Empty serializable marker whose type selects the plan header row.
 */
package com.garrora.xxj.home.enter

import java.io.Serializable

class PlanHeaderBean:Serializable {
}
