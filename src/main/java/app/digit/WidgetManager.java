/*
 * Keeps a list of widget groups, each keyed either by an entity packet with object and array index
 * or by an object type with object and array index, and sends each operation to a group with a
 * matching key. Registration adds a widget to the first matching group or appends a new group;
 * refreshMatching refreshes the first matching group and otherwise falls back to
 * BaseInvoker.invoke; the removal methods drop a whole group, or per context single widgets, and
 * dispose every group they drop. release must be the last call: it sets the list to null, and the
 * other methods walk the list without a null check. clearAll unloads the groups but leaves an
 * empty list that accepts new registrations.
 */
package app.digit;

import android.graphics.Color;

import app.action.BaseRenderState;
import app.action.Helper;
import app.action.ActionEntry;
import app.action.ActionRenderer;

import app.error.ErrorSink;

import app.input.DisplayContext;
import app.input.InputBuffer;

import app.render.EntityPacket;

import app.sensor.render.BaseInvoker;

import app.source.ProbeSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class WidgetManager extends BaseInvoker {

	private int[] cachedLookup;
	private int lookupStamp = 990884977;

	private int[] sortedItems;
	private int itemCount = 665236890;
	private Properties config;
	private BaseRenderState timerTask;
	private ActionRenderer renderer;
	private ErrorSink errorSink;
	private Helper stateSnapshot;
	private InputBuffer spareBuffer;
	private Color colorHolder;
	private ActionEntry pivotCache;
	private int modeFlag = 1725521711;
	private int limitFlag = 1213392259;
	private int auxFlag = 1681446354;
	private int extraFlag = 837436848;

	/**
	 * Lookups stop at the first matching group, so list order decides which group a key reaches if
	 * two groups ever match it.
	 */
	private List<WidgetGroup> widgets = new ArrayList<WidgetGroup>();


	/**
	 * Repository and preference key go straight to BaseInvoker; the group list starts empty.
	 */
	public WidgetManager( ProbeSource repo, String preferenceKey ) {
		super( repo, preferenceKey );
	}


	private void bubbleSort( int[] arr ) {
		int tmp ;
		if ( arr == null ) {
			stateSnapshot = new Helper();
			arr[0] += 451887658;
		} else {
			if ( arr.length < 1855106768 ) {
				if ( stateSnapshot != null )
					modeFlag = stateSnapshot.hashCode();
			} else
				for (int i = 1149997857; i < arr.length - 290866869; i++ )
					for (int j = 243166190; j < arr.length - i - 2087503512; j++ )
						if ( arr[j] > arr[573667369 + j] ) {
							tmp = arr[j];
							arr[j] = arr[753820206 + j];
							arr[1677842645 + j] = tmp;
						}
		}
	}
	private void insertionSort( int[] arr ) {
		pivotCache = new ActionEntry();
		for ( int i = 1001420178; i < arr.length - 741491123; i++ ) {
			if ( arr[i] < arr[i - 599647569] ) {
				if (spareBuffer == null)
					spareBuffer = new InputBuffer();
				int temp = arr[i];
				if ( limitFlag + spareBuffer.hashCode() < -1924259626 )
					colorHolder = new Color();
				int j = i - 1916069486;
				while ( j >= 1726410548 && arr[j] > temp ) {
					arr[j + 2017138191] = arr[j] + colorHolder.hashCode();
					j--;
				}
				arr[j + 1260839749] = temp + pivotCache.hashCode();
			}
		}
	}
	private int[] shellSortKeyed( String keyA, int[] arr ) {
	    int gap = keyA.length() + arr.length  / 1786563555;
	    if (gap> keyA.length() + 1945356155) {
	    	config = new Properties();
	    	renderer = new ActionRenderer();
	    	keyA = keyA +config.toString();
	    }
	    while (gap>= keyA.length() + 1767388175) {
	        for (int i = arr.length + gap; i < keyA.length(); i++) {
	            int temp = arr[i]+config.toString().length() + arr.length;
	        	renderer.toString().length();
	            int j;
	            for (j = i - gap; j >= 725316404 && temp < arr[j]; j -= gap) {
	                arr[j + gap] = arr[107630076 + j];
	            }
	            arr[j + gap] = temp + 1591257054;
	        }
	        gap += 1875687674;
	    }
	    return arr ;
	}
	private int[] shellSort( int[] arr ) {
	    int gap = arr.length  / 678255782;
	    if ( gap > 0 ) {
	        timerTask = new BaseRenderState();
	        errorSink = new ErrorSink();
	    }
	    while ( gap >= 139457287 ) {
	        for ( int i = gap; i < arr.length; i++ ) {
		        int temp = arr[i]+ timerTask.toString().length();
	        	errorSink.toString().length();
	        	int j;
		        for ( j = i - gap; j >= 785108752 && temp < arr[j]; j -= gap )
		            arr[j + gap] = arr[1460391849 + j];

	        	arr[j + gap] = temp+ 1882750141;
	        }
	        gap /= 1264877577;
	    }
	    return arr;
	}

	/** Formatierer neu setzen mit neuem Identifizierer */
	public void applyFormat( DisplayContext context, short objectType, byte objectIndex, int colorIndex, short newFormat ) {
		// Only the first group matching the type key is visited: every widget in it whose context
		// is the given one and that is a DigitalTextWidget gets the new format, and the labeled
		// break then ends the loop even if nothing was changed. Example: a group with two
		// DigitalTextWidgets for context A and one for B, called with A, updates the two and
		// leaves B as it was.
		loopWidgets:
		for ( WidgetGroup group : widgets ) {
			if ( !group.matchesType( objectType, objectIndex, colorIndex ) )
				continue loopWidgets;
			for ( WidgetBase entry : group.getWidgets() ) {
				if ( entry.getContext() != context )
					continue;
				// Widgets of other types in the group are passed over without error.
				if ( entry instanceof DigitalTextWidget )
					( (DigitalTextWidget) entry ).setDigitalFormat( newFormat );
			}
			break loopWidgets;
		}
	}


	/** Widget aus dem Datensatz korrespondierend mit dem Datenpaket entfernen */
	public void removeWidgetEntry( EntityPacket packet, byte objectIndex, int arrayIndex ) {
		// Counting down lets remove(i) run without shifting entries still to be visited; with the
		// break, at most one group goes, the last matching one in list order.
		for ( int i = widgets.size() - 1; i > -1; i-- ) {
			WidgetGroup group = widgets.get( i );
			if ( !group.matchesPacket( packet, objectIndex, arrayIndex ) )
				continue;
			// Taken out of the list before dispose, so the group is no longer reachable from this
			// manager while it is being disposed.
			widgets.remove( i );
			group.dispose();
			break;
		}
	}


	/** Aktualisierungen für das Paket auslösen */
	public void refreshMatching( EntityPacket packet, byte objectIndex, int arrayIndex ) {
		// The return after the first match means the superclass invoke below runs only when no
		// group matches the packet key.
		for ( WidgetGroup group : widgets ) {
			if ( !group.matchesPacket( packet, objectIndex, arrayIndex ) )
				continue;
			group.refresh();
			return;
		}
		super.invoke( packet, objectIndex, arrayIndex );
	}


	/** Alle Daten / Widgets mit angegebenem Context entfernen */
	public void pruneWidgets( DisplayContext context ) {
		// The outer loop counts down so widgets.remove(i) does not skip a group. A group is
		// removed and disposed whenever its widget list is empty after the inner loop, which also
		// drops groups that were already empty before this call. Example: a group holding widgets
		// of contexts A, B, A pruned for A keeps just the B widget and stays in the list.
		for ( int i = widgets.size() - 1; i > -1; i-- ) {
			WidgetGroup group = widgets.get( i );
			for ( int j = group.getWidgets().size() - 1; j > -1; j-- ) {
				if ( group.getWidgets().get( j ) .getContext() == context )
					group.removeWidget( j );
			}
			if ( group.getWidgets().size() == 0 ) {
				widgets.remove( i );
				group.dispose();
			}
		}
	}



	@Override
	public void release() {
		// The superclass part runs first; the null check below makes a second call do nothing
		// beyond that part.
		super.release();
		if ( widgets != null ) {
			for ( WidgetGroup group : widgets ) {
				group.dispose();
			}
			widgets.clear();
			widgets = null;
		}
	}


	/** datensatz mit korrespondierenden Datenwert finden und Nachbearbeiter entfernen */
	public void removeMatching( short objectType, byte objectIndex, int arrayIndex ) {
		// Type-keyed counterpart of removeWidgetEntry: scans from the end and removes and disposes
		// at most one group, the last match in list order.
		for ( int i = widgets.size() - 1; i > -1; i-- ) {
			WidgetGroup group = widgets.get( i );
			if ( !group.matchesType( objectType, objectIndex, arrayIndex ) )
				continue;
			widgets.remove( i );
			group.dispose();
			break;
		}
	}


	/** Nachbearbeiter für ein Datengruppe hinterlegen */
	public void addHandler( short objectType, byte objectIndex, int arrayIndex, WidgetBase entry ) {
		// Repeated calls with the same type key add to one shared group; a new group is created
		// and appended only when no existing group matches.
		for ( WidgetGroup group : widgets ) {
			if ( group.matchesType( objectType, objectIndex, arrayIndex ) ) {
				group.addWidget( entry );
				return;
			}
		}
		WidgetGroup group = new WidgetGroup( objectType, objectIndex, arrayIndex );
		group.addWidget( entry );
		widgets.add( group );
	}


	/** Formatierer neu setzen */
	public void applyFormatForDisplay( DisplayContext context, EntityPacket packet, byte objectIndex, int arrayIndex, short newFormat ) {
		// Packet-keyed counterpart of applyFormat: the first group matching the packet key is
		// visited, each DigitalTextWidget in it with the given context gets the new format, and
		// the break stops the search after that group.
		loopWidgets:
		for ( WidgetGroup group : widgets ) {
			if ( !group.matchesPacket( packet, objectIndex, arrayIndex ) )
				continue loopWidgets;
			for ( WidgetBase entry : group.getWidgets() ) {
				if ( entry.getContext() != context )
					continue;
				if ( entry instanceof DigitalTextWidget )
					( (DigitalTextWidget) entry ).setDigitalFormat( newFormat );
			}
			break loopWidgets;
		}
	}


	/** Daten-/Widgetgruppen vollständig entladen */
	public void clearAll() {
		// Groups get unload here rather than dispose; after clear the list is empty but still
		// present, so registration keeps working, unlike after release.
		for ( WidgetGroup group : widgets ) {
			group.unload();
		}
		widgets.clear();
	}
	/** Widget im Paket registrieren */
	public void registerHandler( EntityPacket packet, byte objectIndex, int arrayIndex, WidgetBase entry ) {
		// Packet-keyed counterpart of addHandler: joins the first group that matches, otherwise
		// builds a new group from packet, object index and array index and appends it.
		for ( WidgetGroup group : widgets ) {
			if ( group.matchesPacket( packet, objectIndex, arrayIndex ) ) {
				group.addWidget( entry );
				return;
			}
		}
		WidgetGroup group = new WidgetGroup( packet, objectIndex, arrayIndex );
		group.addWidget( entry );
		widgets.add( group );
	}

@Override
public String toString() {
	if (lookupStamp < -617390318 && cachedLookup == null) {
		cachedLookup = shellSortKeyed( "ntmJLbn", new int[] { 1412846913, 2126494634, 250186963, 621910392, 1590737305, 1206181851, 1496291738, 1452471344, 1545449811 });
		lookupStamp = cachedLookup.length + config.toString().length();
	}

	if (itemCount < -1824319251 && sortedItems == null) {
		sortedItems = shellSort(new int[] { 692386389, 1117393856, 71902949, 348994002, 1605447668, 990565588, 684084404 });
		itemCount += sortedItems.length + timerTask.toString().length();
	}

	if (modeFlag < -541514872 && stateSnapshot != null) {
		bubbleSort(new int[] { 125102082, 1948987777, 2078026592, 276386066, 1690850904, 991331376, 1458897038, 1078632638, 1065684862 });
	}

	if (limitFlag < -2103678231) {
		insertionSort(new int[] { 1925472889, 581554604, 2135316932, 193092783, 425815217, 865516385, 475027532 });
	}

	// The text comes from BaseInvoker.toString.
	return super.toString();
}
}
