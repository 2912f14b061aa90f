package com.garrora.app;

import com.garrora.app.launch.ILaunchObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-up observers. An event reaches, synchronously and in the order they were added, every
 * observer whose register() names it.
 */
public class AppLaunchManager {

    /**
     * Fired by BaseApplication once the application has set itself up.
     */
    public static final String mainThread = "main_thread";

    private static final List<ILaunchObserver> observers = new ArrayList<>();

    public static synchronized void add(ILaunchObserver observer) {
        observers.add(observer);
    }

    public static void update(String event) {
        List<ILaunchObserver> copy;
        synchronized (AppLaunchManager.class) {
            copy = new ArrayList<>(observers);
        }
        for (ILaunchObserver observer : copy) {
            List<String> groups = observer.register();
            if (groups != null && groups.contains(event)) {
                observer.update(event, BaseApplication.getApplication());
            }
        }
    }
}
