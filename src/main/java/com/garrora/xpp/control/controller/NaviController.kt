/*
 * Keeps one navigation helper per Activity in a shared map and forwards requests to the Jetpack
 * Navigation controller it wraps. A caller gets the helper from registerRouter and must then call
 * registerByRouterMap to bind a NavHostFragment's controller and graph. Until that happens, navi
 * and naviWithData throw, while popBackStack and replace do nothing. Exceptions raised by the
 * navigation calls themselves are caught and dropped, so these methods return normally either way.
 */
package com.garrora.xpp.control.controller

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

class NaviController {
    private var controller: NavController? = null
    companion object {
        /**
         * Keyed by Activity instance, so registering the same Activity twice returns the same
         * helper until unregisterRouter removes the entry.
         */
        private val routerMap = mutableMapOf<Activity, NaviController>()
        fun registerRouter(activity: Activity): NaviController {
            if (!routerMap.containsKey(activity)) {
                routerMap[activity] = NaviController()
            }
            return routerMap[activity]!!
        }

        /**
         * 解除路由的绑定
         * @param activity
         */
        fun unregisterRouter(activity: Activity) {
            if (routerMap.containsKey(activity)) {
                routerMap.remove(activity)
            }
        }

    }
    /**
     * @param fragmentManager  上层fragmentManager
     * @param startDestination 首页图点
     */
    fun registerByRouterMap(
        fragmentManager: FragmentManager,
        containerId: Int,
        startDestination: Int,
        naviId: Int
    ): NavController? {
        // The view with containerId must hold a NavHostFragment; if it holds something else or
        // nothing, the cast throws.
        val navigator = fragmentManager.findFragmentById(containerId) as NavHostFragment
        controller = navigator.findNavController()
        val navGraph: NavGraph = controller?.navInflater?.inflate(naviId)!!
        // Replaces the graph's own start destination before the graph is set, so the controller
        // opens at startDestination.
        navGraph.startDestination = startDestination
        controller?.graph = navGraph
        return controller
    }


    fun navi(id: Int) {
        controller ?: throw IllegalArgumentException("You should call register first")
        controller?.let {
            try {
                it.navigate(id)
            } catch (e: Exception) {
            }
        }
    }

    fun naviWithData(
        id: Int,
        args: (Bundle.() -> Unit)? = null,
    ) {
        controller ?: throw IllegalArgumentException("You should call register first")
        try {
            val bundle = Bundle()
            // The lambda runs with the new Bundle as its receiver, so callers fill it with put
            // calls; without a lambda, an empty Bundle is sent.
            if (args != null) {
                bundle.args()
            }
            controller?.navigate(id, bundle)
        } catch (e: Exception) {
        }
    }

    fun popBackStack() {
        try {
            controller?.popBackStack()
        } catch (e: Exception) {
        }
    }

    fun replace(id: Int, data: Bundle? = null, destination: Int, pop: Boolean) {
        try {
            // Pops the back stack up to destination, removing destination too when pop is true,
            // then navigates to id with data.
            val navOptions: NavOptions =
                NavOptions.Builder().setPopUpTo(destination, pop).build()
            controller?.navigate(id, data, navOptions)
        } catch (e: Exception) {
        }
    }
}
