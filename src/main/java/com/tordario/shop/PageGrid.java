/*
 * Lays shop entries out in fixed-size pages of cells and tracks which page is shown and which
 * entry the player picked. An entry gets its size and screen position when it is placed. update
 * steps the entries on the shown page and records a press on an unlocked entry as the selection,
 * by page, column and row. showSelection copies that cell into selectedXIndex and selectedYIndex
 * only while its page is shown, and render uses them to colour the selected backdrop orange.
 * getJson and setUsingJson save and restore each entry's locked flag by name across all pages.
 */
package com.tordario.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

/**
 * Pages of rows x columns cells, each holding a shop entry or null. Row 0 is the top row. One
 * entry can be selected at a time; selectedXIndex and selectedYIndex give its cell while its page
 * is shown, and -1 otherwise.
 */
public class PageGrid {

    /**
     * Rewritten by showSelection after every change of selection or page, so they never point at a
     * cell on another page.
     */
    public int selectedXIndex = -1;
    public int selectedYIndex = -1;

    private int x, y, columns, rows, cellWidth, cellHeight, entryWidth, entryHeight;

    /**
     * Indexed as pages.get(page).get(row).get(column); empty cells hold null.
     */
    private ArrayList<ArrayList<ArrayList<ShopEntry>>> pages = new ArrayList<ArrayList<ArrayList<ShopEntry>>>();
    private int currentPage;
    /**
     * selectedPage -1 means nothing is picked; getSelectedName then returns before reading the
     * column and row.
     */
    private int selectedPage = -1, selectedColumn = -1, selectedRow = -1;

    public PageGrid(int x, int y, int columns, int rows, int width, int height, int entryWidth, int entryHeight) {
        this.x = x;
        this.y = y;
        this.columns = columns;
        this.rows = rows;
        // Integer division: a 500-wide area over 3 columns gives 166-unit cells and leaves 2 units
        // unused on the right.
        this.cellWidth = width / columns;
        this.cellHeight = height / rows;
        this.entryWidth = entryWidth;
        this.entryHeight = entryHeight;
        // Starts with one empty page, so page 0 exists before any entry is added.
        addNewPage();
    }

    public void addNewPage() {
        ArrayList<ArrayList<ShopEntry>> page = new ArrayList<ArrayList<ShopEntry>>();
        for (int row = 0; row < rows; row++) {
            ArrayList<ShopEntry> line = new ArrayList<ShopEntry>();
            for (int column = 0; column < columns; column++) {
                // Fills every cell with null so that set(column, ...) later has an index to
                // replace.
                line.add(null);
            }
            page.add(line);
        }
        pages.add(page);
    }

    /**
     * Stores the entry and centres it in its cell.
     */
    public void addNewEntryToPage(ShopEntry entry, int page, int column, int row) {
        entry.setDimensions(entryWidth, entryHeight);
        // Rows count from the top while y grows upwards, so row 0 gets the highest cell: with 3
        // rows 100 high and entries 80 high, row 0 is placed at y + 200 + 10. The page must
        // already exist and the column and row must lie in the grid, or get and set throw
        // IndexOutOfBoundsException.
        entry.setLocation(x + column * cellWidth + (cellWidth - entryWidth) / 2, y + (rows - 1 - row) * cellHeight + (cellHeight - entryHeight) / 2);
        pages.get(page).get(row).set(column, entry);
    }

    public ArrayList<ArrayList<ShopEntry>> getCurrentGrid() {
        return pages.get(currentPage);
    }

    /**
     * Updates the shown entries. Returns true when a press selected an unlocked one.
     */
    public boolean update(float delta) {
        boolean selected = false;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                ShopEntry entry = getCurrentGrid().get(row).get(column);
                if (entry != null) {
                    entry.update(delta);
                    // A locked entry can be pressed but never becomes the selection; if several
                    // report a click in one frame, the last one in row-major order wins.
                    if (entry.getButton().isClicked() && !entry.isLocked()) {
                        selectedPage = currentPage;
                        selectedColumn = column;
                        selectedRow = row;
                        selected = true;
                    }
                }
            }
        }
        // Refreshes the public indices so a press in this frame shows orange at once.
        showSelection();
        return selected;
    }

    public String getSelectedName() {
        if (selectedPage == -1) {
            return null;
        }
        // The selection is stored by page, so it still resolves while another page is shown.
        return pages.get(selectedPage).get(selectedRow).get(selectedColumn).getName();
    }

    public void clearSelected() {
        selectedPage = -1;
        showSelection();
    }

    public void backAPage() {
        // Paging stops at the first and last page instead of wrapping.
        if (currentPage > 0) {
            currentPage--;
        }
        showSelection();
    }

    public void forwardAPage() {
        if (currentPage < pages.size() - 1) {
            currentPage++;
        }
        showSelection();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return pages.size();
    }

    public void render(Batch batch, ShapeRenderer shapeRenderer, BitmapFont font, float fontHeight, float spacing) {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                ShopEntry entry = getCurrentGrid().get(row).get(column);
                if (entry != null) {
                    // Both indices are -1 unless the selection is on this page, so on other pages
                    // every backdrop is gray.
                    shapeRenderer.setColor(column == selectedXIndex && row == selectedYIndex ? Color.ORANGE : Color.GRAY);
                    shapeRenderer.rect(entry.x, entry.y, entry.width, entry.height);
                }
            }
        }
        shapeRenderer.end();

        // The backdrops are drawn in a finished ShapeRenderer pass before the batch begins, so the
        // items paint on top of them.
        batch.begin();
        for (ArrayList<ShopEntry> line : getCurrentGrid()) {
            for (ShopEntry entry : line) {
                if (entry != null) {
                    entry.renderItem(batch, font, fontHeight, spacing);
                }
            }
        }
        batch.end();
    }

    /**
     * A fragment for an enclosing object: "crop_states": {"NAME": locked, ...}.
     */
    public String getJson() {
        // The fragment has no outer braces because the caller puts it inside its own object; two
        // entries give "crop_states": {"A": false, "B": true}.
        StringBuilder json = new StringBuilder("\"crop_states\": {");
        // Starts empty so no comma comes before the first pair.
        String separator = "";
        for (ArrayList<ArrayList<ShopEntry>> page : pages) {
            for (ArrayList<ShopEntry> line : page) {
                for (ShopEntry entry : line) {
                    if (entry != null) {
                        json.append(separator).append("\"").append(entry.getName()).append("\": ").append(entry.isLocked());
                        separator = ", ";
                    }
                }
            }
        }
        return json.append("}").toString();
    }

    public void setUsingJson(JsonValue cropStates) {
        for (ArrayList<ArrayList<ShopEntry>> page : pages) {
            for (ArrayList<ShopEntry> line : page) {
                for (ShopEntry entry : line) {
                    // An entry whose name is missing from the saved data keeps its current lock
                    // state, and a saved name with no matching entry is ignored.
                    if (entry != null && cropStates.has(entry.getName())) {
                        entry.setLocked(cropStates.getBoolean(entry.getName()));
                    }
                }
            }
        }
    }

    private void showSelection() {
        // With nothing selected, selectedPage is -1 and never equals currentPage, which is at
        // least 0, so both indices become -1.
        boolean shown = selectedPage == currentPage;
        selectedXIndex = shown ? selectedColumn : -1;
        selectedYIndex = shown ? selectedRow : -1;
    }
}
