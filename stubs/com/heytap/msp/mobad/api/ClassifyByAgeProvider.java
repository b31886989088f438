// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api;

public interface ClassifyByAgeProvider {
    String getClassifyByAge();
}
