/*
 * Keeps up to 100 enemy objects in a fixed slot array, where a null slot is free, and drives their
 * spawning, damage, per-frame update and drawing. The first drawBeforeFighter call builds the
 * image banks from the current stage's sheet tables and returns without drawing; later calls draw
 * the category layers around the fighter, and drawAfterFighter draws two more layers on top.
 * Sprites are found by object type through sheetIds, whose indexes match both spriteSheets and
 * sheetData. Flip, alpha and color live in static TextureDrawer state, so every draw path that
 * changes them sets them back afterwards. release frees the banks it created and empties every
 * slot.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

public final class EnemyManager extends SequenceLoader
{
	/**
	 * Set by the constructor, so getInstance returns the most recently built manager, or null
	 * before any exists.
	 */
	static private EnemyManager instance = null;
	private boolean loaded = false;

	/**
	 * Shift added to every shadow drawn without a custom shadow.
	 */
	public int shadowOffset[] = new int[2]; // x,y

	private Stage stage = null;
	/**
	 * Each index doubles as the object's own id, passed to the EnemyObject constructor.
	 */
	public EnemyObject[] enemies = new EnemyObject[100];

	/**
	 * spriteSheets[j] holds the banks for type sheetIds[j]; both stay null until the first
	 * drawBeforeFighter call, and findSprites cannot run before then.
	 */
	private ImageBank[][] spriteSheets = null;
	private int[] sheetIds = null;
	/**
	 * sprites0 to sprites4 are chosen by the classify result in drawObject and drawChildren.
	 */
	private ImageBank[] sprites0 = null; // 0
	private ImageBank[] sprites1 = null; // 2
	private ImageBank[] sprites2 = null; // 4
	private ImageBank[] sprites3 = null; // 6
	private ImageBank[] sprites4 = null; // 8
	/**
	 * Used by drawSpecial for type 102 objects.
	 */
	private ImageBank[] specialSprites = null;
	/**
	 * Drawn for classify result 5, which ignores cellIndex.
	 */
	private ImageBank effectSprite = null;
	private ImageBank sprites5 = null;
	private ImageBank shotSprite = null; // e_t_shot

	/**
	 * One loader per sheet name of the current stage, in sheetNames order.
	 */
	private SpriteSheetLoader[] sheetData = null;
	/**
	 * Five banks used for the attached parts of category 5 objects of type 145 or 146.
	 */
	private ImageBank[] attackSprites;

	public int shadowMode; 
	public int shadowScale;

	private int scrollX;
	private int scrollY;

	/**
	 * While set, update removes each type 106 object right after updating it.
	 */
	private boolean paused;
	
	static public EnemyManager getInstance() {
		return instance;
	}

	/**
	 * Only builds the sheet loaders; the image banks need a GL object and wait for the first
	 * drawBeforeFighter.
	 */
	public EnemyManager(Stage paramStage)
	{
		super(paramStage.stageNames[paramStage.stageIndex]);
		instance = this;

		this.stage = paramStage;
		this.paused = false;

		this.sheetData = new SpriteSheetLoader[paramStage.sheetNames[paramStage.stageIndex].length];
		for (int i = 0; i < this.sheetData.length; ++i)
			this.sheetData[i] = new SpriteSheetLoader(paramStage.sheetNames[paramStage.stageIndex][i]);

		// Shadows start unshifted, and mode 0 draws none until setShadowMode is called.
		this.shadowOffset[0] = 0;
		this.shadowOffset[1] = 0;

		this.shadowMode = 0;
		// shadowScale 16 gives a shadow scale of 1.0.
		this.shadowScale = 16;
	}


	/**
	 * Picks a bank by classify(animId) and draws the cell at position minus image offset. Band 4
	 * mirrors the cell: animId 84 draws four quarters, and other band 4 ids draw two halves. For
	 * example, with offset (16, 8) at (100, 50), animId 84 draws at (84, 42) unflipped, (84, 50)
	 * with flip 2, (100, 42) with flip 1 and (100, 50) with flip 3.
	 */
	private void drawObject(GL10 gl, int objectIndex, float pivotYScale)
	{
		int spriteIndex = classify(enemies[objectIndex].animId);
		int cellIndex = enemies[objectIndex].cellIndex;
		int cellWidth = enemies[objectIndex].cellWidth;
		int x = enemies[objectIndex].posX;
		int y = enemies[objectIndex].posY;
		int offsetX = enemies[objectIndex].imageOffsetPair[0];
		int offsetY = enemies[objectIndex].imageOffsetPair[1];
		ImageBank[] sprites = null;
			
		switch (spriteIndex) 
		{
			case 0: /* 0 - 15 */ sprites = sprites0; break;
			case 1: /* 16 - 26 */ sprites = sprites1; break;
			case 2: /* 27 - 39 */ sprites = sprites2; break;
			case 3: /* 70 - 83 */ sprites = sprites3; break;
			default: break;
		}
			
		// A second switch is needed because sprites stays null for bands 4 and 5, which use
		// sprites4 and effectSprite directly.
		switch (spriteIndex) 
		{
			case 0: case 1: case 2: case 3: 
				sprites[cellIndex].drawScaled(gl, cellWidth, x - offsetX, y - offsetY, pivotYScale);
				break;
			case 4:
			{
				// 84 - 88
				if (enemies[objectIndex].animId == 84) 
				{
					sprites4[cellIndex].drawScaled(gl, cellWidth, x - offsetX, y - offsetY, pivotYScale);

					// Flip is static state, so it must be reset to 0 at the end or every later
					// draw would inherit it.
					TextureDrawer.setFlip(2);
					sprites4[cellIndex].drawScaled(gl, cellWidth, x - offsetX, y, pivotYScale);

					TextureDrawer.setFlip(1);
					sprites4[cellIndex].drawScaled(gl, cellWidth, x, y - offsetY, pivotYScale);

					TextureDrawer.setFlip(3);
					sprites4[cellIndex].drawScaled(gl, cellWidth, x, y, pivotYScale);
					TextureDrawer.setFlip(0);
				}
				else 
				{
					sprites4[cellIndex].drawScaled(gl, cellWidth, x - offsetX, y - offsetY, pivotYScale);

					TextureDrawer.setFlip(1);
					sprites4[cellIndex].drawScaled(gl, cellWidth, x, y - offsetY, pivotYScale);
					TextureDrawer.setFlip(0);
				}
			}
			break;
			
			case 5:
				this.effectSprite.drawScaled(gl, cellWidth, x - offsetX, y - offsetY, pivotYScale);
				break;
			default: break;
		}
	}

	/**
	 * Walks the child tree and draws only children whose behindParent equals childFlag, so
	 * drawLayer calls this once with true before the parent and once with false after it. Animated
	 * type 101 children are drawn like drawObject; waiting children with a frame draw frame_ and
	 * their attached parts before their own children are visited.
	 */
	private void drawChildren(GL10 gl, int objectIndex, GameObject object, boolean childFlag)
	{
		if (object.type == 243) Logger.log("");

		int childrenCount = object.children.length;
		
		// Children are visited from the last index down to 0, so index 0 is drawn last.
		for (int i = childrenCount - 1; i >= 0; i--) 
		{
			if (object.children[i] == null) continue;
			if (object.children[i].behindParent != childFlag) continue;

			// animation
			if (object.children[i].type == 101 && object.children[i].animId != -1) 
			{
				// hitRadius 16 gives scale 1.0; 24 gives 1.5.
				float pivotYScale = ((float)object.children[i].hitRadius) / 16.0f;
				GameObject acco = object.children[i];
				int spriteIndex = classify(acco.animId);
				int cellIndex = acco.cellIndex;
				int cellWidth = acco.cellWidth;
				int x = acco.posX;
				int y = acco.posY;
				int offsetX = acco.imageOffsetPair[0];
				int offsetY = acco.imageOffsetPair[1];
				ImageBank[] sprites = null;
					
				switch (spriteIndex) 
				{
					case 0: sprites = this.sprites0; break;
					case 1: sprites = this.sprites1; break;
					case 2: sprites = this.sprites2; break;
					case 3: sprites = this.sprites3; break;
					default: break;
				}
					
				switch (spriteIndex) 
				{
					case 0: case 1: case 2: case 3: 
						sprites[cellIndex].drawScaled(gl, cellWidth, x - offsetX, y - offsetY, pivotYScale);
						break;
					case 4:
						if (acco.animId == 84) 
						{
							sprites4[cellIndex].drawScaled(gl, cellWidth, x - offsetX, y - offsetY, pivotYScale);

							TextureDrawer.setFlip(2);
							sprites4[cellIndex].drawScaled(gl, cellWidth, x - offsetX, y, pivotYScale);

							TextureDrawer.setFlip(1);
							sprites4[cellIndex].drawScaled(gl, cellWidth, x, y - offsetY, pivotYScale);

							TextureDrawer.setFlip(3);
							sprites4[cellIndex].drawScaled(gl, cellWidth, x, y, pivotYScale);
							TextureDrawer.setFlip(0);
						}
						else 
						{
							sprites4[cellIndex].drawScaled(gl, cellWidth, x - offsetX, y - offsetY, pivotYScale);

							TextureDrawer.setFlip(1);
							sprites4[cellIndex].drawScaled(gl, cellWidth, x, y - offsetY, pivotYScale);
							TextureDrawer.setFlip(0);
						}
						break;
					case 5:
						this.effectSprite.drawScaled(gl, cellWidth, x - offsetX, y - offsetY, pivotYScale);
						break;
					default:
						break;
				}
				// animated children are not descended into
				continue;
			}
			// frame drawing
			else if (object.children[i].waitFlag) 
			{
				// A waiting child with a frame is drawn unless it is hidden or its cellWidth is -1.
				if (object.children[i].frame_ != null && !object.children[i].hidden && object.children[i].cellWidth != -1) 
				{
					// The returned flag decides whether flip must be reset to 0 once this child is
					// drawn.
					boolean flipped = SelectionKeys.handleSelection(object.children[i].cellHeight);
					float pivotYScale = ((float)object.children[i].hitRadius) / 16.0f;
					int offsetX = object.children[i].posX - object.children[i].imageOffsetPair[0];
					int offsetY = object.children[i].posY - object.children[i].imageOffsetPair[1];

					object.children[i].frame_.drawScaled(gl, object.children[i].cellWidth, offsetX, offsetY, pivotYScale);

					// sub children
					if (object.children[i].cellPairs[0] != -1) 
					{
						// Flip is cleared before the attached parts so they draw unflipped.
						// flipped is then dropped so flip is not cleared again below.
						if (flipped) 
						{
							TextureDrawer.setFlip(0);
							flipped = false;
						}
                        
						// cellPairs, pivotPair, childIndexes and childOffsetList are read at the
						// same index, so they must line up up to the first -1.
						int n = object.children[i].cellPairs.length;
						ImageBank[] partSprites = null;
						
						// Category 5 parts come from attackSprites for types 145 and 146 and from
						// the stage images otherwise; other categories look up their own type.
						if (object.children[i].category == 5) 
						{
							if (object.children[i].type == 145 || object.children[i].type == 146)
								partSprites = attackSprites;
							else 
							{
								partSprites = Stage.getInstance().getImages();
							}
						}
						else 
							partSprites = findSprites(object.children[i].type);

						// With no bank for the type, the parts are skipped without error.
						if (partSprites != null) 
						{
							for (int j = 0; j < n; ++j) 
							{
								// partImage ends at the first -1, so a list of [10, 20, -1, ...]
								// draws two parts.
								if (object.children[i].cellPairs[j] == -1) break;

								int partImage  = object.children[i].cellPairs[j];
								int partFlip = object.children[i].pivotPair[j];
								int sprite = object.children[i].childIndexes[j];

								float childPivotYScale = ((float)object.children[i].hitRadius) / 16.0f;
								// Each part sits at the child position minus its own offset entry,
								// not the child's imageOffsetPair.
								int childOffsetX = object.children[i].posX - object.children[i].childOffsetList[j].offsetX;
								int childOffsetY = object.children[i].posY - object.children[i].childOffsetList[j].offsetY;

								// Each part sets its own flip and resets it at once, so parts do
								// not affect each other.
								boolean partFlipped = SelectionKeys.handleSelection(partFlip);
								partSprites[sprite].drawScaled(gl, partImage, childOffsetX, childOffsetY, childPivotYScale);
								if (partFlipped) 
									TextureDrawer.setFlip(0);
							}
						}
					}
					if (flipped) 
						TextureDrawer.setFlip(0);
				}
			}
 
			// Reached for every matching child that is not an animated type 101, including ones
			// that drew nothing, so their descendants still draw.
			drawChildren(gl, i, object.children[i], childFlag);
		}
	}
	/**
	 * For each slot, draws the behind-parent children of the layer's category, then the object's
	 * own sprite, then its attached parts, then the front children. The object's own sprite needs
	 * waitFlag, a valid type, animId and cellWidth, and must not be hidden. Drawn sprites must
	 * pass a clip test: x above minus width, x below screenWidth, y above minus height and y below
	 * 304. A cell 32 wide draws at x = -31 but not at x = -32. With bShadow set, category 7 draws
	 * only types 102 and 106, and attached parts are skipped.
	 */
	private void drawLayer(GL10 gl, int enemyCategory, boolean bShadow)
	{
		int enemyCount = enemies.length;
		for (int i = 0; i < enemyCount; i++) 
		{
			if (enemies[i] != null) 
			{
				if (enemies[i].category == enemyCategory) 
					drawChildren(gl, i, enemies[i], true);
                
				if (enemies[i].waitFlag && 
					enemies[i].type != -1 &&
					enemies[i].animId != -1 &&
					enemies[i].cellWidth != -1 &&
					enemies[i].category == enemyCategory) 
				{
					// A hidden object skips its own sprite, its attached parts and the after-pass
					// of its children. The before-pass above has already run.
					if (enemies[i].hidden) 
						continue;

					boolean flipped = SelectionKeys.handleSelection(enemies[i].cellHeight);
					int posX = enemies[i].posX;
					int posY = enemies[i].posY;

					float pivotYScale = ((float)enemies[i].hitRadius) / 16.0f;
					ImageBank[] sprites = null;
					
					// Branches on the layer's category, which equals the object's own by the test
					// above.
					switch (enemyCategory)
					{
						case 2:
							{
								int x = posX - enemies[i].imageOffsetPair[0];
								int y = posY - enemies[i].imageOffsetPair[1];
								switch (enemies[i].type) 
								{
									// Type 106 draws from shotSprite, whose cellWidth selects the
									// size for the clip test.
									case 106: // e_t_shot
										if (x > -shotSprite.getWidth(enemies[i].cellWidth)  && 
											x < GameState.screenWidth && 
											y > -shotSprite.getHeight(enemies[i].cellWidth) && 
											y < 304)
										{
											shotSprite.drawScaled(gl, enemies[i].cellWidth, x, y, pivotYScale);
										}
										 
										break;
									default:
										sprites = findSprites(enemies[i].type);
										if (sprites != null) 
										{
											if (x > -sprites[enemies[i].cellIndex].getWidth(enemies[i].cellWidth) && 
												x < GameState.screenWidth && 
												y > -sprites[enemies[i].cellIndex].getHeight(enemies[i].cellWidth) && 
												y < 304)
											{
												sprites[enemies[i].cellIndex].drawScaled(gl, enemies[i].cellWidth, x, y, pivotYScale);
											}
										}
										break;
								}
							}
							break;
						case 6:
						case 8:
							switch (enemies[i].type) 
							{
								case 101:
									drawObject(gl, i, pivotYScale);
									break;
								case 102:
									drawSpecial(gl, i, pivotYScale);
									break;
								default:
									if (!bShadow) {
										sprites = findSprites(enemies[i].type);
										if (sprites != null) 
										{
											// Unlike the other branches, this clip test uses the
											// position before the image offset is subtracted.
											if (posX > -sprites[enemies[i].cellIndex].getWidth(enemies[i].cellWidth) && 
												posX < GameState.screenWidth && 
												posY > -sprites[enemies[i].cellIndex].getHeight(enemies[i].cellWidth) && 
												posY < 304)
											{
												int x = posX - enemies[i].imageOffsetPair[0];
												int y = posY - enemies[i].imageOffsetPair[1];
												sprites[enemies[i].cellIndex].drawScaled(gl, enemies[i].cellWidth, x, y, pivotYScale);
											}
										}
								   }
									break;
							}
							break;
						case 7:
						{
							int x = posX - enemies[i].imageOffsetPair[0];
							int y = posY - enemies[i].imageOffsetPair[1];

							// In the normal pass type 106 is skipped and the others draw; in the
							// shadow pass only 102 and 106 draw.
							switch (enemies[i].type) 
							{
								case 101:
									if (!bShadow)
										drawObject(gl, i, pivotYScale);
									break;
								case 102:
									drawSpecial(gl, i, pivotYScale);
									break;
								case 106: // e_t_shot
									if (bShadow) 
									{
										if (x > -shotSprite.getWidth(enemies[i].cellWidth) && 
												x < GameState.screenWidth && 
												y > -shotSprite.getHeight(enemies[i].cellWidth) && 
												y < 304)
											{
												shotSprite.drawScaled(gl, enemies[i].cellWidth, x, y, pivotYScale);
											}
									}
									break;
								default:
									if (!bShadow) {
										sprites = findSprites(enemies[i].type);
										if (sprites != null) 
										{
											if (x > -sprites[enemies[i].cellIndex].getWidth(enemies[i].cellWidth) && 
												x < GameState.screenWidth && 
												y > -sprites[enemies[i].cellIndex].getHeight(enemies[i].cellWidth) && 
												y < 304)
											{
												sprites[enemies[i].cellIndex].drawScaled(gl, enemies[i].cellWidth, x, y, pivotYScale);
											}
										}
									}
									break;
							}
						}
						break;
						case 5:
							{
								// Category 5 draws from the stage's images, not from a sheet found
								// by type.
								sprites = Stage.getInstance().getImages();
								if (sprites != null) 
								{
									int x = posX - enemies[i].imageOffsetPair[0];
									int y = posY - enemies[i].imageOffsetPair[1];
									if (x > -sprites[enemies[i].cellIndex].getWidth(enemies[i].cellWidth) && 
										x < GameState.screenWidth && 
										y > -sprites[enemies[i].cellIndex].getHeight(enemies[i].cellWidth) && 
										y < 304)
									{
										sprites[enemies[i].cellIndex].drawScaled(gl, enemies[i].cellWidth, x, y, pivotYScale);
									}
								}
							}
							break;
						default: 
							sprites = findSprites(enemies[i].type);
							if (sprites != null) 
							{
								int x = posX - enemies[i].imageOffsetPair[0];
								int y = posY - enemies[i].imageOffsetPair[1];
								if (x > -sprites[enemies[i].cellIndex].getWidth(enemies[i].cellWidth) && 
									x < GameState.screenWidth && 
									y > -sprites[enemies[i].cellIndex].getHeight(enemies[i].cellWidth) && 
									y < 304)
								{
									sprites[enemies[i].cellIndex].drawScaled(gl, enemies[i].cellWidth, x, y, pivotYScale);
								}
							}
							break;
					}
					// The object's flip is cleared before the parts, which each set and clear
					// their own.
					if (flipped) 
						TextureDrawer.setFlip(0);
					
					if (!bShadow && 
						enemies[i].cellPairs[0] != -1 && 
						enemies[i].category == enemyCategory) 
					{
						int n = enemies[i].cellPairs.length;
						// Any exception while drawing parts is logged with the slot and type, and
						// drawing goes on with the front children.
						try 
						{
							if (enemies[i].category == 5) 
							{
								if (enemies[i].type == 145 || enemies[i].type == 146)
									sprites = attackSprites;
								else 
								{
									sprites = Stage.getInstance().getImages();
								}
							}
							else 
								sprites = findSprites(enemies[i].type);
							if (sprites != null) 
							{
								for (int j = 0; j < n; j++) 
								{
									if (enemies[i].cellPairs[j] == -1) break;

									int partImage  = enemies[i].cellPairs[j];
									int partFlip = enemies[i].pivotPair[j];
									int sprite = enemies[i].childIndexes[j];

									float childPivotYScale = ((float)enemies[i].hitRadius) / 16.0f;
									int childOffsetX = enemies[i].posX - enemies[i].childOffsetList[j].offsetX;
									int childOffsetY = enemies[i].posY - enemies[i].childOffsetList[j].offsetY;

									boolean partFlipped = SelectionKeys.handleSelection(partFlip);
									sprites[sprite].drawScaled(gl, partImage, childOffsetX, childOffsetY, childPivotYScale);
									if (partFlipped) 
										TextureDrawer.setFlip(0);
								}
							}
						} 
						catch (Exception localException) 
						{
							Logger.log("drawOptions : error=" + localException + ", enemyObj[" + i + "].obj_no:" + enemies[i].type);
						}
					}
				} // waiting 

				// Runs even for objects that are not waiting, so their front children still draw.
				if (enemies[i].category == enemyCategory) 
					drawChildren(gl, i, enemies[i], false);
			}
		} // enemyCount
	}

	/**
	 * Damages every waiting object of a category. An object whose hasHittableChild() returns true takes
	 * no damage itself; its children of the same category take it instead.
	 */
	private void damageEnemies(int damagePoints, int category)
	{
		int enemyCount = enemies.length;
		for (int i = 0; i < enemyCount; ++i) 
		{
			if (enemies[i] != null && 
				enemies[i].category == category) 
			{
				if (enemies[i].hasHittableChild()) 
				{
					for (int k = 0; k < enemies[i].children.length; ++k) 
					{
						if (enemies[i].children[k] != null) 
						{
							if (enemies[i].children[k].category == category) 
							{
								// A target must be waiting and at 0 or more; score is added only
								// when its counter first drops below 0, so later calls skip it.
								// Counter 5 with damage 8 becomes -3, sets hit and adds score
								// once.
								if (enemies[i].children[k].waitFlag && 
									enemies[i].children[k].counters[0] >= 0) 
								{
									enemies[i].children[k].hit = true;
									enemies[i].children[k].counters[0] -= damagePoints;
									if (enemies[i].children[k].counters[0] < 0) 
										Fighter.getInstance().getData().score += enemies[i].children[k].score;
								}
							}
						}
					}
					continue;
				}
				if (enemies[i].waitFlag) 
				{
					if (enemies[i].counters[0] >= 0) 
					{
						enemies[i].hit = true;
						enemies[i].counters[0] -= damagePoints;
						if (enemies[i].counters[0] < 0) 
							Fighter.getInstance().getData().score += enemies[i].score;
					}
				}
			}
		}
	}
	
	/**
	 * Calls each object's own draw, whatever its category.
	 */
	private void drawAll(GL10 gl)
	{
		int n = enemies.length;
		for (int objIndex = 0; objIndex < n; objIndex++) 
			if (enemies[objIndex] != null) enemies[objIndex].draw(gl);
	}

	/**
	 * Draws the specialSprites cell twice, the second copy with flip 3 starting at y instead of y -
	 * offsetY, then resets flip.
	 */
	private void drawSpecial(GL10 gl, int objIndex, float pivotYScale)
	{
		int cellIndex = enemies[objIndex].cellIndex;
		int cellWidth = enemies[objIndex].cellWidth;
		int x = enemies[objIndex].posX;
		int y = enemies[objIndex].posY;
		int offsetX = enemies[objIndex].imageOffsetPair[0];
		int offsetY = enemies[objIndex].imageOffsetPair[1];

		specialSprites[cellIndex].drawScaled(gl, cellWidth, x - offsetX, y - offsetY, pivotYScale);
		TextureDrawer.setFlip(3);
		specialSprites[cellIndex].drawScaled(gl, cellWidth, x - offsetX, y, pivotYScale);
		TextureDrawer.setFlip(0);
	}

	// returns the index of the image array# of the sprite that should be drawn
	private static int classify(int animId)
	{
		// Bands: 0 to 15 give 0, 16 to 26 give 1, 27 to 39 give 2, 70 to 83 give 3, 84 to 88 give
		// 4, and 40, 50 and 60 also give 0. Every other value, negatives included, gives 5. For
		// example, 50 misses each range, is not in 84 to 88 and matches 50, so it returns 0, while
		// 45 returns 5.
		if (animId < 0 || animId > 15)
		{
			if (animId < 16 || animId > 26) 
			{
				if (animId < 27 || animId > 39) 
				{
					if (animId < 70 || animId > 83)  
					{
						if (animId < 84 || animId > 88) 
						{
							if (animId != 40 && animId != 50 && animId != 60)
								return 5;
						} 
						else
							return 4;
						
						// 40, 50 and 60
						return 0;
					}
					return 3;
					
				}
				return 2;
				
			} 
			return 1;
			
		} 
		return 0;
	}

	/**
	 * Draws black silhouettes of waiting, non-hidden, invisible category 7 objects, then sets the
	 * color back to white before returning.
	 */
	private void drawShadows(GL10 gl)
	{
		int n = enemies.length;
		// Recomputed for each drawn object; the starting 1.0 is never drawn with.
		float pivotScale = 1.0f;
		// Black tint applies to every draw until the reset after the loop.
		TextureDrawer.setColor(0.f, 0.f, 0.f);
		for (int i = 0; i < n; i++) 
		{
			if (enemies[i] != null) 
			{
				if ((enemies[i].type >= 0) && (enemies[i].animId >= 0) && 
					(!enemies[i].hidden) && 
					(!enemies[i].active) &&
					(enemies[i].waitFlag) &&  
					(enemies[i].category == 7) ) 
				{
					ImageBank[] sprites = findSprites(enemies[i].type);
					if (sprites != null)
					{
						int x = enemies[i].posX - enemies[i].imageOffsetPair[0];
						int y = enemies[i].posY - enemies[i].imageOffsetPair[1];
						if (x > -sprites[enemies[i].cellIndex].getWidth(enemies[i].cellWidth) && 
							x < GameState.screenWidth && 
							y > -sprites[enemies[i].cellIndex].getHeight(enemies[i].cellWidth) && 
							y < 304)
						{
							boolean flipped = SelectionKeys.handleSelection(enemies[i].cellHeight);
							if (!enemies[i].runState.customShadow) 
							{
								// 16 normal
								pivotScale =  ((float)this.shadowScale) / 16.0f;
								
								// shadowMode 0 draws no shadow, 1 draws at the current alpha, 2 at
								// 0.8 and 3 at 0.5. Every mode is shifted by shadowOffset and scaled
								// by shadowScale / 16.
								switch (this.shadowMode) 
								{
									case 0: break;
									case 1: sprites[enemies[i].cellIndex].drawScaled(gl, enemies[i].cellWidth, shadowOffset[0] + x, y + shadowOffset[1], pivotScale); break;
									case 2: 
										TextureDrawer.setAlpha(0.8f);
										sprites[enemies[i].cellIndex].drawScaled(gl, enemies[i].cellWidth, shadowOffset[0] + x, y + shadowOffset[1], pivotScale);
										TextureDrawer.setAlpha(1.f);
										break;
									case 3: 
										TextureDrawer.setAlpha(0.5f);
										sprites[enemies[i].cellIndex].drawScaled(gl, enemies[i].cellWidth, shadowOffset[0] + x, y + shadowOffset[1], pivotScale);
										TextureDrawer.setAlpha(1.f);
										break;
									default: break;
								}
							}
							else 
							{
								// A custom shadow uses the object's own shadowOffset as the shift,
								// shadowScale / 16 as the scale and shadowMode as the mode.
								pivotScale = ((float)enemies[i].shadowScale) / 16.0f;
								boolean mirror;
								switch (enemies[i].shadowMode)
								{
									case 0: break;
									case 1:
										sprites[enemies[i].cellIndex].drawScaled(gl, enemies[i].cellWidth, enemies[i].shadowOffset[0] + x, y + enemies[i].shadowOffset[1], pivotScale); 
										break;
									case 2: 
										// drawn every other frame
										mirror = Stage.getInstance().getFrameCount() % 2 == 0;
										if (mirror)
											sprites[enemies[i].cellIndex].drawScaled(gl, enemies[i].cellWidth, enemies[i].shadowOffset[0] + x, y + enemies[i].shadowOffset[1], pivotScale);
										break;
									case 3: 
										TextureDrawer.setAlpha(0.5f);
										sprites[enemies[i].cellIndex].drawScaled(gl, enemies[i].cellWidth, enemies[i].shadowOffset[0] + x, y + enemies[i].shadowOffset[1], pivotScale);
										TextureDrawer.setAlpha(1.f);
										break;
									default: break;
								}
							}
							if (flipped)
								TextureDrawer.setFlip(0);
						}
					}
				}
			}
		}
		TextureDrawer.setColor(1.0f, 1.0f, 1.0f);
	}

	/**
	 * Linear scan in which the first matching id wins; returns null for an unknown type.
	 */
	private ImageBank[] findSprites(int type)
	{
		int n = sheetIds.length;
		for (int j = 0; j < n; ++j)
		{
			if (type == sheetIds[j]) 
			{
				return spriteSheets[j];
			}
		}
		
		return null;
	}

	/**
	 * Returns null for an unknown type; index is not range-checked.
	 */
	public final ImageBank getSprite(int type, int index)
	{
		ImageBank[] sprites = findSprites(type);
		if (sprites == null)
			return null;
		return sprites[index];
	}

	/**
	 * Fills the first free slot and passes that slot index to the new object; returns null when
	 * all 100 slots are taken.
	 */
	public final EnemyObject spawn(int x, int y, int infoRow, int direction, int category)
	{
		EnemyObject enemyObject = null;
		
		int n = enemies.length;
		for (int i = 0; i < n; i++) 
		{
			if (enemies[i] != null)
				continue;
			
			if (infoRow == 80) Logger.log("");

			enemies[i] = new EnemyObject(i, this, infoRow, direction, category, x, y);
			enemyObject = enemies[i];
			break;
		}
		
		return enemyObject;
	}
	/**
	 * Follows the same slot rule as spawn, placing the object from a GameStage instead of a
	 * direction and category.
	 */
	public final EnemyObject spawnFrom(int x, int y, int infoRow, GameStage data)
	{
		EnemyObject enemyObject = null;
		int n = enemies.length;
		for (int i = 0; i < n; i++) 
		{
			if (enemies[i] != null)
				continue;
			
			enemies[i] = new EnemyObject(i, this, infoRow, x, y, data);
			enemyObject = enemies[i];
			break;
		}
		
		return enemyObject;
	}

	/**
	 * Applies the same damage to categories 7, 9 and 10, in that order.
	 */
	public final void damageAll(int damagePoints)
	{
		damageEnemies(damagePoints, 7);
		damageEnemies(damagePoints, 9);
		damageEnemies(damagePoints, 10); 
	}
	
	/**
	 * Releases and nulls every sheet bank, empties every slot after releaseChildren, then releases
	 * the sheet loaders. References taken from the stage are only cleared, while shotSprite and
	 * attackSprites, created by this class, are released. cnt counts the steps passed, for the
	 * error log.
	 */
	public final void release(GL10 gl)
	{
		int i = 0;
		int cnt = 0;
		try 
		{
			if (spriteSheets != null) 
			{
				int nSheet = spriteSheets.length;
				for (i = 0; i < nSheet; i++) 
				{
					int nSprite = spriteSheets[i].length;
					for (int j = 0; j < nSprite; j++) 
					{
						if (spriteSheets[i][j] != null) 
						{
							spriteSheets[i][j].release(gl);
							spriteSheets[i][j] = null;
						}
					}
				}
			}
			
			cnt = ++cnt;
			
			int n = enemies.length;
			for (i = 0; i < n; ++i) 
			{
				if (enemies[i] != null) 
				{
					enemies[i].releaseChildren();
					enemies[i] = null;
				}
			}
			
			cnt = ++cnt;
			
			if (sheetData != null) 
			{
				n = sheetData.length;
				for (i = 0; i < n; ++i) 
				{
					if (sheetData[i] != null) 
					{
						sheetData[i].release();
						sheetData[i] = null;
					}
				}
			}
			
			cnt = ++cnt;
			
			sheetData = null;

			cnt++;
			
			sprites0 = null;
			sprites1 = null;
			sprites2 = null;
			sprites5 = null;
			sprites3 = null;
			sprites4 = null;
			effectSprite = null;
			specialSprites = null;
			if (shotSprite != null) 
			{
				shotSprite.release(gl);
				shotSprite = null;
			}
			
			if (attackSprites != null) 
			{
				n = attackSprites.length;
				for (i = 0; i < n; ++i) 
				{
					if (attackSprites[i] != null) 
					{
						attackSprites[i].release(gl);
						attackSprites[i] = null;
					}
				}
			}
			attackSprites = null;
			
			// Inherited SequenceLoader fields, cleared last.
			enemyInfo = null;
			sequences = null;
		} 
		catch (Exception localException) {
			Logger.log("Error " + localException + ", cnt = " + cnt + ", i=" + i);
			localException.printStackTrace();
		}
	}

	/**
	 * The first call only loads and returns, even when loadOnly is false, so no enemies draw on
	 * that frame. Each sheet i uses the pair sheetSpecs[2i], the type id, and sheetSpecs[2i + 1],
	 * the bank count.
	 */
	public final void drawBeforeFighter(GL10 gl, Stage stage, Fighter fighter, boolean loadOnly) 
	{
		try 
		{
			if (!loaded) 
			{
				int n = stage.sheetNames[stage.stageIndex].length;
				this.spriteSheets = new ImageBank[n][];
				
				this.sheetIds = new int[n];
				
				for (int i = 0; i < n; ++i) 
				{
					this.sheetIds[i] = stage.sheetSpecs[stage.stageIndex][i * 2];
					int nn = stage.sheetSpecs[stage.stageIndex][i * 2 + 1];
					this.spriteSheets[i] = new ImageBank[nn];
					
					int resId = stage.resIds[stage.stageIndex][i];
					if (nn == 1) 
					{
						String bankName = stage.sheetNames[stage.stageIndex][i];
						this.spriteSheets[i][0] = new ImageBank(gl, GameState.getContext(), resId, bankName); 
					}
					else 
					{
						// With 3 banks for sheet name foo and resource id R, banks foo_00, foo_01
						// and foo_02 come from R, R + 1 and R + 2; a single bank keeps the bare
						// name.
						String baseName = stage.sheetNames[stage.stageIndex][i] + "_0";
						for (int k = 0; k < nn; ++k) 
						{
							this.spriteSheets[i][k] = new ImageBank(gl, GameState.getContext(), resId + k, baseName + k); 
						}
						
					}
				}
				
				this.sprites0 = stage.getSprites(0);
				this.sprites1 = stage.getSprites(2);
				this.sprites2 = stage.getSprites(4);
				this.sprites5 = stage.getSprites5();
				this.sprites3 = stage.getSprites(6);
				this.sprites4 = stage.getSprites(8);
				this.effectSprite = stage.getEffectSprite();
				this.specialSprites = stage.getSpecials();
				
				// SPECIAL
				this.shotSprite = new ImageBank(gl, GameState.getContext(), R.drawable.e_t_shot, "e_t_shot");
				
				// Index 0 is j_bm_at1; indexes 1 to 4 are named j_bm_at2_01 to j_bm_at2_04.
				this.attackSprites = new ImageBank[5];
				this.attackSprites[0] = new ImageBank(gl, GameState.getContext(), R.drawable.j_bm_at1, "j_bm_at1");
				for (int i = 1; i < this.attackSprites.length; ++i) 
				{
					String bankName = "j_bm_at2_0";
					bankName += i;
					// consecutive drawable resource ids
					this.attackSprites[i] = new ImageBank(gl, GameState.getContext(), R.drawable.j_bm_at1 + i, bankName);
				}

				// Called only after the stage's sprite arrays have been read above.
				Stage.getInstance().release(gl);
				this.loaded = true;
				return;
			}
					
			if (loadOnly) return;
			
			// Layers 12, 10, 9 and 8 go under the fighter; shadows, layers 7 and 6, each object's
			// own draw and the category 7 shadow pass go over it. An exception ends the rest of
			// this frame's drawing.
			drawLayer(gl, 12, false);
			drawLayer(gl, 10, false);
			drawLayer(gl, 9, false);
			drawLayer(gl, 8, false);
			fighter.draw(gl);
			drawShadows(gl);
			drawLayer(gl, 7, false);
			drawLayer(gl, 6, false);
			drawAll(gl);
			drawLayer(gl, 7, true);
		} 
		catch (Exception localException) 
		{
			Logger.log("Enemy draw_before_fighter ");
			localException.printStackTrace();
		}		
	}
	/**
	 * Draws categories 2 and 5 on top, and nothing while paused.
	 */
	public final void drawAfterFighter(GL10 gl, boolean bPaused) 
	{
		if (!bPaused) 
		{
			try 
			{
				drawLayer(gl, 2, false);
				drawLayer(gl, 5, false);
			} 
			catch (Exception localException) 
			{
				Logger.log("Enemy draw_after_fighter ");
				localException.printStackTrace();
			}
		}
	}

	/**
	 * Dead objects are released and removed before anything else. In boss mode only objects
	 * passing the test below are updated; otherwise every live object is.
	 */
	public final void update(boolean useBossXML)
	{
		int i = 0;
		
		int n = enemies.length;
		try 
		{
			scrollX = stage.getScrollX();
			scrollY = stage.getScrollY();

			// An exception stops the loop for this frame and logs the slot reached.
			for (i = 0; i < n; ++i) 
			{
				if (enemies[i] != null) 
				{
					if (enemies[i].dead)
					{
						enemies[i].releaseChildren();
						enemies[i] = null;
					} 
					else 
					{
						if (useBossXML) 
						{
							// && binds tighter than ||, so this holds for categories 5, 8 and 6,
							// for endSeqStarted objects, and for objects with hitPoints[0] < 0, endSeq
							// >= 0 and hit set.
							if (enemies[i].category == 5 ||
								enemies[i].category == 8 ||
								enemies[i].category == 6 ||
								(enemies[i].counters[0] < 0 && 
								enemies[i].endSeq >= 0 &&  
								enemies[i].hit) &&
								!enemies[i].endSeqStarted ||
								enemies[i].endSeqStarted)
							{
								enemies[i].update(0, 0);
							}
						}
						else 
							enemies[i].update(0, 0);
						
						if (this.paused && 
							enemies[i].type == 106)
						{
							enemies[i].releaseChildren();
							enemies[i] = null;
						}
					}
				}
			}
		} 
		catch (Exception localException) 
		{
			Logger.log("Enemy run: i=" + i);
			localException.printStackTrace();
		}
	}
	
	/**
	 * sheetData and sheetIds share indexes because both follow sheetNames order. Returns null for
	 * an unknown type.
	 */
	public final SpriteSheetLoader getSheetData(int type)
	{
		SpriteSheetLoader spritesheet = null;
		int n = sheetIds.length;
		for (int i = 0; i < n; ++i) 
		{
			if (type == sheetIds[i]) 
			{
				spritesheet = sheetData[i];
				break;
			}
		}
		return spritesheet; 
	}
	public final ImageBank[] getAttackSprites()
	{
		return attackSprites;
	}

	/**
	 * In the shown code its only effect is that update removes type 106 objects.
	 */
	public final void pause() 
	{
		paused = true;
	}
	public final void resume() 
	{
		paused = false;
	}

	/**
	 * Sets the shadow mode shadowMode (0 to 3) used by drawShadows.
	 */
	public final void setShadowMode(int mode) 
	{
		shadowMode = mode;
	}
}
