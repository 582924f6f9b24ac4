/*
 * Computes per-stage battle and wave settings into two shared objects, created by init and
 * overwritten on each getter call. getBattleMission derives its values from the stage it is given,
 * while getMission reads Param.stage and builds eight timed sections.
 */
package com.melverio.defender2.data;

import com.melverio.defender.Param;

public class MissionData {

    /**
     * Overwrites and returns the single shared object, so an earlier result changes too; for stage
     * 3: formNumOrigin 4, liveOrigin 3, timeOrigin 3250 - 750 = 2500, speedOrigin 0.075 × 2 =
     * 0.15.
     */
    public static SigBattleMission getBattleMission(int stage) {
        battleMission.formNumOrigin = stage + 1;
        battleMission.liveOrigin = stage;
        battleMission.timeOrigin = 3250 - stage * 250;
        battleMission.speedOrigin = 0.075f * (stage - 1);
        return battleMission;
    }

    public static SigMission getMission() {
        // Every section gets type -10, and section 0 gets 0 monsters; for stage 10, sections 1 to
        // 7 get 2, 2, 4, 3, 3, 3, 4 by integer division.
        mission.monsterType = new int[] { -10, -10, -10, -10, -10, -10, -10, -10 };
        mission.monsterNum = new int[] { 0, (Param.stage + 3) / 7 + 1, (Param.stage + 1) / 6 + 1, (Param.stage + 2) / 6 + 2,
                (Param.stage + 6) / 8 + 1, (Param.stage + 5) / 7 + 1, (Param.stage + 4) / 6 + 1, (Param.stage + 5) / 6 + 2 };
        int freq = 3000 - Param.stage * 15;
        // Floors the rate at 200: stage 186 gives 210, and stage 187 gives 195, which becomes 200.
        if (freq < 200) {
            freq = 200;
        }
        mission.frequency = new int[] { freq, 0, 0, 0, 0, 0, 0, 0 };
        // Section start times; for stage 30 they are 1, 10, 20, 24, 31, 41, 51, 55, and totalTime
        // takes the last one.
        mission.time = new int[] { 1, 10, 20, 23 + Param.stage / 30, 30 + Param.stage / 30, 40 + Param.stage / 30, 50 + Param.stage
                / 30, 53 + Param.stage / 15 };
        mission.totalSection = 8;
        mission.totalTime = mission.time[mission.totalSection - 1];
        return mission;
    }

    /**
     * Must run before either getter, which otherwise throws NullPointerException on the null
     * shared objects.
     */
    public static void init() {
        if (INSTANCE == null) {
            INSTANCE = new MissionData();
        }
        mission = INSTANCE.new SigMission();
        battleMission = INSTANCE.new SigBattleMission();
    }

    public class SigBattleMission {
        public int liveOrigin;

        public int formNumOrigin;

        public float speedOrigin;

        public float timeOrigin;
    }

    public class SigMission {
        public int[] time;

        public int[] frequency;

        public int[] monsterNum;

        public int[] monsterType;

        public int totalSection;

        public int totalTime;

        /**
         * getMission replaces these 100-slot arrays with new 8-entry arrays on every call.
         */
        public SigMission() {
            time = new int[MAX_SECTION_NUM];
            frequency = new int[MAX_SECTION_NUM];
            monsterNum = new int[MAX_SECTION_NUM];
            monsterType = new int[MAX_SECTION_NUM];
        }
    }

    private static final int MAX_SECTION_NUM = 100;

    private static MissionData INSTANCE;

    private static SigMission mission;

    private static SigBattleMission battleMission;

}
