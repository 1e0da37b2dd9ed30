/*
 * Accumulates one thread's events in a fixed 268-byte big-endian ByteBuffer: an 8-byte thread id
 * written by the constructor, then up to ten 26-byte records. Each set or add method bumps the
 * event count and appends one record whose first byte is its type, with unused slots zero-filled
 * so every record stays exactly 26 bytes. Callers test isFull before appending and read the bytes
 * through array(). Every mutator and reader is synchronized on the instance, so the count and the
 * buffer position advance together.
 */
package java.anarsoft.trace.agent.bootstrap.event;

import java.nio.ByteBuffer;

/**
 * Buffer holding the thread id followed by up to ten fixed-size events.
 * Each event starts with a type byte.
 */
public class BootstrapEvent
{
    /**
     * Ten records per buffer; with EVENT_SIZE this fixes capacity at 8 + 26*10 = 268 bytes.
     */
    private final int MAX_EVENT_COUNT = 10;
    private final int EVENT_SIZE = 26;

    /**
     * Protected, so subclasses share this buffer; its position marks where the next record starts.
     */
    protected ByteBuffer buffer;

    public BootstrapEvent(long threadId)
    {
        buffer = ByteBuffer.allocate(8+EVENT_SIZE*MAX_EVENT_COUNT);
        buffer.putLong(threadId);
    }

    public synchronized byte[] array()
    {
        // Returns the whole live backing array, including zero bytes in slots not yet written, not
        // just the bytes up to the current position.
        return buffer.array();
    }

    public synchronized boolean isFull()
    {
        // Counts records, not bytes; an eleventh append without this check would run past 268
        // bytes, and ByteBuffer throws BufferOverflowException.
        return currentEventCount>=MAX_EVENT_COUNT;
    }

    private int currentEventCount = 0;

    public synchronized void setAtomicAccessEvent(int programCounter, int fieldId, int methodCounter, int order, int objectHashCode)
    {
    	currentEventCount++;
        // Type 0: five ints, then a zero byte and a zero int pad the record to 26.
        buffer.put((byte)0); // 1
        buffer.putInt(programCounter); // 4
        buffer.putInt(fieldId); // 4
        buffer.putInt(methodCounter); // 4
        buffer.putInt(order); // 4
        buffer.putInt(objectHashCode); // 4
        buffer.put((byte)0); // 1
        buffer.putInt(0);
    }
    
    /**
     * Type 3: four ints, the shared flag as 0 or 1 at record offset 17, then two zero ints, giving
     * 1+16+1+8 = 26 bytes.
     */
    public synchronized void setLockEnterEvent(int programCounter, int order, int monitorId, int methodCounter, boolean isShared)
    {
    	currentEventCount++;
        buffer.put((byte)3);
        buffer.putInt(programCounter);
        buffer.putInt(order);
        buffer.putInt(monitorId);
        buffer.putInt(methodCounter);
        buffer.put(isShared?(byte)1:(byte)0);
        buffer.putInt(0);
        buffer.putInt(0);
    }

    /**
     * Same layout as the lock enter record, told apart only by type 4.
     */
    public synchronized void setLockExitEvent(int programCounter, int order, int monitorId, int methodCounter, boolean isShared)
    {
    	currentEventCount++;
        buffer.put((byte)4);
        buffer.putInt(programCounter);
        buffer.putInt(order);
        buffer.putInt(monitorId);
        buffer.putInt(methodCounter);
        buffer.put(isShared?(byte)1:(byte)0);
        buffer.putInt(0);
        buffer.putInt(0);
    }

    /**
     * Type 5 writes methodId before the padding byte, so offset 17 holds an int here rather than a
     * flag, and offset 21 is zero.
     */
    public synchronized void setMonitorEnterEvent(int programCounter, int order, int monitorId, int methodCounter, int methodId)
    {
    	currentEventCount++;
        buffer.put((byte)5);
        buffer.putInt(programCounter);
        buffer.putInt(order);
        buffer.putInt(monitorId);
        buffer.putInt(methodCounter);
        buffer.putInt(methodId);
        buffer.put((byte)0);
        buffer.putInt(0);
    }

    /**
     * Type 6: four ints, a zero byte and two zero ints fill the 26 bytes.
     */
    public synchronized void setMonitorExitEvent(int programCounter, int order, int monitorId, int methodCounter)
    {
    	currentEventCount++;
        buffer.put((byte)6);
        buffer.putInt(programCounter);
        buffer.putInt(order);
        buffer.putInt(monitorId);
        buffer.putInt(methodCounter);
        buffer.put((byte)0);
        buffer.putInt(0);
        buffer.putInt(0);
    }

    /**
     * Type 7 uses every slot: the write flag at offset 21 and the object hash code in the last
     * four bytes.
     */
    public synchronized void setVolatileAccessEvent(int programCounter, int order, int fieldId, int methodCounter, int methodId, boolean isWrite, int objectHashCode)
    {
    	currentEventCount++;
        buffer.put((byte)7);
        buffer.putInt(programCounter);
        buffer.putInt(order);
        buffer.putInt(fieldId);
        buffer.putInt(methodCounter);
        buffer.putInt(methodId);
        buffer.put(isWrite?(byte)1:(byte)0);
        buffer.putInt(objectHashCode);
    }

    /**
     * Type 8 has the same layout as type 7, but the hash code slot is written as zero.
     */
    public synchronized void setVolatileAccessEventStatic(int programCounter, int order, int fieldId, int methodCounter, int methodId, boolean isWrite)
    {
    	currentEventCount++;
        buffer.put((byte)8); // 1
        buffer.putInt(programCounter); // 4
        buffer.putInt(order); // 4
        buffer.putInt(fieldId); // 4
        buffer.putInt(methodCounter); // 4
        buffer.putInt(methodId); // 4
        buffer.put(isWrite?(byte)1:(byte)0); // 1
        buffer.putInt(0); // 4
    }
    
    /**
     * Type 9 puts the 8-byte thread id first, so programCounter sits at offset 9 instead of 1 as
     * in the int-based records.
     */
    public synchronized void setThreadBeginEvent(long startedThreadId, int programCounter, int methodCounter)
    {
    	currentEventCount++;
        buffer.put((byte)9);
        buffer.putLong(startedThreadId);
        buffer.putInt(programCounter);
        buffer.putInt(methodCounter);
        buffer.put((byte)0);
        buffer.putInt(0);
        buffer.putInt(0);
    }

    /**
     * Type 10, with the same layout as type 9.
     */
    public synchronized void setThreadStopEvent(long stoppedThreadId, int programCounter, int methodCounter)
    {
    	currentEventCount++;
        buffer.put((byte)10);
        buffer.putLong(stoppedThreadId);
        buffer.putInt(programCounter);
        buffer.putInt(methodCounter);
        buffer.put((byte)0);
        buffer.putInt(0);
        buffer.putInt(0);
    }
    
    /**
     * Type 11 with an all-zero payload; it still counts toward the ten-record limit checked by
     * isFull.
     */
    public synchronized void addEmptyEvent()
    {
    	currentEventCount++;
        buffer.put((byte)11);
        buffer.putLong(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.put((byte)0);
        buffer.putInt(0);
        buffer.putInt(0);
    }
}
