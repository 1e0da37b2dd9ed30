/*
 * Extends SortedMap with raw-typed lookups relative to a given key, first and last entry access
 * and removal, descending views, and range views whose bounds take inclusive flags.
 */
package java.edu.emory.mathcs.backport.java.util;

import java.util.SortedMap;

public interface NavigableMap extends SortedMap {

	/**
	 * Entry resolves to the nested Map.Entry interface, which is inherited through SortedMap.
	 */
	Entry lowerEntry(Object key);

	Object lowerKey(Object key);

	Entry floorEntry(Object key);

	Object floorKey(Object key);

	Entry ceilingEntry(Object key);

	Object ceilingKey(Object key);

	Entry higherEntry(Object key);

	Object higherKey(Object key);

	Entry firstEntry();

	Entry lastEntry();

	Entry pollFirstEntry();

	Entry pollLastEntry();

	NavigableMap descendingMap();

	NavigableSet navigableKeySet();

	NavigableSet descendingKeySet();

	NavigableMap subMap(Object fromKey, boolean fromInclusive, Object toKey,
			boolean toInclusive);

	NavigableMap headMap(Object toKey, boolean inclusive);

	NavigableMap tailMap(Object fromKey, boolean inclusive);

	/**
	 * These repeat SortedMap's two-bound signatures; they are separate overloads, not overrides of
	 * the boolean-flagged forms above.
	 */
	SortedMap subMap(Object fromKey, Object toKey);

	SortedMap headMap(Object toKey);

	SortedMap tailMap(Object fromKey);
}
