package com.tordario.health_bar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

/**
 * Draws a filled back rect maxWidth wide with a health rect on top whose width is currentHealth /
 * maxHealth of width.
 */
public class HealthBar {

    //The max health of the bar.
    private float maxHealth;

    //The size of the border around the bar.
    private int borderSize;

    //The max width of the bar.
    //Used when rendering the back rect.
    private int maxWidth;

    //The current width of the bar.
    private int width;

    //The height of the bar.
    private int height;

    //The backing colour of the bar.
    private Color backColour;

    //The colour of the current health of the bar.
    private Color healthColour;

    //The current health of the bar.
    private float currentHealth;

    //The current rect of the health.
    //Has a rect so it can change with the health.
    private Rectangle currentHealthRect;

    //The total rect of the bar. No matter how much health remains.
    private Rectangle maxHealthRect;

    public HealthBar(int maxHealth, int x, int y, int width, int height, int borderSize, Color backColour,  Color healthColour){

        // This must run first: it sets the default grey colours, which the next two lines then
        // overwrite.
        this(maxHealth, x, y, width, height, borderSize);

        this.healthColour = healthColour;
        this.backColour = backColour;

    }

    //HealthBar referenced off a bottom-left coord
    public HealthBar(int maxHealth, int x, int y, int width, int height, int borderSize){

        this.maxHealth = maxHealth;
        this.borderSize = borderSize;

        maxWidth = width;
        this.width = width;
        this.height = height;

        //Colours:
        backColour = Color.DARK_GRAY;
        healthColour = Color.LIGHT_GRAY;

        currentHealth = this.maxHealth;

        //Max width. Current width will be changed.
        currentHealthRect = new Rectangle(x, y, width, height);

        //Making the bar how wide it will be all of the time
        maxHealthRect = new Rectangle(x - borderSize, y - borderSize, width + (borderSize * 2), height + (borderSize * 2));

        // Starts the bar full. A maxHealth of 0 makes the ratio 0/0, which is NaN in float.
        update(maxHealth);

    }

    public HealthBar(int maxHealth){

        // Defaults are origin, 40 wide, 6 high, border 5.
        this(maxHealth, 0, 0, 40, 6, 5);

    }

    public float getMaxHealth(){

        return maxHealth;

    }

    public float getCurrentHealth(){

        return currentHealth;

    }

    /**
     * Not clamped: 150 health of 100 on a 40 wide bar gives a 60 wide fill, and negative health
     * gives a negative width.
     */
    public void setCurrentHealth(float health){

        currentHealth = health;

        update(currentHealth);

    }

    /**
     * Clamps only at 0. Negative damage raises health with no upper limit.
     */
    public void takeDamage(float damage){

        currentHealth -= damage;

        if(currentHealth < 0)
            currentHealth = 0;

        update(currentHealth);

    }

    public int getWidth(){

        return width;

    }

    public int getHeight(){

        return height;

    }

    public void setHealthColour(Color healthColour){

        this.healthColour = healthColour;

    }

    public void setBackColour(Color backColour){

        this.backColour = backColour;

    }

    public void update(int health, int x, int y){

        currentHealth = health;

        currentHealthRect.setWidth((currentHealth / maxHealth) * width);


    }

    /**
     * For example, 25 of 100 health on a 40 wide bar sets the fill to 10 wide.
     */
    public void update(float health){

        currentHealth = health;

        //Making it relevant to how much of the max health bar should be displayed.
        currentHealthRect.setWidth((currentHealth / maxHealth) * width);

    }

    /**
     * Draws at the given x and y, not at the rect positions. The back must be drawn before the
     * health so the health shows on top.
     */
    public void render(ShapeRenderer shapeRend, int x, int y){

        //Rendering back rect:
        shapeRend.begin(ShapeRenderer.ShapeType.Filled);
        shapeRend.setColor(backColour);

        shapeRend.rect(x, y, maxWidth, currentHealthRect.getHeight());

        shapeRend.end();

        //Rendering current health state of the health bar:
        shapeRend.begin(ShapeRenderer.ShapeType.Filled);
        shapeRend.setColor(healthColour);

        shapeRend.rect(x, y, currentHealthRect.getWidth(), currentHealthRect.getHeight());

        shapeRend.end();

    }

    /**
     * customWidth replaces the health fill width, so the caller works out the fill. The back stays
     * maxWidth wide.
     */
    public void render(ShapeRenderer shapeRend, int x, int y, int customWidth, int customHeight){

        //Rendering back rect:
        shapeRend.begin(ShapeRenderer.ShapeType.Filled);
        shapeRend.setColor(backColour);

        shapeRend.rect(x, y, maxWidth, customHeight);

        shapeRend.end();

        //Rendering current health state of the health bar:
        shapeRend.begin(ShapeRenderer.ShapeType.Filled);
        shapeRend.setColor(healthColour);

        shapeRend.rect(x, y, customWidth, customHeight);

        shapeRend.end();

    }

}
