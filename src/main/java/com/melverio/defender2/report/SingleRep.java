package com.melverio.defender2.report;

/**
 * One battle report: the header Report fills before an upload and the five action records.
 */
public class SingleRep {

	public int act;
	public int version;
	public short repLevel;
	public short time;
	public String deviceID;
	public String name;
	public long randomSeed1;
	public long randomSeed2;
	public long randomSeed3;
	public int[] itemLv = new int[28];

	public MonsterRep monsterRep;
	public ArrowRep arrowRep;
	public MagicRep magicRep;
	public ManaRep manaRep;
	public WallRep wallRep;

	public SingleRep() {
		monsterRep = new MonsterRep();
		arrowRep = new ArrowRep();
		magicRep = new MagicRep();
		manaRep = new ManaRep();
		wallRep = new WallRep();
	}
}
