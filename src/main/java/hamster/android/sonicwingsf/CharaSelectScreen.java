/*
 * Runs the fighter selection screen. update reads touches, moves the cursor, confirms a choice
 * into GameState.chosenFighter and reports the outcome. draw paints the labels, the cursor and the
 * selected character's face, name and animated aircraft from the state that update leaves. Sprites
 * load on the first draw call, because that call has the GL context. update returns -1 while
 * nothing happens, 2 when the back button area is tapped, and 100 once more than 120 frames have
 * passed after a choice.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

///////////////////////////////////////////////
///機体選択画面のクラス
///////////////////////////////////////////////
public final class CharaSelectScreen {
	// キャラクターラベルのｘ座標データ
	private static final int[] xPositions = { 154, 194, 154, 194, 154, 194,
			154, 194, 154, 194 };

	// キャラクターラベルのy座標データ
	private static final int[] yPositions = { 48, 48, 80, 80, 112, 112, 144,
			144, 176, 176 };
	// スプライトアニメデータ（機体考古アイコン）
	private static final int[] airplaneIcons = { R.drawable.j117_airplane, -1, -1,
			-1 };
	// 機体アイコン名
	private static final String[] airplaneNames = { "j117", "ja10", "fsx",
			"f15", "hkm", "j102" };
	private ImageBank bgSprite; //背景画像
	private ImageBank flagSprite; //フラッグ
	private ImageBank nameSprite; //機体の名前スプライト
	private ImageBank charaNameSprite; //キャラの名前スプライト
	// 画像データのコレクション
	private ImageBank[] kaoSprites = new ImageBank[2];
	private ImageBank[] airplaneSprites = new ImageBank[4];
	// ラベルの選択情報データ
	private static final int[][] stageTable = { 
		new int[]{ 0, 2, }, 
		new int[]{ 4, 6, },
		new int[]{ 8, 10, }, 
		new int[]{ 12, 14, }, 
		new int[]{ 16, 18, },
		new int[]{ 20, 22, } };
	//選択タッチデータ
	private int[] touchX = new int[6];
	/**
	 * Slot 0 holds the primary touch and slots 1 to 5 hold pointers 0 to 4, all in screen pixels.
	 */
	private int[] touchY = new int[6];
	
	private int originX;
	private int frameCounter = 0;
	private int cursorCol = 0;
	private int cursorRow = 0;
	/**
	 * Defaults to 0, the same value as stageTable[0][0], so the very first tap on label 0 already
	 * counts as a repeat tap and confirms.
	 */
	private int selectedStage;
	private boolean decided = false;
	private int kaoIndex = stageTable[cursorRow][cursorCol] / 4;
	private int kaoFrame = stageTable[cursorRow][cursorCol] % 4;
	private boolean needsInit = true; //初期化前か
	/**
	 * Set to 30 after a label hit. While it is positive, update skips all touch reading, back
	 * button included, and counts down by one per call.
	 */
	private int cooldown = 0;

	public CharaSelectScreen() {
		GameState.sound.playBgm(4);
	}

	public final int update() {
		int returnAction = -1;
		if (frameCounter++ > 1000)
			frameCounter -= 1000;
		
		//タッチ操作保存整理
		if (!decided){
			boolean isselected = false;
			if (cooldown > 0)
				cooldown--;
			else {
				touchX[0] = TouchState.getTouchX();
				touchY[0] = TouchState.getTouchY();
				for (int gh = 0; gh < 5; gh++) {
					touchX[gh + 1] = TouchState.getPointerX(gh);
					touchY[gh + 1] = TouchState.getPointerY(gh);
				}
				float scaleX = TextureDrawer.getScaleX();
				float scaleY = TextureDrawer.getScaleY();
				for (int idx = 0; idx < 6; idx++) {
					int count = xPositions.length;
					for (int iw = 0; iw < count; iw++) {
						// The hit box grows each label by 20 on the left, 60 on the right, 10
						// above and 42 below, in 240-wide base units, and is then scaled to the
						// screen. For label 0 at (154, 48) that gives x 134–214 and y 38–90 before
						// scaling.
						if (touchX[idx] >= (xPositions[iw] - 20) * scaleX
								&& touchX[idx] <= (xPositions[iw] + 40 + 20)
										* scaleX
								&& touchY[idx] >= (yPositions[iw] - 10) * scaleY
								&& touchY[idx] <= (yPositions[iw]
										+ 32 + 10) * scaleY) {
							int col = iw % 2;
							int row = iw / 2;
							// Only label 0 is accepted and hits on the other nine are ignored, so
							// the cursor stays at column 0, row 0. The break leaves just the inner
							// loop, so later pointers are still checked.
							if (col == 0 && row == 0) {
								isselected = true;
								cursorCol = col;
								cursorRow = row;
								cooldown = 30;
								break;
							}
						}
					}
				}

				// Back button area, 70–170 by 254–290 in base units, tested against the primary
				// touch only; it matches where draw places the back button.
				if (touchX[0] > 70 * scaleX && touchX[0] < 170 * scaleX
						&& touchY[0] > 254 * scaleY && touchY[0] < 290 * scaleY) {
					GameState.playSound(5);
					returnAction = 2;
				}
			}
			if (isselected) {if (cursorCol <= 1 && cursorRow <= 1) {
					// A repeat tap on the already selected label confirms it. The choice is
					// stored, the timer restarts for the 120-frame delay, kaoFrame advances, and a
					// back-button result from this same call is still returned.
					if (selectedStage == stageTable[cursorRow][cursorCol]) {
						GameState.chosenFighter = stageTable[cursorRow][cursorCol];
						decided = true;
						frameCounter = 0;
						kaoFrame++;
						GameState.playSound(6);
						return returnAction;

					}
					else {
						if (selectedStage != stageTable[cursorRow][cursorCol])
							GameState.playSound(5);
						// Stage value s maps to face sprite s / 4 and frame s % 4, so the value 6
						// would give sprite 1, frame 2.
						kaoIndex = stageTable[cursorRow][cursorCol] / 4;
						kaoFrame = stageTable[cursorRow][cursorCol] % 4;
					}
				}
				else {
					if (selectedStage != stageTable[cursorRow][cursorCol])
						GameState.playSound(5);
				}
				selectedStage = stageTable[cursorRow][cursorCol];
			}
		}
		else {
			//決定後
			if (frameCounter > 120)
				return 100;
		}
		return returnAction;
	}

	/**
	 * 描画処理
	 * 	*/
	public final void draw(GL10 gl) {
		//初期化処理が必要??
		if (needsInit) {
			bgSprite = new ImageBank(gl, GameState.getActivity(),R.drawable.bg_init,"bg_inIT");
			flagSprite = new ImageBank(gl, GameState.getActivity(),R.drawable.flag,"flag");
			nameSprite = new ImageBank(gl, GameState.getActivity(),R.drawable.airplane_name,"airplane_name");
			charaNameSprite = new ImageBank(gl, GameState.getActivity(),R.drawable.chara_name,"chara_name");
			for (int index = 0; index < 2; index++) kaoSprites[index] = new ImageBank(gl, GameState.getActivity(),R.drawable.kao_00+index,"kao_0"+index);
			for (int index = 0; index < 4; index++){
				if (airplaneNames[index] != null){
					if (Fighter.frameCounts[(index * 2)] > 1)
						airplaneSprites[index] = new ImageBank(gl, GameState.getActivity(),airplaneIcons[index],airplaneNames[index]+"_airplane01");
					else airplaneSprites[index] = new ImageBank(gl, GameState.getActivity(),airplaneIcons[index],airplaneNames[index]+"_airplane");
				}
			}
			needsInit = false;
			// Subtraction binds before the shift, so this is (240 − width of name frame 14) / 2,
			// which centres that frame on the 240-wide screen.
			originX = 240 - nameSprite.getWidth(airplaneNames.length + 8) >> 1;
		}
		//描画処理
		bgSprite.draw(gl, 0, 0, 0);
		//機体名の表示
		nameSprite.draw(gl, airplaneNames.length + 8, originX, 10);

		//国旗の描画
		for (int row = 0; row < 2; row++) {
			for (int col = 0; col < 2; col++) {
				if (row == 0 && col == 0) {
					flagSprite.draw(gl, row, xPositions[(row * 2 + col)], yPositions[(row * 2 + col)]);
				}
				else {
					// Label 0 uses flag frame 0, while labels 1, 2 and 3 use frame row + 12,
					// giving 12, 13 and 13.
					flagSprite.draw(gl, row + stageTable.length * 2, xPositions[(row * 2 + col)],
							yPositions[(row * 2 + col)]);
				}
			}
		}

		for (int row = 0; row < 2; row++) {
			flagSprite.draw(gl, 14, xPositions[(row + 4 + 0)],
					yPositions[(row + 4 + 0)]);
		}

		for (int row = 0; row < 2; row++) {
			flagSprite.draw(gl, 17, xPositions[(row + 6 + 0)],
					yPositions[(row + 6 + 0)]);
		}

		for (int row = 0; row < 2; row++) {
			// 6 + 1 + 12 gives flag frame 19 for labels 8 and 9.
			flagSprite.draw(gl, stageTable.length + 1 + stageTable.length * 2, xPositions[(row + 8 + 0)],
					yPositions[(row + 8 + 0)]);
		}

		flagSprite.draw(gl, 11, xPositions[(cursorCol + cursorRow * 2)] - 3,
				yPositions[(cursorCol + cursorRow * 2)] - 4);

		if (cursorCol <= 1 && cursorRow <= 1) {
			//キャラクター顔アイコン表示
			kaoSprites[kaoIndex].draw(gl, kaoFrame, originX + 15, 40);
			//名前の表示
			int tmpval2 = cursorCol + cursorRow * 2;
			// Name frames skip index 1: selection 0 uses frame 0, selection 1 uses 2, and
			// selection 3 uses 4.
			if (cursorCol + cursorRow * 2 > 0)
				tmpval2 += 1;
			charaNameSprite.draw(gl, tmpval2, originX + 15 + 8, 128);
			//機体の表示（アニメーション分岐）
			int tmpval = 4;
			if (frameCounter % 2 == 0)
				tmpval = 5;
			airplaneSprites[cursorCol + cursorRow * 2].draw(gl, tmpval, originX + 15 + 32,170);
			//機体名のスプライトの描画
			nameSprite.draw(gl, cursorCol + cursorRow * 2, originX + 15 - 8, 212);
		}
		TextureDrawer.drawSpriteScaled(gl, GameState.texBackButton, 10 + 60, 254, 0, 36, 100, 36, 50, 18);
	}
}
