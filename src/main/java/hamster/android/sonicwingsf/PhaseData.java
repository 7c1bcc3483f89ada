/*
 * Bundles an EntryBlock, a StrikeGroup and an int id.
 */
package hamster.android.sonicwingsf;

final class PhaseData {
	EntryBlock sheet;

	StrikeGroup strikes;

	int id;
}
