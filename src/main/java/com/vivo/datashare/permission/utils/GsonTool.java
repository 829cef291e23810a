/*
 * Converts between JSON text and Java objects with Gson. Each call builds its own Gson instance,
 * so calls share no parser state.
 */
package com.vivo.datashare.permission.utils;

import android.text.TextUtils;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonTool {

    public static <T> T fromJson(String data,Class<T> classT) {
        return fromJson(data, classT, false);
    }
    /**
     * Returns null for null or empty input without parsing. When lenient is true, the builder
     * accepts relaxed JSON syntax that strict parsing rejects. The Type overload follows the same
     * steps and lets callers pass generic types.
     */
    public static <T> T fromJson(String data,Class<T> classT, boolean lenient) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        if(lenient){
            builder.setLenient();
        }
        Gson mGson = builder.create();
        return mGson.fromJson(data, classT);
    }
    public static <T> T fromJson(String data, Type typeOfT) {
        return fromJson(data, typeOfT,false);
    }
    public static <T> T fromJson(String data, Type typeOfT, boolean lenient){
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        if(lenient){
            builder.setLenient();
        }
        Gson mGson = builder.create();
        return mGson.fromJson(data, typeOfT);
    }
    
    public static String toJson(Object src){
        Gson mGson = new Gson();
        return mGson.toJson(src);
    }
}
