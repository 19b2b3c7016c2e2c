/*
 * Supplies ActionHandlerManagerImpl objects, which need no dependencies, through a single factory
 * that InstanceHolder creates lazily. The factory itself is shared, but get() and
 * createApiRequest() construct a new manager on every call.
 */
package com.priravik.priravik.api;

import dagger.internal.Factory;

public final class ApiRequestFactory implements Factory<ActionHandlerManagerImpl> {
    public static ApiRequestFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static ActionHandlerManagerImpl createApiRequest() {
        return new ActionHandlerManagerImpl();
    }

    @Override
    public ActionHandlerManagerImpl get() {
        return createApiRequest();
    }

    private static final class InstanceHolder {
        private static final ApiRequestFactory instance = new ApiRequestFactory();

        static ApiRequestFactory getInstance() {
            return instance;
        }
    }
}
