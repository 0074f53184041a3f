/*
 * getProxy wraps a target in a dynamic proxy defined by the target's class loader. The proxy
 * implements the target's directly declared interfaces plus the requested type. invoke forwards
 * every call reflectively and rethrows the target's own exception in place of
 * InvocationTargetException.
 */
package com.bilibili.lib.plugin.loader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hands a plugin's behaviour to the host through an interface proxy, so that calls reach the
 * plugin's object and its exceptions come out as they were thrown.
 */
public class ProxyHandler implements InvocationHandler {

    private final Object mTarget;

    private ProxyHandler(Object target) {
        mTarget = target;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getProxy(Class<T> type, Object target) {
        // getInterfaces skips interfaces that come from superclasses. The LinkedHashSet drops a
        // repeat of type, which Proxy would reject.
        Set<Class<?>> interfaces = new LinkedHashSet<>(Arrays.asList(target.getClass().getInterfaces()));
        interfaces.add(type);
        return (T) Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces.toArray(new Class[0]),
                new ProxyHandler(target));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // Succeeds only when the target implements the method's declaring interface; equals,
            // hashCode and toString are forwarded here too.
            return method.invoke(mTarget, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
