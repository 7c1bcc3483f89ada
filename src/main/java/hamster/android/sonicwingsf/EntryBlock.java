package hamster.android.sonicwingsf;

/**
 * One SHEET block of an .img file: count is the sheet id matched against a frame's img_index;
 * entries are its parts.
 */
final class EntryBlock {
	int count;
	SpriteFrame[] entries;
}
