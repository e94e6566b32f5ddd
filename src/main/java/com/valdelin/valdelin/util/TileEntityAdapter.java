/*
 * Converts tile entities to and from JSON with Gson by reflection. serialize writes the runtime
 * class name under "clazz" and each public field, including inherited ones, as a JSON tree;
 * deserialize loads that class, builds an instance, then copies back each public field that has a
 * matching key. Field values go through a Gson instance taken from Orbit when the class loads.
 */
package com.valdelin.valdelin.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valdelin.valdelin.Orbit;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.tileentity.TileEntity;

public class TileEntityAdapter implements JsonSerializer<TileEntity>, JsonDeserializer<TileEntity> {
    private static final Gson gson = Orbit.get().getGson();

    @Override
    public TileEntity deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = element.getAsJsonObject();
        try {
            // Unknown class names, cast failures and instantiation errors all reach the outer
            // catch and come out as a JsonParseException.
            Class<? extends TileEntity> clazz = (Class<? extends TileEntity>) Class.forName(jsonObject.get("clazz").getAsString());
            TileEntity tileEntity = null;
            if (clazz.getDeclaredConstructors().length > 0) {
                List<Object> parameters = new ArrayList<>();
                // Uses whichever constructor reflection lists first. If it takes parameters, nulls
                // are passed; this fails for primitive parameters, and the error falls back to the
                // no-arg path.
                Constructor<?> declaredConstructor = clazz.getDeclaredConstructors()[0];
                if (declaredConstructor.getParameterCount() > 0) {
                    // pass null for every constructor parameter
                    for (Class<?> parameterType : declaredConstructor.getParameterTypes()) {
                       parameters.add(null);
                    }
                    try {
                        tileEntity = (TileEntity) declaredConstructor.newInstance(parameters.toArray());
                    } catch (Exception ignored) {
                    }
                }
            }
            if (tileEntity == null) {
                // The fallback needs a no-argument constructor the code can reach; otherwise it
                // throws into the outer catch.
                tileEntity = clazz.newInstance();
            }
            // Fields missing from the JSON keep whatever the constructor set; a field that fails
            // to convert or set is skipped silently.
            for (Field field : tileEntity.getClass().getFields()) {
                try {
                    if (jsonObject.has(field.getName())) {
                        if (!field.isAccessible())
                            field.setAccessible(true);
                        // Each value is decoded as the field's declared type, not the type it held
                        // when written.
                        field.set(tileEntity, gson.fromJson(jsonObject.get(field.getName()), field.getType()));
                    }
                } catch (Exception ignored) {
                }
            }
            return tileEntity;
        } catch (Exception ex) {
            throw new JsonParseException(ex);
        }
    }

    @Override
    public JsonElement serialize(TileEntity src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("clazz", src.getClass().getName());
        // Fields whose read or encoding fails are left out of the object, so deserialize will not
        // set them.
        for (Field field : src.getClass().getFields()) {
            try {
                if (!field.isAccessible())
                    field.setAccessible(true);
                JsonElement jsonElement = gson.toJsonTree(field.get(src));
                jsonObject.add(field.getName(), jsonElement);
            } catch (Exception ignored) {
            }
        }
        return jsonObject;
    }
}
