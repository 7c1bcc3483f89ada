/*
 * Reads three big-endian binary assets into int tables: the enemy info rows, the stage's sequence
 * tables and the shared bomb sequence tables. The constructor runs the three loaders in that
 * order, each independent of the others, and each needs GameState's activity set because the asset
 * manager is reached through it. Each loader reads its whole file into a byte array and walks it
 * with a position that jumps to named markers through Logger.findMarker. A failure in any loader
 * is only logged, so its field may stay null or be partly filled while the others still load.
 */
package hamster.android.sonicwingsf;

import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;

public class SequenceLoader {
    /**
     * Rows of 12 values each; null if the failure comes before the row count is read.
     */
    public int[][] enemyInfo = null;
    /**
     * Indexed [table][sequence][value]; inner arrays are allocated as parsing reaches them, so
     * after a failure the later slots stay null.
     */
    public int[][][] sequences = null;
    public int[][][] bombSequences = null;

    public SequenceLoader(String stageName) {
        loadEnemyInfo(stageName);
        loadSequences(stageName);
        loadBombSequences();
    }

    // File layout: big-endian 16-bit table count, then per table an "sTable" marker with a
    // 16-bit sequence count, then per sequence a "SEQ" marker, an 8-bit length and 16-bit values.
    private void loadBombSequences() {
        // The counters live outside the try so the catch block can report how far parsing got.
        DataInputStream stream = null;
        int tableIndex = 0;
        int seqIndex = 0;
        int valueIndex = 0;
        short seqLength = 0;
        try {
            AssetManager assets = GameState.getContext().getResources().getAssets();
            stream = new DataInputStream(assets.open("seq/bomb.SEQ"));
            // readFully either fills the whole buffer or throws, and a throw lands in the catch
            // below.
            byte[] bs = new byte[stream.available()];
            stream.readFully(bs);
            // Adding 256 and taking % 256 turns each signed byte into 0..255, e.g. -1 becomes 255;
            // bytes 0x01, 0x02 give (1 << 8) + 2 = 258. The short cast turns totals above 32767
            // negative, and a negative count makes the array allocation throw into the catch.
            short tableCount = (short) (((bs[0] + 256) % 256 << 8) + (bs[1] + 256) % 256);
            int pos = 2;
            bombSequences = new int[tableCount][][];
            for (tableIndex = 0; tableIndex < tableCount; tableIndex++) {
                // The position returned by findMarker is used directly as the start of the 16-bit
                // sequence count.
                pos = Logger.findMarker(bs, "sTable", pos);
                short seqCount = (short) (((bs[pos] + 256) % 256 << 8) + (bs[pos + 1] + 256) % 256);
                pos += 2;
                bombSequences[tableIndex] = new int[seqCount][];
                for (seqIndex = 0; seqIndex < seqCount; seqIndex++) {
                    pos = Logger.findMarker(bs, "SEQ", pos);
                    // The length is one unsigned byte, so each sequence holds 0..255 values.
                    seqLength = (short) ((bs[pos] + 256) % 256);
                    pos++;
                    bombSequences[tableIndex][seqIndex] = new int[seqLength];
                    for (valueIndex = 0; valueIndex < seqLength; valueIndex++) {
                        // Values are signed 16-bit and sign-extended into the int array, e.g.
                        // bytes 0xFF, 0xFE give 65534, which the cast makes -2.
                        short value = (short) (((bs[pos] + 256) % 256 << 8) + (bs[pos + 1] + 256) % 256);
                        pos += 2;
                        bombSequences[tableIndex][seqIndex][valueIndex] = value;
                    }
                }
            }
        } catch (Exception e) {
            // Any error, including reading past the buffer end or a null context, is logged with
            // the indices reached and not rethrown; the table keeps what was filled so far.
            Logger.log("load_bomb_seq_tbl :" + e + ", i:" + tableIndex + ",j:" + seqIndex + ",k:" + valueIndex
                    + ", len4:" + seqLength);
        } finally {
            // Closing in finally releases the asset stream on success and failure alike; a close
            // error is only printed.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // File layout: big-endian 16-bit row count, then per row a "VS_ENEMY" marker and 12 16-bit values.
    private void loadEnemyInfo(String stageName) {
        DataInputStream stream = null;
        try {
            AssetManager assets = GameState.getContext().getResources().getAssets();
            stream = new DataInputStream(assets.open("vs_eny/" + stageName + ".einf"));
            byte[] bs = new byte[stream.available()];
            stream.readFully(bs);
            short rowCount = (short) (((bs[0] + 256) % 256 << 8) + (bs[1] + 256) % 256);
            // Every row is allocated as 12 zeros up front, so rows not reached before a failure
            // stay all zero.
            this.enemyInfo = new int[rowCount][12];
            int pos = 2;
            for (int row = 0; row < rowCount; row++) {
                // Each row starts at its marker and its 12 values follow with nothing between
                // them, 24 bytes in all.
                pos = Logger.findMarker(bs, "VS_ENEMY", pos);
                for (int column = 0; column < 12; column++) {
                    short value = (short) (((bs[pos] + 256) % 256 << 8) + (bs[pos + 1] + 256) % 256);
                    pos += 2;
                    this.enemyInfo[row][column] = value;
                }
            }
        } catch (Exception e) {
            // Unlike the sequence loaders, only the exception is logged, with no position.
            Logger.log("load_e_info :" + e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Same layout as the bomb sequence file.
    private void loadSequences(String stageName) {
        DataInputStream stream = null;
        int tableIndex = 0;
        int seqIndex = 0;
        int valueIndex = 0;
        short seqLength = 0;
        try {
            AssetManager assets = GameState.getContext().getResources().getAssets();
            stream = new DataInputStream(assets.open("seq/" + stageName + ".SEQ"));
            byte[] bs = new byte[stream.available()];
            stream.readFully(bs);
            short tableCount = (short) (((bs[0] + 256) % 256 << 8) + (bs[1] + 256) % 256);
            int pos = 2;
            // Gets the same table, sequence and value shape as bombSequences.
            sequences = new int[tableCount][][];
            for (tableIndex = 0; tableIndex < tableCount; tableIndex++) {
                pos = Logger.findMarker(bs, "sTable", pos);
                short seqCount = (short) (((bs[pos] + 256) % 256 << 8) + (bs[pos + 1] + 256) % 256);
                pos += 2;
                sequences[tableIndex] = new int[seqCount][];
                for (seqIndex = 0; seqIndex < seqCount; seqIndex++) {
                    pos = Logger.findMarker(bs, "SEQ", pos);
                    seqLength = (short) ((bs[pos] + 256) % 256);
                    pos++;
                    sequences[tableIndex][seqIndex] = new int[seqLength];
                    for (valueIndex = 0; valueIndex < seqLength; valueIndex++) {
                        short value = (short) (((bs[pos] + 256) % 256 << 8) + (bs[pos + 1] + 256) % 256);
                        pos += 2;
                        sequences[tableIndex][seqIndex][valueIndex] = value;
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("load_sequence_tbl :" + e + ", i:" + tableIndex + ",j:" + seqIndex + ",k:" + valueIndex
                    + ", len4:" + seqLength);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
