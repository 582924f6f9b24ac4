package com.melverio.defender2.data;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

/**
 * Static table of per-monster stats and sprites, indexed by the ID constants below. init must run
 * before getData, or every lookup returns null.
 */
public class MonsterData {
	public static final int BOXING_BIRD = 0;
	public static final int RABBIT = 1;
	public static final int MAGIC_EYE = 2;
	public static final int DEVIL = 3;
	public static final int BOSS_1 = 4;
	public static final int BOSS_2 = 5;
	public static final int STONE_MACHINE = 6;

	/**
	 * These are negative, so passing either to getData throws ArrayIndexOutOfBoundsException.
	 */
	public static final int THE_SAME = -1;
	public static final int RANDOM = -10;

	public static Bitmap BLOOD_PIECE;
	public static Bitmap BLOOD_FRAME;

	private static MonsterData INSTANCE;

	/**
	 * Non-static inner class, so every instance needs an enclosing MonsterData; init creates them
	 * through INSTANCE. Fields a monster never sets keep 0, null or the initializer value, e.g.
	 * only DEVIL and STONE_MACHINE set IsLongRangeAtk.
	 */
	public class SigMonster {
		public int Hp;
		public int Atk;
		public int AtkCoolDown;
		public int RunSpeed;
		public int AttackX;
		public int AtkJudgeFrame;
		public int LongRangeAtkJudgeFrame;
		public int AtkJudgeFrame2;
		public int RunFrameNum;
		public int AtkFrameNum;
		public int LongRangeAtkFrameNum;
		public int DieFrameNum;
		public int Atk2FrameNum;
		public int JumpFrameNum;

		public float PowerRes;
		public float SpeedRes;
		public float MultiRes;
		public float MagicRes;

		public float ImgLeftCorrect;
		public float ImgRightCorrect;
		public float ImgTopCorrect;
		public float ImgBottomCorrect;

		public BitmapSeriesDiff MonsterImg;
		public BitmapSeriesDiff MissileImg;
		public BitmapSeriesDiff StoreImg;
		public BitmapSeriesDiff BossFireImg;
		public Bitmap FreezeImg;

		public float ImgWidth;
		public float ImgHeight;

		public float BeHitDelayRate;

		public String Description = "";

		public boolean IsLongRangeAtk = false;

		public int MissileBlastFrameNum = 0;

		public String Name = "";

		public int RemoteMissileFrameNum = 0;
	}

	private static SigMonster _t;

	/**
	 * Has 50 slots, but init fills only indexes 0 to 6; the rest stay null.
	 */
	private static SigMonster[] _DataList = new SigMonster[50];

	/**
	 * Returns null for an unfilled ID and throws ArrayIndexOutOfBoundsException outside 0 to 49.
	 */
	public static SigMonster getData(int monsterID) {
		return _DataList[monsterID];
	}

	private static final int MONSTER_MAX_NUM = 50;

	/**
	 * Every call rebuilds all entries and bitmaps; only INSTANCE is created once. _t just points
	 * at the entry being filled, so each block must reassign _t before setting its fields.
	 */
	public static void init(GLTextures textures) {
		if (INSTANCE == null) {
			INSTANCE = new MonsterData();
		}
		BLOOD_PIECE = new Bitmap(textures,
				593, ScaleType.KeepRatio);
		BLOOD_FRAME = new Bitmap(textures, 389,
				ScaleType.KeepRatio);
		_DataList[BOXING_BIRD] = INSTANCE.new SigMonster();
		_t = _DataList[BOXING_BIRD];

		_t.Hp = 50;
		_t.Atk = 3;
		_t.AtkCoolDown = 1000;
		_t.PowerRes = 1;
		_t.SpeedRes = 1;
		_t.MultiRes = 1;
		_t.MagicRes = 1;
		_t.RunSpeed = 100;
		_t.BeHitDelayRate = 0.5f;

		_t.MonsterImg = new BitmapSeriesDiff(textures,
				MonsterImgID.BOXING_BIRD, ScaleType.KeepRatio, AlignType.CENTER,
				AlignType.CENTER);
		_t.FreezeImg = new Bitmap(textures,
				449, ScaleType.KeepRatio);

		// Read the size only after MonsterImg is assigned; moving this above the constructor would
		// dereference null.
		_t.ImgWidth = _t.MonsterImg.getWidth();
		_t.ImgHeight = _t.MonsterImg.getHeight();

		_t.AttackX = 165;

		_t.AtkJudgeFrame = 7;

		_t.RunFrameNum = 6;
		_t.AtkFrameNum = 10;
		_t.DieFrameNum = 3;

		_t.ImgLeftCorrect = 0.1f;
		_t.ImgRightCorrect = 0.5f;
		_t.ImgBottomCorrect = 0.4f;
		_t.ImgTopCorrect = 0.25f;

		_DataList[RABBIT] = INSTANCE.new SigMonster();
		_t = _DataList[RABBIT];

		_t.Hp = 45;
		_t.Atk = 3;
		_t.AtkCoolDown = 800;
		_t.PowerRes = 1;
		_t.SpeedRes = 1;
		_t.MultiRes = 1;
		_t.MagicRes = 1;
		_t.RunSpeed = 150;
		_t.BeHitDelayRate = 0.5f;

		_t.MonsterImg = new BitmapSeriesDiff(textures, MonsterImgID.RABBIT,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		_t.FreezeImg = new Bitmap(textures,
				375, ScaleType.KeepRatio);

		_t.ImgWidth = _t.MonsterImg.getWidth();
		_t.ImgHeight = _t.MonsterImg.getHeight();

		_t.AttackX = 170;

		_t.AtkJudgeFrame = 4;

		_t.RunFrameNum = 6;
		_t.AtkFrameNum = 6;
		_t.DieFrameNum = 7;

		_t.ImgLeftCorrect = 0.1f;
		_t.ImgRightCorrect = 0.3f;
		_t.ImgBottomCorrect = 0.3f;
		_t.ImgTopCorrect = 0.2f;

		_DataList[MAGIC_EYE] = INSTANCE.new SigMonster();
		_t = _DataList[MAGIC_EYE];

		_t.Hp = 80;
		_t.Atk = 4;
		_t.AtkCoolDown = 1200;
		_t.PowerRes = 1;
		_t.SpeedRes = 1;
		_t.MultiRes = 1;
		_t.MagicRes = 1;
		_t.RunSpeed = 80;
		_t.BeHitDelayRate = 0.5f;

		_t.MonsterImg = new BitmapSeriesDiff(textures, MonsterImgID.MAGIC_EYE,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		_t.FreezeImg = new Bitmap(textures,
				192, ScaleType.KeepRatio);

		_t.ImgWidth = _t.MonsterImg.getWidth();
		_t.ImgHeight = _t.MonsterImg.getHeight();

		_t.AttackX = 165;

		_t.AtkJudgeFrame = 6;

		_t.RunFrameNum = 8;
		_t.AtkFrameNum = 12;
		_t.DieFrameNum = 10;

		_t.ImgLeftCorrect = 0.2f;
		_t.ImgRightCorrect = 0.3f;
		_t.ImgBottomCorrect = 0.4f;
		_t.ImgTopCorrect = 0.2f;

		_DataList[DEVIL] = INSTANCE.new SigMonster();
		_t = _DataList[DEVIL];

		_t.Hp = 55;
		_t.Atk = 3;
		_t.AtkCoolDown = 2000;
		_t.PowerRes = 1;
		_t.SpeedRes = 1;
		_t.MultiRes = 1;
		_t.MagicRes = 1;
		_t.RunSpeed = 100;
		_t.BeHitDelayRate = 0.5f;

		_t.MonsterImg = new BitmapSeriesDiff(textures, MonsterImgID.DEVIL,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		_t.MissileImg = new BitmapSeriesDiff(textures,
				MonsterImgID.DEVIL_MISSILE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);
		_t.FreezeImg = new Bitmap(textures, 547,
				ScaleType.KeepRatio);

		_t.ImgWidth = _t.MonsterImg.getWidth();
		_t.ImgHeight = _t.MonsterImg.getHeight();

		// The long-range monsters use a much larger AttackX (550 here, 650 for STONE_MACHINE) than
		// the melee ones (165 to 180).
		_t.AttackX = 550;

		_t.AtkJudgeFrame = 5;
		_t.LongRangeAtkJudgeFrame = 5;

		_t.RunFrameNum = 6;
		_t.AtkFrameNum = 10;
		_t.DieFrameNum = 12;
		_t.LongRangeAtkFrameNum = 12;
		_t.RemoteMissileFrameNum = 6;
		_t.MissileBlastFrameNum = 6;

		_t.IsLongRangeAtk = true;

		_t.ImgLeftCorrect = 0.1f;
		_t.ImgRightCorrect = 0.3f;
		_t.ImgBottomCorrect = 0.3f;
		_t.ImgTopCorrect = 0.2f;

		_DataList[BOSS_1] = INSTANCE.new SigMonster();
		_t = _DataList[BOSS_1];

		_t.Hp = 1400;
		_t.Atk = 7;
		// 50 * 10 = 500, shorter than any regular monster's cooldown (800 to 2000).
		_t.AtkCoolDown = 50 * 10;
		_t.PowerRes = 1;
		_t.SpeedRes = 1;
		_t.MultiRes = 1;
		_t.MagicRes = 2;
		_t.RunSpeed = 140;
		_t.BeHitDelayRate = 0.5f;

		// No FreezeImg is set here, so it stays null, as for BOSS_2 and STONE_MACHINE.
		_t.MonsterImg = new BitmapSeriesDiff(textures, MonsterImgID.BOSS_1,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);

		_t.ImgWidth = _t.MonsterImg.getWidth();
		_t.ImgHeight = _t.MonsterImg.getHeight();

		_t.AttackX = 180;

		_t.AtkJudgeFrame = 4;
		_t.AtkJudgeFrame2 = 11;

		_t.RunFrameNum = 6;
		_t.AtkFrameNum = 12;
		_t.DieFrameNum = 6;
		_t.JumpFrameNum = 10;

		// Corrections may be negative; this is the only one below zero.
		_t.ImgLeftCorrect = -0.1f;
		_t.ImgRightCorrect = 0.3f;
		_t.ImgBottomCorrect = 0.3f;
		_t.ImgTopCorrect = 0.05f;

		_DataList[BOSS_2] = INSTANCE.new SigMonster();
		_t = _DataList[BOSS_2];

		_t.Hp = 4500;
		_t.Atk = 4;
		_t.AtkCoolDown = 50 * 10;
		_t.PowerRes = 1;
		_t.SpeedRes = 1;
		_t.MultiRes = 1;
		_t.MagicRes = 0.5f;
		_t.RunSpeed = 240;
		_t.BeHitDelayRate = 0.5f;

		_t.MonsterImg = new BitmapSeriesDiff(textures, MonsterImgID.BOSS_2,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		_t.MissileImg = new BitmapSeriesDiff(textures,
				MonsterImgID.BOSS2_MISSILE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);
		_t.StoreImg = new BitmapSeriesDiff(textures,
				MonsterImgID.BOSS2_STORE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);

		_t.ImgWidth = _t.MonsterImg.getWidth();
		_t.ImgHeight = _t.MonsterImg.getHeight();

		_t.AttackX = 180;

		_t.AtkJudgeFrame = 7;

		_t.RunFrameNum = 6;
		_t.AtkFrameNum = 10;
		_t.DieFrameNum = 9;
		_t.Atk2FrameNum = 12;

		_t.ImgLeftCorrect = 0.25f;
		_t.ImgRightCorrect = 0.15f;
		_t.ImgBottomCorrect = 0.3f;
		_t.ImgTopCorrect = 0.15f;

		_DataList[STONE_MACHINE] = INSTANCE.new SigMonster();
		_t = _DataList[STONE_MACHINE];

		_t.Hp = 450;
		_t.Atk = 15;
		// 50 * 80 = 4000, the longest cooldown in the table.
		_t.AtkCoolDown = 50 * 80;
		_t.PowerRes = 1;
		_t.SpeedRes = 1;
		_t.MultiRes = 1;
		_t.MagicRes = 5;
		_t.RunSpeed = 80;
		_t.BeHitDelayRate = 0.5f;

		_t.MonsterImg = new BitmapSeriesDiff(textures,
				MonsterImgID.STONE_MACHINE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);
		_t.MissileImg = new BitmapSeriesDiff(textures,
				MonsterImgID.STONE_MISSILE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);

		_t.ImgWidth = _t.MonsterImg.getWidth();
		_t.ImgHeight = _t.MonsterImg.getHeight();

		_t.AttackX = 650;

		_t.AtkJudgeFrame = 2;

		_t.RunFrameNum = 3;
		_t.AtkFrameNum = 6;
		_t.DieFrameNum = 4;
		_t.Atk2FrameNum = 6;
		_t.RemoteMissileFrameNum = 5;
		_t.MissileBlastFrameNum = 10;

		_t.IsLongRangeAtk = true;

		_t.ImgLeftCorrect = 0.25f;
		_t.ImgRightCorrect = 0.25f;
		_t.ImgBottomCorrect = 0.3f;
		_t.ImgTopCorrect = 0.0f;
	}
}
