/*
 * Stand-in for the inter-module call registry: classes register under their @IscService name, and
 * a call finds the @IscMethod of that name by reflection and invokes it (static, or on a new
 * instance).
 */
package com.tds.common.isc;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IscServiceManager {
    private static final Map<String, Class<?>> SERVICES = new ConcurrentHashMap<>();

    private IscServiceManager() {
    }

    public static void register(Class<?> serviceClass) {
        IscService service = serviceClass.getAnnotation(IscService.class);
        if (service == null) {
            throw new IllegalArgumentException(serviceClass.getName() + " has no @IscService");
        }
        SERVICES.put(service.value(), serviceClass);
    }

    public static ServiceCall service(String name) {
        return new ServiceCall(name);
    }

    public static final class ServiceCall {
        private final String service;

        private ServiceCall(String service) {
            this.service = service;
        }

        public MethodCall method(String name) {
            return new MethodCall(service, name);
        }
    }

    public static final class MethodCall {
        private final String service;
        private final String method;

        private MethodCall(String service, String method) {
            this.service = service;
            this.method = method;
        }

        public Object call(Object... args) throws IscException {
            Class<?> serviceClass = SERVICES.get(service);
            if (serviceClass == null) {
                throw new IscException("no service " + service, null);
            }
            for (Method candidate : serviceClass.getDeclaredMethods()) {
                IscMethod annotation = candidate.getAnnotation(IscMethod.class);
                if (annotation == null || !annotation.value().equals(method)
                        || candidate.getParameterTypes().length != args.length) {
                    continue;
                }
                try {
                    candidate.setAccessible(true);
                    Object target = Modifier.isStatic(candidate.getModifiers()) ? null
                            : serviceClass.getDeclaredConstructor().newInstance();
                    return candidate.invoke(target, args);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    throw new IscException(service + "." + method + " failed", e);
                }
            }
            throw new IscException("no method " + method + " in " + service, null);
        }
    }
}
