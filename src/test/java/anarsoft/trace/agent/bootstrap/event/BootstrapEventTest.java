/*
 * Checks the byte layout of BootstrapEvent: the 8-byte thread id from the constructor, then ten
 * 26-byte slots, each opening with a type byte followed by the call's arguments. Offsets are read
 * through ByteBuffer.wrap, which is big-endian, so the stored values are big-endian too. The
 * second test shows that the array keeps its full length before the buffer fills and that a write
 * after the tenth slot throws BufferOverflowException.
 */
package anarsoft.trace.agent.bootstrap.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.anarsoft.trace.agent.bootstrap.event.BootstrapEvent;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import org.junit.Test;

public class BootstrapEventTest {

    @Test
    public void oneOfEachKindFillsTheBufferInTwentySixByteSlots() {
        BootstrapEvent event = new BootstrapEvent(77L);
        event.setAtomicAccessEvent(1, 2, 3, 4, 5);
        event.setLockEnterEvent(1, 2, 3, 4, true);
        event.setLockExitEvent(1, 2, 3, 4, false);
        event.setMonitorEnterEvent(11, 12, 13, 14, 15);
        event.setMonitorExitEvent(1, 2, 3, 4);
        event.setVolatileAccessEvent(1, 2, 3, 4, 5, true, 99);
        event.setVolatileAccessEventStatic(1, 2, 3, 4, 5, false);
        event.setThreadBeginEvent(123456789012L, 21, 22);
        event.setThreadStopEvent(8L, 1, 2);
        // Nine calls leave one slot free, so the empty event is the write that makes the buffer
        // full.
        assertFalse(event.isFull());
        event.addEmptyEvent();
        assertTrue(event.isFull());

        ByteBuffer bytes = ByteBuffer.wrap(event.array());
        // The length is 8 + 10 × 26 = 268.
        assertEquals(268, bytes.capacity());
        assertEquals(77L, bytes.getLong(0));
        // Expected type byte per slot, in call order; the empty event writes 11.
        byte[] types = {0, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        for (int i = 0; i < types.length; i++) {
            assertEquals("slot " + i, types[i], bytes.get(8 + 26 * i));
        }
        // Slot 3 starts at byte 86, and its five ints sit at 87, 91, 95, 99 and 103 in argument
        // order.
        int monitorEnter = 8 + 26 * 3;
        for (int field = 0; field < 5; field++) {
            assertEquals(11 + field, bytes.getInt(monitorEnter + 1 + 4 * field));
        }
        int volatileAccess = 8 + 26 * 5;
        // Slot 5 starts at 138; the boolean true is stored as byte 1 at 159, and the last int
        // fills bytes 160 to 163, the end of the slot.
        assertEquals(1, bytes.get(volatileAccess + 21));
        assertEquals(99, bytes.getInt(volatileAccess + 22));
        int threadBegin = 8 + 26 * 7;
        // A long argument takes eight bytes, so the first int follows it at slot offset 9.
        assertEquals(123456789012L, bytes.getLong(threadBegin + 1));
        assertEquals(21, bytes.getInt(threadBegin + 9));
    }

    @Test
    public void arrayIsWholeBeforeFullAndAnEleventhWriteOverflows() {
        BootstrapEvent event = new BootstrapEvent(1L);
        event.setLockEnterEvent(1, 2, 3, 4, true);
        assertEquals(268, event.array().length);
        // Slot 1 begins at byte 34 and still reads 0 because it has not been written.
        assertEquals(0, event.array()[8 + 26]);
        for (int i = 1; i < 10; i++) {
            event.addEmptyEvent();
        }
        // One write plus nine empty events fill all ten slots.
        assertThrows(BufferOverflowException.class, () -> event.setMonitorExitEvent(1, 2, 3, 4));
    }
}
