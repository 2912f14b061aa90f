package stubs.server;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;


/**
 * Starts the API stand-in server before the application is created and points the app at it
 * (system property api.baseUrl). The server's classes stay outside Robolectric's sandbox, so tests
 * and the app share the one server (tests read it as AppTestRunner.server).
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
}
