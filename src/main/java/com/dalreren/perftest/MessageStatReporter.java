/*
 * Builds MessageStat entries stamped with the app's package name and passes them as one list to
 * MessageStatUploader.upload, returning its boolean. The three entry points differ only in how
 * many stats they build and how much of a push message they copy.
 */
package com.dalreren.perftest;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.mode.MessageStat;

import java.util.ArrayList;
import java.util.List;

public class MessageStatReporter {
  public static boolean reportMessageStat(Context context, String event) {
    List<MessageStat> messageStats = new ArrayList<>();
    String packageName = context.getPackageName();
    MessageStat messageStat = new MessageStat(packageName, event);
    messageStats.add(messageStat);

    return MessageStatUploader.upload(context, messageStats);
  }

  public static boolean reportDataMessage(Context context, String event, DataMessage message) {
    List<MessageStat> messageStats = new ArrayList<>();
    String packageName = context.getPackageName();
    // A null message falls back to the plain package-and-event stat; otherwise type, global id,
    // task id, statistics extra and data extra are copied, with null in the sixth argument.
    MessageStat messageStat = message == null ? new MessageStat(packageName, event) : new MessageStat(
        message.getMessageType(),
        packageName,
        message.getGlobalId(),
        message.getTaskID(),
        event,
        null,
        message.getStatisticsExtra(),
        message.getDataExtra());
    messageStats.add(messageStat);
    return MessageStatUploader.upload(context, messageStats);
  }

  public static boolean reportMessageStats(Context context, List<String> events) {
    List<MessageStat> messageStats = new ArrayList<>();
    String packageName = context.getPackageName();
    // A null or empty list still reaches upload as an empty list; each event, duplicates included,
    // becomes its own stat in list order.
    if (events != null && events.size() != 0) {
      for (String event : events) {
        MessageStat messageStat = new MessageStat(packageName, event);
        messageStats.add(messageStat);
      }
    }
    return MessageStatUploader.upload(context, messageStats);

  }
}
