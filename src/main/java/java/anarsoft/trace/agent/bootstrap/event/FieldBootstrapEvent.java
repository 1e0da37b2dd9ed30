/*
 * Packs field and array access records into a fixed 300-byte big-endian ByteBuffer holding up to
 * ten 30-byte records with no header, so each record carries its own thread id. Each add method
 * bumps the count and appends one typed record. Callers test isFull before adding and read the raw
 * bytes with array(); all of these run under the instance lock.
 */
package java.anarsoft.trace.agent.bootstrap.event;

import java.nio.ByteBuffer;

/**
 * Buffer holding up to ten fixed-size field or array access events.
 * Each event starts with a type byte.
 */
public class FieldBootstrapEvent
{
    private final int MAX_EVENT_COUNT = 10;
    /**
     * 1 type byte + 8-byte thread id + three ints + 1 flag byte + two ints = 30 bytes.
     */
    private final int EVENT_SIZE = 30;

    private ByteBuffer buffer;

    public FieldBootstrapEvent()
    {
        buffer = ByteBuffer.allocate(EVENT_SIZE*MAX_EVENT_COUNT);
    }

    public synchronized byte[] array()
    {
        // Returns the full 300-byte backing array, including zeroed slots not yet filled.
        return buffer.array();
    }

    public synchronized boolean isFull()
    {
        return currentEventCount>=MAX_EVENT_COUNT;
    }

    private int currentEventCount = 0;

    /**
     * Type 0; the trailing zero int fills the slot where types 1 and 3 store the object hash code.
     */
    public synchronized void addFieldAccessEventStatic(long threadId, int programCounter, int fieldId, int methodCounter, boolean isWrite, int methodId)
    {
    	currentEventCount++;
        buffer.put((byte)0); // 1
        buffer.putLong(threadId); // 8
        buffer.putInt(programCounter); // 4
        buffer.putInt(fieldId); // 4
        buffer.putInt(methodCounter); // 4
        buffer.put(isWrite?(byte)1:(byte)0); // 1
        buffer.putInt(methodId); // 4
        buffer.putInt(0); // 4
    }

    /**
     * Type 1: the same layout as type 0, with the object hash code in the last four bytes.
     */
    public synchronized void addFieldAccessEvent(long threadId, int programCounter, int fieldId, int methodCounter, boolean isWrite, int methodId, int objectHashCode)
    {
    	currentEventCount++;
        buffer.put((byte)1);
        buffer.putLong(threadId);
        buffer.putInt(programCounter);
        buffer.putInt(fieldId);
        buffer.putInt(methodCounter);
        buffer.put(isWrite?(byte)1:(byte)0);
        buffer.putInt(methodId);
        buffer.putInt(objectHashCode);
    }
    
    /**
     * Type 3 has the same layout as type 1, with fieldId written in the same slot.
     */
    public synchronized void addArrayAccessEvent(long threadId, int programCounter, int fieldId, int methodCounter, boolean isWrite, int methodId, int objectHashCode)
    {
    	currentEventCount++;
        buffer.put((byte)3);
        buffer.putLong(threadId);
        buffer.putInt(programCounter);
        buffer.putInt(fieldId);
        buffer.putInt(methodCounter);
        buffer.put(isWrite?(byte)1:(byte)0);
        buffer.putInt(methodId);
        buffer.putInt(objectHashCode);
    }
    
    /**
     * Type 2: the zero byte comes after the third int here, but since every payload byte is zero,
     * the record is still the type byte followed by 29 zeros.
     */
    public synchronized void addEmptyEvent()
    {
    	currentEventCount++;
        buffer.put((byte)2);
        buffer.putLong(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.put((byte)0);
        buffer.putInt(0);
        buffer.putInt(0);
    }
}
