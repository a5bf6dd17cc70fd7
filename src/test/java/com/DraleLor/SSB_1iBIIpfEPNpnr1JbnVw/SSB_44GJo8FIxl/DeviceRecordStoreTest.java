package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceRecordStoreTest {

	@After
	public void close() {
		DeviceRecordStore.dispose();
	}

	@Test
	public void recordIsSavedLoadedAndDeletedUnderItsStoreName() throws Exception {
		DeviceRecordStore.init(Robolectric.buildActivity(TestApplication.class).get());
		DeviceRecordStore store = DeviceRecordStore.openRecordStore("save");
		byte[] data = { 1, 2, 3, 4, 5 };
		store.setRecord(2, data, 1, 3);
		assertArrayEquals(new byte[] { 2, 3, 4 }, store.getRecord(2));
		assertEquals(3, store.getRecordSize(2));

		// another store name reaches other files
		assertNull(DeviceRecordStore.openRecordStore("other").getRecord(2));

		store = DeviceRecordStore.openRecordStore("save");
		store.deleteRecord(2);
		assertFalse(store.recordExists(2));
		assertNull(store.getRecord(2));
	}
}
