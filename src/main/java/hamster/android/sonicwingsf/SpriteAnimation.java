/*
 * Plays a short one-shot sprite sequence at a fixed point, with frames from AnimationData's type
 * 101 table. The constructor loads the first step, each advance call loads the next, and draw
 * places the current frame so its image offset lands on the origin. Sprites come from the Stage's
 * ImageBank.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

public final class SpriteAnimation {
	private int originX;

	private int originY;

	private int animType;

	private int animFrame;

	private int randomOffset;

	private int[] offsets = new int[2];

	private int frameCount;

	private int frameIndex;

	private ImageBank sprite = null;

	/**
	 * Plays one fixed sequence: animFrame steps from 89 to 98, so AnimationData supplies ten frames in
	 * all.
	 */
	public SpriteAnimation(int x, int y, int blastIndex) {
		this.sprite = Stage.getInstance().getImageBank();
		this.originX = x;
		this.originY = y;
		this.animType = 101;
		this.animFrame = 89;

		// blastIndex must be 0 to 12, or the lookup throws ArrayIndexOutOfBoundsException.
		this.frameCount = new int[] {6, 6, 6, 6, 6, 6, 6, 6, 8, 8, 8, 8, 8}[blastIndex];
		// Masking with 3 keeps the value in 0 to 3 even when the random int is negative.
		this.randomOffset = Logger.nextRandomInt() & 3;
		int[] buffer = AnimationData.getFrameData(animType, animFrame);
		this.frameIndex = buffer[0];
		AnimationData.getImageOffset(animType, animFrame, offsets);
	}

	public final void release() {
		sprite = null;
	}

	public final void draw(GL10 g10) {
		// A negative frame index or a released sprite skips drawing.
		if (this.frameIndex >= 0 && this.sprite != null) {
			int posX = this.originX - this.offsets[0];
			int posY = this.originY - this.offsets[1];
			this.sprite.draw(g10, this.frameIndex, posX, posY);
		}
	}

	public final boolean advance() {
		boolean animComplete = false;
		// Returns true on the tenth call, once animFrame has reached 98; the last frame stays
		// drawable.
		if (this.animFrame == 98) {
			animComplete = true;
		} else {
			this.animFrame += 1;
			this.randomOffset = Logger.nextRandomInt() & 3;
			int[] buffer = AnimationData.getFrameData(this.animType, this.animFrame);
			this.frameIndex = buffer[0];
			AnimationData.getImageOffset(this.animType, this.animFrame, this.offsets);
		}
		return animComplete;
	}
}
