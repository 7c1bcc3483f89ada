package hamster.android.sonicwingsf;

import javax.microedition.khronos.opengles.GL10;

final class GameSceneRenderer implements Drawable {

 private Stage stage;

 GameSceneRenderer (Stage stage) {
  this.stage = stage;
 }

 /**
  * Layers draw back to front with the fighter last. Layout reruns every frame with the screen
  * size, and scrollOffset advances 128 per frame.
  */
 @Override
 public final void draw(GL10 gl) {
  Stage.loadBackground(stage, gl);
  Stage.loadScrollLayer(stage, gl);
  Stage.loadEnemyBanks(stage, gl);
  Stage.loadEffectBanks(stage, gl);
  Stage.loadHudTextures(stage, gl);
  stage.enemyManager.drawBeforeFighter(gl, Stage.getInstance(), stage.fighter, true);
  stage.fighter.draw(gl, true);

 HudOverlay.layout(GameState.getCallback().getScreenWidth(), GameState.getCallback().getScreenHeight());
 stage.scrollOffset += 128;

}

}
