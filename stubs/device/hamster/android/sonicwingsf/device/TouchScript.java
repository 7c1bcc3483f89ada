/*
 * Stand-in for the phone: its touchscreen. Not part of the game; only the device stand-in
 * (DeviceRun) uses it.
 *
 * Reads a plain-text touch script and feeds it to a view as MotionEvents. One touch per line:
 *   time_ms down|move|up x y
 * time_ms counts from the start of the run, x and y are screen pixels (480x800); '#' starts a
 * comment, blank lines are skipped. One finger: down, any moves, up.
 *
 * A touch is fed only once the screen has drawn two frames since the touch before it (a frame is
 * drawn only after an update asked for it), so the game runs at least one update with each touch
 * before it sees the next. A touch fed late makes all later touches that much later, keeping their
 * spacing.
 */
package hamster.android.sonicwingsf.device;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class TouchScript {
	private static final class Touch {
		final long time;
		final String word;
		final int action;
		final float x;
		final float y;

		Touch(long time, String word, int action, float x, float y) {
			this.time = time;
			this.word = word;
			this.action = action;
			this.x = x;
			this.y = y;
		}
	}

	private final List<Touch> touches = new ArrayList<Touch>();
	private int next;
	private long downTime;
	/** How much later than its script time the last touch was fed. */
	private long delay;
	/** The frames drawn when the last touch was fed. */
	private int fedFrames = -2;

	static TouchScript load(String path) throws IOException {
		TouchScript script = new TouchScript();
		List<String> lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			int hash = line.indexOf('#');
			if (hash >= 0)
				line = line.substring(0, hash);
			line = line.trim();
			if (line.isEmpty())
				continue;
			String[] f = line.split("\\s+");
			int action = f.length != 4 ? -1
					: f[1].equals("down") ? MotionEvent.ACTION_DOWN
					: f[1].equals("move") ? MotionEvent.ACTION_MOVE
					: f[1].equals("up") ? MotionEvent.ACTION_UP : -1;
			if (action < 0)
				throw new IllegalArgumentException(path + ":" + (i + 1)
						+ ": expected 'time_ms down|move|up x y': " + lines.get(i));
			script.touches.add(new Touch(Long.parseLong(f[0]), f[1], action,
					Float.parseFloat(f[2]), Float.parseFloat(f[3])));
		}
		script.touches.sort(Comparator.comparingLong(t -> t.time));
		return script;
	}

	/** The script time of the last touch: how long the run lasts, at least. */
	long length() {
		return touches.isEmpty() ? 0 : touches.get(touches.size() - 1).time;
	}

	/** True once every touch has been fed. */
	boolean done() {
		return next >= touches.size();
	}

	/**
	 * Feeds the touch due by the given run time to the view, if the screen has drawn two frames
	 * since the last one was fed (call on the main thread).
	 */
	void feed(View view, long now, int frames) {
		if (next < touches.size() && touches.get(next).time + delay <= now && frames - fedFrames >= 2) {
			Touch t = touches.get(next++);
			delay = now - t.time;
			fedFrames = frames;
			long eventTime = SystemClock.uptimeMillis();
			if (t.action == MotionEvent.ACTION_DOWN)
				downTime = eventTime;
			if (t.action != MotionEvent.ACTION_MOVE)
				System.out.println("[device] " + t.time + " ms: " + t.word + " " + t.x + " " + t.y);
			// Each event has one pointer and no history, where a phone often batches several move
			// samples into one ACTION_MOVE.
			MotionEvent event = MotionEvent.obtain(downTime, eventTime, t.action, t.x, t.y, 0);
			// The event goes straight to the GL view rather than through the window as a phone's
			// touches do, so the activity's dispatchTouchEvent and the view's parents never see
			// it.
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}
}
