/*
 * Extends SortedSet with raw-typed lookups of neighbouring elements, removal of the first or last
 * element, descending views and iterators, and range views with inclusive flags.
 */
package java.edu.emory.mathcs.backport.java.util;

import java.util.Iterator;
import java.util.SortedSet;

public interface NavigableSet extends SortedSet {

	Object lower(Object e);

	Object floor(Object e);

	Object ceiling(Object e);

	Object higher(Object e);

	Object pollFirst();

	Object pollLast();

	Iterator iterator();

	NavigableSet descendingSet();

	Iterator descendingIterator();

	NavigableSet subSet(Object fromElement, boolean fromInclusive,
			Object toElement, boolean toInclusive);

	NavigableSet headSet(Object toElement, boolean inclusive);

	NavigableSet tailSet(Object fromElement, boolean inclusive);

	/**
	 * SortedSet's signatures are restated; they coexist as overloads with the flagged versions
	 * above.
	 */
	SortedSet subSet(Object fromElement, Object toElement);

	SortedSet headSet(Object toElement);

	SortedSet tailSet(Object fromElement);

}
