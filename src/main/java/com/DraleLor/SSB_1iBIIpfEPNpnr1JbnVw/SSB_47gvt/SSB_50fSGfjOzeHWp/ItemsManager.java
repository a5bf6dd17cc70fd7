package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_47gvt.SSB_50fSGfjOzeHWp;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.Iterator;

/**
 * Items and their owned flags live in two parallel arrays, so index i in both always refers to the
 * same item. Every add and remove must touch both.
 */
public class ItemsManager<T extends Disposable> implements Iterable<T>, Disposable {

	private static final int ItemNotFound = -1;
	
	private final Array<T> items = new Array<T>();
	/** 
	 * 表示该元素是否仍被系统拥有，默认为true;
	 * 如果为false，系统不会Dispose该元素
	 * */
	protected final Array<Boolean> owned = new Array<Boolean>();
	
	/**
	 * Instructs all resources to dispose
	 */
	@Override
	public void dispose() {
		/** Remove All */
		for ( int i = 0 , iEnd = items.size ; i < iEnd ; ++i ) {
			// Items added with owned false are left alive. Only the array entries are dropped.
			if (owned.get(i).booleanValue())
					items.get(i).dispose();
		}
		
		items.clear();
		owned.clear();
	}

	/**
	 * Adds an item to the manager.
	 */
	public void add( T item , boolean owned ) {
		// Null items are ignored, so the arrays never hold null and count() excludes them.
		if ( item == null )	return;
		
		this.items.add( item );
		this.owned.add(owned);
	}
	public void add(T item) {
		add(item , true);
	}

	/**
	 * Returns an item from the manager
	 * @return Item from the manager
	 */
	public T get( int index ) {
		return this.items.get(index);
	}
	
	/**
	 * Number of items in the manager
	 * @return integer
	 */
	public int count() {
		return this.items.size;
	}
	
	@Override
	public Iterator<T> iterator(){
		return this.items.iterator();
	}
	
	/**
	 * Removes an item from the manager.
	 */
	public void remove( T item ) {
		final int index = this.items.indexOf(item,true);
		if ( index == ItemNotFound )	return;
		
		if (this.owned.get(index).booleanValue())
			this.items.get(index).dispose();
		// Both arrays drop the same index so the owned flags stay aligned with their items.
		this.items.removeIndex(index);
		this.owned.removeIndex(index);
		final int duplicate = this.items.indexOf(item, true);
		if ( duplicate != ItemNotFound ) {
			this.items.removeIndex(duplicate);
			this.owned.removeIndex(duplicate);
		}
	}
}
