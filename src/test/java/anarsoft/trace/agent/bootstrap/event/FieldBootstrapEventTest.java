/*
 * Checks FieldBootstrapEvent's layout: ten 30-byte slots with no header, each starting with a type
 * byte and its own eight-byte thread id at offset 1, read big-endian through ByteBuffer. The
 * second test shows the array is 300 bytes long from construction and that an eleventh write
 * throws BufferOverflowException.
 */
package anarsoft.trace.agent.bootstrap.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.anarsoft.trace.agent.bootstrap.event.FieldBootstrapEvent;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import org.junit.Test;

public class FieldBootstrapEventTest {

    @Test
    public void eachSlotCarriesItsOwnThreadIdInThirtyBytes() {
        FieldBootstrapEvent event = new FieldBootstrapEvent();
        event.addFieldAccessEventStatic(1L, 10, 20, 30, true, 40);
        event.addFieldAccessEvent(2L, 11, 21, 31, false, 41, 51);
        event.addArrayAccessEvent(3L, 12, 22, 32, true, 42, 52);
        event.addEmptyEvent();

        ByteBuffer bytes = ByteBuffer.wrap(event.array());
        assertEquals(300, bytes.capacity());
        // Type bytes in call order are static access 0, field access 1, array access 3 and empty
        // 2; the empty slot's thread id reads 0.
        byte[] types = {0, 1, 3, 2};
        long[] threadIds = {1L, 2L, 3L, 0L};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], bytes.get(30 * i));
            assertEquals(threadIds[i], bytes.getLong(30 * i + 1));
        }
        // In slot 0 the int 40 sits at 22, right after the boolean at 21.
        assertEquals(40, bytes.getInt(22));
        // Offset 56 is the last four bytes of slot 1 and holds its final argument.
        assertEquals(51, bytes.getInt(30 + 26));
        assertEquals(1, bytes.get(60 + 21));
        // The array event's second int sits at 73, so the first int fills 69 to 72, just after the
        // thread id.
        assertEquals(22, bytes.getInt(60 + 13));
    }

    @Test
    public void arrayIsWholeAndFullAtTenThenOverflows() {
        FieldBootstrapEvent event = new FieldBootstrapEvent();
        assertEquals(300, event.array().length);
        // Nine empty events plus the field write below make ten.
        for (int i = 0; i < 9; i++) {
            event.addEmptyEvent();
        }
        assertFalse(event.isFull());
        event.addFieldAccessEvent(1L, 1, 1, 1, true, 1, 1);
        assertTrue(event.isFull());
        assertThrows(BufferOverflowException.class, () -> event.addArrayAccessEvent(1L, 1, 1, 1, true, 1, 1));
    }
}
