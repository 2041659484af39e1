/*
 * Subclasses OneTimeCrop, passing the CropList.CORN entry to its constructor.
 */
package com.tordario.crop.implementations.oneuse;

import com.tordario.crop.CropList;
import com.tordario.crop.base.OneTimeCrop;

public class Corn extends OneTimeCrop {

    public Corn() {
        super(CropList.CORN);
    }
}
