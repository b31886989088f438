/*
 * Forwards each tab-info call to the DAO of the AppDatabase singleton, fetched again on every
 * call, with no logic or caching of its own.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.app.database.AppDatabase
import com.heytap.yoli.commoninterface.data.tab.TabInfo

class TabInfoRepository : TabInfoDao {

    override fun deleteAll() {
        AppDatabase.getInstance().tabInfoDao().deleteAll()
    }

    override fun insertAll(list: MutableList<TabInfo>) {
        AppDatabase.getInstance().tabInfoDao().insertAll(list)
    }

    override fun getAll(): MutableList<TabInfo> {
        return AppDatabase.getInstance().tabInfoDao().all
    }
}
