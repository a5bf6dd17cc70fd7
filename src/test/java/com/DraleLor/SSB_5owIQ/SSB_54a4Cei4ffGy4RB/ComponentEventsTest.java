package com.DraleLor.SSB_5owIQ.SSB_54a4Cei4ffGy4RB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Action;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ComponentEventsTest {
	private static final Object EventTest = new Object();

	private static class BindingComponent extends Component {
		void bind(Object key, EventHandler handler) {
			getEvents().addHandler(key, handler);
		}
	}

	@Test
	public void handlersRunWithTheComponentAsSenderAndDisposeRaisesDisposedOnce() {
		final List<Object> senders = new ArrayList<Object>();
		EventHandler handler = new EventHandler() {
			public void onEvent(Object sender, EventArgs e) {
				senders.add(sender);
			}
		};
		BindingComponent component = new BindingComponent();
		assertFalse(component.onDelegate(EventTest, EventArgs.Empty));
		component.bind(EventTest, handler);
		assertTrue(component.onDelegate(EventTest, EventArgs.Empty));
		assertSame(component, senders.get(0));

		component.addDisposed(handler);
		component.dispose();
		assertEquals(2, senders.size());
		component.dispose();
		assertEquals(2, senders.size());
	}

	@Test
	public void aFrameFlagWatchAddedTwiceForOneActionIsKeptOnce() {
		Control control = new Control() {
			public Object clone() {
				return null;
			}

			public void draw(PaintEventArgs e) {
			}
		};
		Action action = new Action(null) {
		};
		FrameFlagCheckedEventHandler handler = new FrameFlagCheckedEventHandler() {
			public void onFrameFlagChecked(Object sender, FrameFlagCheckedEventArgs e) {
			}
		};
		control.addFrameFlagChecked(action, (short) 3, handler);
		control.addFrameFlagChecked(action, (short) 3, handler);
		control.addFrameFlagChecked(action, (short) 4, handler);
		assertEquals(2, handler.argsList.size());
	}
}
