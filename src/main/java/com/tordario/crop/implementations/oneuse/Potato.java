/*
 * Subclasses OneTimeCrop, passing the CropList.POTATO entry to its constructor on creation.
 */
package com.tordario.crop.implementations.oneuse;

import com.tordario.crop.CropList;
import com.tordario.crop.base.OneTimeCrop;

public class Potato extends OneTimeCrop {

    public Potato() {
        super(CropList.POTATO);
    }
}
