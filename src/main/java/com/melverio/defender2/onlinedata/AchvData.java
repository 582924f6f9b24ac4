/*
 * Holds static achievement tables and turns a counter into a level, threshold, reward and display
 * text. Each of the eight types indexes one row of thresholds, rewards and logos. getLevel counts
 * the thresholds met, and the other lookups take that level. initLogo must run once before any
 * logo lookup, because the bitmap fields stay null until then. setDes and setRwd append coloured
 * lines to a GLText that the caller has already cleared.
 */
package com.melverio.defender2.onlinedata;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;

public class AchvData {

	/**
	 * Type codes are the row index into every table below and match the button order in AchvArea.
	 */
	public static final int GOLD = 0, STONE = 1, KILL = 2, STAGE = 3, WIN = 4,
			FIRE = 5, ICE = 6, LIGHT = 7;

	private static final int GOLD_1 = 50000, GOLD_2 = 250000, GOLD_3 = 1000000;
	private static final int STONE_1 = 60, STONE_2 = 300, STONE_3 = 1000;
	private static final int KILL_1 = 5000, KILL_2 = 30000, KILL_3 = 200000;
	private static final int STAGE_1 = 50, STAGE_2 = 150, STAGE_3 = 350;
	private static final int WIN_1 = 30, WIN_2 = 100, WIN_3 = 300;
	private static final int CAST_1 = 200, CAST_2 = 1000, CAST_3 = 3000;

	private static Bitmap LogoBG;
	private static Bitmap[][] LOGO_LIST;

	/**
	 * Three ascending thresholds per type; the three spell types share the same values.
	 */
	private static final int[][] AMOUNT_LIST = {
			new int[] { GOLD_1, GOLD_2, GOLD_3 },
			new int[] { STONE_1, STONE_2, STONE_3 },
			new int[] { KILL_1, KILL_2, KILL_3 },
			new int[] { STAGE_1, STAGE_2, STAGE_3 },
			new int[] { WIN_1, WIN_2, WIN_3 },
			new int[] { CAST_1, CAST_2, CAST_3 },
			new int[] { CAST_1, CAST_2, CAST_3 },
			new int[] { CAST_1, CAST_2, CAST_3 } };

	/**
	 * Reward for reaching level 1, 2 and 3 of each type; level 0 has no entry, and getReward maps
	 * it to 0.
	 */
	private static final int[][] REWARD_LIST = {
			new int[] { 1, 2, 3 },
			new int[] { 10, 15, 20 },
			new int[] { 5, 10, 20 },
			new int[] { 5, 15, 30 },
			new int[] { 5, 10, 20 },
			new int[] { 10, 20, 30 },
			new int[] { 10, 20, 30 },
			new int[] { 10, 20, 30 } };

	/**
	 * Counts how many thresholds val reaches, giving 0 to 3. For GOLD, 300000 passes 50000 and
	 * 250000 but not 1000000, so the result is 2. Because rows ascend, the last passing index
	 * decides the level.
	 */
	public static int getLevel(int type, int val) {
		int level = 0;
		for (int i = 0; i < 3; i++) {
			if (val >= AMOUNT_LIST[type][i]) {
				level = i + 1;
			}
		}
		return level;
	}

	/**
	 * Each row has four bitmaps, so levels 0 to 3 are all valid; type must be 0 to 7.
	 */
	public static Bitmap getLogo(int type, int level) {
		return LOGO_LIST[type][level];
	}

	public static Bitmap getLogoBG() {
		return LogoBG;
	}

	/**
	 * Returns the threshold for the next level; level 3 has none, so it clamps to the last one,
	 * e.g. GOLD at level 3 gives 1000000.
	 */
	public static int getMaxAmount(int type, int level) {
		if (level > 2) {
			level = 2;
		}
		return AMOUNT_LIST[type][level];
	}

	/**
	 * Shifts the index by one because rewards start at level 1; STONE at level 2 returns 15.
	 */
	public static int getReward(int type, int level) {
		if (level > 0) {
			return REWARD_LIST[type][level - 1];
		}
		return 0;
	}

	/**
	 * Builds the type's title followed by the level number; an unknown type returns an empty
	 * string without a level.
	 */
	public static String getTitle(int type, int level) {
		String str = "";

		switch (type) {
		case GOLD:
			str = "\u5927\u5bcc\u8c6a";
			break;
		case STONE:
			str = "\u5927\u6cd5\u5e08";
			break;
		case KILL:
			str = "\u602a\u7269\u730e\u624b";
			break;
		case STAGE:
			str = "\u5b88\u536b\u8005";
			break;
		case WIN:
			str = "\u6218\u672f\u5927\u5e08";
			break;
		case FIRE:
			str = "\u706b\u7130\u4e3b\u5bb0";
			break;
		case ICE:
			str = "\u51b0\u51bb\u4e3b\u5bb0";
			break;
		case LIGHT:
			str = "\u95ea\u7535\u4e3b\u5bb0";
			break;
		default:
			return "";
		}
		return str + " \u7b49\u7ea7." + level;
	}

	/**
	 * Loads the shared icon background and a row of four bitmaps per type, indexed by level; this
	 * must precede constructing any AchvButton or AchvFrame, since both read these fields.
	 */
	public static void initLogo(GLTextures res) {
		LogoBG = new Bitmap(res, 236);
		LOGO_LIST = new Bitmap[][] {
				{
						new Bitmap(res, 62),
						new Bitmap(res, 63),
						new Bitmap(res, 64),
						new Bitmap(res, 599) },
				{
						new Bitmap(res, 159),
						new Bitmap(res, 160),
						new Bitmap(res, 161),
						new Bitmap(res, 162) },
				{
						new Bitmap(res, 603),
						new Bitmap(res, 604),
						new Bitmap(res, 605),
						new Bitmap(res, 606) },
				{
						new Bitmap(res, 155),
						new Bitmap(res, 156),
						new Bitmap(res, 157),
						new Bitmap(res, 158) },
				{
						new Bitmap(res, 151),
						new Bitmap(res, 152),
						new Bitmap(res, 153),
						new Bitmap(res, 154) },
				{
						new Bitmap(res, 58),
						new Bitmap(res, 59),
						new Bitmap(res, 60),
						new Bitmap(res, 61) },
				{
						new Bitmap(res, 58),
						new Bitmap(res, 600),
						new Bitmap(res, 601),
						new Bitmap(res, 602) },
				{
						new Bitmap(res, 58),
						new Bitmap(res, 607),
						new Bitmap(res, 608),
						new Bitmap(res, 609) }, };
	}

	/**
	 * Persists the spell-cast, coin, stone and kill counters under fixed keys; the stage and win
	 * counts are not written here.
	 */
	public static void saveAchvData() {
		Save.saveData("fireCast", Param.castFire);
		Save.saveData("iceCast", Param.castIce);
		Save.saveData("lightCast", Param.castLight);
		Save.saveData("costCoin", Param.costCoin);
		Save.saveData("costStone", Param.costStone);
		Save.saveData("killMonster", Param.totalKills);
	}

	/**
	 * At level 3 only one line is appended. Otherwise a white line gives the next threshold from
	 * getMaxAmount(type, level), and a green line gives the reward of level + 1. For example, KILL
	 * at level 1 shows 30000 and 10.
	 */
	public static void setDes(GLText text, int type, int level) {
		if (level == 3) {
			text.addText("\n\u6700\u9ad8\u7b49\u7ea7");
		} else {
			switch (type) {
			case GOLD:
				text.setFontColor(0xffffffff).addText(
						"\u4e0b\u4e00\u7ea7:\n\u82b1\u8d39 "
								+ AchvData.getMaxAmount(type, level)
								+ " \u91d1\u5e01.\n");
				text.setFontColor(0xff00ff00).addText(
						"\u6bcf\u6b21\u51fb\u6740+"
								+ AchvData.getReward(type, level + 1)
								+ " \u989d\u5916\u7684\u91d1\u5e01\u83b7\u5f97");
				break;
			case STONE:
				text.setFontColor(0xffffffff).addText(
						"\u4e0b\u4e00\u7ea7:\n\u4f7f\u7528\u6389 "
								+ AchvData.getMaxAmount(type, level)
								+ " \u6c34\u6676\u7528\u4e8e\u6cd5\u529b\u6062\u590d.\n");
				text.setFontColor(0xff00ff00).addText(
						"+" + AchvData.getReward(type, level + 1)
								+ "% \u6c34\u6676\u7684\u6cd5\u529b\u56de\u590d\u503c");
				break;
			case KILL:
				text.setFontColor(0xffffffff).addText(
						"\u4e0b\u4e00\u7ea7:\n\u6740\u6b7b "
								+ AchvData.getMaxAmount(type, level)
								+ " \u540d\u654c\u4eba.\n");
				text.setFontColor(0xff00ff00).addText(
						"\u5728\u672c\u5730\u6a21\u5f0f\u4e2d+"
								+ AchvData.getReward(type, level + 1)
								+ "% \u5f13\u7bad\u4f24\u5bb3");
				break;
			case STAGE:
				text.setFontColor(0xffffffff).addText(
						"\u4e0b\u4e00\u7ea7:\n\u5b8c\u6210\u5173\u5361 "
								+ AchvData.getMaxAmount(type, level) + ".\n");
				text.setFontColor(0xff00ff00).addText(
						"+" + AchvData.getReward(type, level + 1)
								+ "% \u989d\u5916\u7ecf\u9a8c\u83b7\u5f97");
				break;
			case WIN:
				text.setFontColor(0xffffffff).addText(
						"\u4e0b\u4e00\u7ea7:\n\u8d62\u5f97 "
								+ AchvData.getMaxAmount(type, level)
								+ " \u573a\u6218\u6597.\n");
				text.setFontColor(0xff00ff00).addText(
						"\u5bf9\u6218\u6a21\u5f0f\u4e2d+"
								+ AchvData.getReward(type, level + 1)
								+ "% \u989d\u5916\u7ecf\u9a8c");
				break;
			case FIRE:
				text.setFontColor(0xffffffff).addText(
						"\u4e0b\u4e00\u7ea7:\n\u91ca\u653e\u706b\u7cfb\u6cd5\u672f "
								+ AchvData.getMaxAmount(type, level)
								+ " \u6b21.\n");
				text.setFontColor(0xff00ff00).addText(
						"+" + AchvData.getReward(type, level + 1)
								+ "% \u706b\u7130\u6cd5\u672f\u4f24\u5bb3");
				break;
			case ICE:
				text.setFontColor(0xffffffff).addText(
						"\u4e0b\u4e00\u7ea7:\n\u91ca\u653e\u51b0\u7cfb\u6cd5\u672f "
								+ AchvData.getMaxAmount(type, level)
								+ " \u6b21.\n");
				text.setFontColor(0xff00ff00).addText(
						"+" + AchvData.getReward(type, level + 1)
								+ "% \u51b0\u51bb\u6cd5\u672f\u4f24\u5bb3");
				break;
			case LIGHT:
				text.setFontColor(0xffffffff).addText(
						"\u4e0b\u4e00\u7ea7:\n\u91ca\u653e\u7535\u7cfb\u6cd5\u672f "
								+ AchvData.getMaxAmount(type, level)
								+ " \u6b21.\n");
				text.setFontColor(0xff00ff00).addText(
						"+" + AchvData.getReward(type, level + 1)
								+ "% \u95ea\u7535\u6cd5\u672f\u4f24\u5bb3");
				break;
			}
		}
	}

	/**
	 * Describes the reward already earned, in green; level 0 appends nothing, so the text stays as
	 * the caller cleared it.
	 */
	public static void setRwd(GLText text, int type, int level) {
		if (level == 0) {
			return;
		}
		switch (type) {
		case GOLD:
			text.setFontColor(0xff00ff00).addText(
					"\u6bcf\u6b21\u6740\u654c+" + AchvData.getReward(type, level)
							+ " \u91d1\u5e01");
			break;
		case STONE:
			text.setFontColor(0xff00ff00).addText(
					"+" + AchvData.getReward(type, level)
							+ "% \u6c34\u6676\u7684\u6cd5\u529b\u56de\u590d\u503c");
			break;
		case KILL:
			text.setFontColor(0xff00ff00).addText(
					"+" + AchvData.getReward(type, level)
							+ "% \u5f13\u7bad\u4f24\u5bb3");
			break;
		case STAGE:
			text.setFontColor(0xff00ff00).addText(
					"\u672c\u5730\u6a21\u5f0f+" + AchvData.getReward(type, level)
							+ "% \u989d\u5916\u7ecf\u9a8c\u503c");
			break;
		case WIN:
			text.setFontColor(0xff00ff00).addText(
					"\u5bf9\u6218\u6a21\u5f0f+" + AchvData.getReward(type, level)
							+ "% \u989d\u5916\u7ecf\u9a8c\u503c");
			break;
		case FIRE:
			text.setFontColor(0xff00ff00).addText(
					"+" + AchvData.getReward(type, level)
							+ "% \u706b\u7130\u6cd5\u672f\u4f24\u5bb3");
			break;
		case ICE:
			text.setFontColor(0xff00ff00).addText(
					"+" + AchvData.getReward(type, level)
							+ "% \u51b0\u51bb\u6cd5\u672f\u4f24\u5bb3");
			break;
		case LIGHT:
			text.setFontColor(0xff00ff00).addText(
					"+" + AchvData.getReward(type, level)
							+ "% \u95ea\u7535\u6cd5\u672f\u4f24\u5bb3");
			break;
		}
	}

}
