/*
 * Loads tsch/<name>.tsch from the assets into schedule, a jagged int array, during construction.
 * The file starts with a big-endian 16-bit row count. For each row the offset moves to the index
 * Logger.indexAfterTag returns for "TSC", and then a count byte and that many big-endian 32-bit
 * ints follow. Any exception is only logged, which leaves schedule null or partly filled.
 */
package hamster.android.sonicwingsf;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * tschファイルからタイムスケジュールを読み込むクラス
 */
public final class TimeSchedule {
	public int[][] schedule = null;

	public TimeSchedule(String tschName) {
		load(tschName);
	}

	private void load(String tschName) {
		//アセットからtschを読み込む
		DataInputStream dis = null;
		try {
			AssetManager mgr = GameState.getContext().getResources()
					.getAssets();
			dis = new DataInputStream(mgr.open("tsch/" + tschName + ".tsch"));
			byte[] rawData = new byte[dis.available()];
			dis.readFully(rawData);
			int offset = 0;
			int tschCount = (short) (((rawData[offset++] + 256) % 256 << 8) + (rawData[offset++] + 256) % 256);
			schedule = new int[tschCount][];
    		for (int iw = 0; iw < tschCount; iw++){
    			offset = Logger.indexAfterTag(rawData,"TSC",offset);
        		// The count is a signed byte, so values above 127 are negative and new int[...]
        		// throws NegativeArraySizeException, which is caught below.
        		byte valueCount = rawData[offset++];
    			schedule[iw] = new int[valueCount];
    			for (int j = 0; j < valueCount; j++){
    				schedule[iw][j] = (((rawData[offset++] + 256) %256 << 24)
    						+((rawData[offset++] + 256) %256 << 16)
    						+((rawData[offset++] + 256) %256 << 8)
    						+(rawData[offset++] + 256) %256);
    			}
    		}
		} catch (Exception e) {
			Log.e("load_tschedule", "resからtscheduleを読み込む :" + e);
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
