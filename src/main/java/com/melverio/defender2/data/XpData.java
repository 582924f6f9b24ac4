/*
 * Computes the XP cap per level index; for example, 23 gives 100*3*3 + 1000*(2+1) = 3900.
 */
package com.melverio.defender2.data;

public class XpData {

    public static int getMaxXp(int levelIdx) {
        int xpTen = levelIdx/10;
        int maxXp = 0;
        maxXp += 100*(xpTen+1)*(levelIdx%10);
        for(;xpTen>0;xpTen--){
            maxXp += 1000*(xpTen);
        }
        return maxXp;
    }
}
