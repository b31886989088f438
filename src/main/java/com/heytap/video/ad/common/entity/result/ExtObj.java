/*
 * Carries a single optional batch-number string with value equality and a readable toString.
 */
package com.heytap.video.ad.common.entity.result;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Jackson leaves out properties whose value is null, so an ExtObj with no batch number serializes
 * without that property.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExtObj implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * rp_batch_no
     */
    private String rpBatchNo;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ExtObj)) {
            return false;
        }
        ExtObj another = (ExtObj) obj;
        // The other side's canEqual must accept this object too, so subclasses that restrict
        // canEqual keep equals symmetric.
        if (!another.canEqual(this)) {
            return false;
        }
        String rpBatchNo = this.getRpBatchNo();
        String otherRpBatchNo = another.getRpBatchNo();
        if (rpBatchNo == null ? otherRpBatchNo != null : !rpBatchNo.equals(otherRpBatchNo)) {
            return false;
        }
        return true;
    }

    public boolean canEqual(Object obj) {
        return obj instanceof ExtObj;
    }

    public String getRpBatchNo() {
        return this.rpBatchNo;
    }

    @Override
    public int hashCode() {
        int ret = 1;
        String rpBatchNo = this.getRpBatchNo();
        // With rpBatchNo null this yields 1*59+43 = 102; otherwise it is 59 plus the string's own
        // hash.
        ret = ret * 59 + (rpBatchNo == null ? 43 : rpBatchNo.hashCode());
        return ret;
    }

    public void setRpBatchNo(String rpBatchNo) {
        this.rpBatchNo = rpBatchNo;
    }

    @Override
    public String toString() {
        return "ExtObj(rpBatchNo=" + this.getRpBatchNo() + ")";
    }

}
