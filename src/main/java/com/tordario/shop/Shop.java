/*
 * Runs the in-game shop panel below the HUD: three tabbed PageGrid carousels (crops, upgrades,
 * gems), page arrows, and a bottom row with a next-day button beside either a cancel button or a
 * bin button. update polls button clicks and changes state, and render only draws, apart from
 * recolouring the bin button. Switching tabs changes currentPage, which indexes pageGrids, and
 * update keeps showFreeTiles and usingBin consistent with the current grid's selection.
 * showFreeTiles, isUsingBin and isContinueClicked expose that state, and closeShop drops any
 * pending selection or bin mode.
 */
package com.tordario.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.tordario.CropDefense;
import com.tordario.TextureList;
import com.tordario.crop.CropList;
import com.tordario.gui.UI_Button;
import com.tordario.hud.Hud;
import com.tordario.notification.NotificationList;
import com.tordario.states.GameState;

import java.util.ArrayList;

public class Shop {
    /**
     * As set, false, so cheatButton is never built, and every use of it sits behind this same
     * flag.
     */
    private boolean addCheatButton = false;

    /**
     * Index into pageGrids: 0 is crops, 1 is upgrades and 2 is gems. It must stay in that range
     * because every method calls pageGrids.get(currentPage).
     */
    public int currentPage;
    private float pageTextWidth;
    private float pageTextX;

    /**
     * True while a crop is chosen and the player should pick a free tile. Only the crop-grid
     * branch of update sets it. Tab switches, cancel, clearSelected and turning the bin on clear
     * it.
     */
    public boolean showFreeTiles;

    private Hud hud;

    private Color buttonUpColour;
    private Color buttonDownColour;

    private GlyphLayout layout;
    private float pageTextHeight;
    private float buttonHeight;
    private float buttonY;
    private float pageGridHeight;
    private float pageGridY;
    private float pageTextY;

    public PageGrid cropGrid;
    public PageGrid upgradeGrid;
    public PageGrid realMoneyGrid;

    private ArrayList<PageGrid> pageGrids;
    private UI_Button cropButton;
    private UI_Button upgradeButton;
    private UI_Button gemButton;

    private UI_Button backButton;
    private UI_Button forwardButton;

    private UI_Button continueButton;
    private UI_Button cancelButton;
    private UI_Button binButton;

    /**
     * Bin mode for removing crops. Setting this clears showFreeTiles, and setting showFreeTiles
     * clears this, so the two flags are never true together.
     */
    private boolean usingBin;

    private float buttonIconHeight;
    private float buttonIconWidth;
    private float pageButtonsY;

    private float shopWidth;
    private float shopHeight;

    private float x;
    private float y;

    private UI_Button cheatButton;

    public Shop(Hud hud) {
        this.hud = hud;

        // Generates appropriate background colours for buttons
        buttonUpColour = Color.LIGHT_GRAY;
        buttonDownColour = Color.DARK_GRAY;

        // Makes a GlyphLayout to calculate text heights & widths
        layout = new GlyphLayout();
        // Measures a sample page label once, so its height can be used for the layout below the
        // grid and passed to the grid when rendering.
        layout.setText(CropDefense.shopEntryFont, "0/0");
        this.pageTextHeight = layout.height;

        buttonHeight = 60f;
        // The layout stacks downward from the HUD: the tab row, a 10 gap, the 215-high grid, a 10
        // gap, the page label, then the bottom row. With a camera height of 800 and a 100-high
        // HUD, buttonY is 630, pageGridY is 405, pageTextY is 400, and bottomY is 345 minus the
        // label height.
        buttonY = CropDefense.cameraScaleY - hud.getHeight() - buttonHeight - 10;
        pageGridHeight = 215f;
        pageGridY = buttonY - pageGridHeight - 10;
        pageTextY = pageGridY - 5f;
        float bottomY = pageTextY - 50f - pageTextHeight - 5f;

        // Makes all the grids and their entries that are used in the shop
        final int pageButtonWidth = 50;
        final int carouselMargin = 100;
        // All three grids share the same geometry. Their width is reduced by carouselMargin, which
        // equals the two 50-wide arrow buttons at the screen edges.
        cropGrid = new PageGrid(pageButtonWidth, (int) pageGridY, 3, 1, CropDefense.cameraScaleX - carouselMargin, (int) pageGridHeight, 130, 195);
        // Extra pages are added before entries are placed on them; the upgrade grid below adds
        // none.
        cropGrid.addNewPage();
        cropGrid.addNewPage();
        cropGrid.addNewEntryToPage(new CropEntry(0, 0, 100, 100, CropList.GRASS, false), 0, 0, 0);
        cropGrid.addNewEntryToPage(new CropEntry(0, 0, 100, 100, CropList.WHEAT, true), 0, 1, 0);
        cropGrid.addNewEntryToPage(new CropEntry(0, 0, 100, 100, CropList.TOMATOES, true), 0, 2, 0);
        cropGrid.addNewEntryToPage(new CropEntry(0, 0, 100, 100, CropList.CARROTS, true), 1, 0, 0);
        cropGrid.addNewEntryToPage(new CropEntry(0, 0, 100, 100, CropList.ONIONS, true), 1, 1, 0);
        cropGrid.addNewEntryToPage(new CropEntry(0, 0, 100, 100, CropList.CUCUMBER, true), 1, 2, 0);
        cropGrid.addNewEntryToPage(new CropEntry(0, 0, 100, 100, CropList.CORN, true), 2, 0, 0);
        cropGrid.addNewEntryToPage(new CropEntry(0, 0, 100, 100, CropList.POTATO, true), 2, 1, 0);
        cropGrid.addNewEntryToPage(new CropEntry(0, 0, 100, 100, CropList.STRAWBERRY, true), 2, 2, 0);
        upgradeGrid = new PageGrid(pageButtonWidth, (int) pageGridY, 3, 1, CropDefense.cameraScaleX - carouselMargin, (int) pageGridHeight, 130, 195);
        upgradeGrid.addNewEntryToPage(new UpgradeEntry(0, 0, 100, 100, UpgradeList.UPGRADE_SLINGSHOT_POWER, hud), 0, 0, 0);
        upgradeGrid.addNewEntryToPage(new UpgradeEntry(0, 0, 100, 100, UpgradeList.UPGRADE_AMMO_SPACE, hud), 0, 1, 0);
        realMoneyGrid = new PageGrid(pageButtonWidth, (int) pageGridY, 3, 1, CropDefense.cameraScaleX - carouselMargin, (int) pageGridHeight, 130, 195);
        realMoneyGrid.addNewPage();
        realMoneyGrid.addNewEntryToPage(new RealMoneyEntry(0, 0, 100, 100, RealMoneyList.GEM_1), 0, 0, 0);
        realMoneyGrid.addNewEntryToPage(new RealMoneyEntry(0, 0, 100, 100, RealMoneyList.GEM_2), 0, 1, 0);
        realMoneyGrid.addNewEntryToPage(new RealMoneyEntry(0, 0, 100, 100, RealMoneyList.GEM_3), 0, 2, 0);
        realMoneyGrid.addNewEntryToPage(new RealMoneyEntry(0, 0, 100, 100, RealMoneyList.COINS_1), 1, 0, 0);
        realMoneyGrid.addNewEntryToPage(new RealMoneyEntry(0, 0, 100, 100, RealMoneyList.COINS_2), 1, 1, 0);
        realMoneyGrid.addNewEntryToPage(new RealMoneyEntry(0, 0, 100, 100, RealMoneyList.COINS_3), 1, 2, 0);

        // Insertion order must match the tab indices that update assigns to currentPage.
        pageGrids = new ArrayList<PageGrid>();
        pageGrids.add(cropGrid);
        pageGrids.add(upgradeGrid);
        pageGrids.add(realMoneyGrid);

        // Tab buttons split the screen width into thirds, and the active tab is painted in
        // buttonDownColour.
        cropButton = new UI_Button(0, (int) buttonY, CropDefense.cameraScaleX / 3, (int) buttonHeight, null, "SEEDS", CropDefense.shopEntryFont);
        upgradeButton = new UI_Button(CropDefense.cameraScaleX / 3, (int) buttonY, CropDefense.cameraScaleX / 3, (int) buttonHeight, null, "UPGRADES", CropDefense.shopEntryFont);
        gemButton = new UI_Button(CropDefense.cameraScaleX / 3 * 2, (int) buttonY, CropDefense.cameraScaleX / 3, (int) buttonHeight, null, "GEMS", CropDefense.shopEntryFont);

        // The arrows cover the full grid height at the far left and right edges, beside the
        // narrowed grid.
        backButton = new UI_Button(0, (int) pageGridY, pageButtonWidth, (int) pageGridHeight, TextureList.SHOP_BACK_BUTTON.getTexture());
        forwardButton = new UI_Button(CropDefense.cameraScaleX - pageButtonWidth, (int) pageGridY, pageButtonWidth, (int) pageGridHeight, TextureList.SHOP_FORWARD_BUTTON.getTexture());

        backButton.setButtonColour(null);
        forwardButton.setButtonColour(null);

        // The bottom row reuses pageButtonWidth (50) as its height, matching the 50 reserved for
        // it when bottomY was derived. Next day takes the left half.
        continueButton = new UI_Button(0, (int) bottomY, CropDefense.cameraScaleX / 2, pageButtonWidth, null, "NEXT DAY", CropDefense.shopEntryFont);
        continueButton.setButtonColour(Color.LIGHT_GRAY);

        // Cancel and bin occupy the same right half. update and render pick one of them by whether
        // the current grid has a selected name.
        cancelButton = new UI_Button(CropDefense.cameraScaleX / 2, (int) bottomY, CropDefense.cameraScaleX / 2, pageButtonWidth, null, "CANCEL", CropDefense.shopEntryFont);
        cancelButton.setButtonColour(Color.FIREBRICK);

        binButton = new UI_Button(CropDefense.cameraScaleX / 2, (int) bottomY, CropDefense.cameraScaleX / 2, pageButtonWidth, TextureList.BIN.getTexture());
        binButton.setButtonColour(Color.LIGHT_GRAY);

        usingBin = false;

        // Starts on the crop tab, matching currentPage's default of 0.
        cropButton.setButtonColour(buttonDownColour);
        upgradeButton.setButtonColour(buttonUpColour);
        gemButton.setButtonColour(buttonUpColour);

        buttonIconHeight = 70f;
        buttonIconWidth = 50f;
        pageButtonsY = pageTextY + (pageGridHeight / 2) - (buttonIconHeight / 2);

        shopWidth = CropDefense.cameraScaleX;
        // The backdrop spans from bottomY to the top of the screen, and render trims 50 off its
        // height.
        shopHeight = CropDefense.cameraScaleY - bottomY;

        x = 0;
        y = (int) bottomY;

        if(addCheatButton) {
            cheatButton = new UI_Button(0, CropDefense.cameraScaleY - 50, 90, 50, null, "cheat", CropDefense.hudFont);
            cheatButton.setButtonColour(Color.BLUE);
        }
    }

    /**
     * Updates the buttons, then handles at most one navigation action per frame through the
     * else-if chain, then lets the current grid process its own input.
     */
    public void update(float deltaTime) {
        cropButton.update(deltaTime);
        upgradeButton.update(deltaTime);
        gemButton.update(deltaTime);
        continueButton.update(deltaTime);
        
        if(addCheatButton)
        	cheatButton.update(deltaTime);

        if (pageGrids.get(currentPage).getSelectedName() != null) {
            cancelButton.update(deltaTime);
        }else {
            binButton.update(deltaTime);
        }

        backButton.update(deltaTime);
        forwardButton.update(deltaTime);

        // Cancel only counts while something is selected. With no selection the bin toggles, and
        // entering bin mode hides the free tiles and shows a hint.
        if (pageGrids.get(currentPage).getSelectedName() != null) {
            if (cancelButton.isClicked()) {
                clearSelected();
                showFreeTiles = false;
                usingBin = false;
            }
        } else if (binButton.isClicked()) {
            usingBin = !usingBin;

            if (usingBin) {
                showFreeTiles = false;

                GameState.notificationManager.addNotification(CropDefense.cameraScaleX/2, CropDefense.cameraScaleY/2, "Press a tile to remove a crop!", NotificationList.PLANT);
            }
        }

        // Paging moves within the current grid. Tab clicks first clear the selection on the grid
        // being left, and only then change currentPage, so the new tab is not the one cleared.
        if (backButton.isClicked()) {
            usingBin = false;
            pageGrids.get(currentPage).backAPage();
        } else if (forwardButton.isClicked()) {
            usingBin = false;
            pageGrids.get(currentPage).forwardAPage();
        } else if (cropButton.isClicked()) {
            pageGrids.get(currentPage).clearSelected();
            showFreeTiles = false;
            usingBin = false;
            currentPage = 0;

            cropButton.setButtonColour(buttonDownColour);
            upgradeButton.setButtonColour(buttonUpColour);
            gemButton.setButtonColour(buttonUpColour);
        } else if (upgradeButton.isClicked()) {
            pageGrids.get(currentPage).clearSelected();
            showFreeTiles = false;
            usingBin = false;
            currentPage = 1;

            cropButton.setButtonColour(buttonUpColour);
            upgradeButton.setButtonColour(buttonDownColour);
            gemButton.setButtonColour(buttonUpColour);
        } else if (gemButton.isClicked()) {
            pageGrids.get(currentPage).clearSelected();
            showFreeTiles = false;
            usingBin = false;
            currentPage = 2;

            cropButton.setButtonColour(buttonUpColour);
            upgradeButton.setButtonColour(buttonUpColour);
            gemButton.setButtonColour(buttonDownColour);
        } else if(addCheatButton && cheatButton.isClicked()) {
        	hud.addMoney(1000);
        	hud.setGems(hud.getGems() + 100);
        }

        // The selected cell is recorded before the grid update so it can be compared with the
        // result. A -1 on either index is treated as no previous selection.
        int selectedXIndex = pageGrids.get(currentPage).selectedXIndex;
        int selectedYIndex = pageGrids.get(currentPage).selectedYIndex;

        // When the grid reports true on the crop tab, choosing the same cell again deselects it,
        // and otherwise the crop shows free tiles. For example, with (1,2) selected before and
        // after, clearSelected runs; starting from (-1,-1), the tiles and a hint appear. On the
        // other tabs the click only ends bin mode.
        if (pageGrids.get(currentPage).update(deltaTime)) {
            usingBin = false;
            if (currentPage == 0) {
                if (selectedXIndex != -1 && selectedYIndex != -1 && pageGrids.get(currentPage).selectedXIndex == selectedXIndex && pageGrids.get(currentPage).selectedYIndex == selectedYIndex)
                    clearSelected();
                else {
                    showFreeTiles = true;

                    GameState.notificationManager.addNotification(CropDefense.cameraScaleX/2, CropDefense.cameraScaleY/2, "Press a free tile to plant!", NotificationList.PLANT);
                }
            }
        }
    }

    /**
     * Leaves no bin mode, selection or free-tile highlight behind.
     */
    public void closeShop() {
        usingBin = false;
        clearSelected();
    }

    /**
     * Draws the backdrop and grid strip first, ending the ShapeRenderer before the buttons draw.
     * The arrows are hidden on the first and last pages. The bin's colour is set here from
     * usingBin, FIREBRICK while active.
     */
    public void render(ShapeRenderer shapeRenderer, Batch batch) {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.BLACK);
        shapeRenderer.rect(x, y, shopWidth, shopHeight - 50f);
        shapeRenderer.setColor(buttonDownColour);
        shapeRenderer.rect(0, pageGridY, CropDefense.cameraScaleX, pageGridHeight);
        shapeRenderer.end();

        cropButton.render(batch, shapeRenderer);
        upgradeButton.render(batch, shapeRenderer);
        gemButton.render(batch, shapeRenderer);
        continueButton.render(batch, shapeRenderer);

        if (pageGrids.get(currentPage).getCurrentPage() != 0)
            backButton.render(batch, shapeRenderer);
        if (pageGrids.get(currentPage).getCurrentPage() < pageGrids.get(currentPage).getTotalPages() - 1)
            forwardButton.render(batch, shapeRenderer);

        if (pageGrids.get(currentPage).getSelectedName() != null) {
            cancelButton.render(batch, shapeRenderer);
        } else {
            if (usingBin)
                binButton.setButtonColour(Color.FIREBRICK);
            else
                binButton.setButtonColour(Color.LIGHT_GRAY);
            binButton.render(batch, shapeRenderer);
        }

        pageGrids.get(currentPage).render(batch, shapeRenderer, CropDefense.shopEntryFont, pageTextHeight, 10f);

        // The label is measured and then drawn centred on the screen; on the second of three pages
        // it reads "2 / 3".
        layout.setText(CropDefense.shopEntryFont, (pageGrids.get(currentPage).getCurrentPage() + 1) + " / " + pageGrids.get(currentPage).getTotalPages());
        batch.begin();
        CropDefense.shopEntryFont.draw(batch, (pageGrids.get(currentPage).getCurrentPage() + 1) + " / " + pageGrids.get(currentPage).getTotalPages(), (CropDefense.cameraScaleX / 2) - (layout.width / 2), pageTextY);
        batch.end();
        
        if(addCheatButton)
        	cheatButton.render(batch, shapeRenderer);
    }

    /**
     * Reflects the click state from the continue button's most recent update call.
     */
    public boolean isContinueClicked() {
        return continueButton.isClicked();
    }

    public boolean isUsingBin() {
        return usingBin;
    }

    /**
     * Clears only the current tab's grid; tab switches already clear the grid being left.
     */
    public void clearSelected() {
        pageGrids.get(currentPage).clearSelected();
        showFreeTiles = false;
    }
}
