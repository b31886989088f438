/*
 * Serializable holder for a red packet's order id, batch number and display text, filled and read
 * only through plain getters and setters.
 */
package com.heytap.video.client.entity.video;

import java.io.Serializable;

public class RedPacketInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String copywriter;
    private String orderId;
    private String rpBatchNo;

    public String getCopywriter() {
        return this.copywriter;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getRpBatchNo() {
        return this.rpBatchNo;
    }

    public void setCopywriter(String copywriter) {
        this.copywriter = copywriter;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRpBatchNo(String rpBatchNo) {
        this.rpBatchNo = rpBatchNo;
    }

    @Override
    public String toString() {
        // Prints orderId first and copywriter last, not in field order; any field still unset
        // shows as null.
        return "RedPacketInfo(orderId=" + getOrderId() + ", rpBatchNo=" + getRpBatchNo() + ", copywriter=" + getCopywriter() + ")";
    }
}
