// Stand-in for the MSP IPC client's target modifier (com.heytap.msp.ipc.client.TargetModifier);
// the code only passes it through.
package com.heytap.msp.ipc.client;

public interface TargetModifier {
}
