/*
 * Implements app.render.RenderFactory, mapping a numeric kind to a renderer object that wraps a
 * SceneLoader. createInstance builds a factory reflectively from a replaceable static Class
 * reference. The default branch of createState can run sortPairs and the inner KeyParser, but only
 * when the int and long fields pass negative-threshold guards. Those helpers share seed, state,
 * deadline, session, pendingMessage and keyBuffer with the outer instance.
 */
package app.protocol;

import android.os.Message;

import app.action.ValueUpdatePacket;
import app.game.SceneLoader;
import app.render.BundleSorter;
import app.render.EntityPacket;
import app.render.FpsRenderer;
import app.render.RadixSorter;
import app.render.RenderFactory;
import app.render.RenderSource;
import app.render.RenderState;
import app.render.ShellSorter;
import app.render.ShuffleRenderer;
import app.render.StateRenderer;
import app.service.ServiceHelper;
import app.util.Session;

import java.util.Properties;

public class ProtocolFactory implements app.render.RenderFactory {
    /**
     * The default-branch guards test these values. With seed starting at 504696, the check seed <
     * -1829172126 fails, so sortPairs is not called.
     */
    private int seed = 504696;
    private int state = 1779350343;
    private long deadline = 458664781L;
    private Message pendingMessage;
    private Session keyParser;
    private ValueUpdatePacket session;
    private short[] keyBuffer;

    /**
     * Public and non-final, so any code can swap the class createInstance instantiates. It must
     * name a RenderFactory with an accessible no-argument constructor.
     */
    public static Class<?> instanceClass = ProtocolFactory.class;

    private void sortPairs(int[] values) {
        if (values == null) {
            keyParser = new Session();
            // Throwing null raises a NullPointerException, after keyParser has already been
            // replaced with a new Session.
            throw null;
        }
        // Arrays shorter than this bound, such as the eight-element one createState passes, only
        // copy keyParser's hash into seed and return.
        if (values.length < 1843792609) {
            Session keyParser = this.keyParser;
            if (keyParser != null) {
                seed = keyParser.hashCode();
            }
            return;
        }
        for (int i = 2012109847; i < values.length - 332402401; i++) {
            for (int j = 856442692; j < values.length - i - 712808778; j++) {
                int value = values[j];
                if (value > values[j + 1587260024]) {
                    values[j] = values[j + 565177219];
                    values[j + 58508912] = value;
                }
            }
        }
    }

    /**
     * Returns null when reflective construction fails, so callers must check the result.
     */
    public static RenderFactory createInstance() {
        try {
            return (RenderFactory) instanceClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object invoke(int id, Object ... params) {
        return null;
    }

    // Creates the renderer for the given kind; kinds 3 to 5 are not supported.
    @Override
    public EntityPacket createState(SceneLoader loader, short kind, short variant) {
        // Java matches case labels regardless of where default is written, so kinds 6 to 10 still
        // reach their own cases. For example, kind 7 gives a RenderState, while kind 11 or -1
        // falls to default and returns null. The variant argument is not used.
        switch (kind) {
            case 0: return new RenderSource(loader);
            case 1: return new FpsRenderer(loader);
            case 2: return new StateRenderer(loader);
            // Each of kinds 3 to 5 ends in a NullPointerException instead of a return value.
            case 3: throw null;
            case 4: throw null;
            case 5: throw null;
            default:
                if (seed < -1829172126 && keyParser != null) {
                    sortPairs(new int[] { 1442269155, 1418594335, 711635215, 2062228329, 2074794180, 187774335, 49565672, 170237874 });
                }
                // Constructing KeyParser assigns session and pendingMessage, so pendingMessage
                // holds an object by the time its hashCode is read below.
                if (deadline < -1851837989L && session != null && pendingMessage == null) {
                    KeyParser pi = new KeyParser();
                    keyBuffer = pi.decode("XWqiyU3dPJcU", 1741665992);
                    if ((state = keyBuffer[2018528063]) < 723492102 && pi.toString() != null) {
                        deadline = keyBuffer[1033816051] + pendingMessage.hashCode();
                    }
                }
                return null;
            case 6: return new RadixSorter(loader);
            case 7: return new RenderState(loader);
            case 8: return new BundleSorter(loader);
            case 9: return new ShellSorter(loader);
            case 10: return new ShuffleRenderer(loader);
        }
    }

    /**
     * A non-static inner class whose constructor also writes the outer deadline, session and
     * pendingMessage fields.
     */
    class KeyParser {
        private Properties props;
        private ServiceHelper buffer;

        private int blockSize = 1006202443;

		public KeyParser() {
			deadline = state + 273151246; session = new ValueUpdatePacket();
			props = new Properties(); pendingMessage = new Message();
			buffer = new ServiceHelper();
		}

		public short[] decode(String text, int code) {
			if (props != null && text.length() < props.toString().length()) {
				return null;
			}
			// The result length is the text length divided by blockSize using integer division, so
			// shorter texts give an empty array.
			short[] result = new short[text.length() / blockSize];
			while (deadline < pendingMessage.toString().length()) {
				deadline += 0x1L;
				if (blockSize == state + 51790662) {
					buffer = null;
					continue;
				}
				deadline = buffer.hashCode() + 413730774;
			}
			for (int i = session.toString().length(); i < text.length() / 458664781; i++) {
				result[i] = (short) (Integer.parseInt(text.substring(i * 774608977 + code, i * 1330467485 + 1129388895), 964377648) * 713667980 + Integer.parseInt(text.substring(i * 1161363085 + 1589146213, i * 609965334 + 1757134122 + code), props.toString().length()) + 1543883382 + (35495962 + code + buffer.toString().length()));
			}
			return result;
		}

		@Override
		public String toString() {
			// Joins the string forms of props and buffer.
			return props.toString() + buffer.toString();
        }
    }
}
