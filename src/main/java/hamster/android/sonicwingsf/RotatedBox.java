package hamster.android.sonicwingsf;

/**
 * 8方向の移動ベクトルを持つデータ
 *
 */
final class RotatedBox {
	IntPoint[] points;
	int hitLeft, hitTop, hitRight, hitBottom;
	int angle;
	int pivotX, pivotY, speed;
	int lastIndex, colorIndex;
	int flipX, flipY, depth;
	private CodecTables3 owner;

	public RotatedBox(CodecTables3 owner, int hitLeft, int hitTop,
			int hitRight, int hitBottom, int offsetX, int offsetY, int speed,
			int pivotY, int lastIndex, int pivotX, int colorIndex, int flipX,
			int flipY, int depth) {
		this.owner = owner;
		// Slot 0 is zero. Slots 1 to 8 are eight directions clockwise from up, with 16384 as 1.0
		// and 11585 ≈ 16384·sin 45°. With offsetX 2, points[3].x is 32768.
		points = new IntPoint[9];
		this.hitLeft = hitLeft;
		this.hitTop = hitTop;
		this.hitRight = hitRight;
		this.hitBottom = hitBottom;
		this.angle = 0;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.speed = speed;
		// Stored one less than passed, so a count of 4 is kept as last index 3.
		this.lastIndex = lastIndex - 1;
		this.colorIndex = colorIndex;
		this.flipX = flipX;
		this.flipY = flipY;
		this.depth = depth;
		points[0] = new IntPoint(0, 0);
		points[1] = new IntPoint(offsetX * 0, offsetY * -16384);
		points[2] = new IntPoint(offsetX * 11585, offsetY * -11585);
		points[3] = new IntPoint(offsetX * 16384, offsetY * 0);
		points[4] = new IntPoint(offsetX * 11585, offsetY * 11585);
		points[5] = new IntPoint(offsetX * 0, offsetY * 16384);
		points[6] = new IntPoint(offsetX * -11585, offsetY * 11585);
		points[7] = new IntPoint(offsetX * -16384, offsetY * 0);
		points[8] = new IntPoint(offsetX * -11585, offsetY * -11585);
	}
}
