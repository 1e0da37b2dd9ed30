/*
 * Checks MethodBootstrapEvent's layout: an eight-byte thread id, then ten nine-byte slots of one
 * type byte and two ints, giving 8 + 90 = 98 bytes. Enter, exit and empty events write type bytes
 * 0, 1 and 2. The tenth write makes the buffer full.
 */
package anarsoft.trace.agent.bootstrap.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.anarsoft.trace.agent.bootstrap.event.MethodBootstrapEvent;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import org.junit.Test;

public class MethodBootstrapEventTest {

    @Test
    public void enterExitAndEmptyTakeNineByteSlotsAfterTheHeader() {
        MethodBootstrapEvent event = new MethodBootstrapEvent(5L);
        event.addMethodEnterEvent(40, 1);
        event.addMethodExitEvent(40, 2);
        event.addEmptyEvent();

        ByteBuffer bytes = ByteBuffer.wrap(event.array());
        assertEquals(98, bytes.capacity());
        assertEquals(5L, bytes.getLong(0));
        assertEquals(0, bytes.get(8));
        // The enter slot's ints sit at 9 and 13 in argument order, and the exit slot repeats this
        // pattern from 17.
        assertEquals(40, bytes.getInt(9));
        assertEquals(1, bytes.getInt(13));
        assertEquals(1, bytes.get(17));
        assertEquals(40, bytes.getInt(18));
        assertEquals(2, bytes.getInt(22));
        // The empty event's slot begins at 26, the third slot after the header.
        assertEquals(2, bytes.get(26));
    }

    @Test
    public void fullAtTenAndAnEleventhWriteOverflows() {
        MethodBootstrapEvent event = new MethodBootstrapEvent(5L);
        for (int i = 0; i < 9; i++) {
            event.addMethodEnterEvent(i, i);
        }
        assertFalse(event.isFull());
        event.addEmptyEvent();
        assertTrue(event.isFull());
        // Nine enters plus one empty event have used all ten slots.
        assertThrows(BufferOverflowException.class, () -> event.addMethodExitEvent(1, 1));
    }
}
