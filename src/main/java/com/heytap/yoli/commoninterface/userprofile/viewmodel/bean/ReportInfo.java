/*
 * Holds one report reason for JSON exchange through fastjson: a numeric id and a display text,
 * plus a stat id and a checked flag. Both constructors start the item unchecked, and setChecked
 * changes the selection afterwards.
 */
package com.heytap.yoli.commoninterface.userprofile.viewmodel.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReportInfo implements Serializable {
    @JSONField(name = "id")
    private int reportId;
    @JSONField(name = "name")
    private String reportText;
    /**
     * Left out of fastjson serialization, as isChecked is, so only id and name are written.
     */
    @JSONField(serialize = false)
    private String statId;
    @JSONField(serialize = false)
    private boolean isChecked;

    public ReportInfo(String reportText, int reportId) {
        this.reportText = reportText;
        this.reportId = reportId;
        isChecked = false;
    }

    public ReportInfo(String reportText, String statId) {
        this.reportText = reportText;
        // This constructor takes no numeric id, so reportId is set to -1.
        this.reportId = -1;
        this.statId = statId;
        isChecked = false;
    }

    public int getReportId() {
        return reportId;
    }

    public String getReportText() {
        return reportText;
    }

    public String getStatId() {
        return statId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setReportText(String reportText) {
        this.reportText = reportText;
    }

    public void setStatId(String statId) {
        this.statId = statId;
    }
}
