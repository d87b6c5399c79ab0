/*
 * Reads and writes the UserPreferences keys in a private SharedPreferences file. Each reader
 * method returns a typed field bound to a key equal to the method name, with its default, while
 * edit() hands out an editor over the same preferences whose field methods return the editor, so
 * writes can be chained. Reader and editor keys must match exactly or written values are never
 * read back.
 */
package com.normeno.playas.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class UserPreferences_
    extends SharedPreferencesHelper
{


    public UserPreferences_(Context context_) {
        // The file name depends on the context's class, so an Activity and the Application get
        // separate files; e.g. package com.normeno.playas with context class
        // com.normeno.playas.ui.MainActivity opens ui.MainActivity_UserPreferences.
        super(context_.getSharedPreferences(getLocalClassName(context_)+"_UserPreferences", Context.MODE_PRIVATE));
    }

    public UserPreferences_.UserPreferencesEditor_ edit() {
        return new UserPreferences_.UserPreferencesEditor_(getSharedPreferences());
    }

    /**
     * Strips the package prefix and its dot from the context's class name, otherwise returning the
     * full class name.
     */
    private static String getLocalClassName(Context context) {
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        int packageNameLen = packageName.length();
        // The dot check keeps a class such as com.normeno.playasx.Foo from counting as inside
        // com.normeno.playas; the length check keeps charAt in range.
        if (className.startsWith(packageName)&& (className.length() > packageNameLen)&& (className.charAt(packageNameLen) == '.')) {
            return className.substring(packageNameLen + 1);
        }
        return (className);
    }

    /**
     * The stored key keeps the "get" prefix; the editor writes under the same literal.
     */
    public StringPrefField getPreferredBeachList() {
        return stringField("getPreferredBeachList", "");
    }

    public StringPrefField latitude() {
        return stringField("latitude", "-1");
    }

    public StringPrefField longitude() {
        return stringField("longitude", "-1");
    }

    public StringPrefField lastLocationUpdateTime() {
        return stringField("lastLocationUpdateTime", "-1");
    }

    public IntPrefField dataVersion() {
        return intField("dataVersion", 0);
    }

    public LongPrefField lastNotification() {
        return longField("lastNotification", 0);
    }

    public StringPrefField userId() {
        return stringField("userId", "");
    }

    public static final class UserPreferencesEditor_
        extends EditorHelper<UserPreferences_.UserPreferencesEditor_>
    {


        /**
         * Package-private, so callers obtain an editor only through edit().
         */
        UserPreferencesEditor_(SharedPreferences sharedPreferences_) {
            super(sharedPreferences_);
        }

        public StringPrefEditorField<UserPreferences_.UserPreferencesEditor_> getPreferredBeachList() {
            return stringField("getPreferredBeachList");
        }

        public StringPrefEditorField<UserPreferences_.UserPreferencesEditor_> latitude() {
            return stringField("latitude");
        }

        public StringPrefEditorField<UserPreferences_.UserPreferencesEditor_> longitude() {
            return stringField("longitude");
        }

        public StringPrefEditorField<UserPreferences_.UserPreferencesEditor_> lastLocationUpdateTime() {
            return stringField("lastLocationUpdateTime");
        }

        public IntPrefEditorField<UserPreferences_.UserPreferencesEditor_> dataVersion() {
            return intField("dataVersion");
        }

        public LongPrefEditorField<UserPreferences_.UserPreferencesEditor_> lastNotification() {
            return longField("lastNotification");
        }

        public StringPrefEditorField<UserPreferences_.UserPreferencesEditor_> userId() {
            return stringField("userId");
        }
    }
}
