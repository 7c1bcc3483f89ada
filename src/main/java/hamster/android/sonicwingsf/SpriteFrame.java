/*
 * Decodes seven big-endian signed 16-bit values from 14 bytes at offset, in the order srcX, srcY,
 * width, height, offsetX, offsetY, duration; the bytes 0x01 0x2C give 300. A null array throws
 * NullPointerException, and fewer than 14 bytes after offset throw ArrayIndexOutOfBoundsException.
 */
package hamster.android.sonicwingsf;

/**
 * Sprite frame data read from a byte array
 */
final class SpriteFrame {
    short srcX, srcY, offsetX, offsetY, duration;
	short width, height;

	public SpriteFrame(byte[] rawData, int offset) {
    	srcX = (short) (((rawData[offset++] + 256) %256 << 8)
		         + (rawData[offset++] + 256) %256);
        srcY = (short) (((rawData[offset++] + 256) %256 << 8)
		         + (rawData[offset++] + 256) %256);

        width = (short) (((rawData[offset++] + 256) %256 << 8)
 		        + (rawData[offset++] + 256) %256);
        height = (short) (((rawData[offset++] + 256) %256 << 8)
		         + (rawData[offset++] + 256) %256);

        offsetX = (short) (((rawData[offset++] + 256) %256 << 8)
		         + (rawData[offset++] + 256) %256);
        offsetY = (short) (((rawData[offset++] + 256) %256 << 8)
		         + (rawData[offset++] + 256) %256);

        duration = (short) (((rawData[offset++] + 256) %256 << 8)
		         + (rawData[offset++] + 256) %256);
    }
}
