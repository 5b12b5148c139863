package net.velnodor.resources;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

/** Helpers shared by the windows of the program. */
public class Utils
{
    /**
     * Puts every named component under the container into the map, by name, going down through
     * nested containers. A new map is made when none is passed.
     */
    public static Map<String, Component> getAllComponents2(Container container, Map<String, Component> components)
    {
        if(components == null)
            components = new HashMap<>();
        
        for(Component component : container.getComponents())
        {
            if(component.getName() != null)
                components.put(component.getName(), component);
            if(component instanceof Container)
                getAllComponents2((Container) component, components);
        }
        return components;
    }
}
