// Stand-in for the game server's ServicesManager: one provider per service class.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {

    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin) {
        // A second register for the same service replaces the first, while the server keeps every
        // provider and returns the highest-priority one.
        services.put(service, new RegisteredServiceProvider<>(provider, plugin));
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<?> registration = services.get(service);
        return registration == null || !registration.getPlugin().isEnabled() ? null : (RegisteredServiceProvider<T>) registration;
    }
}
