/*
 * Declares a raw-typed double-ended queue: insertion, removal and inspection at both ends, removal
 * of the first or last matching element, stack-style push and pop, and a reverse-order iterator.
 * The Queue and Collection methods it lists again add no new obligations for implementers.
 */
package java.edu.emory.mathcs.backport.java.util;

import java.util.Iterator;

public interface Deque extends Queue {
	void addFirst(Object e);

	void addLast(Object e);

	boolean offerFirst(Object e);

	boolean offerLast(Object e);

	Object removeFirst();

	Object removeLast();

	Object pollFirst();

	Object pollLast();

	Object getFirst();

	Object getLast();

	Object peekFirst();

	Object peekLast();

	boolean removeFirstOccurrence(Object o);

	boolean removeLastOccurrence(Object o);

	// *** Queue methods ***
	boolean add(Object e);

	boolean offer(Object e);

	Object remove();

	Object poll();

	Object element();

	Object peek();

	// *** Stack methods ***

	void push(Object e);

	Object pop();

	// *** Collection methods ***
	boolean remove(Object o);

	boolean contains(Object o);

	public int size();

	Iterator iterator();

	Iterator descendingIterator();
}
