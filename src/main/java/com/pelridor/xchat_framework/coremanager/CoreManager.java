/*
 * Keeps two process-wide static registries, one of cores by interface and one of client objects,
 * and routes string-named notifications from cores to clients by reflection. A core is built once
 * per interface key and cached; registerCore drops the cached instance so the next getCore builds
 * the new class. dispatch walks each client's class chain, picks the methods whose name, arity and
 * argument types fit, and invokes them in client registration order.
 */
package com.pelridor.xchat_framework.coremanager;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the cores (one instance per interface) and the registered clients.
 * <p>
 * getCore(IXxxCore.class) gives the registered implementation, or by default the class
 * XxxCoreImpl of the same package (IAuthCore -> AuthCoreImpl, VersionsCore -> VersionsCoreImpl),
 * created on first use; null when there is none.
 * <p>
 * Clients are objects registered with addClient/register: notifyClients(IXxxClient.class, "name",
 * args) calls on every client the methods called "name" that are marked
 * {@code @CoreClient(coreClientClass = IXxxClient.class)} (or {@code @CoreEvent}), or that the client
 * has as an implementation of IXxxClient. Calls made off the main thread are posted to it.
 */
public final class CoreManager {

    /**
     * Explicit interface-to-class choices from registerCore, consulted before the naming
     * convention.
     */
    private static final Map<Class<?>, Class<?>> implementations = new ConcurrentHashMap<>();
    /**
     * Live core per interface, filled by setCore or lazily by getCore.
     */
    private static final Map<Class<?>, Object> cores = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so dispatch can iterate while a client method adds or removes clients; the
     * loop sees the list as it was when the loop started.
     */
    private static final List<Object> clients = new CopyOnWriteArrayList<>();
    /**
     * Created on the first notification sent off the main thread, under the class lock.
     */
    private static Handler mainHandler;

    private CoreManager() {
    }

    public static <T> void registerCore(Class<T> coreInterface, Class<? extends T> implementation) {
        implementations.put(coreInterface, implementation);
        // Without this removal, getCore would keep returning the old instance.
        cores.remove(coreInterface);
    }

    public static <T> void setCore(Class<T> coreInterface, T core) {
        // Bypasses registerCore; while this instance is present, the registered class is not
        // consulted.
        cores.put(coreInterface, core);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getCore(Class<T> coreInterface) {
        Object core = cores.get(coreInterface);
        if (core != null) {
            return (T) core;
        }
        Class<?> impl = implementations.get(coreInterface);
        if (impl == null) {
            impl = defaultImplementation(coreInterface);
        }
        if (impl == null) {
            return null;
        }
        try {
            // The class needs an accessible no-argument constructor; any reflective failure is
            // rethrown as IllegalStateException.
            core = impl.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            // Unwraps the constructor's own exception so the cause shows the real failure.
            throw new IllegalStateException("cannot create " + impl.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + impl.getName(), e);
        }
        // Cached only after construction succeeds, so a failing constructor is tried again on the
        // next call.
        cores.put(coreInterface, core);
        return (T) core;
    }

    private static Class<?> defaultImplementation(Class<?> coreInterface) {
        // A concrete class passed as the key is its own implementation.
        if (!coreInterface.isInterface()) {
            return coreInterface;
        }
        String simple = coreInterface.getSimpleName();
        if (simple.length() > 1 && simple.charAt(0) == 'I' && Character.isUpperCase(simple.charAt(1))) {
            simple = simple.substring(1);
        }
        String pkg = coreInterface.getPackage() == null ? "" : coreInterface.getPackage().getName() + ".";
        // Tries the stripped name first, then the full name, for example pkg.SensitiveWordCoreImpl
        // then pkg.ISensitiveWordCoreImpl; a class found that does not implement the interface is
        // skipped.
        for (String name : new String[]{pkg + simple + "Impl", pkg + coreInterface.getSimpleName() + "Impl"}) {
            try {
                // Loads with the interface's class loader and runs static initialisers.
                Class<?> c = Class.forName(name, true, coreInterface.getClassLoader());
                if (coreInterface.isAssignableFrom(c)) {
                    return c;
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        return null;
    }

    public static void addClient(Object client) {
        // Ignores null and any object already registered (compared by equals), so registering
        // twice does not double the calls.
        if (client != null && !clients.contains(client)) {
            clients.add(client);
        }
    }

    public static void register(Object client) {
        addClient(client);
    }

    public static void removeClient(Object client) {
        clients.remove(client);
    }

    public static void unregister(Object client) {
        removeClient(client);
    }

    public static void removeListener(Object client) {
        removeClient(client);
    }

    public static void notifyClients(final Class<?> clientClass, final String methodName, final Object... args) {
        if (clientClass == null || methodName == null) {
            return;
        }
        // On the main thread dispatch runs at once inside the caller; from other threads it is
        // queued, so the notifying call returns before any client runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(clientClass, methodName, args);
        } else {
            synchronized (CoreManager.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            // The lambda holds the caller's args array itself, so the caller's changes to it
            // before the post runs are seen by the clients.
            mainHandler.post(() -> dispatch(clientClass, methodName, args));
        }
    }

    public static void notifyClient(Class<?> clientClass, String methodName, Object... args) {
        notifyClients(clientClass, methodName, args);
    }

    public static void callClient(Class<?> clientClass, String methodName, Object... args) {
        notifyClients(clientClass, methodName, args);
    }

    public static void callMethod(Class<?> clientClass, String methodName, Object... args) {
        notifyClients(clientClass, methodName, args);
    }

    public static void invoke(Class<?> clientClass, String methodName, Object... args) {
        notifyClients(clientClass, methodName, args);
    }

    private static void dispatch(Class<?> clientClass, String methodName, Object[] args) {
        // A null varargs array is treated as no arguments.
        Object[] values = args == null ? new Object[0] : args;
        for (Object client : clients) {
            // A client may have several matching methods, one for each distinct parameter list.
            for (Method m : targets(client, clientClass, methodName, values)) {
                try {
                    m.setAccessible(true);
                    // An exception from one client ends the loop, so later clients get nothing for
                    // this notification.
                    m.invoke(client, values);
                } catch (InvocationTargetException e) {
                    // A RuntimeException from the client is rethrown unchanged; checked exceptions
                    // and Errors are wrapped in IllegalStateException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new IllegalStateException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static List<Method> targets(Object client, Class<?> clientClass, String name, Object[] args) {
        List<Method> found = new ArrayList<>();
        // A client that implements the client interface has every fitting method of that name
        // targeted, even without an annotation.
        boolean implementsClient = clientClass.isInstance(client);
        // Walks from the subclass up to, but not including, Object, so a subclass method is met
        // before the superclass method it overrides.
        for (Class<?> c = client.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Matching uses the name and the runtime argument types, not the interface's
                // declared signature.
                if (!m.getName().equals(name) || !accepts(m.getParameterTypes(), args)) {
                    continue;
                }
                CoreClient a = m.getAnnotation(CoreClient.class);
                CoreEvent e = m.getAnnotation(CoreEvent.class);
                boolean marked = (a != null && a.coreClientClass() == clientClass)
                        || (e != null && e.coreClientClass() == clientClass);
                // A superclass method whose parameter types equal those of a method already found
                // counts as overridden and is skipped, so an override is invoked once.
                if ((marked || implementsClient) && !overridden(found, m)) {
                    found.add(m);
                }
            }
        }
        return found;
    }

    private static boolean overridden(List<Method> found, Method m) {
        for (Method f : found) {
            if (java.util.Arrays.equals(f.getParameterTypes(), m.getParameterTypes())) {
                return true;
            }
        }
        return false;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        // Arity must match exactly; there is no varargs expansion.
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> t = box(types[i]);
            // null fits any reference parameter but no primitive one; a non-null value must be an
            // instance of the boxed type, for example Integer 5 fits int and Integer but not long,
            // since there is no widening.
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a primitive to its wrapper; char is the case left after the seven checks.
     */
    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }
}
