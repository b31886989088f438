/*
 * Contract for keeping download records keyed by URL, with single-entry and batch forms of put,
 * remove and update.
 */
package com.dalreren.perftest;

import java.util.Map;

public interface KeyedEntryStore {
    void putEntries(Map<String, DownloadInfo2> updatedOrInsertedEntries);

    void putEntry(String url, DownloadInfo2 entry);

    void removeEntries(Map<String, DownloadInfo2> removedEntries);

    void removeEntry(String url, DownloadInfo2 removedEntry);

    void updateEntries(Map<String, DownloadInfo2> updatedEntries);

    void updateEntry(String url, DownloadInfo2 updateEntry);
}
