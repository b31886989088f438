/*
 * Contract for a log writer: start its writing thread, write entries with tag, level and pid,
 * replace its configuration, encryption or listener, flush buffered logs and stop collecting.
 */
package com.dalreren.perftest;

import com.oplus.log.core.f;

public interface LogController {
    /**
     * 写入日志线程启动
     */
    void start();

    /**
     * 写入日志
     */
    void write(String tag, String msg, byte level, int pid);

    /**
     * 重置日志配置
     */
    void setConfig(LogConfig appender);

    /**
     * 重新设置加密
     */
    void setEncryptor(StorageConfig encryptor);

    void setListener(f.b listener);

    /**
     * 刷新日志
     */
    void flush();

    /**
     * 日志收集暂停
     */
    void stop();
}
