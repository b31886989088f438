package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dalreren.perftest.AppContextHolder
import dao.PushEntityOperator

/**
 * The push-message database ("push_msg.db", one table of received push messages) and its
 * operator, opened on first use with the application context.
 */
class PushDbProxy private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    val operator: PushEntityOperator = PushEntityOperator(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE ${PushEntityOperator.TABLE} (" +
                "${PushEntityOperator.COL_ID} INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "${PushEntityOperator.COL_GLOBAL_ID} TEXT NOT NULL, " +
                "${PushEntityOperator.COL_REQUEST_CODE} INTEGER NOT NULL DEFAULT 0, " +
                "${PushEntityOperator.COL_RULE} TEXT, " +
                "${PushEntityOperator.COL_CONTENT} TEXT, " +
                "${PushEntityOperator.COL_TYPE} INTEGER NOT NULL DEFAULT 0, " +
                "${PushEntityOperator.COL_RECEIVE_TIME} INTEGER NOT NULL DEFAULT 0, " +
                "${PushEntityOperator.COL_EXPIRED_TIME} INTEGER NOT NULL DEFAULT 0, " +
                "${PushEntityOperator.COL_ORIGIN_SERVICE} TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS ${PushEntityOperator.TABLE}")
        onCreate(db)
    }

    companion object {
        private const val DB_NAME = "push_msg.db"
        private const val DB_VERSION = 1

        @Volatile
        private var instance: PushDbProxy? = null

        @JvmStatic
        fun getInstance(): PushDbProxy =
            instance ?: synchronized(this) {
                instance ?: PushDbProxy(AppContextHolder.instance.getContext()).also { instance = it }
            }
    }
}
