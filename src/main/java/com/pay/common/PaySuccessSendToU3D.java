package com.pay.common;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

/**
 * Hands credited coins to the game: the game object "PayManager" gets "OnCoinsReceived" with the
 * whole amount held, and calls resetCoinsTmp() once it has taken it.
 */
public class PaySuccessSendToU3D {
	public static void SendCoinsToU3dByPay(String coins, Context context) {
		// A coins string that is not a decimal int throws before anything is held.
		int held = CoinsTmp.addCoinsTmp(context, Integer.parseInt(coins));
		UnityPlayer.UnitySendMessage("PayManager", "OnCoinsReceived", String.valueOf(held));
	}
}
