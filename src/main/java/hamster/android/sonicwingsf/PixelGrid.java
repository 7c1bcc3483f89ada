/*
 * Holds a pixel array with its width and height, paired with a texture reference.
 */
package hamster.android.sonicwingsf;

final class PixelGrid {
	private 	EnemyTable texture;
	int width;
	int height;
	int[] pixels;

	public PixelGrid(EnemyTable texture, int width, int height, int[] pixels) {
		this.texture = texture;
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}
}
