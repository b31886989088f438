/*
 * Lazily builds one shared OkHttpClient with 30-second read and connect timeouts, enabling an
 * httpDns(Context) builder method when reflection finds one. init must run before getClient
 * returns a client; until then, or if building threw, getClient returns null.
 */
package com.ixtavio.ca.core.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientUtilities {

    private static OkHttpClient client;

    public static synchronized void init(Context context){
        // A failed build leaves client null, so a later init call tries again, while a successful
        // client is never replaced.
        if(null==client){
            try{
                OkHttpClient.Builder builder=new OkHttpClient.Builder()
                        .readTimeout(30000L, TimeUnit.MILLISECONDS)
                        .connectTimeout(30000L, TimeUnit.MILLISECONDS);
                try{
                    // Looked up at run time because the builder class may not have this method;
                    // when the lookup or call throws, the client is simply built without it.
                    OkHttpClient.Builder.class.getMethod("httpDns", Context.class).invoke(builder, context);
                    LogTool.d("OkHttpClientUtilities", "initOkHttpClient: httpDns");
                }catch (Throwable thr){
                    LogTool.d("OkHttpClientUtilities", "initOkHttpClient: not support httpDns");
                }
                client=builder.build();
                LogTool.d("OkHttpClientUtilities", "initOkHttpClient: success " + client);
            }catch (Throwable thr){
                LogTool.w("OkHttpClientUtilities","initOkHttpClient: ",thr);
            }
        }
    }

    @Nullable public static OkHttpClient getClient(){
        return client;
    }
}
