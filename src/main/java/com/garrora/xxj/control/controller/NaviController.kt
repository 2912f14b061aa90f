/*
 * Wraps one NavController taken from a NavHostFragment and gives navigation calls that catch and
 * discard exceptions. The companion keeps one instance per Activity. Call registerRouter first,
 * then registerByRouterMap. Until then navi and naviWithData throw IllegalArgumentException, while
 * popBackStack and replace quietly do nothing.
 */
package com.garrora.xxj.control.controller

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

class NaviController {

    /**
     * Stays null until registerByRouterMap runs.
     */
    private var controller: NavController? = null

    @Suppress("MemberVisibilityCanBePrivate")
    fun registerByRouterMap(
        fragmentManager: FragmentManager,
        containerId: Int,
        startDestination: Int,
        naviId: Int
    ): NavController? {
        (fragmentManager.findFragmentById(containerId) as NavHostFragment).run {
            // The cast throws if containerId holds no NavHostFragment.
            controller = findNavController()
            val navGraph = controller?.navInflater?.inflate(naviId)
            // Overrides the graph's own start destination before the graph is applied.
            navGraph!!.startDestination = startDestination
            // Setting the graph shows its start destination.
            controller?.graph = navGraph
        }
        return controller
    }

    @Suppress("unused")
    fun navi(
        id: Int
    ) {
        // This check throws outside the try. Errors from navigate, such as an unknown id, are
        // swallowed.
        requireNotNull(controller) { "You should call register first" }
        try {
            controller?.navigate(id)
        } catch (e: Exception) {
        }
    }


    fun naviWithData(
        id: Int,
        args: (Bundle.() -> Unit)? = null
    ) {
        requireNotNull(controller) { "You should call register first" }
        try {
            controller?.navigate(
                id,
                Bundle().run {
                    // A null args still passes an empty Bundle.
                    args?.invoke(this)
                    this
                }
            )
        } catch (e: Exception) {
        }
    }

    fun popBackStack() {
        try {
            controller?.popBackStack()
        } catch (e: Exception) {
        }
    }

    fun replace(
        id: Int,
        data: Bundle? = null,
        destination: Int,
        pop: Boolean
    ) {
        try {
            // Pops the back stack to destination, and also removes destination when pop is true,
            // then navigates to id.
            val nav = NavOptions.Builder()
                .setPopUpTo(destination, pop)
                .build()
            controller?.navigate(id, data, nav)
        }catch (e: Exception){

        }
    }

    companion object {

        /**
         * Entries are held until unregisterRouter removes them.
         */
        private val routerMap = mutableMapOf<Activity, NaviController>()

        @Suppress("MemberVisibilityCanBePrivate", "unused")
        fun registerRouter(activity: Activity): NaviController {
            // Repeated calls for the same activity return the same instance.
            if (routerMap.containsKey(activity).not())
                routerMap[activity] = NaviController()
            return routerMap[activity]!!
        }

        @Suppress("MemberVisibilityCanBePrivate", "unused")
        fun unregisterRouter(activity: Activity) {
            if (routerMap.containsKey(activity))
                routerMap.remove(activity)
        }

    }
}
