/*
 * Subclasses OneTimeCrop, passing the CropList.GRASS entry to its constructor.
 */
package com.tordario.crop.implementations.oneuse;

import com.tordario.crop.CropList;
import com.tordario.crop.base.OneTimeCrop;

public class Grass extends OneTimeCrop {

    public Grass() {
        super(CropList.GRASS);
    }
}
