package com.tordario.hud;

//Enum for which tool the player currently has selected.

public enum ToolSelection {

    /**
     * ToolSelectionUI ties each value to one button.
     */
    SLINGSHOT, WATERING_CAN, FERTILIZER

}
