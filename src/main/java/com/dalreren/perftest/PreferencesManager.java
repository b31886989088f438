/*
 * Singleton that hands out SharedPreferences, delegating to an installed PreferencesProvider when
 * one is set and otherwise falling back to the Context.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager implements PreferencesProvider{
    private PreferencesProvider provider;

    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        if (provider!=null){
           return provider.getSharedPreferences(context,name,mode);
        }
        return context.getSharedPreferences(name, mode);
    }

    private PreferencesManager() {

    }


    public static class Holder {
        /**
         * The nested holder creates the instance on first access, and class initialization makes
         * that creation happen once.
         */
        public static final PreferencesManager instance = new PreferencesManager();

        public static PreferencesManager getInstance() {
            return instance;
        }
    }

    public static PreferencesManager getInstance() {
        return Holder.getInstance();
    }

    public void setProvider(PreferencesProvider provider) {
        this.provider = provider;
    }
}
