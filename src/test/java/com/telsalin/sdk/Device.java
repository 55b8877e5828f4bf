package com.telsalin.sdk;

/**
 * What a device does that the Robolectric host does not: Retrofit's callbacks on the main thread,
 * and a page's calls into the objects given to addJavascriptInterface.
 */
public final class Device {
    private Device() {
    }

    /** Has Retrofit deliver its callbacks on the main thread, as it does on a device. */
    public static void callBackOnTheMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Calls a method of an object given to addJavascriptInterface, as the page would. */
    public static Object js(Object bridge, String method, Object... args) {
        for (java.lang.reflect.Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(bridge, args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no " + method);
    }
}
