/*
 * A bare holder filled by the .img reader. Its fields stay 0 and null until they are set.
 */
package hamster.android.sonicwingsf;

/**
 * One SHEET block of an .img file: sheetId is matched against a frame's img_index;
 * entries are its parts.
 */
final class EntryBlock {
	int sheetId;
	SpriteFrame[] entries;
}
