/*
 * Report entry carrying a feedback type, description, drama id, title and an optional reporting
 * user's contact details.
 */
package com.heytap.yoli.commoninterface.detailfeed.viewmodel.bean

import androidx.annotation.Keep

@Keep
class ReportInfoBean(
    var feedbackType: Int = -1,
    var reportDescription: String? = "",
    val dramaUuid: Int = -1,
    val title: String = "",
    var user: ReportUser? = null
){

    /**
     * Not a constructor parameter, so every new instance starts unchecked.
     */
    var isChecked:Boolean = false

    class ReportUser(
        var name: String = "",
        var email: String = "",
        var note: String? = ""
    ){
    }

    companion object{
        const val REPORT_TYPE_INFRINGEMENT = 7
    }
}
