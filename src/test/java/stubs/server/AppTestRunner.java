package stubs.server;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Method;


/**
 * Starts the API stand-in server before the application is created and points the app at it
 * (system property api.baseUrl). The server's classes stay outside Robolectric's sandbox, so tests
 * and the app share the one server (tests read it as AppTestRunner.server). The device has free
 * space, as a phone has (Robolectric's StatFs reports none).
 */
public class AppTestRunner extends RobolectricTestRunner {
    /** The one server of this JVM: tests and the app share its state. */
    public static ApiServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (server == null) {
                try {
                    server = ApiServer.start();
                } catch (java.io.IOException e) {
                    throw new InitializationError(e);
                }
                System.setProperty("api.baseUrl", server.baseUrl());
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.server")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // 64 GB in 4 KB blocks, half of them free
        sandbox.bootstrappedClass(ShadowStatFs.class).getMethod("registerStats", String.class, int.class, int.class, int.class)
                .invoke(null, "/", 16 << 20, 8 << 20, 8 << 20);
    }
}
