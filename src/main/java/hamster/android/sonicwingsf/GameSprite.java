/*
 * Moving sprite with a main image and up to five option images, which damages enemies it overlaps.
 * loadImages must run before draw and strikeEnemies, because it fills imageNo, imageIndex,
 * boundsOffset, the option slots and hitBoxes for the current typeId and imageIndexA. imageBank
 * starts null and must be assigned before draw. move advances 16.16 fixed-point positions along a
 * direction table, mirrors them into posX and posY, and deactivates the sprite through onStop once
 * it leaves the play area. strikeEnemies then tries enemy categories 7, 9 and 10 in order through
 * tryStrike and collidesWith, and stops at the first hit.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

public class GameSprite {

    protected int stateKey;

    protected int phase;

    public int posX;

    /**
     * 16.16 fixed-point x, which lets sub-pixel steps accumulate; posX is always its integer part
     * after move.
     */
    protected long xPosFixed;

    public int velX;

    public int posY;

    protected long yPosFixed;

    public int vectorSpeed;

    /**
     * Row of CodecTables2.directionTable that move steps along; a bad index is caught and logged
     * in move.
     */
    public int vectorIndex;

    /**
     * Multiplier applied to each direction table step in move.
     */
    public int speedScale;

    public int lifeTimer;

    /**
     * Image offset from AnimationData.getImageOffset. draw subtracts it from the position, and
     * strikeEnemies uses half of each component as screen-edge slack.
     */
    private int[] boundsOffset;

    public int typeId;

    public int imageIndexA;

    public int imageIndex;

    public int imageNo;

    /**
     * Image numbers of the option images, kept parallel with optionFlipKeys, optionImageIdx and
     * optionOffsets by index. The first -1 ends the list.
     */
    public int[] optionImageNos;

    public int[] optionFlipKeys;

    public int[] optionImageIdx;

    public IntPoint[] optionOffsets;

    public int damage;

    public int hitCount;

    public boolean dead;

    private boolean initialized;

    public boolean hitFlag;

    public boolean active;

    public EnemyObject target;

    public EnemyManager stage;

    public Fighter mesh;

    public int drawWidth;

    public int drawHeight;

    public GameStage status;

    public ItemData animator;

    protected ImageBank[] imageBank;

    /**
     * Boxes for the current frame, taken from GameState.hitBoxData. strikeEnemies does nothing
     * while this is null.
     */
    private ShortRect[] hitBoxes;

public GameSprite() {
    this.phase = 0;
    this.boundsOffset = new int[2];
    // The fixed length of 5 matches the optCount < 5 check in loadImages.
    this.optionImageNos = new int[5];
    this.optionFlipKeys = new int[5];
    this.optionImageIdx = new int[5];
    this.optionOffsets = new IntPoint[5];
    this.dead = false;
    this.initialized = false;
    this.hitFlag = false;
    this.active = true;
    this.target = null;
    this.stage = null;
    this.mesh = null;
    this.imageBank = null;
}



/**
 * Hook that move calls just before clearing active when the sprite leaves the area; it does
 * nothing here.
 */
protected void onStop() {}

public final void draw(GL10 gl) {
    // A frame index of -1 means there is no image to draw.
    if (!this.active || this.imageIndexA == -1 || this.imageNo == -1) {
        return;
    }
    // flipMode in TextureDrawer is static and shared by every draw. When handleSelection returns
    // true, flipMode is reset to 0 after this image, so the flip does not carry over to the option
    // images or to other sprites.
    boolean flipped = SelectionKeys.handleSelection(this.stateKey);
    this.imageBank[this.imageIndex].draw(gl, this.imageNo, this.posX - this.boundsOffset[0], this.posY - this.boundsOffset[1]);
    if (flipped) {
        TextureDrawer.setFlip(0);
    }
    if (this.optionImageNos[0] != -1) {
        int opt = this.optionImageNos.length;
        try {
            if (this.imageBank != null) {
                // Stops after five slots or at the first -1 slot.
                for (int i = 0; i < opt && this.optionImageNos[i] != -1; i++) {
                    int curOpt = this.optionImageNos[i];
                    int curOpts = this.optionFlipKeys[i];
                    int curOpti = this.optionImageIdx[i];
                    int opx = this.posX - this.optionOffsets[i].offsetX;
                    int opy = this.posY - this.optionOffsets[i].offsetY;
                    boolean optFlipped = SelectionKeys.handleSelection(curOpts);
                    this.imageBank[curOpti].draw(gl, curOpt, opx, opy);
                    if (optFlipped) {
                        TextureDrawer.setFlip(0);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("drawOptions : error=" + e + ",option_img_no[0]:" + this.optionImageNos[0]);
        }
    }
}

/**
 * Hits at most one target per call. For each enemy of the given category, its children are tested
 * first when hasHittableChild() returns true, then the enemy itself. Health 0 still counts as alive, and
 * score is added only once health drops below 0. Example: health 3 and damage 3 leave 0 with no
 * score; the next hit takes it to -3 and scores. Only a hit on the parent sets target. An
 * exception ends the scan and returns false.
 */
protected boolean tryStrike(int entry) {
    boolean hit = true;
    int arlen = this.stage.enemies.length;
    for (int i = 0; i < arlen; i++) {
        try {
            if (this.stage.enemies[i] == null || this.stage.enemies[i].category != entry) {
                continue;
            } else {
                // A child hit returns at once, so the parent is not tested in that call.
                if (this.stage.enemies[i].hasHittableChild()) {
                    for (int j = 0; j < this.stage.enemies[i].children.length; j++) {
                        if (this.stage.enemies[i].children[j] != null && this.stage.enemies[i].children[j].hitBoxes != null
                        && this.stage.enemies[i].children[j].counters[0] >= 0
                        && !this.stage.enemies[i].children[j].disabled
                        && collidesWith(this.stage.enemies[i].children[j])) {
                            int points = this.damage;
                            Stage.getInstance().spawnEffect(this.posX, this.posY, this.stage.enemies[i].children[j].category);
                            this.stage.enemies[i].children[j].hit = true;
                            this.stage.enemies[i].children[j].counters[0] = this.stage.enemies[i].children[j].counters[0] - points;
                            if (this.stage.enemies[i].children[j].counters[0] < 0) {
                                this.status.score += this.stage.enemies[i].children[j].score;
                            }
                            // hit is still true here, so hitFlag records that this call struck
                            // something.
                            this.hitFlag = hit;
                            return hit;
                        }
                    }
                }
                // The empty branch means this enemy is skipped because it has no boxes, its health
                // is below zero, it is disabled or it does not overlap, and the scan moves to the
                // next enemy.
                if (this.stage.enemies[i].hitBoxes == null || this.stage.enemies[i].counters[0] < 0 || this.stage.enemies[i].disabled || !collidesWith(this.stage.enemies[i])) {
                } else {
                    int points2 = this.damage;
                    Stage.getInstance().spawnEffect(this.posX, this.posY, this.stage.enemies[i].category);
                    this.stage.enemies[i].hit = true;
                    this.stage.enemies[i].counters[0] = this.stage.enemies[i].counters[0] - points2;
                    if (this.stage.enemies[i].counters[0] < 0) {
                        this.status.score += this.stage.enemies[i].score;
                    }
                    this.hitFlag = hit;
                    this.target = this.stage.enemies[i];
                    return hit;
                }
            }
        } catch (Exception e) {
            Logger.log("strike_enemy");
            e.printStackTrace();
            // break leaves the loop, so the method returns false even if later enemies would have
            // been hit.
            break;
        }
    }
    return false;
}

/**
 * ShortRect fields act as x offset, y offset, width and height, as in Fighter and GameObject. Edges
 * are inclusive, so boxes that just touch collide. Both hitBoxes arrays must be non-null.
 */
protected final boolean collidesWith(GameObject that11) {
    int hb = this.hitBoxes.length;
    int eb = that11.hitBoxes.length;
    for (int j2 = 0; j2 < hb; j2++) {
        for (int j3 = 0; j3 < eb; j3++) {
            int px = this.posX + this.hitBoxes[j2].x;
            int py = this.posY + this.hitBoxes[j2].y;
            int tx = that11.posX + that11.hitBoxes[j3].x + 0;
            int ty = that11.posY + that11.hitBoxes[j3].y + 0;
            // Example: a box at x 10 with width 5 spans 10 to 15, and a box starting at x 15 still
            // satisfies 10 + 5 >= 15, so the two collide.
            if (px<=
                tx + that11.hitBoxes[j3].width
                &&
                px + this.hitBoxes[j2].width >= tx
                && py
                <= ty + that11.hitBoxes[j3].height
                && py + this.hitBoxes[j2].height >= ty)
            {
            return true;
            }
        }
    }
    return false;
}

protected final void loadImages() {
// data holds imageNo, stateKey and the bank index, then one triple (image number, flip key, bank
// index) per option. A length of 9 gives (9 - 3) / 3 = 2 options.
int[] data  = AnimationData.getFrameData(this.typeId, this.imageIndexA);
this.imageNo = data[0];
this.stateKey = data[1];
this.imageIndex = data[2];
int optCount;
if (data.length > 3) {
    optCount = (data.length -3)/3;
    for (int s = 0; s < optCount; s++) {
        this.optionImageNos[s] = data[s * 3 + 3 + 0];
        this.optionFlipKeys[s] = data[s * 3 + 3 + 1];
        this.optionImageIdx[s] = data[s * 3 + 3 + 2];
        int[] offsets = new int[2];
        AnimationData.getChildOffset(this.typeId, this.imageIndexA, this.optionImageIdx[s], this.optionImageNos[s], this.optionFlipKeys[s], offsets);
        this.optionOffsets[s] = new IntPoint(offsets[0], offsets[1]);
    }
    // draw stops at the first -1, so options of an earlier frame are not drawn.
    if (optCount < 5) {
        this.optionImageNos[optCount] = -1;
    }
} else {
    // With no option triples every slot is cleared, so draw skips options entirely.
    for (int s = 0; s < 5; s++) {
    this.optionImageNos[s] = -1;
    this.optionFlipKeys[s] = -1;
    this.optionImageIdx[s] = -1;
    this.optionOffsets[s] = null;
    }
}
AnimationData.getImageOffset(this.typeId, this.imageIndexA, this.boundsOffset);
this.hitBoxes = GameState.hitBoxData.getHitBoxes(this.typeId, this.imageIndexA);
}

protected final void move() {
    try {
    // Each step adds a table entry times speedScale in 16.16 units. An entry of 32768 with
    // speedScale 3 adds 98304, which is 1.5 pixels.
    this.xPosFixed += CodecTables2.directionTable[this.vectorIndex][0] * this.speedScale;
    this.yPosFixed += CodecTables2.directionTable[this.vectorIndex][1] * this.speedScale;
    this.posX = (int) (this.xPosFixed >> 16);
    this.posY = (int) (this.yPosFixed >> 16);
    // The sprite stops past screenWidth on the right or past 304 at the bottom. On the left and
    // top it may go negative by up to 3/5 of its image size first: a width of 40 gives 40 * -3 / 5
    // = -24, so posX -25 stops it.
    if (this.imageBank != null && (
        this.posX > GameState.screenWidth
        || this.posX < this.imageBank[this.imageIndex].getWidth(this.imageNo) * -3 / 5
        || this.posY > 304
        || this.posY < this.imageBank[this.imageIndex].getHeight(this.imageNo) * -3 / 5)) {
    onStop();
    this.active = false;
        }
    } catch (Exception e) {
    Logger.log("p_move_vector error:" + e + ", vector:" + this.vectorIndex + ", MathData.Vector.len = " + CodecTables2.directionTable.length);
    Logger.log("bank :" + this.imageBank + ", obj_no = " + this.typeId + ", img_index=" + this.imageIndex);
    }
}

protected final void strikeEnemies() {
    if (this.active && this.hitBoxes != null) {
        int i = this.posX;
        int[] iArr = this.boundsOffset;
        // posX must lie strictly between -(boundsOffset[0] / 2) and screenWidth - boundsOffset[0]
        // / 2. With an offset of 20, x must lie between -10 and screenWidth - 10, exclusive.
        if (i < GameState.screenWidth - (iArr[0] / 2) && this.posX > (-(iArr[0] / 2))) {
            int i2 = this.posY;
            int[] iArr2 = this.boundsOffset;
            if (i2 < 304 - (iArr2[1] / 2) && this.posY > (-(iArr2[1] / 2))) {
                // At most one enemy is struck per call, because each later category is tried only
                // when the earlier ones missed.
                boolean result = tryStrike(7);
                if (!result) {
                    result = tryStrike(9);
                }
                if (!result) {
                    tryStrike(10);
                }
            }
        }
    }
}
}
