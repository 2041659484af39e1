/*
 * Subclasses OneTimeCrop, passing the CropList.WHEAT entry to its constructor.
 */
package com.tordario.crop.implementations.oneuse;

import com.tordario.crop.CropList;
import com.tordario.crop.base.OneTimeCrop;

public class Wheat extends OneTimeCrop {

    public Wheat() {
        super(CropList.WHEAT);
    }
}
