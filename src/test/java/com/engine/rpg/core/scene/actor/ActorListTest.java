package com.engine.rpg.core.scene.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ActorListTest {

    /** Scene inserts at an index and shifts entries through the live array that get() returns. */
    @Test
    public void insertsGrowsAndHandsOutTheLiveArray() {
        ActorList<String> list = new ActorList<String>(1);
        list.add("b");
        list.add(0, "a");
        list.add("c");
        assertEquals(3, list.size());
        assertEquals("a", list.get(0));
        assertEquals("b", list.get(1));
        assertEquals("c", list.get(2));

        Object[] data = list.get();
        System.arraycopy(data, 1, data, 0, 2);
        list.set(2, "a");
        assertSame(data, list.get());
        assertEquals("b", list.get(0));
        assertEquals("a", list.get(2));

        list.clear();
        assertEquals(0, list.size());
        assertNull(list.get()[0]);
    }
}
