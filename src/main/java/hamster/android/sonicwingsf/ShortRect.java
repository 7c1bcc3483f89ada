package hamster.android.sonicwingsf;

/**
 * 矩形データ
 */
class ShortRect {
	short x1, y1, x2, y2;

	public ShortRect(byte[] rawData, int offset) {
		if (rawData != null) {
			// Each field is big-endian 16-bit, with (b+256)%256 giving 0..255. A null array leaves
			// all four fields zero.
			x1 = (short) (((rawData[offset++] + 256) % 256 << 8)
					+ (rawData[offset++] + 256) % 256);

			y1 = (short) (((rawData[offset++] + 256) % 256 << 8)
					+ (rawData[offset++] + 256) % 256);

			x2 = (short) (((rawData[offset++] + 256) % 256 << 8)
					+ (rawData[offset++] + 256) % 256);

			y2 = (short) (((rawData[offset++] + 256) % 256 << 8)
					+ (rawData[offset++] + 256) % 256);
		}
	}
}
