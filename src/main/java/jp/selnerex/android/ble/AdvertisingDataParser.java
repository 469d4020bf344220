/*
 * Walks a raw advertising payload as a chain of length-type-value structures and reports three
 * types to a ParserListener: a 128-bit service UUID, a TX power level, and manufacturer-specific
 * data split into a 16-bit company id and the remaining bytes. The helper readers consume exactly
 * the bytes each structure declares, and anything unhandled is skipped, so the stream stays
 * aligned on the next length byte.
 */
package jp.selnerex.android.ble;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Advertising data parser.
 */
public class AdvertisingDataParser {
    private static final String LOG_NAME = AdvertisingDataParser.class.getSimpleName();

    private static final int AD_TYPE_FLAGS = 0x01;
    private static final int AD_TYPE_SERVICE_CLASS_UUID_INCOMPLETE16 = 0x02;
    private static final int AD_TYPE_SERVICE_CLASS_UUID_COMPLETE16 = 0x03;
    private static final int AD_TYPE_SERVICE_CLASS_UUID_COMPLETE32 = 0x05;
    private static final int AD_TYPE_SERVICE_CLASS_UUID_COMPLETE128 = 0x07;
    private static final int AD_TYPE_LOCAL_NAME_SHORTENED = 0x08;
    private static final int AD_TYPE_LOCAL_NAME_COMPLETE = 0x09;
    private static final int AD_TYPE_TX_POWER_LEVEL = 0x0A;
    private static final int AD_TYPE_MANIFACTURE_SPECIFIC_DATA = 0xFF;

    public interface ParserListener {
        void setServiceUUID(byte[] uuid);
        void setManufacturerSpecificData(int companyId, byte[] data);
        void setTxPowerLevel(byte measuredPower);
    }
    
    /**
     * Skips exactly length bytes or throws EOFException, so a truncated structure cannot silently
     * leave the stream misaligned.
     */
    private void ensureSkip(DataInputStream stream, int length) throws IOException {
        if (stream.skipBytes(length) != length) {
            throw new EOFException("Unexpected EOF.");
        }
    }

    /**
     * Reads one byte at a time, so it either fills the whole buffer or fails with IOException if
     * the data ends first.
     */
    private byte[] readBytes(InputStream stream, int size) throws IOException {
        byte[] buff = new byte[size];
        int tmp;
        for (int i=0; i<size; i++) {
            if ((tmp = stream.read()) == -1) {
                throw new IOException("Unexpected EOF.");
            }
            buff[i] = (byte)(tmp & 0xFF);
        }
        return buff;
    }
    
    /**
     * Company ids are little-endian: bytes 0x4C then 0x00 give l = 0x4C, h = 0 and the result
     * 0x004C.
     */
    private int readUnsignedShortLE(DataInputStream stream) throws IOException {
        int l = stream.readByte() & 0xFF; 
        int h = stream.readByte() & 0xFF;
        return (h << 8) | l;
    }
    
    /**
     * Parses the AD structures and reports the recognized ones to the listener.
     * @param advData the advertising data
     * @param listener receives the parsed fields; may be null
     * @throws IOException if the data ends unexpectedly
     */
    public void parse(byte[] advData, ParserListener listener) throws IOException {
        DataInputStream stream = new DataInputStream(
                new ByteArrayInputStream(advData));
        int length, type;
        
        // A zero length byte ends the loop. If the array runs out before one is read,
        // readUnsignedByte throws EOFException, which propagates to the caller.
        while ((length = stream.readUnsignedByte()) >= 1) {
            type = stream.readByte() & 0xFF;
            length--; // move length. subtract type length 1 byte.
            switch(type) {
            case AD_TYPE_SERVICE_CLASS_UUID_COMPLETE128:
                if (length > 1 && null != listener) {
                    listener.setServiceUUID(readBytes(stream, length));
                    // Setting length to zero marks the payload as consumed, so the skip below does
                    // not run.
                    length = 0;
                }
                break;                
            case AD_TYPE_TX_POWER_LEVEL:
                if (length == 1 && null != listener) {
                    listener.setTxPowerLevel(stream.readByte());
                    length = 0;
                }
                break;
            case AD_TYPE_MANIFACTURE_SPECIFIC_DATA:
                // Needs more than 2 bytes: 2 for the company id plus at least one data byte.
                // Example: a length byte of 26 leaves 25 after the type, and 23 bytes are passed
                // on after the id.
                if (length > 2 && null != listener) {
                    int companyId = readUnsignedShortLE(stream);
                    length -= 2;
                    listener.setManufacturerSpecificData(companyId, readBytes(stream, length));
                    length = 0;
                }
                break;
            default:
                break;
            }
            
            // Skips whatever a case did not consume, including the whole payload when listener is
            // null or the length test failed, so the next read lands on the following length byte.
            if (length > 0) {
                ensureSkip(stream, length);
            }
        }
    }
}
