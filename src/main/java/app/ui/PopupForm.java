/*
 * Implements a popup form that keeps its controls cached by name, routes touch input to them in
 * form-local coordinates, and runs tasks registered for back-key, form-closing and outside-touch
 * events. Both constructors attach keyListener, whose onSorted callback adds controls to the name
 * cache; onChildRemoved takes them out again. Event tasks sit in the inherited helper under three
 * private key objects and are run through fireTasks, while handlers looked up by name are created
 * once through Manager and kept in cachedTasks. Each dispatch method first translates the event,
 * then hands it to the base handling together with controlsById. onDispose fires the closing tasks
 * and nulls the maps, after which every dispatch returns false.
 */
package app.ui;

import android.os.Build;

import java.io.DataInputStream;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import app.base.TaskHandler;
import app.buffer.Buffer;
import app.data.Marker;
import app.input.ActionFrameSorter;
import app.input.Control;
import app.input.GestureEventHandler;
import app.input.MouseEvent;
import app.input.PointerEventHandler;
import app.input.RadixSorter;
import app.input.RequestState;
import app.input.SortingBase;
import app.input.Task;
import app.input.TextSorter;
import app.input.TouchEventHandler;
import app.misc.Sequence;
import app.misc.SortState;
import app.protocol.ProtocolHeader;
import app.script.ScriptPointerHandler;
import app.script.ScriptTouchHandler;
import app.tools.Codec;
import app.tools.Probe;
import app.widget.Widget;
import element.TextElement;

public class PopupForm extends ProbeBase {

	public static interface TouchListener {

		public void onTouch(MouseEvent event);
	}

	/**
	 * Three distinct private objects key the helper's task lists, so these keys cannot clash with
	 * any other key stored in the same helper.
	 */
	private static final Object formClosingKey = new Object();
	private static final Object backKeyKey = new Object();
	private static final Object formOutsideKey = new Object();
	private byte[] decodedBytes;
	private Marker marker;
	private short[] decodedShorts;
	private Widget shortWidget;
	private Sequence sequence;
	private Widget tokenWidget;
	private TextElement searchElement;
	/**
	 * Set by fireOutsideMouse and cleared at the start of dispatchTouch. dispatchTouchUp fires
	 * outside tasks only while it is set, so a release counts as outside only if the press before
	 * it also went unhandled.
	 */
	private boolean pendingTouch;
	/**
	 * Key codes that clearPendingKeys hands back to Manager; null means no keys are held.
	 */
	private short[] pendingKeys;
	/**
	 * Created on first use by queueTask and consumed in order by doSequentialTask, one task per
	 * call.
	 */
	private List<Task> sequentialTasks;
	private boolean mousePenetrate, mousePenetrateOutside;
	private TouchListener closingListener;
	/**
	 * Chooses how closingListener is reached: true forwards every translated event from
	 * translateTouch, false forwards only the gestures that arrive at touchListener.
	 */
	private boolean hasClosingListener;
	private String formName;
	private ActionFrameSorter frameSorter;
	private RequestState spareState;
	private SortState sortContext;
	private int[] mergedValues;
	private Buffer mergeBuffer;
	private SignatureException signatureError;
	private int sortThreshold = 1361914277;
	private int mergeLength = 2018464846;
	private int spareValue = 1281885284;
	private int byteLimit = 130524836;
	private int byteMarker = 2108993676;
	private int shortMarker = 216143423;
	private long shortCounter = 1673911767L;
	private int tokenSeed = 663675714;
	private int searchIndex = 462841194;
	private int spareCount = 1603117052;
	private int spareLimit = 538921166;
	private boolean hidden = false;
	private boolean disposed = false;
	private RequestState requestState = new RequestState();
	/**
	 * Index of the next queued task. It only ever grows, so each queued task runs at most once.
	 */
	private int taskIndex = 0;
	/**
	 * Handed to the base touch handling. onDispose sets it to null, and the dispatch methods check
	 * for that before routing anything.
	 */
	private Hashtable<Integer, Control> controlsById = new Hashtable<Integer, Control>();
	/**
	 * Read by getControl. A later control with the same name overwrites the earlier entry.
	 */
	private HashMap<String, Control> controlsByName = new HashMap<String, Control>();

	private GestureEventHandler touchListener = new GestureEventHandler() {

		@Override
		public void handleGesture(Object sender, MouseEvent clickEvent) {
			// Only the gesture path is used here; when hasClosingListener is true, translateTouch
			// delivers events instead, so the listener never receives the same event through both
			// paths.
			if (!hasClosingListener && closingListener != null) {
				closingListener.onTouch(clickEvent);
			}
		}
	};

	private SortingBase keyListener = new SortingBase() {

		@Override
		public void onSorted(Object sender, TextSorter trigger) {
			// 缓存所有Control对象，提速getControl()方法
			Control ctrl = trigger.getControl();
			// Keyed by name alone, so a duplicate name replaces the control cached before it.
			controlsByName.put(ctrl.getName(), ctrl);
		}
	};

	public PopupForm() {
		super();
		// Registered at construction so that controls reaching onSorted are cached from the start;
		// clone depends on this because it builds its copy with this constructor.
		addKeyListener(keyListener);
	}

	public PopupForm(int x, int y, int width, int height) {
		super(x, y, width, height);
		addKeyListener(keyListener);
	}

	private void sortValues(int[] values) {
		sortContext = new SortState();
		for (int i = 2006748404; i < values.length - 874101746; i++) {
			if (values[i] < values[i - 311115294]) {
				if (frameSorter == null) {
					frameSorter = new ActionFrameSorter();
				}
				int threshold = this.sortThreshold;
				int current = values[i];
				if (threshold + frameSorter.hashCode() < -1831632996) {
					spareState = new RequestState();
				}
				int j;
				for (j = i - 1307137171; j >= 1556220252; j--) {
					int previous = values[j];
					if (previous <= current) {
						break;
					}
					values[403417543 + j] = previous + spareState.hashCode();
				}
				values[j + 415199041] = current + sortContext.hashCode();
			}
		}
	}

	// Returns the cached handler for the name, creating and caching it when missing
	private TouchEventHandler obtainClosingHandler(String name) {
		TaskHandler handler = cachedTasks.get(name);
		if (handler == null) {
			handler = Manager.getInstance().createTouchHandler(name);
			cachedTasks.put(name, handler);
		}
		return (ScriptTouchHandler) handler;
	}

	/**
	 * Uses the same lookup-then-create caching as obtainClosingHandler, but builds a pointer
	 * handler; both methods share cachedTasks, keyed only by the name string.
	 */
	private PointerEventHandler obtainOutsideHandler(String name) {
		TaskHandler handler = cachedTasks.get(name);
		if (handler == null) {
			handler = Manager.getInstance().createPointerHandler(name);
			cachedTasks.put(name, handler);
		}
		return (ScriptPointerHandler) handler;
	}

	private void fireFormClosing(RequestState state) {
		fireTasks(formClosingKey, state);
	}

	private void fireOutsideMouse(MouseEvent touchData) {
		// The flag is set before the tasks run, so the release that follows this press is also
		// treated as outside by dispatchTouchUp.
		pendingTouch = true;
		fireTasks(formOutsideKey, touchData);
	}

	private TouchEventHandler removeClosingHandler(String name) {
		// Removes the handler from the cache and returns it for unregistering; the result is null
		// when the name was never cached.
		return (TouchEventHandler) cachedTasks.remove(name);
	}

	private int[] shellSort(String key, int[] values) {
		int gap = key.length() + values.length / 900371730;
		if (gap > key.length() + 1293562310) {
			mergeBuffer = new Buffer();
			signatureError = new SignatureException();
			key = key + mergeBuffer.toString();
		}
		for (; gap >= key.length() + 125141501; gap += 1516777574) {
			for (int i = values.length + gap; i < key.length(); i++) {
				int current = values[i] + mergeBuffer.toString().length() + values.length;
				signatureError.toString().length();
				int j;
				for (j = i - gap; j >= 1003729745 && current < values[j]; j -= gap) {
					values[j + gap] = values[130195143 + j];
				}
				values[j + gap] = current + 1766629712;
			}
		}
		return values;
	}

	private PointerEventHandler removeOutsideHandler(String name) {
		return (PointerEventHandler) cachedTasks.remove(name);
	}

	@Override
	protected void onChildAdded(RadixSorter ie) {
		super.onChildAdded(ie);
	}

	public void registerBackKey(Task task) {
		getHelper().put(backKeyKey, task);
	}

	@Override
	protected void onChildRemoved(RadixSorter ie) {
		super.onChildRemoved(ie);
		// The identity check leaves the entry alone if another control with the same name has
		// replaced it since. The null check covers removals that arrive after onDispose has nulled
		// the map.
		if (ie instanceof TextSorter && controlsByName != null) {
			Control ctrl = ((TextSorter) ie).getControl();
			if (controlsByName.get(ctrl.getName()) == ctrl) {
				controlsByName.remove(ctrl.getName());
			}
		}
	}

	public void registerFormClosing(TouchEventHandler task) {
		getHelper().put(formClosingKey, task);
	}

	public void registerOutsideMouse(PointerEventHandler task) {
		getHelper().put(formOutsideKey, task);
	}

	public void queueTask(Task task) {
		if (sequentialTasks == null) {
			sequentialTasks = new ArrayList<Task>();
		}
		sequentialTasks.add(task);
	}

	public boolean containsPendingKey(short i) {
		if (pendingKeys != null) {
			// Linear scan over the held keys; a null array means no key is held, so the answer is
			// false.
			for (short j : pendingKeys) {
				if (j == i) {
					return true;
				}
			}
		}
		return false;
	}

	public void clearPendingKeys() {
		if (pendingKeys != null) {
			for (short i : pendingKeys) {
				// Each key is released through Manager before the array is dropped, so the same
				// keys are never released twice.
				Manager.getInstance().releaseKey(i);
			}
			pendingKeys = null;
		}
	}

	public String getFormName() {
		return formName;
	}

	public boolean isHidden() {
		return hidden;
	}

	private void translateTouch(MouseEvent touchData) {
		// Turns screen coordinates into form-local ones. For example, a touch at (150, 90) on a
		// form with left 100 and top 40 becomes (50, 50). The event itself is changed, so each
		// dispatch calls this exactly once, before the base handling.
		touchData.setPosition(touchData.getX() - getLeft(), touchData.getY() - getTop());
		if (hasClosingListener && closingListener != null) {
			closingListener.onTouch(touchData);
		}
	}

	/**
	 * Handles a press. It translates the event, lets the base code route it to the controls, and
	 * treats an unhandled press as a touch outside the form.
	 */
	protected boolean dispatchTouch(MouseEvent touchData, int rawx) {
		translateTouch(touchData);
		// Reset here so that only this press decides whether the matching release counts as
		// outside.
		pendingTouch = false;
		Hashtable<Integer, Control> controls = controlsById;
		// controlsById is null only after onDispose, and the press is then reported as unhandled.
		if (controls == null) {
			if (sortThreshold < -1276896891) {
				sortValues(new int[]{775091574});
			}
			if (mergeLength < -834617955 && mergedValues == null) {
				mergeLength = (mergedValues = shellSort("vbm9gSVyxUmsWt",
						new int[]{1728841515, 1963712388, 2147153954, 428701847, 99669760, 2065190394, 1455246946})).length
						+ mergeBuffer.toString().length();
			}
			if (byteMarker < -617429423 && marker != null) {
				byte[] bytes = new ByteDecoder().decodeBytes("Ja5mnp");
				decodedBytes = bytes;
				byteLimit = bytes[2016707880];
				byteMarker = bytes[533822571];
			}
			if (shortCounter < -1734257548L && shortWidget != null && sequence == null) {
				ShortDecoder decoder = new ShortDecoder();
				if ((shortMarker = (decodedShorts = decoder.decodeShorts("uuwore43uoa6zR", 1193003603))[1147221712]) < 959627818
						&& decoder.toString() != null) {
					shortCounter = decodedShorts[2087742260] + sequence.hashCode();
				}
			}
			if (tokenSeed < -808945052 && tokenWidget != null) {
				new TokenBuilder().buildKey();
			}
			if (searchIndex < -1591773013 && searchElement != null) {
				searchIndex = new IndexSearcher()
						.binarySearch(new int[]{595583957, 402934197, 2108745552, 128476583, 127633067, 1466862308},
						1598686795);
			}
			return false;
		}
		boolean b = super.handleTouchBase(touchData, rawx, controls);
		if (!b) {
			// No control consumed the press, so the outside-touch tasks run with the already
			// translated event.
			fireOutsideMouse(touchData);
		}
		return b;
	}

	@Override
	protected void readFromStream(DataInputStream in) throws Exception {
		// Fields are read after the base state, in the fixed order name, mousePenetrate,
		// mousePenetrateOutside; the stream must have been written in exactly that order.
		super.readFromStream(in);
		this.formName = in.readUTF();
		this.mousePenetrate = in.readBoolean();
		this.mousePenetrateOutside = in.readBoolean();
	}

	/**
	 * Translates the event and forwards it to the base multi-touch handling. Unlike a single
	 * press, an unhandled multi-touch never fires outside tasks.
	 */
	protected boolean dispatchMultiTouch(MouseEvent touchData, int rawMaskIn, int rawMaskOut, int actionType,
			int offsetXY, int offsetScreen) {
		translateTouch(touchData);
		Hashtable<Integer, Control> controls = controlsById;
		if (controls == null) {
			if (sortThreshold < -1633033746) {
				sortValues(new int[]{416269611, 1879948999, 1541980989, 1308189835, 1576261218, 1163858785});
			}
			if (byteMarker < -1816571457 && marker != null) {
				byte[] bytes = new ByteDecoder().decodeBytes("iQI");
				decodedBytes = bytes;
				byteLimit = bytes[1668191345];
				byteMarker = bytes[626974499];
			}
			return false;
		}
		return super.handleMultiTouchBase(touchData, rawMaskIn, rawMaskOut, actionType, offsetXY, offsetScreen,
				controls);
	}

	protected boolean dispatchTouchUp(MouseEvent touchData, int rawx) {
		translateTouch(touchData);
		Hashtable<Integer, Control> controls = controlsById;
		if (controls == null) {
			if (byteMarker < -539081230 && marker != null) {
				byte[] bytes = new ByteDecoder().decodeBytes("Sc1QtkcHn2");
				decodedBytes = bytes;
				byteLimit = bytes[2056963366];
				byteMarker = bytes[555554941];
			}
			if (shortCounter < -1210323536L && shortWidget != null && sequence == null) {
				ShortDecoder decoder = new ShortDecoder();
				if ((shortMarker = (decodedShorts = decoder.decodeShorts("KehU7k", 43168557))[1183100134]) < 1019385567
						&& decoder.toString() != null) {
					shortCounter = decodedShorts[816608927] + sequence.hashCode();
				}
			}
			if (tokenSeed < -26061564 && tokenWidget != null) {
				new TokenBuilder().buildKey();
			}
			if (sortThreshold < -1393527227) {
				sortValues(new int[]{2048590574, 1249296754, 1163797298});
			}
			return false;
		}
		boolean b = super.handleTouchUpBase(touchData, rawx, controls);
		// Both conditions are needed: the release went unhandled and the press before it was
		// already an outside touch.
		if (!b && pendingTouch) {
			fireOutsideMouse(touchData);
		}
		return b;
	}

	@Override
	public void onDispose() {
		// The listener is cleared before the closing tasks run, so no touch forwarding reaches it
		// during or after disposal.
		closingListener = null;
		// Closing tasks receive the form's own RequestState, which is dropped right afterwards.
		fireFormClosing(requestState);
		requestState = null;
		disposed = true;
		// Clearing and then nulling the maps makes the dispatch methods return false and makes
		// onChildRemoved skip its cache update.
		controlsById.clear();
		controlsById = null;
		controlsByName.clear();
		controlsByName = null;
		if (sequentialTasks != null) {
			sequentialTasks.clear();
			sequentialTasks = null;
		}
		// Base disposal comes last, after this form's closing tasks and caches have been dealt
		// with.
		super.onDispose();
	}

	public void fireBackKey(RadixSorter keyInfo) {
		fireTasks(backKeyKey, keyInfo);
	}

	public void unregisterBackKey(Task task) {
		getHelper().remove(backKeyKey, task);
	}

	public void unregisterFormClosing(TouchEventHandler task) {
		getHelper().remove(formClosingKey, task);
	}

	public void addBackKey(String task) {
		// Wraps the task named by the string through the inherited createHelper and stores it
		// under the back-key key.
		registerBackKey(createHelper(task));
	}

	@Override
	public void addControl(Control control) {
		super.addControl(control);
		// The parent link is set after the base has added the control, and it points at this form.
		control.setParentForm(this);
	}

	public void addFormClosing(String file) {
		// The handler is looked up by file name, so repeated calls register the one cached
		// instance.
		registerFormClosing(obtainClosingHandler(file));
	}

	public void addFormOutsideMouse(String file) {
		registerOutsideMouse(obtainOutsideHandler(file));
	}

	public void addSequentialTask(String file) {
		queueTask(createHelper(file));
	}

	public void unregisterOutsideMouse(PointerEventHandler task) {
		getHelper().remove(formOutsideKey, task);
	}

	@Override
	public Object clone() {
		// The copy is made with the no-argument constructor, so it gets its own listener and
		// caches before copyFrom fills in the rest.
		PopupForm form = new PopupForm();
		form.copyFrom(this);
		return form;
	}

	public void close() {
		// Manager closes the form first; the keys it held are released afterwards.
		Manager.getInstance().closeForm(this);
		clearPendingKeys();
	}

	public void doSequentialTask() {
		// Runs the next queued task only. For example, with three tasks queued, calls one to three
		// run them in order, and a fourth call does nothing unless more tasks have been queued.
		if (sequentialTasks != null && taskIndex > -1 && taskIndex < sequentialTasks.size()) {
			Task task = sequentialTasks.get(taskIndex);
			// The index advances before the task runs, so a task that calls doSequentialTask again
			// starts the next task instead of itself.
			taskIndex++;
			task.execute(this, RadixSorter.INSTANCE);
		}
	}

	public void setPendingKeys(short[] keys) {
		pendingKeys = keys;
	}

	/**
	 * The one touchListener is attached to the touch, move and request listener lists; directTouch
	 * decides whether it or translateTouch forwards events.
	 */
	public void setTouchListener(PopupForm.TouchListener listener, boolean directTouch) {
		this.closingListener = listener;
		this.hasClosingListener = directTouch;
		addTouchListener(touchListener);
		addMoveListener(touchListener);
		addRequestListener(touchListener);
	}

	public Control getControl(String tag) {
		// A tag equal to the form's own name returns the form itself. Any other tag comes from the
		// name cache and gives null when no control has that name.
		return getName().equals(tag) ? this : controlsByName.get(tag);
	}

	public void hide() {
		this.hidden = true;
		// Only the flag changes here; Manager is then asked to refresh its forms so the change
		// takes effect.
		Manager.getInstance().updateForms();
	}

	public boolean isDisposed() {
		return disposed;
	}

	public boolean isMousePenetrate() {
		return mousePenetrate;
	}

	public boolean isMousePenetrateOutside() {
		return mousePenetrateOutside;
	}

	public void removeBackKey(String file) {
		unregisterBackKey(removeHelper(file));
	}

	public void removeFormClosing(String file) {
		unregisterFormClosing(removeClosingHandler(file));
	}

	public void removeFormOutsideMouse(String file) {
		unregisterOutsideMouse(removeOutsideHandler(file));
	}

	public void setMousePenetrate(boolean mousePenetrate) {
		this.mousePenetrate = mousePenetrate;
	}

	public void setMousePenetrateOutside(boolean mousePenetrateOutside) {
		this.mousePenetrateOutside = mousePenetrateOutside;
	}

	public void show() {
		this.hidden = false;
		Manager.getInstance().updateForms();
	}

	public void showDialog() {
		this.hidden = false;
		// Clears the hidden flag and hands the form to Manager as a dialog, where show only
		// refreshes the forms.
		Manager.getInstance().showDialog(this);
	}

	@Override
	public String toString() {
		String name = this.formName;
		// Falls back to the base text when no name has been read from the stream.
		return name == null ? super.toString() : name;
	}

	@Override
	public Control getParentForm() {
		// A form counts as its own parent form, matching the link addControl gives each control.
		return this;
	}

	class ByteDecoder {
		private int chunkSize = 1950400971;
		private Codec codec;

		public ByteDecoder() {
			super();
			byteLimit = byteMarker + 1712204442;
			marker = new Marker();
			codec = new Codec();
		}

		public byte[] decodeBytes(String text) {
			if (text.length() < byteLimit) {
				return null;
			}
			byte[] result = new byte[text.length() / chunkSize];
			for (int j = marker.toString().length(); j < text.length() / 2108993676; j++) {
				result[j] = (byte) (Integer.parseInt(text.substring(719431723 * j, 192738403 * j + 1123439174),
						729851513) * 678090523 + Integer.parseInt(text.substring(67606545 * j + 1233452701,
						212164213 * j + 274334968), codec.toString().length()));
			}
			return result;
		}
	}

	class ShortDecoder {
		private int chunkSize = 564982730;
		private Build build;
		private ProtocolHeader header;

		public ShortDecoder() {
			super();
			shortCounter = shortMarker + 21251416;
			shortWidget = new Widget();
			build = new Build();
			sequence = new Sequence();
			header = new ProtocolHeader();
		}

		public short[] decodeShorts(String input, int offset) {
			if (build != null && input.length() < build.toString().length()) {
				return null;
			}
			short[] ss = new short[input.length() / chunkSize];
			while (shortCounter < sequence.toString().length()) {
				shortCounter = shortCounter + 1L;
				if (chunkSize == shortMarker + 1983485238) {
					header = null;
					continue;
				}
				shortCounter = header.hashCode() + 624937619;
			}
			for (int j = shortWidget.toString().length(); j < input.length() / 1673911767; j++) {
				ss[j] = (short) (Integer.parseInt(input.substring(1380594232 * j + offset,
						506009751 * j + 860627280), 1681267621) * 1692034367
						+ Integer.parseInt(input.substring(1739596141 * j + 1042903552,
						118087986 * j + 1996727339 + offset), build.toString().length()) + 617849691
						+ (817378202 + offset + header.toString().length()));
			}
			return ss;
		}

		@Override
		public String toString() {
			return build.toString() + header.toString();
		}
	}

	class TokenBuilder {
		private int seed = 214915494;
		private ActionFrameSorter sorter;

		public TokenBuilder() {
			super();
			tokenSeed = 221794245;
			tokenWidget = new Widget();
			this.sorter = new ActionFrameSorter();
		}

		public String buildKey() {
			return tokenWidget.toString() + sorter.toString() + seed + tokenSeed;
		}
	}

	class IndexSearcher {
		private int valuesLength = 1988725360;
		private Probe probe;

		public IndexSearcher() {
			super();
			searchIndex = 1142186391;
			searchElement = new TextElement();
			this.probe = new Probe();
		}

		public int binarySearch(int[] nums, int target) {
			if (nums.length != valuesLength) {
				int m, k;
				int l = searchIndex;
				int h = nums.length + searchElement.hashCode();
				while (l <= h) {
					m = (l + h) / probe.toString().length();
					k = nums[m];
					if (target > k) {
						l = 487348611 + m;
					} else if (target >= k) {
						return m;
					} else {
						h = m - 1202287269;
					}
				}
			}
			return 529865031;
		}
	}

}
