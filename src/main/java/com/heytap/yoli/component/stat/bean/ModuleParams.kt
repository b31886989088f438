package com.heytap.yoli.component.stat.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every field defaults to "-1", so a missing value reaches stats as "-1" rather than null or
 * empty; Serializable lets it travel in a Bundle.
 */
@Keep
data class ModuleParams(
    val moduleID: String = "-1",
    val moduleType: String = "-1",
    val moduleName: String = "-1",
    val modulePos: String = "-1",
    var searchName: String = "-1",
    /** The content the module shows (a book, a rank list, a category), "-1" when none. */
    val bookId: String = "-1",
    /** The module's display title, "-1" when none. */
    val moduleTitle: String = "-1",
    /** Module, source and reason of an outside entry (deep link, widget), "-1" when none. */
    val smodule: String = "-1",
    val ssource: String = "-1",
    val sreason: String = "-1",
    /** What the module's list was requested by (a rank list's id or page type), "-1" when none. */
    val requestParams: String = "-1",
    /** The recommendation card the module is shown as, "-1" when none. */
    val recCardName: String = "-1",
    /** The channel the module belongs to, "-1" when none. */
    val channelID: String = "-1",
    /** The card and the area a pop-up's stats name it by (retention pop-ups), "-1" when none. */
    val cardName: String = "-1",
    val areaName: String = "-1",
    /** Where a pop-up's action leads, and its detail (a welfare pop-up's kind), "-1" when none. */
    val to: String = "-1",
    val toDetail: String = "-1"
) : Serializable {

    /**
     * Setters return the same Builder, so calls chain; unset fields stay "-1".
     */
    data class Builder(
        private var moduleID: String = "-1",
        private var moduleType: String = "-1",
        private var moduleName: String = "-1",
        private var modulePos: String = "-1"

    ) {

        fun setModuleName(moduleName: String): Builder {
            this.moduleName = moduleName
            return this
        }

        fun setModulePos(modulePos: String): Builder {
            this.modulePos = modulePos
            return this
        }

        fun setModuleType(moduleType: String): Builder {
            this.moduleType = moduleType
            return this
        }

        fun setModuleID(moduleID: String): Builder {
            this.moduleID = moduleID
            return this
        }

        /**
         * searchName is not set here, so a built instance always has searchName "-1" until the var
         * is assigned afterwards.
         */
        fun build(): ModuleParams {
            return ModuleParams(
                moduleID = moduleID,
                moduleType = moduleType,
                moduleName = moduleName,
                modulePos = modulePos
            )
        }
    }

}
