/*
 * Receives the mode code and raw axis values that DeviceSensor forwards.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

public interface DeviceSensorEventListener {
    void onSensorChanged(int type, float[] values);

}
