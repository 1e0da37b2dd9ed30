/*
 * Checks that the backport collection interfaces are loaded from the boot class path and extend
 * the expected supertypes.
 */
package edu.emory.mathcs.backport.java.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.edu.emory.mathcs.backport.java.util.Deque;
import java.edu.emory.mathcs.backport.java.util.NavigableMap;
import java.edu.emory.mathcs.backport.java.util.NavigableSet;
import java.edu.emory.mathcs.backport.java.util.Queue;
import java.util.SortedMap;
import java.util.SortedSet;
import org.junit.Test;

public class BackportInterfacesTest {

    @Test
    public void interfacesLoadFromTheBootClassPathWithTheirOwnSupertypes() {
        for (Class<?> type : new Class<?>[] {Queue.class, Deque.class, NavigableMap.class, NavigableSet.class}) {
            // A null class loader means the bootstrap loader defined the class.
            assertNull(type.getName(), type.getClassLoader());
        }
        assertTrue(Queue.class.isAssignableFrom(Deque.class));
        // The backport Deque extends the backport Queue, not java.util.Queue.
        assertFalse(java.util.Queue.class.isAssignableFrom(Deque.class));
        // The navigable interfaces are subtypes of java.util's sorted interfaces.
        assertTrue(SortedMap.class.isAssignableFrom(NavigableMap.class));
        assertTrue(SortedSet.class.isAssignableFrom(NavigableSet.class));
    }
}
