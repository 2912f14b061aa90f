/*
 * Plain JUnit tests of two registries. Router maps an interface name to an implementation class
 * name and hands out one cached instance per interface. AppLaunchManager sends a launch group to
 * the observers subscribed to that group.
 */
package com.garrora.base;

import android.app.Application;

import com.garrora.app.AppLaunchManager;
import com.garrora.app.launch.ILaunchObserver;
import com.github.fendarel.Router;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class CoreTest {

    public interface Api {
    }

    public static class Impl implements Api {
        /**
         * Counts constructor calls, so the test can show that Router built the instance only once
         * across two obtains.
         */
        static int made;

        public Impl() {
            made++;
        }
    }

    @Test
    public void routerCreatesTheRegisteredImplementationOnce() {
        Router.register(Api.class.getName(), Impl.class.getName());
        Api api = Router.obtain(Api.class);
        assertSame(api, Router.obtain(Api.class));
        assertEquals(Impl.class, api.getClass());
        assertEquals(1, Impl.made);
    }

    @Test(expected = IllegalStateException.class)
    public void routerRefusesAnUnregisteredInterface() {
        // Runnable was never registered, so obtain throws instead of returning anything.
        Router.obtain(Runnable.class);
    }

    private static ILaunchObserver observer(String name, List<String> seen, String... groups) {
        return new ILaunchObserver() {
            public List<String> register() {
                return Arrays.asList(groups);
            }

            public void update(String group, Application application) {
                seen.add(name + ":" + group);
            }
        };
    }

    @Test
    public void launchEventReachesItsObserversInOrderAtOnce() {
        List<String> seen = new ArrayList<>();
        AppLaunchManager.add(observer("a", seen, "e1"));
        AppLaunchManager.add(observer("b", seen, "e2"));
        AppLaunchManager.add(observer("c", seen, "e2", "e1"));
        AppLaunchManager.update("e1");
        // b listens only to e2 and is skipped. c listens to both groups and comes after a, in the
        // order the observers were added. The list is already filled when update returns, so
        // delivery is synchronous.
        assertEquals(Arrays.asList("a:e1", "c:e1"), seen);
    }
}
