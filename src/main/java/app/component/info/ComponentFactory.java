/*
 * Creates builder definitions that add ComponentInfo entries to the set that ComponentDescriber
 * collects. createDefinition uses a fixed version, and createProvider computes the version from
 * the Android Context when the entry is resolved.
 */
package app.component.info;

import android.content.Context;

import components.ComponentBuilder;
import components.ComponentDependency;
import components.ComponentResolver;

public class ComponentFactory {

    public static ComponentBuilder<?> createDefinition(String name, String version) {
        return ComponentBuilder.intoSet(ComponentInfo.create(name, version), ComponentInfo.class);
    }

    public static ComponentBuilder<?> createProvider(String name, ValueResolver<Context> versionResolver) {
        return ComponentBuilder.intoSetBuilder(ComponentInfo.class)
                .add(ComponentDependency.required(Context.class))
                .factory((c) -> buildComponent(name, versionResolver, c))
                .build();
    }

    /**
     * Runs at resolution time, after the required Context dependency is available from the
     * resolver.
     */
    private static ComponentInfo buildComponent(String name, ValueResolver<Context> vr, ComponentResolver r) {
        Context c = r.get(Context.class);
        return ComponentInfo.create(name, vr.resolve(c));
    }

    /**
     * Computes a version string from the given context object.
     */
    public interface ValueResolver<T> {
        String resolve(T context);
    }
}
