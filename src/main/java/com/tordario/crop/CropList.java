/*
 * Fixed catalogue of plantable crops. Each constant ties a Crop subclass to its display name,
 * prices, growth tuning, shop icon and ordered growth-stage textures. Crop reads growthTime and
 * growthChance to drive growth and uses maxGrowthStage to clamp it. The Crop render methods index
 * growthStages by stage, so each texture list needs at least maxGrowthStage + 1 entries. Textures
 * are fetched while the enum initialises, so TextureList must be able to supply them when CropList
 * is first used.
 */
package com.tordario.crop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.tordario.TextureList;
import com.tordario.crop.base.Crop;
import com.tordario.crop.implementations.oneuse.Carrot;
import com.tordario.crop.implementations.oneuse.Corn;
import com.tordario.crop.implementations.oneuse.Grass;
import com.tordario.crop.implementations.oneuse.Onion;
import com.tordario.crop.implementations.oneuse.Potato;
import com.tordario.crop.implementations.oneuse.Wheat;
import com.tordario.crop.implementations.reuseable.Cucumber;
import com.tordario.crop.implementations.reuseable.Strawberry;
import com.tordario.crop.implementations.reuseable.TomatoPlant;

import java.util.Arrays;
import java.util.List;

public enum CropList {
    /**
     * Columns follow the constructor: buy price, sell price, growth time, growth chance, max
     * stage, unlock price. Grass costs 1 and sells for 2. It rolls a 50 in 100 growth chance each
     * time its timer of length 2 runs out, tops out at stage 2 with three textures, and has an
     * unlock price of 0.
     */
    GRASS(Grass.class, "Grass"                  ,1      , 2      ,2    , 50, 2, 0    , TextureList.SHOP_GRASS.getTexture()  , new TextureRegion[]{ TextureList.GROWTH_GRASS_1.getTexture(), TextureList.GROWTH_GRASS_2.getTexture(), TextureList.GROWTH_GRASS_3.getTexture() }                                                                                                ),
    WHEAT(Wheat.class, "Wheat"                  ,2      , 4      ,2    , 30, 2, 2    , TextureList.SHOP_WHEAT.getTexture()  , new TextureRegion[]{ TextureList.GROWTH_WHEAT_1.getTexture(), TextureList.GROWTH_WHEAT_2.getTexture(), TextureList.GROWTH_WHEAT_3.getTexture() }                                                                                                ),
    /**
     * Reusable crops carry one texture past the plant stages: at stage 3, ReusableCrop draws
     * texture 2 and then layers texture 3 over it.
     */
    TOMATOES(TomatoPlant.class, "Tomato"        ,8      , 3      ,2    , 20, 3, 8    , TextureList.SHOP_TOMATO.getTexture() , new TextureRegion[]{ TextureList.GROWTH_TOMATO_1.getTexture(), TextureList.GROWTH_TOMATO_2.getTexture() , TextureList.GROWTH_TOMATO_3.getTexture(), TextureList.GROWTH_TOMATO_4.getTexture()}                                                            ),
    CARROTS(Carrot.class, "Carrot"              ,8      , 12     ,2    , 20, 2, 10, TextureList.SHOP_CARROT.getTexture()  , new TextureRegion[]{ TextureList.GROWTH_CARROT_1.getTexture(), TextureList.GROWTH_CARROT_2.getTexture(), TextureList.GROWTH_CARROT_3.getTexture() }                                                                                                ),
    ONIONS(Onion.class, "Onion"                 ,15     , 24     ,3    , 20, 2, 15, TextureList.SHOP_ONION.getTexture()   , new TextureRegion[]{ TextureList.GROWTH_ONION_1.getTexture() , TextureList.GROWTH_ONION_2.getTexture() , TextureList.GROWTH_ONION_3.getTexture() }                                                                                                ),
    CUCUMBER(Cucumber.class, "Cucumber"         ,30     , 15     ,3    , 20, 3, 20, TextureList.SHOP_CUCUMBER.getTexture(),new TextureRegion[]{TextureList.GROWTH_CUCUMBER_1.getTexture(),TextureList.GROWTH_CUCUMBER_2.getTexture(),TextureList.GROWTH_CUCUMBER_3.getTexture(),TextureList.GROWTH_CUCUMBER_4.getTexture()}),
    CORN(Corn.class, "Corn"                     ,30     , 36     ,2    , 30, 2, 30, TextureList.SHOP_CORN.getTexture()   , new TextureRegion[]{ TextureList.GROWTH_CORN_1.getTexture(), TextureList.GROWTH_CORN_2.getTexture(), TextureList.GROWTH_CORN_3.getTexture() }                                                                                                ),
    POTATO(Potato.class, "Potato"               ,50     , 63     ,2    , 20, 2, 40, TextureList.SHOP_POTATO.getTexture()  , new TextureRegion[]{ TextureList.GROWTH_POTATO_1.getTexture(), TextureList.GROWTH_POTATO_2.getTexture(), TextureList.GROWTH_POTATO_3.getTexture() }                                                                                                ),
    STRAWBERRY(Strawberry.class, "Strawberry"   ,100    , 20     ,2    , 20, 3, 50, TextureList.SHOP_STRAWBERRY.getTexture(), new TextureRegion[]{ TextureList.GROWTH_STRAWBERRY_1.getTexture(), TextureList.GROWTH_STRAWBERRY_2.getTexture(), TextureList.GROWTH_STRAWBERRY_3.getTexture(), TextureList.GROWTH_STRAWBERRY_4.getTexture() })
    ;


    /**
     * The subclass that implements this crop's behaviour; nothing in this enum instantiates it.
     */
    public Class<? extends Crop> classType;
    public String name;
    /**
     * growthChance is a percentage. Crop.update succeeds when random.nextInt(100) falls below
     * growthChance plus any bonus, so 20 with a bonus of 5 gives 25 in 100. maxGrowthStage is both
     * the cap on growthState and the index of the final texture.
     */
    public int buyPrice, sellPrice, growthChance, maxGrowthStage, unlockPrice;
    /**
     * Passed as the length of each crop's grow Timer.
     */
    public float growthTime;
    public TextureRegion icon;
    public List<TextureRegion> growthStages;

    CropList(Class<? extends Crop> classType, String name, int buyPrice, int sellPrice, float growthTime, int growthChance, int maxGrowthStage, int unlockPrice, TextureRegion icon, TextureRegion[] growthStages) {
        this.classType = classType;
        this.name = name;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
        this.growthTime = growthTime;
        this.growthChance = growthChance;
        this.maxGrowthStage = maxGrowthStage;
        this.unlockPrice = unlockPrice;
        this.icon = icon;
        // Arrays.asList wraps the array in a fixed-size list, so stages cannot be added or removed
        // later.
        this.growthStages = Arrays.asList(growthStages);
    }
}
