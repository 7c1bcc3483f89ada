/*
 * Reads x, y, width and height as big-endian signed 16-bit values from eight bytes at offset; (b +
 * 256) % 256 first turns each byte into 0–255. A null array leaves all four at 0.
 */
package hamster.android.sonicwingsf;

/**
 * 矩形データ
 */
class ShortRect {
	short x, y, width, height;

	public ShortRect(byte[] rawData, int offset) {
		if (rawData != null) {
			x = (short) (((rawData[offset++] + 256) % 256 << 8)
					+ (rawData[offset++] + 256) % 256);

			y = (short) (((rawData[offset++] + 256) % 256 << 8)
					+ (rawData[offset++] + 256) % 256);

			width = (short) (((rawData[offset++] + 256) % 256 << 8)
					+ (rawData[offset++] + 256) % 256);

			height = (short) (((rawData[offset++] + 256) % 256 << 8)
					+ (rawData[offset++] + 256) % 256);
		}
	}
}
