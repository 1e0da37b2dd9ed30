/*
 * Builds one buffer of each event kind for the current thread, writing only while isFull reports
 * room. Each finished buffer is appended to the shared deque full in the order synchronization,
 * method, field. The drain loop then removes the buffers in that same order and prints each one's
 * whole byte array as hex, so every buffer is filled before printing begins.
 */
import java.anarsoft.trace.agent.bootstrap.event.BootstrapEvent;
import java.anarsoft.trace.agent.bootstrap.event.FieldBootstrapEvent;
import java.anarsoft.trace.agent.bootstrap.event.MethodBootstrapEvent;
import java.util.HexFormat;
import java.util.LinkedList;

/**
 * Fills the three event buffers for the current thread as an instrumented thread does, queues each
 * full buffer and prints it. Run with the library's jar on the boot class path (see README.md).
 */
public class EventBufferExample {

    /** A deque of the library's backport package, backed by java.util.LinkedList. */
    @SuppressWarnings("rawtypes")
    static class BufferDeque extends LinkedList implements java.edu.emory.mathcs.backport.java.util.Deque {
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) {
        long threadId = Thread.currentThread().getId();
        BufferDeque full = new BufferDeque();

        BootstrapEvent sync = new BootstrapEvent(threadId);
        // Enter and exit alternate with consecutive order values; ten slots hold five pairs, using
        // orders 0 to 9.
        for (int order = 0; !sync.isFull(); order += 2) {
            sync.setMonitorEnterEvent(12, order, 7, 1, 42);
            // A write to a full buffer throws BufferOverflowException, so every write here is
            // guarded by isFull.
            if (!sync.isFull()) {
                sync.setMonitorExitEvent(30, order + 1, 7, 1);
            }
        }
        full.addLast(sync);

        MethodBootstrapEvent methods = new MethodBootstrapEvent(threadId);
        // Three enter/exit pairs use six of the ten slots, which leaves four for the padding loop
        // below.
        for (int counter = 0; counter < 3 && !methods.isFull(); counter++) {
            methods.addMethodEnterEvent(100 + counter, counter);
            if (!methods.isFull()) {
                methods.addMethodExitEvent(100 + counter, counter);
            }
        }
        // Handed on early: pad with empty events first.
        while (!methods.isFull()) {
            methods.addEmptyEvent();
        }
        full.addLast(methods);

        // This buffer takes no thread id at construction, so each write passes threadId itself.
        FieldBootstrapEvent fields = new FieldBootstrapEvent();
        if (!fields.isFull()) {
            fields.addFieldAccessEventStatic(threadId, 5, 1, 0, true, 100);
        }
        if (!fields.isFull()) {
            fields.addFieldAccessEvent(threadId, 9, 2, 0, false, 100, full.hashCode());
        }
        if (!fields.isFull()) {
            fields.addArrayAccessEvent(threadId, 14, 3, 0, true, 101, args.hashCode());
        }
        // After the three writes above, seven empty events fill the remaining slots.
        while (!fields.isFull()) {
            fields.addEmptyEvent();
        }
        full.addLast(fields);

        // pollFirst returns null once the deque is empty, which ends the loop.
        for (Object buffer = full.pollFirst(); buffer != null; buffer = full.pollFirst()) {
            // The deque holds raw Objects, so array() is reached through a cast chosen by
            // instanceof; anything that is neither of the first two types is cast to
            // FieldBootstrapEvent.
            byte[] bytes = buffer instanceof BootstrapEvent ? ((BootstrapEvent) buffer).array()
                    : buffer instanceof MethodBootstrapEvent ? ((MethodBootstrapEvent) buffer).array()
                    : ((FieldBootstrapEvent) buffer).array();
            // Arrays of 268, 98 and 300 bytes print as 536, 196 and 600 hex digits.
            System.out.println(buffer.getClass().getSimpleName() + " " + HexFormat.of().formatHex(bytes));
        }
    }
}
