/*
 * Keeps a set of movement, shot, option and bomb parameters owned by a CodecTables3. The
 * constructor copies them in once and precomputes a nine-entry table of movement vectors from the
 * per-axis speeds.
 */
package hamster.android.sonicwingsf;

/**
 * 8方向の移動ベクトルを持つデータ
 *
 */
final class RotatedBox {
	IntPoint[] moveSpeeds;
	int objectId, shotType, optionPattern, bombType;
	int subWeaponType;
	int levelDownInterval, shotDelay, burstLength;
	int maxShots, shotPower;
	int maxLevel, bombStock, bombSlots;
	private CodecTables3 owner;

	public RotatedBox(CodecTables3 owner, int objectId, int shotType,
			int optionPattern, int bombType, int speedX, int speedY, int burstLength,
			int shotDelay, int maxShots, int levelDownInterval, int shotPower, int maxLevel,
			int bombStock, int bombSlots) {
		this.owner = owner;
		// Slot 0 is zero. Slots 1 to 8 are eight directions clockwise from up, with 16384 as 1.0
		// and 11585 ≈ 16384·sin 45°. With speedX 2, moveSpeeds[3].x is 32768.
		moveSpeeds = new IntPoint[9];
		this.objectId = objectId;
		this.shotType = shotType;
		this.optionPattern = optionPattern;
		this.bombType = bombType;
		// Not taken from any parameter, so every instance starts with 0.
		this.subWeaponType = 0;
		this.levelDownInterval = levelDownInterval;
		this.shotDelay = shotDelay;
		this.burstLength = burstLength;
		// Stored one less than passed, so a count of 4 is kept as maxShots 3.
		this.maxShots = maxShots - 1;
		this.shotPower = shotPower;
		this.maxLevel = maxLevel;
		this.bombStock = bombStock;
		this.bombSlots = bombSlots;
		moveSpeeds[0] = new IntPoint(0, 0);
		moveSpeeds[1] = new IntPoint(speedX * 0, speedY * -16384);
		// Each axis is scaled by its own speed, so diagonals keep unequal lengths when the speeds
		// differ: speedX 2 and speedY 3 give (23170, -34755) here.
		moveSpeeds[2] = new IntPoint(speedX * 11585, speedY * -11585);
		moveSpeeds[3] = new IntPoint(speedX * 16384, speedY * 0);
		moveSpeeds[4] = new IntPoint(speedX * 11585, speedY * 11585);
		moveSpeeds[5] = new IntPoint(speedX * 0, speedY * 16384);
		moveSpeeds[6] = new IntPoint(speedX * -11585, speedY * 11585);
		moveSpeeds[7] = new IntPoint(speedX * -16384, speedY * 0);
		moveSpeeds[8] = new IntPoint(speedX * -11585, speedY * -11585);
	}
}
