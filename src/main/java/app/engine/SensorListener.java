/*
 * Callback taking a sensor type code and that sensor's value array.
 */
package app.engine;

public interface SensorListener
{
    void onSensorChanged (int sensorType, float [] values);
}
