package com.heytap.yoli.commoninterface.push.viewmodel.bean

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
    var channel: PushChannel? = null
    var requestCode: Int = 0
    var globalId: String = ""
    var rule: String? = null
    var content: String? = null
    var receiveTime: Long = 0

    companion object CREATOR : Parcelable.Creator<VideoPushMessage> {

        override fun createFromParcel(parcel: Parcel): VideoPushMessage {
            return VideoPushMessage(parcel)
        }

        override fun newArray(size: Int): Array<VideoPushMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The write order must match the read order in the Parcel constructor. channel is not written,
     * so a message read back has channel null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(requestCode)
        parcel.writeString(globalId)
        parcel.writeString(rule)
        parcel.writeString(content)
        parcel.writeLong(receiveTime)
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
        receiveTime = if (receiveTime == 0L) System.currentTimeMillis() else receiveTime
        // content must be valid JSON or this throws. A msgBizType field inside it takes precedence
        // over the rule argument.
        JSONObject(content).let {
            if (it.has("msgBizType")) {
                this.rule = JsonUtils.getString(it, "msgBizType")
            } else {
                this.rule = rule
            }
        }
        // Parsing above uses the raw text; only the stored copy is converted.
        this.content = convertToEmoji(content)
    }

    constructor(parcel: Parcel) : this() {
        this.requestCode = parcel.readInt()
        this.globalId = parcel.readString() ?: ""
        this.rule = parcel.readString()
        this.content = parcel.readString()
        this.receiveTime = parcel.readLong()
    }

    constructor()

    private fun convertToEmoji(emojiCode: String?): String {
        return try {
            // Null input yields an empty string. If the replacement throws, the input is kept
            // unchanged.
            emojiCode?.replace(Regex("\\\\"), "\\")?.orEmpty() ?: ""
        } catch (e: Exception) {
            emojiCode.orEmpty()
        }
    }

    /**
     * Empty until a globalId is set, since the no-arg constructor leaves it blank.
     */
    override fun getItemID(): String {
        return globalId
    }

    /**
     * Returns -1 for every push message.
     */
    override fun getViewType(): Int = -1

    override fun isPlayable(): Boolean = ListItemDefaults.isPlayable(this)

    override fun isAdvertPlayable(): Boolean = ListItemDefaults.isAdvertPlayable(this)

    override fun toString(): String =
        """VideoPushMessage(channel=$channel, requestCode=$requestCode, globalId=$globalId, rule=$rule, title=$title, content=$content""".trimMargin()
}
