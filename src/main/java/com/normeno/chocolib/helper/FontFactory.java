package com.normeno.chocolib.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the app's assets, fonts/<name>, each loaded once and kept by its name.
 */
public class FontFactory {

    private static FontFactory instance;

    private Map<String, Typeface> typefaces = new HashMap<>();

    public static synchronized FontFactory getInstance() {
        if (instance == null) {
            instance = new FontFactory();
        }
        return instance;
    }

    /**
     * Returns null when the asset can't be loaded, so the caller keeps its default typeface.
     */
    public synchronized Typeface getTypeface(Context context, String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            } catch (RuntimeException e) {
                return null;
            }
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
