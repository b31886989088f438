package com.dalreren.perftest

/**
 * 配置文件路径提供者，决定配置文件的目录与文件名规则。
 */
interface FilePathProvider {

    /**
     * 根据配置 id 与版本构建配置文件路径。
     * @param configId 配置 id。
     * @param configVersion 配置版本。
     * @param configType 配置类型（默认 0）。
     * @param endfix 文件名后缀（默认空串）。
     */
    fun filePath(configId: String, configVersion: Int, configType: Int = 0, endfix: String = ""): String
}
