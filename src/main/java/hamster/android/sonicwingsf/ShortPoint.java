/*
 * Decodes two big-endian signed 16-bit values starting at offset. The array needs four bytes from
 * there.
 */
package hamster.android.sonicwingsf;

/**
 * Launch point read from a dLAUNCH record.
 */
final class ShortPoint {
	short x, y;

	public ShortPoint(byte[] rawData, int offset) {
		// Two big-endian 16-bit values, read as ShortRect reads its fields.
		x = (short) (((rawData[offset++] + 256) % 256 << 8)
				+ (rawData[offset++] + 256) % 256);

		// Example: bytes 0xFF, 0xF0 sum to 65520, and the short cast turns that into -16.
		y = (short) (((rawData[offset++] + 256) % 256 << 8)
				+ (rawData[offset++] + 256) % 256);
	}
}
