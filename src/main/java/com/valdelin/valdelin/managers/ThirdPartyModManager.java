/*
 * Creates each listed third-party mod class when built with a Forge pre-initialization event,
 * hands that event to the instance's own preInit method if it declares one, and then registers the
 * instance on the Forge event bus, in that order per class.
 */
package com.valdelin.valdelin.managers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import the_fireplace.ias.IAS;

public class ThirdPartyModManager extends Manager {

    List<Class<?>> classesToLoad = new LinkedList<>();

    public ThirdPartyModManager(FMLPreInitializationEvent event)
    {
        System.out.println("Initializing Orbit Mod Manager");

        classesToLoad.add(IAS.class);

        classesToLoad.forEach((clazz)-> {
            System.out.println("Loading Mod Class :" + clazz.getName());
            try {
                // Needs an accessible no-argument constructor; if instantiation fails, the stack
                // trace is printed and that class is neither pre-initialized nor registered.
                Object o = clazz.newInstance();
                callPreInit(o, event);
                MinecraftForge.EVENT_BUS.register(o);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    /*
     * Calls preInit method in 3rd party classes
     * */
    public void callPreInit(Object o, FMLPreInitializationEvent event)
    {
        Method method;
        try {
            // Only a method declared on the class itself is found, not an inherited one; without
            // one, the call returns quietly.
            method = o.getClass().getDeclaredMethod("preInit", FMLPreInitializationEvent.class);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            return;
        }
        try {
            method.invoke(o, event);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
