/*
 * A ShortRect built with null and 0, plus package-visible x and y offsets.
 */
package hamster.android.sonicwingsf;

final class SpriteOffset extends ShortRect{
  int offsetX;
  int offsetY;

  public SpriteOffset() {
    super(null, 0);
  }
}
