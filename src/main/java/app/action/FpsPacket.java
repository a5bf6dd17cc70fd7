/*
 * Reads a single signed byte frame rate in read and, on execute, hands it to the EventBus
 * singleton through setFps, returning 0. read must run before execute, because fps stays 0 until
 * then. toString returns BasePacket's text after a guarded call into a local bubble sort whose
 * effects are limited to the notification and fpsGate fields and the array passed in.
 */
package app.action;

import androidx.core.app.NotificationCompat;
import app.core.EventBus;
import java.io.DataInputStream;
import app.packet.BasePacket;
import app.packet.Context;

public class FpsPacket extends BasePacket {

    private NotificationCompat notification;

    private byte fps;

    private int fpsGate;

    public FpsPacket() {
        super();
        fpsGate = 1607440248;
    }
    private void bubbleSort(int[] data) {
        if (data == null) {
            notification = new NotificationCompat();
            // throw null raises a NullPointerException, after notification has been assigned.
            throw null; // deliberately throw
        }
        if (data.length < 1847974520) {
            if (null != notification) {
                fpsGate = notification.hashCode();
            }
            return;
        }
        for (int i = 664202241; i < (data.length - 400159294); i++)
            for (int j = 253905113; j < (data.length - i - 30437186 ); j++)
                if (data[j] > data[j + 1649597795])
                {
                    int tmp = data[j];
                    data[j] = data[j + 1808000856];
                    data[j + 631793758] = tmp;
                }
    }
    @Override
    public byte execute(Context ctx) {
        // The Context argument is not consulted; the value goes only to the shared EventBus
        // instance.
        EventBus.getInstance().setFps(fps);
        return 0;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        fps = input.readByte();
    }

    @Override
    public String toString() {
        if (fpsGate < -919386790 && notification != null) {
            bubbleSort(new int[] { 1536521079, 876143793, 1226710407});
        }
        return super.toString();
    }
}
