package hamster.android.sonicwingsf;

/**
 * Lookup helpers for the delta between two points, based on the
 * tables in CodecTables2.
 */
public final class ApproxMath {
	
    /**
     * Reduces the deltas to the table range via the shift table, then uses
     * the 2D lookup table for the result.
     * 
     * @param x1 Origin X coordinate
     * @param y1 Origin Y coordinate
     * @param x2 Destination X coordinate
     * @param y2 Destination Y coordinate
     * @return Table value for the delta
     */
	public static int approxAngle(int x1, int y1, int x2, int y2) {
        // Calculate deltas
		int dx = x2 - x1;
		int dy = y2 - y1;
		
        // Get absolute values
		int absDx = Math.abs(dx);
		int absDy = Math.abs(dy);
		
        // Find reduction shift (0 if values small)
        int maxDelta = 0;
        if (absDx > absDy) {
            maxDelta = absDx;
        } else {
            maxDelta = absDy;
        }
		int reduction = 0;  // Reduction shift
		if (maxDelta >= 16) {
            if (maxDelta >= 0x100) {
				// For deltas of 0x100 or more, the lookup uses the high byte and adds 8, so one
				// byte-indexed table covers 16-bit values. For example, 0x300 uses log2Table[3] +
				// 8.
				reduction = CodecTables2.shiftTable[CodecTables2.log2Table[maxDelta >> 8] + 8];
			} else {  // 0x10 to 0xff
				reduction = CodecTables2.shiftTable[CodecTables2.log2Table[maxDelta]];
			}
            absDx >>= reduction;
            absDy >>= reduction;
		}
		
		// CodecTables2.angleTable is indexed as [dy][dx] with signed values
        // Restore the signs and add 15 to get indices in 0-30 range (middle is at 15)
        int signedDx = (dx < 0) ? -absDx : absDx;
        int tableIndexX = signedDx + 15;
        int signedDy = (dy < 0) ? -absDy : absDy;
        int tableIndexY = signedDy + 15;
		
        // Look up in table at [Y][X]
		return CodecTables2.angleTable[tableIndexY][tableIndexX];
	}
	
    /**
     * Variant using the length table. The table value is shifted back by
     * the reduction and rounded: ((value << reduction) + 128) >> 8.
     * 
     * @param x1 Origin X coordinate
     * @param y1 Origin Y coordinate
     * @param x2 Destination X coordinate
     * @param y2 Destination Y coordinate
     * @return Scaled table value
     */
	public static int approxLength(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		int absDx = Math.abs(dx);
		int absDy = Math.abs(dy);
		int maxDelta = (absDx > absDy) ? absDx : absDy;
		int reduction = 0;
		if (maxDelta <= 0x0f){// 0x0f or less
			reduction = 0;
		}else{
			if(maxDelta>= 0x100){// 0x100 and upper
				reduction = CodecTables2.shiftTable[CodecTables2.log2Table[maxDelta>>8]+ 8];
			} else{// 0x10 to 0xff:
				reduction = CodecTables2.shiftTable[CodecTables2.log2Table[maxDelta]];
			}
			absDx >>= reduction;
			absDy >>= reduction;
		}
        // CodecTables2.lengthTable is indexed as [dy][dx]
        // Restore the signs and add 15, as for CodecTables2.angleTable
        int signedDy = (dy < 0) ? -absDy : absDy;
        int signedDx = (dx < 0) ? -absDx : absDx;
        int tableIndexY = signedDy + 15;
        int tableIndexX = signedDx + 15;
        // Shifting left by reduction undoes the input scaling, and +0x80 before >>8 rounds to the
        // nearest 1/256. For example, 1000 with reduction 2 gives (4000 + 128) >> 8 = 16.
        return (((CodecTables2.lengthTable[tableIndexY][tableIndexX] << reduction) + 0x80) >>8);
	}
	
	/**
	 * Helper variant using approxAngle.
     * Returns ((approxAngle(...) + 4) & 0xff) / 8, a value from 0 to 31.
     * 
     * @param x1 Origin X coordinate
     * @param y1 Origin Y coordinate
     * @param x2 Destination X coordinate
     * @param y2 Destination Y coordinate
     * @return Quantized table value
	 */
	public static int approxDirection32(int x1, int y1, int x2, int y2) {
		// + binds tighter than &, so 4 is added before masking. The +4 rounds to the nearest of 32
		// steps, and 252 wraps to 0.
		return (approxAngle(x1, y1, x2, y2) + 4 & 0xff) / 8;
	}
}
