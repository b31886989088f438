package dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import com.heytap.yoli.commoninterface.push.viewmodel.bean.PushChannel
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import io.reactivex.Single

/**
 * Reads and writes the received push messages of PushDbProxy's table. Every statement binds its
 * values as arguments. A message is stored as the fields it is rebuilt from (id, request code, rule,
 * content JSON, type) plus its receive and expiry times and origin service.
 */
class PushEntityOperator(private val helper: SQLiteOpenHelper) {

    /** Adds [message] as a new row; the row id, or -1 when it was not written. */
    fun insert(message: VideoPushMessage): Long =
        helper.writableDatabase.insert(TABLE, null, values(message))

    /** Stores [message], replacing an earlier row of the same push id; the row id, or -1. */
    fun save(message: VideoPushMessage): Long {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            db.delete(TABLE, "$COL_GLOBAL_ID = ?", arrayOf(message.globalId))
            val id = db.insert(TABLE, null, values(message))
            db.setTransactionSuccessful()
            return id
        } finally {
            db.endTransaction()
        }
    }

    /** Deletes the row with row id [id]; the number of rows deleted. */
    fun deleteById(id: Long): Int =
        helper.writableDatabase.delete(TABLE, "$COL_ID = ?", arrayOf(id.toString()))

    /** Deletes the rows of the messages' push ids; the number of rows deleted. */
    fun deleteMessages(messages: List<VideoPushMessage>?): Int {
        if (messages.isNullOrEmpty()) return 0
        val db = helper.writableDatabase
        var count = 0
        db.beginTransaction()
        try {
            for (message in messages) {
                count += db.delete(TABLE, "$COL_GLOBAL_ID = ?", arrayOf(message.globalId))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return count
    }

    /** Removes the message with push id [pushId] and returns it, or null when none is stored. */
    fun deleteEntity(pushId: String): VideoPushMessage? {
        val message = queryEntity(pushId) ?: return null
        helper.writableDatabase.delete(TABLE, "$COL_GLOBAL_ID = ?", arrayOf(pushId))
        return message
    }

    /** The latest stored message with push id [pushId], or null. */
    fun queryEntity(pushId: String): VideoPushMessage? =
        helper.readableDatabase.query(
            TABLE, null, "$COL_GLOBAL_ID = ?", arrayOf(pushId), null, null, "$COL_ID DESC", "1"
        ).use { cursor -> if (cursor.moveToFirst()) read(cursor) else null }

    /**
     * Deletes the rows that expired before [now] among row ids [lowerId]..[upperId]; the number of
     * rows deleted.
     */
    fun deleteExpired(now: Long, lowerId: Long, upperId: Long): Int =
        helper.writableDatabase.delete(
            TABLE,
            "$COL_EXPIRED_TIME > 0 AND $COL_EXPIRED_TIME < ? AND $COL_ID BETWEEN ? AND ?",
            arrayOf(now.toString(), lowerId.toString(), upperId.toString())
        )

    /**
     * Up to [limit] assistant messages after row id [afterId], oldest first, received no later
     * than [upperTime] and not expired at [upperTime].
     */
    fun queryValidAssistantMsg(afterId: Long, limit: Int, upperTime: Long): Single<List<VideoPushMessage>> =
        Single.fromCallable {
            helper.readableDatabase.query(
                TABLE, null,
                "$COL_ORIGIN_SERVICE = ? AND $COL_ID > ? AND $COL_RECEIVE_TIME <= ? " +
                    "AND ($COL_EXPIRED_TIME = 0 OR $COL_EXPIRED_TIME >= ?)",
                arrayOf(ORIGIN_ASSISTANT, afterId.toString(), upperTime.toString(), upperTime.toString()),
                null, null, "$COL_ID ASC", limit.toString()
            ).use { cursor ->
                val list = ArrayList<VideoPushMessage>()
                while (cursor.moveToNext()) {
                    read(cursor)?.let { list.add(it) }
                }
                list
            }
        }

    private fun values(message: VideoPushMessage) = ContentValues().apply {
        put(COL_GLOBAL_ID, message.globalId)
        put(COL_REQUEST_CODE, message.requestCode)
        put(COL_RULE, message.rule)
        put(COL_CONTENT, message.metaData?.content)
        put(COL_TYPE, message.type)
        put(COL_RECEIVE_TIME, message.receiveTime)
        put(COL_EXPIRED_TIME, message.expiredTime)
        put(COL_ORIGIN_SERVICE, message.originService)
    }

    /** Rebuilds a message from its row; null when the stored content is no longer valid JSON. */
    private fun read(cursor: Cursor): VideoPushMessage? = try {
        VideoPushMessage(
            PushChannel.OPUSH_SPT,
            cursor.getInt(cursor.getColumnIndexOrThrow(COL_REQUEST_CODE)),
            cursor.getString(cursor.getColumnIndexOrThrow(COL_GLOBAL_ID)),
            cursor.getString(cursor.getColumnIndexOrThrow(COL_RULE)) ?: "",
            cursor.getString(cursor.getColumnIndexOrThrow(COL_CONTENT)) ?: "{}",
            cursor.getInt(cursor.getColumnIndexOrThrow(COL_TYPE))
        ).apply {
            receiveTime = cursor.getLong(cursor.getColumnIndexOrThrow(COL_RECEIVE_TIME))
        }
    } catch (e: Exception) {
        null
    }

    companion object {
        const val TABLE = "push_msg"
        const val COL_ID = "_id"
        const val COL_GLOBAL_ID = "global_id"
        const val COL_REQUEST_CODE = "request_code"
        const val COL_RULE = "rule"
        const val COL_CONTENT = "content"
        const val COL_TYPE = "type"
        const val COL_RECEIVE_TIME = "receive_time"
        const val COL_EXPIRED_TIME = "expired_time"
        const val COL_ORIGIN_SERVICE = "origin_service"
        private const val ORIGIN_ASSISTANT = "assistant"
    }
}
