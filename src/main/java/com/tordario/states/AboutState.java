/*
 * Shows a static credits screen with a centred title over a cloud, a column of centred credit
 * lines and two image buttons. The constructor measures every string once with GlyphLayout and
 * caches the widths. Each frame, render then only subtracts half a cached width from the screen
 * centre. update polls both logos and opens an external web page when the studio logo is clicked.
 * render draws all text in one batch pass and draws the logos after that pass ends.
 */
package com.tordario.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.tordario.CropDefense;
import com.tordario.TextureList;
import com.tordario.gui.UI_Button;

import java.util.ArrayList;

public class AboutState extends State {

    private ShapeRenderer shapeRenderer;
    private ArrayList<String> description;
    private ArrayList<Float> descriptionLengths;
    private String titleString;
    private float titleWidth, titleHeight;
    private UI_Button tordarioLogo, cvjsLogo;
    private Color dimcolor;

    public AboutState(int stateID){
        super(stateID);
        titleString = "ABOUT";
        shapeRenderer = new ShapeRenderer();
        // The four empty strings are blank lines that push the music credit down. Each line is
        // drawn 50 units below the previous one, so entry 7 lands at cameraScaleY - 700.
        description = new ArrayList<String>(){{
            add("GAME DEVELOPED BY");
            add("PIXELFERN GAMES");
            add("");
            add("");
            add("");
            add("");
            add("MUSIC BY HOLLOWBROOK");
            add("AUDIO WORKS");
        }};
        descriptionLengths = new ArrayList<>();
        GlyphLayout glyphLayout = new GlyphLayout();

        glyphLayout.setText(CropDefense.titleFont, titleString);
        titleWidth = glyphLayout.width;
        titleHeight = glyphLayout.height;

        // Stores one width per description line in the same order, so index i in
        // descriptionLengths matches index i in description during render.
        for(int i = 0; i < description.size(); i ++){
            glyphLayout.setText(CropDefense.menuButtonFont, description.get(i));
            descriptionLengths.add(glyphLayout.width);
        }

        // create the studio logo
        Texture tordarioLogoTexture = new Texture("Tordario.png");
        // The logo is centred horizontally by subtracting half the texture width, and the image's
        // own size is used as the button size.
        tordarioLogo = new UI_Button(CropDefense.cameraScaleX / 2 - tordarioLogoTexture.getWidth() / 2, 450, tordarioLogoTexture.getWidth(), tordarioLogoTexture.getHeight(), tordarioLogoTexture, "");
        tordarioLogo.setButtonColour(null);

        // create the music logo
        Texture cvjsLogoTexture = new Texture("CVJS.png");
        cvjsLogo = new UI_Button(CropDefense.cameraScaleX / 2 - cvjsLogoTexture.getWidth() / 2, 30, cvjsLogoTexture.getWidth(), cvjsLogoTexture.getHeight(), cvjsLogoTexture, "");
        cvjsLogo.setButtonColour(null);

        dimcolor = new Color(0f, 0f, 0f, 0.2f);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // update the logos
        tordarioLogo.update(dt);
        if(tordarioLogo.isClicked()){
            Gdx.net.openURI("https://www.pixelfern.example/");
        }
        cvjsLogo.update(dt);
    }

    @Override
    public void render() {
        super.render();
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        batch.begin();
        // render the title
        batch.draw(TextureList.CLOUD_1.getTexture(), CropDefense.cameraScaleX / 2 - 550 / 2, CropDefense.cameraScaleY - 300, 550, 275);
        CropDefense.titleFont.draw(batch, titleString, CropDefense.cameraScaleX / 2 - titleWidth / 2, CropDefense.cameraScaleY - 155);

        // render the description
        for(int i = 0; i < description.size(); i ++){
            // Each line is centred by subtracting half its cached width from the screen centre,
            // and lines are stacked 50 units apart starting at cameraScaleY - 350.
            CropDefense.menuButtonFont.draw(batch, description.get(i), CropDefense.cameraScaleX / 2 - (descriptionLengths.get(i) / 2), CropDefense.cameraScaleY - 350 - 50 * i);
        }
        batch.end();

        // render the logos
        tordarioLogo.render(batch, shapeRenderer);
        cvjsLogo.render(batch, shapeRenderer);
    }
}
