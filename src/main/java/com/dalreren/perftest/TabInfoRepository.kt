package com.dalreren.perftest

import com.heytap.yoli.commoninterface.app.database.AppDatabase
import com.heytap.yoli.commoninterface.data.tab.TabInfo

/**
 * Each call looks up the shared AppDatabase instance and delegates to its tab DAO, so this class
 * keeps no state.
 */
class TabInfoRepository : TabInfoDao {

    override fun clearTabs() {
        AppDatabase.getInstance().tabInfoDao().deleteAll()
    }

    /**
     * Inserts the list as given; it does not clear existing tabs first.
     */
    override fun saveTabs(list: MutableList<TabInfo>) {
        AppDatabase.getInstance().tabInfoDao().insertAll(list)
    }

    override fun getTabs(): MutableList<TabInfo> {
        return AppDatabase.getInstance().tabInfoDao().tabs
    }
}
