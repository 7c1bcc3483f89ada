package hamster.android.sonicwingsf;

public final class EnemyObject extends GameObject {
    /**
     * Takes row infoRow of world.enemyInfo. If that row does not exist, only position and
     * sequence are set and no animation is loaded.
     */
    public EnemyObject(int objectId, EnemyManager world2, int infoRow, int explosionType, int category2, int posX2, int posY2) {
        this.slot = objectId;
        this.world = world2;
        this.infoRow = infoRow;
        this.explosionType = explosionType;
        this.category = category2;
        this.posX = posX2;
        this.posY = posY2;
        // The loop only matches i == infoRow, so it acts as a bounds-checked direct index.
        int len = this.world.enemyInfo.length;
        for (int i = 0; i < len; i++) {
            if (i == this.infoRow) {
                type = this.world.enemyInfo[i][0];
                this.moveMode = this.world.enemyInfo[i][1];
                this.animId = this.world.enemyInfo[i][2];
                this.group = this.world.enemyInfo[i][3];
                this.initSeq = this.world.enemyInfo[i][4];
                this.endSeq = this.world.enemyInfo[i][5];
                this.extraIndex = this.world.enemyInfo[i][6];
                // Columns 7..10 hold one value per difficulty level.
                this.value = this.world.enemyInfo[i][CodingTables.difficulty + 7];
                // counters[0] gets the same per-level value as value. counters[1..3] are not set here.
                this.counters[0] = this.world.enemyInfo[i][CodingTables.difficulty + 7];
                this.score = this.world.enemyInfo[i][11];
                if (type == 243) {
                    Logger.log("");
                }
                loadFrame();
                // Stored as 16.16 fixed point: posX 100 gives fixedX 6553600.
                this.fixedX = this.posX << 16;
                this.fixedY = this.posY << 16;
                loadInitialSequence();
                return;
            }
        }
        this.fixedX = this.posX << 16;
        this.fixedY = this.posY << 16;
        loadInitialSequence();
    }

    /**
     * Uses category 5 and explosionType 0, and keeps the stage. Columns 7..10 go straight into
     * counters[0..3] whatever the difficulty, and value is not set.
     */
    public EnemyObject(int objectId, EnemyManager world2, int infoRow, int posX2, int posY2, GameStage stage2) {
        this.slot = objectId;
        this.world = world2;
        this.infoRow = infoRow;
        this.explosionType = 0;
        this.category = 5;
        this.posX = posX2;
        this.posY = posY2;
        this.stage = stage2;
        int len = this.world.enemyInfo.length;
        for (int i = 0; i < len; i++) {
            if (i == this.infoRow) {
                type = this.world.enemyInfo[i][0];
                this.moveMode = this.world.enemyInfo[i][1];
                this.animId = this.world.enemyInfo[i][2];
                this.group = this.world.enemyInfo[i][3];
                this.initSeq = this.world.enemyInfo[i][4];
                this.endSeq = this.world.enemyInfo[i][5];
                this.extraIndex = this.world.enemyInfo[i][6];
                this.counters[0] = this.world.enemyInfo[i][7];
                this.counters[1] = this.world.enemyInfo[i][8];
                this.counters[2] = this.world.enemyInfo[i][9];
                this.counters[3] = this.world.enemyInfo[i][10];
                this.score = this.world.enemyInfo[i][11];
                loadFrame();
                this.fixedX = this.posX << 16;
                this.fixedY = this.posY << 16;
                loadInitialSequence();
                return;
            }
        }
        this.fixedX = this.posX << 16;
        this.fixedY = this.posY << 16;
        loadInitialSequence();
    }

    @Override
    public final void update(int offsetX, int offsetY) {
        super.update(offsetX, offsetY);
    }

    /**
     * True if any child is non-null, enabled, has hit boxes and counters[0] >= 0. False when there
     * are no children. children must not be null.
     */
    public final boolean hasHittableChild() {
        boolean found = false;
        int length = this.children.length;
        for (int i = 0; i < length; i++) {
            if (this.children[i] != null && !this.children[i].disabled && this.children[i].hitBoxes != null
                    && this.children[i].counters[0] >= 0) {
                found = true;
                break;
            }
        }
        return found;
    }
}
