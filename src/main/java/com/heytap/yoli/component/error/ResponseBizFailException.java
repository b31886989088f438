/*
 * Checked exception that carries a business failure's ResultInfo, which callers read back through
 * getInfo.
 */
package com.heytap.yoli.component.error;

import com.heytap.struct.webservice.opb.ResultInfo;

/**
 * 业务错误的自定义异常，用于承载业务错误信息
 *
 */
public class ResponseBizFailException extends Exception {
    private final ResultInfo info;

    public ResponseBizFailException(ResultInfo info) {
        this.info = info;
    }

    public ResultInfo getInfo() {
        return info;
    }

}
