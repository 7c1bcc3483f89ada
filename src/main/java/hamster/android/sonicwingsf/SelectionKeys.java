/*
 * Maps key codes 10, 20 and 30 (written '\n', '\024' and '\036') to TextureDrawer flip modes 1 to
 * 3, and returns true only for those three.
 */
package hamster.android.sonicwingsf;

public final class SelectionKeys {
	public static boolean handleSelection(int key) {
		boolean handled = false;
		switch (key) {
		case '\n':
			TextureDrawer.setFlip(1);
			handled = true;
			break;

		case '\024':
			TextureDrawer.setFlip(2);
			handled = true;
			break;

		case '\036':
			TextureDrawer.setFlip(3);
			handled = true;
			break;

		default:
			break;
		}

		return handled;
	}
}
