/*
 * Animates short sprite effects in one of two modes, chosen by which constructor is used. A
 * particle steps through a frame path, moving from one ImageBank to the next at each marker, and
 * may drift along a direction. An emitter keeps up to 16 child particles and spawns them at random
 * offsets around its own position for a set number of ticks. update advances the state and returns
 * true once the object is finished, which for an emitter is only after its last child has ended.
 * draw renders the current frames, and release drops the sprite banks and all children.
 */
package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

public final class ParticleEmitter {

  /**
   * Indexed by sizeIndex: entries 0-7 give 6 and entries 8-12 give 8. A child receives its
   * parent's frameSize as its sizeIndex, so 6 maps to frameSizes[6], which is 6, and 8 maps to
   * frameSizes[8], which is 8.
   */
  private static final int[] frameSizes = {
          6, 6, 6, 6, 6, 6, 6, 6, 8, 8, 8, 8, 8
  };

  private int frameSize;
  private int       posY;
  private int       posX;
  /**
   * These hold posX and posY in 16.16 fixed point. Movement accumulates here so fractional steps
   * are kept, and posX and posY are the integer parts.
   */
  private int       fixedX;
  private int       fixedY;
  private int      kindChoiceCount;
  private int[]      kindChoices = null;
  private int       currentFrame;
  private ImageBank[] frames = null;
  /**
   * There are 16 fixed slots, and a new child takes the first null one. When every slot is taken,
   * a spawn tick passes without adding a child.
   */
  private ParticleEmitter[] children = new ParticleEmitter[16];
  private GameObject owner         = null;
  private boolean         isEmitter;

  private int kind;
  /**
   * This is the index into frames of the bank being drawn, and each -1 marker in the path raises
   * it by one.
   */
  private int loopCount;
  private int pathIndex;

  private int holdCounter;
  private int holdDuration;
  private int speed;

  private int angle;

  private int lifeSpan;
  private int age;
  private int radius;
  private int tickCount;
  private int spawnTicks;
  private int spawnInterval;
  private int childHold;
  private int spawnDelay;
  private int childAngle;
  private int childSpeed;


  /**
   * Indexed directly by kind, so a particle's kind must be below 10.
   */
  private static final int[] kindOffsets = {
          -32, -32, -32, -32, -32, -32, -48, -48, -64, -64
  };


  // frame sequences per kind: -1 moves on to the next frame set, -2 ends the animation
  private static final int[][] paths = {
          { 1, 2, 3, 4, 5, 6, 7, 8, -1, 0, 1, 2, 3, 4, 5, -2 },
          { 0, 1, 2, 3, 4, 5, 6, 7, 8, -1, 0, 1, -2 },
          { 0, 1, 2, 3, 4, 5, 6, 7, 8, -1, 0, 1, 2, 3, -2 },
          { 0, 1, 2, 3, -1, 0, 1, 2, 3, -1, 0, 1, 2, 3, -1, 0, 1, -2 },
          { 0, 1, -1, 0, 1, 2, -1, 0, -2 }
  };

  /**
   * Builds a single animated particle; offsetX is added and offsetY is subtracted. For kind 6,
   * base (100, 100) and offset (10, 4) give posX 100+10-48 = 62 and posY 100-4-48 = 48.
   */
  public ParticleEmitter(int offsetX, int offsetY, int sizeIndex, int baseX, int baseY,
                           int kindIndex, int holdTicks, int angleIndex, int speedVal, GameObject owner) {
    if (sizeIndex != -1)
      frameSize = frameSizes[sizeIndex];
    else
      frameSize = 6;
    // The offset from kindOffsets is added to both x and y.
    posX = baseX + offsetX + kindOffsets[kindIndex];
    posY = baseY - offsetY + kindOffsets[kindIndex];
    fixedX = posX << 16;
    fixedY = posY << 16;
    angle = angleIndex;
    speed = speedVal;
    kind = kindIndex;
    holdCounter = holdTicks;
    holdDuration = holdCounter;
    pathIndex = 0;
    // Starts at frame 0 of bank 0 whatever the path's first entry is, because update reads the
    // path only from index 1 on; paths[0] therefore shows frame 0 before frame 1.
    currentFrame = 0;
    loopCount = 0;

    lifeSpan = 16;
    age = 0;
    tickCount = 0;
    this.owner = owner;
    isEmitter = false;
    // Banks are fetched by kind. update's loopCount indexes this array, so the array needs one
    // bank more than the number of -1 markers in the path.
    frames = Stage.getInstance().getSprites(kind);
  }

  /**
   * Builds an emitter, which draws nothing itself. kindMask selects the kinds its children may
   * take, and spawnTicks, spawnInterval and radius control when and where the children appear.
   */
  public ParticleEmitter(int x, int y, int dx, int dy, int sizeIndex,
                           int radius, int spawnTicks, int childHold, int childAngle,
                           int childSpeed, int spawnInterval, int kindMask, GameObject owner) {
    frameSize = sizeIndex != -1 ? frameSizes[sizeIndex] : 6;
    posX = x + dx;
    posY = y - dy;
    fixedX = posX << 16;
    fixedY = posY << 16;
    currentFrame = -1;
    speed = 0;
    angle = 0;
    lifeSpan = 16;
    age = 0;
    tickCount = 0;
    this.radius = radius;
    this.spawnTicks = spawnTicks;
    this.childHold = childHold;
    this.childAngle = childAngle;
    this.childSpeed = childSpeed;
    spawnDelay = 0;
    this.spawnInterval = spawnInterval;

    // Only mask bits 0–11 count. A kindMask of 0b101 gives kindChoices {0, 2}.
    for (int bit = 0; bit < 12; bit++) {
      if (((1 << bit) & kindMask) != 0)
        kindChoiceCount++;
    }
    kindChoices = new int[kindChoiceCount];
    int idx = 0;
    for (int bit = 0; bit < 12; bit++) {
      if (((1 << bit) & kindMask) != 0) {
        kindChoices[idx++] = bit;
      }
    }
    this.owner = owner;
    isEmitter = true;
  }

  /**
   * Spawns at most one child per call, then updates every child and frees the finished ones. It
   * returns true only when spawnTicks is 0 and no child slot is occupied. Because that check runs
   * before the children are updated, expiry is reported one call after the last child goes.
   */
  private boolean spawnChildren() {
    boolean expired = false;

    int count = children.length;
    int i;
    // how far spawning got, reported when it fails
    int step = 0;
    try {
      if(spawnTicks == 0) {
        step = 1;
        boolean allDead = true;
        for(int idx = 0; idx < count; idx++) {
          if(children[idx] != null){
            allDead = false;
            break;
          }
        }
        if(allDead) expired = true;
      }
      else {
        step = 10;
        // Decremented on every call, including delay ticks, so it counts ticks rather than
        // children. With spawnTicks 10 and spawnInterval 2, children spawn on ticks 1, 4, 7 and
        // 10, which makes four.
        spawnTicks--;
        if(spawnDelay > 0) {
          step = 11;
          spawnDelay--;
        }
        else {
          step = 12;
          spawnDelay = spawnInterval;
          // d picks a row of directionTable. It sets the direction of the child's offset and, when
          // childAngle is negative, the child's travel angle as well.
          int d = Logger.nextRandomInt() % CodecTables2.directionTable.length;
          step = 13;
          int l = 0;
          if(radius != 0) {
            // l is a random distance below radius. A radius of 0 leaves l at 0, so the child
            // starts at the emitter's own position before its kind offset is applied.
            l = Logger.nextRandomInt() % radius;
          }
          step = 14;
          int number = -1;
          // Finds the first free slot. If none is free, number stays -1 and this tick spawns
          // nothing, even though spawnDelay has already been reset.
          for (i = 0; i < count; i++) {
            if (children[i] == null) {
              number = i;
              break;
            }
          }
          if (number >= 0) {
            try {
              // The offset is the direction row scaled by l and then shifted right by 16. Children
              // that share a non-negative childAngle all travel the same way at childSpeed.
              children[number] = new ParticleEmitter((CodecTables2.directionTable[d][0] * l) >> 16,
                  (CodecTables2.directionTable[d][1] * l) >> 16, frameSize, posX, posY,
                  kindChoices != null ? kindChoices[Logger.nextRandomInt() % kindChoiceCount] : 4, childHold,
                  childAngle >= 0 ? childAngle : d,
                  childSpeed, owner);
            } catch (Exception ex) {
              // With a kindMask of 0, kindChoiceCount is 0 and the modulo above throws
              // ArithmeticException. The exception arrives here, step becomes 15 and the outer
              // handler logs it.
              step = 15;
              throw ex;
            }
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      // step shows which stage failed: 1 is the expiry check, 10-14 are the stages of spawning,
      // and 15 is the child's construction.
      Logger.log("large explose d = " + step + ", lexp_radius=" + radius);
    }
    // This loop runs outside the try, so children keep advancing even on a tick whose spawn
    // failed. A child whose update returns true is released and its slot is freed for reuse.
    for (i = 0; i < count; i++) {
      if (children[i] != null) {
        if (children[i].update()) {
          children[i].release();
          children[i] = null;
        }
      }
    }
    return expired;
  }

  /**
   * Drops this object's banks and recursively releases every child, leaving all slots null. A
   * second call has nothing left to do.
   */
  public final void release() {
    if (frames != null) {
      frames = null;
    }
    int count = children.length;
    for (int i = 0; i < count; i++) {
      if (children[i] != null) {
          children[i].release();
          children[i] = null;
      }
    }
  }

  /**
   * A particle draws frame currentFrame of bank loopCount at its integer position. An emitter
   * draws nothing of its own and only forwards the call to its live children.
   */
  public final void draw(GL10 gl) {
    if (!isEmitter) {
      if (currentFrame >= 0) {
        // Even kinds draw on every tick, while odd kinds draw only when tickCount is odd, so they
        // blink on alternate ticks.
        if ((kind & 1) == 0 || tickCount % 2 != 0) {
          frames[loopCount].draw(gl, currentFrame, posX, posY);
        }
      }
    } else {
      int count = this.children.length;
      for (int i = 0; i < count; i++) {
        if (this.children[i] != null) {
            this.children[i].draw(gl);
        }
      }
    }
  }
  public final boolean update() {
    boolean done = false;
    if(isEmitter) {
      done = spawnChildren();
    } else {
      tickCount++;
      // A holdTicks of 0 advances the frame on every tick. Any positive holdTicks advances only on
      // odd ticks, because the counter is reset at each advance and drops by just one on the even
      // tick in between.
      if (tickCount % 2 != 0 || holdCounter <= 0) {
        // kind / 2 selects the path, so kinds 0 and 1 share paths[0]. For paths[4], the frames go
        // 0 and 1 from bank 0, then 0, 1 and 2 from bank 1, then 0 from bank 2; the next check
        // then finds -2 and the last frame stays set.
        if (paths[kind / 2][pathIndex + 1] == -2) {
          done = true;
        } else {
          pathIndex += 1;
          // A -1 at the new index moves on to the next frame bank through loopCount and resumes
          // just past the marker.
          if (paths[kind / 2][pathIndex] == -1) {
            pathIndex += 1;
            loopCount++;
          }
          currentFrame = paths[kind / 2][pathIndex];
          holdCounter = holdDuration;
        }
      }
      else {
        holdCounter -= 1;
      }
      // The position moves only when speed is positive. Each tick adds the angle's direction row
      // times speed in fixed point, then truncates the result back to posX and posY.
      if(speed > 0) {
        fixedX += CodecTables2.directionTable[angle][0] * speed;
        fixedY += CodecTables2.directionTable[angle][1] * speed;

        posX = fixedX >> 16;
        posY = fixedY >> 16;
      }
    }
    return done;
  }
}
