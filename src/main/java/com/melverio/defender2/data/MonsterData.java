/*
 * Builds a static table of per-monster stats, animation frame counts, image trim fractions and
 * sprites, indexed by the int kind IDs declared below; getData returns an entry by ID. init must
 * be called with the texture source before any getData call, because until then every slot is
 * null. It first creates the single enclosing instance needed to construct the inner SigMonster
 * records, then fills each kind's slot through the shared _monster pointer. Each block loads
 * MonsterImg before copying its width and height, since those sizes are read from the loaded
 * sprite series.
 */
package com.melverio.defender2.data;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

public class MonsterData {
	/**
	 * Kind IDs double as indexes into _DataList, so each must stay below MONSTER_MAX_NUM (50);
	 * init fills only 0 through 6.
	 */
	public static final int BOXING_BIRD = 0;
	public static final int RABBIT = 1;
	public static final int MAGIC_EYE = 2;
	public static final int DEVIL = 3;
	public static final int BOSS_1 = 4;
	public static final int BOSS_2 = 5;
	public static final int STONE_MACHINE = 6;

	/**
	 * These negative values can never match a kind ID; passed straight to getData they would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int THE_SAME = -1;
	public static final int RANDOM = -10;

	public static Bitmap BLOOD_PIECE;
	public static Bitmap BLOOD_FRAME;

	/**
	 * SigMonster is a non-static inner class, so constructing one needs this enclosing object; it
	 * is created on the first init and reused on later calls.
	 */
	private static MonsterData INSTANCE;

	/**
	 * Holds one monster kind as public mutable fields. Any field a block in init does not set
	 * keeps its Java default (0, 0f, null, false), so BOXING_BIRD's MissileImg stays null.
	 */
	public class SigMonster {
		public int Hp;
		public int Atk;
		public int AtkCoolDown;
		public int RunSpeed;
		/**
		 * Values run from 165 to 650; the two kinds flagged IsLongRangeAtk get the largest, 550
		 * and 650.
		 */
		public int AttackX;
		/**
		 * In every entry a judge frame is lower than the matching frame count; for example, BOSS_1
		 * judges on frames 4 and 11 of a 12-frame attack.
		 */
		public int AtkJudgeFrame;
		public int LongRangeAtkJudgeFrame;
		public int AtkJudgeFrame2;
		public int RunFrameNum;
		public int AtkFrameNum;
		public int LongRangeAtkFrameNum;
		public int DieFrameNum;
		public int Atk2FrameNum;
		public int JumpFrameNum;

		/**
		 * All four resistances are 1 for every kind except MagicRes: 2 for BOSS_1, 0.5 for BOSS_2
		 * and 5 for STONE_MACHINE.
		 */
		public float PowerRes;
		public float SpeedRes;
		public float MultiRes;
		public float MagicRes;

		/**
		 * These are fractions set per kind, mostly between 0 and 0.5; BOSS_1's left value is
		 * negative (-0.1f) and STONE_MACHINE's top value is 0.
		 */
		public float ImgLeftCorrect;
		public float ImgRightCorrect;
		public float ImgTopCorrect;
		public float ImgBottomCorrect;

		public BitmapSeriesDiff MonsterImg;
		public BitmapSeriesDiff MissileImg;
		public BitmapSeriesDiff StoreImg;
		public BitmapSeriesDiff BossFireImg;
		public Bitmap FreezeImg;

		/**
		 * Copied from MonsterImg during init rather than typed in, so they follow the loaded
		 * sprite's size.
		 */
		public float ImgWidth;
		public float ImgHeight;

		/**
		 * init sets 0.5f for every kind.
		 */
		public float BeHitDelayRate;

		public String Description = "";

		public boolean IsLongRangeAtk = false;

		/**
		 * Stays 0 unless set; init sets it only for DEVIL and STONE_MACHINE, the two long-range
		 * kinds.
		 */
		public int MissileBlastFrameNum = 0;

		public String Name = "";

		public int RemoteMissileFrameNum = 0;
	}

	private static SigMonster _monster;

	/**
	 * Fixed at 50 slots; slots 7 to 49 stay null after init.
	 */
	private static SigMonster[] _DataList = new SigMonster[MonsterData.MONSTER_MAX_NUM];

	/**
	 * Does no bounds or null check: it returns null before init or for an unfilled ID, and throws
	 * for a negative or out-of-range ID.
	 */
	public static SigMonster getData(int monsterID) {
		return _DataList[monsterID];
	}

	/**
	 * _DataList reaches this constant through its qualified name; as a compile-time constant its
	 * value 50 is inlined, so declaring it later does not matter.
	 */
	private static final int MONSTER_MAX_NUM = 50;

	/**
	 * Every call rebuilds all entries and bitmaps; only INSTANCE is created once. _monster just points
	 * at the entry being filled, so each block must reassign _monster before setting its fields.
	 */
	public static void init(GLTextures textures) {
		if (INSTANCE == null) {
			INSTANCE = new MonsterData();
		}
		BLOOD_PIECE = new Bitmap(textures,
				593, ScaleType.KeepRatio);
		BLOOD_FRAME = new Bitmap(textures, 389,
				ScaleType.KeepRatio);
		// Qualified creation through INSTANCE; a fresh object replaces the slot on each call, so
		// references obtained earlier from getData keep the old data.
		_DataList[BOXING_BIRD] = INSTANCE.new SigMonster();
		_monster = _DataList[BOXING_BIRD];

		_monster.Hp = 50;
		_monster.Atk = 3;
		// Cooldowns range from 500 to 4000; the bosses and STONE_MACHINE write theirs as 50 times
		// a count, for example 50 * 10 = 500.
		_monster.AtkCoolDown = 1000;
		_monster.PowerRes = 1;
		_monster.SpeedRes = 1;
		_monster.MultiRes = 1;
		_monster.MagicRes = 1;
		_monster.RunSpeed = 100;
		_monster.BeHitDelayRate = 0.5f;

		_monster.MonsterImg = new BitmapSeriesDiff(textures,
				MonsterImgID.BOXING_BIRD, ScaleType.KeepRatio, AlignType.CENTER,
				AlignType.CENTER);
		// Only the four regular kinds get a FreezeImg; both bosses and STONE_MACHINE leave it
		// null.
		_monster.FreezeImg = new Bitmap(textures,
				449, ScaleType.KeepRatio);

		// This must come after the MonsterImg assignment, because the entry is new and its
		// MonsterImg would still be null.
		_monster.ImgWidth = _monster.MonsterImg.getWidth();
		_monster.ImgHeight = _monster.MonsterImg.getHeight();

		_monster.AttackX = 165;

		_monster.AtkJudgeFrame = 7;

		_monster.RunFrameNum = 6;
		_monster.AtkFrameNum = 10;
		_monster.DieFrameNum = 3;

		_monster.ImgLeftCorrect = 0.1f;
		_monster.ImgRightCorrect = 0.5f;
		_monster.ImgBottomCorrect = 0.4f;
		_monster.ImgTopCorrect = 0.25f;

		_DataList[RABBIT] = INSTANCE.new SigMonster();
		_monster = _DataList[RABBIT];

		_monster.Hp = 45;
		_monster.Atk = 3;
		_monster.AtkCoolDown = 800;
		_monster.PowerRes = 1;
		_monster.SpeedRes = 1;
		_monster.MultiRes = 1;
		_monster.MagicRes = 1;
		_monster.RunSpeed = 150;
		_monster.BeHitDelayRate = 0.5f;

		_monster.MonsterImg = new BitmapSeriesDiff(textures, MonsterImgID.RABBIT,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		_monster.FreezeImg = new Bitmap(textures,
				375, ScaleType.KeepRatio);

		_monster.ImgWidth = _monster.MonsterImg.getWidth();
		_monster.ImgHeight = _monster.MonsterImg.getHeight();

		_monster.AttackX = 170;

		_monster.AtkJudgeFrame = 4;

		_monster.RunFrameNum = 6;
		_monster.AtkFrameNum = 6;
		_monster.DieFrameNum = 7;

		_monster.ImgLeftCorrect = 0.1f;
		_monster.ImgRightCorrect = 0.3f;
		_monster.ImgBottomCorrect = 0.3f;
		_monster.ImgTopCorrect = 0.2f;

		_DataList[MAGIC_EYE] = INSTANCE.new SigMonster();
		_monster = _DataList[MAGIC_EYE];

		_monster.Hp = 80;
		_monster.Atk = 4;
		_monster.AtkCoolDown = 1200;
		_monster.PowerRes = 1;
		_monster.SpeedRes = 1;
		_monster.MultiRes = 1;
		_monster.MagicRes = 1;
		_monster.RunSpeed = 80;
		_monster.BeHitDelayRate = 0.5f;

		_monster.MonsterImg = new BitmapSeriesDiff(textures, MonsterImgID.MAGIC_EYE,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		_monster.FreezeImg = new Bitmap(textures,
				192, ScaleType.KeepRatio);

		_monster.ImgWidth = _monster.MonsterImg.getWidth();
		_monster.ImgHeight = _monster.MonsterImg.getHeight();

		_monster.AttackX = 165;

		_monster.AtkJudgeFrame = 6;

		_monster.RunFrameNum = 8;
		_monster.AtkFrameNum = 12;
		_monster.DieFrameNum = 10;

		_monster.ImgLeftCorrect = 0.2f;
		_monster.ImgRightCorrect = 0.3f;
		_monster.ImgBottomCorrect = 0.4f;
		_monster.ImgTopCorrect = 0.2f;

		_DataList[DEVIL] = INSTANCE.new SigMonster();
		_monster = _DataList[DEVIL];

		_monster.Hp = 55;
		_monster.Atk = 3;
		_monster.AtkCoolDown = 2000;
		_monster.PowerRes = 1;
		_monster.SpeedRes = 1;
		_monster.MultiRes = 1;
		_monster.MagicRes = 1;
		_monster.RunSpeed = 100;
		_monster.BeHitDelayRate = 0.5f;

		_monster.MonsterImg = new BitmapSeriesDiff(textures, MonsterImgID.DEVIL,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		// DEVIL is the only regular kind with a missile sprite, matching its long-range flag and
		// the missile frame counts set below.
		_monster.MissileImg = new BitmapSeriesDiff(textures,
				MonsterImgID.DEVIL_MISSILE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);
		_monster.FreezeImg = new Bitmap(textures, 547,
				ScaleType.KeepRatio);

		_monster.ImgWidth = _monster.MonsterImg.getWidth();
		_monster.ImgHeight = _monster.MonsterImg.getHeight();

		_monster.AttackX = 550;

		_monster.AtkJudgeFrame = 5;
		_monster.LongRangeAtkJudgeFrame = 5;

		_monster.RunFrameNum = 6;
		_monster.AtkFrameNum = 10;
		_monster.DieFrameNum = 12;
		_monster.LongRangeAtkFrameNum = 12;
		_monster.RemoteMissileFrameNum = 6;
		_monster.MissileBlastFrameNum = 6;

		_monster.IsLongRangeAtk = true;

		_monster.ImgLeftCorrect = 0.1f;
		_monster.ImgRightCorrect = 0.3f;
		_monster.ImgBottomCorrect = 0.3f;
		_monster.ImgTopCorrect = 0.2f;

		// BOSS_1 has a second attack judge frame and a jump frame count, and no freeze or missile
		// image.
		_DataList[BOSS_1] = INSTANCE.new SigMonster();
		_monster = _DataList[BOSS_1];

		_monster.Hp = 1400;
		_monster.Atk = 7;
		// 50 * 10 = 500, the shortest cooldown in the table, shared with BOSS_2.
		_monster.AtkCoolDown = 50 * 10;
		_monster.PowerRes = 1;
		_monster.SpeedRes = 1;
		_monster.MultiRes = 1;
		_monster.MagicRes = 2;
		_monster.RunSpeed = 140;
		_monster.BeHitDelayRate = 0.5f;

		_monster.MonsterImg = new BitmapSeriesDiff(textures, MonsterImgID.BOSS_1,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);

		_monster.ImgWidth = _monster.MonsterImg.getWidth();
		_monster.ImgHeight = _monster.MonsterImg.getHeight();

		_monster.AttackX = 180;

		_monster.AtkJudgeFrame = 4;
		_monster.AtkJudgeFrame2 = 11;

		_monster.RunFrameNum = 6;
		_monster.AtkFrameNum = 12;
		_monster.DieFrameNum = 6;
		_monster.JumpFrameNum = 10;

		_monster.ImgLeftCorrect = -0.1f;
		_monster.ImgRightCorrect = 0.3f;
		_monster.ImgBottomCorrect = 0.3f;
		_monster.ImgTopCorrect = 0.05f;

		_DataList[BOSS_2] = INSTANCE.new SigMonster();
		_monster = _DataList[BOSS_2];

		_monster.Hp = 4500;
		_monster.Atk = 4;
		_monster.AtkCoolDown = 50 * 10;
		_monster.PowerRes = 1;
		_monster.SpeedRes = 1;
		_monster.MultiRes = 1;
		_monster.MagicRes = 0.5f;
		_monster.RunSpeed = 240;
		_monster.BeHitDelayRate = 0.5f;

		_monster.MonsterImg = new BitmapSeriesDiff(textures, MonsterImgID.BOSS_2,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		_monster.MissileImg = new BitmapSeriesDiff(textures,
				MonsterImgID.BOSS2_MISSILE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);
		// StoreImg is assigned only for BOSS_2.
		_monster.StoreImg = new BitmapSeriesDiff(textures,
				MonsterImgID.BOSS2_STORE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);

		_monster.ImgWidth = _monster.MonsterImg.getWidth();
		_monster.ImgHeight = _monster.MonsterImg.getHeight();

		_monster.AttackX = 180;

		_monster.AtkJudgeFrame = 7;

		_monster.RunFrameNum = 6;
		_monster.AtkFrameNum = 10;
		_monster.DieFrameNum = 9;
		_monster.Atk2FrameNum = 12;

		_monster.ImgLeftCorrect = 0.25f;
		_monster.ImgRightCorrect = 0.15f;
		_monster.ImgBottomCorrect = 0.3f;
		_monster.ImgTopCorrect = 0.15f;

		// STONE_MACHINE is flagged long-range but sets neither LongRangeAtkJudgeFrame nor
		// LongRangeAtkFrameNum, so both stay 0.
		_DataList[STONE_MACHINE] = INSTANCE.new SigMonster();
		_monster = _DataList[STONE_MACHINE];

		_monster.Hp = 450;
		_monster.Atk = 15;
		// 50 * 80 = 4000, eight times the bosses' 500.
		_monster.AtkCoolDown = 50 * 80;
		_monster.PowerRes = 1;
		_monster.SpeedRes = 1;
		_monster.MultiRes = 1;
		_monster.MagicRes = 5;
		_monster.RunSpeed = 80;
		_monster.BeHitDelayRate = 0.5f;

		_monster.MonsterImg = new BitmapSeriesDiff(textures,
				MonsterImgID.STONE_MACHINE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);
		_monster.MissileImg = new BitmapSeriesDiff(textures,
				MonsterImgID.STONE_MISSILE, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.CENTER);

		_monster.ImgWidth = _monster.MonsterImg.getWidth();
		_monster.ImgHeight = _monster.MonsterImg.getHeight();

		_monster.AttackX = 650;

		_monster.AtkJudgeFrame = 2;

		_monster.RunFrameNum = 3;
		_monster.AtkFrameNum = 6;
		_monster.DieFrameNum = 4;
		_monster.Atk2FrameNum = 6;
		_monster.RemoteMissileFrameNum = 5;
		_monster.MissileBlastFrameNum = 10;

		_monster.IsLongRangeAtk = true;

		_monster.ImgLeftCorrect = 0.25f;
		_monster.ImgRightCorrect = 0.25f;
		_monster.ImgBottomCorrect = 0.3f;
		_monster.ImgTopCorrect = 0.0f;
	}
}
