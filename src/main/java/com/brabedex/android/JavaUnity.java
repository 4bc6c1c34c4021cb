package com.brabedex.android;

import com.common.decrypt_string;
import com.unity3d.player.UnityPlayer;

public class JavaUnity {
	private static final String receiveObjName = "AdsManager";
	private static final String receiveMethodName = "LoadRewarded";

	/**
	 * Native code is notified before Unity. If the native call throws, Unity is not notified. The
	 * fail path below follows the same order.
	 */
	public static void RewardCallBackSeccess() {
		try {
			Helper.onCompleted();
		} catch (Exception exe) {
			exe.printStackTrace();
			return;
		}
		try {
			UnityPlayer.UnitySendMessage(
					decrypt_string.decrypt(new int[]{20014, 111, 74, 93, 99, 79, 64, 79, 73, 75, 92}),
					decrypt_string.decrypt(new int[]{31679, 243, 208, 222, 219, 237, 218, 200, 222, 205, 219, 218, 219}),
					decrypt_string.decrypt(new int[]{47611}));
		} catch (Exception exe2) {
			exe2.printStackTrace();
			return;
		}
	}

	public static void RewardCallBackFail() {
		try {
			Helper.onAdFailed();
		} catch (Exception exe) {
			exe.printStackTrace();
			return;
		}
		try {

			UnityPlayer.UnitySendMessage(
					decrypt_string.decrypt(new int[]{15013, 228, 193, 214, 232, 196, 203, 196, 194, 192, 215}),
					decrypt_string.decrypt(new int[]{64401, 221, 254, 240, 245, 195, 244, 230, 240, 227, 245, 244, 245}),
					decrypt_string.decrypt(new int[]{551}));
		} catch (Exception exe2) {
			exe2.printStackTrace();
			return;
		}
	}

}
