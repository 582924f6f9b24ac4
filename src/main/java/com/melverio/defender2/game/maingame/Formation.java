/*
 * Places groups of monsters for a wave by calling Monster.addMonster() with design coordinates,
 * starting at a given x and centred on y = 260. Each layout returns the horizontal room it needs,
 * which grows by 600 for each extra column or each extra group of seven.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender2.game.MainGame;

public class Formation {

	private Monster _monster;
	private MainGame _game;
	
	public static final int RANDOM = 0;
	public static final int ROW = 1;
	public static final int ONE = 2;
	public static final int GOOSE = 3;
	public static final int CROSS = 4;
	public static final int UNITE = 5;
	
	/**
	 * Room reserved for one column of a formation; 600 is also the x gap between columns and
	 * groups.
	 */
	private static final int SIG_FORM_TIME = 600;

	public Formation(Monster monster,MainGame game){
		_monster = monster;
		_game = game;
	}

	/**
	 * V shape: a leader at y 260, then num/2 pairs, each pair 300 further along x and 50 further
	 * above and below. An even count adds one: num 6 gives a leader and 3 pairs, which is 7
	 * monsters.
	 */
	private int gooseForm(int num,int type,int x){
		int gap = 600;
		if(num<8){
			_monster.addMonster(type, x, 260);
			num = num / 2;
			for(int i = 0;i < num;i++){
				_monster.addMonster(type, x + gap / 2 * (i + 1), 50 * (i + 1) + 260);
				_monster.addMonster(type, x + gap / 2 * (i + 1), 260 - 50 * (i + 1));
			}
			return SIG_FORM_TIME * 5 / 2;
		}else{
			int j = 0;
			for(int i=0;num > 7;i++){
				gooseForm(7,type, x + j*gap);
				num = num-7;
				j++;
			}
			gooseForm(num, type,x + j*gap);
			return SIG_FORM_TIME*5/2+j*gap;
		}
	}

	/**
	 * Same splitting as gooseForm, but each group is a vertical column at a single x.
	 */
	private int oneForm(int num,int type,int x){
		if(num<8){
			_monster.addMonster(type, x, 260);
			num = num / 2;
			for(int i = 0;i < num;i++){
				_monster.addMonster(type, x, 50 * (i + 1) + 260);
				_monster.addMonster(type, x, 260 - 50 * (i + 1));
			}
			return SIG_FORM_TIME;
		}else{
			int j = 0;
			for(int i=0;num > 7;i++){
				oneForm(7,type, x + j*600);
				num = num-7;
				j++;
			}
			oneForm(num, type,x + j*600);
			return SIG_FORM_TIME+j*600;
		}
	}

	/**
	 * Chooses 1 to 4 rows from the count and fills num divided by the number of rows columns, 600
	 * apart, so a remainder is not placed: 7 gives two rows of 3. Returns columns * 600, which is
	 * 0 for num 0.
	 */
	private int rowForm(int num,int type,int x){
		if(num < 6){
			for(int i = 0;i < num;i++){
				_monster.addMonster(type, i*600+x, 260);
			}
			return num*SIG_FORM_TIME;
		}else if(num < 11){
			for(int i = 0;i < num / 2;i++){
				_monster.addMonster(type, i*600+x, 310);
				_monster.addMonster(type, i*600+x, 210);
			}
			return (num/2)*SIG_FORM_TIME;
		}else if(num < 16){
			for(int i = 0;i < num / 3;i++){
				_monster.addMonster(type, i*600+x, 360);
				_monster.addMonster(type, i*600+x, 260);
				_monster.addMonster(type, i*600+x, 160);
			}
			return (num/3)*SIG_FORM_TIME;
		}else{
			for(int i = 0;i < num / 4;i++){
				_monster.addMonster(type, i*600+x, 410);
				_monster.addMonster(type, i*600+x, 310);
				_monster.addMonster(type, i*600+x, 210);
				_monster.addMonster(type, i*600+x, 110);
			}
			return (num/4)*SIG_FORM_TIME;
		}
		
	}
	
	public int addFormation(int form,int monsterCount,int monsterType,int startX){
		int requireX = 0;
		switch(form){
		case RANDOM:
			// Picks ROW, ONE or GOOSE with the game's FORM random source. Any other form value
			// adds nothing and returns 0.
			requireX = addFormation(_game.getRandom(MainGame.FORM).nextInt(3)+1, monsterCount, monsterType, startX);
			break;
		case ROW:
			requireX = rowForm(monsterCount, monsterType, startX);
			break;
		case ONE:
			requireX = oneForm(monsterCount, monsterType, startX);
			break;
		case GOOSE:
			requireX = gooseForm(monsterCount, monsterType, startX);
			break;
		}
		return requireX;
	}
}
