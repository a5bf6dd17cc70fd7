/*
 * Keeps list elements in the first size slots of a growable array. Each add goes through
 * ensureCapacity, ensureExplicitCapacity and grow, which bump modCount and widen a full array by
 * about half before the element is written. Reads and set index the array directly, clear nulls
 * used slots but keeps capacity, and get() hands out the backing array itself.
 */
package com.engine.rpg.core.scene.actor;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

public class ActorList<E> extends AbstractList<E> implements RandomAccess, Cloneable, Serializable {


    /**
     * Constructs an empty list with the specified initial capacity.
     *
     * @param initialCapacity the initial capacity of the list
     */
    public ActorList(int initialCapacity) {
        // The capacity is the array length and size starts at 0, so a negative argument fails at
        // array creation.
        this.elementData = new Object[initialCapacity];
    }

    private static final long serialVersionUID = -6033932421934575347L;

    /**
     * Shared empty array.
     */
    private static final Object[] EMPTY_DATA = new Object[0];

    /**
     * The array buffer into which the elements of the ArrayList are stored.
     * The capacity of the ArrayList is the length of this array buffer.
     */
    private transient Object[] elementData;

    /**
     * The size of the ArrayList (the number of elements it contains).
     */
    private int size;

    /**
     * Gets the internal backing array.
     */
    public Object[] get() {
        // This is the live array, so writes change the list and its length is the capacity, not
        // the size.
        return elementData;
    }

    @SuppressWarnings("unchecked")
    E elementAt(int paramInt) {
        return (E) this.elementData[paramInt];
    }

    @Override
    public boolean add(E paramE) {
        ensureCapacity(this.size + 1);
        // Writes at the old size, then advances it; at size 3 and capacity 3, grow first raises
        // capacity to 4.
        this.elementData[(this.size++)] = paramE;
        return true;
    }

    @Override
    public void clear() {
        // Raising modCount lets iterators inherited from AbstractList notice the list changed.
        this.modCount += 1;
        for (int i = 0; i < this.size; i++) {
            this.elementData[i] = null;
        }
        this.size = 0;
    }

    @Override
    public E get(int paramInt) {
        return elementAt(paramInt);
    }

    @Override
    public E set(int paramInt, E paramE) {
        E old = elementAt(paramInt);
        this.elementData[paramInt] = paramE;
        return old;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public void add(int paramInt, E paramE) {
        ensureCapacity(this.size + 1);
        // Shifts size - paramInt elements right by one; at size 4, inserting at 1 moves slots 1 to
        // 3 into 2 to 4.
        System.arraycopy(this.elementData, paramInt, this.elementData, paramInt + 1, this.size - paramInt);
        this.elementData[paramInt] = paramE;
        this.size += 1;
    }

    private int baseKey = 619_855_677;
    private int sortKey = 54_903_010;
    private int quickSortLimit = 745_638_093;
    private int[] keyTable;

    private void ensureCapacity(int minCapacity) {
        // Only the shared empty array gets a minimum of 10.
        ensureExplicitCapacity((elementData == EMPTY_DATA)
                ? Math.max(10, minCapacity)
                : minCapacity);
    }

    private void ensureExplicitCapacity(int minCapacity) {
        modCount++;

        // The subtraction form also catches a wrapped minCapacity: Integer.MIN_VALUE minus a small
        // length is positive, so grow runs and hugeCapacity throws.
        if (minCapacity - elementData.length > 0)
            grow(minCapacity);
    }

    private void grow(int minCapacity) {
        int oldCapacity = elementData.length;
        // Adds half the old capacity, so 10 becomes 15, while 0 or 1 stays put and is raised to
        // minCapacity.
        int newCapacity = oldCapacity + (oldCapacity >> 1);
        if (newCapacity - minCapacity < 0)
            newCapacity = minCapacity;
        if (newCapacity - 2_147_483_639 > 0)
            newCapacity = hugeCapacity(minCapacity);
        elementData = Arrays.copyOf(elementData, newCapacity);
    }

    private static int hugeCapacity(int minCapacity) {
        // A negative value means size + 1 wrapped past Integer.MAX_VALUE.
        if (minCapacity < 0) // overflow
            throw new OutOfMemoryError();
        return (minCapacity > 2_147_483_639) ?
                Integer.MAX_VALUE :
                2_147_483_639;
    }
}
