// Stand-in for the MSP id-mapping SDK's result (status a(), data b(), message c()), which the code
// imports under this short name in com.dalreren.perftest (see com.heytap.mspsdk.idmapping.IdMappingSdk).
package com.dalreren.perftest;

import java.util.Map;

public class sp3 {
    private final int status;
    private final Map<String, Object> data;
    private final String message;

    public sp3(int status, Map<String, Object> data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public int a() {
        return status;
    }

    public Map<String, Object> b() {
        return data;
    }

    public String c() {
        return message;
    }

    @Override
    public String toString() {
        return "sp3{status=" + status + ", message=" + message + ", data=" + data + "}";
    }
}
