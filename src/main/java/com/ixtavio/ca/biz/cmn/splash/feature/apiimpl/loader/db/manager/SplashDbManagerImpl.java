/*
 * Prunes the splash cache database in the background: it deletes expired rows first, then counts
 * what remains and trims the table down to 200 rows. All work runs on the IO thread pool, so the
 * caller returns at once and any failure is only logged.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.manager;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.SplashDbUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

/**
 * api调用入口
 */
public class SplashDbManagerImpl implements ISplashDBManager {

    @Override
    public void clearInvalidAdInDb(final Context context) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    final Context appContext = context.getApplicationContext();

                    //查询过期数据-删除-再查询数据数量删除多余的数据
                    long startTime = System.currentTimeMillis();
                    // Expired rows are deleted before counting, so the 200-row cap applies only to
                    // rows that are still valid.
                    int deleteExpiredCount = SplashDbUtils.deleteExpired(appContext);
                    LogTool.d("SplashDBManagerImpl", "delete db date by end time  count = " + deleteExpiredCount + "  DBCost " + (System.currentTimeMillis() - startTime));

                    long startTimeCount = System.currentTimeMillis();
                    int count = SplashDbUtils.countEntities(appContext);
                    LogTool.d("SplashDBManagerImpl", "query db cache count " + count + " DBCost time " + (System.currentTimeMillis() - startTimeCount));
                    // Rows over the 200-row cap; for example 230 rows gives 30 to delete, while
                    // 180 gives -10 and nothing is removed.
                    int del = count - 200;
                    if (del > 0) {
                        long startTimeDelete = System.currentTimeMillis();
                        SplashDbUtils.deleteExceedLimit(appContext, del);
                        LogTool.d("SplashDBManagerImpl", "db count over 200 delete it  DBCost time " + (System.currentTimeMillis() - startTimeDelete));
                    }
                } catch (Exception e) {
                    LogTool.w("SplashDBManagerImpl", "delete overtime intelligent ", e);
                }
            }
        });

    }
}
