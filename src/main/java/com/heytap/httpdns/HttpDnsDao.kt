/*
 * Keeps the HttpDNS caches in a single SQLite-backed TapDatabase: server hosts, domain units,
 * white-listed domains, per-IP records and address records. One process-wide instance comes from
 * getOrCreate, and its database file opens lazily on first use. Read methods run QueryParams
 * queries and, on any exception, log and return null or an empty result. Write methods wrap
 * TransactionCallback objects in runInTransaction, mostly deleting rows that share a key before
 * inserting with replace-on-conflict. An address is split into one AddressInfo row plus IpInfo
 * rows keyed by host, carrier and dnsType, and the address reads join them back together.
 */
package com.heytap.httpdns

import android.content.ContentValues
import android.content.Context
import com.oplus.nearx.database.ITapDatabase
import com.oplus.nearx.database.ITapDatabase.InsertType
import com.oplus.nearx.database.TapDatabase
import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.common.util.default
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity
import com.dalreren.perftest.DatabaseConfig
import com.dalreren.perftest.QueryParams
import com.dalreren.perftest.TransactionCallback
import okhttp3.httpdns.IpInfo

/**
 * Doubles single quotes so a value can be placed inside a quoted SQL literal.
 */
private fun escapeSql(value: Any?): String = value.toString().replace("'", "''")

/**
 * Persists the HttpDNS caches (domain units, white list, server hosts, IP and address info)
 * in one database per process flag.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
internal class HttpDnsDao private constructor(
    val context: Context,
    private val logger: Logger? = null,
    private var processFlag: String? = ""
) {
    // Computed on first read, which happens when the database is built. A null or empty
    // processFlag gives "net_okhttp_v3.db", while a flag of "push" gives "net_okhttp_v3_push.db",
    // so processes with different flags use separate files.
    private val dbName: String by lazy { if (processFlag.isNullOrEmpty()) "${DB_BASE_NAME}.db" else "${DB_BASE_NAME}_${processFlag}.db" }

    companion object {
        const val TAG = "HttpDnsDao"
        const val DB_BASE_NAME = "net_okhttp_v3"
        /**
         * Passed to DatabaseConfig as the schema version of the file.
         */
        const val DB_VERSION = 1
        /**
         * Volatile makes the assignment done inside the synchronized block visible to the unlocked
         * first null check in getOrCreate.
         */
        @Volatile
        private var instance: HttpDnsDao? = null
        /**
         * Uses double-checked locking, so only the first call's context, logger and processFlag
         * are used. Later calls get the existing instance whatever they pass, until closeInstance
         * clears it.
         */
        fun getOrCreate(
            context: Context,
            logger: Logger? = null,
            processFlag: String? = "",
            appIdSuffix: String = ""
        ): HttpDnsDao {
            if (instance == null) {
                synchronized(HttpDnsDao::class.java) {
                    if (instance == null) {
                        // Stores applicationContext so the singleton holds the application-wide
                        // context rather than the caller's.
                        instance = HttpDnsDao(context.applicationContext, logger, processFlag)
                    }
                }
            }
            return instance!!
        }
        /**
         * Reading database on an instance whose database was never opened triggers the lazy
         * initializer first, then closes it. The next getOrCreate builds a new instance, which may
         * use a different processFlag and file.
         */
        fun closeInstance() {
            instance?.database?.close()
            instance = null
        }
    }

    // The database is built and opened on its first access, using dbName, DB_VERSION and the
    // listed entity classes.
    val database: TapDatabase by lazy {
        TapDatabase(
            context, DatabaseConfig(
                dbName,
                DB_VERSION,
                arrayOf(
                    DomainUnitEntity::class.java,
                    DomainWhiteEntity::class.java,
                    ServerHostInfo::class.java,
                    IpInfo::class.java,
                    DomainUnitEntity::class.java,
                    AddressInfo::class.java
                )
            )
        )
    }
    // An empty QueryParams carries no selection, and the result is the query's list. Any exception
    // gives null, so callers must handle both null and empty.
    fun queryServerHostList(): List<ServerHostInfo>? {
        return try {
            return database.query(
                QueryParams(),
                ServerHostInfo::class.java
            )
            
        } catch (e: Exception) {
            logger?.v(TAG, "queryServerHostList sqlite error")
            null
        }
    }
    // The host is bound through the "?" placeholder, while the delete paths below build literal
    // strings escaped by escapeSql.
    fun queryServerListByHost(host: String): List<ServerHostInfo>? {
        return try {
            return database.query(
                QueryParams(
                    selection = "presetHost = ?",
                    selectionArgs = arrayOf(host)
                ), ServerHostInfo::class.java
            )
            
        } catch (e: Exception) {
            logger?.v(TAG, "queryServerListByHost sqlite error")
            null
        }
    }
    // Replaces the stored domain unit for one host inside a single transaction, so the delete and
    // the insert happen together.
    fun updateDnUnitSet(setInfo: DomainUnitEntity) {
        try {
            val host = setInfo.host
            database.runInTransaction(object : TransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // When aug is empty after default(), every row for the host is deleted.
                    // Otherwise only the row matching both host and aug is deleted, so other aug
                    // values of the same host survive.
                    val delRet = if (setInfo.aug.default().isEmpty())
                        db.delete("host = '${escapeSql(host)}'", DomainUnitEntity::class.java) else
                        db.delete("host='${escapeSql(host)}' and aug='${escapeSql(setInfo.aug)}'", DomainUnitEntity::class.java)
                    val insertRet = db.insert(listOf(setInfo), InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    // delRet is the delete's return value, and insertRet is the first element of
                    // the insert's result, if any.
                    logger?.d(TAG, "updateDnUnitSet del $setInfo: $delRet and insertRet:${insertRet?.firstOrNull()}")
                    return true
                }
            }
            )
        } catch (e: Exception) {
            logger?.v(TAG, "updateDnUnitSet sqlite error")
        }
    }
    // Uses the same delete rule as updateDnUnitSet, but tests aug with isNullOrEmpty, so a null
    // aug also widens the delete to the whole host.
    fun dropDnUnit(host: String, aug: String?) {
        try {
            database.runInTransaction(DropDnUnitTask(aug, host))
        } catch (e: Exception) {
            logger?.v(TAG, "dropDnUnit sqlite error")
        }
    }
    // Runs the same delete branch as updateDnUnitSet without the insert that follows it there.
    fun clearDnUnitSet(host: String, aug: String) {
        try {
            database.runInTransaction(object : TransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    val delRet = if (aug.default().isEmpty())
                        db.delete("host = '${escapeSql(host)}'", DomainUnitEntity::class.java) else
                        db.delete("host='${escapeSql(host)}' and aug='${escapeSql(aug)}'", DomainUnitEntity::class.java)
                    logger?.d(TAG, "updateDnUnitSet del $host: $delRet")
                    return true
                }
            }
            )
        } catch (e: Exception) {
            logger?.v(TAG, "clearDnUnitSet sqlite error")
        }
    }
    // The elvis operator and the catch both yield emptyList, so this never returns null.
    fun getDnUnitSet(host: String): List<DomainUnitEntity> {
        return try {
            database.query(
                QueryParams(selection = "host = ?", selectionArgs = arrayOf(host)),
                DomainUnitEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger?.v(TAG, "getDnUnitSet sqlite error")
            emptyList()
        }
    }
    fun getAllDnUnitSet(): List<DomainUnitEntity> {
        return try {
            database.query(
                QueryParams(),
                DomainUnitEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger?.v(TAG, "getAllDnUnitSet sqlite error")
            emptyList()
        }
    }
    // Runs DropAllUnitTask, which issues one delete on the DomainUnitEntity table with no
    // selection text.
    fun dropAllUnitData() {
        try {
            database.runInTransaction(DropAllUnitTask())
        } catch (e: Exception) {
            logger?.v(TAG, "dropAllUnitData sqlite error")
        }
    }
    // Deletes the stored rows for presetHost, then inserts the new list within one transaction.
    // The carrier is written into each passed ServerHostInfo object, so the caller's list items
    // are changed.
    fun updateServerHostList(presetHost: String, carrier: String?, list: List<ServerHostInfo>) {
        try {
            database.runInTransaction(UpdateServerHostTask(presetHost, list, carrier))
        } catch (e: Exception) {
            logger?.v(TAG, "updateServerHostList sqlite error")
        }
    }
    fun dropServerList() {
        try {
            database.runInTransaction(DropServerListTask())
        } catch (e: Exception) {
            logger?.v(TAG, "dropServerList sqlite error")
        }
    }
    // Unlike addWhiteList, this runs a delete on the white-list table with no selection before
    // inserting, all in one transaction.
    fun updateWhiteDomainList(dnList: List<DomainWhiteEntity>) {
        try {
            database.runInTransaction(UpdateWhiteListTask(dnList))
        } catch (e: Exception) {
            logger?.v(TAG, "updateWhiteDomainList sqlite error")
        }
    }
    fun clearWhiteList() {
        try {
            database.runInTransaction(ClearWhiteListTask())
        } catch (e: Exception) {
            logger?.v(TAG, "clearWhiteList sqlite error")
        }
    }
    // Only inserts with replace-on-conflict, so existing rows that do not conflict stay.
    fun addWhiteList(dnList: List<DomainWhiteEntity>) {
        try {
            database.runInTransaction(InsertWhiteListTask(dnList))
        } catch (e: Exception) {
            logger?.v(TAG, "addWhiteList sqlite error")
        }
    }
    fun getWhiteDomainList(): List<DomainWhiteEntity> {
        return try {
            database.query(
                QueryParams(),
                DomainWhiteEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger?.v(TAG, "getWhiteDomainList sqlite error")
            emptyList()
        }
    }
    // For each IpInfo, deletes the rows sharing its host, carrier and dnsType, then inserts the
    // whole list. For example, two entries for host a.com, carrier X and type 4 run the same
    // delete twice and then insert both. Stored IPs of that group that are missing from the list
    // are gone afterwards.
    fun insertOrReplaceIpInfo(ipList: List<IpInfo>) {
        try {
            database.runInTransaction(InsertIpInfoTask(ipList))
        } catch (e: Exception) {
            logger?.v(TAG, "insertOrReplaceIpInfo sqlite error")
        }
    }
    // Only failCount, failTime and failMsg are changed. Each row is matched on host, carrier,
    // dnsType, ip, port and dn_unit_set together, and an entry with no matching row inserts
    // nothing; the result is just logged.
    fun updateIpInfo(ipList: List<IpInfo>) {
        try {
            database.runInTransaction(object : TransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    for (ipInfo in ipList) {
                        val values = ContentValues().apply {
                            put("failCount", ipInfo.failCount)
                            put("failTime", ipInfo.failTime)
                            put("failMsg", ipInfo.failMsg)
                        }
                        val result = db.update(
                            values,
                            "host = '${escapeSql(ipInfo.host)}' AND carrier = '${escapeSql(ipInfo.carrier)}' AND dnsType = '${ipInfo.dnsType}' AND ip = '${escapeSql(ipInfo.ip)}' AND port = '${ipInfo.port}' AND dn_unit_set = '${escapeSql(ipInfo.dnUnitSet)}'",
                            IpInfo::class.java
                        )
                        logger?.v(TAG, "updateIpInfo $ipInfo result $result")
                    }
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "updateIpInfo sqlite error")
        }
    }
    // dnsType is bound as the string form of dnsType.value(). The method returns null on exception
    // and passes through whatever the query returns.
    fun queryIpInfoList(host: String, dnsType: DnsType, carrier: String): List<IpInfo>? {
        return try {
            database.query(
                QueryParams(
                    selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf(host, dnsType.value().toString(), carrier)
                ),
                IpInfo::class.java
            )
        } catch (e: Exception) {
            logger?.v(TAG, "queryIpInfoList sqlite error")
            null
        }
    }
    // Returns emptyMap when the query yields null, since the elvis return inside try exits the
    // method, and also on exception.
    fun queryIpInfoByType(dnsType: DnsType): Map<String, List<IpInfo>> {
        return try {
            val dbList = database.query(
                QueryParams(
                    selection = "dnsType = ?",
                    selectionArgs = arrayOf(dnsType.value().toString())
                ),
                IpInfo::class.java
            ) ?: return emptyMap()

            val map = mutableMapOf<String, MutableList<IpInfo>>()
            for (ipInfo in dbList) {
                // The key joins host and carrier with no separator, so host "a.com" with carrier
                // "cm" becomes "a.comcm".
                val key = "${ipInfo.host}${ipInfo.carrier}"
                val ipList = map.getOrPut(key) { mutableListOf() }
                ipList.add(ipInfo)
            }
            map
        } catch (e: Exception) {
            logger?.v(TAG, "queryIpInfoByType sqlite error")
            emptyMap()
        }
    }
    fun clearIpInfoList() {
        try {
            database.runInTransaction(ClearIpInfoTask())
        } catch (e: Exception) {
            logger?.v(TAG, "clearIpInfolist sqlite error")
        }
    }
    fun updateAddressInfos(addressInfo: AddressInfo) {
        try {
            database.runInTransaction(UpdateAddressInfoTask(addressInfo))
        } catch (e: Exception) {
            logger?.v(TAG, "updateAddressInfos sqlite error")
        }
    }
    fun clearAddressInfoList() {
        try {
            database.runInTransaction(ClearAddressInfoTask())
        } catch (e: Exception) {
            logger?.v(TAG, "clearAddressInfoList sqlite error")
        }
    }
    // Takes the first matching AddressInfo row, then replaces its ipList with the IpInfo rows
    // stored under the same host, dnsType and carrier.
    fun queryAddressInfoList(host: String, dnsType: DnsType, carrier: String): AddressInfo? {
        return try {
            val queryAddressInfoDb = database.query(
                QueryParams(
                    selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf(host, dnsType.value().toString(), carrier)
                ),
                AddressInfo::class.java
            )?.firstOrNull()
            // queryIpInfoList catches its own exceptions and returns null. In that case the let
            // below is skipped and the AddressInfo keeps the ipList loaded with its row.
            val secondQuery = queryIpInfoList(host, dnsType, carrier)
            queryAddressInfoDb?.ipList?.let { ipListFa ->
                secondQuery?.let {
                    ipListFa.clear()
                    ipListFa.addAll(it)
                }
            }
            queryAddressInfoDb
        } catch (e: Exception) {
            logger?.v(TAG, "queryAddressInfoList sqlite error")
            null
        }
    }
    // Differs from queryAddressInfoList in that IpInfo rows are appended to each ipList with
    // addAll rather than replacing it. This runs one extra query per AddressInfo row.
    fun queryAddressInfoAll(): List<AddressInfo>? {
        var queryAddressInfo: List<AddressInfo>? = null
        try {
            queryAddressInfo = database.query(
                QueryParams(),
                AddressInfo::class.java
            )
            queryAddressInfo?.forEach {
                val list =
                    queryIpInfoList(it.host, DnsType.typeOf(it.dnsType), it.carrier)
                list?.let { ips -> it.ipList.addAll(ips) }
            }
        } catch (e: Exception) {
            logger?.v(TAG, "queryAddressInfoAll sqlite error")
            // An exception partway through the loop discards the whole partly filled result and
            // returns null.
            queryAddressInfo = null
        }
        return queryAddressInfo
    }
    // Replaces every stored server host for one presetHost with the new list.
    private class UpdateServerHostTask(
        private val presetHost: String,
        private val list: List<ServerHostInfo>,
        private val carrier: String?
    ) : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            db.delete("presetHost = '${escapeSql(presetHost)}'", ServerHostInfo::class.java)
            for (i in list) {
                // carrier.default() is written into every entry before the insert, so all inserted
                // rows carry the same carrier.
                i.carrier = carrier.default()
            }
            db.insert(list, InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            return true
        }
    }
    // Runs a delete with no selection, then inserts the new list, as one transaction step.
    private class UpdateWhiteListTask(private val list: List<DomainWhiteEntity>) : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            db.delete("", DomainWhiteEntity::class.java)
            db.insert(list, InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            return true
        }
    }
    
    private class ClearWhiteListTask : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            db.delete("", DomainWhiteEntity::class.java)
            return true
        }
    }
    private class InsertWhiteListTask(private val list: List<DomainWhiteEntity>) : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            db.insert(list, InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            return true
        }
    }
    // Deletes per entry, and then inserts all entries once every delete has run, so a later
    // entry's delete cannot remove an earlier entry's new row.
    private class InsertIpInfoTask(private val ipList: List<IpInfo>) : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            for (ipInfo in ipList) {
                db.delete(
                    "host = '${escapeSql(ipInfo.host)}' AND carrier = '${escapeSql(ipInfo.carrier)}' AND dnsType = '${ipInfo.dnsType}'",
                    IpInfo::class.java
                )
            }
            db.insert(ipList, InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            return true
        }
    }
    
    private class ClearIpInfoTask : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            db.delete("", IpInfo::class.java)
            return true
        }
    }
    // aug is a String here, so the else branch handles a null aug with isNullOrEmpty before it is
    // built into the delete.
    private class DropDnUnitTask(private val aug: String?, private val host: String) : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            if (aug.isNullOrEmpty())
                db.delete("host = '${escapeSql(host)}'", DomainUnitEntity::class.java) else
                db.delete("host='${escapeSql(host)}' and aug='${escapeSql(aug)}'", DomainUnitEntity::class.java)
            return true
        }
    }
    private class DropServerListTask : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            db.delete("", ServerHostInfo::class.java)
            return true
        }
    }
    private class ClearAddressInfoTask : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            db.delete("", AddressInfo::class.java)
            return true
        }
    }
    // Writes both halves of an address under one host, carrier and dnsType key in one transaction,
    // so the AddressInfo row and its IpInfo rows change together. This is the layout that
    // queryAddressInfoList and queryAddressInfoAll join back. If ipList is empty, the group's
    // IpInfo rows are only deleted.
    private class UpdateAddressInfoTask(
        private val addressInfo: AddressInfo
    ) : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            db.delete(
                "host = '${escapeSql(addressInfo.host)}' AND carrier = '${escapeSql(addressInfo.carrier)}' AND dnsType = '${addressInfo.dnsType}'",
                AddressInfo::class.java
            )
            db.insert(listOf(addressInfo), InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            db.delete(
                "host = '${escapeSql(addressInfo.host)}' AND carrier = '${escapeSql(addressInfo.carrier)}' AND dnsType = '${addressInfo.dnsType}'",
                IpInfo::class.java
            )
            // Inserts the IpInfo rows taken from addressInfo.ipList after their old rows are
            // deleted, using the same key condition as the AddressInfo delete.
            db.insert(addressInfo.ipList, InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            return true
        }
    }
    // Issues one delete on the DomainUnitEntity table with no selection text.
    private class DropAllUnitTask : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            db.delete("", DomainUnitEntity::class.java)
            return true
        }
    }
}
