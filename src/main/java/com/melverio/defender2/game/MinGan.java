package com.melverio.defender2.game;

/**
 * Words refused as player names. OnlineData matches a new name exactly against each one, so
 * casing and spacing count.
 */
public class MinGan {

	public static final String[] Words = {
		// names reserved for the game's staff
		"管理员", "客服", "系统", "官方", "GM", "gm", "admin", "Admin", "system", "System",
		// offensive words
		"傻逼", "他妈的", "操你妈", "fuck", "shit"
	};
}
