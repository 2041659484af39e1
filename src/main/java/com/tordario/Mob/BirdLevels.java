/*
 * Ten bird tiers, each setting the health, speed and per-update crop damage passed to a Mob, plus
 * sprite-sheet coordinates. Higher tiers raise all three stats, spriteX stays 5 and spriteY counts
 * 0 to 9.
 */
package com.tordario.Mob;

public enum BirdLevels{
    BIRD_1(1, 1.5, 0.04, 5,0),
    BIRD_2(2, 2.0, 0.08, 5,1),
    BIRD_3(3, 2.5, 0.12, 5,2),
    BIRD_4(5, 3.0, 0.18, 5,3),
    BIRD_5(7, 3.5, 0.24, 5,4),
    BIRD_6(9, 4.0, 0.3, 5,5),
    BIRD_7(11, 4.5, 0.36, 5,6),
    BIRD_8(13, 5.5, 0.42, 5,7),
    BIRD_9(15, 6.0, 0.48, 5,8),
    BIRD_10(17, 6.5, 0.54, 5,9);

    double speed;
    int health;
    public int spriteX, spriteY;
    double dpu; //damage per update

    /**
     * Arguments arrive as health, speed, dpu, spriteX, spriteY, the order each constant above
     * lists them.
     */
    BirdLevels(int health, double speed, double dpu, int spriteX, int spriteY) {
        this.speed = speed;
        this.health = health;
        this.dpu = dpu;
        this.spriteX = spriteX;
        this.spriteY = spriteY;
    }
}
