package com.github.fendarel;

import java.util.HashMap;
import java.util.Map;

/**
 * Service router: an interface name is registered with the name of its implementation, and
 * obtain hands back the one instance of that implementation, created by reflection on first use.
 */
public class Router {

    private static final Map<String, String> implNames = new HashMap<>();
    private static final Map<String, Object> instances = new HashMap<>();

    public static synchronized void register(String interfaceName, String implClassName) {
        implNames.put(interfaceName, implClassName);
        RouterLog.Companion.d("register " + interfaceName + " -> " + implClassName);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T obtain(Class<T> iface) {
        Object instance = instances.get(iface.getName());
        if (instance == null) {
            String implName = implNames.get(iface.getName());
            if (implName == null) {
                throw new IllegalStateException("no implementation registered for " + iface.getName());
            }
            try {
                instance = iface.cast(Class.forName(implName).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + implName, e);
            }
            instances.put(iface.getName(), instance);
        }
        return (T) instance;
    }
}
