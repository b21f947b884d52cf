package com.veldarel.hjy;

import com.veldarel.stubserver.StubServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.HashMap;

/**
 * Runs the app as Robolectric's host, with the server stand-in started once on this machine's
 * loopback and the app pointed at it (app.base.url, read by HttpBuilder). The stand-in stays in
 * the outer class loader, so every test and the app share its state.
 * Robolectric ends each test with Application.onTerminate, where TrunkApplication.exit() ends the
 * process; the host keeps its JVM (exit is refused, and exit() catches that) and gives the next
 * test the region maps that exit() dropped, as a new process would have them.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        try {
            System.setProperty("app.base.url", StubServer.start(0));
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkExit(int status) {
                    for (StackTraceElement e : new Throwable().getStackTrace()) {
                        if (e.getClassName().equals("com.veldarel.hjy.application.TrunkApplication")
                                && e.getMethodName().equals("exit")) {
                            throw new SecurityException("the test host keeps running");
                        }
                    }
                }

                @Override
                public void checkPermission(Permission perm) {
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class<?> app = sandbox.bootstrappedClass(com.veldarel.hjy.application.TrunkApplication.class);
        for (String map : new String[] {"mProvinceMap", "mProvinceMap_"}) {
            if (app.getField(map).get(null) == null) {
                app.getField(map).set(null, new HashMap<String, String>());
            }
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.veldarel.stubserver")
                .build();
    }
}
