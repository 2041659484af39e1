package com.tordario.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.tordario.CropDefense;
import com.tordario.TextureList;
import com.tordario.gui.UI_Button;

import java.util.ArrayList;

/**
 * The select button shows the current tool. Clicking it toggles a list of the other tools stacked
 * beneath it.
 */
public class ToolSelectionUI {

    private boolean viewingOptions;

    private UI_Button selectButton;
    private UI_Button slingshotButton;
    private UI_Button wateringCanButton;
    private UI_Button fertilizerButton;

    private ArrayList<UI_Button> tools;

    private ToolSelection currentSelection;

    //The texture the select button swaps to when opened.
    private TextureList lastSelected;

    private int width, height, backgroundRectX, backgroundRectY;

    private Color backgroundColor;

    public ToolSelectionUI(int x, int y){

        int imageWidth = 100;
        int imageHeight = 100;

        selectButton = new UI_Button(x, y, imageWidth, imageHeight, TextureList.SLINGSHOT.getTexture());

        slingshotButton = new UI_Button(x, y, imageWidth, imageHeight, TextureList.SLINGSHOT.getTexture());
        wateringCanButton = new UI_Button(x, y, imageWidth, imageHeight, TextureList.WATERING_CAN.getTexture());
        // Fertilizer uses the SAVE_ICON texture, and lastSelected is set to the same texture when
        // it is chosen.
        fertilizerButton = new UI_Button(x, y, imageWidth, imageHeight, TextureList.SAVE_ICON.getTexture());

        selectButton.setButtonColour(Color.CLEAR);
        slingshotButton.setButtonColour(Color.CLEAR);
        wateringCanButton.setButtonColour(Color.CLEAR);
        fertilizerButton.setButtonColour(Color.CLEAR);

        tools = new ArrayList<>();

        // The slingshot starts selected, so it is kept out of the list. The list holds only the
        // tools that can be switched to.
        tools.add(wateringCanButton);

        changeToolsPositions();

        selectButton.setImage(TextureList.SLINGSHOT.getTexture());
        currentSelection = ToolSelection.SLINGSHOT;
        lastSelected = TextureList.SLINGSHOT;

        width = imageWidth + 8;
        // Worked out once from the starting list size: one tool gives 110. Later list changes do
        // not resize it.
        height = (imageHeight + 10) * tools.size();

        backgroundRectX = x - 4;
        // Anchored 270 below the camera top rather than to y.
        backgroundRectY = CropDefense.cameraScaleY - 270 - height;

        backgroundColor = new Color(0, 0, 0, 0.5f);

    }

    public void update(float deltaTime){

        selectButton.update(deltaTime);

        //Opening the available options for the tools:
        if(selectButton.isClicked()){

            //Opening and closing it:
            viewingOptions = !viewingOptions;

            //Swapping image to what was previously selected.
            selectButton.setImage(lastSelected.getTexture());


        }

        if(viewingOptions){

            for(UI_Button options : tools)
                options.update(deltaTime);

            //Checking if any of the options are clicked.
            if(slingshotButton.isClicked()){

                //Adding the previously selected tool back to the tool list.
                addPreviouslySelectedToTools();

                // currentSelection may change only after addPreviouslySelectedToTools has read the
                // old value. Otherwise the new tool would be put back in the list.
                currentSelection = ToolSelection.SLINGSHOT;
                lastSelected = TextureList.SLINGSHOT;
                selectButton.setImage(lastSelected.getTexture());

                //Closing the options:
                viewingOptions = !viewingOptions;

                //Removing the slingshot from the tools available to select:
                tools.remove(slingshotButton);

                //updating the button one last time so it shows unclicked
                slingshotButton.update(deltaTime);

                //Re-position the remaining tools
                changeToolsPositions();

            }

            //Checking if any of the options are clicked.
            if(wateringCanButton.isClicked()){

                // Must stay before currentSelection is overwritten.
                addPreviouslySelectedToTools();

                currentSelection = ToolSelection.WATERING_CAN;
                lastSelected = TextureList.WATERING_CAN;
                selectButton.setImage(lastSelected.getTexture());

                //Closing the options:
                viewingOptions = !viewingOptions;

                //Removing the waterCan from the tools available to select:
                tools.remove(wateringCanButton);

                //updating the button one last time so it shows unclicked
                wateringCanButton.update(deltaTime);

                //Re-position the remaining tools
                changeToolsPositions();

            }

            if(fertilizerButton.isClicked()){

                addPreviouslySelectedToTools();

                currentSelection = ToolSelection.FERTILIZER;
                lastSelected = TextureList.SAVE_ICON;
                selectButton.setImage(lastSelected.getTexture());

                //Closing the options:
                viewingOptions = !viewingOptions;

                //Removing the fertilizer from the tools available to select:
                tools.remove(fertilizerButton);

                //updating the button one last time so it shows unclicked
                fertilizerButton.update(deltaTime);

                //Re-position the remaining tools
                changeToolsPositions();

            }

        }

    }

    //Method that figures out which tool was previously selected, and then adds it to the other available tools to be selected.
    private void addPreviouslySelectedToTools(){

        // There is no duplicate check. This relies on the selected tool never being in the list.
        switch(currentSelection) {

            case SLINGSHOT:

                tools.add(slingshotButton);

                break;

            case WATERING_CAN:

                tools.add(wateringCanButton);

                break;

            case FERTILIZER:

                tools.add(fertilizerButton);

                break;

        }

    }

    //Method that takes every available tool and re-positions it, so there are not gaps in between the tools.
    private void changeToolsPositions(){

        for(int optionsPlacement = 0; optionsPlacement < tools.size(); optionsPlacement++) {

            // Slot i sits (height + 10) * (i + 1) below the select button. A 100 high button at
            // 500 puts slots at 390 and 280.
            tools.get(optionsPlacement).setRectY(selectButton.getRectY() - ((selectButton.getRectHeight() + 10) * (optionsPlacement + 1)));
            // Called after every move so the button follows its new y.
            tools.get(optionsPlacement).setupTextureButton();

        }

    }

    public void render(Batch batch, ShapeRenderer shapeRend){

        //Rendering the select option:
        selectButton.render(batch, shapeRend);

        if(viewingOptions){

            // Blending is on only for the half-transparent backdrop and is turned off before the
            // buttons draw.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            shapeRend.begin(ShapeRenderer.ShapeType.Filled);
            shapeRend.setColor(backgroundColor);

            shapeRend.rect(backgroundRectX, backgroundRectY, width, height);

            shapeRend.end();

            Gdx.gl.glDisable(GL20.GL_BLEND);

            //Rendering all the available options:
            for(UI_Button options : tools)
                options.render(batch, shapeRend);

        }

    }

    public ToolSelection getCurrentSelection(){

        return currentSelection;

    }

    public float getX(){

        return selectButton.getX();

    }

    public float getCenterY(){

        return selectButton.getY() + (selectButton.getRectHeight() / 2f);

    }

}
