/*
 * Records method enters and exits for one thread in a 98-byte big-endian ByteBuffer: the thread id
 * written by the constructor, then up to ten 9-byte records, each a type byte, method id and
 * method counter. Appends and reads are synchronized on the instance, and callers check isFull
 * before adding.
 */
package java.anarsoft.trace.agent.bootstrap.event;

import java.nio.ByteBuffer;

/**
 * Buffer holding the thread id followed by up to ten method enter/exit events.
 * Each event starts with a type byte.
 */
public class MethodBootstrapEvent
{
    private final int MAX_EVENT_COUNT = 10;
    /**
     * 1 type byte + two 4-byte ints.
     */
    private final int EVENT_SIZE = 9;

    private ByteBuffer buffer;

    public MethodBootstrapEvent(long threadId)
    {
        buffer = ByteBuffer.allocate(8+EVENT_SIZE*MAX_EVENT_COUNT);
        buffer.putLong(threadId);
    }

    public synchronized byte[] array()
    {
        return buffer.array();
    }

    public synchronized boolean isFull()
    {
        return currentEventCount>=MAX_EVENT_COUNT;
    }

    private int currentEventCount = 0;

    /**
     * Type 0; type 1 below uses the identical layout for exits.
     */
    public synchronized void addMethodEnterEvent(int methodId, int methodCounter) {
        currentEventCount++;
        buffer.put((byte)0);
        buffer.putInt(methodId);
        buffer.putInt(methodCounter);
    }
    
    public synchronized void addEmptyEvent()
    {
    	currentEventCount++;
        // Type 2 with zero ids; it counts toward the ten-record limit like a real event.
        buffer.put((byte)2);
        buffer.putInt(0);
        buffer.putInt(0);
    }

    public synchronized void addMethodExitEvent(int methodId, int methodCounter) {
        currentEventCount++;
        buffer.put((byte)1);
        buffer.putInt(methodId);
        buffer.putInt(methodCounter);
    }
}
