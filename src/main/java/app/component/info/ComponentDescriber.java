/*
 * Builds one space-separated "name/version" string from a set of ComponentInfo entries and, on
 * each describe(), adds the config's own entries after it. descriptorDefinition registers a
 * factory that resolves the set and the ComponentConfig instance. The constructor formats the set
 * once into a String. Config entries are read again on every describe() call.
 */
package app.component.info;

import java.util.Iterator;
import java.util.Set;

import components.ComponentBuilder;
import components.ComponentDependency;
import components.ComponentResolver;

public class ComponentDescriber implements ComponentDescription {
    private final ComponentConfig config;
    private final String componentList;

    ComponentDescriber(Set<ComponentInfo> components, ComponentConfig config) {
        this.componentList = formatEntries(components);
        this.config = config;
    }

    public static ComponentBuilder<ComponentDescription> descriptorDefinition() {
        return ComponentBuilder.builder(ComponentDescription.class)
                .add(ComponentDependency.setOf(ComponentInfo.class))
                .factory(ComponentDescriber::createInstance)
                .build();
    }

    private static ComponentDescription createInstance(ComponentResolver r) {
        return new ComponentDescriber(r.setOf(ComponentInfo.class), ComponentConfig.getInstance());
    }

    /**
     * Joins entries as name/version with one space between them and none at the end. For example,
     * {a 1.0, b 2} gives "a/1.0 b/2", in the set's iteration order, and an empty set gives "".
     */
    private static String formatEntries(Set<ComponentInfo> components) {
        StringBuilder sb = new StringBuilder();
        Iterator<ComponentInfo> iter = components.iterator();
        while (iter.hasNext()) {
            ComponentInfo c = iter.next();
            sb.append(c.getName());
            sb.append('/');
            sb.append(c.getVersion());
            if (iter.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String describe() {
        // With no config entries the stored list is returned alone, so no extra space is added.
        if (config.getEntries().isEmpty())
            return componentList;

        return componentList + ' ' + formatEntries(config.getEntries());
    }
}
