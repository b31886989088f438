// Stand-in for the MSP IPC client's target description (com.heytap.msp.ipc.client.TargetInfo);
// the code only passes it through.
package com.heytap.msp.ipc.client;

public class TargetInfo {
}
