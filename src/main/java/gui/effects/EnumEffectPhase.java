/*
 * Phase given to Effect.render: BEFORE sets changes up, AFTER undoes them.
 */
package gui.effects;

public enum EnumEffectPhase {
	BEFORE,
	AFTER;
}
