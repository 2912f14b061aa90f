/*
 * Empty serializable marker whose type selects the function row in PadHomeAdapter.
 */
package com.garrora.xxj.home.enter

import java.io.Serializable

class FunctionBean:Serializable {
}
