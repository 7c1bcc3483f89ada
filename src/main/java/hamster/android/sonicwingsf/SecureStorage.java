/*
 * Writing takes two steps: the caller writes into the stream that beginWrite returns, then save
 * copies the whole buffer into the named private file. Reading copies the whole file into memory
 * and returns a stream over that copy. The file is therefore closed before the caller parses
 * anything.
 */
package hamster.android.sonicwingsf;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps a small record in a private app file. beginWrite starts a new record in memory and save
 * writes it out; load throws when the file is missing or unreadable.
 */
public final class SecureStorage {
    /**
     * Holds only the bytes of the latest beginWrite. Calling save before any beginWrite writes an
     * empty file.
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    SecureStorage() {
    }

    public final DataOutputStream beginWrite() {
        // Each call replaces the buffer, so a stream from an earlier call keeps writing into an
        // old buffer that save no longer sees.
        buffer = new ByteArrayOutputStream();
        return new DataOutputStream(buffer);
    }

    public final void save(Activity activity, String name) throws IOException {
        // MODE_PRIVATE replaces any existing file of that name.
        FileOutputStream out = activity.openFileOutput(name, Context.MODE_PRIVATE);
        try {
            buffer.writeTo(out);
        } finally {
            out.close();
        }
    }

    public final DataInputStream load(Activity activity, String name) throws IOException {
        FileInputStream in = activity.openFileInput(name);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] chunk = new byte[256];
            int n;
            // Copies the file in 256-byte chunks until read reports end of stream.
            while ((n = in.read(chunk)) != -1) {
                bytes.write(chunk, 0, n);
            }
        } finally {
            in.close();
        }
        // The returned stream reads from memory, and the file is already closed by this point.
        return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }
}
