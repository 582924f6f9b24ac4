/*
 * Holds fixed per-weapon tables: a cost per weapon id, a five-column ability row per weapon id,
 * and arrow and bow images that exist only after init has run. Weapon ids run 0 to 28 and index
 * every table directly. For ids below FINAL, getAbility reads the static ability table. FINAL
 * instead reads a separate growth table chosen by the shared Param.level, so its stats change as
 * that level rises without any call here.
 */
package com.melverio.defender2.data;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Param;
import com.melverio.game.opengl.Bitmap;

public class BowData {
	
	/**
	 * Column indices into the ability rows; AGI and VOL both name column 1, so either one reads
	 * the same value.
	 */
	public static final int STR = 0;
	public static final int VOL = 1;
	public static final int AGI = 1;
	public static final int PS = 2;
	public static final int FB = 3;
	public static final int MA = 4;
	/**
	 * Unlike the column constants, PHA and HUR are weapon ids: HUR is the first of ids 10 to 18
	 * and PHA the first of ids 19 to 27, as used in the cost table.
	 */
	public static final int PHA = 19;
	public static final int HUR = 10;
	
	/**
	 * Last weapon id, and the only one getAbility handles apart from the table.
	 */
	public static final int FINAL = 28;
	
	public static final int NORMAL = 0;
	
	/**
	 * 29 slots, one per weapon id 0 to FINAL; getCost indexes it without a range check, so an id
	 * outside 0..28 throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] _bowCostList = new int[29];
	private static Bitmap[] _arrowImgList;
	private static Bitmap[] _bowImgList;
	
	static {
		// entries 0 to 9 stay 0
		_bowCostList[HUR] = 500;
		_bowCostList[11] = 1000;
		_bowCostList[12] = 2000;
		_bowCostList[13] = 4000;
		_bowCostList[14] = 7000;
		_bowCostList[15] = 11000;
		_bowCostList[16] = 17000;
		_bowCostList[17] = 23000;
		_bowCostList[18] = 30000;
		// From PHA on, the values are much smaller than those for ids 10 to 18.
		_bowCostList[PHA] = 2;
		_bowCostList[20] = 5;
		_bowCostList[21] = 9;
		_bowCostList[22] = 15;
		_bowCostList[23] = 26;
		_bowCostList[24] = 39;
		_bowCostList[25] = 58;
		_bowCostList[26] = 80;
		_bowCostList[27] = 100;
		_bowCostList[FINAL] = 250;
	}
	
	/**
	 * One row per weapon id 0 to 28 and one column per ability constant; for FINAL, getAbility
	 * reads _finalData instead of row 28.
	 */
	private static int[][] _bowDataList = new int[][]{
		//	STR		VOL		PS	FB	MA
		{	0,		0,		0,	0,	0},	//0
		{	1,		0,		0,	0,	0},	//1
		{	2,		0,		0,	0,	0},	//2
		{	3,		0,		1,	0,	0},	//3
		{	4,		0,		1,	0,	0},	//4
		{	5,		0,		1,	0,	0},	//5
		{	6,		0,		2,	0,	0},	//6
		{	7,		0,		2,	0,	0},	//7
		{	8,		0,		2,	0,	0},	//8
		{	9,		0,		3,	0,	0},	//9
		{	1,		1,		0,	0,	0},	//10
		{	2,		2,		0,	0,	0},	//11
		{	3,		2,		0,	1,	0},	//12
		{	4,		3,		0,	1,	0},	//13
		{	4,		4,		0,	2,	0},	//14
		{	5,		5,		0,	2,	0},	//15
		{	6,		5,		0,	3,	0},	//16
		{	7,		6,		0,	3,	0},	//17
		{	8,		6,		0,	4,	0},	//18
		{	2,		1,		0,	0,	0},	//19
		{	3,		2,		0,	1,	0},	//20
		{	4,		3,		1,	1,	0},	//21
		{	5,		4,		1,	2,	0},	//22
		{	6,		5,		1,	2,	1},	//23
		{	7,		6,		2,	2,	1},	//24
		{	8,		6,		2,	3,	2},	//25
		{	9,		7,		3,	3,	2},	//26
		{	9,		8,		3,	4,	3},	//27
		{	15,		9,		4,	5,	4},	//28
	};
	
	/**
	 * Twenty rows picked by Param.level / 5; from row 14 on, only STR still grows, by 3 per row.
	 */
	private static int[][] _finalData = new int[][]{
		//	STR		VOL		PS	FB	MA
		{	2,		2,		0,	0,	0},	//0
		{	2,		2,		0,	1,	0},	//1
		{	3,		3,		0,	1,	0},	//2
		{	4,		4,		1,	1,	0},	//3
		{	5,		5,		1,	2,	0},	//4
		{	6,		5,		1,	2,	1},	//5
		{	7,		6,		2,	2,	1},	//6
		{	8,		7,		2,	3,	1},	//7
		{	9,		7,		2,	3,	2},	//8
		{	10,		8,		2,	4,	2},	//9
		{	11,		8,		3,	4,	2},	//10
		{	12,		8,		3,	5,	3},	//11
		{  	13,		9,		3,	5,	3},	//12
		{  	14,		9,		4,	5,	3},	//13
		{  	15,		9,		4,	5,	4},	//14
		{  	18,		9,		4,	5,	4},	//15
		{  	21,		9,		4,	5,	4},	//16
		{  	24,		9,		4,	5,	4},	//17
		{  	27,		9,		4,	5,	4},	//18
		{  	30,		9,		4,	5,	4},	//19
	};
	
	/**
	 * Neither argument is range-checked: type must be 0 to 4 and weapon 0 to 28. Example: weapon
	 * 12 with type FB gives 1.
	 */
	public static int getAbility(int weapon, int type){
		int r = 0;
		if(weapon != FINAL){
			r = _bowDataList[weapon][type];
		}
		else{
			// the final weapon grows every 5 levels
			int level = Param.level / 5;
			if(level > 19){
				level = 19;
			}
			r = _finalData[level][type];
		}
		return r;
	}
	
	/**
	 * Throws NullPointerException if init has not run yet.
	 */
	public static Bitmap getArrowImg(int weapon){
		return _arrowImgList[weapon];
	}
	
	public static Bitmap getBowImg(int weapon){
		return _bowImgList[weapon];
	}
	
	public static int getCost(int weapon){
		return _bowCostList[weapon];
	}
	
	/**
	 * Replaces both image arrays on each call. Entry i of each array is the image for weapon id i,
	 * so the order of the texture indices must stay aligned with the weapon ids and with the 29
	 * slots of the cost table.
	 */
	public static void init(GLTextures textures){
		_arrowImgList = new Bitmap[]{
				new Bitmap(textures, 19),
				new Bitmap(textures, 20),
				new Bitmap(textures, 21),
				new Bitmap(textures, 22),
				new Bitmap(textures, 23),
				new Bitmap(textures, 24),
				new Bitmap(textures, 25),
				new Bitmap(textures, 26),
				new Bitmap(textures, 27),
				new Bitmap(textures, 28),
				new Bitmap(textures, 0),
				new Bitmap(textures, 1),
				new Bitmap(textures, 2),
				new Bitmap(textures, 3),
				new Bitmap(textures, 4),
				new Bitmap(textures, 5),
				new Bitmap(textures, 6),
				new Bitmap(textures, 7),
				new Bitmap(textures, 8),
				new Bitmap(textures, 10),
				new Bitmap(textures, 11),
				new Bitmap(textures, 12),
				new Bitmap(textures, 13),
				new Bitmap(textures, 14),
				new Bitmap(textures, 15),
				new Bitmap(textures, 16),
				new Bitmap(textures, 17),
				new Bitmap(textures, 18),
				new Bitmap(textures, 9),
		};
		_bowImgList = new Bitmap[]{
				new Bitmap(textures, 48),
				new Bitmap(textures, 49),
				new Bitmap(textures, 50),
				new Bitmap(textures, 51),
				new Bitmap(textures, 52),
				new Bitmap(textures, 53),
				new Bitmap(textures, 54),
				new Bitmap(textures, 55),
				new Bitmap(textures, 56),
				new Bitmap(textures, 57),
				new Bitmap(textures, 29),
				new Bitmap(textures, 30),
				new Bitmap(textures, 31),
				new Bitmap(textures, 32),
				new Bitmap(textures, 33),
				new Bitmap(textures, 34),
				new Bitmap(textures, 35),
				new Bitmap(textures, 36),
				new Bitmap(textures, 37),
				new Bitmap(textures, 39),
				new Bitmap(textures, 40),
				new Bitmap(textures, 41),
				new Bitmap(textures, 42),
				new Bitmap(textures, 43),
				new Bitmap(textures, 44),
				new Bitmap(textures, 45),
				new Bitmap(textures, 46),
				new Bitmap(textures, 47),
				new Bitmap(textures, 38),
				
		};
	}
}
