package com.melverio.defender;

import static com.melverio.defender.Play.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * RESEARCH's upgrades, bows and magic slots, reached from the menu and the profile at a saved
 * stage of 2, played by taps. Screen points: tabs defender 40 129, magic 40 203, wall 40 277,
 * bow 40 351; the upgrade, buy or equip button 694 420; items and bows at their design corner plus
 * the list's origin (80, 100); magic slots 245/310 38 with their choices below them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ResearchTest {

    private static final String UPGRADE = "tap 694 420";

    private Play _play;

    @Test
    public void upgradesArePaidInGoldOrStonesSavedAndUnlockTheNextItems() throws Exception {
        research(Save.GOLD, 500, Save.STONE, 15);
        ShadowSoundPool pool = Play.pool();
        pool.clearPlayed();
        _play.run(UPGRADE);                         // strength, selected on the defender tab
        assertEquals(2, Save.loadData("skillLevel7"));
        assertEquals(0, Save.loadData(Save.GOLD));
        assertTrue(pool.wasResourcePlayed(R.raw.button_upgrade));

        _play.run("tap 40 203\n" + UPGRADE);        // magic tab: mana research, 10 stones
        assertEquals(2, Save.loadData("skillLevel14"));
        assertEquals(5, Save.loadData(Save.STONE));

        _play.run("tap 412 228\n" + UPGRADE);       // ice, opened by mana research 2: 5 stones
        assertEquals(1, Save.loadData("skillLevel18"));
        assertEquals(0, Save.loadData(Save.STONE));
        assertEquals(0, Param.stone);
        assertEquals(0, Save.loadData("equipMagic1"));
        assertEquals(Game.RESEARCH, Game.CurrentScene);
    }

    @Test
    public void tooLittleMoneyOpensTheShopAndBuysNothing() throws Exception {
        research();                                 // 100 gold; strength costs 500
        _play.run(UPGRADE);
        _play.awaitScene(Game.SHOP, 250, false);
        assertEquals(1, Save.loadData("skillLevel7"));
        assertEquals(100, Save.loadData(Save.GOLD));
    }

    @Test
    public void lockedAndMaxedItemsShowTheirText() throws Exception {
        research("skillLevel4", 2);                 // the magic tower at its top level
        _play.run("tap 412 138\n" + UPGRADE);       // power shot, locked
        assertEquals("需求\n\n力量 等级.5", upgradeText());
        assertEquals(0, Save.loadData("skillLevel9"));
        assertEquals(Game.RESEARCH, Game.TargetScene);

        _play.run("tap 40 277\ntap 412 163\n" + UPGRADE); // wall tab: the magic tower
        assertEquals("最高级", upgradeText());
        assertEquals(2, Save.loadData("skillLevel4"));

        _play.run("tap 40 351\ntap 262 133");       // bow tab: the first long bow needs level 2
        assertEquals("需求\n等级 2\n以解锁", upgradeText());
    }

    @Test
    public void bowsAreBoughtEquippedAndUnlockedByLevel() throws Exception {
        research(Save.LEVEL, 2, Save.GOLD, 600, Save.STONE, 5);
        // Level 2 opens bows 1, 10 and 19 and turns RESEARCH to the bow tab by itself, once.
        assertEquals(1, Save.loadData("bowLock2"));
        _play.run("tap 262 228\n" + UPGRADE);       // hurricane bow 1: 500 gold
        assertEquals(1, Save.loadData("bowGet10"));
        assertEquals(10, Save.loadData("equipBow"));
        assertEquals(100, Save.loadData(Save.GOLD));

        _play.run("tap 262 323\n" + UPGRADE);       // phantom bow 1: 2 stones
        assertEquals(1, Save.loadData("bowGet19"));
        assertEquals(19, Save.loadData("equipBow"));
        assertEquals(3, Save.loadData(Save.STONE));

        _play.run("tap 262 133\n" + UPGRADE);       // long bow 2, owned: equipped for nothing
        assertEquals(1, Save.loadData("equipBow"));

        _play.run("tap 372 133\n" + UPGRADE);       // long bow 3 waits for level 5
        assertEquals("需求\n等级 5\n以解锁", upgradeText());
        assertEquals(1, Save.loadData("equipBow"));
    }

    @Test
    public void equipZoneEquipsLearnedMagicAndOpensTheBows() throws Exception {
        research("skillLevel16", 1, "equipBow", 5); // fire 2 learned; fire 3 and all ice not
        _play.run("tap 245 38\ntap 245 193");       // fire slot, then its second choice
        assertEquals(1, Save.loadData("equipMagic0"));

        _play.run("tap 245 38\ntap 245 278\ntap 310 38\ntap 310 108");
        assertEquals(1, Save.loadData("equipMagic0"));
        assertEquals(-1, Save.loadData("equipMagic1"));

        _play.run("tap 181 37\ntap 152 228\n" + UPGRADE); // the bow icon opens the bow tab
        assertEquals(0, Save.loadData("equipBow"));
    }

    /**
     * Starts the game, saves stage 2, the tutorial as done and the given key and value pairs on
     * the menu, then goes Start and Single player into RESEARCH.
     */
    private void research(Object... saved) throws Exception {
        _play = Play.start();
        _play.awaitScene(Game.COVER, 250, false);
        Play.saveData(Save.STAGE, 2, "help1", 1);
        Play.saveData(saved);
        _play.run("tap 454 340");
        _play.awaitScene(Game.ONLINE_DATA, 250, false);
        _play.run("tap 234 350");
        _play.awaitScene(Game.RESEARCH, 250, false);
    }

    /** The text under the upgrade button, one line a segment, trimmed. */
    private static String upgradeText() throws Exception {
        return Play.text(get(get(get(Game._research, "_itemZone"), "_upArea"), "_text")).trim();
    }
}
