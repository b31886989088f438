/*
 * Models a received push message. The JSON constructors parse its text into the fields, and the
 * message can be written to a Parcel and rebuilt from one. Only requestCode, globalId, rule, the
 * raw JSON, receiveTime and type are written. The Parcel constructor rebuilds the other content
 * fields by parsing raw again through the same readContent, so a new JSON field only needs adding
 * there. channel and the bitmaps are not parcelled.
 */
package com.heytap.yoli.commoninterface.push.viewmodel.bean

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.dalreren.perftest.JsonUtils
import com.dalreren.perftest.ListItem
import com.dalreren.perftest.ListItemDefaults
import org.json.JSONException
import org.json.JSONObject

/**
 * Define model class for push message.
 */
class VideoPushMessage : Parcelable, ListItem {
    /**
     * Set only by the JSON constructors; null after rebuilding from a Parcel.
     */
    var channel: PushChannel? = null
    var requestCode: Int = 0
    var globalId: String = ""
    var rule: String? = null
    var content: String? = null
    /**
     * Milliseconds since the epoch, stamped by the JSON constructor and carried through the
     * Parcel.
     */
    var receiveTime: Long = 0

    // Read from the content JSON, under the same names.
    override var title: String? = null
    var url: String? = null
    var label: String? = null
    var style: Int = 0
    var level: Int = 0
    var type: Int = 0
    var taskID: String? = null
    var pushType: String? = null
    var appPushStyle: Int = 0
    var appPushImageUrl: String? = null
    var largeIcon: String? = null
    var expiredTime: Long = 0
    var showInBar: Int = 0
    var showBadge: Int = 0
    var occasion: Int = 0
    var isolated: Int = 0
    var highestPriority: Int = 0
    var weightValue: Int = 0
    var unreadMsgCount: Int = 0
    var messageStyle: Int = 0
    var timeoutHour: Int = 0
    var autoDismissTime: Int = 0
    var originService: String? = null
    var pushMsgExtend: String? = null

    // The images a notification shows, once loaded.
    var bmpLargeIcon: Bitmap? = null
    /**
     * Neither bitmap is parcelled, so both are null after rebuilding from a Parcel.
     */
    var bmpBigPicture: Bitmap? = null

    /** The message as received (JSON); [content] holds its "content" text. */
    private var raw: String = ""

    /** The fields a stored message is rebuilt from. */
    val metaData: PushMetaData?
        get() = PushMetaData(requestCode, globalId, rule ?: "", raw, type)

    /** Messages of the message-centre rule. */
    @get:JvmName("isMsgCenterRule")
    val isMsgCenterNotification: Boolean
        get() = rule == RULE_MESSAGE_CENTER

    /**
     * Same check as the property above; that property's getter is renamed with JvmName so the two
     * members do not clash on the JVM.
     */
    fun isMsgCenterNotification(): Boolean = rule == RULE_MESSAGE_CENTER

    /**
     * Counts as set only for exactly 1; 0, 2 or a missing key all read as false.
     */
    fun showInBar(): Boolean = showInBar == 1

    fun showBadge(): Boolean = showBadge == 1

    /** Assistant pushes come from the assistant service. */
    fun isAssistantPush(): Boolean = originService == ORIGIN_SERVICE_ASSISTANT

    /**
     * A missing key gives null for strings and 0 for numbers, so every call overwrites earlier
     * values. type is the exception and keeps its current value when the key is absent.
     */
    private fun readContent(json: JSONObject) {
        title = json.optString("title", null)
        url = json.optString("url", null)
        label = json.optString("label", null)
        style = json.optInt("style")
        level = json.optInt("level")
        if (json.has("type")) {
            type = json.optInt("type")
        }
        taskID = json.optString("taskID", null)
        pushType = json.optString("pushType", null)
        appPushStyle = json.optInt("appPushStyle")
        appPushImageUrl = json.optString("appPushImageUrl", null)
        largeIcon = json.optString("largeIcon", null)
        expiredTime = json.optLong("expiredTime")
        showInBar = json.optInt("showInBar")
        showBadge = json.optInt("showBadge")
        occasion = json.optInt("occasion")
        isolated = json.optInt("isolated")
        highestPriority = json.optInt("highestPriority")
        weightValue = json.optInt("weightValue")
        unreadMsgCount = json.optInt("unreadMsgCount")
        messageStyle = json.optInt("messageStyle")
        timeoutHour = json.optInt("timeoutHour")
        autoDismissTime = json.optInt("autoDismissTime")
        originService = json.optString("originService", null)
        pushMsgExtend = json.optString("pushMsgExtend", null)
    }

    /**
     * Named CREATOR so that Parcelable machinery finds it as the class's static creator.
     */
    companion object CREATOR : Parcelable.Creator<VideoPushMessage> {

        private const val RULE_MESSAGE_CENTER = "video_rule_message"
        private const val ORIGIN_SERVICE_ASSISTANT = "assistant"

        override fun createFromParcel(parcel: Parcel): VideoPushMessage {
            return VideoPushMessage(parcel)
        }

        override fun newArray(size: Int): Array<VideoPushMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Writes must stay in the same order as the reads in the Parcel constructor; changing one
     * without the other misreads every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(requestCode)
        parcel.writeString(globalId)
        parcel.writeString(rule)
        parcel.writeString(raw)
        parcel.writeLong(receiveTime)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Throws(JSONException::class)
    constructor(
        channel: PushChannel, requestCode: Int, globalId: String, rule: String, content: String
    ) : this() {
        this.channel = channel
        this.requestCode = requestCode
        this.globalId = globalId
        // A new object still has receiveTime 0 here, so this stamps the current time.
        receiveTime = if (receiveTime == 0L) System.currentTimeMillis() else receiveTime
        JSONObject(content).let {
            // When the message carries a msgBizType key, the rule is taken from that key instead
            // of the rule argument.
            if (it.has("msgBizType")) {
                this.rule = JsonUtils.getString(it, "msgBizType")
            } else {
                this.rule = rule
            }
            readContent(it)
        }
        // This first value is the whole message with doubled backslashes collapsed. It becomes
        // raw, and then content is replaced by the "content" text alone.
        this.content = convertToEmoji(content)
        // The stored copy is kept whole for rebuilding; the text shown is the message's "content".
        raw = this.content ?: ""
        // Parses the JSON a second time; a missing "content" key gives an empty string.
        this.content = convertToEmoji(JSONObject(content).optString("content"))
    }

    constructor(parcel: Parcel) : this() {
        this.requestCode = parcel.readInt()
        this.globalId = parcel.readString() ?: ""
        this.rule = parcel.readString()
        this.raw = parcel.readString() ?: ""
        this.receiveTime = parcel.readLong()
        // The fields and the shown text are read again from the message as received.
        if (raw.isNotEmpty()) {
            JSONObject(raw).let {
                readContent(it)
                this.content = convertToEmoji(it.optString("content"))
            }
        }
        // Read after readContent, so the parcelled type overrides any type in the JSON.
        this.type = parcel.readInt()
    }

    @Throws(JSONException::class)
    constructor(
        channel: PushChannel, requestCode: Int, globalId: String, rule: String, content: String, type: Int
    ) : this(channel, requestCode, globalId, rule, content) {
        // Runs after the five-argument constructor, so this type overrides one parsed from the
        // JSON.
        this.type = type
    }

    constructor()

    /**
     * Collapses each pair of backslashes into one, for example a\\b becomes a\b; null gives an
     * empty string.
     */
    private fun convertToEmoji(emojiCode: String?): String {
        return try {
            emojiCode?.replace("\\\\", "\\")?.orEmpty() ?: ""
        } catch (e: Exception) {
            emojiCode.orEmpty()
        }
    }

    override val itemID: String
        get() = globalId

    /**
     * Fixed at -1 for every push message.
     */
    override val viewType: Int = -1

    override val isPlayable: Boolean get() = ListItemDefaults.isPlayable(this)

    override val isAdvertPlayable: Boolean get() = ListItemDefaults.isAdvertPlayable(this)

    override fun toString(): String =
        """VideoPushMessage(channel=$channel, requestCode=$requestCode, globalId=$globalId, rule=$rule, title=$title, content=$content""".trimMargin()
}
