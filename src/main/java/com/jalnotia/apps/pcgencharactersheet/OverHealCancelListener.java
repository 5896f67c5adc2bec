package com.jalnotia.apps.pcgencharactersheet;

/**
 * Cancelling an over-heal prompt takes back the heal that was added to currentHpAdj before the
 * prompt opened, so only the prompt's two buttons can apply it.
 */
class OverHealCancelListener implements android.content.DialogInterface.OnCancelListener {
	private final int healAmount;

	OverHealCancelListener(int healAmount) {
		this.healAmount = healAmount;
	}

	@Override
	public void onCancel(android.content.DialogInterface dialog) {
		MainActivity.characterStats.currentHpAdj -= healAmount;
	}
}
