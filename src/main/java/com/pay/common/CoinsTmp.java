package com.pay.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Coins credited to the player but not yet taken by the game, held in SharedPreferences.
 */
public class CoinsTmp {
	private static final String PREFS = "coins_tmp";
	private static final String COINS = "coins";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Adds coins to what is held and returns the whole amount held. */
	static int addCoinsTmp(Context context, int coins) {
		// Nothing held reads as 0, so credits of 30000 and then 30000 hold 60000.
		int held = prefs(context).getInt(COINS, 0) + coins;
		// apply() writes to disk later, but the next read in this process already sees held.
		prefs(context).edit().putInt(COINS, held).apply();
		return held;
	}

	/** Clears what is held, once the game has taken it. */
	public static void resetCoinsTmp(Context context) {
		prefs(context).edit().remove(COINS).apply();
	}
}
