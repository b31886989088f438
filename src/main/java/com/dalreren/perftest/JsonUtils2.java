/*
 * Lenient helpers over org.json: parsing that falls back to a caller's default on empty or
 * malformed text, appending one array's elements to another, and copying one object's keys into
 * another.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {

    public static JSONArray parseArray(String jsonStr, JSONArray defVal) {
        // Null or "" returns defVal without parsing; a JSONException also yields defVal, here
        // without printing, unlike parseObject.
        if (TextUtils.isEmpty(jsonStr)) {
            return defVal;
        }
        try{
            return new JSONArray(jsonStr);
        }catch (JSONException e){
            return defVal;
        }
    }

    public static JSONObject parseObject(String jsonStr, JSONObject defVal) {
        if (TextUtils.isEmpty(jsonStr)) {
            return defVal;
        }
        try{
            return new JSONObject(jsonStr);
        }catch (JSONException e){
            e.printStackTrace();
            return defVal;
        }
    }

    public static void appendArray(JSONArray arrayTo, JSONArray arrayToAppend){
        if (arrayToAppend != null && arrayToAppend.length() > 0) {
            if(arrayTo == null){
                arrayTo = new JSONArray();
            }

            for (int i = 0; i < arrayToAppend.length(); ++i) {
                // Null entries from opt are skipped; the others are appended in their original
                // order.
                Object o = arrayToAppend.opt(i);
                if (o != null) {
                    arrayTo.put(o);
                }
            }


        }
    }

    public static void copyAll(JSONObject src, JSONObject dest){
        if(src != null && dest != null){
            final Iterator<String> keysIte = src.keys();
            while(keysIte.hasNext() ){
                String key = keysIte.next();
                try{
                    // put replaces any existing value for key in dest; a JSONException for one key
                    // is printed and the loop goes on with the remaining keys.
                    dest.put(key, src.opt(key));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
    }



}
