// Stand-in for Minecraft 1.20.1 (not served by any registry): entries by id, in registration order;
// an unknown id gives air, as in the game's block and item registries.
package net.minecraft.core;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private T air;

    public void register(String id, T entry) {
        ResourceLocation location = new ResourceLocation(id);
        byId.put(location, entry);
        ids.put(entry, location);
    }

    // Registers each public constant of holder under its field name, air as "air"
    @SuppressWarnings("unchecked")
    public void registerFields(Class<?> holder, T air) {
        this.air = air;
        try {
            for (Field field : holder.getFields()) {
                T entry = (T) field.get(null);
                register(entry == air ? "air" : field.getName(), entry);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int m_13562_() { return byId.size(); }

    public ResourceLocation m_7981_(T entry) { return ids.get(entry); }

    public T m_7745_(ResourceLocation id) { return byId.getOrDefault(id, air); }

    @Override
    public Iterator<T> iterator() { return byId.values().iterator(); }
}
