// Stand-in for the MSP id-mapping SDK's result callback, which the code imports under this short
// name in com.dalreren.perftest (see com.heytap.mspsdk.idmapping.IdMappingSdk).
package com.dalreren.perftest;

public interface e23 {
    void onResult(sp3 result);
}
